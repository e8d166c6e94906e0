/*
 * Shows the dialog for adding a merchant card, either as a new member or as an existing member,
 * using merchant details from the launching intent's extras. onCreate stores those extras, sets
 * the margins and registers two EventBus listeners, which onDestroy removes. onResume wires the
 * two choice buttons by register_method, or by merchant_type when that extra is absent. The
 * new-member path runs an AddCardTask, and the existing-member path passes the stored extras on to
 * the confirm screen. onResume also finishes the activity once finishRequested is true.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.parse.PushService;

import java.util.Timer;

import org.json.JSONObject;

public class AddCardDialogActivity extends WardupActivity{
	/**
	 * newAction and existAction hold the new_action and exist_action extras; the dynamic-variables
	 * subclass compares them with "yes" to pick its flow.
	 */
	public String tokenValue, merchantId, newAction,existAction;
	private Bundle extras;
	private String merchantFbId;
	String merchantName, merchantLogo, caption;
	private String registerMethod;
	private String descriptionExisting;
	private String existingCodeShow;
	private String existingPassShow;
	private String merchantType;
	JSONObject jsonData;
	String pendingText = "";
	/**
	 * The card number sent with a new-member request. No field types one, and the request does not
	 * send it for method "1", so it stays empty.
	 */
	String cardNumber = "";
	/**
	 * Read on every onResume; when true, the activity finishes as soon as it returns to the
	 * foreground.
	 */
	private Boolean finishRequested = false;
	/**
	 * Registered for "ViewAddedCard" in onCreate and removed in onDestroy, so this same instance
	 * must be kept for the removal to match.
	 */
	private EventCallback addedCardListener = new FinishActionListener(this);
	/**
	 * Registered for "AddMoreCard" in onCreate and removed in onDestroy, as the same instance.
	 */
	private EventCallback addMoreCardListener = new AddCardFinishCallback(this);
	Timer timer = null;

	public final String getMerchantType(){
		return this.merchantType;
	}
	
	public final String getRegisterMethod(){
		return this.registerMethod;
	}
	
	/**
	 * The dynamic-variables subclass overrides this and falls back to it only when new_action is
	 * not "yes".
	 */
	public void requestNewMember(){
		AddCardTask task = new AddCardTask(this, (byte) 0);
		task.execute("");
	}
	
	/**
	 * Forwards the merchant extras to the existing-member screen.
	 */
	public void openMemberedConfirm(){
		openAddCardMemberedConfirm(merchantName, tokenValue, merchantLogo, caption, merchantId, merchantFbId,
				descriptionExisting, existingCodeShow, existingPassShow, registerMethod);
	}
	
	/**
	 * Handles a held request: opens the success popup with the hold text and PostFB set, fires two
	 * events, subscribes to the merchant's push channel, then dismisses progress dialog 1.
	 */
	@Override
	public final void onFormHold(){
		Intent intent = new Intent(
				AddCardDialogActivity.this,
				PopupAddCardSuccessActivity.class);
		
		intent.putExtra( "text_display", getString(R.string.add_card_hold));
		intent.putExtra( "MerchantName", merchantName);
		intent.putExtra( "MerchantLogo", merchantLogo);
		intent.putExtra( "MerchantCaption", caption);
		intent.putExtra("PostFB", true);
		// The existing-member confirm screen listens for "Added card success".
		EventBus.getInstance().dispatch("Added card success", "");
		EventBus.getInstance().dispatch("Add more card", "");
		
		// Any exception from the push setup is caught and ignored, so the popup below still opens;
		// the channel is "merchant" plus the id, e.g. "merchant42".
		try {
			initParse();
			PushService.subscribe(getApplicationContext(), "merchant"+merchantId, SplashLanguage.class);
		} catch (Exception ex) {
		}
		
		dismissProgressDialog(1);
		startActivity(intent);
	}
	
	/**
	 * Goes straight to the success screen with the stored merchant fields; the subclass calls this
	 * once all form steps have returned.
	 */
	@Override
	public void onFormOk(){
		openAddCardSuccess(merchantName, merchantLogo, caption, merchantId, merchantFbId);
	}
	
	
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		this.setContentView(R.layout.add_card_dialog);		
		
		// The launching intent must carry extras, because every field below is read from this
		// bundle.
		extras = getIntent().getExtras();
		tokenValue = extras.getString("token");
		merchantId = extras.getString("merchant_id");
		merchantName = extras.getString("merchant_name");
		merchantFbId = extras.getString("merchant_fb_id");
		merchantLogo = extras.getString("merchant_logo");
		
		// 15dp margin, scaled to the screen width against a 320dp baseline
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int padding = (int)(15 * (metrics.density));
		float scale = (metrics.widthPixels / metrics.density);
		// Example: with density 2.0 and a 720px width, padding is 30px and the scale is 360dp, so
		// 30 * 1.125 gives 33px; a screen 320dp wide keeps plain 15dp.
		padding = (int)(padding * (scale/320));
		ImageView merchantImage=(ImageView)findViewById(R.id.imgLogo);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) merchantImage.getLayoutParams();
		layoutParams.setMargins(padding, padding, padding, padding);
		
		CustomTextView newMember=(CustomTextView)findViewById(R.id.lbExistMember);
		CustomTextView existingMember=(CustomTextView)findViewById(R.id.lbNonExistMember);
		
		RelativeLayout.LayoutParams newMemberParam = (RelativeLayout.LayoutParams) newMember.getLayoutParams();
		newMemberParam.setMargins(padding, padding, padding, padding);
		
		RelativeLayout.LayoutParams existingMemberParam = (RelativeLayout.LayoutParams) existingMember.getLayoutParams();
		existingMemberParam.setMargins(padding, padding, padding, padding);
		
		// register_method takes priority: when it is present, caption and the existing-member
		// texts are read and merchant_type stays null; otherwise only merchant_type is read.
		if(extras.getString("register_method") != null){
			caption = extras.getString("caption");
			registerMethod = extras.getString("register_method");
			descriptionExisting = extras.getString("description_existing");
			existingCodeShow = extras.getString("existing_code_show");
			existingPassShow = extras.getString("existing_pass_show");
		}else if(extras.getString("merchant_type") != null){
			merchantType = extras.getString("merchant_type");
		}
		
		newAction=extras.getString("new_action");
		existAction=extras.getString("exist_action");
		
		
		// A null logo also passes this check and is handed to the loader.
		if(!"".equals(merchantLogo)){
			ImageView logo = (ImageView)findViewById(R.id.imgLogo);
			ImageLoader.loadImage(merchantLogo,logo);
		}
		
		TextView merchantNameText = (TextView)findViewById(R.id.lblMerchantName);
		merchantNameText.setText(merchantName);
		
		// These listeners stay registered until onDestroy removes them.
		EventBus.getInstance().addListener("ViewAddedCard", addedCardListener);
		EventBus.getInstance().addListener("AddMoreCard", addMoreCardListener);
		
	}
	
	/**
	 * Dialog id 1 is a progress dialog whose "adding card" text is scaled by the float in the
	 * p_dialog resource; any other id goes to the superclass.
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
			ProgressDialog progresDialog =  new ProgressDialog(AddCardDialogActivity.this);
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
		
		// Unregisters the same listener instances that onCreate added.
		EventBus.getInstance().removeListener("ViewAddedCard", addedCardListener);
		EventBus.getInstance().removeListener("AddMoreCard", addMoreCardListener);
		
		android.support.v4.app.a.a(findViewById(R.id.add_card_dialog));
        System.gc();
	}
	
	/**
	 * Both click listeners are built with this activity, and onResume attaches them to the
	 * buttons.
	 */
	private View.OnClickListener newMemberClickListener = new AddCardButtonClickListener(this);

	private View.OnClickListener existMemberClickListener = new AddCardDialogClickListener(this);

	
	

	protected void onResume(){
		
		super.onResume();
		
		// Keeps the soft keyboard hidden each time the dialog comes back.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		
		ImageButton backButton = (ImageButton)findViewById(R.id.btnBack);
		backButton.setOnClickListener(backClickListener);
		
		ImageButton memberedButton=(ImageButton)findViewById(R.id.btnAddMembered);
		ImageButton newMemberButton=(ImageButton)findViewById(R.id.btnAddNewMember);
		
		// Buttons are rewired on each resume. "new" or "temp" blocks the existing-member button
		// and shows its pressed image; "exist" does the reverse; any other value wires both.
		// merchant_type "normal_new" and "normal_exist" work the same way. If both extras are
		// null, only the back button gets a listener.
		if( registerMethod != null ){
			if( registerMethod.equalsIgnoreCase("new") || registerMethod.equalsIgnoreCase("temp")){
				((ImageButton) findViewById(R.id.btnAddMembered)).setClickable(false);
				((ImageButton) findViewById(R.id.btnAddMembered)).setImageResource(R.drawable.butt_existing_member_press);
				newMemberButton.setOnClickListener(newMemberClickListener);
			}else if( registerMethod.equalsIgnoreCase("exist")){
				
				((ImageButton) findViewById(R.id.btnAddNewMember)).setClickable(false);
				((ImageButton) findViewById(R.id.btnAddNewMember)).setImageResource(R.drawable.butt_new_member_on_press);
				memberedButton.setOnClickListener(existMemberClickListener);
			}else {
				newMemberButton.setOnClickListener(newMemberClickListener);
				memberedButton.setOnClickListener(existMemberClickListener);
			}
		}else if(merchantType != null){
			if(merchantType.equalsIgnoreCase("normal_new")){
				((ImageButton) findViewById(R.id.btnAddMembered)).setClickable(false);
				((ImageButton) findViewById(R.id.btnAddMembered)).setImageResource(R.drawable.butt_existing_member_press);
				newMemberButton.setOnClickListener(newMemberClickListener);
			}else if(merchantType.equalsIgnoreCase("normal_exist")){
				((ImageButton) findViewById(R.id.btnAddNewMember)).setClickable(false);
				((ImageButton) findViewById(R.id.btnAddNewMember)).setImageResource(R.drawable.butt_new_member_on_press);
				memberedButton.setOnClickListener(existMemberClickListener);
			}else{
				newMemberButton.setOnClickListener(newMemberClickListener);
				memberedButton.setOnClickListener(existMemberClickListener);
			}
			
		}
		((ImageButton) findViewById(R.id.btnAddMembered)).setEnabled(true);
		((ImageButton) findViewById(R.id.btnAddNewMember)).setEnabled(true);
		
		// Checked last so the buttons are wired before the activity closes.
		if( finishRequested ){
			this.finish();
		}
	}
	
	private View.OnClickListener backClickListener = new AddCardCloseListener(this);
	
}
