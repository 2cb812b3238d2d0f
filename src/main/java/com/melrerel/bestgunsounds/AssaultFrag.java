/*
 * Lists the assault sounds loaded by GunSoundsActivity and plays the chosen one through a single
 * MediaPlayer that this fragment owns. onCreateView inflates the layout and fills the ListView
 * from the activity's static list. Each row click goes through onItemClick, which sometimes opens
 * AdsActivity instead of playing (see clickCount). Otherwise it animates the clicked row's
 * indicator and calls PlaySound, which swaps players, while the completion listener, onPause and
 * onDestroy hide the indicator and stop or release the player. Long-pressing a row opens a Set as
 * menu.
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

public class AssaultFrag extends Fragment implements AdapterView.OnItemClickListener {

	private ListView lv_assault;
	/**
	 * A separately constructed instance used only for its click counter; because the field is
	 * static, one count is shared by every AssaultFrag and is kept apart from the running
	 * activity's own counter.
	 */
	public static GunSoundsActivity counter = new GunSoundsActivity();
	/**
	 * After displayList this is the same list object as GunSoundsActivity.assault; each map gives
	 * a title shown in the row and a resource name used for playback.
	 */
	private static ArrayList<HashMap<String, String>> soundGuns = new ArrayList<HashMap<String, String>>();
	private Context c;
	private View AssaultView;
	private MediaPlayer mp = null;
	/**
	 * Starts as the layout's own playamin view, then becomes the indicator of the last clicked
	 * row; it is hidden when that track ends or another row is clicked.
	 */
	private ImageView playing;
	/**
	 * Raw resource id last passed through PlaySound, used to tell a repeat click on the same sound
	 * from a click on a new one.
	 */
	private int oldI;

	/**
	 * Item ids for the context menu; the chosen item is passed on to GunSoundsActivity, which does
	 * not read the id.
	 */
	private final static int MENU_RINGTONE = 0;
	private final static int MENU_NOTIFICATION = 1;
	private final static int MENU_ALARM = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AssaultView = inflater.inflate(R.layout.joey, null);
		c = getActivity().getApplicationContext();
		playing = (ImageView) AssaultView.findViewById(R.id.playamin);
		lv_assault = (ListView) AssaultView.findViewById(R.id.listView1);
		lv_assault.setOnItemClickListener(this);

		displayList();
		return AssaultView;
	}

	private void displayList() {
		// The activity must have filled this static list in its onCreate before this view is
		// built; it does so before initialiseViewPager creates the fragments.
		soundGuns = GunSoundsActivity.assault;

		// instantiate list adapter
		SimpleAdapter adapter = new SimpleAdapter(c, soundGuns, R.layout.items,
				new String[] { "title" }, new int[] { R.id.text1 });
		lv_assault.setAdapter(adapter);
		// A long press on a row now opens the menu built in onCreateContextMenu.
		registerForContextMenu(lv_assault);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// Every row click advances the shared counter, including clicks that open ads; a true
		// result shows AdsActivity and skips playback.
		if (counter.clickCount() == true) {
			if (playing != null) {
				playing.setVisibility(View.GONE);
			}
			Intent adsIntent = new Intent(c, AdsActivity.class);

			startActivity(adsIntent);

		} else {
			// Hide the previous row's indicator before switching to the clicked row's own image
			// view.
			if (playing != null) {
				playing.setVisibility(View.GONE);
				playing = (ImageView) view.findViewById(R.id.playamin);
			} else {
				playing = (ImageView) view.findViewById(R.id.playamin);
			}

			// The cast below needs this drawable to be a frame animation; any other drawable type
			// makes it throw.
			playing.setBackgroundResource(R.drawable.play);

			// start the frame animation of the playing indicator
			AnimationDrawable frameAnimation = (AnimationDrawable) playing
					.getBackground();
			frameAnimation.start();
			// pos indexes the adapter's backing list, which is soundGuns itself, so the row and
			// its resource name stay aligned.
			String Res = soundGuns.get(pos).get("resource");
			PlaySound(Res, playing);
		}

	}

	private void PlaySound(String play, final ImageView playing) {
		try {

			// Maps the resource name to a raw id in this package; an unknown name gives 0, and the
			// failure that follows while creating or using the player ends in the catch below.
			int newI = getResources().getIdentifier(play, "raw",
					c.getPackageName());

			// Repeat click on the sound already playing: the new player is created but not
			// started, so the click acts as stop and the next click plays the track from the
			// start.
			if (mp != null && mp.isPlaying() && oldI == newI) {
				// same sound clicked again: stop it and prepare a fresh player
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released?");
				mp = MediaPlayer.create(c, newI);

			} else if (mp != null && mp.isPlaying()) {
				// A different sound is playing: stop and release it so only one player exists,
				// then start the new track and show the indicator.
				Log.d("TAG------->", "player is running");
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released");
				mp = MediaPlayer.create(c, newI); // Creates new player with
													// next track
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

			// Registered on whichever player mp now holds, so the indicator captured for this
			// click hides when that track ends.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playing.setVisibility(View.GONE);

				}
			});
			// Recorded only after the switch succeeds; on an exception oldI keeps the previous id.
			oldI = newI;
		} catch (Exception e) {
			Log.d("TAG------->", "Fail");

		}
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Set as...");
		menu.add(0, MENU_RINGTONE, 0, "Ringtone");
		menu.add(0, MENU_NOTIFICATION, 0, "Notification");
		menu.add(0, MENU_ALARM, 0, "Alarm");
	}

	// stop playing the sound when the fragment is paused

	public void onPause() {
		super.onPause();
		// The player is stopped but kept; the next PlaySound finds it not playing and releases it
		// before creating another.
		try {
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
		// Setting mp to null after release keeps later checks from using a released player.
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}
}
