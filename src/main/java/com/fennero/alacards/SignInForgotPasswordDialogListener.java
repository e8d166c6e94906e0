package com.fennero.alacards;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Builds a new forgot-password dialog on each click and stores it in activity.dialog.
 */
final class SignInForgotPasswordDialogListener implements View.OnClickListener
{
    SignInForgotPasswordDialogListener(SignIN activity)
    {
        this.activity = activity;
    }

    final SignIN activity;

    public final void onClick(View paramView)
    {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        activity.dialog = new Dialog(activity);
        // The feature must be requested before setContentView.
        activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.dialog.setContentView(R.layout.forgotpassword);
        activity.dialog.setCanceledOnTouchOutside(true);
        EditText localEditText = (EditText) activity.dialog
                                                   .findViewById(R.id.edtEmailForgotPassword);
        // getTextSize() is in px; dividing by density gives dp. Example: 48px at density 3.0 is
        // 16dp.
        float originalTextSize = localEditText.getTextSize() / outMetrics.density;
        // Example: 1080px wide at density 3.0 is 360dp, so the factor is 1.125 and 16dp becomes
        // 18dp.
        float originalDpIntWidth = outMetrics.widthPixels / outMetrics.density;
        // Scale the text with the screen width, but never below its original size
        float f2 = originalTextSize
                * ((originalDpIntWidth < 320.0F) ? 1.0F : originalDpIntWidth / 320.0F);
        if (f2 < originalTextSize) f2 = originalTextSize;
        // COMPLEX_UNIT_DIP matches the dp value computed above.
        localEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f2);
        localEditText.setBackgroundResource(android.R.drawable.edit_text);
        ImageButton saveButton = (ImageButton) activity.dialog
                                                       .findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
        // The close button is wired after show(). Both buttons exist once setContentView has run.
        activity.dialog.show();
        ImageButton closeButton = (ImageButton) activity.dialog
                                                        .findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ForgotPasswordCloseListener(this));
    }
}
