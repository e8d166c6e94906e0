package com.fennero.alacards;

import android.view.View;

final class MemberBackClickListener implements android.view.View.OnClickListener {

	private FormAddNewMember member;

	MemberBackClickListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onClick(View view) {
		// While the web form is shown, let its script decide how to go back
		if(member.webView.getVisibility() == android.view.View.VISIBLE) {
			// The page's myclick() result is raised as a JavaScript alert, so it reaches the
			// WebChromeClient's onJsAlert.
			member.webView.loadUrl("javascript:alert(myclick())");
		} else
			member.finish();
	}
}
