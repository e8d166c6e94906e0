/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.Request, and with it for the Graph
 * API server: there is no Facebook server. The Facebook user signed in on this machine is named by
 * Java system properties:
 *   facebook.user.id          the user's id; without it no user is signed in and every login fails
 *   facebook.user.email       the user's e-mail
 *   facebook.user.first_name  the user's first name
 *   facebook.user.last_name   the user's last name
 *   facebook.user.birthday    the user's birthday, MM/dd/yyyy as Facebook gives it
 *   facebook.user.gender      the user's gender, e.g. "male" or "female"
 *   facebook.friends          the user's friends: "id:Name" pairs separated by commas
 * Answered paths: GET "me" (the user), GET "me/friends" (the friends), POST "me/feed" (a post on the
 * user's wall: it is kept in getFeed() and answered with its new post id "<user id>_<number>").
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private static final List<Bundle> feed = new ArrayList<Bundle>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public final Callback getCallback() {
		return callback;
	}

	/** The posts made to the signed-in user's wall, oldest first. */
	public static List<Bundle> getFeed() {
		synchronized (feed) {
			return new ArrayList<Bundle>(feed);
		}
	}

	public Response executeAndWait() {
		JSONObject me = me();
		// No network call: answers are built from system properties, and a missing user gives the
		// same error as an unusable token.
		if (session == null || !session.isOpened() || me == null) {
			return error("An active access token must be used to query information about the current user.");
		}
		try {
			// Only three path and method pairs are answered; the SDK sends any path to the Graph
			// API.
			if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
				return new Response(GraphObject.Factory.create(me), null);
			}
			if ("me/friends".equals(graphPath) && httpMethod == HttpMethod.GET) {
				return new Response(GraphObject.Factory.create(new JSONObject().put("data", friends())), null);
			}
			if ("me/feed".equals(graphPath) && httpMethod == HttpMethod.POST) {
				// The permission is checked against the session's list, where the real server
				// would decide.
				if (!session.getPermissions().contains("publish_actions")) {
					return error("(#200) The user hasn't authorized the application to perform this action");
				}
				String postId;
				synchronized (feed) {
					feed.add(parameters);
					// Post ids count this process's feed, unlike server-assigned ids.
					postId = me.getString("id") + "_" + feed.size();
				}
				return new Response(GraphObject.Factory.create(new JSONObject().put("id", postId)), null);
			}
		} catch (JSONException e) {
			return error(e.getMessage());
		}
		return error("Unsupported request: " + httpMethod + " " + graphPath);
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}

	/** The signed-in user's fields, or null when no user is named. */
	static JSONObject me() {
		String id = System.getProperty("facebook.user.id");
		if (id == null || id.length() == 0) {
			return null;
		}
		JSONObject user = new JSONObject();
		try {
			user.put("id", id);
			String[] fields = {"email", "first_name", "last_name", "birthday", "gender"};
			for (String field : fields) {
				user.putOpt(field, System.getProperty("facebook.user." + field));
			}
			String first = user.optString("first_name"), last = user.optString("last_name");
			user.put("name", (first + " " + last).trim());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return user;
	}

	private static JSONArray friends() throws JSONException {
		JSONArray friends = new JSONArray();
		String setting = System.getProperty("facebook.friends", "");
		for (String entry : setting.split(",")) {
			int colon = entry.indexOf(':');
			if (colon > 0) {
				friends.put(new JSONObject().put("id", entry.substring(0, colon).trim())
						.put("name", entry.substring(colon + 1).trim()));
			}
		}
		return friends;
	}
}
