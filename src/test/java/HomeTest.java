/*
 * Checks the home tab: the search keyword, one pager page per category with its goods, the
 * category popup, search, the sign entry, push intents, the floating ad and the scroll-to-top
 * float button. startHome waits until the pager's adapter reports three pages, so every test that
 * follows can use pages 0 to 2. pageList selects a page without animation, runs the main looper
 * and waits for that page's goods RecyclerView to get an adapter before titles are read. The
 * float-button views are reached through static getters on IndexHomeNewFragment, so they are
 * shared by all pages rather than owned by one page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.GridView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.aapush.bean.IntentDataBean;
import com.elvolix.shoppingguide.page.index.IndexActivity;
import com.elvolix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;
import com.elvolix.shoppingguide.page.point.SignInActivity;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppTestBase {

    /**
     * Kept from start() so that shadowOf(activity) can read the intents the activity starts.
     */
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    private void startHome() throws Exception {
        activity = start();
        home = tab(IndexHomeNewFragment.class);
        // Three pages are expected: tab 1 is titled Food and grid item 2 is Home.
        waitFor("home pages", () -> home.getViewPager().getAdapter().getCount() == 3);
    }

    /**
     * Returns the fragment behind a page. Its view is null until the pager has created it, which
     * is why pageList selects the page and idles before looking inside.
     */
    private Fragment page(int page) {
        return ((PagesAdapter) home.getViewPager().getAdapter()).getItem(page);
    }

    private RecyclerView pageList(int page) throws Exception {
        // Passing false skips the smooth scroll, so a single idle() is enough for the page's view
        // to exist.
        home.getViewPager().setCurrentItem(page, false);
        idle();
        final RecyclerView list = page(page).getView().findViewById(R.id.recycler_goods);
        // The wait ends once the list has an adapter, which these tests take as the sign that the
        // goods were bound.
        waitFor("goods of page " + page, () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void homeShowsKeywordAndOnePagePerCategoryWithItsGoods() throws Exception {
        startHome();
        assertEquals("phone case", home.getSearchRecommendView().getText().toString());
        assertEquals(3, home.getTabLayout().getTabCount());
        assertEquals("Food", home.getTabLayout().getTabAt(1).getText().toString());
        RecyclerView pick = pageList(0);
        // Page 0 holds 7 goods and must actually lay out rows, not only hold them in its adapter.
        assertEquals(7, titles(pick).size());
        assertTrue("rows are laid out", pick.getChildCount() > 0);
        assertEquals(Arrays.asList("Salted peanuts", "Dark chocolate bar", "Green tea, 100 bags", "Potato chips"),
                titles(pageList(1)));
        assertEquals(Arrays.asList("Bamboo cutting board", "Steel water bottle", "Cotton bath towel"),
                titles(pageList(2)));
    }

    @Test
    public void categoryPopupSwitchesPageAndClosesOnTapOrBack() throws Exception {
        startHome();
        click(home.getView().findViewById(R.id.linear_index_home_category_pick_open));
        // The popup's open state is a static flag, so it is read from the class rather than from
        // the fragment instance.
        assertTrue(IndexHomeNewFragment.isCategoryPopShown);
        GridView grid = home.getCategoryGrid();
        assertEquals("Home", grid.getAdapter().getItem(2).toString());
        // Picking grid position 2 (Home) must move both the pager and the tab strip to position 2
        // and close the popup.
        grid.performItemClick(null, 2, 2);
        idle();
        assertEquals(2, home.getViewPager().getCurrentItem());
        assertEquals(2, home.getTabLayout().getSelectedTabPosition());
        assertFalse(IndexHomeNewFragment.isCategoryPopShown);
        // One second of looper time lets delayed main-thread work run before the popup's base view
        // is checked as hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(home.getView().findViewById(R.id.index_home_category_pop_base)));
        // The fixed pick entry returns the pager to page 0.
        click(home.getView().findViewById(R.id.linear_index_home_pick_fixation_base));
        assertEquals(0, home.getViewPager().getCurrentItem());

        click(home.getView().findViewById(R.id.linear_index_home_category_pick_open));
        // BACK while the popup is open must be consumed, so onKeyDown returns true, and the
        // popup's flag must clear.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IndexHomeNewFragment.isCategoryPopShown);
    }

    @Test
    public void searchBarSearchesTheKeyword() throws Exception {
        startHome();
        click(home.getView().findViewById(R.id.linear_index_home_search_base));
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search bar hands the recommended keyword to a web search intent under
        // SearchManager.QUERY.
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("phone case", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void signOpensLoginForAGuestAndSignInOnceLoggedIn() throws Exception {
        startHome();
        // The click target is getSignBase() both times. What it starts depends on login: the login
        // screen for a guest, SignInActivity once alice is logged in.
        assertTrue(shown(home.getNotSignBase()));
        assertFalse(shown(home.getSignLayout()));
        click(home.getSignBase());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logInFromIndex("alice");
        assertTrue(shown(home.getSignLayout()));
        assertFalse(shown(home.getNotSignBase()));
        click(home.getSignBase());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushOpensItsUrlOrReloadsThePickPage() throws Exception {
        startHome();
        // Type 6 with a URL must open that URL directly. newIntent delivers the push the way a
        // running activity receives a new intent.
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("https://example.com/deal");
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", bean);
        controller.newIntent(push);
        assertEquals("https://example.com/deal", shadowOf(activity).getNextStartedActivity().getDataString());

        // The page 0 list is taken first so its row count can be compared after the reload.
        RecyclerView pick = pageList(0);
        home.getViewPager().setCurrentItem(1, false);
        // The same Intent is reused, and putExtra replaces the old bean. Type 13 must switch the
        // pager from page 1 back to page 0, show its loading view, then finish with the same 7
        // goods.
        bean.setType(13);
        controller.newIntent(push.putExtra("intentBean", bean));
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertTrue(shown(page(0).getView().findViewById(R.id.linear_loading)));
        waitFor("pick reloaded", () -> !shown(page(0).getView().findViewById(R.id.linear_loading)));
        assertEquals(titles(pick).size(), 7);
    }

    @Test
    public void floatAdShowsUntilClosed() throws Exception {
        startHome();
        // The floating ad is shown on start and hidden by its close view.
        assertTrue(shown(home.getFloatDragLayout()));
        click(home.getFloatCloseView());
        assertFalse(shown(home.getFloatDragLayout()));
    }

    @Test
    public void aScrolledPageShowsTheFloatButtonCountingAndItsToTopGoesBack() throws Exception {
        // Thirty goods give page 0 enough rows to scroll by 1500 pixels.
        useThirtyGoods();
        activity = start();
        home = tab(IndexHomeNewFragment.class);
        final RecyclerView pick = pageList(0);
        assertFalse(shown(IndexHomeNewFragment.getRelativeFloatBtn()));
        // The counter shows while the list scrolls. After five seconds of looper time it gives way
        // to the float button, whose total reads 30.
        pick.smoothScrollBy(0, 1500);
        assertTrue(shown(IndexHomeNewFragment.getFloatBtnNum()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shown(IndexHomeNewFragment.getRelativeFloatBtn()));
        assertFalse(shown(IndexHomeNewFragment.getFloatBtnNum()));
        assertEquals("30", IndexHomeNewFragment.getFloatBtnNumTotal().getText().toString());

        // On page 1, which is still at its top, the shared float button hides. Going back to the
        // scrolled page 0 shows it again.
        pageList(1);
        assertFalse("a page at its top", shown(IndexHomeNewFragment.getRelativeFloatBtn()));
        home.getViewPager().setCurrentItem(0, false);
        idle();
        assertTrue(shown(IndexHomeNewFragment.getRelativeFloatBtn()));
        // To-top must bring item 0 back to the first visible position and hide the button.
        click(IndexHomeNewFragment.getFloatBtnToTop());
        assertEquals(0, ((LinearLayoutManager) pick.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(shown(IndexHomeNewFragment.getRelativeFloatBtn()));
    }
}
