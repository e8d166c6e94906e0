/*
 * Steps the six-page tutorial back by one page per tap, using the pageNumber field it shares with
 * TutorialNextListener. Each step updates the "n/6" label, the back and next buttons and the
 * background image for that page.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TutorialPrevListener implements OnClickListener{

	private TutorialActivity activity;
	
	TutorialPrevListener(TutorialActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		// Only pages 2 to 6 can step back, so pageNumber never drops below 1. For example, from
		// page 2 it becomes 1 and the label reads "1/6".
		if (activity.pageNumber >= 2){
		activity.pageNumber--;
		TextView pageNo=(TextView)activity.findViewById(R.id.txtPageNum);
		String pageText=Integer.valueOf(activity.pageNumber).toString()+"/6";
		pageNo.setText(pageText);
		// No case 6 is needed, since stepping back always lands on page 5 or lower. Each case
		// shows the next button again, undoing its hiding on page 6.
		switch(activity.pageNumber){
		
		// Page 1 hides the back button, in line with the guard above that blocks stepping below
		// page 1.
		case 1:
		
			// The back button is set invisible rather than disabled, so it keeps its layout space.
			ImageButton b1=(ImageButton)activity.findViewById(R.id.btnBack);
			b1.setVisibility(View.INVISIBLE);
			ImageButton b11=(ImageButton)activity.findViewById(R.id.btnNext);
			b11.setVisibility(View.VISIBLE);
			RelativeLayout r1=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r1.setBackgroundResource(R.drawable.tutorial_first);
			break;
		case 2:
			ImageButton b2=(ImageButton)activity.findViewById(R.id.btnBack);
			b2.setVisibility(View.VISIBLE);
			ImageButton b21=(ImageButton)activity.findViewById(R.id.btnNext);
			b21.setVisibility(View.VISIBLE);
			RelativeLayout r2=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r2.setBackgroundResource(R.drawable.tutorial_second);
			break;
		case 3:
			ImageButton b3=(ImageButton)activity.findViewById(R.id.btnBack);
			b3.setVisibility(View.VISIBLE);
			ImageButton b31=(ImageButton)activity.findViewById(R.id.btnNext);
			b31.setVisibility(View.VISIBLE);
			RelativeLayout r3=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r3.setBackgroundResource(R.drawable.tutorial_third);
			break;
		case 4:
			ImageButton b4=(ImageButton)activity.findViewById(R.id.btnBack);
			b4.setVisibility(View.VISIBLE);
			ImageButton b41=(ImageButton)activity.findViewById(R.id.btnNext);
			b41.setVisibility(View.VISIBLE);
			RelativeLayout r4=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r4.setBackgroundResource(R.drawable.tutorial_forth);
			break;
		case 5:
			ImageButton b5=(ImageButton)activity.findViewById(R.id.btnBack);
			b5.setVisibility(View.VISIBLE);
			ImageButton b51=(ImageButton)activity.findViewById(R.id.btnNext);
			b51.setVisibility(View.VISIBLE);
			RelativeLayout r5=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r5.setBackgroundResource(R.drawable.tutorial_fifth);
			break;

		}
		}
	}

}
