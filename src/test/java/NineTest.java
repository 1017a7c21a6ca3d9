/*
 * Tests the nine tab. Its tags appear both as a navigation list and as pager tabs, and a tag opens
 * a gather activity with its goods. The tests also cover pull refresh, push URLs and the float
 * button. openTab waits for the pager adapter, which arrives with the tags, and pageList selects a
 * tag page and waits for its goods list to get an adapter. Many of the views checked here are
 * static members of the fragments, so the last test checks that each one is null once the activity
 * is left mid-load.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.aapush.bean.IntentDataBean;
import com.elvolix.shoppingguide.page.index.IndexActivity;
import com.elvolix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.elvolix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.elvolix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class NineTest extends AppTestBase {

    private IndexNineNewFragment nine;

    private void openTab() throws Exception {
        start();
        nine = tab(IndexNineNewFragment.class);
        click(controller.get().findViewById(R.id.tv_index_tab_nine));
        waitFor("tags", () -> nine.getViewPager().getAdapter() != null);
    }

    private RecyclerView pageList(int index) throws Exception {
        // The page is selected without animation and the looper idles, so the page's view exists
        // before findViewById is called on it.
        nine.getViewPager().setCurrentItem(index, false);
        idle();
        final RecyclerView list = ((PagesAdapter) nine.getViewPager().getAdapter()).getItem(index).getView()
                .findViewById(R.id.recycler_goods);
        waitFor("goods of tag " + index, () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void tagsAreNavigationItemsAndTabsWithTheirGoods() throws Exception {
        openTab();
        RecyclerView navigation = nine.getNavigationRecycler();
        // Two tags give two navigation items and two tabs, and tag 1 is Kitchen.
        assertEquals(2, navigation.getAdapter().getItemCount());
        assertEquals(2, nine.getTabLayout().getTabCount());
        assertEquals("Kitchen", nine.getTabLayout().getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("Salted peanuts", "Dark chocolate bar"), titles(pageList(0)));
        assertEquals(Arrays.asList("Bamboo cutting board", "Steel water bottle"), titles(pageList(1)));

        // Clicking navigation item 1 must start NineGatherGoodsListActivity with Kitchen as both
        // the title and the tag extra.
        click(navigation.getLayoutManager().findViewByPosition(1));
        Intent gather = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("Kitchen", gather.getStringExtra("intent_title"));
        assertEquals("Kitchen", gather.getStringExtra("intent_tag"));
        // The started intent is built into a real activity to check that it shows the Kitchen
        // title and the same goods as the Kitchen page.
        NineGatherGoodsListActivity list =
                Robolectric.buildActivity(NineGatherGoodsListActivity.class, gather).setup().get();
        assertEquals("Kitchen", ((TextView) list.findViewById(R.id.tv_goods_list_title)).getText().toString());
        waitFor("Kitchen goods", () -> list.getGoodsRecycler().getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Bamboo cutting board", "Steel water bottle"), titles(list.getGoodsRecycler()));
    }

    @Test
    public void pullRefreshesAndStopsRefreshing() throws Exception {
        openTab();
        // The refresh is triggered directly on the swipe layout. Refreshing must end, and the tags
        // and goods must come back unchanged.
        nine.getSwipeToLoadLayout().setRefreshing(true);
        waitFor("refreshed", () -> !nine.getSwipeToLoadLayout().isRefreshing());
        assertEquals(2, nine.getTabLayout().getTabCount());
        assertEquals(Arrays.asList("Salted peanuts", "Dark chocolate bar"), titles(pageList(0)));
    }

    @Test
    public void pushWithUrlOpensIt() throws Exception {
        openTab();
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("https://example.com/nine");
        controller.newIntent(new Intent(controller.get(), IndexActivity.class)
                .putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals("https://example.com/nine", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aScrolledPageShowsTheFloatButtonWhoseToTopGoesBackAndOpensTheAppBar() throws Exception {
        useThirtyGoods();
        openTab();
        RecyclerView list = pageList(0);
        assertFalse(shown(IndexNineNewFragment.getFloatBtnLayout()));
        // The app bar is collapsed without animation and the list is scrolled to row 20. That must
        // show the float button and leave verticalOffset negative.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        list.scrollToPosition(20);
        idle();
        assertTrue(shown(IndexNineNewFragment.getFloatBtnLayout()));
        assertTrue(IndexNineNewFragment.verticalOffset < 0);
        // To-top must scroll back to row 0 and reopen the app bar. One second of looper time lets
        // it settle, after which verticalOffset is 0 and the button is hidden.
        click(IndexNineNewFragment.getFloatBtnToTopLayout());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(0, IndexNineNewFragment.verticalOffset);
        assertFalse(shown(IndexNineNewFragment.getFloatBtnLayout()));
    }

    @Test
    public void gatherListCountsWhileScrollingRefreshesAndGoesBack() throws Exception {
        useThirtyGoods();
        // The gather activity is built straight from an intent carrying Snacks as title and tag,
        // without the index activity.
        Intent intent = new Intent().putExtra("intent_title", "Snacks").putExtra("intent_tag", "Snacks");
        final NineGatherGoodsListActivity gather =
                Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        final RecyclerView list = gather.getGoodsRecycler();
        waitFor("gather goods", () -> list.getAdapter().getItemCount() == 30);
        // The counter shows while the list scrolls. After five seconds it is replaced by the float
        // button, whose current number is the last visible position plus one (last index 9 gives
        // 10) and whose total is 30.
        list.smoothScrollBy(0, 1500);
        assertTrue(shown(gather.getFloatBtnNum()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("30", gather.getFloatBtnNumTotal().getText().toString());
        assertFalse(shown(gather.getFloatBtnNum()));
        assertTrue(shown(gather.getFloatBtn()));
        assertEquals(String.valueOf(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 1),
                gather.getFloatBtnNumCurrent().getText().toString());
        click(gather.getFloatBtnToTop());
        assertFalse(shown(gather.getFloatBtn()));

        // A refresh must end and keep all 30 goods.
        gather.getSwipeLayout().setRefreshing(true);
        waitFor("refreshed", () -> !gather.getSwipeLayout().isRefreshing());
        assertEquals(30, list.getAdapter().getItemCount());

        // The back view must finish the activity.
        click(gather.findViewById(R.id.linear_left_back));
        assertTrue(gather.isFinishing());
    }

    @Test
    public void leavingWhileTheTagsLoadLetsGoOfTheViewsAndTheActivity() throws Exception {
        start();
        nine = tab(IndexNineNewFragment.class);
        // The loading view is taken before leaving, and its hiding marks that the failed tags
        // request was handled.
        final View loading = nine.getLinearLoading();
        leaveWhileLoading(() -> click(controller.get().findViewById(R.id.tv_index_tab_nine)));
        waitFor("the tags' failure after leaving", () -> !shown(loading));
        // After that failure every static reference below must be null: the nine and home
        // fragments' views and BaseChildFragment.activity. A reference left set would keep the
        // left activity alive.
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getRelativeFloatBtn());
        assertNull(BaseChildFragment.activity);
    }
}
