/*
 * Spinner adapter for the new-member form that draws each string in Roboto-Regular from the app
 * assets, at a size scaled to screen width. getView styles the closed spinner and getDropDownView
 * styles each row of the open list. Both take the standard layout views from ArrayAdapter and cast
 * them to TextView. The constructor's int argument is ignored in favour of simple_spinner_item.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class TypefaceSpinnerAdapter extends ArrayAdapter<String> {

	private FormAddNewMember member;

	TypefaceSpinnerAdapter(FormAddNewMember formaddnewmember, Context context, int i, List list) {
		super(context, android.R.layout.simple_spinner_item , list);
		member = formaddnewmember;
	}

	@Override
	public final View getDropDownView(int i, View view, ViewGroup viewgroup) {
		View view1 = super.getDropDownView(i, view, viewgroup);
		member.getResources();
		DisplayMetrics displaymetrics = member.getResources().getDisplayMetrics();
		// Text size scaled from 14dp at a 320dp wide screen
		int j = (int) (displaymetrics.widthPixels / displaymetrics.density / 320.0F * 14.0F);
		// The typeface is loaded from assets again on every call.
		Typeface typeface = Typeface.createFromAsset(member.getAssets(), "Roboto-Regular.ttf");
		((TextView) view1).setTypeface(typeface);
		((TextView) view1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, j);
		((TextView) view1).setPadding(0, 10, 0, 10);
		return view1;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = super.getView(i, view, viewgroup);
		Typeface typeface = Typeface.createFromAsset(member.getAssets(), "Roboto-Regular.ttf");
		((TextView) view1).setTypeface(typeface);
		member.getResources();
		DisplayMetrics displaymetrics = member.getResources().getDisplayMetrics();
		// Same as the drop-down: a 360dp wide screen gives 360 / 320 * 14 = 15.75, cut to 15dp.
		int j = (int) (displaymetrics.widthPixels / displaymetrics.density / 320.0F * 14.0F);
		((TextView) view1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, j);
		return view1;
	}

}
