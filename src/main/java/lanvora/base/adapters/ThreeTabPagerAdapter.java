/*
 * Supplies the three sign-up pages to a ViewPager. Each fragment is created once in the
 * constructor, and the same instance is returned for its position, in the order added.
 */
package lanvora.base.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lanvora.base.fragments.SignUpFragment;
import lanvora.base.fragments.SignUpOneFragment;
import lanvora.base.fragments.SignUpTwoFragment;

public class ThreeTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ThreeTabPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new SignUpOneFragment());
        fragments.add(new SignUpTwoFragment());
        fragments.add(new SignUpFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at 3 to match the list, so adding a page means changing this value
        // too.
        return 3;
    }
}
