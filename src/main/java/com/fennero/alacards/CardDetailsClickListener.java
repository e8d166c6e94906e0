/*
 * Click handler for the card tab that opens MemberInfoActivity. It copies the card's token, user
 * and member identifiers, image fields, names, QR flag and colour from MerchantTabCard fields into
 * intent extras.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class CardDetailsClickListener implements View.OnClickListener {

    private MerchantTabCard card;

    CardDetailsClickListener(MerchantTabCard tab) {
        this.card = tab;
    }

    public final void onClick(View view) {
        // This runs before the extras are built, so the "isShowQR" extra below sees whatever
        // setShowQr leaves in card.showQr.
        MerchantTabCard.setShowQr(card, false);
        // The tab activity is both the Context for this explicit intent and the caller of
        // startActivity below.
        Intent intent = new Intent(card, MemberInfoActivity.class);
        intent.putExtra("token", card.token);
        intent.putExtra("user_id", card.userId);
        intent.putExtra("fb_id", card.fbId);
        intent.putExtra("CardImageSmall", card.cardImageSmall);
        intent.putExtra("BackgroundImage", card.backgroundImage);
        // The ID extra holds merchantId, which CardLoadTask may already have overwritten from the
        // loaded card data before this click.
        intent.putExtra("ID", card.merchantId);
        intent.putExtra("TypeID", card.typeId);
        intent.putExtra("MemberID", card.memberId);
        intent.putExtra("MemberCode", card.memberCode);
        intent.putExtra("CardName", card.cardName);
        intent.putExtra("MemberName", card.memberName);
        intent.putExtra("isShowQR", card.showQr);
        intent.putExtra("cardColor", card.colorCard);
        card.startActivity(intent);
    }
}
