/*
 * Plain holder for one form field's texts; the constructor ignores its argument.
 */
package com.fennero.alacards;

final class FormFieldInfo {
	String title;
	String subtitle;
	String label;
	String placeholder;

	public FormFieldInfo(FormAddNewMember formaddnewmember) {
	}
}
