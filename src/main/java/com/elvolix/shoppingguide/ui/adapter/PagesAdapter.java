/*
 * Feeds a ViewPager from two parallel lists, pages and titles. addPage fills both together, so
 * index i of one always matches index i of the other. The pager's count, fragments and titles are
 * all read from these lists.
 */
package com.elvolix.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The pages of a pager, each a fragment with its title. */
public class PagesAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PagesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addPage(String title, Fragment page) {
        titles.add(title);
        // As with any PagerAdapter, pages added after the adapter is on a pager appear only after
        // notifyDataSetChanged.
        pages.add(page);
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /** Keeps the fragment that the pager really shows, which may be one its fragment manager already held. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        // After recreation, the list could otherwise keep a fragment the pager never shows, and
        // code reaching pages through it would act on that unseen instance.
        pages.set(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
