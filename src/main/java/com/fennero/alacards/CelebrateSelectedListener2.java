package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class CelebrateSelectedListener2 implements AdapterView.OnItemSelectedListener {
    private SignupEmailActivity activity;
    private final String[] celebrations;

    CelebrateSelectedListener2(SignupEmailActivity activity, String[] celebrations) {
        this.activity = activity;
        this.celebrations = celebrations;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
        // celebrateIndex skips the initial selection callback; later picks copy the matching
        // celebrations entry, which must follow the spinner's order.
        if (activity.celebrateIndex > 0) {
            ((EditText) activity.findViewById(R.id.txtCelebrateTitle)).setText(celebrations[pos]);
        } else {
            activity.celebrateIndex++;
        }
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
