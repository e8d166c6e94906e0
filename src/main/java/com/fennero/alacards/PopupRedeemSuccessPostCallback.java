/*
 * Completion handler for a Facebook post from the redeem success popup. It sets
 * activity.postedToWall and shows a success or failure toast. The first block's flag changes are
 * always overwritten by the error check that follows.
 */
package com.fennero.alacards;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class PopupRedeemSuccessPostCallback implements Request.Callback
{
    PopupRedeemSuccessPostCallback(PopupRedeemSuccessActivity activity)
    {
        this.activity = activity;
    }

    private PopupRedeemSuccessActivity activity;

    @Override
    public final void onCompleted(Response response)
    {
        // postedToWall is set true first and cleared only if the graph object is missing or has no
        // "id"; a null graph object fails as a general Exception.
        try {
            activity.postedToWall = true;
            JSONObject graphResponse = response.getGraphObject()
                                               .getInnerJSONObject();
            graphResponse.getString("id");
        } catch (JSONException e) {
            activity.postedToWall = false;
        } catch (Exception e) {
            activity.postedToWall = false;
            e.printStackTrace();
        }

        FacebookRequestError error = response.getError();
        // The outcome depends only on getError(): null gives true and a long success toast, and
        // any error gives false and a short failure toast.
        if (error == null) {
            activity.postedToWall = true;
            Toast.makeText(activity.getApplicationContext(),
                           activity.getString(R.string.fb_post_success),
                           Toast.LENGTH_LONG).show();
        } else {
            activity.postedToWall = false;
            Toast.makeText(activity.getApplicationContext(),
                           activity.getString(R.string.fb_post_fail),
                           Toast.LENGTH_SHORT).show();
        }
    }
}
