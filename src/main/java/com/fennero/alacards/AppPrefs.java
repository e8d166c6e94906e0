/*
 * Saves and reads app settings in three private SharedPreferences files: "alacards",
 * "memberfullname" and "locale". Most string values pass through one shared AesCipher. Savers
 * encrypt the value, hex-encode it with AesCipher.toHex and commit it. Getters pass the stored
 * string to decrypt, build UTF-8 text, trim it and return "" on any exception. The UTM source, the
 * last version and the int log and activate flags are stored in plain form. A value must be read
 * from the same file and key it was saved under. The HISTORY, OFFER, VOUCHER and MESSAGE families
 * append a caller-given suffix to the key.
 */
package com.fennero.alacards;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmevel.intouch.alacards.api.AesCipher;

public final class AppPrefs
{
	/**
	 * One cipher instance, created when the class loads, serves every encrypting and decrypting
	 * method below.
	 */
	private static AesCipher cipher = new AesCipher("YOUR_16_CHAR_KEY");
	/**
	 * Scratch value shared by all savers: each one overwrites it with the hex it is about to
	 * commit, so it only reflects the latest save.
	 */
	private static String lastCiphertext = "";
	/**
	 * Scratch value shared by all decrypting getters: each one overwrites it first with the raw
	 * text and then with the trimmed text.
	 */
	private static String lastPlaintext = "";
	
	/**
	 * Plain read of the UTM source from "memberfullname"; returns "" when it was never set.
	 */
	public static String getUtmSource(Context context)
	{
		return context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE).getString("UTM_SOURCE", "");
	}
	
	/**
	 * Stores the log status as a plain int in "alacards"; getLogStatus reads it back, with 0 as
	 * the default.
	 */
	public static void setLogStatus(Context context, int status)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putInt("LOG", status);
		
		// commit() writes synchronously on the calling thread; no method in this class checks its
		// boolean result.
		editor.commit();
	}
	
	/**
	 * Counterpart of getUtmSource; the value is stored unencrypted, unlike the member name kept in
	 * the same file.
	 */
	public static void setUtmSource(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString("UTM_SOURCE", value);
		
		editor.commit();	
	}
	
	/**
	 * Encrypts value and stores its hex under "HISTORY" plus keySuffix: suffix "2" gives key
	 * "HISTORY2", and a null suffix gives "HISTORYnull" through StringBuilder.append.
	 */
	public static void saveHistory(Context context, String value, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			// Encryption runs before the editor is opened, so if it throws, the stored entry is
			// left unchanged.
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString(new StringBuilder("HISTORY").append(keySuffix).toString(), lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			// Failures are only printed; the caller gets no signal that nothing was saved.
			e.printStackTrace();
		}
	}
	
	/**
	 * Every decrypting getter follows this pattern. Any exception is printed and an empty string
	 * returned. The spaces that pad the plaintext to whole cipher blocks are trimmed off, so a
	 * stored "ab cd" comes back as "ab cd".
	 */
	public static String getToken(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			// When TOKEN is absent, decrypt receives ""; if that throws, result keeps its initial
			// "" and that is returned.
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("TOKEN", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			// lastPlaintext keeps the trimmed text, the same value the caller receives.
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Stores the activation flag as a plain int in "alacards", without the cipher.
	 */
	public static void setActivateFlag(Context context, int flag)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putInt("Activate", flag);
		editor.commit();
	}
	
	/**
	 * Read back by getToken with the padding trimmed.
	 */
	public static void saveToken(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			// A fixed key, so each save replaces the previous token.
			editor.putString("TOKEN", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same scheme as saveHistory with the "OFFER" prefix; getOffer must be given the same suffix
	 * to read the value back.
	 */
	public static void saveOffer(Context context, String value, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString(new StringBuilder("OFFER").append(keySuffix).toString(), lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads FB_ID like the other getters, but exceptions are swallowed without a stack trace; the
	 * result is still "" on failure.
	 */
	public static String getFbId(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("FB_ID", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			;
		}
		
		return result;
	}
	
	/**
	 * Stores the encrypted user id under USER_ID in "alacards"; getUserId decrypts it.
	 */
	public static void saveUserId(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("USER_ID", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Key is "VOUCHER" plus keySuffix, so suffix "_LIST" gives "VOUCHER_LIST", the same entry
	 * saveVoucherList and getVoucherList use.
	 */
	public static void saveVoucher(Context context, String value, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString(new StringBuilder("VOUCHER").append(keySuffix).toString(), lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads from "memberfullname".
	 */
	public static String getMemberFullname(Context context)
	{
		// The member name lives in "memberfullname", so removePreference, which edits only
		// "alacards", cannot delete it.
		SharedPreferences sharedPreferences = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("MEMBER_FULLNAME", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Like saveToken but for FB_ID.
	 */
	public static void saveFbId(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("FB_ID", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			// Failures here are ignored without printing.
			;
		}
	}
	
	/**
	 * Key is "MESSAGE" plus keySuffix, so suffix "_LIST" gives "MESSAGE_LIST", the entry
	 * saveMessageList and getMessageList use.
	 */
	public static void saveMessage(Context context, String value, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString(new StringBuilder("MESSAGE").append(keySuffix).toString(), lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getUserId(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			// The hex text written by saveUserId, or "" if it was never saved.
			String stored = sharedPreferences.getString("USER_ID", "");
			lastPlaintext = new String(cipher.decrypt(stored), "UTF-8");
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Encrypted into "memberfullname" rather than "alacards"; getMemberFullname reads the same
	 * file.
	 */
	public static void saveMemberFullname(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("MEMBER_FULLNAME", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns "" both when LANGUAGE is unset and when decryption fails, so "" stands for either
	 * case.
	 */
	public static String getLanguage(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("LANGUAGE", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The language is encrypted under LANGUAGE in "alacards".
	 */
	public static void saveLanguage(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("LANGUAGE", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when setLogStatus has never run.
	 */
	public static int getLogStatus(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		return sharedPreferences.getInt("LOG", 0);
	}
	
	/**
	 * The whole card list is stored as one encrypted string; each call replaces it.
	 */
	public static void saveCardList(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("CARDLIST", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Decrypts CARDLIST and trims it; returns "" on failure or when nothing was saved.
	 */
	public static String getCardList(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			sharedPreferences.getString("CARDLIST", "");
			
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("CARDLIST", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * A single encrypted entry, VOUCHER_LIST; saveVoucher with suffix "_LIST" writes the same key.
	 */
	public static void saveVoucherList(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("VOUCHER_LIST", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getVoucherList(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("VOUCHER_LIST", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stores the sign-in type encrypted under SIGNIN_TYPE; getSigninType reverses this.
	 */
	public static void saveSigninType(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("SIGNIN_TYPE", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getSigninType(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("SIGNIN_TYPE", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * keySuffix must match the one given to saveHistory; an unknown suffix reads the "" default.
	 */
	public static String getHistory(Context context, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString(new StringBuilder("HISTORY").append(keySuffix).toString(), "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads MESSAGE_LIST, which is written by saveMessageList or by saveMessage with suffix
	 * "_LIST".
	 */
	public static String getMessageList(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("MESSAGE_LIST", "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads "OFFER" plus keySuffix, with the same suffix rule as getHistory.
	 */
	public static String getOffer(Context context, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString(new StringBuilder("OFFER").append(keySuffix).toString(), "")), "UTF-8");
			
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Reads from "memberfullname", the file savePushRegistrationId writes to.
	 */
	public static String getPushRegistrationId(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString("PUSH_NOTIFICATION_REGISTRATION_ID", "")), "UTF-8");
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Reads "VOUCHER" plus keySuffix; suffix "_LIST" returns the voucher list.
	 */
	public static String getVoucher(Context context, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			lastPlaintext = new String(cipher.decrypt(sharedPreferences.getString(new StringBuilder("VOUCHER").append(keySuffix).toString(), "")), "UTF-8");
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Plain read of LAST_VER from "memberfullname"; returns "" when unset.
	 */
	public static String getLastVer(Context context)
	{
		return context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE).getString("LAST_VER", "");
	}
	
	/**
	 * Reads "MESSAGE" plus keySuffix, written by saveMessage with the same suffix.
	 */
	public static String getMessage(Context context, String keySuffix)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		String result = "";
		
		try
		{
			String stored = sharedPreferences.getString(new StringBuilder("MESSAGE").append(keySuffix).toString(), "");
			lastPlaintext = new String(cipher.decrypt(stored), "UTF-8");
			result = lastPlaintext.trim();
			lastPlaintext = result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public static void saveMessageList(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("alacards", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("MESSAGE_LIST", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Encrypted into "memberfullname", not "alacards", so removePreference cannot clear it.
	 */
	public static void savePushRegistrationId(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("PUSH_NOTIFICATION_REGISTRATION_ID", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The only method that uses the "locale" file; the message is encrypted like the other values.
	 */
	public static void saveMessageFromPush(Context context, String value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("locale", Context.MODE_PRIVATE);
		
		try
		{
			lastCiphertext = AesCipher.toHex(cipher.encrypt(value));
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			editor.putString("MessageFromPush", lastCiphertext);
			
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain, unencrypted write, read back by getLastVer.
	 */
	public static void saveLastVer(Context context, String value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("memberfullname", Context.MODE_PRIVATE).edit();
		
		editor.putString("LAST_VER", value);
		
		editor.commit();
	}
	
	/**
	 * Removes key from "alacards" only; keys in "memberfullname" or "locale" are untouched.
	 * Suffixed entries need the full key, for example "OFFER3".
	 */
	public static void removePreference(Context context, String key)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("alacards", Context.MODE_PRIVATE).edit();
		
		editor.remove(key);
		
		editor.commit();
	}
}
