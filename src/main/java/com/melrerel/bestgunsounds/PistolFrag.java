/*
 * Lists the pistol clips from GunSoundsActivity.pistol and plays the tapped one through a single
 * MediaPlayer that this fragment owns. onCreateView inflates the layout, and displayList binds the
 * list and registers it for the context menu. Each tap goes through onItemClick, which either
 * opens the ads screen or moves the playing indicator to the tapped row and calls PlaySound. mp,
 * playing and oldI carry state from one tap to the next; onPause only stops the player, while
 * PlaySound and onDestroy release it.
 */
package com.melrerel.bestgunsounds;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PistolFrag extends Fragment implements AdapterView.OnItemClickListener
{
	private ListView lv_pistol;
	private View PistolView;
	private MediaPlayer mp =null;
	private Context c;
	private ImageView playing;
	private final static int MENU_RINGTONE = 0;
    private final static int MENU_NOTIFICATION = 1;
    private final static int MENU_ALARM  = 2;
    /**
     * Raw resource id that mp was last created from; PlaySound compares it to tell a repeat tap on
     * the same clip from a new one.
     */
    private int oldI;
    public static GunSoundsActivity counter = new GunSoundsActivity();
    public ArrayList<HashMap<String,String>> soundsGun = new ArrayList<HashMap<String,String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		PistolView = inflater.inflate(R.layout.joey, null);
		c =this.getActivity().getApplicationContext();
	    playing = (ImageView)PistolView.findViewById(R.id.playamin);
	 	lv_pistol = (ListView)PistolView.findViewById(R.id.listView1);
	 	lv_pistol.setOnItemClickListener(this);
	 
	 	displayList();
	 
	 	return PistolView;
	}

	private void displayList()
	{
		// The adapter is backed by this same list, so a row position in onItemClick indexes
		// straight into it. Each map needs "title" for the row text and "resource" naming a raw
		// clip.
		soundsGun = GunSoundsActivity.pistol;
	 	SimpleAdapter adapter = new SimpleAdapter(c,soundsGun, R.layout.items,new String[] {"title"}, new int[] {R.id.text1});
	 	lv_pistol.setAdapter(adapter);
	 	registerForContextMenu(lv_pistol);
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos,long itemId) 
	{
	 	// When clickCount() returns true, the tap opens AdsActivity instead of playing anything,
	 	// after hiding the last row's indicator.
	 	if (counter.clickCount())
	 	{
	 		if(playing!=null)
	        {
	        	playing.setVisibility(View.GONE);
	        }
	 		Intent adsIntent = new Intent(c,AdsActivity.class);
	 		startActivity(adsIntent);
	    }
	 	else
	 	{
	 		if(playing!=null)
	 		{
	 			playing.setVisibility(View.GONE);
	 			playing = (ImageView)view.findViewById(R.id.playamin);
	 		}
	 		else
	 			playing = (ImageView)view.findViewById(R.id.playamin);
	 		playing.setBackgroundResource(R.drawable.play);
	 	 	AnimationDrawable frameAnimation = (AnimationDrawable) playing.getBackground();
	 	 	frameAnimation.start();
	 	 	String Res = soundsGun.get(pos).get("resource");
	 	 	PlaySound(Res, playing);
	 	}
	}

	private void PlaySound(String play,final ImageView playing)
	{
	 	try 
	 	{ 
	 		// Looks up the clip by name. An unknown name gives 0, MediaPlayer.create then returns
	 		// null, and the following start call throws, which the catch below only logs.
	 		int newI = getResources().getIdentifier(play, "raw", c.getPackageName());
	 		// If the same clip is still playing, it is stopped and a fresh player is prepared but
	 		// not started, and the indicator is not shown, so tapping a playing clip again stops
	 		// it.
	 		if (mp!=null && mp.isPlaying() && oldI==newI)
	 		{
	 			mp.stop();
	 			Log.d("Tag------->" ,"player is stopped");
	 			mp.release();
	 			Log.d("TAG------->","player is released");
	 			mp=MediaPlayer.create(c,newI);
	 		}    
	 		else if (mp!=null && mp.isPlaying())
	 		{
	 			Log.d("TAG------->","player is running");
	 			mp.stop();
	 			Log.d("Tag------->" ,"player is stopped");
	 			mp.release();
	 			Log.d("TAG------->","player is released");
	 			mp=MediaPlayer.create(c,newI);
	 			mp.start() ;
	 			playing.setVisibility(View.VISIBLE);
	 		}
	 		else
	 		{
	 			// the finished or stopped player is released before it is replaced
	 			if (mp!=null)
	 			{
	 				mp.release();
	 			}
	 			mp=MediaPlayer.create(c,newI);
	 			mp.start() ;
	 			playing.setVisibility(View.VISIBLE);
	 		}
	 	 	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
	 		{
 	 			public void onCompletion(MediaPlayer mp) 
 	 			{
 	 				playing.setVisibility(View.GONE);
	 	 		}
			});
	 	 	oldI=newI;
	 	}
	 	catch(Exception e)
	    {
	 		Log.d("TAG------->" ,"Fail");
	    }
	}

	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	{
	 	super.onCreateContextMenu(menu, v, menuInfo);
	 	menu.setHeaderTitle("Set race clip as...");
        menu.add(0, MENU_RINGTONE, 4, "Ringtone");
        menu.add(0, MENU_NOTIFICATION, 4, "Notification");
        menu.add(0, MENU_ALARM, 4, "Alarm");   
	}
	
	public void onPause()
	{
	 	super.onPause();
	 	try 
	 	{ 
	 		// The player is stopped but not released here; because isPlaying is then false,
	 		// PlaySound's last branch releases it on the next tap.
	 		if (mp!=null && mp.isPlaying())
	 		{
	 			Log.d("TAG------->","player is running");
	 			mp.stop();
	 			Log.d("Tag------->" ,"player is stopped");    
	 		}
	 	}
	 	catch(Exception e)
	 	{
	 		Log.d("TAG------->" ,"Fail");
	 	}
	}
	
	// release the player when the fragment is destroyed
	public void onDestroy()
	{
	 	super.onDestroy();
	 	if (mp!=null)
	 	{
	 		mp.release();
	 		mp=null;
	 	}
	}
}
