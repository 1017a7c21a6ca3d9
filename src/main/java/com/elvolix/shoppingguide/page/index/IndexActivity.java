/*
 * Hosts the main tabs as pages of one pager, switched by plain buttons without animation, and
 * routes key presses and new intents to the current page. All four pages stay alive because the
 * offscreen limit is one less than the page count. The order of the addPage calls must match
 * TAB_BUTTONS and the indices tested in onKeyDown: 0 home, 1 rush-buy, 2 9.9 and 3 favorites.
 */
package com.elvolix.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.elvolix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.elvolix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.elvolix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;

/** The start screen: the four tabs (home, rush-buy, 9.9, favorites) in a pager, with a button each. */
public class IndexActivity extends AppCompatActivity {

    /**
     * Button ids in page order; button i selects page i.
     */
    private static final int[] TAB_BUTTONS = {R.id.tv_index_tab_home, R.id.tv_index_tab_ddq, R.id.tv_index_tab_nine,
            R.id.tv_index_tab_collect};

    private HackyViewPager viewPager;
    private PagesAdapter pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        pages = new PagesAdapter(getSupportFragmentManager());
        pages.addPage(getString(R.string.index_tab_home), IndexHomeNewFragment.newInstance("home"));
        pages.addPage(getString(R.string.index_tab_ddq), IndexDdqNewFragment.newInstance("ddq"));
        pages.addPage(getString(R.string.index_tab_nine), IndexNineNewFragment.newInstance("nine"));
        pages.addPage(getString(R.string.index_tab_collect), IndexCollectFragment.newInstance("collect"));
        viewPager = (HackyViewPager) findViewById(R.id.index_viewpager);
        // With 4 tabs the limit is 3, so switching tabs destroys no page and each page keeps its
        // loaded state.
        viewPager.setOffscreenPageLimit(TAB_BUTTONS.length - 1);
        viewPager.setAdapter(pages);
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // Copied into a final local so each listener keeps its own page index; an anonymous
            // class cannot capture the changing loop variable.
            final int page = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page, false);
                }
            });
        }
    }

    /** The current tab's key method says whether it handled the key; if not, the key is handled as usual. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int page = viewPager.getCurrentItem();
        // Each tab's static method answers for its own page. Favorites, page 3, always gets false
        // here and falls through to super. On page 1, a true result from isNotBackKey counts as
        // handled.
        boolean handled = page == 0 ? IndexHomeNewFragment.handleBackKey(keyCode, event)
                : page == 1 ? IndexDdqNewFragment.isNotBackKey(keyCode, event)
                : page == 2 && IndexNineNewFragment.shouldInterceptKey(keyCode, event);
        // Short-circuits: super runs only when the tab did not handle the key.
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. Only the page in front
        // receives it, through a cast, so every page must extend BaseChildFragment.
        setIntent(intent);
        ((BaseChildFragment) pages.getItem(viewPager.getCurrentItem())).onNewIntent(intent);
    }
}
