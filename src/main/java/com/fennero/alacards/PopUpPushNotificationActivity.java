/*
 * Push pop-up built on PopUpActivity. The parent's onCreate reads the text and sets its own
 * layout, then popup_push replaces that layout, so the text is set again here and the use-voucher
 * button closes through PushPopupCloseListener.
 */
package com.fennero.alacards;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class PopUpPushNotificationActivity extends PopUpActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popup_push);
        ImageButton useNowButton = (ImageButton) findViewById(R.id.btnUseVoucher);
        useNowButton.setOnClickListener(useVoucherListener);
		TextView txtMessage = (TextView) findViewById(R.id.txtResult);
        txtMessage.setText(text);
	}
	
    private View.OnClickListener useVoucherListener = new PushPopupCloseListener(this);
}
