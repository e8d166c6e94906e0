/*
 * Message pop-up that shows the text_display extra, or the error string when it is empty, with an
 * optional image. Taps on the window or OK go to PopUpOkClickListener, and back returns RESULT_OK
 * with the launching intent.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopUpActivity extends Activity {
	
	/**
	 * Public so subclasses can show the same text on their own layout.
	 */
	public String text;
	Intent intent;
	private int imageResId = 0;
	
	 @Override 
	public void onBackPressed() {
		
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.response_window);
		
		intent = getIntent();

        text = getIntent().getExtras().getString("text_display");
        // getInt gives 0 when image_display is missing, and 0 means no image is set.
        imageResId = getIntent().getExtras().getInt("image_display");
        
        if (text.length() == 0) {
        	text = this.getString(R.string.error);
        }
        
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.response_window);
        layout.setOnClickListener(clickListener); 
        ImageView okButton = (ImageView) findViewById(R.id.btnOk);
        okButton.setOnClickListener(clickListener);
		TextView txtMessage = (TextView) findViewById(R.id.txtResult);
        txtMessage.setText(text);
        if (imageResId != 0) {
        	ImageView imgDisplay = (ImageView) findViewById(R.id.imgDisplay);
        	imgDisplay.setImageResource(imageResId);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		android.support.v4.app.a.a(this.findViewById(R.id.response_window));

        System.gc();
	}
	
    /**
     * Field initialisers run before onCreate, so this listener already exists when onCreate
     * attaches it.
     */
    private View.OnClickListener clickListener = new PopUpOkClickListener(this);
    
    
}
