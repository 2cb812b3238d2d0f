/*
 * Lists the sniper clips from GunSoundsActivity.snipe and plays the tapped one with the
 * MediaPlayer held in mp. After onCreateView binds the list through displayList, each tap reaches
 * onItemClick. onItemClick either opens AdsActivity or animates the tapped row's indicator and
 * passes the row's "resource" name to PlaySound. PlaySound keeps at most one player alive by
 * releasing the old one before creating the next, and records the clip's id in oldI.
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

public class SnipeFrag extends Fragment implements AdapterView.OnItemClickListener{
	private ListView lv_snipe;
	private View SnipeView;
	private MediaPlayer mp =null;
	private Context c;
	private ImageView playing;
	private final static int MENU_RINGTONE = 0;
    private final static int MENU_NOTIFICATION = 1;
    private final static int MENU_ALARM  = 2;
    
    public static GunSoundsActivity counter = new GunSoundsActivity();
    public ArrayList<HashMap<String,String>> soundGuns = new ArrayList<HashMap<String,String>>();
    private int oldI;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SnipeView = inflater.inflate(R.layout.joey, null);
		// The application context is what the adapter, the resource lookup and every
		// MediaPlayer.create call in this fragment use.
		c =this.getActivity().getApplicationContext();
        playing = (ImageView)SnipeView.findViewById(R.id.playamin);
		 lv_snipe = (ListView)SnipeView.findViewById(R.id.listView1);
		 lv_snipe.setOnItemClickListener(this);
		 displayList();
		return SnipeView;
	}
	private void displayList() {
		// Replaces the empty list created at field initialisation with the list held by
		// GunSoundsActivity.snipe, so rows and positions come from that list.
		soundGuns = GunSoundsActivity.snipe;
		SimpleAdapter adapter = new SimpleAdapter(c,soundGuns, R.layout.items,
					new String[] { "title" }, new int[] {R.id.text1 });
		 lv_snipe.setAdapter(adapter);
		 registerForContextMenu(lv_snipe);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long itemId) 
	{
if(counter.clickCount())
 {
 
	 if(playing!=null)
        {
        	playing.setVisibility(View.GONE);
        }
 	Intent adsIntent = new Intent(c,AdsActivity.class);
 	startActivity(adsIntent);
	}
	 else{
  // The previous row's indicator is hidden before the field is pointed at the tapped row's
  // indicator. This way at most one row shows it.
  if(playing!=null)
  {playing.setVisibility(View.GONE);
playing = (ImageView)view.findViewById(R.id.playamin);}
else
	 playing = (ImageView)view.findViewById(R.id.playamin);
	
 playing.setBackgroundResource(R.drawable.play);
 AnimationDrawable frameAnimation = (AnimationDrawable) playing.getBackground();
 frameAnimation.start();
        
		// pos indexes the same list the adapter displays; the "resource" value must be the name of
		// a raw resource, such as one of those in R.raw.
		String Res = soundGuns.get(pos).get("resource");

		PlaySound(Res,playing);
	 }

	}
	private void PlaySound(String play, final ImageView playing) {
		 try 
		      { 
		         int newI = getResources().getIdentifier(play, "raw", c.getPackageName()); 
		         // The case is chosen from two facts. If the same id is still playing, the player
		         // is stopped and left unstarted. If another clip is playing, it is replaced and
		         // started. Otherwise the code falls to the last branch.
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
		       
			      else{
			    	  // the finished or stopped player is released before it is replaced
			    	  if (mp!=null) mp.release();
			    	  // The last branch covers the first tap (mp null), a clip that has finished,
			    	  // and a player stopped by onPause.
			    	  mp=MediaPlayer.create(c,newI);
		 	           mp.start() ;
		 	          playing.setVisibility(View.VISIBLE);}
		        
		 		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

		 					
							@Override
							public void onCompletion(MediaPlayer mp) {
								 playing.setVisibility(View.GONE);
							}});
		 				oldI=newI;
		        
		      } catch(Exception e)
		      {Log.d("TAG------->" ,"Fail");} 
	}
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

         // The menu items carry the MENU constants as ids and order value 2 in group 0.
         menu.setHeaderTitle("Set muscle clip as...");
        menu.add(0, MENU_RINGTONE, 2, "Ringtone");
        menu.add(0, MENU_NOTIFICATION, 2, "Notification");
        menu.add(0, MENU_ALARM, 2, "Alarm");
 
        
    }
  
   
    public void onPause() {
	          
	 	  super.onPause();
	 	  
  		  try 
		  { 
			  if (mp!=null && mp.isPlaying())
			  {
				  Log.d("TAG------->","player is running");
				  mp.stop();
				  Log.d("Tag------->" ,"player is stopped"); 
				  		  }
		  }
		  catch(Exception e)
  		{Log.d("TAG------->" ,"Fail");} 
  	}
    // release the player when the fragment is destroyed
    public void onDestroy() {
	 	  super.onDestroy();
	 	  // Nulling mp after release means a later check in this class sees no player rather than
	 	  // a released one.
	 	  if (mp!=null) {
	 		  mp.release();
	 		  mp=null;
	 	  }
  	}

}
