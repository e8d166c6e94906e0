/*
 * Yes/no confirmation pop-up that shows the text_display extra, or the error string when it is
 * empty. The buttons go to CardConfirmClickListener and CardCloseClickListener, and back does
 * nothing, so the user must choose one of them.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopUpBackActivateCard extends Activity {
	
	private ImageView yesButton;
	private ImageView noButton;
	private String text;
	Intent intent;
	
	/**
	 * Left empty so the back key cannot dismiss the prompt.
	 */
	@Override 
	public void onBackPressed() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.response_window_personal);
		
		intent = getIntent();

        text = getIntent().getExtras().getString("text_display");
        
        if (text.length() == 0) {
        	text = this.getString(R.string.error);
        }
        
        yesButton = (ImageView) findViewById(R.id.btnYes);
        noButton = (ImageView) findViewById(R.id.btnNo);
        
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 10dp is cast to whole px, then multiplied by the width in dp over 320 with no lower
        // bound, so it also shrinks on narrow screens. Example: a 360dp screen at density 3 gives
        // 30 px times 1.125, which is 33.75, cast to 33.
        float padding = (int)(10 * metrics.density);
    	float newPadding = padding * (metrics.widthPixels / metrics.density /320);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.ress_pro);
   
        layout.getLayoutParams();
        layout.setPadding((int) newPadding, (int) newPadding, (int) newPadding, (int) newPadding);
        
        RelativeLayout.LayoutParams yesParams = (RelativeLayout.LayoutParams)yesButton.getLayoutParams();
        // Only the yes button gets a right margin; both buttons get the same top and bottom
        // margin.
        yesParams.setMargins(0, (int) newPadding, (int) newPadding, (int) newPadding);
        
        RelativeLayout.LayoutParams noParams = (RelativeLayout.LayoutParams)noButton.getLayoutParams();
        noParams.setMargins(0, (int) newPadding, 0, (int) newPadding);
		
        yesButton.setOnClickListener(yesListener);
        noButton.setOnClickListener(noListener);

		TextView txtMessage = (TextView) findViewById(R.id.txtResult);
        txtMessage.setText(text);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		android.support.v4.app.a.a(this.findViewById(R.id.response_window_personal));

        System.gc();
	}
	
    /**
     * Created with the instance fields, before onCreate runs, so both listeners are ready when
     * attached.
     */
    private View.OnClickListener noListener = new CardCloseClickListener(this);
    private View.OnClickListener yesListener = new CardConfirmClickListener(this);
    
}
