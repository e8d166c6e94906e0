/*
 * Stand-in for Parse 1.x's ParseObject (obfuscated com.parse.bk): an object of keys and values, saved
 * through the task chain of ca–ci. There is no Parse server, so a save command fails (see ParseCommand) and
 * the device's copy is the only one.
 */
package com.parse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class bk {
	/** The object's lock. */
	final Object d = new Object();
	/** The values not yet saved. */
	Object m_2 = new HashMap<String, Object>();

	private final Map<String, Object> values = new HashMap<String, Object>();
	private String objectId;
	private static final Map<Class<?>, bk> current = new HashMap<Class<?>, bk>();

	/** The current object of the class, e.g. the current installation. */
	static <T extends bk> T a(Class<T> type) {
		synchronized (current) {
			bk object = current.get(type);
			if (object == null) {
				try {
					object = type.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				current.put(type, object);
			}
			return type.cast(object);
		}
	}

	/** getList: a copy, empty when the key has no list. */
	List b(String key) {
		synchronized (d) {
			Object value = values.get(key);
			return value instanceof List ? new ArrayList((List) value) : new ArrayList();
		}
	}

	/** Adds the value to the key's list unless it is there already. */
	void addUnique(String key, Object value) {
		synchronized (d) {
			List list = b(key);
			if (!list.contains(value)) {
				list.add(value);
			}
			values.put(key, list);
			((Map) m_2).put(key, list);
		}
	}

	/** has */
	boolean g(String key) {
		synchronized (d) {
			return values.containsKey(key);
		}
	}

	/** updateBeforeSave: nothing is computed before a save. */
	void o() {
	}

	/** startSave: the unsaved values, which are now being saved. */
	Object n() {
		Object unsaved = m_2;
		m_2 = new HashMap<String, Object>();
		return unsaved;
	}

	/** The command that saves the values. */
	ParseCommand a(Map unsaved, String sessionToken) {
		return new ParseCommand(objectId == null ? "create" : "update");
	}

	/** handleSaveResult: takes on the id and values that the server answered with. */
	void a(String op, JSONObject result, Map unsaved) {
		synchronized (d) {
			objectId = result.optString("objectId", objectId);
			for (Iterator<String> keys = result.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, result.opt(key));
			}
		}
	}

	/** Runs the save after the given task. */
	Object a(Task task) {
		return task.continueWithTask(new Continuation() {
			public Object then(Task previous) {
				return bk.this.a((Map) bk.this.n(), null).executeAsync();
			}
		});
	}

	/** getACL */
	static Acl a(bk object, boolean mayCopy) {
		synchronized (object.d) {
			Object acl = object.values.get("ACL");
			return acl instanceof Acl ? (Acl) acl : null;
		}
	}

	/** deepSaveAsync: saves the objects held in the data first; values here hold no objects. */
	static Task<Void> a(Object data, String sessionToken) {
		TaskCompletionSource<Void> saved = new TaskCompletionSource<Void>();
		saved.setResult(null);
		return saved.task;
	}

	/** An object's access list. */
	static final class Acl {
		boolean unresolvedUser;

		/** hasUnresolvedUser */
		boolean d() {
			return unresolvedUser;
		}
	}
}
