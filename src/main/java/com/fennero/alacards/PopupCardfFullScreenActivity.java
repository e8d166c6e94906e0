/*
 * Shows a stored membership card full screen. Card fields come from the launch intent extras, and
 * the merchant ID chooses the background image and the text colours. The name and number block is
 * offset in proportion to the screen width, and the expiry value is reformatted for display.
 * Tapping anywhere on the window goes to a result listener built with this activity. On destroy,
 * the saved app language is applied again to the resources' configuration.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PopupCardfFullScreenActivity extends Activity {
  // Initial class variable.
  Intent launchIntent;
  private String backgroundImage;
  private String merchantId;
  private String merchantName;
  private String memberName;
  private String memberCode;
  private String cardExpire;
  private String cardTextColor;
  
  private ImageLoader cardImageLoader;
  private ImageView cardImageView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.popup_card_full);
    
    // Get data from other activity and set in global variable to be used in this class.
    launchIntent = getIntent();
    // getExtras() returns null when no extras were sent, so these reads throw in that case.
    // merchantId and merchantName must also be non-null, because equals and contains are called on
    // them; backgroundImage must be non-null unless the ID is "0000".
    backgroundImage = getIntent().getExtras().getString("BackgroundImage");
    merchantId = getIntent().getExtras().getString("MerchantID");
    merchantName = getIntent().getExtras().getString("MerchantName");
    memberName = getIntent().getExtras().getString("MemberName");
    memberCode = getIntent().getExtras().getString("MemberCode");
    cardExpire = getIntent().getExtras().getString("MerchantCardExpire");
    // The card-since value is read but discarded.
    getIntent().getExtras().getString("MerchantCardSince");
    cardTextColor = getIntent().getExtras().getString("MerchantCardTextColor");
    
    // Relative of layout widget elements, Device screen width, height and the pixel density.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout llCardNameNo = (RelativeLayout) findViewById(R.id.llCardNameNo);
    // Base margins of 20dp and 15dp are converted to pixels using the screen density.
    int baseLeftMargin = (int) (20 * dm.density);
    int baseBottomMargin = (int) (15 * dm.density);
    float dpWidth = dm.widthPixels / dm.density;
    // The scale is the screen width in dp over 320dp. Example: 1080px at density 3.0 gives 360dp
    // and a scale of 1.125. The left margin is 60 × 1.125 = 67.5, cut to 40.5, so 40px; the bottom
    // padding is 45 × 1.125 = 50.625, so 50px.
    float densityScale = dpWidth / 320;
    float leftMargin = baseLeftMargin * densityScale;
    // On screens wider than 320dp, the left margin is cut to 60% of its scaled value; narrower
    // screens keep the full scaled value.
    if(densityScale > 1) {
      leftMargin = (float) (leftMargin * 0.6);
    }
    float bottomMargin = baseBottomMargin * densityScale;
    layoutParams = (RelativeLayout.LayoutParams) llCardNameNo.getLayoutParams();
    layoutParams.leftMargin = (int) leftMargin;
    llCardNameNo.setPadding(0, 0, 0, (int) bottomMargin);
    
    cardImageLoader = new ImageLoader(this);
    cardImageView = (ImageView) findViewById(R.id.imgCardFull);
    
    // ID "0000" always uses the bundled drawable and ignores backgroundImage. For other IDs, an
    // empty backgroundImage leaves the layout's default image in place.
    if (merchantId.equals("0000")) {
      // Set image to image view.
      cardImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_card_samsung));
    } else if(backgroundImage.equals("") == false) {
      // Show merchant card image.
      cardImageView.setImageBitmap(cardImageLoader.getBitmap(backgroundImage));
    }
    
    // ID "9999" shows the merchant name and draws every text black. Other IDs hide the name with
    // INVISIBLE, which keeps its space, and colour the texts with cardTextColor. That value must
    // be hex digits without '#', such as "FFFFFF" or "80FFFFFF"; otherwise Color.parseColor throws
    // IllegalArgumentException, and a null value becomes "#null".
    if (merchantId.equals("9999")) {			
      ((TextView) findViewById(R.id.txtCardName)).setVisibility(View.VISIBLE);
      ((TextView) findViewById(R.id.txtCardNumber)).setTextColor(getResources().getColor(R.color.black));
      ((TextView) findViewById(R.id.txtCardMemberName)).setTextColor(getResources().getColor(R.color.black));
      ((TextView) findViewById(R.id.txtCardExpireDate)).setTextColor(getResources().getColor(R.color.black));
      ((TextView) findViewById(R.id.staticEXP)).setTextColor(getResources().getColor(R.color.black));
      ((TextView) findViewById(R.id.txtCardName)).setTextColor(getResources().getColor(R.color.black));
    } else {
      // Set visibility and font color to TextView.
      ((TextView) findViewById(R.id.txtCardName)).setVisibility(View.INVISIBLE);
      ((TextView) findViewById(R.id.txtCardNumber)).setTextColor(Color.parseColor("#" + cardTextColor));
      ((TextView) findViewById(R.id.txtCardMemberName)).setTextColor(Color.parseColor("#" + cardTextColor));
      ((TextView) findViewById(R.id.txtCardExpireDate)).setTextColor(Color.parseColor("#" + cardTextColor));
      ((TextView) findViewById(R.id.staticEXP)).setTextColor(Color.parseColor("#" + cardTextColor));
    }
    // Show data on screen.
    ((TextView) findViewById(R.id.txtCardName)).setText(merchantName);
    ((TextView) findViewById(R.id.txtCardNumber)).setText(memberCode);
    ((TextView) findViewById(R.id.txtCardMemberName)).setText(memberName);

    // The expiry is shown only when it is non-empty and the merchant name lacks the substring
    // checked here. Otherwise the date text and its label are both set to GONE, so they take no
    // space.
    if(cardExpire != null && !cardExpire.equals("")  && !merchantName.contains("Samsung")) {
      String expDate = cardExpire;
      // A date-only value in yyyy-MM-dd form is 10 characters long, so it gets an end-of-day time
      // appended to match the full pattern below.
      if(cardExpire.length() < 11) {
          expDate += " 23:59:59";
      }
      Calendar cal = new GregorianCalendar();
      SimpleDateFormat simpleDateFormat;
      simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // If parsing fails, the trace is printed and cal keeps the current time, so today's date is
      // displayed instead.
      try {
          cal.setTime(simpleDateFormat.parse(expDate));
      } catch (ParseException e) {
          e.printStackTrace();
      }
      // The date is redisplayed as two-digit day, month and year.
      simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
      ((TextView) findViewById(R.id.txtCardExpireDate)).setText(simpleDateFormat.format(cal.getTime()));
    } else {
        ((TextView) findViewById(R.id.txtCardExpireDate)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.staticEXP)).setVisibility(View.GONE);
    }
    
    RelativeLayout lytWindow = (RelativeLayout) findViewById(R.id.cardFullwindow);
    lytWindow.setOnClickListener(windowClickListener);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    android.support.v4.app.a.a(findViewById(R.id.cardFullwindow));
    System.gc();
    
    Configuration oldConfig = new Configuration (getResources().getConfiguration());
    // The stored language is saved back unchanged, and the resources are switched to an English or
    // an Indonesian locale. Any other stored value leaves the configuration as it is.
    if(AppPrefs.getLanguage(PopupCardfFullScreenActivity.this).equalsIgnoreCase("EN")){
      AppPrefs.saveLanguage(PopupCardfFullScreenActivity.this, "EN");
      Configuration newConfig = new Configuration(getResources().getConfiguration());
      newConfig.locale = Locale.ENGLISH;
      getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    }else if(AppPrefs.getLanguage(PopupCardfFullScreenActivity.this).equalsIgnoreCase("ID")){
      AppPrefs.saveLanguage(PopupCardfFullScreenActivity.this, "ID");
      Configuration newConfig = new Configuration(getResources().getConfiguration());
      newConfig.locale = new Locale("id", "INDONESIAN");
      getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
    } 
  }

  /**
   * Field initialisers run before onCreate, so the listener receives this activity before its
   * views exist.
   */
  private View.OnClickListener windowClickListener = new PopupCardFullScreenResultListener(this);
}
