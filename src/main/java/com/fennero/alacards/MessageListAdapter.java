/*
 * List adapter for the message tab. setMessages sets the list and its count together, and getCount
 * reports that count. getView fills one row per message: it loads the logo through the activity's
 * imageLoader, sets the margins, writes the merchant name and text, formats the time, and attaches
 * a MessageClickListener2.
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

final class MessageListAdapter extends BaseAdapter {
    TabMessageActivity activity;
    /**
     * Must equal messages.size(); it starts at 0, so no row is requested before setMessages runs.
     */
    int count;
    private Context context;
    /**
     * Null until setMessages is called.
     */
    ArrayList<AddressInfo> messages;

    public MessageListAdapter(TabMessageActivity activity, Context context) {
        super();
        this.count = 0;
        this.messages = null;
        this.activity = activity;
        this.context = context;
    }

    // Replaces the adapter's message list and its item count.
    static void setMessages(MessageListAdapter adapter, ArrayList messages) {
        // Count and list are set together so getView never indexes past the list.
        adapter.count = messages.size();
        adapter.messages = messages;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        // Every position returns 0, so callers cannot get a message back through this adapter.
        return Integer.valueOf(0);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The inflater is only used when no recycled row is passed in.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.messages_list_layout, parent, false);
        } else {
            view = convertView;
        }
        AddressInfo message = this.messages.get(position);
        ImageView imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        this.activity.imageLoader.load(message.getDistrict(), imgLogo);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        // With density 2.0, paddingSize is (int)(5 × 2.0) = 10 px.
        int paddingSize = (int) (5.0f * displayMetrics.density);
        // Scales the padding by screen width in dp over 320. For example, 720 px at density 2.0 is
        // 360 dp, and 360 / 320 × 10 = 11.25, which truncates to 11 px on every side.
        int padding = (int) (displayMetrics.widthPixels / displayMetrics.density / 320.0f * paddingSize);
        RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        imgLp.setMargins(padding, padding, padding, padding);
        TextView txtMerchantName = (TextView) view.findViewById(R.id.txtMerchantName);
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        txtMerchantName.setText(message.getStreet());
        txtMessage.setText(message.getCity());
        String dateStr = message.getTime();
        // A value of 10 characters or fewer, such as a bare yyyy-MM-dd date, gets " 23:59:59"
        // added so it parses as the end of that day.
        if (message.getTime().length() < 11) {
            dateStr = dateStr + " 23:59:59";
        }
        // Starts at the current time, so if parsing fails the row shows the current time.
        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.txtDateTime)).setText(new SimpleDateFormat("dd-MMM HH:mm").format(calendar.getTime()));
        // The tag records the row's position, which a reused view overwrites on each call.
        view.setTag(Integer.valueOf(position));
        view.setOnClickListener(new MessageClickListener2(this, message));
        return view;
    }
}
