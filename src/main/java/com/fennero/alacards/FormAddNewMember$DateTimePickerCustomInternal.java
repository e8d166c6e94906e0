package com.fennero.alacards;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

public class FormAddNewMember$DateTimePickerCustomInternal extends DialogFragment implements
    DatePickerDialog.OnDateSetListener {

    private FormAddNewMember activity;

    public FormAddNewMember$DateTimePickerCustomInternal(
        FormAddNewMember activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog a() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(c.YEAR);
        int month = c.get(c.MONTH);
        int day = c.get(c.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android
     *      .widget.DatePicker, int, int, int)
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
        int dayOfMonth) {
        final Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        DateFormat mDateFormat = DateFormat
            .getDateInstance(DateFormat.SHORT);
        activity.setDateText(c.getTime());
    }

}
