/*
 * Completion handler for a Facebook post from the add-card success popup: it sets
 * activity.published and shows a long success toast when the response has no error.
 */
package com.fennero.alacards;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PopupAddCardSuccessPostCallback implements Request.Callback
{
    PopupAddCardSuccessPostCallback(PopupAddCardSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupAddCardSuccessActivity activity;

    @Override
    public final void onCompleted(Response response)
    {
        // Reading "id" only checks that it is present. A null graph object or a missing id sets
        // published to false, but the error check below overwrites it.
        try {
            JSONObject graphResponse = response.getGraphObject()
                                               .getInnerJSONObject();
            graphResponse.getString("id");
            activity.published = true;
        } catch (JSONException e) {
            activity.published = false;
        } catch (Exception e) {
            e.printStackTrace();
            activity.published = false;
        }

        // The final published value depends only on getError(): null means true plus the toast,
        // and any error means false with no toast.
        FacebookRequestError error = response.getError();
        if (error != null) activity.published = false;
        else {
            activity.published = true;
            Toast.makeText(activity.getApplicationContext(),
                           activity.getString(R.string.fb_post_success),
                           Toast.LENGTH_LONG).show();
        }
    }
}
