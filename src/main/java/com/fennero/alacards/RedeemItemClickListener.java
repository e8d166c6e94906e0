/*
 * Handles a tap on one offer row of the redeem list. It reads that row's data from the adapter's
 * parallel arrays at the position fixed at construction. When the system setting that finishes
 * activities is on, it only warns. Otherwise it either logs an analytics event and opens
 * MerchantRedeemInfoActivity with the offer's details, or shows a pop-up with the offer's extra
 * text.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.text.DateFormat;
import java.util.Date;

final class RedeemItemClickListener implements View.OnClickListener {
	
	private RedeemListAdapter adapter;
	private int position;
	
	RedeemItemClickListener(RedeemListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		
		// When the system always finishes activities, the tab only shows its warning and opens
		// nothing.
		if (Settings.System.getInt(adapter.tab.getApplicationContext().getContentResolver(), 
                Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
			MerchantTabRedeem.warnIfAlwaysFinishActivities(adapter.tab);
		}
		else {
			// The detail screen opens when the flag is anything but "0", or when there is no extra
			// text. Only a "0" flag with non-empty extra text shows the pop-up.
			if (!adapter.redeemFlags[position].equals("0") || (adapter.extraTexts[position] == null || adapter.extraTexts[position].equals(""))) {
				// redemCode is stored on the tab so the analytics label below can read it.
				adapter.tab.redemCode = adapter.redemCodes[position];
				
				// google analytics
				DateFormat df = DateFormat.getDateTimeInstance();
				Date curdate = new Date();
				String message = df.format(curdate);
				
				// The tracker is started for the tab before the event is sent.
				EasyTracker.getInstance(adapter.tab).activityStart(adapter.tab);
				
				adapter.tab.userId = AppPrefs.getUserId(adapter.tab);			
				adapter.tab.fbId = AppPrefs.getFbId(adapter.tab);
				
				// userId is used when set; otherwise fbId becomes the user
				// identity.
				if(!"".equals(adapter.tab.userId) && adapter.tab.userId != null)
					adapter.tab.userIdentity = adapter.tab.userId;
				else
					adapter.tab.userIdentity = adapter.tab.fbId;
				
				// The analytics label joins the formatted time, the offer code and the user
				// identity with " - ".
				EasyTracker.getInstance(adapter.tab).send(MapBuilder
				    .createEvent("Offer List", //category
				    		adapter.tab.merchantIdCopy, //action
				            message + " - " + adapter.tab.redemCode + " - " + 
				            adapter.tab.userIdentity, //label
				            new Long(1))//value
				   .build()
				);
				
				// Sends queued analytics hits right away instead of waiting for the tracker's own
				// dispatch.
				EasyTracker.getInstance(adapter.tab).dispatchLocalHits();
				
				// Each extra comes from the tab or from the same position of the adapter's arrays,
				// so those arrays must stay aligned.
				Intent i = new Intent(adapter.tab, MerchantRedeemInfoActivity.class);
				i.putExtra("MerchantID", adapter.merchantIds[position]);
				i.putExtra("MerchantFbID", adapter.fbIds[position]);
				i.putExtra("RedeemTypeImage", adapter.typeImages[position]);
				i.putExtra("MemberID", adapter.tab.memberId);
				i.putExtra("MemberCode", adapter.tab.memberCode);
				i.putExtra("RedemCode", adapter.redemCodes[position]);
				i.putExtra("RedemCost", adapter.redemCosts[position]);					
				i.putExtra("RedemDesc", adapter.descriptions[position]);
				i.putExtra("token", adapter.tab.token);
				i.putExtra("CardName", adapter.tab.cardName);
				i.putExtra("CardImageSmall", adapter.tab.backgroundImage);
				i.putExtra("RedemInfo", adapter.infos[position]);
				i.putExtra("RedemTermCondition", adapter.termConditions[position]);
				i.putExtra("RedeemUrl", adapter.urls[position]);
				i.putExtra("RedeemAvailable", adapter.availabilities[position]);
				i.putExtra("RedeemFlag", adapter.redeemFlags[position]);
				i.putExtra("PointMessage", adapter.pointMessages[position]);
				i.putExtra("ButtonText", adapter.buttonTexts[position]);
				i.putExtra("CardColor", adapter.tab.cardColor);
				i.putExtra("need_call_script", adapter.needCallScripts[position]);
				adapter.tab.startActivity(i);					
			}
			else {
				// The pop-up gets the offer's extra text and a wait icon.
				Intent i = new Intent(adapter.context, PopUpActivity.class);							    
				i.putExtra("text_display", adapter.extraTexts[position]);
				i.putExtra("image_display", R.drawable.status_ico_wait);
				adapter.tab.startActivity(i);						
			}
		}
	}
}
