/*
 * Start-up tests, plus helpers used by MenuTest and PlayTest: launch starts the app as the home
 * screen would, rows reads the sound data file, and page shows one pager page and returns its
 * list. TABS and TYPES line up by index, so entry i of each names tab and page i and its category.
 * The first test checks every page against the data file and the database. The second checks that
 * the tab and page stay in step and that the tab is kept across recreation.
 */
package com.melrerel.bestgunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * TABS[i] is both the tag and the label of tab i; TYPES[i] is the value of the type column
	 * that page i lists.
	 */
	static final String[] TABS = { "Assault Rifles", "Submachine Gun", "Sniper Rifles", "Shotguns", "Pistol" };
	static final String[] TYPES = { "assault", "sub", "snipe", "shot", "pistol" };

	/** Starts the activity that the manifest names as the launcher, as the home screen would. */
	static ActivityController<GunSoundsActivity> launch() {
		// Resolved from the manifest's launcher entry, so the assert checks which activity the
		// manifest names.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melrerel.bestgunsounds");
		assertEquals(GunSoundsActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so its views exist on
		// return.
		return Robolectric.buildActivity(GunSoundsActivity.class, intent).setup();
	}

	/** The lines of the sound data file, split into id, title, resource and type. */
	static List<String[]> rows() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.gunsounds)));
		for (String line; (line = in.readLine()) != null;) {
			// Split on commas into id, title, resource and type, read as columns 0 to 3.
			rows.add(line.split(","));
		}
		return rows;
	}

	/** Shows page i and returns the list on it. */
	static ListView page(GunSoundsActivity activity, int i) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		pager.setCurrentItem(i);
		// Running the looper lets the pager create the page's fragment view before getView is
		// read.
		ShadowLooper.idleMainLooper();
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		// getItem returns the fragment held in the adapter's list, so its view is the live one on
		// screen.
		return (ListView) adapter.getItem(i).getView().findViewById(R.id.listView1);
	}

	@Test
	public void startShowsFiveTabsOverPagesListingEachCategoryFromTheDataFileAToZ() throws Exception {
		GunSoundsActivity activity = launch().get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		List<String[]> rows = rows();
		assertEquals(50, rows.size());
		SoundsDatabase db = new SoundsDatabase(activity).open();
		assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Shadow.extract turns the TabSpec into its shadow, which exposes the label and icon
			// set on it.
			ShadowTabHost.ShadowTabSpec tab = Shadow.extract(Shadows.shadowOf(tabHost).getSpecByTag(TABS[i]));
			assertEquals(TABS[i], tab.getIndicatorLabel());
			assertNotNull(tab.getIndicatorIcon());
			List<String> expected = new ArrayList<String>();
			for (String[] row : rows) {
				if (row[3].equals(TYPES[i])) {
					expected.add(row[1]);
				}
			}
			// Sorting ignores case, so a title such as "ak" must come before "M4" on the page.
			expected.sort(String.CASE_INSENSITIVE_ORDER);
			ListAdapter list = page(activity, i).getAdapter();
			List<String> shown = new ArrayList<String>();
			for (int p = 0; p < list.getCount(); p++) {
				shown.add(((Map<?, ?>) list.getItem(p)).get("title").toString());
			}
			// The category name is the failure message, which tells which page differs.
			assertEquals(TYPES[i], expected, shown);
			// One open database asked for each category in turn returns that category alone.
			assertEquals(TYPES[i], expected.size(), db.getSounds(TYPES[i]).size());
		}
		db.close();
	}

	@Test
	public void tabAndPageFollowEachOtherAndTheTabSurvivesRecreation() {
		ActivityController<GunSoundsActivity> controller = launch();
		GunSoundsActivity activity = controller.get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);

		// Switching in either direction must move the other, tab to page and page to tab.
		tabHost.setCurrentTab(3);
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, tabHost.getCurrentTab());

		tabHost.setCurrentTab(2);
		// recreate builds a new activity, so the views are looked up again; tab 2 must come back
		// from the saved state, and the page with it.
		activity = controller.recreate().get();
		tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(TABS[2], tabHost.getCurrentTabTag());
		assertEquals(2, pager.getCurrentItem());
	}
}
