/*
 * Shows one message from a merchant, reading its name, logo, subject, content and date from the
 * launch intent extras. The content is rendered as HTML with clickable links. The close button
 * goes to a result listener built with this activity.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;

public class PopupMessageInfoActivity extends WardupActivity {

  // Initial class variable.
  Intent launchIntent;
  private Bundle extras;
  private String merchantName;
  private String merchantLogo;
  private String subject;
  private String content;
  private String date;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.popup_message_info);
    
    launchIntent = getIntent();
    // Extras must be present; a null bundle makes the reads below throw.
    extras = getIntent().getExtras();
    merchantName = extras.getString("msgMerchantName");
    merchantLogo = extras.getString("msgMerchantLogo");
    // The key is read exactly as spelled, so senders must put the subject under the same key.
    subject = extras.getString("msgSugject");
    content = extras.getString("msgContent");
    date = extras.getString("msgDate");
    
    // Only an empty string skips the logo; a null logo still reaches loadImage.
    if (!"".equals(merchantLogo)) {
      ImageView logoView = (ImageView) findViewById(R.id.imgMessageLogo);
      ImageLoader.loadImage(merchantLogo, logoView);
    }
    
    ((TextView) findViewById(R.id.txtMsgMerchantName)).setText(merchantName); // Show data on screen.
    ((TextView) findViewById(R.id.txtMessageSubject)).setText(subject); // Show data on screen.
    ((TextView) findViewById(R.id.txtMessageContent)).setText(Html.fromHtml(content));
    ((TextView) findViewById(R.id.txtMessageContent)).setMovementMethod(LinkMovementMethod.getInstance());
    ((TextView) findViewById(R.id.txtMsgDate)).setText(date); // Show data on screen.
  
    // The close button is the exit this screen wires up; its behaviour lives in the listener
    // created below.
    ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
    btnClose.setOnClickListener(closeClickListener);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    android.support.v4.app.a.a(findViewById(R.id.popup_message_info));
    // System.gc only asks the runtime to collect; it forces nothing.
    System.gc();
  }

  private View.OnClickListener closeClickListener = new PopupMessageInfoResultListener(this);
}
