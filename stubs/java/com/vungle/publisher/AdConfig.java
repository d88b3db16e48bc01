package com.vungle.publisher;

/**
 * Stand-in for Vungle's ad settings: whether views are rewarded, and for which user.
 */
public class AdConfig {

    private boolean incentivized;
    private String incentivizedUserId;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setIncentivizedUserId(String incentivizedUserId) {
        this.incentivizedUserId = incentivizedUserId;
    }

    boolean isIncentivized() {
        return incentivized;
    }

    String getIncentivizedUserId() {
        return incentivizedUserId;
    }
}
