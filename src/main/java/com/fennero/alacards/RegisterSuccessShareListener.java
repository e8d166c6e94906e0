/*
 * Share button on the registration success screen, which needs an active Facebook session. If the
 * session lacks any publish permission, it marks a request pending and asks for them. Otherwise it
 * posts a fixed message, link and picture to the user's feed, at most once while published is set.
 * The post runs through RequestAsyncTask, and RegisterSuccessShareCallback sets the final
 * published value from the response. With no active session the click does nothing.
 */
package com.fennero.alacards;

import android.os.Bundle;
import android.view.View;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.util.List;

final class RegisterSuccessShareListener implements View.OnClickListener
{
    RegisterSuccessShareListener(RegisterSuccessActivity activity)
    {
        this.activity = activity;
    }

    RegisterSuccessActivity activity;

    @Override
    public final void onClick(View v)
    {
        Session session = Session.getActiveSession();
        if (session != null) {
            List<String> permissions = session.getPermissions();
            // XOR with true negates isSubsetOf: if any publish permission is missing, this click
            // only requests permissions and posts nothing.
            if (activity.isSubsetOf(RegisterSuccessActivity.publishPermissions,
                                                       permissions) ^ true) {
                // The pending flag is set before the request so it is already true when the
                // session reports back.
                RegisterSuccessActivity.setPermissionPending(activity, true);
                Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(
                        activity, RegisterSuccessActivity.publishPermissions);
                try {
                    session.requestNewPublishPermissions(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed permission request clears activity.permissionPending.
                    activity.permissionPending = false;
                }
            } else {
                Bundle params = new Bundle();
                params.putString("name", "alaCards");
                params.putString("message",
                                 activity.getString(R.string.signin_to_wall));
                params.putString("description",
                                 activity.getString(R.string.signin_to_wall_desc));
                params.putString("link",
                                 "https://play.google.com/store/apps/details?id=com.fennero.alacards");
                params.putString("picture",
                                 "http://server.example/img/app.png");
                // The callback is given this listener and reaches the activity through its
                // package-visible activity field.
                RegisterSuccessShareCallback callback = new RegisterSuccessShareCallback(this);
                // published blocks a second post while one is pending or has succeeded. The callback
                // clears it on failure so the user can retry.
                if (!activity.published) {
                    Request request = new Request(session,
                                                  "me/feed",
                                                  params,
                                                  HttpMethod.POST,
                                                  callback);
                    RequestAsyncTask task = new RequestAsyncTask(request);
                    task.execute(new Void[]{});
                    // published is set as soon as the task starts, before any response; the
                    // callback later sets its final value.
                    activity.published = true;
                }
            }
        }
    }
}
