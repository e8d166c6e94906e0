/*
 * Hosts the add-card tab as an ActivityGroup that starts TabAddCardActivity through its
 * LocalActivityManager. It shows screens from a stack of views whose first entry is that
 * activity's window. pushView shows a new top, while popView and back remove the top and show the
 * view below. Four EventBus listeners, added in onCreate and removed in onDestroy, drive the
 * loading and progress indicators for events the child screens send. The static isActive flag and
 * instance field are shared with other classes.
 */
package com.fennero.alacards;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class TabAddCardActivityGroup extends ActivityGroup {

    /**
     * Set from other classes through setActive, e.g. by TabAddCardActivity.onResume. onResume sets
     * it true again when only the root view is left.
     */
    private static boolean isActive = true;
    private Bundle extras;
    private String token;
    private String userId;

    /**
     * Points to the most recently created group; assigned in onCreate.
     */
    public static TabAddCardActivityGroup instance = null;
    public static void setActive(boolean active){
        isActive = active;
    }

    public static boolean isActive(){
        return isActive;
    }
    /**
     * The last element is the view on screen; the first is the child activity's window.
     */
    private ArrayList<View> viewStack;

    private EventCallback shownCardListListener = new ShowLoadingCallback(this);
    private EventCallback cannotShowCardListListener = new HideLoadingCallback(this);
    private EventCallback refreshAddCardListener = new ShowProgressCallback(this);
    private EventCallback refreshCardAddFinishListener = new HideProgressCallback(this);

    /**
     * Unlike back, this may remove the root. With one view left, the removal empties the list and
     * get(-1) throws IndexOutOfBoundsException, so the catch logs it and finishes the group. With
     * an empty list it finishes directly.
     */
    public final void popView() {
        if (viewStack.size() > 0) {
            viewStack.remove(viewStack.size() - 1);
            try {
                setContentView(viewStack
                        .get(viewStack.size() - 1));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            EventBus.getInstance().dispatch("Back Disable", Integer.valueOf(1));
        } else {
            finish();
        }
    }

    public final void pushView(View v) {
        viewStack.add(v);
        setContentView(v);
    }

    /**
     * Keeps the root view: it pops only when at least two views exist, and otherwise asks for the
     * wallet tab instead of closing the group.
     */
    @Override
    public void onBackPressed() {
        if (viewStack.size() > 1) {
            viewStack.remove(viewStack.size() - 1);
            try {
                setContentView(viewStack.get(viewStack.size() - 1));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            EventBus.getInstance().dispatch("Back Disable", Integer.valueOf(1));
        }
        else {
            EventBus.getInstance().dispatch("BackToWallet", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners are added before the child activity starts, because the child's onCreate calls
        // showCardList, which dispatches shown card list at once.
        EventBus.getInstance().addListener("shown card list",
                shownCardListListener);
        EventBus.getInstance().addListener("cannot show card list",
                cannotShowCardListListener);
        EventBus.getInstance().addListener("refresh add card",
                refreshAddCardListener);
        EventBus.getInstance().addListener("refresh card add finish",
                refreshCardAddFinishListener);

        // The stack must exist before pushView below adds the root.
        viewStack = new ArrayList<View>();
        instance = this;

        extras = getIntent().getExtras();
        token = extras.getString("token");
        userId = extras.getString("user_id");

        LocalActivityManager manager = getLocalActivityManager();
        Intent intent = new Intent(this,
                TabAddCardActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("user_id", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starts the child under the id AddCard and shows its decor view as the root of the stack.
        Window window = manager.startActivity("AddCard", intent);
        View view = window.getDecorView();
        pushView(view);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Ids 0 and 1 differ only in message text; both scale it by the p_dialog dimension.
        if (id == 0) {
            SpannableString msg = new SpannableString(getString(R.string.refreshing_card_cat));
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float p = outValue.getFloat();
            msg.setSpan(new RelativeSizeSpan(p), 0, msg.length(), 0);
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(msg);
            return dialog;
        } else if (id == 1) {
            SpannableString msg = new SpannableString(getString(R.string.refreshing_cards));
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.p_dialog, outValue, true);
            float p = outValue.getFloat();
            msg.setSpan(new RelativeSizeSpan(p), 0, msg.length(), 0);
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(msg);
            return dialog;
        } else {
            return super.onCreateDialog(id);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal uses the same event name and listener instance as the matching add in
        // onCreate.
        EventBus.getInstance().removeListener("shown card list",
                shownCardListListener);
        EventBus.getInstance().removeListener("cannot show card list",
                cannotShowCardListListener);
        EventBus.getInstance().removeListener("refresh add card",
                refreshAddCardListener);
        EventBus.getInstance().removeListener("refresh card add finish",
                refreshCardAddFinishListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().dispatch("TabChange", 1);
        // Only the root view counts as the active state.
        if (viewStack.size() == 1) {
            isActive = true;
        }
    }
}
