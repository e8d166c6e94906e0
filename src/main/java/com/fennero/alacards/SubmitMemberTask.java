/*
 * RequestTask subclass that shows the form's progress dialog 3 before the request, then closes it
 * on the reply and ends the form with a result built from the reply's code and desc. Code "0"
 * returns RESULT_OK with desc as the message. Code "99" returns result 99, and any other code
 * returns result 29, both with state and message extras.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elmevel.intouch.alacards.api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitMemberTask extends RequestTask {

	private SubmitMemberClickListener owner;


	SubmitMemberTask(SubmitMemberClickListener submitmemberclicklistener, Context context) {
		super(context);
		owner = submitmemberclicklistener;
	}

	@Override
	protected final void handleResult(JSONObject jsonobject) {
		String code;
		String desc;
		try {
			// Dismissing throws if dialog 3 is not showing; the exception is logged and handling
			// continues.
			owner.member.dismissDialog(3);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			code = jsonobject.getString("code");
			desc = jsonobject.getString("desc");
			if (code.equalsIgnoreCase("0")) {
				Intent intent = new Intent();
				intent.putExtra("message", "" + desc);
				owner.member.setResult(Activity.RESULT_OK, intent);
				owner.member.finish();
			} else if (code.equalsIgnoreCase("99")) {
				Intent intent = new Intent();
				intent.putExtra("state", "" + code);
				intent.putExtra("message", "" + desc);
				owner.member.setResult(99, intent);
				owner.member.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("state", "" + code);
				intent.putExtra("message", "" + desc);
				owner.member.setResult(29, intent);
				owner.member.finish();
			}
			// The base handler runs only after the form has finished, and is skipped if code or
			// desc is missing.
			super.handleResult(jsonobject);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		owner.member.showDialog(3);
	}
}
