/*
 * Stand-in for the GCM sample activity com.example.push.notification.NotificationReceiver: the screen
 * a tapped notification opens; it has nothing to show.
 */
package com.example.push.notification;

import android.app.Activity;

public class NotificationReceiver extends Activity {
}
