/*
 * Builds a member sign-up form at run time from a JSON array of field descriptions passed in the
 * launching intent. If an entry has type HTML, it loads a web page instead and hides the native
 * form. onCreate scales padding, button widths, text and the web font by screen width, then walks
 * the array. For each entry it records the input_name and type under the entry's index and calls
 * addField, which creates the matching widget with that same index as its view id. readFieldValue
 * reads a widget back by that index, the date picker fragment writes into the form through
 * setDateText, and the page's script closes the form through WebAppInterface.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormAddNewMember extends FragmentActivity {

	private LinearLayout formContainer;
	private Button okButton, cancelButton;
	/**
	 * Raw JSON array text from the jArray extra; every element needs type, title, input_name and
	 * default_value keys, and select elements also need a values array.
	 */
	private String fieldsJson;
	/**
	 * Set by addField to the id of the first option of a select field, which seeds the hidden id
	 * view.
	 */
	String selectedValue = "";
	TextView selectValueView;
	EditText inputField, numberInputField;
	/**
	 * Parallel to selectIds: position k in the spinner's list of display values matches id k in
	 * selectIds.
	 */
	private ArrayList<String> selectValues;
	ArrayList<String> selectIds;
	/**
	 * Both maps are keyed by the field's array index as a string and hold its input_name and type;
	 * the same index is the widget's view id, so name, type and widget line up by index.
	 */
	HashMap<String, Object> inputNames, inputTypes;
	Spinner selectSpinner;
	/**
	 * Holds the array element currently being processed; addField reads its values array for
	 * select fields, so it must be assigned before addField runs for that element.
	 */
	private JSONObject formJson;
	Button dateButton;
	private ImageButton backButton;
	WebView webView;

	Bundle bundle;
	/**
	 * Copied from the intent extras in onCreate; mToken is also appended to the HTML page address.
	 */
	String step, mToken, newMemberCardId, mStrID, method;
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};
	// OK sends this step's fields; SubmitMemberTask returns the server's answer as this form's result.
	private View.OnClickListener okListener = new SubmitMemberClickListener(this);
	private View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.form_add_new_member);

		formContainer = (LinearLayout) findViewById(R.id.linearTampung);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// kekecilan is the screen width in dp divided by 320 and scales every size in this class;
		// for example, 1080 px at density 3.0 gives 360 dp and a factor of 1.125.
		float kekecilan = (displayMetrics.widthPixels / displayMetrics.density / 320);
		// Padding is 8 dp in pixels times the factor; at density 3.0 and factor 1.125 that is 24 ×
		// 1.125 = 27 px on each side.
		int intSize = (int) (8 * displayMetrics.density);
		float sizes = intSize * kekecilan;
		formContainer.setPadding((int) sizes, (int) sizes, (int) sizes,
				(int) sizes);

		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf"));
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf"));

		// Both buttons are given 120 dp times the factor as their width, which is 405 px at
		// density 3.0 and factor 1.125.
		int intSIze = (int) (120 * displayMetrics.density);
		float size1 = intSIze * kekecilan;

		// getTextSize returns pixels, so it is divided by density before scaling and set back in
		// dp units; without the division the text would also grow by the density.
		float btnTxt = okButton.getTextSize();
		float textHasil = (btnTxt / displayMetrics.density) * kekecilan;
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textHasil);
		okButton.getLayoutParams().width = (int) size1;
		cancelButton.getLayoutParams().width = (int) size1;
		float btnTxt1 = cancelButton.getTextSize();
		float textHasil1 = (btnTxt1 / displayMetrics.density) * kekecilan;
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textHasil1);
		// set the result listeners
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);

		// The scaled top bar height and a scaled 25 dp band are subtracted from the display height
		// to size the web view, so it fills the rest of the screen.
		int topbarSize = (int) (55 * displayMetrics.density);
		float topbarSize1 = topbarSize * kekecilan;
		int bottombarSize = (int) (25 * displayMetrics.density);
		float bottombarSize1 = bottombarSize * kekecilan;
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.topbarLayout);
		topbar.getLayoutParams().height = (int) topbarSize1;
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(backListener);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width1 = display.getWidth();

		Double lebar_layar = new Double(width1);

		Double lebar_dasar = new Double(360);

		Double rasio_ke_dasar = lebar_layar / lebar_dasar;

		Double persentase = rasio_ke_dasar * 100;

		webView = (WebView) findViewById(R.id.wvDesc);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView
				.getLayoutParams();
		int height = display.getHeight();
		height = height - (int) topbarSize1 - (int) bottombarSize1;
		lp.height = height;

		WebSettings webSetting = webView.getSettings();
		// The activity is handed to both the script interface and the chrome client; the interface
		// becomes reachable from page script under the name WebAppInterface once
		// addJavascriptInterface runs below.
		WebAppInterface webAppInterface = new WebAppInterface(
				this, this);
		final MemberWebChromeClient chromeClient = new MemberWebChromeClient(
				this);
		webView.setWebChromeClient(chromeClient);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(false);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setInitialScale(100);

		webView.addJavascriptInterface(webAppInterface, "WebAppInterface");

		int marginWeb = (int) (5 * displayMetrics.density);
		float marginWevView = marginWeb * kekecilan;
		lp.setMargins((int) marginWevView, 0, (int) marginWevView, 0);

		// The web font grows only on screens wider than 320 dp, where scaling enlarges it, and is
		// cut by 20 % when the factor exceeds 1. With a default of 16 and a factor of 1.125, 18
		// becomes 14.4, and an xhigh display then takes 0.95 of that, 13.68, stored as 13. A
		// factor of 1 or less leaves the default unchanged.
		float dpWidth = getResources().getDisplayMetrics().widthPixels
				/ getResources().getDisplayMetrics().density;
		float fontSize = webSetting.getDefaultFontSize();
		float scaledFontSize = kekecilan * fontSize;
		if (scaledFontSize < fontSize) {

		} else {
			if (dpWidth > 320) {
				fontSize = scaledFontSize;
				if (kekecilan > 1.0) {
					fontSize = (float) (fontSize * 0.8);
				}

			}

		}

		if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_TV) {
			fontSize = (float) (fontSize * 1.3);
		}

		if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			fontSize = (float) (fontSize * 0.95);
		}

		// Default and minimum are set to the same value, so smaller sizes set by the page are
		// raised to it.
		webSetting.setDefaultFontSize((int) fontSize);
		webSetting.setMinimumFontSize((int) fontSize);

		// getExtras() returns null for an intent without extras, which makes these reads throw, so
		// the launcher must supply them.
		step = getIntent().getExtras().getString("step");
		fieldsJson = getIntent().getExtras().getString("jArray");
		mToken = getIntent().getExtras().getString("mToken");
		newMemberCardId = getIntent().getExtras().getString("newMemberCardId");
		mStrID = getIntent().getExtras().getString("mStrID");
		getIntent().getExtras().getString("message");
		method = getIntent().getExtras().getString("method");

		this.inputNames = new HashMap<String, Object>();
		this.inputTypes = new HashMap<String, Object>();

		formJson = new JSONObject();
		try {

			// Invalid JSON, or a missing key in any element, jumps to the catch; fields already
			// built stay on screen and the remaining entries are skipped.
			JSONArray jArray = new JSONArray(fieldsJson);
			FormFieldInfo form = null;
			for (int i = 0; i < jArray.length(); i++) {

				form = new FormFieldInfo(this);
				formJson = jArray.getJSONObject(i);
				form.title = formJson.get("type").toString();
				form.subtitle = formJson.get("title").toString();
				form.label = formJson.get("input_name").toString();
				form.placeholder = formJson.get("default_value").toString();
				// An HTML entry takes over the screen: default_value is used as the page address
				// with the token and type=AND appended as query parameters, and the return ends
				// the loop so later entries are never read.
				if (form.title.equals("HTML")) {
					String urlz = form.placeholder + "?token=" + mToken
							+ "&type=AND";

					webView.loadUrl(urlz);
					okButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					formContainer.setVisibility(View.GONE);

					return;
				} else {
					// For a native field, index i becomes the map key here and the widget id
					// inside addField.
					webView.setVisibility(View.GONE);
					String label = String.valueOf(i);
					inputNames.put(label, form.label);
					inputTypes.put(label, form.title);
					addField(form.title, form.subtitle, form.placeholder, i);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Stacks the label above its widget in a vertical row and appends it at full width to
	 * formContainer, so fields appear in array order; both arguments must be Views or the casts
	 * throw.
	 */
	private void addRow(Object view1, Object view2) {
		LinearLayout rowLayout = new LinearLayout(this);
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		rowLayout.addView((View) view1);
		rowLayout.addView((View) view2);
		formContainer.addView(rowLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Creates the label and a widget for one field type, matched case-insensitively; for an
	 * unknown type the label is built but nothing is added to the form.
	 */
	private void addField(String fieldType, String subtitle, String placeHolder,
			int i) {
		this.getResources();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		float kekecilan = (displayMetrics.widthPixels / displayMetrics.density / 320);
		// Label and input text size is 14 dp times the factor, truncated: a factor of 1.125 gives
		// 15.75, so 15.
		float jadibaru = kekecilan * 14;
		int jadi = (int) jadibaru;

		TextView subText = new TextView(this);
		subText.setText(subtitle);
		subText.setTextColor(Color.WHITE);
		subText.setTypeface(
				Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"),
				Typeface.BOLD);
		LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f);
		subText.setLayoutParams(subTextParams);
		subText.setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf"));
		subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jadi);

		if (fieldType.equalsIgnoreCase("input")) {
			inputField = new EditText(this);
			inputField.setText("");
			inputField.setTypeface(Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf"));
			LinearLayout.LayoutParams inputFieldParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
			inputField.setLayoutParams(inputFieldParams);
			inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jadi);
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			inputField.setId(i);
			inputField.setTypeface(Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf"));

			// A non-empty default_value pre-fills the field as real text rather than a hint, so it
			// is returned as the value unless the user edits it.
			if (!placeHolder.equals("")) {
				inputField.setText(placeHolder);
			}
			addRow(subText, inputField);
		} else if (fieldType.equalsIgnoreCase("inputn")) {
			numberInputField = new EditText(this);
			numberInputField.setText("");
			numberInputField.setTypeface(Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf"));
			LinearLayout.LayoutParams inputTypeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
			numberInputField.setLayoutParams(inputTypeParams);
			numberInputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jadi);

			// TYPE_CLASS_NUMBER without flags shows a numeric keyboard and accepts digits only.
			numberInputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			numberInputField.setId(i);
			numberInputField.setTypeface(Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf"));

			if (!placeHolder.equals("")) {
				numberInputField.setText(placeHolder);
			}

			addRow(subText, numberInputField);
		} else if (fieldType.equalsIgnoreCase("date")) {

			// The button first shows today's date through setDateText, which writes to the
			// dateButton field, so dateButton must be assigned before that call.
			dateButton = new Button(this);
			DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

			Calendar now = Calendar.getInstance();
			Date showDate = now.getTime();
			setDateText(showDate);

			LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);

			dateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jadi);
			dateButton.setLayoutParams(dateParams);

			dateButton.setOnClickListener(new DatePickerClickListener(this));

			// default_value is read as yyyy-MM-dd and redisplayed as dd/MM/yyyy; if it does not
			// parse, today's date stays on the button.
			if (!placeHolder.equals("")) {
				String myFormat = "yyyy-MM-dd";
				SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
				try {
					Date shownDate = dateFormat.parse(placeHolder);
					showDate = shownDate;
					setDateText(showDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			// readFieldValue returns this button's text, so a date field's value comes back in the
			// dd/MM/yyyy display format.
			dateButton.setId(i);
			dateButton.setTypeface(Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf"));

			addRow(subText, dateButton);

		} else if (fieldType.equalsIgnoreCase("select")) {

			// The lists are replaced for each select field, so they hold only the options of the
			// most recent one.
			selectValues = new ArrayList<String>();
			selectIds = new ArrayList<String>();
			JSONArray jsonArray = new JSONArray();
			Map<String, String> selectMap = new HashMap<String, String>();
			try {
				// getJSONArray throws when the current element has no values array; the label is
				// then never added, because its row is only added later in this block.
				jsonArray = formJson.getJSONArray("values");

				for (int k = 0; k < jsonArray.length(); k++) {

					JSONObject jsonObject = jsonArray.getJSONObject(k);

					String id = jsonObject.getString("id");
					String value = jsonObject.getString("value");
					selectMap.put("id", id);
					selectMap.put("value", value);
					selectMap = new HashMap<String, String>();
					selectValues.add(value);
					selectIds.add(id);
				}
				// The first option's id is the initial value; an empty values array makes get(0)
				// throw IndexOutOfBoundsException, which this catch does not handle.
				selectedValue = selectIds.get(0);
				// The spinner lists only the display values; the matching ids stay in selectIds at
				// the same positions.
				TypefaceSpinnerAdapter dataAdapter = new TypefaceSpinnerAdapter(
						this,FormAddNewMember.this, android.R.layout.simple_spinner_item,
						selectValues);

				selectSpinner = new Spinner(this);
				LinearLayout.LayoutParams selectArrayParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
				selectSpinner.setLayoutParams(selectArrayParams);

				selectSpinner.setAdapter(dataAdapter);
				selectSpinner.setOnItemSelectedListener(new MemberSpinnerSelectionListener(this));

				addRow(subText, selectSpinner);

				// hidden view holding the id of the selected entry
				selectValueView = new TextView(this);
				// This view takes id i, which readFieldValue looks up for select fields; the
				// spinner itself is given no id.
				selectValueView.setText(selectedValue);
				LinearLayout.LayoutParams selectValueParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
				selectValueView.setLayoutParams(selectValueParams);
				selectValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, jadi);
				selectValueView.setId(i);
				selectValueView.setVisibility(View.GONE);
				// Added in a row of its own rather than through addRow, which expects two views.
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.VERTICAL);
				rowLayout.addView(selectValueView);
				formContainer.addView(rowLayout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Looks up the widget by the index-based id from addField and returns its text. v only gates
	 * the lookup, so a null v or an unrecognised type gives an empty string. For select fields the
	 * text is the hidden view's option id, not the shown value. An id with no view on screen makes
	 * findViewById return null, and the getText call then throws.
	 */
	public final String readFieldValue(View v, String fieldType, int id) {
		String value = "";
		if (v != null) {

			if (fieldType.equalsIgnoreCase("input")) {

				value = ((EditText) findViewById(id)).getText().toString();
			} else if (fieldType.equalsIgnoreCase("inputn")) {

				value = ((EditText) findViewById(id)).getText().toString();
			} else if (fieldType.equalsIgnoreCase("select")) {
				value = ((TextView) findViewById(id)).getText().toString();
			} else if (fieldType.equalsIgnoreCase("date")) {

				value = ((Button) findViewById(id)).getText().toString();
			}
		}
		return value;

	}

	/**
	 * Formats the date as dd/MM/yyyy onto the dateButton field; it is called both from addField
	 * and from the picker fragment.
	 */
	public final void setDateText(Date date) {
		String myFormat = "dd/MM/yyyy";
		SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
		dateButton.setText(dateFormat.format(date));
		date.toString();
	}

	/**
	 * A successful return from the activity started with request code 100 closes this form as
	 * well; any other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK && requestCode == 100) {

			finish();

		}
	}

	// while the web view is shown, the page's script handles back
	@Override
	public void onBackPressed() {

		if (webView.getVisibility() == View.VISIBLE) {
			webView.loadUrl("javascript:alert(myclick())");
		} else {
			finish();
		}

	}

	/**
	 * Dialog id 3 is a progress dialog whose whole message is scaled by the float in
	 * R.dimen.p_dialog through a RelativeSizeSpan; other ids fall back to the default handling.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == 3) {
			String msg = getString(R.string.fetching_data);
			SpannableString ss1 = new SpannableString(msg);
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			float ss = outValue.getFloat();
			ss1.setSpan(new RelativeSizeSpan(ss), 0, ss1.length(), 0);
			ProgressDialog p = new ProgressDialog(this);
			p.setMessage(ss1);
			dialog = p;
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}


	/**
	 * A date picker fragment that opens on the current date and writes the chosen date back to the
	 * form's date button.
	 */
	public static class DateTimePickerCustomInternal extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

		private FormAddNewMember activity;

		// The framework recreates the fragment through this one after a rotation or a restore.
		public DateTimePickerCustomInternal() {
		}

		public DateTimePickerCustomInternal(
			FormAddNewMember activity) {
			this.activity = activity;
		}

		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			// After a recreation, onDateSet relies on this assignment rather than on the
			// constructor argument.
			activity = (FormAddNewMember) getActivity();
			// The picker always starts at today's date, not at the date already shown on the
			// button.
			final Calendar c = Calendar.getInstance();
			int year = c.get(c.YEAR);
			int month = c.get(c.MONTH);
			int day = c.get(c.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android
		 *      .widget.DatePicker, int, int, int)
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
			// monthOfYear is zero-based, as Calendar.set expects, so it is passed through
			// unchanged.
			final Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			DateFormat mDateFormat = DateFormat
				.getDateInstance(DateFormat.SHORT);
			activity.setDateText(c.getTime());
		}

	}

	/**
	 * Object exposed to the loaded page's script; only the constructor's first argument is kept as
	 * the activity to close.
	 */
	public static class WebAppInterface {

		/**
		 * Instantiate the interface for the given form
		 */
		public WebAppInterface(FormAddNewMember formAddNewMember, FormAddNewMember formAddNewMember1) {
			this.activity = formAddNewMember;

		}

		/**
		 * Called from the page's script; closes the form with an OK result
		 */
		public void backRefresh() {

			// The activation flag is written before the result is set, with a message extra and
			// RESULT_OK, and before the form finishes.
			AppPrefs.setActivateFlag(activity, 1010);
			Intent activityIntent = new Intent();
			activityIntent.putExtra("message", "ActivateAllianz");
			// Activity finished ok, return the data
			activity.setResult(Activity.RESULT_OK, activityIntent);
			activity.finish();
		}

		private FormAddNewMember activity;
	}

}
