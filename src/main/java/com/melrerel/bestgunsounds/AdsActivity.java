/*
 * Shows the adview screen with two buttons: back closes this activity, and buy sends a market link
 * for the full version to the system with startActivity.
 */
package com.melrerel.bestgunsounds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

public class AdsActivity extends FragmentActivity implements View.OnClickListener {
	Button tbBack;
	Button tbBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adview);

		tbBack = (Button) findViewById(R.id.back);
		tbBack.setOnClickListener(this);

		tbBuy = (Button) findViewById(R.id.buy);
		tbBuy.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the view id picks the action; clicks from any other
		// view match no case and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.buy:
			// open the full version in the market
			Intent intent = new Intent();
			intent.setData(Uri.parse("market://details?id=com.melrerel.bestgunsoundsfull"));
			startActivity(intent);
			break;
		}
	}

}
