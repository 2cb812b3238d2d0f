/*
 * Lists the sounds held in GunSoundsActivity.sub by title and plays the tapped one through a
 * single MediaPlayer field. onCreateView inflates the layout, hooks up item clicks and lets
 * displayList bind the adapter and register the context menu. Each tap first asks
 * counter.clickCount(); a true result opens AdsActivity instead of playing. Otherwise the row's
 * animation image starts and PlaySound plays the raw resource named by the row's "resource" value.
 * onPause stops playback and onDestroy releases the player.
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

public class SubFrag extends Fragment implements AdapterView.OnItemClickListener {
	
	private View SubView;
	private ListView lv_sub;
	private MediaPlayer mp =  null;
	/**
	 * Raw resource id of the last sound PlaySound handled, compared with the new id to tell a
	 * repeat tap on the same sound.
	 */
	private int oldI;
	/**
	 * Animation image of the row last tapped; it is hidden before another row's image replaces it.
	 */
	private ImageView playing;
	private Context c;
	
	public static GunSoundsActivity counter = new GunSoundsActivity();
	
	public ArrayList<HashMap<String, String>> soundsGuns = new ArrayList<HashMap<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		SubView = inflater.inflate(R.layout.joey, null);
		c = getActivity().getApplicationContext();		
		playing = (ImageView) SubView.findViewById(R.id.playamin);		
		lv_sub = (ListView) SubView.findViewById(R.id.listView1);
		
		lv_sub.setOnItemClickListener(this);
		
		displayList();
		return SubView;
	}
	
	private void displayList() {
		// The list is shared with the activity, so the position given to onItemClick indexes the
		// same map the adapter shows.
		soundsGuns = GunSoundsActivity.sub;
		SimpleAdapter adapter = new SimpleAdapter(c, soundsGuns, R.layout.items, 
				new String[] { "title" }, 
				new int[] {
			R.id.text1 });
		lv_sub.setAdapter(adapter);
		registerForContextMenu(lv_sub);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id){			
				
		// On a true result only the current animation is hidden and the ads screen opens; no sound
		// plays for this tap.
		if(counter.clickCount()){				
			
			if(playing != null){
				playing.setVisibility(View.GONE);
			}
			Intent adsIntent = new Intent(c, AdsActivity.class);			
			startActivity(adsIntent);	
			
		} else {
			
			if(playing != null){
				playing.setVisibility(View.GONE);
				playing=(ImageView)view.findViewById(R.id.playamin);
			} else {
				playing=(ImageView)view.findViewById(R.id.playamin);
			}

			playing.setBackgroundResource(R.drawable.play);

			AnimationDrawable frameAnimation = (AnimationDrawable) playing.getBackground();
			frameAnimation.start();
			
			String Res = soundsGuns.get(pos).get("resource");		
			PlaySound(Res, playing);
		}
	}
	
	private void PlaySound(String play, final ImageView playing) {

		try {			
			// The stored resource string is looked up by name among this package's raw resources.
			int newI = getResources().getIdentifier(play, "raw", c.getPackageName());
			
			// clicking the sound that is playing stops it, otherwise the new sound is started
			if (mp != null && mp.isPlaying() && oldI == newI) {
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released");
				// The new player is created but never started, so tapping the playing sound again
				// silences it.
				mp = MediaPlayer.create(c, newI);
		
			} else if(mp != null && mp.isPlaying()) {
				Log.d("TAG------->", "player is running");
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released");
				mp = MediaPlayer.create(c, newI);
				mp.start();			
				playing.setVisibility(View.VISIBLE);
				
			} else {
				// the finished or stopped player is released before it is replaced
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(c, newI);
				mp.start();			
				playing.setVisibility(View.VISIBLE);
			}
						
			// Set on whichever player mp now holds, so the animation image hides when that sound
			// ends.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					playing.setVisibility(View.GONE);					
				}				
			});
			
			oldI = newI;
					
		} catch (Exception e) {
			Log.d("TAG------->", "Fail");
		}
	}
	
	/**
	 * Item ids passed to menu.add below; all three items share group 0 and order 1.
	 */
	private static final int MENU_RINGTONE = 0;
	private static final int MENU_NOTIFICATION = 1;
	private static final int MENU_ALARM = 2;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Set race clip as...");
		menu.add(0, MENU_RINGTONE, 1, "Ringtone");
		menu.add(0, MENU_NOTIFICATION, 1, "Notification");
		menu.add(0, MENU_ALARM, 1, "Alarm");
		
		return;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			// The player is stopped but kept; the next tap finds it not playing, releases it and
			// creates a new one.
			if (mp != null && mp.isPlaying()) {
				
				Log.d("TAG------->", "player is running");
				mp.stop();
				Log.d("Tag------->", "player is stopped");				
			}
		} catch (Exception e) {
			Log.d("TAG------->", "Fail");
		}
	}
	
	// release the player when the fragment is destroyed
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

}
