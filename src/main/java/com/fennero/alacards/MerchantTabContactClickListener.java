/*
 * Click handler that offers the merchant's contact channels in a SupportDialog owned by the card.
 */
package com.fennero.alacards;

import android.view.View;

import java.util.ArrayList;

final class MerchantTabContactClickListener
  implements View.OnClickListener
{
  private MerchantTabCard card;

  MerchantTabContactClickListener(MerchantTabCard paramMerchantTabCard)
  {
    this.card = paramMerchantTabCard;
  }

  public final void onClick(View paramView)
  {
    // These are two parallel lists: the label at index i goes with the address at the same index,
    // in the order Facebook, Twitter, Web, Call, Email. With only a web URL and a phone number
    // set, the labels are ["Web", "Call"].
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    if ((this.card.merchantFbUrl != null) && (!this.card.merchantFbUrl.equals("")))
    {
      localArrayList1.add("Facebook");
      localArrayList2.add(this.card.merchantFbUrl);
    }
    if ((this.card.merchantTwitterUrl != null) && (!this.card.merchantTwitterUrl.equals("")))
    {
      localArrayList1.add("Twitter");
      localArrayList2.add(this.card.merchantTwitterUrl);
    }
    if ((this.card.merchantWebUrl != null) && (!this.card.merchantWebUrl.equals("")))
    {
      localArrayList1.add("Web");
      localArrayList2.add(this.card.merchantWebUrl);
    }
    // Unlike the other fields, merchantPhoneNo has no null check, so it must be non-null here.
    if (!this.card.merchantPhoneNo.equals(""))
    {
      localArrayList1.add("Call");
      localArrayList2.add(this.card.merchantPhoneNo);
    }
    if ((this.card.merchantEmail != null) && (!this.card.merchantEmail.equals("")))
    {
      localArrayList1.add("Email");
      localArrayList2.add(this.card.merchantEmail);
    }
    SupportDialog localSupportDialog = new SupportDialog(this.card, this.card, localArrayList1, localArrayList2);
    localSupportDialog.setOwnerActivity(this.card);
    localSupportDialog.show();
  }
}
