/*
 * List adapter for the merchant messages tab. It reads rows from the list held by
 * MerchantTabMessages, sizes margins for the screen width, fills in logo, text, sender and date,
 * and attaches a click listener to each row. The row count is kept separately in count and changes
 * only through setMessages, which sets the list and the count together.
 */
package com.fennero.alacards;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.AddressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class MessagesAdapter extends BaseAdapter {

    /**
     * The owning tab; its messages list is the data source, and its logoLoader loads the row
     * logos.
     */
    MerchantTabMessages messages;
    private Context context;
    /**
     * Number of rows reported to the ListView; stays 0 until setMessages runs.
     */
    int count;

    public MessagesAdapter(MerchantTabMessages messageTab, Context context) {
        this.count = 0;
        this.messages = messageTab;
        this.context = context;
    }

    /**
     * Sets count and the tab's list in one step; a null list throws at size() before either
     * changes.
     */
    static void setMessages(MessagesAdapter adapter, ArrayList list) {
        adapter.count = list.size();
        adapter.messages.messages = list;
    }

    public final int getCount() {
        return count;
    }

    public final Object getItem(int i) {
        return 0;
    }

    public final long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled view is reused when given, so every margin, text and listener below is set again
     * for each row.
     */
    public final View getView(int index, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.messages_list_layout, parent, false);
        }
        AddressInfo addressInfo = messages.messages.get(index);
        DisplayMetrics metrics = messages.getResources().getDisplayMetrics();
        // scale is the screen width in dp; for example, 1080 px at density 3 gives 360.
        float scale = metrics.widthPixels / metrics.density;
        float w = 5 * metrics.density;
        // w2 is the ratio to a 320dp baseline. At 360dp it is 1.125, so the 5dp logo margin of 15
        // px becomes 16.875, cast to 16.
        float w2 = scale / 320.0f;
        float w3 = w * w2;
        // Only scale the spacing up on screens wider than 320dp
        if (w3 < w || scale <= 320.0f) {
            w3 = w;
        }
        RelativeLayout.LayoutParams imgLogoLayoutParams = (RelativeLayout.LayoutParams) view
                .findViewById(R.id.imgLogo).getLayoutParams();
        imgLogoLayoutParams.setMargins((int) w3, (int) w3, (int) w3,
                (int) w3);
        float w4 = 10 * metrics.density;
        float w5 = w4 * w2;
        // The same rule applies to the 10dp message margin and the date padding; at 360dp and
        // density 3, 30 px becomes 33.75, used as 33.
        if (w5 < w4 || scale <= 320.0f) {
            w5 = w4;
        }
        RelativeLayout.LayoutParams txtMsgLayoutParams = (RelativeLayout.LayoutParams) ((CustomTextView) view
                .findViewById(R.id.txtMessage)).getLayoutParams();
        txtMsgLayoutParams.setMargins(0, 0, (int) w5, 0);
        float w6 = 10 * metrics.density;
        float w7 = w6 * w2;
        if (w7 < w6 || scale <= 320.0f) {
            w7 = w6;
        }
        ((CustomTextView) view.findViewById(R.id.txtDateTime)).setPadding(0, 0, 0, (int) w7);
        messages.logoLoader.displayImage(addressInfo.getDistrict(), (ImageView) view.findViewById(R.id.imgLogo));
        ((TextView) view.findViewById(R.id.txtMessage)).setText(addressInfo.getCity());
        ((TextView) view.findViewById(R.id.txtMerchantName)).setText(addressInfo.getStreet());
        // Strings shorter than 11 characters, such as a bare yyyy-MM-dd date, get an end-of-day
        // time so the pattern below can parse them.
        String dateStr = addressInfo.getTime();
        if (addressInfo.getTime().length() < 11) {
            dateStr = dateStr + " 23:59:59";
        }
        // If parsing fails, the calendar keeps the current time, so the row shows that instead of
        // the message date.
        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Shown as day, short month name and 24-hour time in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM HH:mm");
        ((TextView) view.findViewById(R.id.txtDateTime)).setText(formatter.format(calendar.getTime()));
        // The tag is the row index; the click listener holds its own AddressInfo and does not read
        // the tag.
        view.setTag(index);
        view.setOnClickListener(new MessageClickListener(this, addressInfo));
        return view;
    }
}
