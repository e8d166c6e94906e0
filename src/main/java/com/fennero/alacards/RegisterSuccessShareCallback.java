package com.fennero.alacards;

import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completion handler for the registration share post. It updates activity.published and shows a
 * toast.
 */
final class RegisterSuccessShareCallback implements Request.Callback
{
    RegisterSuccessShareCallback(RegisterSuccessShareListener parent)
    {
        this.parent = parent;
    }

    private RegisterSuccessShareListener parent;

    @Override
    public final void onCompleted(Response response)
    {
        // Reading "id" only checks for its presence. Clearing published here is overridden by the
        // error check below.
        try {
            JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
            graphResponse.getString("id");
        } catch (JSONException exception) {
            parent.activity.published = false;
        } catch (Exception exception) {
            exception.printStackTrace();
            parent.activity.published = false;
        }

        // The final value of published depends only on getError(). False re-enables sharing; true blocks
        // further posts.
        FacebookRequestError error = response.getError();
        if (error != null) {
            Toast.makeText(parent.activity,
                           parent.activity.getString(R.string.fb_post_fail),
                           Toast.LENGTH_SHORT).show();
            parent.activity.published = false;
        } else {
            parent.activity.published = true;
            Toast.makeText(parent.activity,
                           parent.activity.getString(R.string.fb_post_success),
                           Toast.LENGTH_LONG).show();
        }
    }
}
