/*
 * Main screen: loads the five sound categories from SoundsDatabase into static lists that the
 * category fragments read, counts launches and may show an upgrade dialog, then builds a TabHost
 * and a ViewPager kept on the same position. The tabs hold only empty placeholder views; the pages
 * are the five fragments, and onTabChanged and onPageSelected copy each widget's position to the
 * other. onCreate must load the lists before the pager creates the fragments, and must build both
 * widgets before a saved tab is restored. The options and context menus lead to help, about, rate,
 * share or the upgrade dialog, and clickCount supplies the periodic ad trigger that AssaultFrag
 * uses.
 */
package com.melrerel.bestgunsounds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GunSoundsActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Keyed by tab tag and filled in initialiseTabHost; being static it outlives the activity, and
	 * a recreated activity overwrites the same five keys.
	 */
	public static HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	/**
	 * Static category lists replaced on each onCreate; fragments read them directly, so they hold
	 * data only once an activity has run onCreate.
	 */
	public static ArrayList<HashMap<String, String>> assault = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> sub = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> snipe = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> shot = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> pistol = new ArrayList<HashMap<String, String>>();
	/**
	 * Starting at 1 makes the first true from clickCount come on the fifth call.
	 */
	private int clickCounter = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_viewpager_layout);
		// The hardware volume keys then change the music stream, which MediaPlayer uses by
		// default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Initialise Sound database and pull a list of each category

		SoundsDatabase assaultDb = new SoundsDatabase(GunSoundsActivity.this);
		// Each category opens its own helper, makes one getSounds call with the key for the list
		// it fills, and closes it at once.
		assaultDb.open();
		assault = assaultDb.getSounds("assault");
		assaultDb.close();		
		

		SoundsDatabase snipeDb = new SoundsDatabase(GunSoundsActivity.this);
		snipeDb.open();
		snipe = snipeDb.getSounds("snipe");
		snipeDb.close();

		SoundsDatabase shotDb = new SoundsDatabase(GunSoundsActivity.this);
		shotDb.open();
		shot = shotDb.getSounds("shot");
		shotDb.close();

		SoundsDatabase subDb = new SoundsDatabase(GunSoundsActivity.this);
		subDb.open();
		sub = subDb.getSounds("sub");
		subDb.close();

		SoundsDatabase pistolDb = new SoundsDatabase(GunSoundsActivity.this);
		pistolDb.open();
		pistol = pistolDb.getSounds("pistol");
		pistolDb.close();

		// BUYME DIALOG SHOWN ON SELECTED LAUNCH COUNTS

		SoundsDatabase launchDb = new SoundsDatabase(GunSoundsActivity.this);
		launchDb.open();

		// times and showCheck together decide the upgrade dialog below; it appears only when both
		// conditions hold.
		int times = launchDb.updateTimes();
		String showCheck = launchDb.checkShow(1);
		launchDb.checkShow(2);
		launchDb.checkShow(3);
		launchDb.close();

		// Only these exact counts qualify: for example 12 or 13 shows the dialog, while 11 or 14
		// does not.
		if (times == 2 || times == 4 || times == 6
				|| times == 8 || times == 10 || times == 12 || times == 13
				|| times == 20 || times == 25 || times == 30 || times == 35) {

			// showCheck must not be null here, since equals is called on it; the dialog appears
			// only when the stored value is exactly "y".
			if (showCheck.equals("y") == true) {

								// Adds A dialog window when app is loaded to ask the user if they want to get the
								// full version
								final Dialog  buyMe= new Dialog(GunSoundsActivity.this);
								buyMe.setContentView(R.layout.buymedialog);
								buyMe.setTitle("");
								buyMe.setCancelable(true);
								TextView upgradeText = (TextView)buyMe.findViewById(R.id.tv_upgradetext);
								upgradeText.setMovementMethod(LinkMovementMethod.getInstance());
								upgradeText.setText(Html.fromHtml("<h1>Want these sounds as your ringtone, notification or alarm? Then upgrade now? </h1>Upgrading will get you.. <br /><br /> - Set sounds as ringtone <br /> - Set sounds as notification sound <br /> - Set sounds as alarm. <br /> - Completely Ad free!!"));
								final CheckBox cb_show = (CheckBox)buyMe.findViewById(R.id.cb_show);
								Button closeButton = (Button) buyMe.findViewById(R.id.btn1);
								closeButton.setOnClickListener(new android.view.View.OnClickListener() {
									public void onClick(View v) {
										// updateShow(1) runs only when the box is ticked; the
										// dialog is dismissed either way.
										if(cb_show.isChecked()){
											SoundsDatabase showDb = new SoundsDatabase(GunSoundsActivity.this);									
											showDb.open();
											showDb.updateShow(1);
											showDb.close();
										}
									buyMe.dismiss();
									}
								});
								// The upgrade button starts a market intent but leaves the dialog
								// open.
								Button upgrade = (Button) buyMe.findViewById(R.id.bt_upgrade);
								upgrade.setOnClickListener(new android.view.View.OnClickListener() {
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setData(Uri.parse("market://details?id=com.melrerel.carsounds"));
										startActivity(intent);
									}
								});					
								buyMe.show();
			}
		}
		
		
		// Tabs are built first and the pager second; the saved tab is restored only after both
		// exist, because selecting a tab calls onTabChanged, which uses mViewPager.
		this.initialiseTabHost(savedInstanceState);
		// Initialise ViewPager
		this.initialiseViewPager();
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); // set the tab as per the saved state
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", mTabHost.getCurrentTabTag()); // save the tab
																// selected
		super.onSaveInstanceState(outState);
	}

	/**
	 * Initialise ViewPager
	 */
	private void initialiseViewPager() {

		// This order must match the tab order in initialiseTabHost, because tabs and pages are
		// linked only by index.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this, AssaultFrag.class.getName()));
		fragments.add(Fragment.instantiate(this, SubFrag.class.getName()));
		fragments.add(Fragment.instantiate(this, SnipeFrag.class.getName()));
		fragments.add(Fragment.instantiate(this, ShotFrag.class.getName()));
		fragments.add(Fragment.instantiate(this, PistolFrag.class.getName()));

		this.mPagerAdapter = new PagerAdapter(
				super.getSupportFragmentManager(), fragments);
		this.mViewPager = (ViewPager) super.findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		// Swiping to a page now reaches onPageSelected, which moves the tab bar to match.
		this.mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Initialise the Tab Host
	 */
	private void initialiseTabHost(Bundle args) {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup must run before any tab is added, because this TabHost is found with findViewById
		// rather than provided by a TabActivity.
		mTabHost.setup();
		TabInfo tabInfo = null;
		TabHost.TabSpec spec;

		
		
		// Each tag is also the tab's label and its key in mapTabInfo, and onSaveInstanceState
		// stores it to restore the tab.
		spec = mTabHost.newTabSpec("Assault Rifles").setIndicator("Assault Rifles", getResources().getDrawable(R.drawable.ic_tab_assault));
		// TabInfo is only stored in mapTabInfo. The page a tab shows comes from the fragment list
		// in initialiseViewPager, not from this class argument.
		tabInfo = new TabInfo("Assault Rifles", AssaultFrag.class, args);
		GunSoundsActivity.AddTab(this, this.mTabHost, spec, tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);

		spec = mTabHost.newTabSpec("Submachine Gun").setIndicator("Submachine Gun", getResources().getDrawable(R.drawable.ic_tab_sub));
		tabInfo = new TabInfo("Submachine Gun", AssaultFrag.class, args);
		GunSoundsActivity.AddTab(this, this.mTabHost, spec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		spec = mTabHost.newTabSpec("Sniper Rifles").setIndicator("Sniper Rifles", getResources().getDrawable(R.drawable.ic_tab_snipe));
		tabInfo = new TabInfo("Sniper Rifles", AssaultFrag.class, args);
		GunSoundsActivity.AddTab(this, this.mTabHost, spec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		spec = mTabHost.newTabSpec("Shotguns").setIndicator("Shotguns", getResources().getDrawable(R.drawable.ic_tab_shot));
		tabInfo = new TabInfo("Shotguns", AssaultFrag.class, args);
		GunSoundsActivity.AddTab(this, this.mTabHost, spec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		spec = mTabHost.newTabSpec("Pistol").setIndicator("Pistol", getResources().getDrawable(R.drawable.ic_tab_pistol));
		tabInfo = new TabInfo("Pistol", AssaultFrag.class, args);
		GunSoundsActivity.AddTab(this, this.mTabHost, spec, tabInfo);
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		
		
		
		
		// Attached only after every tab is added, so tab selection during setup cannot reach
		// onTabChanged before mViewPager is set.
		this.mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Add Tab content to the Tabhost
	 */
	private static void AddTab(GunSoundsActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Each tab gets its own TabFactory, whose content is an empty view because the ViewPager
		// shows the real page.
		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Stores the Tag and Clss information of a tab.
	 * 
	 */
	private class TabInfo {
		private String tag;
		private Class<?> clss;
		private Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clss = clazz;
			this.args = args;
		}
	}

	/**
	 * A simple factory that returns dummy views to the Tabhost
	 * 
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			// The zero minimum size keeps the placeholder from taking space under the tab bar.
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	public void onTabChanged(String tag) {
		// The tab index is used directly as the page index, which holds only while both are built
		// in the same order.
		int pos = this.mTabHost.getCurrentTab();
		this.mViewPager.setCurrentItem(pos);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * The echo back into onTabChanged stops there, since setCurrentItem on the page already shown
	 * does not select it again.
	 */
	public void onPageSelected(int position) {
		this.mTabHost.setCurrentTab(position);//set the tab as per the selected page
	}

	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Random:

			final CharSequence[] items = { "Ring Tone", "Notification", "Alarm" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select which option you would like to set as a random sound.");
			// -1 leaves every item unchecked; the choice is never read, and OK opens the upgrade
			// dialog whatever is selected, even nothing.
			builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

				}
			});
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					BuyMeRingtone();

				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		case R.id.help:
			// Help and about each build a new dialog per selection, and its btn1 only dismisses
			// it.
			final Dialog helpDialog = new Dialog(GunSoundsActivity.this);
			helpDialog.setContentView(R.layout.helpdialog);
			helpDialog.setTitle("Help");
			helpDialog.setCancelable(true);
			Button helpButton = (Button) helpDialog.findViewById(R.id.btn1);
			helpButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					helpDialog.dismiss();
				}
			});
			helpDialog.show();
			break;

		case R.id.about:
			final Dialog aboutDialog = new Dialog(GunSoundsActivity.this);
			aboutDialog.setContentView(R.layout.aboutdialog);
			aboutDialog.setTitle("About");
			aboutDialog.setCancelable(true);

			Button aboutButton = (Button) aboutDialog.findViewById(R.id.btn1);
			aboutButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					aboutDialog.dismiss();
				}
			});

			aboutDialog.show();

			break;

		case R.id.rate:
			rate();
			break;

		case R.id.Share:
			// share
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// The plain-text send intent goes through a chooser, so the user picks which app
			// receives the message.
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Best gun sounds");
			String shareMessage = "I Downloaded a gun sounds app Check it out: https://play.google.com/store/apps/details?id=com.melrerel.bestgunsounds";
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			startActivity(Intent.createChooser(shareIntent, "Choose where you would like you share it."));
			break;
		}
		// Returns true for every item, including ids with no case above, so no selection is passed
		// on to default handling.
		return true;
	}

	public void rate() {
		// rate
		Intent intent = new Intent();
		// Opens the market details page of this free app so the user can rate it.
		intent.setData(Uri.parse("market://details?id=com.melrerel.bestgunsounds"));
		startActivity(intent);
	}

	// Context menu selections from all the fragments end up here; the free
	// version only offers the upgrade dialog
	public boolean onContextItemSelected(MenuItem item) {
		BuyMeRingtone();
		return true;
	}

	/**
	 * Builds a new upgrade dialog on each call; the no button dismisses it, while upgrade starts a
	 * market intent and leaves it open.
	 */
	public void BuyMeRingtone() {

		final Dialog buyMeRing = new Dialog(GunSoundsActivity.this);
		buyMeRing.setContentView(R.layout.buymeringtonedialog);
		buyMeRing.setTitle("");
		buyMeRing.setCancelable(true);

		TextView text = (TextView) buyMeRing.findViewById(R.id.tv_message);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		text.setText(Html.fromHtml("<b>This function is disabled for the free version of this app.</b><br /><br /> So upgrade now and get.. <br /><br />- Set sounds as ringtone.<br />- Set sounds a notification tone.<br />- Set sounds alarms.<br />- Set a random sound with one click.<br />- Completely AD free!!"));

		Button noButton = (Button) buyMeRing.findViewById(R.id.bt_no);
		noButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				buyMeRing.dismiss();
			}
		});

		Button upgrade = (Button) buyMeRing.findViewById(R.id.bt_upgrade);
		upgrade.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("market://details?id=com.melrerel.bestgunsoundsfull"));
				startActivity(intent);
			}
		});

		buyMeRing.show();

	}

	/**
	 * Returns true on the fifth call and then on every sixth: from 1 the counter goes 2, 3, 4, 5
	 * returning false, at 5 it resets to 0 and returns true, and from 0 it needs five more steps
	 * to reach 5 again.
	 */
	public boolean clickCount() {
		boolean click = false;

		if (clickCounter >= 5) {
			clickCounter = 0;
			click = true;
		} else if (clickCounter <= 4) {
			// This branch runs whenever the first test fails, because the counter never goes above
			// 5.
			clickCounter = clickCounter + 1;

		}

		return click;
	}

}
