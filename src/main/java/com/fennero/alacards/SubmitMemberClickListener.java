/*
 * Submit handler for the new-member form. It packs the token, card id, member id, step and method
 * into a Bundle stored on the form, builds the field string, and starts SubmitMemberTask with that
 * Bundle. The form's inputNames and inputTypes maps are keyed by each field's position as a string
 * ("0", "1", ...).
 */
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
		member.bundle = new Bundle();
		member.bundle.putString("mToken", member.mToken);
		member.bundle.putString("newMemberCardId", member.newMemberCardId);
		member.bundle.putString("mStrID", member.mStrID);
		member.bundle.putString("type", "ADD_CARD_WITH_DYNAMIC_VARIABLES");
		// Build "name=value&name=value..." from the dynamic form fields
		String action = "";
		for (int i = 0; i < member.inputNames.size(); i++) {
			// Keys are positions as strings, so the maps must hold every key from "0" to size-1; a
			// missing key makes toString throw on null.
			String key = (new StringBuilder(String.valueOf(i))).toString();
			String type = member.inputTypes.get(key).toString();
			String name = member.inputNames.get(key).toString();
			String value = "";
			// The field type picks which widget readFieldValue reads, and an unknown type sends an
			// empty value.
			if (type.equalsIgnoreCase("input"))
				value = member.readFieldValue(member.inputField, type, i);
			else if (type.equalsIgnoreCase("inputn"))
				value = member.readFieldValue(member.numberInputField, type, i);
			else if (type.equalsIgnoreCase("select"))
				value = member.readFieldValue(member.selectSpinner, type, i);
			else if (type.equalsIgnoreCase("date"))
				value = member.readFieldValue(member.dateButton, type, i);
			// Values are appended as they are; for example, fields first and city with values A
			// and B give "first=A&city=B".
			action = (new StringBuilder(String.valueOf(action))).append(name).append("=")
					.append(value).toString();
			// The separator is added after every field except the last.
			if (i < -1 + member.inputNames.size())
				action = (new StringBuilder(String.valueOf(action))).append("&")
						.toString();
		}

		member.bundle.putString("action", action);
		member.bundle.putString("step", member.step);
		member.bundle.putString("method", member.method);
		(new SubmitMemberTask(this, member)).execute(new Bundle[] {
				member.bundle });
	}
}
