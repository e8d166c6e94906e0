package com.fennero.alacards;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows or hides the caution dialog from the activity's canRefresh flag; it touches views, so
 * it must run on the UI thread.
 */
final class CautionDialogToggler implements Runnable{

	
	private CardLoaderThread loader;

	CautionDialogToggler(CardLoaderThread loader){
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		// Hiding uses INVISIBLE rather than GONE, so the dialog keeps its layout space.
		if (this.loader.activity.canRefresh)
		{
			RelativeLayout r1=(RelativeLayout)loader.activity.findViewById(R.id.cautionDialog);
			r1.setVisibility(View.INVISIBLE);
		}
		else
		{
			RelativeLayout r2=(RelativeLayout)loader.activity.findViewById(R.id.cautionDialog);
			r2.setVisibility(View.VISIBLE);
		}
	}

}
