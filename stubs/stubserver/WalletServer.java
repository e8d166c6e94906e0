// Stand-in for the app's server, which can't be had: answers the POSTs that CardApi sends through
// android.support.v4.app.a.a(id, params) to <alacards.server>/api/<id>, and serves the images and
// branch KML files that its answers name. Plain Java 17 (com.sun.net.httpserver), no Android classes.
// The ids are opaque: the table below only says which CardApi method each id belongs to.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the card API on the loopback interface. The constructor builds a Wallet from its own URL
 * and Wallet.readSeed(), maps each route id and also that id's last eight characters to a CardApi
 * method name, and starts listening, so the server is live as soon as start returns. For each API
 * call, the params are parsed into a Req and the first value per key is kept for lastParams. The
 * method's Wallet handler then runs while holding the wallet lock, and a runtime failure becomes a
 * code 98 answer that is still sent as HTTP 200. KML replies are built on the fly from the
 * wallet's branches, and each image is a one-colour PNG whose colour comes from the path's hash.
 * The JSON writer renders every leaf that is not a number or boolean as a string, with null
 * written as an empty string.
 */
public final class WalletServer {

	/** One request's params, split as CardApi built them: values are taken literally (the client does not encode them). */
	static final class Req {
		final Map<String, List<String>> map = new LinkedHashMap<>();

		Req(String body) {
			for (String seg : body.split("&")) {
				if (seg.isEmpty()) continue;
				int i = seg.indexOf('=');
				map.computeIfAbsent(i < 0 ? seg : seg.substring(0, i), k -> new ArrayList<>()).add(i < 0 ? "" : seg.substring(i + 1));
			}
		}

		String get(String key) {
			List<String> v = map.get(key);
			return v == null ? "" : v.get(0);
		}

		boolean has(String key) {
			return map.containsKey(key);
		}

		List<String> all(String key) {
			List<String> v = map.get(key);
			return v == null ? new ArrayList<>() : v;
		}

		Map<String, String> first() {
			Map<String, String> m = new LinkedHashMap<>();
			map.forEach((k, v) -> m.put(k, v.get(0)));
			return m;
		}
	}

	private static final String[][] ROUTES = {
		// endpoint id as written in CardApi, CardApi method
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef229cd9d8221393b227ce97d747ff32e", "confirmCouponUse"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e0844f2382b088c1ff68479767256947c", "loadCategories"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e9ee4ac9edbccaaff414f923ce176f534", "validateFacebookUser"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e2c699b07d1ebda233a243e13b5a8b537", "login"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e6bb4515e2fbff0b9f703d75d766d993f", "updateMemberProfile"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ebb9ed9c7436bfd5d5cf16840ace94f76", "registerMember"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e1461dccf10423a285e9c701f2a764a30", "fetchSession"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7efc11934620fd857e87e2b2d6bfcd1c30b138bb9d1cc34dcb74c52c357b364182", "fetchMerchantInfo"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7eadbb30ba70120ae156b8605de8247eeb", "submitFeedback"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e430d5eb722f4d11cf088d280ddc5512d", "fetchCategory"},
		// shared by fetchCardMethod, fetchCardMethodWithPin and submitCardStep
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ec801df93d8bcf859d69fcc0999a7bc81", "fetchCardMethod"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7eadbb589c5d1a18361e511f1b4d426645", "submitOrders"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e8cda12ce7fc1af4014fd5fddcc203d2b", "redeemCoupon"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e4bc70e55b486f0eea53f3dd9e17e0b9e", "getMemberProfile"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef46a64cf14b224884ac25b861c03aa4c", "signUpMember"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ef079761d2b500d822ebb712f8297c87f", "checkRequestStatus"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e48c71548f11eb99e1df815a112c1b652", "fetchMerchantMethod"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ee5d424db9281078260afbf9814aeb097", "fetchTransactionStatus"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ed2ab66ebc0f117e6d77cfadada9218c1", "submitCardDetails"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e35df1c9c0afb5c37f58bda8a851f5e0e", "fetchMerchantDetail"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e0798356238b941ec6abdb21d1b1f89f1", "fetchMerchantMessages"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e71c5222110cf23770205e9ee733234cc", "fetchAccountInfo"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e9361f67e2bef29db1424276570cd1ef2", "fetchMemberCardStatus"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7ed637b3da243e979e500989c09efafd57", "fetchMemberPoints"},
		{"5588e08628e1768fea1e4245a7e46655f29fcbe059b8e3e985e02b0d7d726b7e33d5ec26310e96625cbc739a024ef2bf", "fetchNotifications"},
		{"5588a89cdfece77f712b95d055d1f71ced14adcedf93131d7a1f41be281b4f9f925fb6251cb5912ddd9fdada1b6e9662", "requestForgotPassword"},
	};

	private final HttpServer http;
	private final ExecutorService pool;
	private final Wallet wallet;
	private final Map<String, String> methods = new HashMap<>();
	private final Map<String, Function<Req, Object>> handlers = new HashMap<>();
	private final Map<String, Map<String, String>> lastParams = new HashMap<>();

	private WalletServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		wallet = new Wallet(url(), Wallet.readSeed());
		Map<String, Function<Req, Object>> byMethod = wallet.handlers();
		for (String[] route : ROUTES) {
			methods.put(route[0], route[1]);
			methods.put(route[0].substring(route[0].length() - 8), route[1]);
			handlers.put(route[1], byMethod.get(route[1]));
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "wallet-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/api/", this::api);
		http.createContext("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath())));
		http.createContext("/kml/", this::kml);
		http.start();
	}

	/** Starts a server on the loopback interface; port 0 takes any free port. */
	public static WalletServer start(int port) throws IOException {
		return new WalletServer(port);
	}

	public static void main(String[] args) throws IOException {
		WalletServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Wallet server listening on " + server.url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://localhost:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The params of the last request to the CardApi method (as the table names it), or null. */
	public Map<String, String> lastParams(String method) {
		synchronized (lastParams) {
			return lastParams.get(method);
		}
	}

	/** A copy of the stored user with this e-mail (username, password as received, profile fields), or null. */
	public Map<String, String> user(String email) {
		synchronized (wallet) {
			Map<String, String> u = wallet.userByEmail(email);
			return u == null ? null : new LinkedHashMap<>(u);
		}
	}

	private void api(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String method = methods.get(path.substring(path.lastIndexOf('/') + 1));
		if (method == null) {
			send(ex, 404, "application/json", json(Wallet.obj("code", "404", "desc", "unknown endpoint")).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String body = "GET".equals(ex.getRequestMethod()) ? String.valueOf(ex.getRequestURI().getRawQuery())
			: new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Req req = new Req(body);
		synchronized (lastParams) {
			lastParams.put(method, req.first());
		}
		Object answer;
		try {
			synchronized (wallet) {
				answer = handlers.get(method).apply(req);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = Wallet.obj("code", "98", "desc", "Server error: " + e);
		}
		send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
	}

	private void kml(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(5);
		String id = name.endsWith(".kml") ? name.substring(0, name.length() - 4) : name;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
		synchronized (wallet) {
			for (Map<String, String> b : wallet.branches(id)) {
				sb.append("<Placemark><name>").append(xml(b.get("name"))).append("</name><description>").append(xml(b.get("description")))
					.append("</description><Point><coordinates>").append(b.get("lon")).append(',').append(b.get("lat"))
					.append(",0</coordinates></Point></Placemark>\n");
			}
		}
		sb.append("</Document></kml>\n");
		send(ex, 200, "application/vnd.google-earth.kml+xml", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A plain placeholder PNG in one colour taken from the name. */
	static byte[] png(String name) throws IOException {
		int w = 120, h = 76, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) z.write(row);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** Compact JSON: maps keep their order, numbers and booleans stay bare, everything else is a string. */
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sep);
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			String sep = "";
			for (Object e : (Collection<?>) o) {
				sb.append(sep);
				write(sb, e);
				sep = ",";
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			String s = o == null ? "" : o.toString();
			sb.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}
}
