/*
 * Robolectric tests of playing sounds from the list pages, the ad screen reached by tap counting,
 * and the long-press menu. setUp resets the static tap counters, registers every packaged clip
 * with ShadowMediaPlayer so only those can be prepared, and records every MediaPlayer the app
 * creates in players, in creation order. All of this must happen before launch. Tests then tap
 * rows through tap and check the newest player through last and assertPlaying. upgradeDialog is
 * shared with MenuTest.
 */
package com.melrerel.bestgunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Store link of the full app, expected from both the ad screen's buy button and the upgrade
	 * dialog.
	 */
	static final String FULL_VERSION = "market://details?id=com.melrerel.bestgunsoundsfull";

	/**
	 * Filled by the create listener, so the last entry is the player made by the most recent tap.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<GunSoundsActivity> controller;
	private GunSoundsActivity activity;

	@Before
	public void setUp() throws Exception {
		// The tap counters are static and outlive a test: start from fresh ones, made as the
		// fragments make them.
		AssaultFrag.counter = new GunSoundsActivity();
		SubFrag.counter = new GunSoundsActivity();
		SnipeFrag.counter = new GunSoundsActivity();
		ShotFrag.counter = new GunSoundsActivity();
		PistolFrag.counter = new GunSoundsActivity();
		// As on a device, the clips that the app packages can play, and nothing else.
		Context app = RuntimeEnvironment.getApplication();
		for (String[] row : StartTest.rows()) {
			// getIdentifier returns 0 for a name with no raw resource; those rows get no media
			// info, so the app cannot play them.
			int id = app.getResources().getIdentifier(row[2], "raw", app.getPackageName());
			if (id != 0) {
				// Each clip lasts 300 ms with no preparation delay, so the one-second idle in the
				// first test outlasts it and fires completion.
				ShadowMediaPlayer.addMediaInfo(clip(id), new ShadowMediaPlayer.MediaInfo(300, 0));
			}
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = StartTest.launch();
		activity = controller.get();
	}

	private static DataSource clip(int id) {
		// assertPlaying compares against this URI, so the app's player must have been given
		// exactly this form of data source.
		return DataSource.toDataSource("android.resource://com.melrerel.bestgunsounds/" + id);
	}

	private DataSource clip(ListView list, int pos) {
		// Each row item is a map whose "resource" entry holds the raw resource name.
		String name = (String) ((Map<?, ?>) list.getItemAtPosition(pos)).get("resource");
		return clip(activity.getResources().getIdentifier(name, "raw", activity.getPackageName()));
	}

	private static View tap(ListView list, int pos) {
		// getChildAt counts only visible children, so the first visible position is subtracted; a
		// row off screen gives null.
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		return row;
	}

	private static int indicator(View row) {
		return row.findViewById(R.id.playamin).getVisibility();
	}

	private MediaPlayer last() {
		// Throws if no player has been created yet.
		return players.get(players.size() - 1);
	}

	private void assertPlaying(DataSource clip) {
		assertTrue(last().isPlaying());
		assertEquals(clip, shadowOf(last()).getDataSource());
	}

	/** The upgrade dialog of BuyMeRingtone, which must be showing with its message. */
	static Dialog upgradeDialog() {
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(upgrade.isShowing());
		TextView message = (TextView) upgrade.findViewById(R.id.tv_message);
		assertTrue(message.getText().toString().contains("disabled for the free version"));
		return upgrade;
	}

	@Test
	public void tapInEachListPlaysThatRowsClipWithItsIndicatorUntilTheClipEnds() {
		// One pass per page, five in all, matching the five tabs.
		for (int i = 0; i < 5; i++) {
			ListView list = StartTest.page(activity, i);
			View row = tap(list, 0);
			assertPlaying(clip(list, 0));
			assertEquals(View.VISIBLE, indicator(row));
			// Advances the clock one second, past the 300 ms clip, so completion runs and the
			// indicator is hidden.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertFalse(last().isPlaying());
			assertEquals(View.GONE, indicator(row));
			// The next tap replaces the finished player and releases it.
			MediaPlayer finished = last();
			tap(list, 1);
			// END is the released state, so the finished player was released when the next tap
			// replaced it.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
		}
	}

	@Test
	public void tapOnAnotherRowSwitchesTapOnThePlayingRowStopsAndPauseStops() {
		ListView list = StartTest.page(activity, 0);
		View first = tap(list, 0);
		MediaPlayer firstPlayer = last();
		View second = tap(list, 1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
		assertPlaying(clip(list, 1));
		assertEquals(View.GONE, indicator(first));
		assertEquals(View.VISIBLE, indicator(second));

		MediaPlayer secondPlayer = last();
		// Tapping the row that is playing releases its player and starts no other.
		tap(list, 1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(secondPlayer).getState());
		assertFalse(last().isPlaying());
		assertEquals(View.GONE, indicator(second));

		tap(list, 2);
		assertPlaying(clip(list, 2));
		// Pausing the activity must stop the clip that is playing.
		controller.pause();
		assertFalse(last().isPlaying());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void rowWithAnUnknownResourcePlaysNothing() {
		ListView list = StartTest.page(activity, 0);
		((Map<String, String>) list.getItemAtPosition(0)).put("resource", "nosuchsound");
		View row = tap(list, 0);
		for (MediaPlayer player : players) {
			assertFalse(player.isPlaying());
		}
		assertEquals(View.GONE, indicator(row));
	}

	@Test
	public void fifthTapThenEverySixthOpensTheAdScreenWhoseBuyOpensTheFullVersionAndBackFinishes() {
		ListView list = StartTest.page(activity, 0);
		Intent ad = null;
		for (int round = 0; round < 2; round++) {
			// Round 0 plays four taps and round 1 five. Cycling rows 0 to 3 keeps each tap off the
			// row that is playing, which would stop it instead. The ad therefore opens on tap 5,
			// then on tap 11, six taps later.
			for (int tap = 0; tap < 4 + round; tap++) {
				tap(list, tap % 4);
				assertTrue(last().isPlaying());
				assertEquals(null, shadowOf(activity).getNextStartedActivity());
			}
			int made = players.size();
			tap(list, 0);
			// An unchanged player count shows that the tap which opened the ad played nothing.
			assertEquals(made, players.size());
			ad = shadowOf(activity).getNextStartedActivity();
			assertEquals(AdsActivity.class.getName(), ad.getComponent().getClassName());
		}

		// Builds the ad screen from the intent the app recorded, so it gets whatever extras the
		// app sent.
		AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, ad).setup().get();
		ads.findViewById(R.id.buy).performClick();
		assertEquals(FULL_VERSION, shadowOf(ads).getNextStartedActivity().getDataString());
		// Buy leaves the ad screen open; only back finishes it.
		assertFalse(ads.isFinishing());
		ads.findViewById(R.id.back).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void longPressOffersSetAsAndEveryChoiceShowsTheUpgradeDialog() {
		ListView list = StartTest.page(activity, 0);
		// The loop index picks both the row pressed and the menu choice, so each of the three
		// choices is tried on its own row.
		for (int item = 0; item < 3; item++) {
			assertTrue(list.getChildAt(item).performLongClick());
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			ListAdapter items = menu.getListView().getAdapter();
			assertEquals(3, items.getCount());
			assertEquals("Ringtone", items.getItem(0).toString());
			assertEquals("Notification", items.getItem(1).toString());
			assertEquals("Alarm", items.getItem(2).toString());
			shadowOf(menu).clickOnItem(item);

			Dialog upgrade = upgradeDialog();
			upgrade.findViewById(R.id.bt_upgrade).performClick();
			assertEquals(FULL_VERSION, shadowOf(activity).getNextStartedActivity().getDataString());
			// bt_no must close the dialog after bt_upgrade has started the store intent.
			upgrade.findViewById(R.id.bt_no).performClick();
			assertFalse(upgrade.isShowing());
		}
	}
}
