/*
 * Shows a six-page tutorial starting at page 1, with back, next and close buttons whose listeners
 * are built with this activity when it is constructed.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class TutorialActivity extends Activity 
{
	/**
	 * The intent that started this activity, saved in onCreate.
	 */
	Intent launchIntent;
	int pageNumber = 1;
	
	private View.OnClickListener backListener = new TutorialPrevListener(this);
	private View.OnClickListener nextListener = new TutorialNextListener(this);
	private View.OnClickListener closeListener = new TutorialCloseListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		
		launchIntent = getIntent();
		
		final TextView pageNo = (TextView) findViewById(R.id.txtPageNum);
		// Displays the current page over the fixed total, "1/6" on start.
		pageNo.setText(((Integer)pageNumber).toString() + "/6");
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(backListener);
		
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(nextListener);
		
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(closeListener);
	}
}
