/*
 * Handles a tap on one category button, choosing what to do by the category name stored at its
 * position. "Own Card" opens the add-own-card activity with token and user id. "My Wish List"
 * builds and shows a wish dialog from the feedback layout. Any other name opens the card list
 * filtered by that category's id inside the add-card tab group.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

final class CategoryClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the wish dialog's submit and close listeners reach the activity through
	 * it.
	 */
	final CategoryAdapter adapter;
	/**
	 * The constructor always sets this to position; the list branch reads it for the category
	 * extras.
	 */
	private int index;
	private final int position;

	@Override
	public final void onClick(View view) {
		if ("Own Card".equals(this.adapter.names[position])) {
			Intent localIntent = new Intent(this.adapter.context,
					AddOwnCardDialogActivity.class);
			localIntent.putExtra("token", this.adapter.activity.getToken());
			localIntent.putExtra("user_id", this.adapter.activity.userId);
			this.adapter.activity.startActivity(localIntent);
		} else if ("My Wish List".equals(this.adapter.names[position])) {

			// The dialog is created on the activity's getParent() context and kept in
			// activity.wishDialog, so WishSubmitClickListener and FeedbackDismissListener act on
			// this same instance.
			this.adapter.activity.wishDialog = new Dialog(
					this.adapter.activity.getParent());
			this.adapter.activity.wishDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.adapter.activity.wishDialog
					.setContentView(R.layout.feedback);
			this.adapter.activity.wishDialog.setCanceledOnTouchOutside(true);
			RatingBar ratingView = (RatingBar) adapter.activity.wishDialog
					.findViewById(R.id.ratingBar);
			// The feedback layout is reused for wishes: the rating is hidden and the title and
			// hint are replaced.
			ratingView.setVisibility(View.GONE);

			TextView textView = (TextView) adapter.activity.wishDialog
					.findViewById(R.id.txtFeedbackName);
			textView.setText("My Wish List");

			EditText editText = (EditText) adapter.activity.wishDialog
					.findViewById(R.id.edtContent);
			editText.setHint(R.string.feedback_wishlist);

			ImageButton submitButton = (ImageButton) adapter.activity.wishDialog
					.findViewById(R.id.btnSave);
			submitButton.setOnClickListener(new WishSubmitClickListener(this));

			ImageButton closeButton = (ImageButton) adapter.activity.wishDialog
					.findViewById(R.id.btnClose);
			closeButton.setOnClickListener(new FeedbackDismissListener(this));

			adapter.activity.wishDialog.show();
		} else {
			// filter card according to selected category
			Intent localIntent = new Intent(this.adapter.context,
					AddCardShowCardListActivity.class);
			localIntent.putExtra("token", adapter.activity.getToken());
			localIntent.putExtra("user_id", adapter.activity.userId);
			localIntent.putExtra("category", adapter.ids[index]);
			localIntent.putExtra("category_name", adapter.names[index]);
			// The list runs through the group's LocalActivityManager under the id "CardList", and
			// its decor view is pushed onto the group, so it appears inside the tab rather than as
			// a separate screen.
			View view2 = TabAddCardActivityGroup.instance
					.getLocalActivityManager()
					.startActivity(
							"CardList",
							localIntent.addFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			TabAddCardActivityGroup.instance.pushView(view2);
		}
	}

	CategoryClickListener(CategoryAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.index = position;
	}
}
