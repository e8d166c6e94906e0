/*
 * Claims a voucher with an 8-digit cashier code, whether it comes from the screen's own listeners
 * or from a scan. onCreate copies the voucher fields from the launching intent's extras, fills the
 * views and rescales their margins, paddings and heights to the screen width. A scan result
 * arrives in onActivityResult, which rejects expired vouchers before handing the code to
 * claimWithCode. claimWithCode checks the sub-merchant prefix, the cashier part and the check
 * digit. It then stores the claim, starts background claiming and opens the confirmation screen,
 * or shows an error dialog. The EventBus listener added in onCreate stays registered until
 * onDestroy.
 */
package com.fennero.alacards;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevel.intouch.alacards.image.ImageLoader;
import com.elmevel.intouch.alacards.misc.AspectRatioImageView6;
import com.elmevel.intouch.alacards.misc.VoucherDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Store_dialog extends WardupActivity {

    private Bundle extras;

    /**
     * Treats the last digit as a weighted check digit. Digits at even indexes count three times
     * and odd indexes once, and the expected digit is 10 minus the total mod 10. For 12345670 the
     * even-index digits give 1+3+5+7=16 and the odd ones 2+4+6=12, so 3*16+12=60. 60%10 is 0,
     * which becomes 10, and 10-10=0 matches the final 0.
     */
    private static boolean isValidCheckDigit(String cardNo) {

        boolean isValid = false;
        // Reads everything from index 7 on, so the rule assumes exactly 8 digits. claimWithCode
        // calls this only after the \d{8} match, and any non-digit would make parseInt throw.
        int checkDigit = Integer.parseInt(cardNo.substring(7));

        int first = 0;
        int second = 0;

        // Stops before the last character so the check digit is not summed into itself.
        for(int i = 0;i<cardNo.length()-1;i++)
        {
            int temp = Integer.parseInt(cardNo.substring(i, i+1));
            if(i%2==0)
                second = second + temp;
            else
                first = first + temp;
        }

        int gross = (3*second) + first;
        int divid = gross % 10;
        // A remainder of 0 becomes 10 so the computed digit is 0 rather than 10, which keeps it in
        // 0..9.
        if(divid==0)
            divid=10;
        int gCheckDigit = 10 - divid;
        if(gCheckDigit==checkDigit)
            isValid = true;

        return isValid;
    }

    /**
     * Voucher data copied from the extras in onCreate; most of it is passed on unchanged to the
     * confirmation screen.
     */
    private String description;
    private String cardLogoImage;
    private String merchantId;
    private String memberId;
    private String typeImage;
    private String termCondition;
    private String submerchantId;
    /**
     * Entries are compared with the cashier part after its leading zeros are stripped, so they
     * only match in that form, e.g. 42 rather than 0042.
     */
    private ArrayList<String> cashierCodes;
    private String cardColor;
    private String memberCode;

    /**
     * Built at construction around this activity. The same instance is added in onCreate and
     * removed in onDestroy, so both calls must use this field.
     */
    private EventCallback finishListener = new StoreDialogFinishCallback(this);

    /**
     * Splits the code into a 3-digit sub-merchant id, a 4-digit cashier part and a final check
     * digit. flag ends true only when every applicable check passes. submerchantId and
     * cashierCodes come from extras and must be non-null here.
     */
    public final void claimWithCode(String cashierCode)
    {
        boolean flag = true;

        String cCode = "";
        //A valid code has exactly 8 digits
        if(cashierCode.matches("\\d{8}")) {
            // Characters 3 to 6 form the cashier part, so for 12300427 the sub-merchant id is 123
            // and this is 0042.
            cCode = cashierCode.substring(3, 7);

            //Stripping the leading zeros of the cashier code
            String temp7 = "000";
            String temp6 = "00";
            String temp5 = "0";

            // Tests the longest zero prefix first so 0042 becomes 42 and not 042. 0000 becomes 0,
            // so the cashier part is never emptied.
            if (cCode.startsWith(temp7))
                cCode = cCode.substring(temp7.length());
            else if (cCode.startsWith(temp6))
                cCode = cCode.substring(temp6.length());
            else if (cCode.startsWith(temp5))
                cCode = cCode.substring(temp5.length());
            //checking the sub-merchant code is correct or not
            if (submerchantId.equals(cashierCode.substring(0, 3))) {
                // With no cashier list, the check digit is the only remaining test.
                if (cashierCodes.isEmpty()) {
                    if (isValidCheckDigit(cashierCode)) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    // Only whether the count is non-zero matters, so duplicate list entries change
                    // nothing.
                    int cCodeFound = 0;
                    //checking the cashier code is correct or not
                    for (int i = 0; i < cashierCodes.size(); i++) {
                        String ccode = cashierCodes.get(i);
                        if (ccode.equals(cCode)) {
                            cCodeFound++;
                        }
                    }

                    //Cashier code matches, so only the check digit decides
                    if (cCodeFound != 0) {
                        if (isValidCheckDigit(cashierCode)) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }

                    //Not matching with any cashier code
                    else {
                        flag = false;
                    }
                }
            }
            //Not matching with the sub-merchant id
            else {
                flag = false;
            }
        }
        //Not 8 digits
        else {
            flag = false;
        }

        // A valid claim is written locally and background claiming is started. The confirmation
        // screen then opens with the same voucher data plus the accepted code.
        if(flag){

            Time now = new Time();
            now.setToNow();
            db.open();
            ContentValues values = new ContentValues();
            values.put("merchantId", merchantId);
            values.put("couponId", couponId);
            values.put("cashierCode", cashierCode);
            // Time.setToNow uses the device's current time zone, so this is local time in
            // year-month-day hour:minute:second form.
            values.put("claimedTime", now.format("%Y-%m-%d %H:%M:%S"));
            values.put("used", "1");
            // The database is opened only for this insert and closed before the service is
            // started.
            db.insert("claimVoucher", values);
            db.close();
            Intent voucherClaim = new Intent(this, ClaimService.class);
            voucherClaim.putExtra("warduptoken", AppPrefs.getToken(this));
            startService(voucherClaim);
            new VoucherPollingThread(this).start();

            Intent claimToConfirm;

            claimToConfirm = new Intent(this, VoucherClaimConfirmActivity.class);

            claimToConfirm.putExtra("memberid", memberId);
            claimToConfirm.putExtra("memberCode", memberCode);
            claimToConfirm.putExtra("merchantid", merchantId);
            claimToConfirm.putExtra("card_logo_image", cardLogoImage);
            claimToConfirm.putExtra("coupon_id", couponId);
            claimToConfirm.putExtra("description", description);
            claimToConfirm.putExtra("type_image", typeImage);
            claimToConfirm.putExtra("expire_date", expireDate);
            claimToConfirm.putExtra("term_condition", termCondition);
            claimToConfirm.putExtra("cashier_code", cashierCode);
            claimToConfirm.putExtra("cardColor", cardColor);
            claimToConfirm.putExtra("from", from);
            EventBus.getInstance().dispatch("VoucherUsed", "");

            startActivity(claimToConfirm);
        } else {
            // Every failed check, whatever the reason, ends here with the same incorrect-outlet
            // message. The dialog can be dismissed with back.
            SpannableString msg = new SpannableString(getString(R.string.incorrect_outlet));
            // One TypedValue serves every dimension lookup; each getFloat is read before the next
            // getValue overwrites it.
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog2, outValue, true);
            float p = outValue.getFloat();
            msg.setSpan(new RelativeSizeSpan(p), 0, msg.length(), 0);
            SpannableString s = new SpannableString("Ok");
            getResources().getValue(R.dimen.p_dialog3, outValue, true);
            p = outValue.getFloat();
            s.setSpan(new RelativeSizeSpan(p), 0, s.length(), 0);
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton(s, new CancelDialogListener(this))
                    .show();
        }
    }

    /**
     * Opened and closed around each insert in claimWithCode rather than held open.
     */
    VoucherDatabase db = new VoucherDatabase();
    String couponId;
    String from;
    /**
     * Back presses are ignored while this is true; it starts false.
     */
    Boolean backDisabled = false;

    // VoucherPollingThread polls until this screen is closed
    boolean isStopped() {
        return isFinishing();
    }

    /**
     * Request code 1 carries a scanned code in the SCAN_RESULT extra. Other request codes and
     * cancelled scans do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String contents = intent.getStringExtra("SCAN_RESULT");

                    boolean scannedVoucher = true;


                    Date today = new Date();
                    Date expiryDate = today;
                    // For No Expire, in any letter case, expiryDate stays equal to today. That is
                    // not before today, so such a voucher never counts as expired.
                    if (!expireDate.equalsIgnoreCase("No Expire")) {

                        String date = expireDate;

                        //A date without time expires at the end of that day
                        if (expireDate.length() < 11) {
                            // A yyyy-MM-dd value is 10 characters, so it gets the end-of-day time
                            // appended; longer values are expected to contain a time already.
                            date = date + " 23:59:59";
                        }

                        try {

                            // Parses in the default time zone. If parsing fails the exception is
                            // only logged and expiryDate stays today, so the voucher is treated as
                            // still valid.
                            expiryDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only a moment strictly before now counts as expired.
                    if (expiryDate.compareTo(today) < 0) {

                        SpannableString title = new SpannableString("Voucher Expired");
                        TypedValue outValue = new TypedValue();
                        getResources().getValue(R.dimen.p_dialog, outValue, true);
                        float p = outValue.getFloat();
                        title.setSpan(new RelativeSizeSpan(p), 0, title.length(), 0);
                        SpannableString msg = new SpannableString("Voucher has expired");
                        getResources().getValue(R.dimen.p_dialog2, outValue, true);
                        p = outValue.getFloat();
                        msg.setSpan(new RelativeSizeSpan(p), 0, msg.length(), 0);
                        SpannableString s = new SpannableString("Ok");
                        getResources().getValue(R.dimen.p_dialog3, outValue, true);
                        p = outValue.getFloat();
                        s.setSpan(new RelativeSizeSpan(p), 0, s.length(), 0);
                        // The dialog cannot be cancelled with back; only the Ok button, handled by
                        // StoreDialogOkListener, closes it.
                        new AlertDialog.Builder(this)
                                .setTitle(title)
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(s, new StoreDialogOkListener(this))
                                .show();
                        // Clearing this skips claimWithCode, so an expired voucher is never
                        // claimed.
                        scannedVoucher = false;
                    }

                    if (scannedVoucher) {
                        claimWithCode(contents);
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(!backDisabled)
            super.onBackPressed();
    }

    String expireDate;

    EditText storeIdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.store_id);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity must be started with extras; otherwise getExtras returns null and every
        // read below fails.
        extras = getIntent().getExtras();
        description = extras.getString("description");
        merchantId = extras.getString("merchantid");
        cardLogoImage = extras.getString("card_logo_image");
        couponId = extras.getString("coupon_id");
        memberId = extras.getString("memberid");
        memberCode = extras.getString("memberCode");
        typeImage = extras.getString("type_image");
        expireDate = extras.getString("expire_date");
        termCondition = extras.getString("term_condition");
        submerchantId = extras.getString("submerchantId");
        cashierCodes = extras.getStringArrayList("cashier_code");
        cardColor = extras.getString("cardColor");
        from = extras.getString("from");

        storeIdInput = ((EditText) findViewById(R.id.edtStoreId));

        EventBus.getInstance().addListener("FinishStoreDialog", finishListener);
        ((TextView) findViewById(R.id.VoucherDesc)).setText(description);
        ImageLoader.loadImage(typeImage, (ImageView) findViewById(R.id.VoucherImage));
        CustomTextView claimButton = (CustomTextView) findViewById(R.id.ClaimButton);
        // cardColor is a hex colour without the leading #, e.g. FF8800. Color.parseColor on the
        // next line throws IllegalArgumentException for any other form.
        claimButton.setRoundCornerBacgroundColor(cardColor);
        ((RelativeLayout) findViewById(R.id.pointContainer)).setBackgroundColor(Color.parseColor("#" + cardColor));
        findViewById(R.id.btnBack).setOnClickListener(new DismissOnClickListener(this));


        findViewById(R.id.btnQRCode1).setOnClickListener(new ScanQrClickListener(this));
        // Each size below is a base dp value times density and, on wider screens, times scale. The
        // LayoutParams are changed here, before the views are first laid out.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        //Sizes are designed for a 320dp wide screen and only grow on wider screens
        float scale = metrics.widthPixels / density / 320.0F;
        // Example: 960 pixels at density 2 is 480dp, so scale is 1.5 and a 5dp margin becomes 10
        // px times 1.5, which is 15 px. At 320dp or less, scale is not applied.
        boolean narrowScreen = metrics.widthPixels / density <= 320;

        float middlePadding = 5 * density;
        float middleMargin = 7 * density;
        if (!narrowScreen) {
            middleMargin = middleMargin * scale;
            middlePadding = middlePadding * scale;
        }
        RelativeLayout container = (RelativeLayout) findViewById(R.id.MiddleContainer);
        ((RelativeLayout.LayoutParams) container.getLayoutParams()).setMargins(0, (int) middleMargin, 0, (int) middleMargin);
        container.setPadding(0, (int) middlePadding, 0, (int) middlePadding);

        float imageMargin = 5 * density;
        if (!narrowScreen) {
            imageMargin = imageMargin * scale;
        }
        ((RelativeLayout.LayoutParams) ((AspectRatioImageView6) findViewById(R.id.VoucherImage)).getLayoutParams()).setMargins((int) imageMargin, 0, 0, 0);

        // The base height is cut to whole pixels before scaling and cut again when assigned; the
        // same holds for the other (int)-cast heights below.
        float pointHeight = (int) (100 * density);
        float pointPadding = 10 * density;
        float pointMargin = 5 * density;
        if (!narrowScreen) {
            pointMargin = pointMargin * scale;
            pointPadding = pointPadding * scale;
            pointHeight = pointHeight * scale;
        }
        container = (RelativeLayout) findViewById(R.id.pointContainer);
        RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) container.getLayoutParams());
        lp.setMargins((int) pointMargin, 0, (int) pointMargin, 0);
        container.setPadding((int) pointPadding, 0, 0, 0);
        lp.height = (int) pointHeight;

        float descSideMargin = 10 * density;
        float descTopMargin = 5 * density;
        if (!narrowScreen) {
            descSideMargin = descSideMargin * scale;
            descTopMargin = descTopMargin * scale;
        }
        RelativeLayout.LayoutParams voucherrl = (RelativeLayout.LayoutParams) ((CustomTextView) findViewById(R.id.VoucherDesc)).getLayoutParams();
        voucherrl.setMargins((int) descSideMargin, (int) descTopMargin, (int) descSideMargin, 0);

        float inputPadding = 10 * density;
        if (!narrowScreen) {
            inputPadding = inputPadding * scale;
        }
        ((CustomTextView) findViewById(R.id.tvInput)).setPadding((int) inputPadding, (int) inputPadding, (int) inputPadding, (int) inputPadding);

        float editTextHeight = (int) (50 * density);
        float editTextMargin = 10 * density;
        if (!narrowScreen) {
            editTextMargin = editTextMargin * scale;
            editTextHeight = editTextHeight * scale;
        }
        // The same view as storeIdInput, fetched again as a CustomEditText to set its background
        // and size.
        CustomEditText et = (CustomEditText) findViewById(R.id.edtStoreId);
        et.setBackgroundResource(android.R.drawable.edit_text);
        lp = ((RelativeLayout.LayoutParams) et.getLayoutParams());
        lp.setMargins((int) editTextMargin, (int) editTextMargin, (int) editTextMargin, (int) editTextMargin);
        lp.height = (int) editTextHeight;

        float warningPadding = 10 * density;
        if (!narrowScreen) {
            warningPadding = warningPadding * scale;
        }
        ((CustomTextView) findViewById(R.id.StaticTextWarning)).setPadding((int) warningPadding, (int) warningPadding, (int) warningPadding, (int) warningPadding);

        float qrMargin = 5 * density;
        if (!narrowScreen) {
            qrMargin = qrMargin * scale;
        }
        ((RelativeLayout.LayoutParams) ((AspectRatioImageView6) findViewById(R.id.btnQRCode1)).getLayoutParams()).setMargins((int) qrMargin, (int) qrMargin, (int) qrMargin, (int) qrMargin);

        float warning3Margin = 5 * density;
        if (!narrowScreen) {
            warning3Margin = warning3Margin * scale;
        }
        ((RelativeLayout.LayoutParams) ((CustomTextView) findViewById(R.id.StaticTextWarning3)).getLayoutParams()).setMargins((int) warning3Margin, (int) warning3Margin, (int) warning3Margin, (int) warning3Margin);

        float warning2Padding = 10 * density;
        if (!narrowScreen) {
            warning2Padding = warning2Padding * scale;
        }
        ((CustomTextView) findViewById(R.id.StaticTextWarning2)).setPadding((int) warning2Padding, (int) warning2Padding, (int) warning2Padding, (int) warning2Padding);

        float bottomPadding = 10 * density;
        float bottomHeight = (int) (77 * density);
        if (!narrowScreen) {
            bottomPadding = bottomPadding * scale;
            bottomHeight = bottomHeight * scale;
        }
        RelativeLayout bottomContainer = (RelativeLayout) findViewById(R.id.containerBottom);
        bottomContainer.setPadding((int) bottomPadding, 0, (int) bottomPadding, 0);
        bottomContainer.getLayoutParams().height = (int) bottomHeight;

        float claimButtonHeight = (int) (50 * density);
        if (!narrowScreen) {
            claimButtonHeight = claimButtonHeight * scale;
        }
        ((RelativeLayout.LayoutParams) ((CustomTextView) findViewById(R.id.ClaimButton)).getLayoutParams()).height = (int) claimButtonHeight;

        findViewById(R.id.ClaimButton).setOnClickListener(new StoreVoucherClickListener(this));

    }

    /**
     * Removes the same finishListener instance that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener("FinishStoreDialog", finishListener);
        android.support.v4.app.a.a(findViewById(R.id.store_id));
        System.gc();
    }
}
