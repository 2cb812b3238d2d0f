/*
 * Robolectric tests of the options menu, the buy-me prompt shown at launch, and the random sound
 * lookup. Each test starts the app through StartTest.launch, and pick inflates the menu into a
 * fake and selects an item. Dialogs are found through Robolectric's record of shown dialogs, which
 * keeps growing across launches within one test. The buy-me test relies on that, and on the app
 * state each launch leaves for the next, so its launches must run in the written order.
 */
package com.melrerel.bestgunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Picks an item of the options menu that the activity inflates. */
	private static Menu pick(GunSoundsActivity activity, int id) {
		// RoboMenu is a fake menu; the activity inflates its real menu into it, and true from both
		// calls means the menu is shown and the selection handled.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
		return menu;
	}

	@Test
	public void randomOkLeadsToTheUpgradeDialogAndCancelToNone() {
		GunSoundsActivity activity = StartTest.launch().get();
		Menu menu = pick(activity, R.id.Random);
		// Five items, matching the five ids these tests select: help, about, rate, Share and
		// Random.
		assertEquals(5, menu.size());
		AlertDialog random = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, random.getListView().getCount());
		random.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that OK posted, so the dialog it opens is showing before upgradeDialog
		// reads the latest dialog.
		ShadowLooper.idleMainLooper();
		PlayTest.upgradeDialog();

		pick(activity, R.id.Random);
		random = ShadowAlertDialog.getLatestAlertDialog();
		random.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(random.isShowing());
		// The latest dialog is still the Random one, so Cancel opened nothing new.
		assertEquals(random, ShadowDialog.getLatestDialog());
	}

	@Test
	public void helpAndAboutCloseOnTheirButtonRateAndShareStartTheirIntents() {
		GunSoundsActivity activity = StartTest.launch().get();
		// Help and about share one layout id, btn1, for their close button.
		for (int id : new int[] { R.id.help, R.id.about }) {
			pick(activity, id);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.btn1).performClick();
			assertFalse(dialog.isShowing());
		}

		pick(activity, R.id.rate);
		assertEquals("market://details?id=com.melrerel.bestgunsounds",
				shadowOf(activity).getNextStartedActivity().getDataString());

		pick(activity, R.id.Share);
		// Share wraps a SEND intent in a chooser, so the text intent is read from the chooser's
		// EXTRA_INTENT extra.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.melrerel.bestgunsounds"));
	}

	/** Launches the app once more and returns the buy-me dialog that this launch showed, if any. */
	private static Dialog launchPrompt() {
		// Counting shown dialogs before and after tells a new prompt from one left over by an
		// earlier launch, which getLatestDialog alone would still return.
		int shown = ShadowDialog.getShownDialogs().size();
		StartTest.launch();
		if (ShadowDialog.getShownDialogs().size() == shown) {
			return null;
		}
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The upgrade-text view marks the dialog as the buy-me layout and not some other dialog.
		assertTrue(prompt.findViewById(R.id.tv_upgradetext) != null);
		return prompt;
	}

	@Test
	public void buyMePromptShowsOnItsLaunchesUntilClosedWithTheBoxTicked() {
		// The first launch shows no prompt and the second does; the later asserts expect the same
		// alternation.
		assertNull(launchPrompt());
		Dialog second = launchPrompt();
		assertTrue(second.isShowing());
		second.findViewById(R.id.bt_upgrade).performClick();
		// Read from the application's record, since the activity that showed this prompt is not
		// kept.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(market.getDataString().startsWith("market://details?id="));
		// Closing without the box ticked leaves the prompt on, so it is expected again two
		// launches later.
		second.findViewById(R.id.btn1).performClick();
		assertFalse(second.isShowing());

		assertNull(launchPrompt());
		Dialog fourth = launchPrompt();
		((CheckBox) fourth.findViewById(R.id.cb_show)).setChecked(true);
		fourth.findViewById(R.id.btn1).performClick();
		assertFalse(fourth.isShowing());

		assertNull(launchPrompt());
		assertNull(launchPrompt());
	}

	@Test
	public void randomResIsTheResourceOfASoundInTheTable() throws Exception {
		// Column 2 of each data row is the raw resource name.
		Set<String> names = new HashSet<String>();
		for (String[] row : StartTest.rows()) {
			names.add(row[2]);
		}
		SoundsDatabase db = new SoundsDatabase(RuntimeEnvironment.getApplication()).open();
		// Two hundred draws give the random pick many chances to return a name outside the table;
		// the message argument shows any such value.
		for (int i = 0; i < 200; i++) {
			String res = db.getRandomRes();
			assertTrue(res, names.contains(res));
		}
		db.close();
	}
}
