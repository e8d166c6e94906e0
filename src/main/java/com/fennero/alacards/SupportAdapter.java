/*
 * List adapter for the support dialog. It keeps parallel label and value lists and shows each
 * label with an icon chosen by words in the label, hiding the icon when no word matches. getView
 * draws only the labels; SupportDialog reads its own title and URL lists when a row is clicked.
 */
package com.fennero.alacards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class SupportAdapter extends BaseAdapter {

    private Context context;
    /**
     * labels and values keep equal length, because addItems inserts into both at the same index.
     */
    private ArrayList<String> labels;
    private ArrayList<String> values;

    public SupportAdapter(SupportDialog supportDialog, Context context) {
        labels = new ArrayList<String>();
        values = new ArrayList<String>();
        this.context = context;
    }

    /**
     * newValues must be at least as long as newLabels. Inserting at index i puts new items ahead
     * of existing ones: existing [X] plus [A,B] gives [A,B,X].
     */
    public final void addItems(ArrayList<String> newLabels, ArrayList<String> newValues) {
        int i = 0;
        // The loop is bounded by newLabels.size(), so any extra entries in newValues are ignored.
        while (i < newLabels.size()) {
            labels.add(i, newLabels.get(i));
            values.add(i, newValues.get(i));
            i = i + 1;
        }
    }

    public final int getCount() {
        // The row count follows labels.
        return labels.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int index, View view, ViewGroup parent) {
        InfoItemHolder holder;
        // A new row caches its views in an InfoItemHolder stored as the tag; the second setTag
        // replaces the index, so a recycled row always yields a holder.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.merchant_tab_info_item, parent, false);
            holder = new InfoItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.ivIconInfo);
            holder.text = (TextView) view.findViewById(R.id.tvTextInfo);
            view.setTag(index);
            view.setTag(holder);
        } else {
            holder = (InfoItemHolder) view.getTag();
        }
        holder.text.setText(labels.get(index));
        // Matching is a case-sensitive substring check in this order, so a label containing both
        // Call and Email gets the call icon; for example, "Call us" gets butt_call.
        if (labels.get(index).contains("Call")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_call));
        } else if (labels.get(index).contains("Email")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_mail));
        } else if (labels.get(index).contains("Facebook")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_facebook_s));
        } else if (labels.get(index).contains("Twitter")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_twitter));
        } else if (labels.get(index).contains("Web")) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_goto_web));
        } else {
            // Labels containing none of the five words show text only.
            holder.icon.setVisibility(View.GONE);
        }
        return view;
    }
}
