/*
 * Gives Robolectric tests a shared in-process server and drives the app the way the Android host
 * would. Each test's @Before clears the app's singletons, database, sign-in state and installed
 * packages. Tests then launch the app and call follow() to start every activity the app queued,
 * because Robolectric only records those intents. Started activities are kept in start order, so
 * current() and find() can pick the newest. GroupActivities stands in for LocalActivityManager so
 * that tab children live inside their group, and idle() and waitFor() run the main looper, the
 * latter polling while background requests finish.
 */
package com.fennero.alacards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.Session;
import com.root.detect.RootDetector;
import com.elmevel.intouch.alacards.api.CardApi;
import com.elmevel.intouch.alacards.data.BalanceState;
import com.elmevel.intouch.alacards.data.FeatureFlags;
import com.elmevel.intouch.alacards.data.SearchState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.WalletServer;

/**
 * Base of the jobs' tests: the replacement server runs in-process, and the app is driven from its
 * launcher as Android would drive it (Robolectric does not start the activities that the app asks
 * for, so {@link #follow()} does the host's part).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = { AppHarness.RealTabHost.class, AppHarness.RealTabSpec.class, AppHarness.GroupActivities.class })
public abstract class AppHarness {

	/** Lets TabHost run its own code, so that the tabs' activities start in their ActivityGroup. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Declares no @Implementation either, so TabSpec keeps its real behaviour alongside
	// RealTabHost's.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Starts an ActivityGroup's child with the group as its parent (the host's part, which
	 * Robolectric's activity thread can't do), keeps it under its id, pauses the one it replaces,
	 * resumes it when shown again, and starts it anew for CLEAR_TOP.
	 */
	@Implements(LocalActivityManager.class)
	public static class GroupActivities {
		/**
		 * The LocalActivityManager being shadowed; its private mParent field supplies the group
		 * that each child gets as its parent.
		 */
		@RealObject
		private LocalActivityManager real;
		/**
		 * Children kept under the id the caller gave, which for TabHost is the tab's tag; entries
		 * are replaced under CLEAR_TOP but never removed.
		 */
		private final Map<String, ActivityController<? extends Activity>> byId = new HashMap<String, ActivityController<? extends Activity>>();
		/**
		 * The child last returned by startActivity, or null before the first call; the next start
		 * pauses it unless it is the one being shown again or is already finishing.
		 */
		private ActivityController<? extends Activity> current;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws Exception {
			// Null when this id has not been started yet.
			ActivityController<? extends Activity> child = byId.get(id);
			// Only the outgoing child is paused; showing the same id again leaves the current one
			// running untouched.
			if (current != null && current != child && !current.get().isFinishing()) {
				current.pause();
			}
			// CLEAR_TOP on a known id throws the old instance away, so the code below builds a
			// fresh one from the new intent.
			if (child != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				// The shown child was skipped by the pause above, so it is paused here and goes
				// through pause, stop and destroy in order.
				if (child == current) {
					child.pause();
				}
				child.stop().destroy();
				child = null;
			}
			// A child that finished itself is rebuilt rather than resumed.
			if (child == null || child.get().isFinishing()) {
				child = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
				// Sets the embedded id that a LocalActivityManager gives its children, so the
				// child sees the id it was started under.
				ReflectionHelpers.setField(Activity.class, child.get(), "mEmbeddedID", id);
				// The child's getParent() then returns the manager's owner, so calls the child
				// makes on its parent reach the ActivityGroup.
				shadowOf(child.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
				// The lifecycle steps the host runs for a new child; postCreate gets no saved
				// state because the child is new.
				child.create().start().postCreate(null).resume();
				byId.put(id, child);
			} else if (child != current) {
				child.resume();
			}
			current = child;
			// TabHost takes this window's decor view as the tab's content, so the child's layout
			// appears inside the tab.
			return child.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Null for an id never started, as with the real manager.
			return byId.containsKey(id) ? byId.get(id).get() : null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}
	}

	// Started in the first test's @Before and kept for every later test in the same JVM, so tests
	// share its accounts; hence the fresh e-mail addresses.
	static WalletServer server;
	// One counter for both newEmail and newMobile, so each call gets a new number.
	private static final AtomicInteger SEQ = new AtomicInteger();

	protected Application app;
	/** Every activity started so far, in start order. */
	protected final List<Activity> started = new ArrayList<Activity>();

	@Before
	public void startHost() throws Exception {
		if (server == null) {
			server = WalletServer.start(0);
		}
		// The property carries the server's address and is set on every test before any activity
		// is created.
		System.setProperty("alacards.server", server.url());
		app = RuntimeEnvironment.getApplication();
		// Singletons left from the previous test would carry its user and data into this one.
		newProcess();
		RootDetector.checkEnabled = false;
		// Sign-in values a test may set, such as facebook.user.id, are cleared so that they don't
		// reach the next test.
		for (String property : new String[] { "id", "email", "first_name", "last_name", "birthday", "gender" }) {
			System.clearProperty("facebook.user." + property);
		}
		System.clearProperty("facebook.friends");
		// A fresh install: the app keeps its database in its data folder at its Android path, which
		// is relative to the working directory here.
		File data = new File("data/data/com.fennero.alacards");
		data.mkdirs();
		// Both the database and its journal are removed, so no half-written state from an earlier
		// test is replayed.
		for (String file : new String[] { "Alacards", "Alacards-journal" }) {
			new File(data, file).delete();
		}
		// No session is left over from an earlier test's sign-in.
		Session.setActiveSession(null);
		// SplashLanguage requires Google's services framework on the device.
		PackageInfo gsf = new PackageInfo();
		// Only the package name is filled in before the package is installed on the device.
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		// An installed app is signed.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0123456789abcdef") };
	}

	/** A new process: the app's singletons start anew. */
	protected static void newProcess() {
		// Each class keeps its singleton in a static field named instance; clearing that field
		// lets the next access build a new singleton, as after a process restart.
		for (Class<?> single : new Class<?>[] { EventBus.class, SearchState.class, BalanceState.class, FeatureFlags.class }) {
			ReflectionHelpers.setStaticField(single, "instance", null);
		}
	}

	/** A new e-mail address, so that tests sharing the server don't meet. */
	protected static String newEmail() {
		// The counter and the clock together give a new address on every call, for example user1_
		// followed by the nanosecond time for the first call.
		return "user" + SEQ.incrementAndGet() + "_" + System.nanoTime() + "@mail.test";
	}

	/** A new mobile number of the form the app accepts. */
	protected static String newMobile() {
		// The product is taken modulo 89999999 and added to 10000000, which gives 8 digits after
		// 08; for the first call, 1*7919 gives 0810007919.
		return "08" + (10000000 + SEQ.incrementAndGet() * 7919 % 89999999);
	}

	/** Creates an account on the server with the app's own sign-up call. */
	protected static void signUp(String email, String password) throws Exception {
		// Only the e-mail, the password and a new mobile number vary; the rest is a fixed valid
		// profile, and the password goes through a.c before it is sent.
		CardApi.signUpMember(email, android.support.v4.app.a.c(password), "Ana", "Tester", "1990-01-31", newMobile(), "f",
				"", "robolectric", "robolectric", "", "1.5.7", "alaCards", "Jakarta", "Single", "0", "Other", "");
	}

	/**
	 * Starts the app, accepts the terms and signs in with e-mail and password through the login form;
	 * returns the main screen.
	 */
	protected wardUPMain signIn(String email, String password) {
		SignIN signIn = accepted();
		type(signIn, R.id.edUserName, email);
		type(signIn, R.id.edPassword, password);
		click(signIn, R.id.btnSignIn);
		// The sign-in answer comes from background work, so the looper runs until the app asks for
		// its next activity; peek leaves that intent queued for follow().
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		follow();
		// Null if the sign-in led elsewhere, which leaves the test's own checks to fail.
		return find(wardUPMain.class);
	}

	/** Launches and accepts the terms; returns the sign-in screen. */
	protected SignIN accepted() {
		launch();
		SignIN signIn = find(SignIN.class);
		// Accepts through MyWb's own handler, then gives SignIN the result of MyWb under request
		// code 101, as the host would when MyWb finishes.
		new TermsConditionHandler(find(MyWb.class)).termandcondi(1);
		deliverResult(signIn, 101, find(MyWb.class));
		return signIn;
	}

	/** Fills the sign-up form with valid values. */
	protected SignupEmailActivity signupForm(String email) {
		SignIN signIn = accepted();
		click(signIn, R.id.btnRegister);
		// Intents queued before the sign-up form are dropped without being started.
		SignupEmailActivity form = (SignupEmailActivity) start(nextStarted(SignupEmailActivity.class));
		type(form, R.id.txtFname, "Sari");
		type(form, R.id.txtLname, "Dewi");
		type(form, R.id.txtEmail, email);
		type(form, R.id.txtPassword, "secret1");
		type(form, R.id.txtPasswordConfirm, "secret1");
		type(form, R.id.txtPhone, newMobile());
		type(form, R.id.txtDob, "1991-02-03");
		type(form, R.id.txtCityTitle, "Medan");
		return form;
	}

	/** Starts the app from its launcher icon and follows it to the screen it settles on. */
	protected Activity launch() {
		// The intent the launcher icon would fire.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		return follow();
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() creates, starts, resumes and shows the activity in one step.
			T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
			// Recorded so that current() and find() can see it.
			started.add(activity);
			// Runs whatever the activity posted while starting, which may queue further
			// activities.
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			// A class named by the intent but missing from the test classpath fails the test.
			throw new AssertionError(e);
		}
	}

	/** Starts each activity that the app asked for, in turn; returns the last one started, or the newest live one. */
	protected Activity follow() {
		Intent next;
		// Each start may queue more intents, so the loop runs until the queue is empty, in the
		// order the app asked.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			start(next);
		}
		// Null only when every started activity is finishing.
		return current();
	}

	/** Pops the started activities up to the first one of the class; returns its intent. */
	protected Intent nextStarted(Class<?> type) {
		Intent next;
		// Intents before the match are discarded without being started; with no match the queue
		// ends empty and null is returned.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		return null;
	}

	/** The newest activity that is not finishing. */
	protected Activity current() {
		// Walks back from the newest, so the last live activity that was started wins.
		for (int i = started.size() - 1; i >= 0; i--) {
			if (!started.get(i).isFinishing()) {
				return started.get(i);
			}
		}
		return null;
	}

	/** The newest started activity of the given class. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T find(Class<T> type) {
		// Newest first, so after a screen is opened twice the later instance is returned;
		// finishing activities are included.
		for (int i = started.size() - 1; i >= 0; i--) {
			if (type.isInstance(started.get(i))) {
				return (T) started.get(i);
			}
		}
		return null;
	}

	/** Hands a finished activity's result to the activity that asked for it, as Android does. */
	protected void deliverResult(Activity caller, int requestCode, Activity finished) {
		try {
			// onActivityResult is protected on Activity, so it is reached by reflection; invoke
			// dispatches to the caller's override.
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			// The result code and intent are the ones the finished activity set, as its shadow
			// recorded them.
			m.invoke(caller, requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		} catch (Exception e) {
			// Exceptions thrown by the app's handler arrive wrapped and fail the test.
			throw new AssertionError(e);
		}
		// Runs the work the handler posted before the test goes on.
		idle();
	}

	/** Runs the main looper until nothing is due. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
	protected static void waitFor(Callable<Boolean> condition) {
		// Checked before each round; a condition that already holds returns after one final idle,
		// with no sleep.
		long end = System.currentTimeMillis() + 10000;
		try {
			// Any result other than TRUE, including null, keeps the wait going.
			while (!Boolean.TRUE.equals(condition.call())) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out");
				}
				// Runs what background threads posted back, then sleeps 20 ms so they can go on;
				// about 500 rounds fit in the 10 s.
				idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Runs the work posted in the last round once the condition holds.
		idle();
	}

	/** Types into a text field of the activity. */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks a view of the activity. */
	protected static void click(Activity activity, int id) {
		// The click's handler may post work, which runs before the test checks the effect.
		activity.findViewById(id).performClick();
		idle();
	}

	/** The texts of every shown TextView under the view, in layout order. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view drops its whole subtree, even children marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels appear; an empty text adds no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof WebView) {
			// A WebView has no TextView text, so its last loaded address stands in for it.
			out.append("[page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("]\n");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children in index order, depth first, which gives the layout order.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
