/*
 * Collects an existing member's code and PIN for a merchant, with labels and description text
 * taken from the intent extras that the add-card dialog forwards. onCreate masks both PIN fields,
 * fills the merchant texts and logo, and wires the back and confirm buttons. It also registers for
 * the "Added card success" event, which onDestroy removes. onResume closes the activity once
 * finishRequested is true.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import com.elmevel.intouch.alacards.image.ImageLoader;

import org.json.JSONObject;

public class AddCardMemberedConfirmDialogActivity extends WardupActivity {
	String tokenValue;
	String merchantId;
	private Bundle extras;
	String merchantName, merchantLogo, caption, merchantFbId;
	String memberCode, pinCode, pinCodeConfirm, pinHint;
	private String descriptionExisting;
	private String existingCodeShow;
	String existingPassShow;
	JSONObject jsonData;
	/**
	 * Read on each resume; when true, the activity finishes as it returns to the foreground.
	 */
	Boolean finishRequested = false;
	/**
	 * Listens for "Added card success", which the add-card dialog's onFormHold dispatches; the
	 * same instance is removed in onDestroy.
	 */
	private EventCallback addedCardListener = new MemberConfirmCallback(this);
	Timer timer = null;
	
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		this.setContentView(R.layout.add_card_membered_confirm_dialog);
		
		extras = getIntent().getExtras();
		tokenValue = extras.getString("token");
		merchantId = extras.getString("merchant_id");
		merchantName = extras.getString("merchant_name");
		merchantFbId = extras.getString("merchant_fb_id");
		merchantLogo = extras.getString("merchant_logo");
		caption = extras.getString("caption");
		descriptionExisting = extras.getString("description_existing");
		existingCodeShow = extras.getString("existing_code_show");
		existingPassShow = extras.getString("existing_pass_show");
		
		EditText passCodeEdit = (EditText)findViewById(R.id.edtPinCode);
		// Both PIN fields show masked characters instead of the typed text.
		passCodeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		EditText passCodeConfirmEdit = (EditText)findViewById(R.id.edtPinCodeConfirm);
		passCodeConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
				
		// A null logo also passes this check and is handed to the loader.
		if(!"".equals(merchantLogo)){
			ImageView logo = (ImageView)findViewById(R.id.imgLogo);
			ImageLoader.loadImage(merchantLogo, logo);
		}
		
		TextView merchantNameText = (TextView)findViewById(R.id.lblMerchantName);
		merchantNameText.setText(merchantName);
		
		TextView merchantCaptionText = (TextView)findViewById(R.id.lblMerchantDescShort);
		merchantCaptionText.setText(caption);
		
		TextView memberedDescText = (TextView)findViewById(R.id.tvAddMemberedDesc);
		memberedDescText.setText(descriptionExisting);
		
		TextView existingCode = (TextView)findViewById(R.id.txtExistingCode);
		// Labels are built from the extras with a trailing colon; a missing extra shows as
		// "null:".
		existingCode.setText(existingCodeShow + ":");
		
		TextView existingPass = (TextView)findViewById(R.id.txtExistingPass);
		existingPass.setText(existingPassShow + ":");
		
		TextView existingPassConfirm = (TextView)findViewById(R.id.txtExistingPassConfirm);
		// The confirm label puts the pin_code_confirm string before the same PIN label, e.g.
		// "<confirm text> PIN:".
		existingPassConfirm.setText(getString(R.string.pin_code_confirm)+" " + existingPassShow + ":");
		
		EventBus.getInstance().addListener( "Added card success", addedCardListener);
		
		ImageButton backButton = (ImageButton)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new FinishActivityListener(this));
		
		ImageButton confirmButton = (ImageButton)findViewById(R.id.btnMemberedConfirm);
		confirmButton.setOnClickListener(confirmClickListener);
		
	}
	
	/**
	 * Dialog id 1 is a progress dialog with the "adding card" text scaled by p_dialog; other ids
	 * go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if(id == 1){
			SpannableString span = new SpannableString( getString( R.string.adding_card));
			TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float value = outValue.getFloat();
			span.setSpan( new RelativeSizeSpan( value), 0, span.length(), 0);
			ProgressDialog progresDialog =  new ProgressDialog(AddCardMemberedConfirmDialogActivity.this);
			progresDialog.setMessage( span);
			dialog = progresDialog;
		}
		
		if( dialog == null ){
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
	
	protected void onDestroy(){
		super.onDestroy();
		
		// Unregisters the listener added in onCreate.
		EventBus.getInstance().removeListener( "Added card success", addedCardListener);
		
		android.support.v4.app.a.a(findViewById(R.id.add_card_membered_dialog));
        System.gc();
	}
	
	/**
	 * Built with this activity and attached to the confirm button in onCreate.
	 */
	private View.OnClickListener confirmClickListener = new ConfirmMemberedClickListener(this);
	
	protected void onResume(){
		super.onResume();		
		
		// Lets a flag set while another screen was on top close this screen when it returns.
		if( finishRequested ){
			this.finish();
		}
	}
}
