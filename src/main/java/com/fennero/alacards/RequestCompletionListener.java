/*
 * Handles completion of a Facebook Graph request by toasting either the request's error message or
 * the user id read from its graph object.
 */
package com.fennero.alacards;

import android.content.Context;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestCompletionListener implements Request.Callback
{
	private MainFragment fragment;
	
	RequestCompletionListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCompleted(Response response)
	{
		// If the response carries no "id", or no graph object as a failed request does, userId
		// stays null.
		JSONObject innerJson = response.getGraphObject() == null ? new JSONObject() : response.getGraphObject().getInnerJSONObject();
		
		String userId = null;
		
		try
		{
			userId = innerJson.getString("id");
		}
		catch (JSONException e)
		{
			String message = "JSON error " + e.getMessage();
		}
		
		// The error check comes after parsing, so an error's message wins over any id that was
		// found.
		FacebookRequestError error = response.getError();
		
		if (error != null)
		{
			// getActivity() returns null once the fragment is detached, which makes this call
			// throw; the same holds in the branch below.
			Context errorContext = this.fragment.getActivity().getApplicationContext();
			String errorMessage = error.getErrorMessage();
			Toast.makeText(errorContext, errorMessage, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Context context = this.fragment.getActivity().getApplicationContext();
			// A successful request shows the id in a long toast.
			Toast.makeText(context, userId, Toast.LENGTH_LONG).show();
		}
	}
}
