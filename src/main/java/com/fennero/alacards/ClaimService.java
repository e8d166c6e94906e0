package com.fennero.alacards;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Background service that keeps the latest "warduptoken" from its start intents and runs a
 * ClaimSyncThread. The thread is built in onCreate and started by the first onStartCommand.
 * START_NOT_STICKY means the system does not restart the service after killing it unless intents
 * are pending.
 */
public class ClaimService extends IntentService {
	/**
	 * volatile, so a token written from a start command is visible to the sync thread that reads
	 * it.
	 */
	volatile String token;
	private ClaimSyncThread thread;
	
	public ClaimService(){
		super("Claim");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		token = extras.getString("warduptoken");
	}
	
	@Override
	public void onCreate() {
		Bundle extras = new Bundle();
		String tokenTemp = extras.getString("warduptoken");
		// Created once for the service's lifetime; it is started later, once a token is known.
		thread = new ClaimSyncThread(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent.getExtras();
		token = extras.getString("warduptoken");
		// The thread sends with the token, so it starts once the first token is read.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
		
		return START_NOT_STICKY;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle extras = intent.getExtras();
		String tokenTemp = extras.getString("warduptoken");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
	}
	
}
