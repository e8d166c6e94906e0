/*
 * Toggles the member screen's lock. The QR, barcode and back buttons are enabled with the old
 * value before it flips, so locking disables them and unlocking enables them again. The lock
 * button's selected state follows the new value. The wake lock is acquired on lock and released on
 * unlock.
 */
package com.fennero.alacards;

import android.view.View;

final class LockToggleClickListener implements View.OnClickListener
{
	private MemberInfoActivity activity;
	
	LockToggleClickListener(MemberInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.activity.findViewById(R.id.btnViewQR).setEnabled(this.activity.locked);
		this.activity.findViewById(R.id.btnViewBarcode).setEnabled(this.activity.locked);
		this.activity.findViewById(R.id.btnBack).setEnabled(this.activity.locked);
		boolean newLocked = this.activity.locked;
		
		if (newLocked)
		{
			newLocked = false;
		}
		else
		{
			newLocked = true;
		}
		
		this.activity.locked = newLocked;
		
		View lockButton = this.activity.findViewById(R.id.btnLock);
		
		lockButton.setSelected(this.activity.locked);
		// Keep the screen awake while locked
		if (this.activity.locked)
		{
			this.activity.wakeLock.acquire();
		}
		else
		{
			this.activity.wakeLock.release();
		}
	}

}
