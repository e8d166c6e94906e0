/*
 * Shows a card's code full screen over the merchant background. The code type, code value and
 * background image are read from the launch intent extras. The value is drawn as a barcode or a QR
 * bitmap, and tapping the window goes to a result listener built with this activity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmevel.intouch.alacards.image.ImageLoader;

public class PopupQRBarCodeActivity extends Activity {
    // Initial class variable.
    Intent launchIntent;
    private String codeType;
    private String codeToGen;
    private String backgroundImage;
    
    private ImageLoader imageLoader;
    private ImageView backgroundView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.popup_qrbar_code_full);
      
      // Get data from other activity and set in global variable to be used in this class.
      launchIntent = getIntent();
      // These extras must be present; codeType and backgroundImage must also be non-null, because
      // equals is called on them.
      codeType = getIntent().getExtras().getString("codeType");
      codeToGen = getIntent().getExtras().getString("codeToGen");
      backgroundImage = getIntent().getExtras().getString("BackgroundImage");
      
      imageLoader = new ImageLoader(this);
      backgroundView = (ImageView) findViewById(R.id.imgBGQRBarcode);
  
      // An empty background name leaves the layout's default image.
      if(backgroundImage.equals("") == false) {
        // Show merchant card image.
        backgroundView.setImageBitmap(imageLoader.getBitmap(backgroundImage));
      }
      
      RelativeLayout lytWindow = (RelativeLayout) findViewById(R.id.qrBarCodewindow);
      lytWindow.setOnClickListener(windowClickListener);
      
      // Only an exact, case-sensitive "BarCode" chooses the barcode generator; any other type,
      // such as "barcode", falls through to the QR generator.
      if(codeType.equals("BarCode")) {
        ((ImageView) findViewById(R.id.imgQrBarCode)).setImageBitmap(android.support.v4.app.a.barcode(codeToGen));
      } else {
        ((ImageView) findViewById(R.id.imgQrBarCode)).setImageBitmap(android.support.v4.app.a.qrCode(codeToGen));
      }
    }
    
    @Override
    protected void onDestroy() {
      super.onDestroy();
      android.support.v4.app.a.a(findViewById(R.id.qrBarCodewindow));
      // System.gc is only a request to the runtime.
      System.gc();
    }
  
    private View.OnClickListener windowClickListener = new PopupQRBarCodeResultListener(this);
}
