/*
 * Click handler for the merchant tab action button that picks a flow from card.merchantType.
 * Existing members whose action flag is "yes" refresh points with member method "0", and new or
 * temp members with the flag set refresh with "1". Otherwise the existing flow opens the member
 * form, and the new or temp flow starts ActionLoadTask.
 */
package com.fennero.alacards;

import android.view.View;

final class MerchantTabActionClickListener
  implements View.OnClickListener
{
  MerchantTabCard card = null;

  MerchantTabActionClickListener(MerchantTabCard paramMerchantTabCard) {
    card = paramMerchantTabCard;
  }

  public final void onClick(View paramView) {
    if (card.merchantType.equalsIgnoreCase("normal_exist"))
    {
      if (card.existAction.equalsIgnoreCase("yes"))
      {
        card.memberMethod = "0";
        card.refreshPoint("exist_action", card.memberMethod);
        return;
      }
      card.openMemberForm(card.cardName, card.token, card.logoImage, card.descShort, card.merchantId, card.merchantFbId, card.description, "", "", card.merchantType);
      return;
    }
    if ((card.merchantType.equalsIgnoreCase("normal_new")) || (card.merchantType.equalsIgnoreCase("temp")))
    {
      if (card.newAction.equalsIgnoreCase("yes"))
      {
        card.memberMethod = "1";
        card.refreshPoint("new", card.memberMethod);
        return;
      }
      else
      {
    	  new ActionLoadTask(this, card.token, "", card.merchantId).execute(new String[0]);
      return;
      }
    }
    // Any other merchant type ends here in the add-card screen.
    card.merchantType.equalsIgnoreCase("both");
    card.openAddCard();
  }


}
