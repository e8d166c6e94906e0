/*
 * Opens the merchant screen for one wallet slot when that slot is tapped. The listener keeps only
 * an adapter and a slot index, and reads the card at that index when the click arrives. It copies
 * the user's session values and nearly every card field into extras for MerchantMain. It mirrors a
 * few of those fields into the BalanceState singleton, then starts the activity through the
 * adapter's TabWalletActivity.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.CardDetails;

final class CardClickListener implements View.OnClickListener
{
	/**
	 * Fixed when the view is bound, but the card is looked up only on click, so if the list was
	 * replaced in between, this index names whatever card now sits there.
	 */
	private final int position;
	private CardListAdapter2 adapter;
	
	CardClickListener(CardListAdapter2 adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Throws if the list has shrunk below this index since binding.
		CardDetails item = adapter.cards.get(position);
		
        Intent intent = null;

        intent = new Intent(adapter.context, MerchantMain.class);
        intent.putExtra("token", adapter.activity.getAuthToken());
        intent.putExtra("user_id", adapter.activity.userId);
        intent.putExtra("fb_id", adapter.activity.fbId);
        intent.putExtra("MemberID", item.getFax());
        intent.putExtra("MemberCode", item.getMobile());
        intent.putExtra("MemberName", item.getMemberFullName());
        intent.putExtra("HistoryBtnCaption", item.getDate());
        intent.putExtra("HistoryBtnUrl", item.getTime());
        intent.putExtra("AdsLastUpdate", item.getAdsLastUpdate());
        
        intent.putExtra("ShowDialog", false);
        // With this flag, an existing MerchantMain instance in the task is brought to the front
        // instead of a second one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        // Notes whose first character is "9" get "-" for points and last update. For example, note
        // "9001" sends "-", while "1204" sends the account value. An empty note makes substring
        // throw.
        if (item.getNote().substring(0, 1).equals("9"))
        {
	        intent.putExtra("Point", "-");
	        intent.putExtra("LastUpdate", "-");
        }
        else
        {
        	intent.putExtra("Point", item.getAccount());
        	intent.putExtra("LastUpdate", item.getLastUpdate());
        }
        intent.putExtra("ID", item.getNote());
        intent.putExtra("CardName", item.getPhone());
        intent.putExtra("merchantFbID", item.getEmail());
        intent.putExtra("merchantFbUrl", item.getAddress());
        intent.putExtra("CardImageSmall", item.getRegion());
        
        intent.putExtra("BackgroundImage", item.getBackgroundImage());
        intent.putExtra("LogoImage", item.getCountry());
        intent.putExtra("LocationFileURL", item.getLocationFileUrl());
        intent.putExtra("mapPinURL", item.getMapPinUrl());
        
        intent.putExtra("pointDescription", item.getPointDescription());
        intent.putExtra("merchantWebURL", item.getMerchantWebUrl());
        intent.putExtra("merchantPhoneNo", item.getLimit());
        intent.putExtra("merchantTwitterURL", item.getCategory());
        intent.putExtra("cardExpire", item.getBalance());
        intent.putExtra("cardSince", item.getReference());
        intent.putExtra("cardTextColor", item.getCardTextColor());
        intent.putExtra("merchantType", item.getMerchantType());
        intent.putExtra("merchantEmail", item.getMerchantEmail());
        intent.putExtra("new_action", item.getTitle());
        intent.putExtra("exist_action", item.getCode());
        // The cast selects the String overload, so "step" is present in the extras with a null
        // String value.
        intent.putExtra("step", (String)null);
        intent.putExtra("colorCard", item.getType());
        intent.putExtra("usePoint", item.getStatus());
        intent.putExtra("imgAdsUrl", item.getLabel());
        intent.putExtra("logoSmall", item.getLogoImageSmall());
        intent.putExtra("description", item.getAdsDescription());
        intent.putExtra("descShort", item.getAmount());
        
        intent.putExtra("28", adapter.activity.sourceTab);
        
        // These are set before startActivity so the state is in place when the new screen reads
        // it. Clearing the changed flag means the next WalletLoadTask.fetchCards reuses the cached
        // JSON unless something sets the flag again.
        BalanceState.getInstance().setCurrentBalance(item.getAccount());
        BalanceState.getInstance().onWarningMessage(item.getRegion());
        BalanceState.getInstance().onAlertMessage(item.getMobile());
        BalanceState.getInstance().onBalanceMessage(item.getFax());
        BalanceState.getInstance().onNoticeMessage(item.getNote());
        BalanceState.getInstance().setLastUpdate(item.getLastUpdate());
        BalanceState.getInstance().setChanged(false);

        adapter.activity.startActivity(intent);
	}
}
