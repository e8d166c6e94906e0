package com.fennero.alacards;

import android.os.Bundle;
import android.view.View;

final class SubmitMemberClickListener implements android.view.View.OnClickListener {

	FormAddNewMember member;

	SubmitMemberClickListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onClick(View view) {
		// A new bundle on each click, so values from an earlier submit don't linger.
		member.bundle = new Bundle();
		member.bundle.putString("mToken", member.mToken);
		member.bundle.putString("newMemberCardId", member.newMemberCardId);
		member.bundle.putString("mStrID", member.mStrID);
		member.bundle.putString("type", "ADD_CARD_WITH_DYNAMIC_VARIABLES");
		// Build "name=value&name=value..." from the dynamic form fields
		String s = "";
		// Fields are looked up by their index as a string key ("0", "1", ...); inputTypes and
		// inputNames must hold every index.
		for (int i = 0; i < member.inputNames.size(); i++) {
			String s5 = (new StringBuilder(String.valueOf(i))).toString();
			String s6 = member.inputTypes.get(s5).toString();
			String s7 = member.inputNames.get(s5).toString();
			String s8 = "";
			// Type names compare ignoring case; an unknown type still sends its name, with an
			// empty value.
			if (s6.equalsIgnoreCase("input"))
				s8 = member.readFieldValue(member.inputField, s6, i);
			else if (s6.equalsIgnoreCase("inputn"))
				s8 = member.readFieldValue(member.numberInputField, s6, i);
			else if (s6.equalsIgnoreCase("select"))
				s8 = member.readFieldValue(member.selectSpinner, s6, i);
			else if (s6.equalsIgnoreCase("date"))
				s8 = member.readFieldValue(member.dateButton, s6, i);
			s = (new StringBuilder(String.valueOf(s))).append(s7).append("=")
					.append(s8).toString();
			// The separator goes only between pairs, e.g. two fields give "a=1&b=2".
			if (i < -1 + member.inputNames.size())
				s = (new StringBuilder(String.valueOf(s))).append("&")
						.toString();
		}

		member.bundle.putString("action", s);
		member.bundle.putString("step", member.step);
		member.bundle.putString("method", member.method);
		(new SubmitMemberTask(this, member)).execute(new Bundle[] {
				member.bundle });
	}
}
