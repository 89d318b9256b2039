/*
 * Supplies the main ViewPager's pages, their tab titles and their tab views. Four pages are
 * RootFragments that build the named fragment classes in their own frames, and the live page is a
 * LiveFragment used directly. Titles are looked up in TITLES at the page's index, so the two
 * arrays must stay in the same order and length. setPrimaryItem keeps the shown page registered
 * with the fragment manager as its primary navigation fragment.
 */
package com.bravevel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevel.R;
import com.bravevel.fragment.CategoriesFragment;
import com.bravevel.fragment.FeaturedFragment;
import com.bravevel.fragment.LiveFragment;
import com.bravevel.fragment.LoginFragment;
import com.bravevel.fragment.MostVideoFragment;
import com.bravevel.fragment.ProgramsFragment;
import com.bravevel.fragment.RootFragment;

/**
 * The main pager's five pages: 0 account, 1 live, 2 programs, 3 news, 4 home. getItem always
 * returns the same instance of a page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by the same position as pages, so a page added without a title here makes
     * getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.my_account, R.string.lives, R.string.programs, R.string.news, R.string.home};

    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Built once with the adapter, so getItem hands back these objects rather than new ones. The
     * home page stacks FeaturedFragment's frame above MostVideoFragment's frame.
     */
    private final Fragment[] pages = {
            RootFragment.newInstance(new int[]{R.id.root_frame}, LoginFragment.class),
            new LiveFragment(),
            RootFragment.newInstance(new int[]{R.id.root_main_programs}, ProgramsFragment.class),
            RootFragment.newInstance(new int[]{R.id.main_view_frame}, CategoriesFragment.class),
            RootFragment.newInstance(new int[]{R.id.home_featured_frame, R.id.home_most_frame},
                    FeaturedFragment.class, MostVideoFragment.class)};

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Kept for setPrimaryItem, which must register the page with the same manager the pages
        // are added to.
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /**
     * The shown page is the primary navigation fragment, so Back first pops its own stack.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can call setPrimaryItem many times for the same page, so a transaction is
        // committed only when the primary fragment actually changes.
        if (object != fragmentManager.getPrimaryNavigationFragment())
            fragmentManager.beginTransaction().setPrimaryNavigationFragment((Fragment) object).commitAllowingStateLoss();
    }

    public View getTabView(int position) {
        // Builds a plain centred TextView in text_light with the page title, for use as a custom
        // tab.
        TextView tab = new TextView(context);
        tab.setText(getPageTitle(position));
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(ContextCompat.getColor(context, R.color.text_light));
        return tab;
    }
}
