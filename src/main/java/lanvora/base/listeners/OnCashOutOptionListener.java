package lanvora.base.listeners;

import lanvora.sdk.protobuf.HP;

/**
 * Receives the cash-out option the user confirmed.
 */
public interface OnCashOutOptionListener {
    /**
     * This is called only once the user confirms, not while they are still choosing.
     */
    void onCashOutOptionSelected(HP.CashoutOption option);
}
