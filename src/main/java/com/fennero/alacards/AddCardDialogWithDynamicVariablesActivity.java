/*
 * Extends the add-card dialog so that, when new_action or exist_action is "yes", the chosen path
 * runs LoadCardsTask2 with "new" or "exist" instead of the parent's flow. It also records the
 * pending action and a method value of "1" or "0". onCreate triggers the path picked by
 * register_method or merchant_type at once, and finishes when that path's action is not "yes".
 * showFormStep opens each merchant form step with the stored method value. onActivityResult
 * handles the steps' results under request code 28 and opens the parent's success screen once
 * formRequestCount equals formIndex.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCardDialogWithDynamicVariablesActivity extends AddCardDialogActivity{
	JSONObject currentForm;
	String pendingAction;
	JSONArray formsJson;
	JSONObject[] formArray;
	/**
	 * "1" for the new-member path and "0" for the existing-member path; null until one of the
	 * overridden paths runs, and passed to every form step.
	 */
	private String methodValue;
	int formIndex = 0;
	
	/**
	 * Starts the load that leads to the merchant form steps, for "new" or "exist".
	 */
	private void startRegistration(String method) {
		LoadCardsTask2 task = new LoadCardsTask2(
				AddCardDialogWithDynamicVariablesActivity.this);
		// The task reads its parameters as a String[].
		task.execute(new String[] { method });
	}
	
	/**
	 * Opens the form for object[counter] as this merchant's step.
	 */
	public final void showFormStep(JSONObject[] object, int counter){
		openMerchantStep(object, counter, tokenValue, merchantId, null, methodValue);
	}

	/**
	 * Does nothing here, so the parent's onFormHold leaves the progress dialog untouched on this
	 * screen.
	 */
	@Override
	public final void dismissProgressDialog(int id) {
	}

	@Override
	public final void requestNewMember() {
		// newAction comes from the new_action extra and must not be null, because equals is called
		// on it.
		if( this.newAction.equals("yes") ){
			this.pendingAction = "new_action";
			this.methodValue = "1";
			startRegistration( "new");
		}else{
			super.requestNewMember();
		}
	}

	@Override
	public final void openMemberedConfirm(){
		// existAction must likewise be present in the extras.
		if( this.existAction.equals("yes") ){
			this.pendingAction = "exist_action";
			this.methodValue = "0";
			startRegistration( "exist");
		}else{
			super.openMemberedConfirm();
		}
	}
	
	@Override
	public final void onFormOk(){
		super.onFormOk();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 28:
			switch (resultCode) {
			case RESULT_OK: {					
				// The steps are done when formRequestCount reaches formIndex; e.g. with formIndex
				// 0, a count of 0 opens the success screen directly.
				if (formRequestCount == formIndex) {					
					super.onFormOk();	
				}
				else {
						// Otherwise the step's returned message is shown in a non-cancelable
						// alert, with text sized by p_dialog2 and an Ok button sized by p_dialog3
						// that uses AddCardDialogCancelListener.
						String displayText = data.getExtras().getString("message");
						SpannableString formDialogText = new SpannableString(displayText);
						TypedValue outValue1 = new TypedValue();
				        getResources().getValue(R.dimen.p_dialog, outValue1, true);
				        float value1 = outValue1.getFloat();
				        formDialogText.setSpan( new RelativeSizeSpan( value1), 0, formDialogText.length(), 0);
				        
						SpannableString dialogSpan = new SpannableString(displayText);
						TypedValue outValue2 = new TypedValue();
				        getResources().getValue(R.dimen.p_dialog2, outValue2, true);
				        float value2 = outValue2.getFloat();
				        dialogSpan.setSpan( new RelativeSizeSpan( value2), 0, dialogSpan.length(), 0);
						
				        SpannableString yesSpan = new SpannableString("Ok");
				        TypedValue outValue3 = new TypedValue();
				        getResources().getValue(R.dimen.p_dialog3, outValue3, true);
				        float value3 = outValue3.getFloat();
				        yesSpan.setSpan( new RelativeSizeSpan( value3), 0, yesSpan.length(), 0);
				        
						AlertDialog.Builder builder = new AlertDialog.Builder(AddCardDialogWithDynamicVariablesActivity.this);
						builder.setMessage(dialogSpan)
							.setCancelable(false)
							.setPositiveButton(yesSpan, new AddCardDialogCancelListener(AddCardDialogWithDynamicVariablesActivity.this));
							AlertDialog alert = builder.create();
							alert.show();
				}				
				
			}
				break;
			case RESULT_CANCELED: {
				// A cancelled step resets the request counter to zero.
				formRequestCount = 0;
			}
				break;
			// Result 99 takes the hold path: the push subscription, the events and the hold popup.
			case 99: {
				System.out.println("Masuk connect failed");
				String mess = getString(R.string.add_card_hold);
				onFormHold();
			}
				break;
			// Result 29 shows the failure message from the returned extras in a popup.
			case 29: {
					System.out.println("Add card FAILED broooooooooo");
				String result=data.getExtras().getString("message");
				showPopUp(result);
			
			}
				
		default:
			break;
		}
			break;
		}
	}
	
   @Override	
   public void onCreate(Bundle savedInstanceState) {
	    // The parent must run first, because it loads registerMethod, merchantType and the action
	    // extras read below.
	    super.onCreate(savedInstanceState);
	   
	    if( this.getRegisterMethod() != null ){
	    	if( getRegisterMethod().equalsIgnoreCase("new") || getRegisterMethod().equalsIgnoreCase("temp")){	    	
		    	requestNewMember();	
				// When the action is not "yes", the parent flow has already started its task or
				// screen, so this activity closes; with "yes" it stays to receive the form
				// results.
				if( !newAction.equals("yes") ){
					finish();
				}
		    }else if( getRegisterMethod().equalsIgnoreCase("exist")){
	    		openMemberedConfirm();
	    		
	    		if( !existAction.equals("yes") ){
	    			finish();
	    		}		    
		    }
	    }else if(this.getMerchantType() != null){
	    	
	    	if(this.getMerchantType().equalsIgnoreCase("normal_new")){
		    	requestNewMember();	
				if( !newAction.equals("yes") ){
					finish();
				}
		    }else if(this.getMerchantType().equalsIgnoreCase("normal_exist")){
	    		openMemberedConfirm();
	    		
	    		if( !existAction.equals("yes") ){
	    			finish();
	    		}		    
		    }
	    }
		
    }
   
   	
   /**
    * Dialog id 1 here shows the please_wait text scaled by p_dialog, which replaces the parent's
    * "adding card" text; other ids go to the parent.
    */
   @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if(id == 1){
			SpannableString span = new SpannableString( getString(R.string.please_wait));
			TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float value = outValue.getFloat();
			span.setSpan( new RelativeSizeSpan( value), 0, span.length(), 0);
			ProgressDialog progresDialog =  new ProgressDialog(this);
			progresDialog.setMessage( span);
			dialog = progresDialog;
		}else if(id == 1){
			SpannableString span = new SpannableString( getString( R.string.adding_card));
			TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float value = outValue.getFloat();
			span.setSpan( new RelativeSizeSpan( value), 0, span.length(), 0);
			ProgressDialog progresDialog =  new ProgressDialog(AddCardDialogWithDynamicVariablesActivity.this);
			progresDialog.setMessage( span);
			dialog = progresDialog;
		}
		
		if( dialog == null ){
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}
}
