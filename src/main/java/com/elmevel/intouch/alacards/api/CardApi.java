/*
 * Builds ampersand-joined key=value strings for a loyalty-card backend, passes each one with a
 * fixed hex string to android.support.v4.app.a.a, and turns the text it returns into result
 * objects, lists or plain strings. Every method is a static, stateless call, and the only shared
 * state is the two static strings. The token read from the login, Facebook-validation, sign-up and
 * registration replies is stored with setRegion, and the other request methods take it as their
 * first argument. The parse methods only read JSON text they are given, except parseKmlPlacemarks,
 * which opens the URL it is handed.
 */
package com.elmevel.intouch.alacards.api;

import com.elmevel.intouch.alacards.data.AddressInfo;
import com.elmevel.intouch.alacards.data.CardDetails;
import com.elmevel.intouch.alacards.data.CustomerProfile;
import com.elmevel.intouch.alacards.data.LabeledValue;
import com.elmevel.intouch.alacards.data.MemberProfile;
import com.elmevel.intouch.alacards.data.NearbyBranch;
import com.elmevel.intouch.alacards.data.Notification2;
import com.elmevel.intouch.alacards.data.SearchFilter;
import com.elmevel.intouch.alacards.data.Transaction;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members, so callers use the class directly and never create an instance.
 */
public final class CardApi {

	/**
	 * registerMember copies this exact string into the category when the reply code is "2", so
	 * callers can tell that case apart from a server-supplied desc text.
	 */
	public static String duplicateMobileMessage = "duplicate mobile no";
	/**
	 * Sent as device_imei, identify or imei in place of a missing device value, and also as the
	 * imei value when redeemCoupon cannot build its encrypted form.
	 */
	private static String defaultImei = "";
	
	/**
	 * Sends the coupon fields and returns the integer ResponseCode from the reply. The result is
	 * -1 when the reply is not a JSON object or has no integer ResponseCode.
	 */
	public static int confirmCouponUse(String token, String merchantId, String requestId, String couponNumber, int couponStatus, String timeStamp, String version, String branchUsed, String timeStampUsed){
		
		String response = "", params = "";
		int responseCode = -1;
		
		params = "token="+token+"&MerchantID="+merchantId;
		params+= "&RequestID="+requestId;
		params+= "&CouponNumber="+couponNumber;
		params+= "&CouponStatus=1";
		params+= "&TimeStamp="+timeStamp;
		params+= "&Version="+version;
		params+= "&BranchUsed="+branchUsed;
		params+= "&TimeStampUsed="+timeStampUsed;
		
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef229cd9d8221393b227ce97d747ff32e", params);
		
		// The empty catch keeps responseCode at its starting -1, which is how a parse failure
		// reaches the caller.
		try {
			JSONObject jsonObject = new JSONObject(response);		
			responseCode = jsonObject.getInt("ResponseCode");
		} catch (JSONException e) {
			
		}
		return responseCode;
	}
	
	/**
	 * Appends to the two caller-owned lists in step, one name and one id per entry in "item", and
	 * then adds the wish-list entry with id "x". The return value is the size of categoryIds, so
	 * it also counts entries that were already in the list. Example: empty lists and three server
	 * items give 4.
	 */
	public static int loadCategories(String token, ArrayList<String> categoryNames, ArrayList<String> categoryIds){
		
		String response = "", params = "";
		JSONArray jsArray = null;
		
		params = "token="+token;
		
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e0844f2382b088c1ff68479767256947c", params);
		
		try {
			JSONObject jsonObject = new JSONObject(response);		
			jsArray = jsonObject.getJSONArray("item");
			int n = jsArray.length();
			// If getString("id") throws after "type" was added, categoryNames ends up one longer
			// than categoryIds, and the wish-list entry is not added because it sits inside the
			// same try.
			for (int j=0; j<n; j++){
				JSONObject jsObj = jsArray.getJSONObject(j);
				categoryNames.add(jsObj.getString("type"));
				categoryIds.add(jsObj.getString("id"));
			}
			// This entry is added only after the whole loop succeeds, so it is always the last
			// one, and "x" marks it among the real category ids.
			categoryNames.add("My Wish List");
			categoryIds.add("x");
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		return categoryIds.size();
	}
	
	/**
	 * Fills sixteen caller-owned parallel lists, one element each per redemption, so index j in
	 * every list describes the same redemption. The return value is -1 when the text is not JSON
	 * or has no "redemptions" array. Otherwise it is the array length.
	 */
	public static int parseRedemptions(String json,
			ArrayList<String> merchantIds,
			ArrayList<String> merchantNames,
			ArrayList<String> redemptionIds,
			ArrayList<String> discountPoints,
			ArrayList<String> discountDescriptions,
			ArrayList<String> imageUrls,
			ArrayList<String> merchantFbIds,
			ArrayList<String> eligibilities,
			ArrayList<String> termsAndConditions,
			ArrayList<String> urlRedeemCoupons,
			ArrayList<String> redeemAvailabilities,
			ArrayList<String> redeemFlag2,
			ArrayList<String> redeemMessages,
			ArrayList<String> pointMessages,
			ArrayList<String> buttonText,
			ArrayList<Integer> needCallScripts){ 
		
		int n = -1;
		JSONArray jsonArray = null;
		
		try {
			JSONObject response = new JSONObject(json);
			jsonArray = response.getJSONArray("redemptions");
			// n is set before the loop, so a missing required key part way through still returns
			// the full length while the lists hold fewer entries. Example: 5 redemptions with the
			// third one lacking "point" returns 5, while merchantIds, merchantNames and
			// redemptionIds hold 3 entries and discountPoints holds 2.
			n = jsonArray.length();
			for (int j=0; j<n; j++){
				JSONObject jsObj = jsonArray.getJSONObject(j);
				merchantIds.add(jsObj.getString("merchant_id"));
				merchantNames.add(jsObj.getString("merchant_name"));
				redemptionIds.add(jsObj.getString("redemption_id"));
				discountPoints.add(jsObj.getString("point"));
				discountDescriptions.add(jsObj.getString("description"));
				imageUrls.add(jsObj.getString("type_image"));
				merchantFbIds.add(jsObj.getString("merchant_fb_id"));
				eligibilities.add(jsObj.getString("redemption_info"));
				termsAndConditions.add(jsObj.getString("term_condition"));
				urlRedeemCoupons.add(jsObj.getString("redeem_url"));
				redeemAvailabilities.add(jsObj.getString("redeem_available"));				
				// Unlike the other lists, this one inserts at position j. It lines up with the
				// others only when redeemFlag2 starts empty. If it starts shorter than j, add
				// throws IndexOutOfBoundsException, which the JSONException handler does not
				// catch.
				redeemFlag2.add(j, jsObj.getString("redeem_flag2"));
				// The last four fields are optional: a missing key gives "" for the three text
				// lists, so every list still grows by one per redemption.
				try {
					redeemMessages.add(jsObj.getString("redeem_message"));
				} catch (Exception e){
					redeemMessages.add("");
				}
				try {
					pointMessages.add(jsObj.getString("point_message"));
				} catch (Exception e){
					pointMessages.add("");
				}
				try {
					buttonText.add(jsObj.getString("button_text"));
				} catch (Exception e){
					buttonText.add("");
				}
				// -1 stands for a missing or non-integer need_call_script value.
				try {
					needCallScripts.add(jsObj.getInt("need_call_script"));
				} catch (Exception e){
					needCallScripts.add(-1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Maps the reply onto SearchFilter: active tells success, limit carries the force flag, and
	 * the session token goes into region. It throws JSONException when the reply is not JSON or
	 * lacks a key that the chosen branch reads.
	 */
	public static SearchFilter validateFacebookUser(String email, String imei, String brand, String model, String pushId, String appVer, String appName) throws JSONException {
		
		String params = "", response = "";
		 
		params = 			"email="+email;
		params+=		"&device_imei="+((imei==null || imei=="")?defaultImei:imei);
		params+=		"&device_brand="+brand;
		params+=		"&device_model="+model;
		params+=		"&pushid="+pushId;
		params+=		"&app_ver="+appVer;
		params+=		"&app_name="+appName;
		
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e9ee4ac9edbccaaff414f923ce176f534", params);
		
		SearchFilter sf = new SearchFilter();
		
		JSONObject jsonObject = new JSONObject(response);	
		
		// getInt("force") runs only when success is false, so a failed reply without "force"
		// throws instead of reaching the second branch. A successful reply never needs "force".
		if (jsonObject.getBoolean("success")==false && jsonObject.getInt("force")==1){
			sf.setActive(false);
			sf.setLimit(1);
		} else if (jsonObject.getBoolean("success")==false){
			sf.setActive(false);
			sf.setLimit(0);
		} else {
			sf.setActive(true);
			sf.setUserId(jsonObject.getString("user_id"));
			sf.setFbId(jsonObject.getString("fb_id"));
			// The session token is stored in region, and the other request methods later take it
			// as their token argument.
			sf.setRegion(jsonObject.getString("token"));
			sf.setLimit(0);
		}
		return sf;
	}
	
	/**
	 * Like validateFacebookUser, but the password passes through a.c before being sent. The limit
	 * is copied from "force" after either branch.
	 */
	public static SearchFilter login(String username, String password, String imei, String brand, String model, String pushId, String appVer, String appName) throws JSONException {
		
		String params = "", response = "";
		
		params = 			"username="+username;
		params+=		"&password="+android.support.v4.app.a.c(password);
		params+=		"&device_imei="+((imei==null || imei=="")?defaultImei:imei);
		params+=		"&device_brand="+brand;
		params+=		"&device_model="+model;
		params+=		"&pushid="+pushId;
		params+=		"&app_ver="+appVer;
		params+=		"&app_name="+appName;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e2c699b07d1ebda233a243e13b5a8b537", params);
		
		JSONObject jsonObject = new JSONObject(response);	
		SearchFilter sf = new SearchFilter();
		if (jsonObject.getBoolean("success")==false){
			sf.setActive(false);
		} else {
			sf.setActive(true);
			sf.setUserId(jsonObject.getString("user_id"));
			sf.setFbId(jsonObject.getString("fb_id"));
			sf.setRegion(jsonObject.getString("token"));
		}
		// Read on success and on failure alike, so a reply without an integer "force" throws
		// JSONException even after a successful login.
		sf.setLimit(jsonObject.getInt("force"));
		return sf;
	}
	
	/**
	 * Active is true only when the reply code is exactly "0". The desc text is always copied into
	 * category for the caller to show.
	 */
	public static SearchFilter updateMemberProfile(String token, String oldPassword, String newPassword, String firstname, String lastname, String dob, String mobile, String gender, String city, String relationship, String kids, String celebrating) throws JSONException {
		
		String params = "";
		
		// The string starts with "&", so it begins with an empty pair before token, as
		// submitOrders, signUpMember, fetchMemberPoints and requestForgotPassword also do.
		params = 	    	"&token="+token;
		params+=		"&oldpassword="+oldPassword;
		params+=		"&newpassword="+newPassword;
		params+=		"&firstname="+firstname;
		params+=		"&lastname="+lastname;
		params+=		"&dob="+dob;
		params+=		"&mobile="+mobile;
		params+=		"&gender="+gender;
		params+=		"&city="+city;
		params+=		"&relationship="+relationship;
		params+=		"&kids="+kids;
		params+=		"&celebrating="+celebrating;
				
		String response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e6bb4515e2fbff0b9f703d75d766d993f", params);
		
		JSONObject jsonObject = new JSONObject(response);	
		SearchFilter sf = new SearchFilter();
		// compareTo(...) != 0 means any code other than the exact string "0", including "00" or "
		// 0", counts as a failure.
		if (jsonObject.getString("code").compareTo("0")!=0){
			sf.setActive(false);
		} else {
			sf.setActive(true);
		}
		
		// Read after the branch, so both outcomes need a "desc" key or the call throws
		// JSONException.
		sf.setCategory(jsonObject.getString("desc"));
		return sf;
	}
	
	/**
	 * Registers with an external id instead of a password. Code "0" gives an active filter holding
	 * the token in region, code "2" gives duplicateMobileMessage in category, and any other code
	 * gives the server's desc.
	 */
	public static SearchFilter registerMember(String id, String username, String firstname, String lastname, String dob, String mobile, String gender, String imei, String brand, String model, String pushId, String appVer, String appName, String city, String relationship, String kids, String celebrating, String merchantRefCode) throws JSONException {

		String params = "";
		SearchFilter sf = new SearchFilter();

		params = 			"username="+username;
		params+=		"&firstname="+firstname;
		params+=		"&lastname="+lastname;
		params+=		"&dob="+dob;
		params+=		"&mobile="+mobile;
		params+=		"&gender="+gender;
		params+=		"&id="+id;
		if(imei != null && imei != ""){
			params+=		"&device_imei="+imei;
		} else {
			params+="&device_imei="+defaultImei;
		}
		params+=		"&device_brand="+brand;
		params+=		"&device_model="+model;
		params+=		"&pushid="+pushId;
		params+=		"&app_ver="+appVer;
		params+=		"&app_name="+appName;
		params+=		"&city="+city;
		params+=		"&relationship="+relationship;
		params+=		"&kids="+kids;
		params+=		"&celebrating="+celebrating;
		params+=		"&merchantrefcode="+merchantRefCode;
		
		String response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ebb9ed9c7436bfd5d5cf16840ace94f76", params);
		
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.getString("code").compareTo("0")==0){
			sf.setActive(true);
			sf.setRegion(jsonObject.getString("token"));
		} else if (jsonObject.getString("code").compareTo("2")==0){
			sf.setActive(false);
			sf.setCategory(duplicateMobileMessage);
		} else {
			sf.setActive(false);
			sf.setCategory(jsonObject.getString("desc"));
		}
		return sf;
	}
	
	/**
	 * Like the other fetch methods that return response directly, it does no parsing, and the
	 * caller gets whatever text a.a produced.
	 */
	public static String fetchSession(String token){
        
        String params = "", response = "";
        
        params = "token="+token;
              
        response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e1461dccf10423a285e9c701f2a764a30", params);
        
        return response;
	}
	
	public static String fetchMerchantInfo(String token, String merchantId){
        
        String params = "", response = "";
        
        params = "token="+token;
        params += "&merchantid="+merchantId;
              
        response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7efc11934620fd857e87e2b2d6bfcd1c30b138bb9d1cc34dcb74c52c357b364182", params);
        
        return response;
	}

	/**
	 * Returns "0" when the reply code is "0", and otherwise the desc text. If the reply is not
	 * JSON both strings stay "", so the caller gets "". If "code" is read but "desc" is missing, a
	 * non-zero code also yields "".
	 */
	public static String submitFeedback(String token, String type, int rating, String feedback){
		
		String params = "", response = "", status = "";
		String errorMessage = "";
		params = "token="+token;
		params += "&type="+type;
		params += "&rating="+rating;
		params += "&feedback="+feedback;
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7eadbb30ba70120ae156b8605de8247eeb", params);
		try {
			JSONObject jsonObject = new JSONObject(response);
			status = jsonObject.getString("code");
			errorMessage = jsonObject.getString("desc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The success check runs outside the try, so it sees whatever values were read before a
		// failure.
		if (status.equals("0")){
			return status;
		} else {
			return errorMessage;
		}
	}
	
	public static String fetchCategory(String token, String catId, String catName){
	     
	     String params = "", response = "";
	     
	     params = "token="+token;
	     params += "&catid="+catId;
	     params += "&catname="+catName;
	           
	     response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e430d5eb722f4d11cf088d280ddc5512d", params);
	     
	     return response;
	}
	
	/**
	 * Step "0" is the only request that carries the card id. Every other step sends just the
	 * token, merchant and method. The reply passes through removeSpecialChars before it is
	 * returned.
	 */
	public static String fetchCardMethod(String token, String cardId, String merchantId, String step){
	     
	     String params = "", response = "";
	     
	     if ("0".equals(step)){
	    	 params = "token="+token;
		    	params += "&cardid="+cardId;
			     params += "&merchantid="+merchantId;
			     params += "&method="+step;
	     } else {
	    	 params = "token="+token;
		     params += "&merchantid="+merchantId;
		     params += "&method="+step;
	     }
	           
	     response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ec801df93d8bcf859d69fcc0999a7bc81", params);
	     
	     return removeSpecialChars(response);
	}
	
	/**
	 * Same request as fetchCardMethod, but with the pin added as pincode on step "0". Other steps
	 * drop both the card id and the pin, and all three card-step methods pass the same hex string
	 * to a.a.
	 */
	public static String fetchCardMethodWithPin(String token, String cardId, String merchantId, String step, String pin){
	     
	     String params = "", response = "";
	     
	     if ("0".equals(step)){
	    	 params = "token="+token;
		    	params += "&cardid="+cardId;
			     params += "&merchantid="+merchantId;
			     params += "&method="+step;
			     params += "&pincode="+pin;
	     } else {
	    	 params = "token="+token;
		     params += "&merchantid="+merchantId;
		     params += "&method="+step;
	     }
	           
	     response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ec801df93d8bcf859d69fcc0999a7bc81", params);
	     
	     return removeSpecialChars(response);
	}
	
	/**
	 * Sends the step just finished as method and the next one as step, with the caller's form data
	 * in between.
	 */
	public static String submitCardStep(String token, String cardId, String merchantId, String previousStep, String fields, String step){
	     
	     String params = "", response = "";
	     
	     params = "token="+token;
	     params += "&cardid="+cardId;
	     params += "&merchantid="+merchantId;
	     params += "&method="+previousStep;
	     // fields is inserted as it is after a single "&", so the caller must pass it already
	     // shaped as key=value pairs joined by "&".
	     params += "&"+fields;
	     params += "&step="+step;
	           
	     response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ec801df93d8bcf859d69fcc0999a7bc81", params);
	     
	     return removeSpecialChars(response);
	}
	
	/**
	 * Sends every order under the repeated key orders[] and returns the reply's code string.
	 * Example: orders "A" and "B" give "&token=T&orders[]=A&orders[]=B". An empty vector sends
	 * only the token.
	 */
	public static String submitOrders(String token, Vector<String> orders){
	     
	     String params = "", response = "", code = "1";
	     
	     params = 	"&token="+token;
	     for (String order : orders){
	    	 params +=		"&orders[]="+order;
	     }
	     
	     // The call to a.a is inside this try too, so any exception it or the JSON parse throws
	     // leaves code at its default "1".
	     try {
	    	 JSONObject jsonObject = new JSONObject(android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7eadbb589c5d1a18361e511f1b4d426645", params));
	    	 code = jsonObject.getString("code");
	     } catch (Exception e){
	    	 e.printStackTrace();
	     }
         
         return code;
	}
	
	/**
	 * Returns the text of the first descendant element named label, or null when there is none. A
	 * null parent, or a matching element with no child node, throws NullPointerException instead.
	 */
	private static String getElementValue(Element parent, String label){
		NodeList nodes = parent.getElementsByTagName(label);
		return (nodes!=null && nodes.getLength()>0) ? ((Element)nodes.item(0)).getFirstChild().getNodeValue() : null;
	}
	
	/**
	 * Redeems a quantity of a redemption. The reply code "0" gives success with the coupon name,
	 * and any other code gives the desc message plus the redeem_available value as error code. If
	 * the reply is not JSON, the Notification2 is returned without any field set here.
	 */
	public static Notification2 redeemCoupon(String token, String merchantId, String memberId, String redemptionId, String qty, String imei, String model){
		
		Notification2 result = new Notification2();
        
        String params = "", response = "";
        
        params = "token="+token;
        params += "&merchant_id="+merchantId;
        params += "&member_id="+memberId;
        params += "&redemption_id="+redemptionId;
        params += "&qty="+qty;
        // The device clock in milliseconds since the epoch, taken when the string is built.
        params += "&local_time="+(new Date().getTime());
        
        if (imei!=null && imei!=""){
        	// identify is the first and last character of imei. Example: "356789012345678" gives
        	// "38".
        	params += "&identify="+imei.substring(0, 1)+imei.substring(imei.length()-1, imei.length());
        	
        	String redemptionTmp = "";
        	try {
        		// The redemption part of the key is always four characters. Ids longer than four
        		// keep their first four, and exactly four are kept as they are.
        		if (redemptionId.length() > 4){
        			redemptionTmp = redemptionId.substring(0, 4);
        		} else {
        			// "%4s" pads on the left with spaces, which are then turned into zeros.
        			// Example: "27" becomes "  27" and then "0027". Any space already inside the
        			// id becomes "0" too.
        			redemptionTmp = String.format("%4s", redemptionId);
        			redemptionTmp = redemptionTmp.replace(" ", "0");
        		}
        		
        		// The key string is the first twelve characters of the token followed by the
        		// four-character redemption part. A token shorter than twelve characters throws
        		// here, and the catch below then sends defaultImei as imei, after identify was
        		// already added.
        		AesCipher cipher = new AesCipher(token.substring(0, 12)+""+redemptionTmp);
        		cipher.setKey(token.substring(0, 12)+""+redemptionTmp);
        	    // The device id is wrapped in a fixed prefix and suffix before encryption, and the
        	    // ciphertext is sent as hex.
        	    String encrypted = "4La"+imei+"C4rDs";   	    
        	    params += "&imei="+AesCipher.toHex(cipher.encrypt(encrypted));
        	} catch (Exception e){
        		e.printStackTrace();
        		params += "&imei="+defaultImei;
        	}
        } else {
        	params += "&identify="+defaultImei;
        	params += "&imei="+defaultImei;
        }
        // model is appended as it is after "&", so it must already be a key=value pair.
        params += "&"+model;
        
        response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e8cda12ce7fc1af4014fd5fddcc203d2b", params);
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("code").compareTo("0")==0){
				result.setSuccess(true);
				result.setVoucherDesc(jsonObject.getString("coupon_name"));
			} else {
				result.setSuccess(false);
				result.setMessage(jsonObject.getString("desc"));
				// isNull is true both for a missing key and for a JSON null, so in either case the
				// error code is "".
				if (!jsonObject.isNull("redeem_available")){
					result.setErrorCode(jsonObject.getString("redeem_available"));
				} else {
					result.setErrorCode("");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns a filled MemberProfile, or an empty one for one code value. The four profile extras
	 * city, relationship, kids and celebrating are optional and default to "", while the other
	 * fields are required.
	 */
	public static MemberProfile getMemberProfile(String token) throws JSONException{
		String params = "", response = "";
		params = 			"token="+token;
		
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e4bc70e55b486f0eea53f3dd9e17e0b9e", params);
		JSONObject jsonObject = new JSONObject(response);
		
		MemberProfile mp = null;
		// compareTo returns the first character difference, so code "1" gives 1 and an empty
		// profile, while "2" gives 2 and, like "0", goes to the full read below.
		if (jsonObject.getString("code").compareTo("0")==1){
			mp = new MemberProfile();
		} else {
			String city = "";
			try {
				city = jsonObject.getString("city");
			} catch (Exception e){}
			
			String relationship = "";
			try {
				relationship = jsonObject.getString("relationship");
			} catch (Exception e){}
			
			String kids = "";
			try {
				kids = jsonObject.getString("kids");
			} catch (Exception e){}

			String celebrating = "";
			try {
				celebrating = jsonObject.getString("celebrating");
			} catch (Exception e){}

			// username, firstname, lastname, mobile, dob and gender are required here. A missing
			// one throws JSONException to the caller.
			mp = new MemberProfile(jsonObject.getString("username"), jsonObject.getString("firstname"), jsonObject.getString("lastname"), jsonObject.getString("mobile"), jsonObject.getString("dob"), jsonObject.getString("gender"), city, relationship, kids, celebrating);
		}
		return mp;
	}
	
	/**
	 * Creates an account with a password. Unlike login, the password is sent as given, not through
	 * a.c. Code "0" stores the ids and token, code "2" sets limit 1 with desc, and any other code
	 * sets limit 0 with desc.
	 */
	public static SearchFilter signUpMember(String username, String password, String firstname, String lastname, String dob, String mobile, String gender, String imei, String brand, String model, String pushId, String appVer, String appName, String city, String relationship, String kids, String celebrating, String merchantRefCode) throws JSONException {
		
		String params = "", response = "";
		
		// The string starts with "&". merchantrefcode is appended inside the argument to a.a
		// below, so it is always the last pair.
		params = 			"&username="+username;
		params+=		"&password="+password;
		params+=		"&firstname="+firstname;
		params+=		"&lastname="+lastname;
		params+=		"&dob="+dob;
		params+=		"&mobile="+mobile;
		params+=		"&gender="+gender;
		if(imei != null && imei != ""){
			params+=		"&device_imei="+imei;
		}else{
			params+="&device_imei="+defaultImei;
		}
		params+=		"&device_brand="+brand;
		params+=		"&device_model="+model;
		params+=		"&pushid="+pushId;
		params+=		"&app_ver="+appVer;
		params+=		"&app_name="+appName;
		params+=		"&city="+city;
		params+=		"&relationship="+relationship;
		params+=		"&kids="+kids;
		params+=		"&celebrating="+celebrating;
		
		
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef46a64cf14b224884ac25b861c03aa4c", params+="&merchantrefcode="+merchantRefCode);
		
		JSONObject jsonObject = null;
		// Both handlers only log and rethrow, so a reply that is not JSON still reaches the caller
		// as an exception.
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e){
			e.printStackTrace();
			throw e;
		}	
		
		SearchFilter sf = new SearchFilter();
		// On success limit is 0 and user_id, fb_id and token are required. Limit 1 marks the code
		// "2" case.
		if (jsonObject.getString("code").compareTo("0")==0){
			sf.setActive(true);
			sf.setUserId(jsonObject.getString("user_id"));
			sf.setFbId(jsonObject.getString("fb_id"));
			sf.setRegion(jsonObject.getString("token"));
			sf.setLimit(0);
		} else if (jsonObject.getString("code").equals("2")){
			sf.setActive(false);
			sf.setCategory(jsonObject.getString("desc"));
			sf.setLimit(1);
		} else {
			sf.setActive(false);
			sf.setCategory(jsonObject.getString("desc"));
			sf.setLimit(0);
		}
		return sf;
	}
	
	/**
	 * Returns "0" on success, the server's desc for any other code, and "1" when the reply cannot
	 * be read. A desc that is itself "0" or "1" cannot be told apart from those results.
	 */
	public static String checkRequestStatus(String token, String requestId){
		
		String params = "", response = "", status = "1";
		
		params = 			"token="+token;
		params+=		"&requestid="+requestId;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef079761d2b500d822ebb712f8297c87f", params);
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			if (jsonObject.getString("code").compareTo("0")==0){
				status = jsonObject.getString("code");
			} else {
				status = jsonObject.getString("desc");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status = "1";
		}	
		return status;
	}

	/**
	 * Like fetchCardMethod, the reply passes through removeSpecialChars before the caller sees it.
	 */
	public static String fetchMerchantMethod(String token, String merchantId, String method) {
		
		String params = "", response = "";
		
		params = 			"token="+token;
		params+=		"&merchant_id="+merchantId;
		params+=		"&method="+method;

		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e48c71548f11eb99e1df815a112c1b652", params);
		
		return removeSpecialChars(response);
	}
	
	/**
	 * The history argument is sent under the key transaction, and the raw reply is returned.
	 */
	public static String fetchTransactionStatus(String token, String merchantId, String memberId, String history){
		
		String params = "", response = "";
		new ArrayList<String>();
		
		params = 			"token="+token;
		params+=		"&memberid="+memberId;
		params+=		"&merchantid="+merchantId;
		params+=		"&transaction="+history;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ee5d424db9281078260afbf9814aeb097", params);
		
		return response;
	}
	
	/**
	 * Sends the card fields as given and returns the reply after removeSpecialChars.
	 */
	public static String submitCardDetails(String token, String cardTitle, String cardId, String memberFullName, String cardExpire, String cardSince){
	     
	     String params = "", response = "";
	     
	     params = "token="+token;
	     params += "&cardtitle="+cardTitle;
	     params += "&cardid="+cardId;
	     params += "&memberfullname="+memberFullName;
	     params += "&cardexpire="+cardExpire;
	     params += "&cardsince="+cardSince;
	           
	     response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ed2ab66ebc0f117e6d77cfadada9218c1", params);
	     
	     return removeSpecialChars(response);
	}
	
	/**
	 * Builds a CardDetails from the first element of "cards" only. The setter names do not match
	 * the JSON keys (requestid goes to name, point to account, and so on), and parseCardList uses
	 * the same mapping, so anything reading these fields must follow it.
	 */
	public static CardDetails parseCard(String json) throws JSONException{		
		
		new ArrayList<CardDetails>();
		
		JSONObject response = new JSONObject(json);
		JSONArray jsonArray = response.getJSONArray("cards");
		
		String result = "";
		// An empty "cards" array throws JSONException here, which reaches the caller.
		JSONObject jsObj = jsonArray.getJSONObject(0);
		
		// memberfullname is optional and leaves "" when absent. Every getString below without its
		// own try is required.
		try {
			result = jsObj.getString("memberfullname");
		} catch (Exception e){}
			
		CardDetails card = new CardDetails();
		card.setName(jsObj.getString("requestid"));
		card.setNote(jsObj.getString("merchantid"));
		card.setPhone(jsObj.getString("name"));
		card.setEmail(jsObj.getString("merchant_fb_id"));
		card.setAddress(jsObj.getString("fb_url"));
		card.setCity(jsObj.getString("card_image"));
		card.setRegion(jsObj.getString("card_image_small"));
		card.setBackgroundImage(jsObj.getString("background_image"));
		card.setCountry(jsObj.getString("logo_image"));
		card.setLocationFileUrl(jsObj.getString("location_file_url"));
		card.setFax(jsObj.getString("memberid"));
		card.setMobile(jsObj.getString("membercode"));
		card.setMemberFullName(result);
		card.setAccount(jsObj.getString("point"));
		card.setBranch(jsObj.getString("status"));
		card.setMapPinUrl(jsObj.getString("map_pin_url"));
		card.setPointDescription(jsObj.getString("point_description"));
		card.setLastUpdate(jsObj.getString("last_update"));
		card.setLimit(jsObj.getString("merchant_phone_no"));
		card.setCategory(jsObj.getString("merchant_twitter_url"));
		card.setCardTextColor(jsObj.getString("card_text_color"));
		card.setMerchantType(jsObj.getString("merchant_type"));
		card.setMerchantEmail(jsObj.getString("email"));
		card.setOrder(jsObj.getInt("order"));
		card.setTitle(jsObj.getString("new_action"));
		card.setCode(jsObj.getString("exist_action"));
		card.setType(jsObj.getString("color_card"));
		card.setStatus(jsObj.getInt("use_point"));
		card.setLabel(jsObj.getString("image_ads"));
		card.setLogoImageSmall(jsObj.getString("logo_image_s"));
		card.setAdsDescription(jsObj.getString("ads_description"));
		card.setAmount(jsObj.getString("ads_description_short"));
		// optString gives "" for a missing history caption or URL, where parseCardList uses try
		// blocks to reach the same result.
		card.setDate(jsObj.optString("HistoryBtnCaption"));
		card.setTime(jsObj.optString("HistoryBtnURL"));
		try {
			card.setAdsLastUpdate(jsObj.getString("last_update_ads"));
		} catch (JSONException e) {
			card.setAdsLastUpdate("");
			e.printStackTrace();
		}
		try {
			card.setMerchantWebUrl(jsObj.getString("merchant_web_url"));
		} catch (Exception e){
			card.setMerchantWebUrl("http://www.ipointz.com/");
			e.printStackTrace();
		}
		// Both dates share one try. Example: cardexpire present but cardsince missing first sets
		// balance to the expiry, then the catch overwrites it with "-" and reference stays unset.
		try {
			card.setBalance(jsObj.getString("cardexpire"));
			card.setReference(jsObj.getString("cardsince"));
		} catch (Exception e){	
			card.setBalance("-");
			e.printStackTrace();
		}
		return card;
	}
	
	public static String fetchMerchantDetail(String token,String merchantId){
	        
	        String params = "", response = "";
	        
	        params = 			"token="+token;
	        params+=		"&merchant_id="+merchantId;
	        
			response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e35df1c9c0afb5c37f58bda8a851f5e0e", params);
	        
	        return response;
	}
	
	public static String fetchMerchantMessages(String token, String merchantId, String messageType){
		
		String params = "", response = "";
		
		params = 			"token="+token;
		params+=		"&merchantid="+merchantId;
		params+=		"&message_type="+messageType;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e0798356238b941ec6abdb21d1b1f89f1", params);
		
		return response;
	}
	
	public static String fetchAccountInfo(String token){
		
		String params = "", response = "";
		
		params = 			"token="+token;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e71c5222110cf23770205e9ee733234cc", params);
		
		return response;
	}
	
	public static String fetchMemberCardStatus(String token, String memberId, String merchantId){
		
		String params = "", response = "";
		
		params = 			"token="+token;
		params+=			"&merchantid="+merchantId;
		params+=		"&memberid="+memberId;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e9361f67e2bef29db1424276570cd1ef2", params);
		
		return response;
	}
	
	public static String fetchMemberPoints(String token, String merchantId, String memberId){
		
		String params = "", response = "";
		
		params = 			"&token="+token;
		params+=		"&merchant_id="+merchantId;
		params+=		"&member_id="+memberId;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ed637b3da243e979e500989c09efafd57", params);
		
		return response;
	}	
	
	/**
	 * Parses every element of "cards" with the same field mapping as parseCard. Any missing
	 * required key throws out of the method, and the cards built so far are lost.
	 */
	public static ArrayList<CardDetails> parseCardList(String json) throws JSONException{		
		
		ArrayList<CardDetails> cards = new ArrayList<CardDetails>();
		
		JSONObject response = new JSONObject(json);
		JSONArray jsonArray = response.getJSONArray("cards");
		
		String result = "";
		int n = jsonArray.length();
		int count = 0;
		
		for (int j=0; j<n; j++){
			JSONObject jsObj = jsonArray.getJSONObject(j);
			
			// result is reset to "" on failure for each card, so one card's name never carries
			// over to the next.
			try {
				result = jsObj.getString("memberfullname");
			} catch (Exception e){result="";}
				
			CardDetails card = new CardDetails();
			card.setName(jsObj.getString("requestid"));
			card.setNote(jsObj.getString("merchantid"));
			card.setPhone(jsObj.getString("name"));
			card.setEmail(jsObj.getString("merchant_fb_id"));
			card.setAddress(jsObj.getString("fb_url"));
			card.setCity(jsObj.getString("card_image"));
			card.setRegion(jsObj.getString("card_image_small"));
			card.setBackgroundImage(jsObj.getString("background_image"));
			card.setCountry(jsObj.getString("logo_image"));
			card.setLocationFileUrl(jsObj.getString("location_file_url"));
			card.setFax(jsObj.getString("memberid"));
			card.setMobile(jsObj.getString("membercode"));
			card.setMemberFullName(result);
			card.setAccount(jsObj.getString("point"));
			card.setBranch(jsObj.getString("status"));
			card.setMapPinUrl(jsObj.getString("map_pin_url"));
			card.setPointDescription(jsObj.getString("point_description"));
			card.setLastUpdate(jsObj.getString("last_update"));
			card.setLimit(jsObj.getString("merchant_phone_no"));
			card.setCategory(jsObj.getString("merchant_twitter_url"));
			card.setCardTextColor(jsObj.getString("card_text_color"));
			card.setMerchantType(jsObj.getString("merchant_type"));
			card.setMerchantEmail(jsObj.getString("email"));
			card.setOrder(jsObj.getInt("order"));
			card.setTitle(jsObj.getString("new_action"));
			card.setCode(jsObj.getString("exist_action"));
			card.setType(jsObj.getString("color_card"));
			card.setStatus(jsObj.getInt("use_point"));
			card.setLabel(jsObj.getString("image_ads"));
			card.setLogoImageSmall(jsObj.getString("logo_image_s"));
			card.setAdsDescription(jsObj.getString("ads_description"));
			card.setAmount(jsObj.getString("ads_description_short"));
			// The history caption and URL are optional here and default to "".
			try {
				card.setDate(jsObj.getString("HistoryBtnCaption"));
			} catch (Exception e){
				e.printStackTrace();
				card.setDate("");
			}
			try {
				card.setTime(jsObj.getString("HistoryBtnURL"));
			} catch (Exception e){
				e.printStackTrace();
				card.setTime("");
			}
			try {
				card.setAdsLastUpdate(jsObj.getString("last_update_ads"));
			} catch (JSONException e) {
				card.setAdsLastUpdate("");
				e.printStackTrace();
			}
			try {
				card.setMerchantWebUrl(jsObj.getString("merchant_web_url"));
			} catch (Exception e){
				card.setMerchantWebUrl("http://www.ipointz.com/");
				e.printStackTrace();
			}
			try {
				card.setBalance(jsObj.getString("cardexpire"));
				card.setReference(jsObj.getString("cardsince"));
			} catch (Exception e){
				card.setBalance("-");
				e.printStackTrace();
			}
			// cards with order -1 are kept at the front, in arrival order
			if (jsObj.getInt("order")==-1){
				// count is the index just after the last front card. Example: orders 3, -1, 5, -1
				// come out as the first -1 card, the second -1 card, then 3, then 5.
				cards.add(count, card);
				count++;
			} else {
				cards.add(card);
			}
		}
		return cards;
	}
	
	/**
	 * Reads a shorter set of fields per card and drops every card whose order is -1, where
	 * parseCardList moves such cards to the front instead.
	 */
	public static ArrayList<CardDetails> parseCardListSimple(String json) throws JSONException{		
		
		ArrayList<CardDetails> cards = new ArrayList<CardDetails>();
		
		JSONObject response = new JSONObject(json);
		JSONArray jsonArray = response.getJSONArray("cards");
		
		String result = "";
		int n = jsonArray.length();
		
		for (int j=0; j<n; j++){
			JSONObject jsObj = jsonArray.getJSONObject(j);
			
			try {
				result = jsObj.getString("memberfullname");
			} catch (Exception e){result="";}
				
			CardDetails card = new CardDetails();
			card.setNote(jsObj.getString("merchantid"));
			card.setPhone(jsObj.getString("name"));
			card.setEmail(jsObj.getString("merchant_fb_id"));
			card.setAddress(jsObj.getString("fb_url"));
			card.setCity(jsObj.getString("card_image"));
			card.setRegion(jsObj.getString("card_image_small"));
			card.setBackgroundImage(jsObj.getString("background_image"));
			card.setCountry(jsObj.getString("logo_image"));
			card.setLocationFileUrl(jsObj.getString("location_file_url"));
			card.setFax(jsObj.getString("memberid"));
			card.setMobile(jsObj.getString("membercode"));
			card.setMemberFullName(result);
			card.setAccount(jsObj.getString("point"));
			card.setBranch(jsObj.getString("status"));
			card.setMapPinUrl(jsObj.getString("map_pin_url"));
			card.setPointDescription(jsObj.getString("point_description"));
			card.setLastUpdate(jsObj.getString("last_update"));
			card.setName(jsObj.getString("requestid"));
			
			// "order" is still required, so a card without it throws even though order is not
			// stored here.
			if (jsObj.getInt("order")!=-1){
				cards.add(card);
			}
		}
		return cards;
	}
	
	/**
	 * Turns each "item" entry into a CustomerProfile whose setters carry merchant fields. The list
	 * keeps only entries that pass the filter below. On a JSON error the merchants added so far
	 * are returned.
	 */
	public static ArrayList<CustomerProfile> parseMerchantList(String json) {		
		
		ArrayList<CustomerProfile> merchants = new ArrayList<CustomerProfile>();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("item");
			int n = jsonArray.length();			
			
			for (int j=0; j<n; j++){
				JSONObject jsObj = jsonArray.getJSONObject(j);
				CustomerProfile customerProfile = new CustomerProfile();
				customerProfile.setFirstName(jsObj.getString("merchantid"));
				customerProfile.setLastName(jsObj.getString("merchant_name"));
				customerProfile.setBirthDate(jsObj.getString("merchant_fb_id"));
				customerProfile.setBirthPlace(jsObj.getString("description"));
				customerProfile.setGender(jsObj.getString("description_short"));
				customerProfile.setNationality(jsObj.getString("background_image"));
				customerProfile.setOccupation(jsObj.getString("card_image"));
				customerProfile.setEmployer(jsObj.getString("card_image_small"));
				customerProfile.setIncome(jsObj.getString("logo_image"));
				customerProfile.setMaritalStatus(jsObj.getString("image_ads"));
				// The values of type_id and use_point (line below) are thrown away, but reading
				// them makes both keys required: a missing one ends the parse.
				jsObj.getString("type_id");
				customerProfile.setMotherName(jsObj.getString("available"));
				customerProfile.setIdNumber(jsObj.getString("register_method"));
				customerProfile.setTaxId(jsObj.getString("description_existing_en"));
				customerProfile.setPostalCode(jsObj.getString("description_existing_th"));
				customerProfile.setProvince(jsObj.getString("existing_code_show_en"));
				customerProfile.setDistrict(jsObj.getString("existing_code_show_th"));
				customerProfile.setSubDistrict(jsObj.getString("existing_pass_show_en"));
				customerProfile.setStreet(jsObj.getString("existing_pass_show_th"));
				customerProfile.setVillage(jsObj.getString("new_action"));
				customerProfile.setLandline(jsObj.getString("exist_action"));
				customerProfile.setExtension(jsObj.getString("color_card"));
				jsObj.getInt("use_point");
	
				// A merchant is kept only when available is not "notShow", country is "indo" (both
				// ignoring case) and merchantid is not exactly "9999".
				if (!jsObj.getString("available").equalsIgnoreCase("notShow")){
					if (jsObj.getString("country").equalsIgnoreCase("indo") && !jsObj.getString("merchantid").equals("9999")){
						merchants.add(customerProfile);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		return merchants;
	}
	
	/**
	 * Turns each entry of "message" into an AddressInfo that holds the message fields. On a JSON
	 * error the messages added so far are returned.
	 */
	public static ArrayList<AddressInfo> parseMessages(String json){
		
		JSONObject jsonObject;
		ArrayList<AddressInfo> notifications = new ArrayList<AddressInfo>();
		
		try {
			
			jsonObject = new JSONObject(json);
			
			JSONArray jsonArray = jsonObject.getJSONArray("message");
			int n = jsonArray.length();			
			
			for (int j=0; j<n; j++){
				JSONObject jsObj = jsonArray.getJSONObject(j);
				AddressInfo customerProfile = new AddressInfo();
				// Read only so that a missing merchant_id ends the parse like any other required
				// key.
				jsObj.getString("merchant_id");
				customerProfile.setStreet(jsObj.getString("merchant_name"));
				customerProfile.setDistrict(jsObj.getString("merchant_logo"));
				customerProfile.setCity(jsObj.getString("message_subject"));
				customerProfile.setProvince(jsObj.getString("message_content"));
				customerProfile.setTime(jsObj.getString("time"));
				customerProfile.setMessageId(jsObj.getString("id"));
				// Either way the country field ends up with the message_image text, "" when it is
				// empty.
				if (jsObj.getString("message_image").equals("") || jsObj.getString("message_image")==null){
					customerProfile.setCountry("");				
				} else {
					customerProfile.setCountry(jsObj.getString("message_image"));	
				}
				notifications.add(customerProfile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return notifications;
	}
	
	/**
	 * Sends only the token and returns the raw reply.
	 */
	public static String fetchNotifications(String token){
        
        String params = "", response = "";
        
        params = 			"token="+token;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e33d5ec26310e96625cbc739a024ef2bf", params);
        
        return response;
	}
	
	/**
	 * Walks "coupons" from last to first, so the output order is reversed: entries a, b, c come
	 * out as c, b, a. A failure part way through returns the coupons from the end that were
	 * already built.
	 */
	public static ArrayList<Transaction> parseCoupons(String json){
		
		JSONObject jsonObject;
		ArrayList<Transaction> transactions = new ArrayList<Transaction>();
		
		try {
			
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("coupons");
			int n = jsonArray.length();
			
			for (int j=n-1; j>=0; j--){
				JSONObject jsObj = jsonArray.getJSONObject(j);
				Transaction transaction = new Transaction();
				transaction.setMemberId(jsObj.getString("memberid"));
				transaction.setReference(jsObj.getString("membercode"));
				transaction.setMerchantId(jsObj.getString("merchant_id"));
				transaction.setAmount(jsObj.getString("merchant_name"));
				transaction.setCardLogoImage(jsObj.getString("card_logo_image"));
				transaction.setBalance(jsObj.getString("coupon_code"));
				transaction.setDescription(jsObj.getString("coupon_description"));
				transaction.setStatus(jsObj.getString("coupon_status"));
				transaction.setType(jsObj.getString("coupon_expiry"));
				transaction.setTypeImage(jsObj.getString("type_image"));
				// A term_condition holding the text "null" is stored as "".
				if (jsObj.getString("term_condition")==null || jsObj.getString("term_condition").equals("null")){
					transaction.setTermCondition("");
				} else {
					transaction.setTermCondition(jsObj.getString("term_condition"));
				}
				transaction.setTimestamp(jsObj.getString("voucher_type"));
				transaction.setNote(jsObj.getString("CouponPeriode"));
				
				// Only claim_outlet vouchers get the sub-merchant id and outlet list, and for them
				// both keys are required. Other coupons leave those fields unset.
				if (jsObj.getString("voucher_type").equalsIgnoreCase("claim_outlet")){
					
					transaction.setTag(jsObj.getString("submerchantid"));
					JSONArray ja = jsObj.getJSONArray("outlet_code");
					ArrayList<String> outlets = new ArrayList<String>();
					for (int k=0; k<ja.length(); k++){
						outlets.add(ja.getString(k));
					}
					transaction.setOutletCodes(outlets);
				}
				
				transaction.setColorCard(jsObj.getString("color_card"));
	
				transactions.add(transaction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		return transactions;
	}
	
	/**
	 * Same reverse walk and field mapping as parseCoupons, except membercode is not read, so the
	 * reference stays unset and the key is not required.
	 */
	public static ArrayList<Transaction> parseCouponsNoVoucher(String json){
		
		JSONObject jsonObject;
		ArrayList<Transaction> transactions = new ArrayList<Transaction>();
		new JSONArray();
		
		try {
			
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("coupons");
			int n = jsonArray.length();
			
			for (int j=n-1; j>=0; j--){
				JSONObject jsObj = jsonArray.getJSONObject(j);
				Transaction transaction = new Transaction();
				transaction.setMemberId(jsObj.getString("memberid"));
				transaction.setMerchantId(jsObj.getString("merchant_id"));
				transaction.setAmount(jsObj.getString("merchant_name"));
				transaction.setCardLogoImage(jsObj.getString("card_logo_image"));
				transaction.setBalance(jsObj.getString("coupon_code"));
				transaction.setDescription(jsObj.getString("coupon_description"));
				transaction.setStatus(jsObj.getString("coupon_status"));
				transaction.setType(jsObj.getString("coupon_expiry"));
				transaction.setTypeImage(jsObj.getString("type_image"));
				if (jsObj.getString("term_condition")==null || jsObj.getString("term_condition").equals("null")){
					transaction.setTermCondition("");
				} else {
					transaction.setTermCondition(jsObj.getString("term_condition"));
				}
				transaction.setTimestamp(jsObj.getString("voucher_type"));
				transaction.setNote(jsObj.getString("CouponPeriode"));
				
				if (jsObj.getString("voucher_type").equalsIgnoreCase("claim_outlet")){
					
					transaction.setTag(jsObj.getString("submerchantid"));
					JSONArray jsonArray2 = jsObj.getJSONArray("outlet_code");
					ArrayList<String> outlets = new ArrayList<String>();
					for (int k=0; k<jsonArray2.length(); k++){
						outlets.add(jsonArray2.getString(k));
					}
					transaction.setOutletCodes(outlets);
				}
				
				transaction.setColorCard(jsObj.getString("color_card"));
	
				transactions.add(transaction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		return transactions;
	}
	
	/**
	 * Always returns at least one entry. Real rows come back when code is 0 and the list is
	 * non-empty, one "empty" placeholder when code is 0 with no rows, and one "error" placeholder
	 * otherwise.
	 */
	public static ArrayList<LabeledValue> parseTransactions(String json){
		
		JSONObject jsonObject;
		ArrayList<LabeledValue> transactions = new ArrayList<LabeledValue>();
		
		try {
			
			jsonObject = new JSONObject(json);
			// "transactions" is read before the code is checked, so a reply with a non-zero code
			// but no transactions array takes the JSON-error path and still yields one "error"
			// entry.
			String code = jsonObject.getString("code");
			JSONArray jsonArray = jsonObject.getJSONArray("transactions");
			int n = jsonArray.length();
			
			// A code that is not a number throws NumberFormatException, which the JSONException
			// handler does not catch.
			if (Integer.valueOf(code)==0){
				for (int j=0; j<n; j++){
					JSONObject jsObj = jsonArray.getJSONObject(j);
					LabeledValue transaction = new LabeledValue();
					transaction.setKey(jsObj.getString("datetime"));
					transaction.setUnit(jsObj.getString("tx_shop"));
					transaction.setValue(jsObj.getString("point"));
					jsObj.getString("tx_previous_point");
					transaction.setLabel(jsObj.getString("receipt_no"));
		
					transactions.add(transaction);
				}
				// Callers can spot the placeholder by its key text "empty" across all four fields.
				if (transactions.size()==0){
					LabeledValue transaction = new LabeledValue();
					transaction.setKey("empty");
					transaction.setUnit("empty");
					transaction.setValue("empty");
					transaction.setLabel("empty");
	
					transactions.add(transaction);
				}
			} else {
				// A non-zero code discards any rows and returns only this marker.
				LabeledValue transaction = new LabeledValue();
				transaction.setKey("error");
				transaction.setUnit("error");
				transaction.setValue("error");
				transaction.setLabel("error");

				transactions.add(transaction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// If the failure happens inside the loop, this "error" entry is appended after the
			// rows already added.
			LabeledValue transaction = new LabeledValue();
			transaction.setKey("error");
			transaction.setUnit("error");
			transaction.setValue("error");
			transaction.setLabel("error");

			transactions.add(transaction);
		}			
		return transactions;
	}
	
	/**
	 * Downloads a KML document and returns one NearbyBranch per Placemark element, with name,
	 * description and point. Any exception stops the parse and returns the places built so far.
	 * The stream is read on the calling thread.
	 */
	public static ArrayList<NearbyBranch> parseKmlPlacemarks(String kmlUrl){
		
		ArrayList<NearbyBranch> places = new ArrayList<NearbyBranch>();
		
		try {
			URL url = new URL(kmlUrl);
			InputStream is = url.openStream();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// reject DOCTYPE declarations so no external entities get resolved
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the platform parser does not support this feature
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			is.close();
			
			NodeList placemarks = doc.getElementsByTagName("Placemark");
			if (placemarks!=null){
				for (int j=0; j<placemarks.getLength(); j++){
					if (placemarks.item(j).getNodeType() == Node.ELEMENT_NODE){
						Element placemark = (Element) placemarks.item(j);
						String name = getElementValue(placemark, "name");
						String description = getElementValue(placemark, "description");
	
						// A placemark without a Point passes null to getElementValue, which throws
						// and ends the whole parse at the outer catch.
						NodeList points = placemark.getElementsByTagName("Point");
						String coordinates= getElementValue((points!=null && points.getLength()>0)?(Element)points.item(0):null, "coordinates");
						
						// coordinates are "longitude,latitude", optionally followed by ",altitude"
						String[] points1 = coordinates.split(",");
						// Index 1 is latitude and index 0 longitude. Example: "100.5,13.7,0" gives
						// latitude 13.7 and longitude 100.5.
						Double latitude = Double.parseDouble(points1[1]);
						Double longitude = Double.parseDouble(points1[0]);
						// The altitude value is parsed and thrown away, so a non-numeric third
						// part still throws and stops the parse.
						if (points1.length > 2){
							Double.parseDouble(points1[2]);
						}
						NearbyBranch np = new NearbyBranch(name, description, latitude, longitude);
						places.add(np);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return places;
	}
	
	/**
	 * Sends only the email, after a leading "&", and returns the raw reply.
	 */
	public static String requestForgotPassword(String email){
		
		String params = "", response = "";
		
		params = 			"&email="+email;
				
		response = android.support.v4.app.a.a("5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e14039f73d18d3898ba9170cb24b4616f", params);
		
		return response;
	}
	
	// drops every char at or above U+FDE8
	private static String removeSpecialChars(String response){
		StringBuilder sb = new StringBuilder("");
		
		// A null response throws NullPointerException here. All callers pass the string returned
		// by a.a.
		char str[] = response.toCharArray();
		for(int i=0; i<str.length; i++){
			// The test is on single UTF-16 units, so surrogate halves (U+D800 to U+DFFF) stay,
			// while a unit such as U+FEFF (65279) is dropped.
			if(str[i] < 65000){
				sb.append(str[i]);
			}
		}
		
		return(sb.toString());
	}
}
