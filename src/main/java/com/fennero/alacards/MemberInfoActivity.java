/*
 * Displays a member's card: member name, member code, card title, and the code drawn either as a
 * QR code or as a barcode. onCreate reads the intent extras, scales the top panel, merchant panel
 * and lock button to the screen width against a 320dp design, colours the panel from cardColor,
 * and wires the back, lock and toggle buttons to listeners constructed with this activity.
 * showBarcode and showQrCode each hide the other image, build their bitmap from memberCode on
 * first use and reuse it afterwards. While locked is true, the back key is ignored.
 */
package com.fennero.alacards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemberInfoActivity extends WardupActivity {

	private String cardColor;
	/**
	 * Created in onCreate with a dim-screen level but not acquired there.
	 */
	protected PowerManager.WakeLock wakeLock;
	private Bundle extras;
	private String memberCode, cardName, memberName;
	private boolean showQr;
	/**
	 * Both bitmaps are cached on first display, so switching between the two views does not
	 * regenerate either image.
	 */
	private Bitmap barcodeBitmap = null;
	private Bitmap qrBitmap = null;

	/**
	 * Package-visible; while it is true, onBackPressed swallows the back key.
	 */
	boolean locked = false;

	final void showBarcode() {
		((ImageView) findViewById(R.id.imgQRcode)).setVisibility(View.INVISIBLE);

		ImageView imgBarcode = (ImageView) findViewById(R.id.imgBarcode);

		// Built from memberCode only on the first call; later calls reuse the cached bitmap.
		if (barcodeBitmap == null) {
			barcodeBitmap = android.support.v4.app.a.barcode(memberCode);
		}

		imgBarcode.setImageBitmap(barcodeBitmap);
		imgBarcode.setVisibility(View.VISIBLE);
	}

	final void showQrCode() {
		((ImageView) findViewById(R.id.imgBarcode)).setVisibility(View.INVISIBLE);

		ImageView imgQRcode = (ImageView) findViewById(R.id.imgQRcode);

		if (qrBitmap == null) {
			qrBitmap = android.support.v4.app.a.qrCode(memberCode);
		}

		imgQRcode.setImageBitmap(qrBitmap);
		imgQRcode.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (!locked) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.member_info);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Creating the lock does not keep the screen on; that needs a later acquire call.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "KEEP SCREEN ON");

		extras = getIntent().getExtras();

		extras.getString("ID");
		extras.getString("CardImageSmall");
		extras.getString("BackgroundImage");

		memberCode = extras.getString("MemberCode");
		cardName = extras.getString("CardName");
		memberName = extras.getString("MemberName");
		cardColor = extras.getString("cardColor");
		
		// Falls back to the barcode view when the extra is absent.
		showQr = extras.getBoolean("isShowQR", false);

    	DisplayMetrics metrics = getResources().getDisplayMetrics(); 
    	
    	LinearLayout linearLayout = ((LinearLayout)findViewById(R.id.member_home_top_layout));
    			
    	float density = metrics.density; 
    	int width = metrics.widthPixels; 
    	// Width in dp over the 320dp base: 1080px at density 3.0 gives 360dp and a ratio of 1.125.
    	float widthPerDensity = (float)width/(float)density; 
    	float baseRatio = 320;
    	float ratio = widthPerDensity/baseRatio;
    			
    	// 120dp becomes 360px, is truncated, then becomes 405px after scaling; this is the top
    	// layout's height.
    	float tempInt =  120 * density; 
    	tempInt = (int)tempInt;
    	tempInt = (float)tempInt * ratio;
    			
    	linearLayout.getLayoutParams().height = (int)tempInt;
    			
    			// margins and padding
    	tempInt =  5 * density; 
    	tempInt = (int)tempInt;
    	tempInt = (float)tempInt * ratio;
    			
    	// The same params object as above, cast to RelativeLayout's type, so the top layout's
    	// parent must be a RelativeLayout.
    	RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)linearLayout.getLayoutParams();  
       	param.setMargins( 0 , (int)tempInt, 0, (int)tempInt);
      	linearLayout.setPadding((int)tempInt, (int)tempInt, (int)tempInt, (int)tempInt); 
       			
       	RelativeLayout MerchantPanelBack = (RelativeLayout)findViewById(R.id.MerchantPanelBack);
       	tempInt =  10 * density; 
       	tempInt = (int)tempInt;
       	tempInt = (float)tempInt * ratio;
       			
       	LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)MerchantPanelBack.getLayoutParams();  
       	param2.leftMargin = (int)tempInt; 
       	
       	MerchantPanelBack.setPadding((int)tempInt, (int)tempInt, (int)tempInt, (int)tempInt); 
       			
      	ImageButton imgButton = (ImageButton)findViewById(R.id.btnLock);
       			
      	tempInt =  70 * density; 
      	tempInt = (int)tempInt;
       	tempInt = (float)tempInt * ratio;
       			
       			// set height
      	ViewGroup.LayoutParams param3 = imgButton.getLayoutParams();
          param3.height = (int)tempInt;
       			
       	tempInt =  12 * density; 
      	tempInt = (int)tempInt;
      	// The 12dp margin goes into a separate variable; at density 3.0 and ratio 1.125 it is 36,
      	// then 40.5, so 40px.
      	float tempInt2 = (float)tempInt * ratio;
       		
      	RelativeLayout.LayoutParams param4 =	(RelativeLayout.LayoutParams)imgButton.getLayoutParams();
      	param4.setMargins( 0 , (int)tempInt2, 0, (int)tempInt2);
    	
		
		((TextView) findViewById(R.id.txtMemberID)).setText(memberCode);
		((TextView) findViewById(R.id.txtTitle)).setText(cardName);
		((TextView) findViewById(R.id.txtMemberName)).setText(memberName);

		// cardColor is used without the '#', e.g. "3366CC"; an invalid value makes parseColor
		// throw.
		Drawable merchantTopBg = new ColorDrawable(Color.parseColor("#" + cardColor));
		((RelativeLayout) findViewById(R.id.MerchantPanelBack)).setBackgroundDrawable(merchantTopBg);

		// Whichever code is shown first, the button for switching to the other one is made
		// visible.
		if (showQr) {
			// Show QR code
			showQrCode();
			// To give choice for user show/hide QR code
			findViewById(R.id.btnViewBarcode).setVisibility(View.VISIBLE);
		} else {
			// Show barcode
			showBarcode();
			// To give choice for user show/hide barcode
			findViewById(R.id.btnViewQR).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btnBack).setOnClickListener(new MemberInfoCloseListener(this));

		/* Lock button */
		findViewById(R.id.btnLock).setOnClickListener(new LockToggleClickListener(this));

		// btnViewQR and btnViewBarcode are made visible in the branch above according to showQr.
		findViewById(R.id.btnViewQR).setOnClickListener(new ShowBarcodeClickListener(this));

		findViewById(R.id.btnViewBarcode).setOnClickListener(new ShowQrClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		android.support.v4.app.a.a(findViewById(R.id.member_info));
		
		// Only a hint to the runtime, which may ignore it.
		System.gc();
	}

}
