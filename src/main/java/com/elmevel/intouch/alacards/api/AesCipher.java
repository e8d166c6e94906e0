/*
 * Encrypts and decrypts text with AES in CBC mode, using a key that setKey can replace and a fixed
 * IV taken from ivText. encrypt pads the text with spaces to whole 16-byte blocks and returns the
 * raw cipher bytes. decrypt takes the cipher text as a hex string and turns it back into bytes
 * through fromHex, and toHex gives the matching hex form of any byte array. Both methods
 * re-initialise the one shared Cipher on every call, so a key change takes effect on the next
 * call, and calls on one instance must not overlap.
 */
package com.elmevel.intouch.alacards.api;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private String key;
    private String ivText = "4lvM6mnW9WlvLYzZ";
    private IvParameterSpec iv;
    private Cipher cipher;
    private SecretKeySpec secretKey;

    public AesCipher(String key) {
        this.key = key;
        // CBC needs a 16-byte IV, so the encoded length of ivText must stay 16. AES accepts only
        // 16-, 24- or 32-byte keys, and a key of another length fails later in cipher.init, not
        // here.
        this.iv = new IvParameterSpec(this.ivText.getBytes());
        this.secretKey = new SecretKeySpec(this.key.getBytes(), "AES");
        try {
            // If this lookup fails, the error is only printed and cipher stays null, so encrypt
            // and decrypt then fail inside their try blocks and throw their wrapped Exception.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array returns null and an empty array returns "".
     */
    public static String toHex(byte[] txt) {
        String encodedStr = null;
        if (txt == null) {
            return encodedStr;
        }
        encodedStr = "";
        for (byte bTxt : txt) {
            // Masking with 255 turns the signed byte into 0 to 255, and values under 16 get a
            // leading zero so every byte becomes two lowercase digits: 0x0A gives "0a" and -1
            // gives "ff".
            if ((255 & bTxt) < 16) {
                encodedStr = new StringBuilder(encodedStr).append("0").append(Integer.toHexString(bTxt & 255)).toString();
            } else {
                encodedStr = new StringBuilder(encodedStr).append(Integer.toHexString(bTxt & 255)).toString();
            }
        }
        return encodedStr;
    }

    /**
     * Decodes two hex characters per byte, so "0aff" gives {10, -1}. An odd final character is
     * ignored, a string shorter than two characters gives null, and a non-hex pair throws
     * NumberFormatException.
     */
    private static byte[] fromHex(String hex) {
        if (hex != null && hex.length() >= 2) {
            int i = 0;
            int len = hex.length() / 2;
            byte[] bytes = new byte[len];
            while (i < len) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
                i++;
            }
            return bytes;
        }
        return null;
    }

    private static String pad(String str) {
        // Always adds 1 to 16 spaces so the byte length becomes a multiple of 16, which NoPadding
        // requires: 5 bytes get 11 spaces, and exactly 16 bytes get a full extra block of 16.
        int padding = 16 - (str.getBytes().length % 16);
        for (int i = 0; i < padding; i++) {
            str = new StringBuilder(String.valueOf(str)).append(" ").toString(); // space padding
        }
        return str;
    }

    public final void setKey(String dynamicKey) {
        this.key = dynamicKey;
        this.secretKey = new SecretKeySpec(this.key.getBytes(), "AES");
    }

    public final byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return cipher.doFinal(pad(text).getBytes());
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }

    public final byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // The plain bytes returned still end with the space padding that encrypt added. A null
            // from fromHex makes doFinal throw, which is reported as a "[decrypt]" exception.
            return cipher.doFinal(fromHex(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }
}
