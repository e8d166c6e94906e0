/*
 * Submits the settings activity's feedback off the main thread and reports the reply on the main
 * thread. onPreExecute shows dialog id 2, and doInBackground sends the token, a fixed "feedback"
 * label, the rating and the text through CardApi. onPostExecute first closes dialog 2 and then
 * branches on the trimmed reply. On success it closes the activity's feedbackDialog and shows a
 * thank-you alert; any other reply text is shown in PopUpActivity.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.elmevel.intouch.alacards.api.CardApi;

/**
 * Sends feedback with the activity's feedback rating and text. A reply of "0" means success.
 */
final class FeedbackTask extends AsyncTask {
    private TabSettingsActivity activity;

    private FeedbackTask(TabSettingsActivity tabsettingsactivity) {
        activity = tabsettingsactivity;
    }

    protected final Object doInBackground(Object[] params)
    {
        return CardApi.submitFeedback(activity.getToken(), "feedback", activity.feedbackRating, activity.feedbackText);
    }

    protected final void onPostExecute(Object obj) {
    	final String result = (String) obj;
    
		try {
			// dismissDialog throws when no dialog with this id was shown through showDialog, so
			// the exception is only logged and the reply is still handled.
			activity.dismissDialog(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(result.trim().equalsIgnoreCase("0")) {
    		activity.feedbackDialog.dismiss();
    		SpannableString msg = new SpannableString("Thank you for your feedback");
   		 	// The message and the Ok button are both scaled by the float stored in
   		 	// R.dimen.p_dialog, which is resolved with references followed.
   		 	TypedValue val = new TypedValue();activity.getResources().getValue( R.dimen.p_dialog, val, true);
   		 	float pop = val.getFloat();
   		 	msg.setSpan(new RelativeSizeSpan(pop), 0, msg.length(), 0);
   		 	SpannableString btn = new SpannableString("Ok");TypedValue val2 = new TypedValue();activity.getResources().getValue( R.dimen.p_dialog, val2, true);
   		 	float popbtn = val2.getFloat();
   		 	btn.setSpan(new RelativeSizeSpan(popbtn), 0, btn.length(), 0);
   		 	new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(btn, new DismissClickListener3(this)).show();
    	}else {
    		// Any reply other than "0" is passed verbatim as text_display, together with the wait
    		// status icon as image_display.
    		Intent intent = new Intent(activity.getApplicationContext(), PopUpActivity.class);
			intent.putExtra("text_display", result);
			intent.putExtra("image_display", R.drawable.status_ico_wait);
			activity.startActivity(intent);
    	}
    
    }

    protected final void onPreExecute() {
        activity.showDialog(2);
    }

    /**
     * The byte argument is ignored and only tells this package-visible overload apart from the
     * private constructor.
     */
    FeedbackTask(TabSettingsActivity tabsettingsactivity, byte ignored) {
        this(tabsettingsactivity);
    }
}
