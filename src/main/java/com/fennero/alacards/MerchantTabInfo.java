/*
 * Shows a merchant's info tab: the name, short description, logo and ads image come from the
 * launching intent's extras, and the HTML description is rendered in a WebView. The WebView's font
 * size is derived from its default size, the screen width in dp and the density bucket. List tags
 * get a fixed left margin before the description is wrapped in a white-text page. Images load only
 * when their url is not the empty string, and the back button closes the tab through
 * InfoCloseListener.
 */
package com.fennero.alacards;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MerchantTabInfo extends TabActivity {
	
	private Bundle extras;
	private String logoImage, imgAdsUrl, description, cardName, descShort;
	
	ArrayList<String> storeNameList = new ArrayList<String>();
	ArrayList<String> storeLatList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
    {	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_tab_info);
		
		extras = getIntent().getExtras();		

		cardName  = extras.getString("CardName");	
		logoImage = extras.getString("LogoImage");
		imgAdsUrl = extras.getString("imgAdsUrl");
	    description = extras.getString("description");
	    descShort = extras.getString("descShort");
	    
	    // Only an empty string skips loading the logo; any other value is passed to imageLoader.
	    if(!"".equals(logoImage)) {
			ImageView logo = (ImageView) findViewById(R.id.imgLogo);
			imageLoader.displayImage(logoImage, logo);
		}
	    
	    ((TextView)findViewById(R.id.lblMerchantName)).setText(cardName);
	    ((TextView)findViewById(R.id.lblMerchantDescShort)).setText(descShort);
		
			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			int margin = (int)(10 * metrics.density);
			// Uses a 320 dp baseline: 720 px at density 2 is 360 dp, giving scale 1.125 and a
			// margin of (int)(20*1.125)=22 px.
			float scaleCardLayout = metrics.widthPixels / metrics.density; 
		    float scale = scaleCardLayout / 320; 
		    margin = (int)(margin * scale);
		    		
		    WebView promoDes = (WebView)findViewById(R.id.wvPromoDes);
		    promoDes.getSettings().setJavaScriptEnabled(true);
		    
			RelativeLayout.LayoutParams promoDesLayout = (RelativeLayout.LayoutParams)promoDes.getLayoutParams();
			
			promoDesLayout.setMargins(margin, margin, margin, 0);
			
			promoDes.getSettings().setBuiltInZoomControls(false);
			promoDes.getSettings().setSupportZoom(false);
			promoDes.setInitialScale(100);
			promoDes.getSettings().setJavaScriptEnabled(true);
			promoDes.setBackgroundColor(Color.TRANSPARENT);
			promoDes.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
			WebSettings webSettings = promoDes.getSettings();
			Resources res = getResources();
			
			float minDes = (float)webSettings.getMinimumFontSize();
			float defDes = (float)webSettings.getDefaultFontSize();
			
			float minDesDensity = minDes * metrics.density;
		    Log.e("multi",scale+" Density="+metrics.densityDpi+" Font Minimum="+defDes+"Font Default="+minDes);
		    // Starts from the default size. With a default of 16 and scale 1.125 this gives 18,
		    // which is kept because it is not below 16 and the screen is wider than 320 dp. It
		    // then becomes 18*0.8=14.4 because scale is above 1, and 14.4*0.95=13.68 at
		    // DENSITY_XHIGH, stored as 13.
		    float fontSize = defDes * scale;
			
			if(minDesDensity * scale <  minDesDensity) {
			}
			// never go below the default size, and keep it on narrow screens
			if(fontSize < defDes || ((float)metrics.widthPixels / metrics.density) <= 320) {
				fontSize = defDes;
			}
			if(scale > 1.0f) {
				fontSize = (float)(fontSize * 0.8);
			}
			if(metrics.densityDpi == DisplayMetrics.DENSITY_TV) {
				fontSize = (float)(fontSize * 1.3);
			}
			if(metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				fontSize = (float)(fontSize * 0.95);
			}
		    
		    // The same value serves as both the default and the minimum size, so no text in the
		    // description renders smaller than it.
		    webSettings.setDefaultFontSize((int)fontSize);
		    webSettings.setMinimumFontSize((int)fontSize);
		    
		    // Bare lists and lists indented by -15px both get a 2% left margin; description must
		    // be non-null at this point.
		    description = description.replace("<ol>", "<ol style=\"margin-left:2%\">");
		    description = description.replace("<ol style=\"margin-left:-15px\">", "<ol style=\"margin-left:2%\">");
		    description = description.replace("<ul>", "<ul style=\"margin-left:2%\">");
		    description = description.replace("<ul style=\"margin-left:-15px\">", "<ul style=\"margin-left:2%\">");
		    
		    // The description is placed inside a white font element, in a page whose viewport
		    // matches the device width.
		    String htmldesc = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>"
            		+ "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=2.0, user-scalable=yes'></head><body><font color='white'>" 
          		    + description + "</color></body></html>";

		    promoDes.loadDataWithBaseURL(null, htmldesc, "text/html", "UTF-8", null);
			
		    // For a non-empty url only, the ads image is loaded and given the scaled margin on all
		    // four sides.
		    if(!"".equals(imgAdsUrl)) {
				ImageView promo = (ImageView) findViewById(R.id.imgMerchantAds);
				imageLoader.displayImage(imgAdsUrl, promo);
				
				RelativeLayout.LayoutParams promoLayout = (RelativeLayout.LayoutParams)promo.getLayoutParams();
				promoLayout.setMargins(margin, margin, margin, margin);
			}	    
	   
			findViewById(R.id.btnBack).setOnClickListener(new InfoCloseListener(this));
    }

}
