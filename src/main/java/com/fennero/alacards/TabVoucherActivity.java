/*
 * Lists a user's vouchers, with status "0" ahead of the rest. onCreate reads the user id from the
 * launching intent, creates the three voucher lists, gives the combined list to a VoucherAdapter
 * and calls loadVouchers. loadVouchers signals Loading on the EventBus and runs a
 * VoucherLoadTask2; sortVouchers rebuilds the combined list by status. updateCouponStatus rewrites
 * one stored voucher JSON text in AppPrefs so that matching coupons carry a new coupon_status.
 * onResume reloads only while the shared FeatureFlags instance is enabled, and then clears it.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elmevel.intouch.alacards.misc.VoucherDatabase;
import com.elmevel.intouch.alacards.data.FeatureFlags;
import com.elmevel.intouch.alacards.data.Transaction;

public class TabVoucherActivity extends TabActivity {

    private Bundle extras;

    ListView voucherListView;
    /**
     * allVouchers is the list given to the adapter; activeVouchers and usedVouchers are scratch
     * lists that sortVouchers clears and refills on each call.
     */
    ArrayList<Transaction> allVouchers;
    ArrayList<Transaction> activeVouchers;
    ArrayList<Transaction> usedVouchers;
    VoucherAdapter voucherAdapter;
    TextView emptyView;
    String userId;
    String cachedVouchersJson;
    String token;
    Context context;

	VoucherDatabase helper = new VoucherDatabase();
	
    /**
     * Splits the given vouchers by status ("0" first) and refills the full list in that order.
     */
    void sortVouchers(ArrayList<Transaction> list){
    	// Both partitions are emptied first, so a repeated call keeps no rows from the previous
    	// one.
    	activeVouchers.clear();
    	usedVouchers.clear();
    	// Order within each group follows the input: statuses 1, 0, 2, 0 give the two "0" items
    	// first, then the 1 and the 2, each group in its original order.
    	for (int i = 0; i < list.size(); i++){
    		if (list.get(i).getStatus().equals("0")){
    			activeVouchers.add(list.get(i));
    		}
    		else{
    			usedVouchers.add(list.get(i));
    		}
    	}
    	// allVouchers is cleared only after both partitions are filled, so passing allVouchers
    	// itself as the list still works.
    	allVouchers.clear();
    	allVouchers.addAll(activeVouchers);
    	allVouchers.addAll(usedVouchers);
    }
	
    public final void loadVouchers(){

        EventBus.getInstance().dispatch("Loading", 0);
        
    	emptyView.setText(R.string.please_wait);
        // A new task is created on each call, because an AsyncTask instance runs only once.
        new VoucherLoadTask2(this, (byte) 0).execute("");
    }
    
    public final void updateCouponStatus(String code, String coupon, String status){

		try {
   			// The stored text is parsed only to read the coupons; the output below is built from
   			// the raw text, which is read a second time.
   			JSONObject jObjectVoucher = new JSONObject(AppPrefs.getVoucher(this,code));
  			JSONArray jVouchers = jObjectVoucher.getJSONArray("coupons");
  			
  			String Json = AppPrefs.getVoucher(this,code);
  			// The first 12 characters of the stored text are kept verbatim as the opening; for
  			// text starting with {"coupons":[ this is exactly the part up to the array bracket.
  			String JsonStart = Json.substring(0, 12);
  			String JsonFinal = JsonStart;
  			
  			for (int i = 0; i < jVouchers.length(); i++)
  			{
  				JSONObject jBenefit = null;

  				// Both codes are trimmed before comparing; every coupon with a matching code is
  				// rewritten, and the others are copied as serialized.
  				if (!jVouchers.getJSONObject(i).getString("coupon_code").trim().equals(coupon.trim())){
	  				jBenefit = jVouchers.getJSONObject(i);
	  				String JsonCur = jBenefit.toString();
	  				JsonFinal=JsonFinal+JsonCur+",";
  				}
  				else{
	  				jBenefit = jVouchers.getJSONObject(i);
	  				String JsonCur = jBenefit.toString();
	  	  			// org.json writes compact text, so in "coupon_status":"0" the value character
	  	  			// sits 16 places after the start of the key. The text up to that character and
	  	  			// from the next character on is kept, with status placed between, so status
	  	  			// "1" gives "coupon_status":"1".
	  	  			String JsonStartCur = JsonCur.substring(0, JsonCur.indexOf("coupon_status")+16);
	  	  			String JsonEndCur = JsonCur.substring(JsonCur.indexOf("coupon_status")+17, JsonCur.length());
  	  				 
	  				JsonCur = JsonStartCur+status+JsonEndCur;
	  				JsonFinal = JsonFinal+JsonCur+",";
 				}
  			}
  			
  			// Drops the comma after the last coupon, then closes the array and the object.
  			JsonFinal = JsonFinal.substring(0, JsonFinal.length()-1)+"]}";
  	  		
  			// Saving is the last step, so a JSONException thrown earlier leaves the stored voucher
  			// unchanged, because the catch below does nothing.
  			AppPrefs.saveVoucher(this, JsonFinal, code); 				
		} 
		catch (JSONException e) {
		}
    }
    
    @Override
     public void onBackPressed () {
		    EventBus.getInstance().dispatch("BackToWallet", ""); 
		}
    
    

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_voucher);
        context = this;
        
		extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this tab must be started
		// with an intent that carries extras.
		userId = extras.getString("user_id");
		
        voucherListView = (ListView)findViewById(R.id.vouchersListView);
        allVouchers = new ArrayList<Transaction>();
        activeVouchers = new ArrayList<Transaction>();
        usedVouchers = new ArrayList<Transaction>();

        voucherAdapter = new VoucherAdapter(this, context);
        voucherListView.setAdapter(voucherAdapter);
        // The adapter gets allVouchers before any load, so it starts with an empty list.
        voucherAdapter.setVouchers(allVouchers);
        
        // Set message empty view, visible when the list is empty
        emptyView = (TextView) findViewById(android.R.id.empty);
        emptyView.setText(R.string.please_wait);
        voucherListView.setEmptyView(emptyView);
        
        loadVouchers();        
    }
    
    /**
     * Creates the progress dialog shown while vouchers are refreshed.
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
        	
        	SpannableString ss=new SpannableString(getString(R.string.refreshing_voucher));
        	TypedValue outValue = new TypedValue();
        	getResources().getValue(R.dimen.p_dialog, outValue, true);
        	float textSize = outValue.getFloat();
        	ss.setSpan(new RelativeSizeSpan(textSize), 0, ss.length(), 0);
        	
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(ss);
            return dialog;
         
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	android.support.v4.app.a.a(findViewById(R.id.tab_voucher));
    	System.gc();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	EventBus.getInstance().dispatch("TabChange", 3);
       
    	// Reloads the vouchers when the flag is set
    	if(FeatureFlags.getInstance().isEnabled()){
 	      	loadVouchers();
 	        // Clearing the shared flag right after the reload makes later resumes skip the reload
 	        // until the flag is enabled again.
 	        FeatureFlags.getInstance().setEnabled(false);
        }
      
    	// Runs on every resume, whether or not a reload was started.
    	voucherAdapter.notifyDataSetChanged();
    }
    
}
