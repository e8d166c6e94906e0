// Stand-in for the app's server, which can't be had: the state (users, sessions, cards with their
// points and history, vouchers, feedback) and the work behind each CardApi endpoint, computed from
// that state and from the seed content in seed.txt. WalletServer routes the requests here.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Wallet {

	static final class Card {
		Map<String, String> user, merchant;
		String requestid, memberid, membercode, fullname = "", status = "0", name, expire, since, lastUpdate;
		int order;
		final List<Map<String, Object>> tx = new ArrayList<>();
	}

	static final class Coupon {
		Card card;
		Map<String, String> offer;
		String code, status = "0", expiry, created, branch, usedAt;
	}

	private final String base;
	private final Map<String, List<Map<String, String>>> seed;
	private final List<Map<String, String>> users = new ArrayList<>();
	private final Map<String, Map<String, String>> sessions = new HashMap<>();
	private final List<Card> cards = new ArrayList<>();
	private final List<Coupon> coupons = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Map<String, Map<String, String>> formInput = new HashMap<>();
	private final Map<String, Integer> stock = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int seq = 1000;

	Wallet(String base, Map<String, List<Map<String, String>>> seed) {
		this.base = base;
		this.seed = seed;
		for (Map<String, String> o : list("offer")) stock.put(o.get("redemption_id"), Integer.parseInt(o.getOrDefault("stock", "999")));
	}

	/** Reads the seed from the system property alacards.seed, the class path, or stubs/stubserver/seed.txt. */
	static Map<String, List<Map<String, String>>> readSeed() throws IOException {
		String path = System.getProperty("alacards.seed");
		InputStream in = path == null ? Wallet.class.getResourceAsStream("seed.txt") : null;
		if (in == null) in = Files.newInputStream(new File(path != null ? path : "stubs/stubserver/seed.txt").toPath());
		Map<String, List<Map<String, String>>> seed = new HashMap<>();
		Map<String, String> rec = null;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; ) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) continue;
				if (line.startsWith("[")) {
					rec = new LinkedHashMap<>();
					seed.computeIfAbsent(line.substring(1, line.length() - 1), k -> new ArrayList<>()).add(rec);
				} else if (rec != null && line.contains("=")) {
					rec.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
				}
			}
		}
		return seed;
	}

	Map<String, Function<WalletServer.Req, Object>> handlers() {
		Map<String, Function<WalletServer.Req, Object>> h = new HashMap<>();
		h.put("confirmCouponUse", this::confirmCouponUse);
		h.put("loadCategories", this::loadCategories);
		h.put("validateFacebookUser", this::validateFacebookUser);
		h.put("login", this::login);
		h.put("updateMemberProfile", this::updateMemberProfile);
		h.put("registerMember", this::registerMember);
		h.put("fetchSession", this::fetchSession);
		h.put("fetchMerchantInfo", this::fetchMerchantInfo);
		h.put("submitFeedback", this::submitFeedback);
		h.put("fetchCategory", this::fetchCategory);
		h.put("fetchCardMethod", this::fetchCardMethod);
		h.put("submitOrders", this::submitOrders);
		h.put("redeemCoupon", this::redeemCoupon);
		h.put("getMemberProfile", this::getMemberProfile);
		h.put("signUpMember", this::signUpMember);
		h.put("checkRequestStatus", this::checkRequestStatus);
		h.put("fetchMerchantMethod", this::fetchMerchantMethod);
		h.put("fetchTransactionStatus", this::fetchTransactionStatus);
		h.put("submitCardDetails", this::submitCardDetails);
		h.put("fetchMerchantDetail", this::fetchMerchantDetail);
		h.put("fetchMerchantMessages", this::fetchMerchantMessages);
		h.put("fetchAccountInfo", this::fetchAccountInfo);
		h.put("fetchMemberCardStatus", this::fetchMemberCardStatus);
		h.put("fetchMemberPoints", this::fetchMemberPoints);
		h.put("fetchNotifications", this::fetchNotifications);
		h.put("requestForgotPassword", this::requestForgotPassword);
		return h;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> fail(String code, String desc) {
		return obj("code", code, "desc", desc);
	}

	private static final Map<String, Object> BAD_TOKEN = fail("1", "invalid token");

	// ---- lookups

	private List<Map<String, String>> list(String section) {
		return seed.getOrDefault(section, new ArrayList<>());
	}

	private Map<String, String> find(String section, String key, String value) {
		for (Map<String, String> r : list(section)) if (value.equals(r.get(key))) return r;
		return null;
	}

	List<Map<String, String>> branches(String merchantId) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> b : list("branch")) if (merchantId.equals(b.get("merchantid"))) out.add(b);
		return out;
	}

	Map<String, String> userByEmail(String email) {
		for (Map<String, String> u : users) if (u.get("username").equalsIgnoreCase(email.trim())) return u;
		return null;
	}

	private Map<String, String> userByMobile(String mobile) {
		for (Map<String, String> u : users) if (!mobile.isEmpty() && mobile.equals(u.get("mobile"))) return u;
		return null;
	}

	private Map<String, String> session(WalletServer.Req r) {
		return sessions.get(r.get("token"));
	}

	private Card card(Map<String, String> user, String merchantId, String memberId) {
		for (Card c : cards) if (c.user == user && c.merchant.get("merchantid").equals(merchantId)) return c;
		for (Card c : cards) if (c.user == user && !memberId.isEmpty() && c.memberid.equals(memberId)) return c;
		return null;
	}

	private String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private String img(String name) {
		return base + "/img/" + name + ".png";
	}

	private String newToken(Map<String, String> user) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
		sessions.put(sb.toString(), user);
		return sb.toString();
	}

	private int balance(Card c) {
		int sum = 0;
		for (Map<String, Object> t : c.tx) sum += Integer.parseInt((String) t.get("point"));
		return sum;
	}

	private void addTx(Card c, String shop, int points, String receipt) {
		c.tx.add(0, obj("datetime", now(), "tx_shop", shop, "point", String.valueOf(points), "tx_previous_point", String.valueOf(balance(c)), "receipt_no", receipt));
		c.lastUpdate = now();
	}

	// ---- JSON shapes

	private Map<String, Object> cardJson(Card c) {
		Map<String, String> m = c.merchant;
		String id = m.get("merchantid");
		boolean map = !branches(id).isEmpty();
		return obj("requestid", c.requestid, "merchantid", id, "name", c.name, "merchant_fb_id", m.getOrDefault("fb_id", ""),
			"fb_url", m.getOrDefault("fb_url", ""), "card_image", img(id + "_card"), "card_image_small", img(id + "_card_s"),
			"background_image", img(id + "_bg"), "logo_image", img(id + "_logo"), "location_file_url", map ? base + "/kml/" + id + ".kml" : "",
			"memberid", c.memberid, "membercode", c.membercode, "memberfullname", c.fullname, "point", String.valueOf(balance(c)),
			"status", c.status, "map_pin_url", map ? img(id + "_pin") : "", "point_description", m.getOrDefault("point_description", ""),
			"last_update", c.lastUpdate, "merchant_phone_no", m.getOrDefault("phone", ""), "merchant_twitter_url", m.getOrDefault("twitter_url", ""),
			"card_text_color", m.getOrDefault("card_text_color", "FFFFFF"), "merchant_type", merchantType(m), "email", m.getOrDefault("email", ""),
			"order", c.order, "new_action", m.getOrDefault("new_action", "no"), "exist_action", m.getOrDefault("exist_action", "no"),
			"color_card", m.getOrDefault("color_card", "333333"), "use_point", Integer.parseInt(m.getOrDefault("use_point", "0")),
			"image_ads", img(id + "_ads"), "logo_image_s", img(id + "_logo_s"), "ads_description", m.getOrDefault("description", ""),
			"ads_description_short", m.getOrDefault("description_short", ""), "HistoryBtnCaption", m.getOrDefault("history_btn_caption", ""), "HistoryBtnURL", m.getOrDefault("history_btn_url", ""),
			"last_update_ads", c.lastUpdate, "merchant_web_url", m.getOrDefault("web_url", ""),
			"cardexpire", c.expire == null ? "" : c.expire, "cardsince", c.since == null ? "" : c.since);
	}

	private static String merchantType(Map<String, String> m) {
		String rm = m.getOrDefault("register_method", "");
		return rm.equals("new") ? "normal_new" : rm.equals("exist") ? "normal_exist" : rm.equals("temp") ? "temp" : "both";
	}

	private Map<String, Object> couponJson(Coupon k) {
		Map<String, String> m = k.card.merchant, o = k.offer;
		String status = k.status;
		if (status.equals("0") && !k.expiry.equals("No Expire") && k.expiry.compareTo(now()) < 0) status = "4";
		Map<String, Object> j = obj("memberid", k.card.memberid, "membercode", k.card.membercode, "merchant_id", m.get("merchantid"),
			"merchant_name", m.get("name"), "card_logo_image", img(m.get("merchantid") + "_logo"), "coupon_code", k.code,
			"coupon_description", o.get("description"), "coupon_status", status, "coupon_expiry", k.expiry,
			"type_image", img("offer_" + o.get("redemption_id")), "term_condition", o.getOrDefault("term_condition", ""),
			"voucher_type", o.getOrDefault("voucher_type", "claim_online"), "CouponPeriode", k.created.substring(0, 10) + " - " + k.expiry);
		if ("claim_outlet".equals(j.get("voucher_type"))) {
			j.put("submerchantid", o.getOrDefault("submerchantid", ""));
			String oc = o.getOrDefault("outlet_code", "");
			j.put("outlet_code", oc.isEmpty() ? new ArrayList<>() : Arrays.asList(oc.split(",")));
		}
		j.put("color_card", m.getOrDefault("color_card", "333333"));
		return j;
	}

	private Map<String, Object> couponList(Map<String, String> user, Card only) {
		List<Object> out = new ArrayList<>();
		for (Coupon k : coupons) if (k.card.user == user && (only == null || k.card == only)) out.add(couponJson(k));
		// the app slices this text: "coupons" must come first
		return obj("coupons", out, "code", "0");
	}

	// ---- accounts

	private Object signUpMember(WalletServer.Req r) {
		return createUser(r, r.get("password"), "", "1");
	}

	private Object registerMember(WalletServer.Req r) {
		return createUser(r, null, r.get("id"), "2");
	}

	private Object createUser(WalletServer.Req r, String password, String fbId, String mobileCode) {
		String email = r.get("username").trim();
		if (email.isEmpty()) return fail("1", "Please enter your e-mail");
		if (userByEmail(email) != null) return fail("1", "Email already registered");
		if (userByMobile(r.get("mobile")) != null) return fail(mobileCode, "duplicate mobile no");
		Map<String, String> u = r.first();
		u.remove("id");
		u.put("username", email);
		u.put("user_id", String.valueOf(++seq));
		u.put("fb_id", fbId);
		if (password == null) u.remove("password");
		users.add(u);
		return obj("code", "0", "desc", "Registration success", "user_id", u.get("user_id"), "fb_id", fbId, "token", newToken(u));
	}

	private Object login(WalletServer.Req r) {
		Map<String, String> u = userByEmail(r.get("username"));
		if (u == null || u.get("password") == null || !u.get("password").equals(r.get("password"))) {
			return obj("success", false, "force", 0, "desc", "invalid username or password");
		}
		device(u, r);
		return obj("success", true, "force", 0, "user_id", u.get("user_id"), "fb_id", u.get("fb_id"), "token", newToken(u));
	}

	private Object validateFacebookUser(WalletServer.Req r) {
		Map<String, String> u = userByEmail(r.get("email"));
		if (u == null) return obj("success", false, "force", 0);
		device(u, r);
		return obj("success", true, "force", 0, "user_id", u.get("user_id"), "fb_id", u.get("fb_id"), "token", newToken(u));
	}

	private static void device(Map<String, String> u, WalletServer.Req r) {
		for (String k : new String[] {"device_imei", "device_brand", "device_model", "pushid", "app_ver", "app_name"}) u.put(k, r.get(k));
	}

	private Object fetchSession(WalletServer.Req r) {
		sessions.remove(r.get("token"));
		return fail("0", "logged out");
	}

	private Object requestForgotPassword(WalletServer.Req r) {
		Map<String, String> u = userByEmail(r.get("email"));
		if (u == null) return fail("99", "Email is not registered");
		u.put("password_reset_requested", now());
		return fail("0", "Password reset instructions have been sent to " + u.get("username"));
	}

	private static final String[] PROFILE = {"firstname", "lastname", "dob", "mobile", "gender", "city", "relationship", "kids", "celebrating"};

	private Object getMemberProfile(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return fail("99", "missing token please login again");
		Map<String, Object> j = obj("code", "0", "desc", "", "username", u.get("username"));
		for (String k : PROFILE) j.put(k, u.getOrDefault(k, ""));
		return j;
	}

	private Object updateMemberProfile(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return fail("1", "missing token please login again");
		String oldPw = r.get("oldpassword"), newPw = r.get("newpassword");
		boolean change = !newPw.equals(oldPw);
		if (change && u.get("password") != null && !u.get("password").equals(oldPw)) return fail("2", "Old password is incorrect");
		Map<String, String> other = userByMobile(r.get("mobile"));
		if (other != null && other != u) return fail("3", "duplicate mobile no");
		if (change) u.put("password", newPw);
		for (String k : PROFILE) if (r.has(k)) u.put(k, r.get(k));
		return fail("0", "Your profile has been updated");
	}

	private Object submitFeedback(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		feedback.add(Map.of("user", u.get("username"), "type", r.get("type"), "rating", r.get("rating"), "feedback", r.get("feedback"), "time", now()));
		return fail("0", "Thank you for your " + ("wishlist".equals(r.get("type")) ? "wish" : "feedback"));
	}

	// ---- catalog

	private Object loadCategories(WalletServer.Req r) {
		if (session(r) == null) return BAD_TOKEN;
		List<Object> items = new ArrayList<>();
		for (Map<String, String> c : list("category")) items.add(obj("type", c.get("type"), "id", c.get("id")));
		return obj("code", "0", "item", items);
	}

	private Object fetchCategory(WalletServer.Req r) {
		if (session(r) == null) return BAD_TOKEN;
		boolean all = "All".equalsIgnoreCase(r.get("catname"));
		List<Object> items = new ArrayList<>();
		for (Map<String, String> m : list("merchant")) {
			String cats = m.getOrDefault("category", "");
			if (cats.isEmpty() || !all && !Arrays.asList(cats.split(",")).contains(r.get("catid"))) continue;
			String id = m.get("merchantid");
			items.add(obj("merchantid", id, "merchant_name", m.get("name"), "merchant_fb_id", m.getOrDefault("fb_id", ""),
				"description", m.getOrDefault("description", ""), "description_short", m.getOrDefault("description_short", ""),
				"background_image", img(id + "_bg"), "card_image", img(id + "_card"), "card_image_small", img(id + "_card_s"),
				"logo_image", img(id + "_logo"), "image_ads", img(id + "_ads"), "type_id", cats,
				"available", m.getOrDefault("available", "true"), "register_method", m.getOrDefault("register_method", "both"),
				"description_existing_en", m.getOrDefault("description_existing_en", ""), "description_existing_th", m.getOrDefault("description_existing_en", ""),
				"existing_code_show_en", m.getOrDefault("existing_code_show_en", "Member code"), "existing_code_show_th", m.getOrDefault("existing_code_show_en", "Member code"),
				"existing_pass_show_en", m.getOrDefault("existing_pass_show_en", "PIN"), "existing_pass_show_th", m.getOrDefault("existing_pass_show_en", "PIN"),
				"new_action", m.getOrDefault("new_action", "no"),
				"exist_action", m.getOrDefault("exist_action", "no"), "color_card", m.getOrDefault("color_card", "333333"),
				"use_point", Integer.parseInt(m.getOrDefault("use_point", "0")), "country", m.getOrDefault("country", "indo")));
		}
		return obj("code", "0", "item", items);
	}

	private Object fetchMerchantMethod(WalletServer.Req r) {
		if (session(r) == null) return BAD_TOKEN;
		String id = r.get("merchant_id");
		return obj("code", "0", "new_action", steps(id, "new_action"), "exist_action", steps(id, "exist_action"));
	}

	private List<Object> steps(String merchantId, String action) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> s : list("step")) {
			if (!merchantId.equals(s.get("merchantid")) || !action.equals(s.get("action"))) continue;
			List<Object> form = new ArrayList<>();
			for (Map<String, String> f : list("field")) {
				if (!merchantId.equals(f.get("merchantid")) || !action.equals(f.get("action")) || !s.get("step").equals(f.get("step"))) continue;
				List<Object> values = new ArrayList<>();
				for (String v : f.getOrDefault("values", "").split(";")) {
					if (v.contains(":")) values.add(obj("id", v.substring(0, v.indexOf(':')), "value", v.substring(v.indexOf(':') + 1)));
				}
				form.add(obj("type", f.get("type"), "title", f.get("title"), "input_name", f.get("input_name"),
					"default_value", f.getOrDefault("default_value", ""), "values", values));
			}
			out.add(obj("step", s.get("step"), "message", s.getOrDefault("message", ""), "form", form));
		}
		return out;
	}

	// ---- cards

	private Card addCard(Map<String, String> u, Map<String, String> m, String membercode, int points) {
		Card c = new Card();
		c.user = u;
		c.merchant = m;
		c.requestid = String.valueOf(++seq);
		c.memberid = "M" + seq;
		c.membercode = membercode;
		c.name = m.get("name");
		c.lastUpdate = now();
		c.status = "yes".equals(m.get("hold")) ? "5" : "0";
		for (Card o : cards) if (o.user == u) c.order = Math.max(c.order, o.order + 1);
		if (points != 0) addTx(c, "Welcome points", points, "WELCOME");
		cards.add(c);
		return c;
	}

	private String newCode(Map<String, String> m) {
		return m.get("merchantid") + String.format("%08d", ++seq);
	}

	private Object added(Card c) {
		return c.status.equals("5") ? fail("5", "Your card is waiting for approval") : fail("0", "Your " + c.name + " card has been added");
	}

	/** fetchCardMethod, fetchCardMethodWithPin and submitCardStep share this endpoint. */
	private Object fetchCardMethod(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		// the claim feedback (ClaimSubmitTask) names one of the user's vouchers in merchantid and the
		// cashier code in method; its success reply is a bare 0
		for (Coupon k : coupons) {
			if (k.card.user == u && k.code.equals(r.get("merchantid").trim())) {
				feedback.add(Map.of("user", u.get("username"), "type", "claim", "coupon", k.code, "cashier", r.get("method"), "time", now()));
				return 0;
			}
		}
		Map<String, String> m = find("merchant", "merchantid", r.get("merchantid"));
		if (m == null) return fail("1", "Unknown merchant");
		String method = r.get("method");
		Card have = card(u, m.get("merchantid"), "");
		int points = Integer.parseInt(m.getOrDefault("points", "0"));
		if (have != null && method.equals("1") && have.membercode.isEmpty()) {
			have.membercode = newCode(m);
			return fail("0", "Your card has been activated");
		}
		if (have != null) return fail("1", "Card already in your wallet");
		if (r.has("step")) {
			// one step of the merchant's registration form; the last step creates the card
			String action = method.equals("0") ? "exist_action" : "new_action";
			String key = u.get("user_id") + "/" + m.get("merchantid") + "/" + action;
			Map<String, String> input = formInput.computeIfAbsent(key, k -> new LinkedHashMap<>());
			input.putAll(r.first());
			int last = 0;
			String message = "";
			for (Map<String, String> s : list("step")) {
				if (!m.get("merchantid").equals(s.get("merchantid")) || !action.equals(s.get("action"))) continue;
				int n = Integer.parseInt(s.get("step"));
				if (n == Integer.parseInt(r.get("step").trim())) message = s.getOrDefault("message", "");
				last = Math.max(last, n);
			}
			if (Integer.parseInt(r.get("step").trim()) < last) return fail("0", message);
			formInput.remove(key);
			Card c = addCard(u, m, input.getOrDefault("membercode", newCode(m)), points);
			c.fullname = input.getOrDefault("fullname", "");
			return c.status.equals("5") ? added(c) : fail("0", message.isEmpty() ? "Your " + c.name + " card has been added" : message);
		}
		if (method.equals("1")) {
			return added(addCard(u, m, "temp".equals(m.get("register_method")) ? "" : newCode(m), points));
		}
		if (!method.equals("0")) return fail("1", "Unknown method");
		String code = r.get("cardid").trim(), pin = r.get("pincode").trim();
		if (r.has("pincode") && !m.get("merchantid").startsWith("9")) {
			for (Map<String, String> rec : list("member")) {
				if (!m.get("merchantid").equals(rec.get("merchantid"))) continue;
				boolean match = rec.get("code").equals(code) && rec.get("pin").equals(pin);
				if (match || rec.get("code").equals(pin) && rec.get("pin").equals(code)) {
					Card c = addCard(u, m, rec.get("code"), Integer.parseInt(rec.getOrDefault("points", "0")));
					c.fullname = rec.getOrDefault("name", "");
					return added(c);
				}
			}
			return fail("2", "Member code or PIN is not valid");
		}
		if (code.isEmpty()) return fail("1", "Please enter the card number");
		return added(addCard(u, m, code, m.get("merchantid").startsWith("9") ? 0 : points));
	}

	private Object submitCardDetails(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		Map<String, String> m = find("merchant", "merchantid", "9999");
		if (r.get("cardtitle").trim().isEmpty() || r.get("cardid").trim().isEmpty()) return fail("1", "Please enter the card title and number");
		Card c = addCard(u, m, r.get("cardid").trim(), 0);
		c.name = r.get("cardtitle").trim();
		c.fullname = r.get("memberfullname");
		c.expire = r.get("cardexpire");
		c.since = r.get("cardsince");
		return added(c);
	}

	private Object fetchAccountInfo(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		List<Card> mine = new ArrayList<>();
		for (Card c : cards) if (c.user == u) mine.add(c);
		mine.sort((a, b) -> Integer.compare(a.order, b.order));
		List<Object> out = new ArrayList<>();
		for (Card c : mine) out.add(cardJson(c));
		return obj("code", "0", "cards", out);
	}

	private Object fetchMerchantInfo(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("code", "1", "desc", "invalid token", "cards", new ArrayList<>());
		Card c = card(u, r.get("merchantid"), "");
		if (c == null) return obj("code", "1", "desc", "card not found", "cards", new ArrayList<>());
		return obj("code", "0", "cards", List.of(cardJson(c)));
	}

	private Object submitOrders(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		List<String> orders = r.all("orders[]");
		List<Card> sorted = new ArrayList<>();
		for (String id : orders) {
			Card found = null;
			for (Card c : cards) if (c.user == u && c.requestid.equals(id.trim()) && c.order != -1) found = c;
			if (found == null) return fail("1", "Unknown card " + id);
			sorted.add(found);
		}
		for (int i = 0; i < sorted.size(); i++) sorted.get(i).order = i;
		return fail("0", "Order saved");
	}

	private Object checkRequestStatus(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		for (Card c : cards) {
			if (c.user != u || !c.requestid.equals(r.get("requestid"))) continue;
			if (c.order == -1) return fail("1", "This card cannot be deleted");
			cards.remove(c);
			coupons.removeIf(k -> k.card == c);
			return fail("0", "Card deleted");
		}
		return fail("1", "Card not found");
	}

	// ---- points, offers, vouchers

	private Object fetchMemberPoints(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		Card c = card(u, r.get("merchant_id"), r.get("member_id"));
		if (c == null) return fail("1", "card not found");
		return obj("code", "0", "current_balance", String.valueOf(balance(c)), "last_update", c.lastUpdate);
	}

	private Object fetchTransactionStatus(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("code", "1", "desc", "invalid token", "transactions", new ArrayList<>());
		Card c = card(u, r.get("merchantid"), r.get("memberid"));
		if (c == null) return obj("code", "1", "desc", "card not found", "transactions", new ArrayList<>());
		return obj("code", "0", "transactions", c.tx);
	}

	private Object fetchMerchantDetail(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("code", "1", "desc", "invalid token", "redemptions", new ArrayList<>());
		Map<String, String> m = find("merchant", "merchantid", r.get("merchant_id"));
		Card c = card(u, r.get("merchant_id"), "");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> o : list("offer")) {
			if (m == null || !m.get("merchantid").equals(o.get("merchantid"))) continue;
			int cost = Integer.parseInt(o.get("point")), left = stock.get(o.get("redemption_id"));
			String message = "no".equals(o.get("enabled")) ? "This offer is not available" : left <= 0 ? "Out of stock"
				: c == null ? "Add this card to your wallet first" : balance(c) < cost ? "You need " + (cost - balance(c)) + " more points" : "";
			out.add(obj("merchant_id", m.get("merchantid"), "merchant_name", m.get("name"), "redemption_id", o.get("redemption_id"),
				"point", o.get("point"), "description", o.get("description"), "type_image", img("offer_" + o.get("redemption_id")),
				"merchant_fb_id", m.getOrDefault("fb_id", ""), "redemption_info", o.getOrDefault("redemption_info", ""),
				"term_condition", o.getOrDefault("term_condition", ""), "redeem_url", o.getOrDefault("redeem_url", ""), "redeem_available", left + " left",
				"redeem_flag2", message.isEmpty() ? "1" : "0", "redeem_message", message, "point_message", o.getOrDefault("point_message", ""),
				"button_text", o.getOrDefault("button_text", ""), "need_call_script", Integer.parseInt(o.getOrDefault("need_call_script", "0"))));
		}
		return obj("code", "0", "redemptions", out);
	}

	private Object redeemCoupon(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return BAD_TOKEN;
		Map<String, String> o = find("offer", "redemption_id", r.get("redemption_id"));
		if (o == null) return fail("1", "Offer not found");
		Card c = card(u, o.get("merchantid"), r.get("member_id"));
		if (c == null || !c.merchant.get("merchantid").equals(o.get("merchantid"))) return fail("1", "Card not found");
		int qty = 1;
		try {
			qty = Math.max(1, Integer.parseInt(r.get("qty").trim()));
		} catch (NumberFormatException e) {
			// qty stays 1
		}
		int cost = Integer.parseInt(o.get("point")) * qty, left = stock.get(o.get("redemption_id"));
		if ("no".equals(o.get("enabled"))) return fail("1", "This offer is not available");
		if (left < qty) return fail("1", "Out of stock");
		if (balance(c) < cost) return fail("1", "Insufficient points");
		stock.put(o.get("redemption_id"), left - qty);
		addTx(c, "Redeem " + o.get("description"), -cost, "");
		for (int i = 0; i < qty; i++) {
			Coupon k = new Coupon();
			k.card = c;
			k.offer = o;
			k.created = now();
			k.code = "claim_more".equals(o.get("voucher_type")) ? "T" + (++seq) + "/" + (1000 + random.nextInt(9000)) : String.valueOf(8000000000L + ++seq);
			k.expiry = "No Expire";
			if (o.containsKey("expiry_days")) {
				k.expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L * Integer.parseInt(o.get("expiry_days"))));
			}
			coupons.add(k);
		}
		return obj("code", "0", "desc", "Redeem success", "coupon_name", o.get("description"));
	}

	private Object fetchMemberCardStatus(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("coupons", new ArrayList<>(), "code", "1", "desc", "invalid token");
		Card c = card(u, r.get("merchantid"), r.get("memberid"));
		return c == null ? obj("coupons", new ArrayList<>(), "code", "1", "desc", "card not found") : couponList(u, c);
	}

	private Object fetchNotifications(WalletServer.Req r) {
		Map<String, String> u = session(r);
		return u == null ? obj("coupons", new ArrayList<>(), "code", "1", "desc", "invalid token") : couponList(u, null);
	}

	private Object confirmCouponUse(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("ResponseCode", 1, "desc", "invalid token");
		for (Coupon k : coupons) {
			if (k.card.user != u || !k.code.equals(r.get("CouponNumber").trim())) continue;
			if (!k.status.equals("1")) {
				k.status = "1";
				k.branch = r.get("BranchUsed");
				k.usedAt = r.get("TimeStampUsed");
			}
			return obj("ResponseCode", 0, "desc", "Voucher used");
		}
		return obj("ResponseCode", 1, "desc", "Voucher not found");
	}

	// ---- messages

	private Object fetchMerchantMessages(WalletServer.Req r) {
		Map<String, String> u = session(r);
		if (u == null) return obj("code", "1", "desc", "invalid token", "message", new ArrayList<>());
		String id = r.get("merchantid");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> msg : list("message")) {
			String mid = msg.get("merchantid");
			boolean wanted = id.equalsIgnoreCase("ALL") ? mid.equals("0") || card(u, mid, "") != null : mid.equals(id);
			if (!wanted) continue;
			Map<String, String> m = find("merchant", "merchantid", mid);
			out.add(obj("merchant_id", mid, "merchant_name", m == null ? "Wallet" : m.get("name"), "merchant_logo", img(mid + "_logo"),
				"message_subject", msg.get("subject"), "message_content", msg.get("content"), "time", msg.get("time"), "id", msg.get("id"),
				"message_image", "yes".equals(msg.get("image")) ? img("message_" + msg.get("id")) : ""));
		}
		return obj("code", "0", "message", out);
	}
}
