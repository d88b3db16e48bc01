/*
 * Supplies the earn and history pages to a ViewPager, creating both fragments in the constructor.
 * Position 0 is earn and 1 is history, and the count follows the list size.
 */
package lanvora.base.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lanvora.base.fragments.EarnFragment;
import lanvora.base.fragments.HistoryFragment;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public TwoTabPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new EarnFragment());
        fragments.add(new HistoryFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance on every call for a given position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
