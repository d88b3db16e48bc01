/*
 * Callbacks from the cash-out grid: show one card type's amounts, or a card's info.
 */
package us.lanvora.trueplus.listeners;

import java.util.List;

import lanvora.sdk.protobuf.HP;

public interface CashOutListener {

    void showOptionsDialog(List<HP.CashoutOption> cashoutOptions);

    void showGiftCardInfo(HP.CashoutOption option);
}
