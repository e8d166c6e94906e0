/*
 * Forgot-password link on sign-in: each click builds a new title-less dialog in activity.dialog,
 * which cancels on an outside touch. It scales the email field's text to the screen width and
 * wires the save and close buttons. Those listeners read the dialog back through this listener's
 * activity field.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

final class SignInForgotPasswordDialogListener implements View.OnClickListener
{
    SignInForgotPasswordDialogListener(SignIN activity)
    {
        this.activity = activity;
    }

    final SignIN activity;

    public final void onClick(View v)
    {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        activity.dialog = new Dialog(activity);
        // The feature must be requested before setContentView.
        activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.dialog.setContentView(R.layout.forgotpassword);
        activity.dialog.setCanceledOnTouchOutside(true);
        EditText emailField = (EditText) activity.dialog
                                                   .findViewById(R.id.edtEmailForgotPassword);
        // getTextSize returns pixels, so dividing by density gives dp; for example, 42 px at
        // density 3 is 14 dp.
        float originalTextSize = emailField.getTextSize() / outMetrics.density;
        // Screen width in dp. For example, 1080 px at density 3 is 360 dp, so 14 dp text is scaled
        // by 360/320 = 1.125 to 15.75 dp; widths under 320 dp keep a factor of 1.
        float originalDpIntWidth = outMetrics.widthPixels / outMetrics.density;
        // Scale the text with the screen width, but never below its original size
        float textSize = originalTextSize
                * ((originalDpIntWidth < 320.0F) ? 1.0F : originalDpIntWidth / 320.0F);
        if (textSize < originalTextSize) textSize = originalTextSize;
        // COMPLEX_UNIT_DIP matches the dp value computed above.
        emailField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        emailField.setBackgroundResource(android.R.drawable.edit_text);
        ImageButton saveButton = (ImageButton) activity.dialog
                                                       .findViewById(R.id.btnSave);
        // The save listener validates the email and starts the server request, and the close
        // listener dismisses the dialog.
        saveButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
        activity.dialog.show();
        ImageButton closeButton = (ImageButton) activity.dialog
                                                        .findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ForgotPasswordCloseListener(this));
    }
}
