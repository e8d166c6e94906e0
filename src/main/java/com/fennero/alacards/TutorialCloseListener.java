/*
 * Closes the tutorial with RESULT_OK and the launch intent, dispatching "Refresh Disable" on the
 * EventBus before finishing.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class TutorialCloseListener implements OnClickListener{

	private TutorialActivity activity;
	
	TutorialCloseListener(TutorialActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, activity.launchIntent);
		EventBus eb = EventBus.getInstance();
		eb.dispatch("Refresh Disable", "");
		activity.finish();
	}

}
