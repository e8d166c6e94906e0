/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.widget.FriendPickerFragment: lists the
 * signed-in user's friends (Graph "me/friends", named on this machine by facebook.friends, see
 * com.facebook.Request) to pick from.
 */
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerFragment extends PickerFragment<GraphUser> {

	public FriendPickerFragment() {
	}

	/** The SDK reads picker settings from these arguments; the stand-in has none to read. */
	public FriendPickerFragment(Bundle args) {
	}

	public void loadData(boolean forceReload) {
		// The request runs and waits on the calling thread, and only the first response's data
		// array is listed; the SDK's picker loads its friends in the background.
		Response response = new Request(Session.getActiveSession(), "me/friends", null, HttpMethod.GET, null)
				.executeAndWait();
		if (response.getError() != null) {
			reportError(new FacebookException(response.getError().getErrorMessage()));
			return;
		}
		JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
		List<GraphUser> friends = new ArrayList<GraphUser>();
		for (int i = 0; data != null && i < data.length(); i++) {
			friends.add(GraphObject.Factory.create(data.optJSONObject(i)));
		}
		setItems(friends);
	}
}
