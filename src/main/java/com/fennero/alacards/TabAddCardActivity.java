/*
 * Lists card categories inside the add-card tab group and loads them on a background thread.
 * onCreate reads user_id, registers for Refresh card category, attaches a CategoryAdapter and
 * calls showCardList. showCardList announces loading on the EventBus, then starts CardListThread,
 * or announces failure when there is no network.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ListView;

public class TabAddCardActivity extends TabActivity {

    Dialog wishDialog;
    private Bundle extras;
    private CardListThread cardListThread;
    private EventCallback refreshListener = new TabAddCardRefreshCallback(this);

    public final void showCardList()
    {
        // Dispatched first so the group's loading indicator appears. When offline, the following
        // cannot show card list event hides it again.
        EventBus.getInstance().dispatch("shown card list", "");
        if(isNetworkAvailable())
        {
            cardListThread = new CardListThread(this);
            cardListThread.start();
        }
        else
        {
            EventBus.getInstance().dispatch("cannot show card list", "");
        }
    }

    /**
     * Back never finishes this activity; it asks for the wallet tab instead.
     */
    @Override
    public void onBackPressed() {
        EventBus.getInstance().dispatch("BackToWallet", "");
    }

    CategoryAdapter adapter;
    private ListView cardCategoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_addcard);
        extras = getIntent().getExtras();
        // Requires extras with user_id, which TabAddCardActivityGroup supplies when it starts this
        // activity.
        userId = extras.getString("user_id");

        EventBus.getInstance().addListener("Refresh card category", refreshListener);
        cardCategoryList = (ListView) findViewById(R.id.cardCatView);
        adapter = new CategoryAdapter(this, this);
        cardCategoryList.setAdapter(adapter);

        showCardList();
    }

    String wishText;
    String userId;

    @Override
    protected Dialog onCreateDialog(int id) {

        if (id == 1) {
            SpannableString string = new SpannableString(getString(R.string.sending_feedback));
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float p = outValue.getFloat();
            string.setSpan(new RelativeSizeSpan(p), 0, string.length(), 0);
            // Built on the parent activity because this one runs embedded in an ActivityGroup.
            ProgressDialog dialog = new ProgressDialog(getParent());
            dialog.setMessage(string);
            return dialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener("Refresh card category", refreshListener);
        android.support.v4.app.a.a(findViewById(R.id.addcardLayout));
        System.gc();
    }

    /**
     * Each time this screen returns, it marks the add-card tab as current, resets back handling
     * and sets the group's static active flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().dispatch("TabChange", 1);
        EventBus.getInstance().dispatch("Back Disable", Integer.valueOf(1));
        TabAddCardActivityGroup.setActive(true);

    }


}
