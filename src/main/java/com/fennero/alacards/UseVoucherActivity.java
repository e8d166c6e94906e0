/*
 * Shows one claimed voucher from the extras of its launching intent. onCreate scales the header,
 * description panel, code area and done button to the screen width, loads the type and logo
 * images, and colors the description panel from cardColor. A "claim_online" voucher shows its code
 * as text and as an image, and showBarcode and showQrCode switch between barcode and QR, keeping
 * each bitmap in a field once generated. A "claim_more" voucher instead shows the transaction id
 * and PIN split from couponId. Back does nothing while backBlocked is true.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;

public class UseVoucherActivity extends WardupActivity 
{
	private Bundle extras;

	private String description, cardColor, textColor, typeImage, cardLogoImage;
	private String voucherType, expireDate;
	String couponId, sourceScreen;
	/**
	 * Filled on first use by showBarcode and showQrCode and reused on later switches.
	 */
	private Bitmap barcodeBitmap = null, qrBitmap = null;
	
	Boolean backBlocked = false;
	
	private boolean qrShown = false;


	/**
	 * Hides the QR image, shows the barcode image and gives it a BarcodeModeListener; couponId
	 * must already be read in onCreate.
	 */
	final void showBarcode(){
		ImageView imageView = (ImageView) findViewById(R.id.imgQRcode);
		imageView.setVisibility(View.INVISIBLE);
		
		imageView = (ImageView) findViewById(R.id.imgBarcode);
		
		if(barcodeBitmap == null)
			barcodeBitmap = android.support.v4.app.a.barcode(couponId);
		
		imageView.setImageBitmap(barcodeBitmap);
		imageView.setVisibility(View.VISIBLE);
		
		imageView.setOnClickListener(new BarcodeModeListener(this));
	}
	
	/**
	 * Opens PopupQRBarCodeActivity for the given code and code type with an empty background
	 * image.
	 */
	static void openCodePopup(UseVoucherActivity activity, String code, String codeType)
	{
		Intent intent = new Intent(activity, PopupQRBarCodeActivity.class);
		intent.putExtra("codeType", codeType);
		intent.putExtra("codeToGen", code);
		intent.putExtra("BackgroundImage", "");
		activity.startActivity(intent);
	}
	
	final void showQrCode(){
		ImageView imageView = (ImageView) findViewById(R.id.imgBarcode);
		imageView.setVisibility(View.INVISIBLE);
		
		imageView = (ImageView) findViewById(R.id.imgQRcode);

		if(qrBitmap == null)
			qrBitmap = android.support.v4.app.a.qrCode(couponId);
		
		imageView.setImageBitmap(qrBitmap);
		
		imageView.setVisibility(View.VISIBLE);
		
		imageView.setOnClickListener(new QrModeListener(this));
	}
	
	@Override
	public void onBackPressed() 
	{
		if(!backBlocked)
			super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_voucher);
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "KEEP SCREEN ON");
		
		extras = getIntent().getExtras();
		
		description = extras.getString("description");
		String merchantId = extras.getString("merchantid");
		
		cardLogoImage = extras.getString("card_logo_image");
		couponId = extras.getString("coupon_id");
		
		String memberId = extras.getString("memberid");
		String memberCode = extras.getString("memberCode");
		
		typeImage = extras.getString("type_image");
		expireDate = extras.getString("expire_date");
		String termCondition = extras.getString("term_condition");
		voucherType = extras.getString("voucher_type");
		// cardColor and textColor are hex digits without '#'; the '#' is prepended before
		// Color.parseColor, which throws IllegalArgumentException unless the result is a valid
		// color such as "#1a2b3c".
		cardColor = extras.getString("cardColor");
		
		sourceScreen = extras.getString("from");
		
		textColor = "ffffff";

        DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scale factor relative to a 320dp wide screen
		float scale = metrics.widthPixels/metrics.density/320;
		
		// Each block below keeps the base dp size at 320dp width or narrower and multiplies it by scale
		// above that. Example: 720px at density 2 gives 360dp and scale 1.125, so 220px becomes
		// 247.5.
		int panelHeight = (int) (110 * metrics.density);
		float topMargin = 7*metrics.density;
		
		// panelHeight*scale<panelHeight just means scale < 1, so this branch covers every width of
		// 320dp or less and keeps the base sizes; the same test recurs for each block below.
		if((panelHeight*scale<panelHeight || metrics.widthPixels/metrics.density<=320) )
		{
			panelHeight = (int) (110 * metrics.density);
			topMargin = 7*metrics.density;
		}
		else
		{
			// Compound assignment casts back to int by truncation: at density 2 and 360dp wide,
			// 220 * 1.125 = 247.5 gives 247.
			panelHeight *= scale;
			topMargin *= scale;
		}
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.voucherInfoHeader);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.getLayoutParams();
		params.height = panelHeight;
		params.setMargins(0, (int)topMargin, 0, (int)topMargin);
		
		// topMargin is reused as the left margin of the type image, 5dp at base size.
		topMargin = 5*metrics.density;
		


		if((scale*topMargin<topMargin ||metrics.widthPixels/metrics.density<=320))
		{

		}
		else
		{
			topMargin *= scale;
		}

		AspectRatioImageView6 image = (AspectRatioImageView6)findViewById(R.id.imgVoucherType);
		RelativeLayout.LayoutParams imgparam = (RelativeLayout.LayoutParams) image .getLayoutParams();
		imgparam.setMargins((int)topMargin, 0, 0, 0);
		
		
		float topMargin1 = 5*metrics.density;
		float headMargin = 5*metrics.density;
		
		// Description panel: topMargin1 is its left margin, headMargin its right margin and left
		// padding, panelHeight its height, 100dp at base size.
		panelHeight = (int) (100 * metrics.density);
		
		if((headMargin*scale<headMargin || metrics.widthPixels/metrics.density<=320))
		{
			topMargin1 = 5*metrics.density;
			headMargin = 5*metrics.density;
			panelHeight = (int) (100 * metrics.density);
		}
		else
		{
			topMargin1 *= scale;
			headMargin *= scale;
			panelHeight *= scale;
		}

		RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.VoucherDesPanel);
		RelativeLayout.LayoutParams imgparam2 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
		imgparam2.setMargins((int)topMargin1, 0, (int)headMargin, 0);
		imgparam2.height = panelHeight;
		
		layout2.setPadding((int)headMargin, 0, 0, 0);
		
		// marginLeft pads both sides of rlOnline and rlCode and sets the done button's right
		// margin; codeSize is the height of rlCode.
		float marginLeft = 10*metrics.density;
		int codeSize = (int) (77 * metrics.density);
		
		if((marginLeft*scale<marginLeft ||metrics.widthPixels/metrics.density<=320) )
		{
			marginLeft = 10*metrics.density;
			codeSize = (int) (77 * metrics.density);
		}
		else
		{
			marginLeft *= scale;
			codeSize *= scale;
		}
		((RelativeLayout) findViewById(R.id.rlOnline)).setPadding((int)marginLeft, 0, (int)marginLeft, 0);
		
		RelativeLayout rlCode = (RelativeLayout) findViewById(R.id.rlCode);
		rlCode.setPadding((int)marginLeft, 0, (int)marginLeft, 0);
		rlCode.getLayoutParams().height = codeSize;
		
		// The done button's height is 50dp at base and scaled like the sizes above.
		int buttonSize = (int) (50 * metrics.density);

		if((scale*buttonSize<buttonSize ||metrics.widthPixels/metrics.density<=320) )
		{
			buttonSize = (int) (50 * metrics.density);
		}
		else
		{
			buttonSize *= scale;
		}
		
		CustomTextView btnDone = (CustomTextView) findViewById(R.id.btnDone);
		btnDone.getLayoutParams().height = buttonSize;
		
		((RelativeLayout.LayoutParams) btnDone.getLayoutParams()).rightMargin = (int)marginLeft; 
		
		// imgVoucherType is looked up twice, once as AspectRatioImageView6 for its margin and here
		// as ImageView for its image.
		ImageView img = (ImageView) findViewById(R.id.imgVoucherType);
		
		ImageLoader.loadImage( typeImage, img );
		
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageLoader.loadImage(cardLogoImage, imgLogo);
		
		((TextView) findViewById(R.id.txtVoucherDescription)).setText(description);
		((TextView) findViewById(R.id.txtExpire)).setText(expireDate);
		((RelativeLayout) findViewById(R.id.VoucherDesPanel)).setBackgroundColor(Color.parseColor('#'+cardColor));
		((TextView) findViewById(R.id.txtVoucherDescription)).setTextColor(Color.parseColor('#'+textColor));
		
		
		
		// Any other voucherType leaves rlOnline and rlMore at their layout visibility and skips
		// the code display.
		if(voucherType.equalsIgnoreCase("claim_online")){
			findViewById(R.id.rlOnline).setVisibility(View.VISIBLE);
			findViewById(R.id.rlMore).setVisibility(View.GONE);
			
			((CustomTextView) findViewById(R.id.btnDone)).setRoundCornerBacgroundColor(cardColor);
			
			// qrShown is false on a fresh instance, so the barcode is shown first, btnViewQR
			// becomes visible and qrShown turns true.
			if(qrShown){
				showQrCode();
				qrShown = false;
				findViewById(R.id.btnViewBarcode).setVisibility(View.VISIBLE);
			}
			else{
				showBarcode();
				qrShown = true;
				findViewById(R.id.btnViewQR).setVisibility(View.VISIBLE);
			}
			
			((TextView) findViewById(R.id.txtVoucherCode)).setText(couponId);
			
			
		}else if(voucherType.equalsIgnoreCase("claim_more")){
			findViewById(R.id.rlMore).setVisibility(View.VISIBLE);
			findViewById(R.id.rlOnline).setVisibility(View.GONE);
			
			findViewById(R.id.logoMore).setVisibility(View.VISIBLE);
			
			// Coupon id holds "transId/transPin"
			String transID = couponId.substring(0, couponId.indexOf("/"));
			findViewById(R.id.tvTId).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvTId)).setText("Trans-ID : "+ transID );
			
			// Splits at the first '/': "A12/9876" gives ID "A12" and PIN "9876", and "a/b/c" gives
			// PIN "b/c"; without a '/', substring(0, -1) above throws.
			String transPin = couponId.substring((couponId.indexOf("/")+1),couponId.length());
			findViewById(R.id.tvTPin).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvTPin)).setText("Trans-PIN : "+ transPin );
			
			((CustomTextView) findViewById(R.id.btnDone)).setRoundCornerBacgroundColor(cardColor);
		}
		
		findViewById(R.id.btnBack).setOnClickListener(new UseVoucherCloseListener(this));
		findViewById(R.id.btnDone).setOnClickListener(new UseVoucherDoneListener(this));
		
		findViewById(R.id.btnViewQR).setOnClickListener(new BarcodeButtonListener(this));
		findViewById(R.id.btnViewBarcode).setOnClickListener(new QrButtonListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		View mainView = findViewById(R.id.vouchers_info);
		android.support.v4.app.a.a(mainView);
		
		System.gc();
	}
}
