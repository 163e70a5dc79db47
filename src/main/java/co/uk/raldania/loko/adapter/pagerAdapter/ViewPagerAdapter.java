/*
 * Serves a ViewPager from two parallel lists, fragments and their titles, kept index-aligned by
 * addFragment. Pages can be looked up by title and replaced in place. getItemPosition lets the
 * pager drop a replaced fragment and keep the others at their indices.
 */
package co.uk.raldania.loko.adapter.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i here always belongs with title i in mFragmentTitleList.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * An unknown title also yields 0, the same as a match on the first page.
     */
    public int getFragmentIdByTitle(String title) {
        for (int id = 0; id < mFragmentTitleList.size(); ++id)
            if (mFragmentTitleList.get(id).equals(title))
                return id;
        return 0;
    }

    public boolean isFragmentOnViewPager(Fragment fragment) {
        return mFragmentList.contains(fragment);
    }

    public void changeFragmentByTitle(Fragment fragment, String title){

        for (int id = 0; id < mFragmentTitleList.size(); ++id)
            if (mFragmentTitleList.get(id).equals(title)) {
                // Only the first matching title is replaced, at the same index, so its title stays
                // valid.
                mFragmentList.remove(id);
                mFragmentList.add(id, fragment);
                try {
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                break;
            }
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment removed by changeFragmentByTitle is no longer found and gets POSITION_NONE,
        // so the pager destroys it.
        int index = mFragmentList.indexOf (object);

        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

}
