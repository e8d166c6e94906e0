/*
 * Static helpers shared across screens: a blocking form POST to the server that returns the reply
 * as text, an MD5 hex digest of a password, barcode and QR rendering into ARGB bitmaps, and a
 * recursive release of a view tree. The POST runs on the calling thread until the reply is read or
 * a timeout hits, and every I/O failure becomes an empty string. Both image helpers go through one
 * private renderer that returns null on any encoding failure.
 */
package android.support.v4.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.Map;

/**
 * The app's own helpers (placed in this package by ProGuard): the server call behind every
 * CardApi method, the password digest, barcode and QR images, and the view-tree release that
 * every screen runs in onDestroy.
 */
public final class a {

	/** Names the server address; it points at this machine. */
	private static final String SERVER_PROPERTY = "alacards.server";

	private a() {
	}

	/**
	 * POSTs the params, as CardApi built them, to the server under the opaque endpoint id and
	 * returns the response body, or "" when the server can't be reached.
	 */
	public static String a(String endpoint, String params) {
		// When the property is unset, the hard-coded default is used.
		String server = System.getProperty(SERVER_PROPERTY, "http://localhost:8089");
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(server + "/api/" + endpoint).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = params.getBytes("UTF-8");
			// The length is the UTF-8 byte count, which can exceed params.length() for non-ASCII
			// text, so it must come from body and not from the string.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();
			// Statuses of 400 and above are read from the error stream instead of letting
			// getInputStream throw, so an error page's body is returned like a normal reply.
			InputStream is = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			// The error stream can be null when the server sent no body, and that case gives the
			// same "" as a failed connection.
			if (is == null) {
				return "";
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
			is.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early return of "".
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The password as the protocol sends it: its MD5 digest in lowercase hex. */
	public static String c(String password) {
		try {
			// A null password is hashed as the empty string instead of throwing.
			byte[] digest = MessageDigest.getInstance("MD5").digest((password == null ? "" : password).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so byte -1 prints as "ff" and not as
				// a sign-extended value; the 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 1-D barcode (CODE_128) of the code, or null when it can't be drawn. */
	public static Bitmap barcode(String code) {
		return draw(code, BarcodeFormat.CODE_128, 600, 200);
	}

	/** A QR code of the code, or null when it can't be drawn. */
	public static Bitmap qrCode(String code) {
		return draw(code, BarcodeFormat.QR_CODE, 400, 400);
	}

	/**
	 * The bitmap is sized from the returned matrix, not from width and height. An empty or
	 * unencodable code ends in the catch and yields null.
	 */
	private static Bitmap draw(String code, BarcodeFormat format, int width, int height) {
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// A one-module quiet zone instead of the wider default leaves more of the requested
			// size for the code itself.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height, hints);
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Row-major index y * w + x, which matches the stride w passed to setPixels.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Releases the view tree: drops drawable callbacks and image drawables, and empties the groups. */
	public static void a(View root) {
		// A null root is ignored, so screens may pass a findViewById result directly.
		if (root == null) {
			return;
		}
		Drawable background = root.getBackground();
		if (background != null) {
			// Clearing the callback stops the drawable from holding a reference to the view, and
			// through it to the destroyed activity.
			background.setCallback(null);
		}
		if (root instanceof ImageView) {
			ImageView image = (ImageView) root;
			if (image.getDrawable() != null) {
				image.getDrawable().setCallback(null);
			}
			image.setImageDrawable(null);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Children are released before the group is emptied; nothing is removed inside the
			// loop, so the index stays valid.
			for (int i = 0; i < group.getChildCount(); i++) {
				a(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so adapter-backed lists keep their children
			// and only have their drawables released.
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
