/*
 * Stand-in for Parse 1.x's ParseObject: an object of keys and values, saved through the task chain
 * of ca–ci. There is no Parse server, so a save command fails (see ParseCommand) and the device's
 * copy is the only one.
 */
package com.parse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ParseObject {
	/** The object's lock. */
	final Object mutex = new Object();
	/** The values not yet saved. */
	Object unsavedValues = new HashMap<String, Object>();

	private final Map<String, Object> values = new HashMap<String, Object>();
	private String objectId;
	private static final Map<Class<?>, ParseObject> currentObjects = new HashMap<Class<?>, ParseObject>();

	/** The current object of the class, e.g. the current installation. */
	static <T extends ParseObject> T current(Class<T> type) {
		synchronized (currentObjects) {
			ParseObject object = currentObjects.get(type);
			if (object == null) {
				try {
					object = type.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				currentObjects.put(type, object);
			}
			return type.cast(object);
		}
	}

	/** A copy, empty when the key has no list. */
	List getList(String key) {
		synchronized (mutex) {
			Object value = values.get(key);
			return value instanceof List ? new ArrayList((List) value) : new ArrayList();
		}
	}

	/** Adds the value to the key's list unless it is there already. */
	void addUnique(String key, Object value) {
		synchronized (mutex) {
			List list = getList(key);
			if (!list.contains(value)) {
				list.add(value);
			}
			values.put(key, list);
			((Map) unsavedValues).put(key, list);
		}
	}

	boolean has(String key) {
		synchronized (mutex) {
			return values.containsKey(key);
		}
	}

	/** Nothing is computed before a save. */
	void updateBeforeSave() {
	}

	/** The unsaved values, which are now being saved. */
	Object startSave() {
		Object unsaved = unsavedValues;
		unsavedValues = new HashMap<String, Object>();
		return unsaved;
	}

	/** The command that saves the values. */
	ParseCommand constructSaveCommand(Map unsaved, String sessionToken) {
		// The unsaved values and session token are ignored, while the SDK puts them on the
		// command; only whether an id exists picks create or update.
		return new ParseCommand(objectId == null ? "create" : "update");
	}

	/** Takes on the id and values that the server answered with. */
	void handleSaveResult(String op, JSONObject result, Map unsaved) {
		synchronized (mutex) {
			objectId = result.optString("objectId", objectId);
			for (Iterator<String> keys = result.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, result.opt(key));
			}
		}
	}

	/** Runs the save after the given task. */
	Object saveAsync(Task task) {
		return task.continueWithTask(new Continuation() {
			public Object then(Task previous) {
				return ParseObject.this.constructSaveCommand((Map) ParseObject.this.startSave(), null).executeAsync();
			}
		});
	}

	static ParseACL getACL(ParseObject object, boolean mayCopy) {
		synchronized (object.mutex) {
			Object acl = object.values.get("ACL");
			return acl instanceof ParseACL ? (ParseACL) acl : null;
		}
	}

	/** Saves the objects held in the data first; values here hold no objects. */
	static Task<Void> deepSaveAsync(Object data, String sessionToken) {
		TaskCompletionSource<Void> saved = new TaskCompletionSource<Void>();
		saved.setResult(null);
		return saved.task;
	}
}
