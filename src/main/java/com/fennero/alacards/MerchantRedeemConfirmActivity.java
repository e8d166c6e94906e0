/*
 * onCreate copies the intent extras into fields that the click listeners and the finish callback
 * read, then fills in the offer's image, description, cost and availability. It also registers a
 * "RedeemConfirmOk" listener on the EventBus, which onDestroy removes. Dialog id 1 is the
 * redeeming progress dialog.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.Notification2;
import com.elmevel.intouch.alacards.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * Asks the member to confirm the redeem of the offer MerchantRedeemInfoActivity shows; it reads the
 * same extras. Yes sends the redeem (MerchantRedeemConfirmTask), No and Back close the screen.
 */
public class MerchantRedeemConfirmActivity extends Activity {
	String token, merchantId, memberId, redemCode, scriptResult;
	String merchantName, cardImage;
	Notification2 response;
	boolean success;
	Context context;
	Timer timer = null;
	/**
	 * Kept in a field so that onDestroy removes the same instance it registered.
	 */
	private EventCallback redeemConfirmCallback = new MerchantRedeemConfirmFinishCallback(this);

	/**
	 * A failed redeem whose reply tells the offer's availability shows the new availability.
	 */
	final void notifyFailure(String redemptionId, String availability) {
		// A reply about a different redemption is ignored, so it cannot change this screen.
		if (redemptionId.equals(redemCode)) {
			TextView availabilityView = (TextView) findViewById(R.id.availability);
			availabilityView.setText("(" + availability + ")");
			availabilityView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_redeem_confirm);
		context = this;

		// getExtras is used without a null check, so this screen must be started with an extras
		// bundle.
		Bundle extras = getIntent().getExtras();
		token = extras.getString("token");
		merchantId = extras.getString("MerchantID");
		memberId = extras.getString("MemberID");
		redemCode = extras.getString("RedemCode");
		scriptResult = extras.getString("scriptResult");
		merchantName = extras.getString("CardName");
		cardImage = extras.getString("CardImageSmall");

		new ImageLoader(this).displayImage(extras.getString("RedeemTypeImage"), (ImageView) findViewById(R.id.imgLogo));
		((TextView) findViewById(R.id.txtDescription)).setText(Html.fromHtml(extras.getString("RedemDesc")));
		// Only the integer part is kept: "1500.00" becomes "1500" and is shown as "1,500 points",
		// while "0.00" becomes "0" and takes the free branch.
		String cost = extras.getString("RedemCost").split("\\.")[0];
		if (cost.equals("0")) {
			// A missing or empty point message falls back to the "Free" label.
			String pointMessage = extras.getString("PointMessage");
			((TextView) findViewById(R.id.txtRedeemPoint)).setText(pointMessage != null && !pointMessage.equals("") ? pointMessage : "Free");
		} else {
			((TextView) findViewById(R.id.txtRedeemPoint)).setText(new DecimalFormat("#,###").format(Double.valueOf(cost)) + " points");
		}
		String available = extras.getString("RedeemAvailable");
		// Availability from the extras goes through the same path as a failed reply. Passing this
		// screen's own code makes the id check match.
		if (available != null && !available.equals("")) {
			notifyFailure(redemCode, available);
		}

		findViewById(R.id.btnYes).setOnClickListener(new MerchantRedeemConfirmClickListener(this));
		findViewById(R.id.btnNo).setOnClickListener(new MerchantRedeemConfirmCancelListener(this));
		findViewById(R.id.btnBack).setOnClickListener(new MerchantRedeemConfirmCloseListener(this));
		EventBus.getInstance().addListener("RedeemConfirmOk", redeemConfirmCallback);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 is built here; any other id gets the framework default.
		if (id != 1) {
			return super.onCreateDialog(id);
		}
		SpannableString msg = new SpannableString(getString(R.string.redeeming));
		TypedValue outValue = new TypedValue();
		// The dimension is read as a float scale, so a value of 1.2 would draw the message 20%
		// larger.
		getResources().getValue(R.dimen.p_dialog, outValue, true);
		msg.setSpan(new RelativeSizeSpan(outValue.getFloat()), 0, msg.length(), 0);
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(msg);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the bus from holding this activity and calling it after destruction.
		EventBus.getInstance().removeListener("RedeemConfirmOk", redeemConfirmCallback);
		android.support.v4.app.a.a(findViewById(R.id.merchant_redeem_confirm));
	}
}
