/*
 * Shows one merchant message passed in through intent extras: logo, merchant name, subject, date,
 * an optional image and HTML content. The content goes into a WebView with a transparent
 * background and white text, with its font size adjusted to the screen width and density before
 * loading. The date is parsed and shown in a short day, month and time form.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MessageInfo extends WardupActivity {

	private Bundle extras;
	private String merchantName;
	private String merchantLogo;
	private String subject;
	private String content;
	private String image;
	private String date;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_info);
		
		// The extras are read with these keys as they stand, including msgSugject.
		extras = this.getIntent().getExtras();
		merchantLogo  = extras.getString("msgMerchantLogo");
		merchantName = extras.getString("msgMerchantName");
		subject = extras.getString("msgSugject");
		content = extras.getString("msgContent");
		date = extras.getString("msgDate");
		image = extras.getString("msgImage");
		
		// An empty logo string skips loading and leaves the layout's default image.
		if (!"".equals(merchantLogo)) {
			ImageView img = (ImageView)findViewById(R.id.imgMessageLogo);
			imageLoader.displayImage(merchantLogo, img);
		}
		
		// Splitting on newline and joining again drops trailing empty lines: "a\nb\n\n" splits
		// into two parts and comes back as "a\nb" once the final newline is cut.
		String[] lines = content.split("\n");
		String cons = "";

		WebView wv = (WebView)findViewById( R.id.wvMsgCon );
		
    	wv.getSettings().setJavaScriptEnabled(true);
    	wv.getSettings().setBuiltInZoomControls(false);
    	wv.getSettings().setSupportZoom(false);
    	wv.setInitialScale(100);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(Color.TRANSPARENT);
    	wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	
        WebSettings webSettings = wv.getSettings();
        Resources resource = this.getResources();
    	DisplayMetrics dm = resource.getDisplayMetrics();
        float screenWidth = dm.widthPixels / dm.density;
        float scale = screenWidth/320;

  
        // The default font size is scaled like the layout margins, never below the default and
        // unscaled at 320dp or narrower. It is then multiplied by 0.8 on wider screens, 1.3 on TV
        // density and 0.95 on extra-high density. Example: a default of 16 on a 411dp screen gives
        // 20.5, then 16.4, set as 16.
        float fontSize = webSettings.getDefaultFontSize();
        float newFontSize = fontSize * scale;
        
 
        if ((newFontSize < fontSize) || ((dm.widthPixels / dm.density) <= 320)) {
        	newFontSize = fontSize;
        }
        
       	if (scale > 1) {
       		newFontSize = (float) (newFontSize * 0.8);
       	}
   
    	
    	if (dm.densityDpi == DisplayMetrics.DENSITY_TV) {
    		newFontSize = (float) (newFontSize * 1.3);
    	}

    	if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
    		newFontSize = (float) (newFontSize * 0.95);
    	}
    	

        // Setting the minimum to the same value keeps the page's text from rendering smaller than
        // this size.
        webSettings.setDefaultFontSize((int)newFontSize);
        webSettings.setMinimumFontSize((int)newFontSize);

       	if (content.contains("\n")) {
       		for (int j = 0; j < lines.length; j++) {
       			
       			cons = cons + lines[j] + "\n";

       			
       		}
       		
       		cons = cons.substring(0, cons.length()-1);
       		// Plain lists and lists with a -15px left margin both end up with a 5% left margin;
       		// other list markup is left unchanged.
       		cons = cons.replace("<ol>", "<ol style=\"margin-left:5%\">");
       		cons = cons.replace("<ol style=\"margin-left:-15px\">", "<ol style=\"margin-left:5%\">");
       		cons = cons.replace("<ul>", "<ul style=\"margin-left:5%\">");
       		cons = cons.replace("<ul style=\"margin-left:-15px\">", "<ul style=\"margin-left:5%\">");
    		// The page is loaded with a null base URL, wrapped in a white font tag.
    		wv.loadDataWithBaseURL(null, "<html><head>" + 
	        		"<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>" +
	        		"<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes'>" +
	        		"</head><body><font color='white'>" + cons + "</color></body></html>", "text/html", "UTF-8", null);
       	} else {
       		
       		content = content.replace("<ol>", "<ol style=\"margin-left:5%\">");
       		content = content.replace("<ol style=\"margin-left:-15px\">", "<ol style=\"margin-left:5%\">");
       		content = content.replace("<ul>", "<ul style=\"margin-left:5%\">");
       		content = content.replace("<ul style=\"margin-left:-15px\">", "<ul style=\"margin-left:5%\">");
       		
    		wv.loadDataWithBaseURL(null, "<html><head>" + 
	        		"<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>" +
	        		"<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes'>" +
	        		"</head><body><font color='white'>" + content + "</color></body></html>", "text/html", "UTF-8", null);
       	}
		
	        
	    ((TextView)findViewById( R.id.txtMsgMerchantName )).setText(merchantName);
	    ((TextView)findViewById( R.id.txtMessageSubject )).setText( subject );
    	
		String dateTime = date;
		// A date shorter than 11 characters, such as a 10-character date-only value, is taken as
		// the end of that day by appending 23:59:59.
		if (date.length() < 11) {
			dateTime = date + " 23:59:59";
		}
		
		// The calendar starts at the current time, so if parsing fails, the message shows the
		// current time.
		Calendar end = new GregorianCalendar();
	   	
		try {
				end.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
		
		} catch (ParseException e) {
				e.printStackTrace();
		}

	 	SimpleDateFormat collectDate = new SimpleDateFormat("dd-MMM HH:mm");

	 	((TextView)findViewById( R.id.txtMsgDate )).setText( collectDate.format(end.getTime()));	    
	    
		ImageView messageGraphic = (ImageView)findViewById(R.id.imgMessageGraphic);
		// An empty image string hides the graphic so it takes no space.
		if (!"".equals(image)) {
			imageLoader.displayImage(image, messageGraphic);
		} else {
			messageGraphic.setVisibility(View.GONE);
		}
		((ImageButton)findViewById(R.id.btnBack)).setOnClickListener(new CloseClickListener(this));
	}
	
	   @Override
	    protected Dialog onCreateDialog(int id) {

	        Dialog progressDialog;
	        // Id 0 builds a refreshing-message progress dialog, sized the same way as the voucher
	        // tab's dialog.
	        if (id == 0) {
	 	       SpannableString msg = new SpannableString(this.getString(R.string.refreshing_message ));

	   	        TypedValue outValue = new TypedValue();
		        getResources().getValue(R.dimen.p_dialog, outValue, true);
		        float textSize = outValue.getFloat();
		        msg.setSpan(new RelativeSizeSpan(textSize), 0, msg.length(), 0);
		        
	        	ProgressDialog dialog = new ProgressDialog(this);
	            dialog.setMessage(msg);
	            progressDialog = dialog;
	        } else {
	            progressDialog = super.onCreateDialog(id);
	        }

	        return progressDialog;
	    }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			android.support.v4.app.a.a(findViewById(R.id.message_info));
			
			System.gc();
		}

	    
	    @Override
	    protected void onPause() {

	        super.onPause();
	        
	    }

	    
	    @Override
	    protected void onResume() {

	        super.onResume();
	    }

}
