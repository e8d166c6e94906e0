/*
 * Shows a merchant's messages in a list under a header made from the card image and card colour
 * passed in the launching intent. onCreate reads the intent extras and sizes the header views to
 * the screen width. It then registers two event-bus callbacks and starts the first load.
 * loadMessages is the one entry point for loading: it is called from onCreate and from the refresh
 * override, and each call starts a new MessagesLoadTask. The back key does not close the activity
 * here; it is sent out as an event-bus dispatch.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;
import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.data.AddressInfo;

import java.util.ArrayList;

public class MerchantTabMessages extends TabActivity {
	public Context context;
	private Bundle extras;
	private String cardColor;
	private String backgroundImage;
	String token, merchantId, cardName;
	String userId, fbId;
	String memberCode;
	ListView messagesListView;
	MessagesAdapter adapter;
	TextView emptyView;
	String messagesJson;
	
	/**
	 * isRefresh holds the loading state passed to setLoading. Both flags are boxed Booleans,
	 * starting at false and true.
	 */
	Boolean isRefresh = false, isFirst = true;
	ImageLoader logoLoader = new ImageLoader(this); 
	ArrayList<AddressInfo> messages;
	
	/**
	 * messageList starts as an empty list. messages stays null until something assigns it.
	 */
	ArrayList<AddressInfo> messageList = new ArrayList<AddressInfo>();
	private EventCallback messageReceiver = new MessagesRefreshCallback(this);
	private EventCallback reloadReceiver = new MessagesReloadCallback(this);
	Handler messagesHandler = new MessagesHandler(this);

	public final void loadMessages(){
		// A new task object is built on every call, so repeated refreshes start separate loads. No
		// reference to the task is kept, so onDestroy has nothing to cancel.
		new MessagesLoadTask(this, (byte) 0).execute("");
    }
	
	/**
	 * The refresh button of MerchantMain reloads the messages.
	 */
	@Override
	void refresh() {
		loadMessages();
	}
	
	void setLoading(boolean loading) {
		// Only stores the flag; it does not show or hide any dialog.
		isRefresh = loading;
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity does not finish by itself. Back
		// becomes the MerchantMessageBack event with argument 0, and whatever listens for that
		// event decides what happens.
		EventBus.getInstance().dispatch("MerchantMessageBack", 0);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_tab_messages);
        
        // Bundle data of the selected merchant
        extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and these reads would then throw.
        // The activity therefore needs a bundle with token, ID, colorCard and BackgroundImage.
        token = extras.getString("token");
    	merchantId = extras.getString("ID");
    	cardColor = extras.getString("colorCard");
    	backgroundImage = extras.getString("BackgroundImage");
        
        context = this;
        
    	ImageLoader imageLoader = new ImageLoader(context); 
        ImageView imgCardSmall = (ImageView)findViewById(R.id.imgCardSmall);
        imageLoader.displayImage(backgroundImage, imgCardSmall);
        
        // cardColor is expected as hex digits without the leading '#'; for example "FF8800"
        // becomes "#FF8800". Color.parseColor throws IllegalArgumentException on text it cannot
        // parse, which would abort onCreate.
        findViewById(R.id.txtContainer).setBackgroundColor(Color.parseColor("#" + cardColor));
        
        // LIST VIEW
        messagesListView = (ListView)findViewById(R.id.messagesListView);
        adapter = new MessagesAdapter(this, this);
        messagesListView.setAdapter(adapter);
        emptyView = (TextView)findViewById(android.R.id.empty);
        emptyView.setText(R.string.please_wait);
        messagesListView.setEmptyView(emptyView);
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scale is the screen width in dp divided by 320. Example: 1080px at density 3 is 360dp,
        // giving 1.125.
        float scaleDensity = (metrics.widthPixels/metrics.density)/320F;
        
        // CONTAINER HEADER
        // Sizes are scaled up only on screens wider than 320dp
        RelativeLayout containerHeader = (RelativeLayout)findViewById(R.id.containerHeader);
        int defPadding = 7;
        float defPxPadding = defPadding * metrics.density;
        float sPxPadding = defPxPadding * scaleDensity;
        // Example at density 3 and 360dp wide: default 7dp is 21px, scaled 23.625px, cast to 23px.
        // At 320dp or narrower, scale is 1 or less and the unscaled 21px is kept.
        float finalSPxPadding = !(sPxPadding < defPxPadding) && ((metrics.widthPixels/metrics.density) > 320F)?  sPxPadding : defPxPadding;
        containerHeader.setPadding(0, (int)finalSPxPadding, 0, (int)finalSPxPadding);
        
        //IMAGE VIEW
        AspectRatioImageView6 imgCard = (AspectRatioImageView6) findViewById(R.id.imgCardSmall);
        int defMargin = 5;
        float defPxMargin = defMargin * metrics.density;
        float sPxMargin = defPxMargin * scaleDensity;
        float finalSPxMargin = !(sPxMargin < defPxMargin) && ((metrics.widthPixels/metrics.density) > 320F)?  sPxMargin : defPxMargin;
        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) imgCard.getLayoutParams();
        paramsImg.setMargins(0, (int)finalSPxMargin, 0, (int)finalSPxMargin);
        // The image's left padding reuses the same value as its vertical margins.
        imgCard.setPadding((int)finalSPxMargin, 0, 0, 0);
        
        //CONTAINER
        RelativeLayout container = (RelativeLayout) findViewById(R.id.txtContainer);
        int defContainerMargin = 5;
        float defContainerPxMargin = defContainerMargin * metrics.density;
        float finalSPxContainerMargin = (defContainerPxMargin * scaleDensity);
    	finalSPxContainerMargin = !(finalSPxContainerMargin < defContainerPxMargin) && ((metrics.widthPixels/metrics.density) > 320F)?  finalSPxContainerMargin : defContainerPxMargin;
    	int defContainerPad = 10;
        float defContainerPxPad = defContainerPad * metrics.density;

        LinearLayout.LayoutParams paramsContainer = (LinearLayout.LayoutParams) container.getLayoutParams();
        paramsContainer.setMargins((int)finalSPxContainerMargin, (int)finalSPxContainerMargin, (int)finalSPxContainerMargin, (int)finalSPxContainerMargin);
        // The container's left padding stays a fixed 10dp and is not scaled, unlike its margins.
        container.setPadding((int)defContainerPxPad, 0, 0, 0);
        
        //TITLE
        CustomTextView title = (CustomTextView) findViewById(R.id.textView2);
        int defTitleMargin = 3;
        float defTitlePxMargin = defTitleMargin * metrics.density;
        float finalSPxTitleMargin = (defTitlePxMargin * scaleDensity);
    	finalSPxTitleMargin = !(finalSPxTitleMargin < defTitlePxMargin) && ((metrics.widthPixels/metrics.density) > 320F)?  finalSPxTitleMargin : defTitlePxMargin;
    	int defTitlePad = 1;
        float defTitlePxPad = defTitlePad * metrics.density;
        float finalSPxTitlePad = (defTitlePxPad * scaleDensity);
        finalSPxTitlePad = !(finalSPxTitlePad < defTitlePxPad) && ((metrics.widthPixels/metrics.density) > 320F)?  finalSPxTitlePad : defTitlePxPad;

        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Left, right and bottom use the scaled 1dp value; only the top uses the scaled 3dp value.
        paramsTitle.setMargins((int)finalSPxTitlePad, (int)finalSPxTitleMargin, (int)finalSPxTitlePad, (int)finalSPxTitlePad);
        
        //MESSAGE CONTAINER
        RelativeLayout container2 = (RelativeLayout) findViewById(R.id.rlMessage);
        int defContainer2Margin = 5;
        float defContainer2PxMargin = defContainer2Margin * metrics.density;
        float finalSPxContainer2Margin = (defContainer2PxMargin * scaleDensity);
        finalSPxContainer2Margin = !(finalSPxContainer2Margin < defContainer2PxMargin) && ((metrics.widthPixels/metrics.density) > 320F)?  finalSPxContainer2Margin : defContainer2PxMargin;
    	
    	RelativeLayout.LayoutParams paramsContainer2 = (RelativeLayout.LayoutParams) container2.getLayoutParams();
        // Only the bottom margin is set; the other three sides are set to zero.
        paramsContainer2.setMargins(0, 0, 0, (int)finalSPxContainer2Margin);
        
		// Holding the callbacks in fields lets onDestroy remove the same instances it added here.
		EventBus.getInstance().addListener("NotifyDataMsg", messageReceiver);
		EventBus.getInstance().addListener("Received message", reloadReceiver);
        // The first load starts after both listeners are registered. The empty view shows
        // please_wait until the adapter has rows.
        loadMessages();
    }

	@Override
    protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;		 
			SpannableString msg;
			// Only id 40 builds a dialog here; any other id goes to the superclass, which in
			// Activity returns null.
			switch(id) {
				case 40:
				msg = new SpannableString(this.getString(R.string.refreshing_message));
				TypedValue outValue = new TypedValue();
				// With resolveRefs true, the dimen is read as a plain float. RelativeSizeSpan
				// multiplies the text size by it, so 1.2 makes the message 20% larger.
				getResources().getValue(R.dimen.p_dialog, outValue, true);
				float textSize = outValue.getFloat();
				msg.setSpan(new RelativeSizeSpan(textSize), 0, msg.length(), 0);
				dialog = new ProgressDialog(this);
				((ProgressDialog) dialog).setMessage(msg);
				break;
				default:
				dialog = super.onCreateDialog(id);
			}
			 return dialog;
		}
	
	@Override 
	protected void onDestroy() { 
	    super.onDestroy();
	    android.support.v4.app.a.a(findViewById(R.id.merchant_tab_message));
		EventBus.getInstance().removeListener("NotifyDataMsg", messageReceiver);
		EventBus.getInstance().removeListener("Received message", reloadReceiver);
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
