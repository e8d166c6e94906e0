/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.widget.PickerFragment: a list of graph
 * objects to pick from (several at once), under an optional title bar whose Done button reports the
 * end of picking.
 */
package com.facebook.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.FacebookException;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

public abstract class PickerFragment<T extends GraphObject> extends Fragment {

	public interface OnErrorListener {
		void onError(PickerFragment<?> fragment, FacebookException error);
	}

	public interface OnDoneButtonClickedListener {
		void onDoneButtonClicked(PickerFragment<?> fragment);
	}

	private OnErrorListener onErrorListener;
	private OnDoneButtonClickedListener onDoneButtonClickedListener;
	private boolean showTitleBar = true;
	private final List<T> items = new ArrayList<T>();
	private ListView listView;

	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener listener) {
		onDoneButtonClickedListener = listener;
	}

	public void setShowTitleBar(boolean showTitleBar) {
		this.showTitleBar = showTitleBar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		if (showTitleBar) {
			Button done = new Button(getActivity());
			done.setText("Done");
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onDoneButtonClickedListener != null) {
						onDoneButtonClickedListener.onDoneButtonClicked(PickerFragment.this);
					}
				}
			});
			layout.addView(done);
		}
		listView = new ListView(getActivity());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		layout.addView(listView);
		showItems();
		return layout;
	}

	final void setItems(List<T> loaded) {
		items.clear();
		items.addAll(loaded);
		showItems();
	}

	final void reportError(FacebookException error) {
		if (onErrorListener != null) {
			onErrorListener.onError(this, error);
		}
	}

	private void showItems() {
		if (listView == null) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (T item : items) {
			// Each row shows only the object's name property as plain text, without the pictures
			// the SDK's picker shows.
			names.add(String.valueOf(item.getProperty("name")));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_multiple_choice, names));
	}
}
