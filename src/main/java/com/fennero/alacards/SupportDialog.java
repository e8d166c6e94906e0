/*
 * Dialog listing support contacts for the card tab. onCreate sizes the window to the screen and
 * fills a SupportAdapter from the titles and urls lists. A tap starts a call, an email chooser or
 * a view intent for the matching URL, then cancels the dialog. titles and urls are read by
 * position, so their order must match the rows on screen.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class SupportDialog extends SupportDialog2 {

    private Context context;
    private SupportAdapter adapter2;
    private ListView listView2;
    private MerchantTabCard card;

    public SupportDialog(MerchantTabCard card, Context context, ArrayList titles, ArrayList urls) {
        super(card, context, titles, urls);
        this.card = card;
        this.context = context;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        super.setContentView(R.layout.merchant_tab_support);
        DisplayMetrics metrics = card.getResources().getDisplayMetrics();
        LinearLayout ll = (LinearLayout) findViewById(R.id.lv1);
        // Width is 250dp scaled by the screen's dp width over 320; at density 2 and 720 px wide,
        // 500 px times 360/320 gives 562.5, used as 562.
        int i = (int) (250 * metrics.density);
        float w = ((float) metrics.widthPixels / metrics.density / 320.0f) * i;
        ll.getLayoutParams().width = (int) w;
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText(card.getString(R.string.get_support));
        listView2 = (ListView) findViewById(R.id.lvSupport);
        adapter2 = new SupportAdapter(this, context);
        // Items are added only when titles is non-empty, and urls must be at least as long as
        // titles.
        if (titles.size() > 0) {
            adapter2.addItems(titles, urls);
        }
        listView2.setAdapter(adapter2);
        // The dialog itself receives row clicks through onItemClick below.
        listView2.setOnItemClickListener(this);
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The title match is exact but case-insensitive, so "Call" or "CALL" starts ACTION_CALL
        // with tel: plus the value; any title other than call or email, such as Facebook, opens
        // its URL with ACTION_VIEW.
        if (titles.get(position).equalsIgnoreCase("call")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + urls.get(position)));
            context.startActivity(intent);
        } else if (titles.get(position).equalsIgnoreCase("email")) {
            String url = urls.get(position);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            // EXTRA_EMAIL takes an array, so the single address is wrapped in one; the chooser
            // lets the user pick a mail app.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            card.startActivity(Intent.createChooser(emailIntent, "Select email application."));
        } else {
            Uri uri = Uri.parse(urls.get(position));
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(i);
        }
        View tabViewIcon = LayoutInflater.from(card).inflate(R.layout.tabs_bg, null);
        ((ImageView) tabViewIcon.findViewById(R.id.img)).setImageResource(R.drawable.ico_footer_support);
        // The dialog closes after any tapped row, once its intent has been started.
        cancel();
    }
}
