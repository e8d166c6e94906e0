/*
 * Lists the names of the device's accounts of type com.google in a single-choice list and checks
 * the row at selectedIndex. Confirming is handled by a SelectAccountConfirmListener given this
 * activity.
 */
package com.fennero.alacards;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectAccountActivity extends Activity {
	Intent intent;
	int selectedIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.select_account);
		
		// Set listeners
		// ------------------------------------------------------------------------------------
		{
			Button btn = (Button)findViewById(R.id.btn_selected);
			btn.setOnClickListener(new SelectAccountConfirmListener(this));
		}
		
        final AccountManager manager = AccountManager.get(this); 
        final Account[] accounts = manager.getAccounts(); 
        final ArrayList<String> accountList = new ArrayList<String>();
        // Example: two com.google accounts and one of another type give a two-row list with row 0
        // checked, because selectedIndex starts at 0.
        for(Account account:accounts)
            if(account.type.equals("com.google"))
                accountList.add(account.name);
        String[] accountNames = new String[accountList.size()];
        accountList.toArray(accountNames);
        // With no matching account the list gets no adapter and stays empty.
        if(accountNames.length!=0) {
        	final ListView lv = (ListView) findViewById(R.id.select_account);
			lv.setAdapter(new ArrayAdapter<String>(this, R.layout.account, accountNames));
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lv.setItemChecked(selectedIndex, true);
        }		
	}
}
