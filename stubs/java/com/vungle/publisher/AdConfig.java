// Stand-in for Vungle's ad configuration.
package com.vungle.publisher;

public class AdConfig {
    boolean incentivized, backButton;

    public void setIncentivized(boolean b) { incentivized = b; }
    public void setBackButtonImmediatelyEnabled(boolean b) { backButton = b; }
}
