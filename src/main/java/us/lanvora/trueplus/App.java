package us.lanvora.trueplus;

import lanvora.base.util.LanvoraApplication;

import us.lanvora.trueplus.activities.CashOutActivity;
import us.lanvora.trueplus.activities.StartActivity;
import us.lanvora.trueplus.interesticons.InterestIconMapper;

/**
 * Application of this flavour: the start screen is the main activity class and cash-out the
 * secondary one.
 */
public class App extends LanvoraApplication {

    @Override
    public void onCreate() {
        // Base setup runs first, before the flavour's activity classes are set.
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so those
        // always find both classes set.
        setMainActivityClass(new StartActivity());
        setSecondaryActivityClass(new CashOutActivity());
        // Icons for the interests of the stored flavour config, also when the start screen is skipped.
        InterestIconMapper.loadIconMaps();
    }
}
