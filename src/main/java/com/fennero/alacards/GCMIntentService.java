/*
 * Turns an incoming push message into a system notification. onMessage reads the message text and
 * title, plus an optional merchant id and type that default to an empty string and 9. Only when
 * both text and title are non-empty does it store the text in AppPrefs, copy the type and merchant
 * id into the shared SearchState, and post a notification whose tap opens SplashLanguage.
 */
package com.fennero.alacards;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.example.push.notification.NotificationReceiver;
import com.elmevel.intouch.alacards.data.SearchState;

public class GCMIntentService extends com.example.push.notification.GCMIntentService
{
    @Override
    protected final void onMessage(Context context, Intent intent)
    {
        String pesan = intent.getStringExtra("pesan");
        // getExtras() is used directly here, so an intent without extras throws before the checks
        // below.
        String judul = intent.getExtras().getString("title");
        String merchantId="";
        String typeMerchant="9";
        
        if (intent.getStringExtra("merchantid") != null) {
        	merchantId=intent.getStringExtra("merchantid");	
        }
        if (intent.getStringExtra("type") != null) {
        	typeMerchant=intent.getStringExtra("type");	
        }
        
        if (pesan != null && judul != null && !pesan.equals("")
                && !judul.equals(""))
        {
        	AppPrefs.saveMessageFromPush(context, pesan);
        	Intent intentLanguage = new Intent(context, SplashLanguage.class);
			intentLanguage.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intentLanguage.putExtra("typePush", typeMerchant);
			intentLanguage.putExtra("merchantid",  merchantId);
			// SearchState is a shared singleton, so these values are set as soon as the message
			// arrives, before any tap, and a later push overwrites them.
			SearchState.getInstance().setCategoryId(typeMerchant);
			SearchState.getInstance().setQuery(merchantId);
			// The parent chain declared for wardUPMain is placed beneath the SplashLanguage intent
			// in the task the notification opens.
			android.support.v4.app.TaskStackBuilder stackBuilder = android.support.v4.app.TaskStackBuilder.from(context);
	        stackBuilder.addParentStack(wardUPMain.class);
	        stackBuilder.addNextIntent(intentLanguage);
	        // With request code 0 and FLAG_UPDATE_CURRENT, a newer push replaces the extras of the
	        // existing pending intent, so the latest type and merchant id are delivered;
	        // FLAG_ONE_SHOT lets the intent fire only once.
	        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	        
	       	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
    	    PendingIntent contentIntent2 = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

    	        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

    	        builder.setContentTitle(intent.getExtras().getString("title"));
    	        builder.setContentText(pesan);
    	        builder.setSmallIcon(R.drawable.ic_launcher);
    	        builder.setContentIntent(contentIntent);
    	       
    	        Notification notifikasi = builder.getNotification();
    	        
    	        notifikasi.defaults |= Notification.DEFAULT_SOUND;
    	        // Close the notification after it's selected by the user.
    	        notifikasi.flags |= Notification.FLAG_AUTO_CANCEL;
    	        // The notification id is always 0, so each new message replaces the one already
    	        // shown instead of adding another.
    	        nm.notify(0, notifikasi);
    	        
        }
    }
}
