/*
 * Advances the six-page tutorial by one page per tap. pageNumber lives on the activity and is
 * shared with TutorialPrevListener, which steps it back. Both listeners must agree on the page
 * count and on which background each page uses. Each step updates the "n/6" label, the back and
 * next button visibility and the tutorial background.
 */
package com.fennero.alacards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TutorialNextListener implements OnClickListener{

	private TutorialActivity activity;
	
	TutorialNextListener(TutorialActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		// Only pages 1 to 5 can advance, so pageNumber never passes 6. For example, on page 5 it
		// becomes 6 and the label reads "6/6"; a further tap does nothing.
		if (activity.pageNumber <= 5 ){
		activity.pageNumber++;
		TextView pageNo=(TextView)activity.findViewById(R.id.txtPageNum);
		// The label is built from the new page number, so page 3 gives "3/6".
		String pageText=Integer.valueOf(activity.pageNumber).toString()+"/6";
		pageNo.setText(pageText);
		// There is no case 1 because a forward step always lands on page 2 or higher.
		switch(activity.pageNumber){
		
		
		// Leaving page 1 reveals the back button that TutorialPrevListener hides on page 1.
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
		// The last page hides the next button; its guard above would ignore a further tap anyway.
		case 6:
			ImageButton b6=(ImageButton)activity.findViewById(R.id.btnBack);
			b6.setVisibility(View.VISIBLE);
			ImageButton b61=(ImageButton)activity.findViewById(R.id.btnNext);
			b61.setVisibility(View.INVISIBLE);
			RelativeLayout r6=(RelativeLayout)activity.findViewById(R.id.tutorial);
			r6.setBackgroundResource(R.drawable.tutorial_sixth);
			break;

		}
		}
	}

}
