/*
 * Hosts five tabs (wallet, add card, message, voucher, settings) in one ActivityGroup and owns the
 * shared title bar with its Back, Refresh and offline buttons. onCreate reads the sign-in extras,
 * sizes the tab bar, builds the tabs and registers the callback classes on EventBus under event
 * names; onDestroy removes them again. The callbacks and click listeners keep a reference to this
 * activity and change its package-private fields, such as the buttons, isOnline, alertIcon,
 * tabHost and refreshTimer, directly. checkNetwork updates the online state and is called on
 * resume, on tab change, from the offline button and before a refresh.
 */
package com.fennero.alacards;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.Timer;

public class wardUPMain
  extends ActivityGroup {

  /**
   * Sign-in values from the launching intent; addTab copies them into each tab's intent.
   */
  private String token;
  private String userId;
  private String fbId;
  private String signinType;
  private Boolean receivedMessage;
  private String notificationId;
  /**
   * Assigned in onCreate; callbacks that touch them earlier would find null.
   */
  ImageButton refreshButton;
  ImageButton backButton;
  /**
   * Written by MainStateHandler to build its analytics label.
   */
  String displayName;
  String primaryName;
  String fallbackName;
  /**
   * Starts true; checkNetwork, the "mode" extra and OfflineStateShower switch it, and
   * MainStateHandler reads it.
   */
  Boolean isOnline = true;
  /**
   * Null until addTab builds the message tab; both hide callbacks check for this.
   */
  ImageView alertIcon = null;
  private int resumeCount = 1;

  private Bundle extras;
  TabHost tabHost;

  /**
   * Listeners are kept in fields so onDestroy can remove the same instances it registered.
   */
  private EventCallback messageListener = new MainTabSwitchCallback(this);
  private EventCallback noticeIconListener = new HideAlertIcon(this);
  private EventCallback refreshDisableListener = new HideRefreshButton(this);
  private EventCallback blankGoneListener;
  private EventCallback tabChangeListener;
  private EventCallback viewAddedCardListener;
  private EventCallback backToWalletListener;
  private EventCallback voucherListener;
  private EventCallback loadingListener;
  private EventCallback tokenListener;
  private EventCallback backEnableListener;
  private EventCallback backDisableListener;
  private EventCallback offlineListener;
  private EventCallback exitListener;

  /**
   * Click guard for Refresh: non-null while taps are blocked, cleared by ResetRefreshTimerTask.
   */
  Timer refreshTimer;
  View.OnClickListener refreshClickListener;
  View.OnClickListener networkCheckListener;


  public wardUPMain() {
    new HideAlertIconAlt(wardUPMain.this);
    this.blankGoneListener = new HideSamsungLoading(wardUPMain.this);
    this.tabChangeListener = new MainStateHandler(wardUPMain.this);
    this.viewAddedCardListener = new ShowWalletTab(wardUPMain.this);
    this.backToWalletListener = new SelectWalletTab(wardUPMain.this);
    this.voucherListener = new ShowVoucherTab(wardUPMain.this);
    this.loadingListener = new LoadingIndicatorCallback(wardUPMain.this);
    this.tokenListener = new OfflineButtonCallback(wardUPMain.this);
    this.backEnableListener = new OnlineButtonCallback(wardUPMain.this);
    this.backDisableListener = new BackButtonDisabler(wardUPMain.this);
    this.offlineListener = new OfflineStateShower(wardUPMain.this);
    this.exitListener = new FinishActivityCallback(wardUPMain.this);
    
    this.refreshTimer = null;
    this.refreshClickListener = new RefreshClickListener(wardUPMain.this);
    this.networkCheckListener = new NetworkCheckClickListener(wardUPMain.this);
  }


  /**
   * tabIndex picks both the tab activity and the icon (0 wallet, 1 add card, 2 message, 3
   * voucher, 4 settings), and label becomes the tab tag. Any other index adds no tab.
   */
  private void addTab(String label, int tabIndex) {
    Intent intent = null;

    switch (tabIndex) {
    case 0:
      intent = new Intent(this, TabWalletActivity.class);
      // Only the wallet tab gets the push flag and notification id.
      intent.putExtra("IsPush", this.receivedMessage);
      intent.putExtra("28", this.notificationId);
      break;

    case 1:
      intent = new Intent(this, TabAddCardActivityGroup.class);
      break;

    case 2:
      intent = new Intent(this, TabMessageActivity.class);
      break;

    case 3:
      intent = new Intent(this, TabVoucherActivity.class);
      break;

    case 4:
      intent = new Intent(this, TabSettingsActivity.class);
      break;
    }

    if (intent != null) {
      // Every tab gets the same token, sign-in type, user id and fb id.
      intent.putExtra("token", this.token);
      intent.putExtra("signin_type", this.signinType);
      intent.putExtra("user_id", this.userId);
      intent.putExtra("fb_id", this.fbId);

      // Inflate and prepare tab layout
      LayoutInflater inflater = LayoutInflater.from(this.tabHost.getContext());
      // Inflated with no parent, so each tab gets its own indicator view.
      View view = inflater.inflate(R.layout.tabs_bg, null);
      ImageView icon = (ImageView) view.findViewById(R.id.img);

      // Show icons with appropriate tab state
      switch (tabIndex) {
      case 0:
        icon.setImageResource(R.drawable.tab_wallet_selector);
        break;
      case 1:
        icon.setImageResource(R.drawable.tab_addcard_selector);
        break;
      case 2:
        icon.setImageResource(R.drawable.tab_message_selector);

        // Also save message notice icon for later handling
        this.alertIcon = (ImageView) view.findViewById(R.id.imgAlert);
        break;
      case 3:
        icon.setImageResource(R.drawable.tab_voucher_selector);
        break;
      case 4:
        icon.setImageResource(R.drawable.tab_settings_selector);
        break;
      }

      // label becomes the tab tag; RefreshClickListener and the show-tab callbacks find tab
      // activities by the current tag.
      TabHost.TabSpec tabspec = this.tabHost.newTabSpec(label).setIndicator(
        view).setContent(intent);
      this.tabHost.addTab(tabspec);
    }
  }


  /**
   * Asks WardupActivity for connectivity. On a network it sets isOnline, hides the offline button,
   * shows Refresh and returns true. Otherwise it sets isOnline false, switches to offline mode
   * through showOfflineState and returns false.
   */
  final Boolean checkNetwork() {
    // Check for connectivity before loading
    Boolean networkAvailable = WardupActivity.isNetworkAvailable(this);

    if (!networkAvailable) {
      // If cannot connect, offer "offline" mode
      this.isOnline = false;
      showOfflineState();

    } else {
      // Back online, restore regular refresh button
      this.isOnline = true;
      // Unlike showOfflineState, these lookups are not in a try block, so the layout must contain
      // both buttons.
      ImageButton buttonOffline = (ImageButton) this
        .findViewById(R.id.btnOffline);
      buttonOffline.setVisibility(View.INVISIBLE);
      ImageButton btnRefresh = (ImageButton) this.findViewById(R.id.btnRefresh);
      btnRefresh.setVisibility(View.VISIBLE);

      return true;
    }

    return false;
  }
  
  
  /**
   * Puts the title bar in offline mode; any exception, such as a missing view, is swallowed
   * without a trace.
   */
  private void showOfflineState() {
    try {
      ((ImageButton) this.findViewById(R.id.btnOffline))
        .setVisibility(View.VISIBLE);
      ((ImageButton) this.findViewById(R.id.btnRefresh))
        .setVisibility(View.INVISIBLE);
      ImageView loadingIndicator = (ImageView) this
        .findViewById(R.id.imgLoading);
      loadingIndicator.setVisibility(View.INVISIBLE);
      loadingIndicator.setAnimation(null);
    } catch (Exception e) { }
  }


  /**
   * Rebuilds the five tabs the way onCreate does; this call order fixes the tab indices that every
   * other class uses.
   */
  public final void setupTabs() {
    // Start tabs
    this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
    this.tabHost.setup(this.getLocalActivityManager());
    // Clearing first gives the new tabs indices 0 to 4 rather than appending them after the old
    // ones.
    this.tabHost.clearAllTabs();
    addTab(getString(R.string.captionWallet), 0);
    addTab(getString(R.string.captionAddCard), 1);
    addTab(getString(R.string.captionMessage), 2);
    addTab(getString(R.string.captionVoucher), 3);
    addTab(getString(R.string.captionSettings), 4);
  }


  /**
   * Selects the settings tab, index 4.
   */
  public final void showSettingsTab(int type) {
    this.tabHost.setCurrentTab(4);
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wardup_main);

    // Extras must be present and must carry a non-null "token", since the check at the end of
    // onCreate calls length() on it.
    this.extras = getIntent().getExtras();
    this.token = this.extras.getString("token");
    this.userId = this.extras.getString("user_id");
    this.fbId = this.extras.getString("fb_id");
    this.signinType = this.extras.getString("signin_type");
    // getBoolean gives false when the key is absent.
    this.receivedMessage = this.extras.getBoolean("Received message");
    this.notificationId = this.extras.getString("28");

    // Scale tab height with screen width, never below the base height
    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
    TabWidget tabs = (TabWidget) this.findViewById(android.R.id.tabs);
    // widthRatio is screen width in dp over 320 dp. For example, 1080 px at density 3 is 360 dp,
    // so the ratio is 1.125, the base height is (int)(77*3) = 231 px, and tabHeight is 259.875,
    // stored as 259.
    float widthRatio = displayMetrics.widthPixels / displayMetrics.density
      / 320.0f;
    int originalHeight = (int) (77.0f * displayMetrics.density);
    float tabHeight = widthRatio * originalHeight;

    // At 320 dp or less, for example 240 px at density 0.75, the ratio is at most 1 and the base
    // height of 57 px is kept.
    if (tabHeight < originalHeight
      || displayMetrics.widthPixels / displayMetrics.density <= 320.0f) {
      tabHeight = originalHeight;
    }
    android.view.ViewGroup.LayoutParams params = tabs.getLayoutParams();
    params.height = (int) tabHeight;

    // Assigned before any EventBus listener is registered below, since those callbacks use these
    // fields.
    this.refreshButton = (ImageButton) this.findViewById(R.id.btnRefresh);
    this.backButton = (ImageButton) this.findViewById(R.id.btnBack);

    try {
      // A "mode" extra of "0" starts the activity offline; any other or missing value leaves
      // isOnline true.
      String mode = this.extras.getString("mode");
      if (mode != null && mode.equals("0")) {
        this.isOnline = false;
        showOfflineState();
      }
    } catch (Exception ex) { ex.printStackTrace(); }

    // Start tabs
    this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
    this.tabHost.setup(this.getLocalActivityManager());
    addTab(getString(R.string.captionWallet), 0);
    addTab(getString(R.string.captionAddCard), 1);
    addTab(getString(R.string.captionMessage), 2);
    addTab(getString(R.string.captionVoucher), 3);
    addTab(getString(R.string.captionSettings), 4);

    // Add tab listeners
    EventBus.getInstance().addListener("Received message",
      this.messageListener);
    // Names must match the strings that dispatchers use. One listener may serve several names, as
    // messageListener does here and voucherListener does for the three voucher events.
    EventBus.getInstance().addListener("Get message",
      this.messageListener);
    EventBus.getInstance().addListener("Need invisible notice icon",
      this.noticeIconListener);
    EventBus.getInstance().addListener("TabChange",
      this.tabChangeListener);
    EventBus.getInstance().addListener("Loading",
      this.loadingListener);
    EventBus.getInstance().addListener("Got token",
      this.tokenListener);
    EventBus.getInstance().addListener("Back Enable",
      this.backEnableListener);
    EventBus.getInstance().addListener("Back Disable",
      this.backDisableListener);
    EventBus.getInstance().addListener("Offline",
      this.offlineListener);
    EventBus.getInstance().addListener("Refresh Disable",
      this.refreshDisableListener);
    EventBus.getInstance().addListener("ViewVoucher",
      this.voucherListener);
    EventBus.getInstance().addListener("UseVoucher",
      this.voucherListener);
    EventBus.getInstance().addListener("VoucherExp",
      this.voucherListener);
    // ViewAddedCard goes to ShowWalletTab, which also refreshes points; BackToWallet goes to
    // SelectWalletTab, which only switches tabs.
    EventBus.getInstance().addListener("ViewAddedCard",
      this.viewAddedCardListener);
    EventBus.getInstance().addListener("Exit wardup",
      this.exitListener);
    EventBus.getInstance().addListener("Exit wardup wallet",
      this.exitListener);
    EventBus.getInstance().addListener("blank gone",
      this.blankGoneListener);
    EventBus.getInstance().addListener("BackToWallet",
      this.backToWalletListener);
    
    ((TextView) this.findViewById(R.id.txtTitle)).setVisibility(View.GONE);
    // Each tab switch re-checks the network and reapplies the Back and Refresh rules for tabs 1
    // and 4.
    this.tabHost.setOnTabChangedListener(new TabChangeListener(wardUPMain.this));
    // The offline button re-checks the network when tapped.
    this.findViewById(R.id.btnOffline).setOnClickListener(this.networkCheckListener);

    // An empty token leaves Refresh disabled, with no click listener attached.
    if (this.token.length() == 0) {
      this.refreshButton.setEnabled(false);

    } else {
      this.refreshButton.setOnClickListener(this.refreshClickListener);
    }
  }

  @Override
  protected void onDestroy() {
    // After super, every addListener call from onCreate is undone with the same name and instance.
    super.onDestroy();

    // Remove tab listeners
    EventBus.getInstance().removeListener("Received message",
      this.messageListener);
    EventBus.getInstance().removeListener("Need invisible notice icon",
      this.noticeIconListener);
    EventBus.getInstance().removeListener("TabChange",
      this.tabChangeListener);
    EventBus.getInstance().removeListener("Loading",
      this.loadingListener);
    EventBus.getInstance().removeListener("Got token",
      this.tokenListener);
    EventBus.getInstance().removeListener("Offline",
      this.offlineListener);
    EventBus.getInstance().removeListener("Back Enable",
      this.backEnableListener);
    EventBus.getInstance().removeListener("Back Disable",
      this.backDisableListener);
    EventBus.getInstance().removeListener("Refresh Disable",
      this.refreshDisableListener);
    EventBus.getInstance().removeListener("ViewAddedCard",
      this.viewAddedCardListener);
    EventBus.getInstance().removeListener("ViewVoucher",
      this.voucherListener);
    EventBus.getInstance().removeListener("UseVoucher",
      this.voucherListener);
    EventBus.getInstance().removeListener("VoucherExp",
      this.voucherListener);
    EventBus.getInstance().removeListener("Exit wardup",
      this.exitListener);
    EventBus.getInstance().removeListener("Exit wardup wallet",
      this.exitListener);
    EventBus.getInstance().removeListener("Get message",
      this.messageListener);
    EventBus.getInstance().removeListener("blank gone",
      this.blankGoneListener);
    EventBus.getInstance().removeListener("BackToWallet",
      this.backToWalletListener);
    
    android.support.v4.app.a.a(findViewById(R.id.wardup_main));
    System.gc();
  }

  @Override
  protected void onResume() {
    // Reapplies the Back and Refresh rules from TabChangeListener, since returning to this
    // activity does not switch tabs.
    super.onResume();

    // Common Back and Refresh button rules
    if (this.tabHost.getCurrentTab() == 4) {
      // Disable both Back and Refresh for Settings Tab
      this.refreshButton.setVisibility(View.INVISIBLE);
      this.backButton.setVisibility(View.INVISIBLE);
    } else if (this.tabHost.getCurrentTab() == 1) {
      // As with MainStateHandler code 1, Back follows whether the add-card group is active, and
      // the matching event is broadcast as well.
      if (TabAddCardActivityGroup.isActive()) {
        this.backButton.setVisibility(View.INVISIBLE);

        EventBus.getInstance().dispatch("Back Disable",
          Integer.valueOf(1));
      } else {
        this.backButton.setVisibility(View.VISIBLE);

        EventBus.getInstance().dispatch("Back Enable",
          Integer.valueOf(1));
      }
    }

    // Runs on each resume, so the offline button shows connectivity that was lost or regained
    // while away.
    this.checkNetwork();

    this.resumeCount--;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

}
