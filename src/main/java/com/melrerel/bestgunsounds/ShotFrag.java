/*
 * Lists the shotgun clips from GunSoundsActivity.shot and plays the tapped one with one
 * MediaPlayer held in mp. onCreateView sets up the list through displayList, and onItemClick
 * routes each tap either to AdsActivity or to PlaySound. PlaySound chooses among three cases by
 * comparing the new resource id with oldI and checking whether mp is still playing. The completion
 * listener and onPause hide the indicator or stop the sound, and onDestroy frees the player.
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

public class ShotFrag extends Fragment implements AdapterView.OnItemClickListener{
	private ListView lv_shot;
	private View ShotView;
	private MediaPlayer mp =null;
	private Context c;
	private ImageView playing;
	private final static int MENU_RINGTONE = 0;
    private final static int MENU_NOTIFICATION = 1;
    private final static int MENU_ALARM  = 2;
    private int oldI;
    
    /**
     * Static, so every instance of this class shares this one GunSoundsActivity object; its
     * clickCount() result decides whether a tap shows ads.
     */
    public static GunSoundsActivity counter = new GunSoundsActivity();
    public ArrayList<HashMap<String,String>> soundsGuns = new ArrayList<HashMap<String,String>>();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ShotView = inflater.inflate(R.layout.joey, null);
		c =this.getActivity().getApplicationContext();
		 // Starts as the indicator in the fragment's own layout, which may be null; onItemClick
		 // replaces it with the indicator inside the tapped row.
		 playing = (ImageView)ShotView.findViewById(R.id.playamin);
		 lv_shot = (ListView)ShotView.findViewById(R.id.listView1);
		 lv_shot.setOnItemClickListener(this);
		 displayList();
		return ShotView;
	}
	
	private void displayList() {
		soundsGuns = GunSoundsActivity.shot;
		SimpleAdapter adapter = new SimpleAdapter(c,soundsGuns, R.layout.items,new String[] { "title" }, new int[] {R.id.text1 });
		lv_shot.setAdapter(adapter);
		registerForContextMenu(lv_shot);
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

		if(playing!=null)
		{
			playing.setVisibility(View.GONE);
			playing = (ImageView)view.findViewById(R.id.playamin);}
		else
			playing = (ImageView)view.findViewById(R.id.playamin);
		 // The cast on the next line requires R.drawable.play to be an animation drawable. It runs
		 // outside PlaySound's try, so a failure here is not caught.
		 playing.setBackgroundResource(R.drawable.play);
		 AnimationDrawable frameAnimation = (AnimationDrawable) playing.getBackground();
		 frameAnimation.start();
	        
			String Res = soundsGuns.get(pos).get("resource");

			PlaySound(Res, playing);
		 }
		
	}

	private void PlaySound(String play, final ImageView playing) {

		try 
	      { 
	         int newI = getResources().getIdentifier(play, "raw", c.getPackageName()); 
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
	 	            // If a different clip is playing, the old player is stopped and released
	 	            // before the new one starts, so only one clip sounds at a time.
	 	            mp=MediaPlayer.create(c,newI);
	 	           mp.start() ;
	 	          playing.setVisibility(View.VISIBLE);
	         }
	       
		      else{
		    	  // the finished or stopped player is released before it is replaced
		    	  if (mp!=null) mp.release();
		    	  mp=MediaPlayer.create(c,newI);
	 	           mp.start() ;
	 	          playing.setVisibility(View.VISIBLE);}
	        
	 		// The listener captures the indicator passed in for this clip, so it hides that row's
	 		// indicator even if another row has been tapped since.
	 		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

	 					
						@Override
						public void onCompletion(MediaPlayer mp) {
							 playing.setVisibility(View.GONE);
						}});
	 				// Reached only when no exception was thrown above, so a failed lookup or start
	 				// leaves oldI pointing at the previous clip.
	 				oldI=newI;
	        
	      } catch(Exception e)
	      {Log.d("TAG------->" ,"Fail");} 
	}
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

         menu.setHeaderTitle("Set race clip as...");
        // All three items use group 0 and order value 3; their item ids are the MENU constants
        // declared above.
        menu.add(0, MENU_RINGTONE, 3, "Ringtone");
        menu.add(0, MENU_NOTIFICATION, 3, "Notification");
        menu.add(0, MENU_ALARM, 3, "Alarm");
        

        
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
	 	  if (mp!=null) {
	 		  mp.release();
	 		  mp=null;
	 	  }
  	}
}
