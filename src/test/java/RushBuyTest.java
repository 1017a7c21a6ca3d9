/*
 * Tests the ddq tab. Its pager holds one IndexDdqNewListFragment per round, and the rounds are
 * labelled by time. openTab waits for the rounds adapter. openRound selects a round and waits
 * until its page has a view and its loading view is hidden. The touch helper feeds MotionEvents
 * straight into the round's swipe layout listener, to check how a drag reopens the collapsed app
 * bar held in static fields of IndexDdqNewFragment.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class RushBuyTest extends AppTestBase {

    private IndexDdqNewFragment ddq;

    private IndexDdqNewListFragment openRound(int index) throws Exception {
        ddq.getViewPager().setCurrentItem(index, false);
        idle();
        final IndexDdqNewListFragment page =
                (IndexDdqNewListFragment) ((PagesAdapter) ddq.getViewPager().getAdapter()).getItem(index);
        // getView() is checked first because a page the pager has not created yet has no view to
        // look into.
        waitFor("round " + index, () -> page.getView() != null && !shown(page.getLinearLoading()));
        return page;
    }

    private void openTab() throws Exception {
        start();
        ddq = tab(IndexDdqNewFragment.class);
        click(controller.get().findViewById(R.id.tv_index_tab_ddq));
        waitFor("rounds", () -> ddq.getViewPager().getAdapter() != null);
    }

    @Test
    public void roundsAreTabsEachWithOnlyItsGoods() throws Exception {
        openTab();
        assertEquals(2, ddq.getRecIndicator().getTabCount());
        // There are two rounds and the second is labelled 20:00. Each round shows only its own
        // goods.
        assertEquals("20:00", ddq.getRecIndicator().getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("Salted peanuts", "Potato chips", "Cotton bath towel"),
                titles(openRound(0).getRecyclerGoodsList()));
        assertEquals(Arrays.asList("Dark chocolate bar", "Bamboo cutting board"),
                titles(openRound(1).getRecyclerGoodsList()));
    }

    @Test
    public void refreshEmptyRoundAndFloatButton() throws Exception {
        openTab();
        final IndexDdqNewListFragment first = openRound(0);
        // The thirty-goods data is set after round 0 has loaded, so only the refresh below brings
        // the 30 titles.
        useThirtyGoods();

        first.getSwipeLayout().setRefreshing(true);
        waitFor("refreshed", () -> titles(first.getRecyclerGoodsList()).size() == 30);
        assertFalse(first.getSwipeLayout().isRefreshing());
        assertFalse(shown(IndexDdqNewFragment.getFloatBtnLayout()));

        // Row 20 is far enough down to show the float button. To-top brings row 0 back and hides
        // it.
        first.getRecyclerGoodsList().scrollToPosition(20);
        idle();
        assertTrue(shown(IndexDdqNewFragment.getFloatBtnLayout()));
        click(IndexDdqNewFragment.getFloatToTopLayout());
        assertEquals(0, first.getLayoutManager().findFirstVisibleItemPosition());
        assertFalse(shown(IndexDdqNewFragment.getFloatBtnLayout()));

        IndexDdqNewListFragment second = openRound(1);
        // Round 1, loaded under the new data, shows its empty layout while round 0 does not.
        assertTrue(shown(second.getEmptyLayout()));
        assertFalse(shown(first.getEmptyLayout()));
    }

    @Test
    public void aRoundWhosePageWasDroppedLoadsAgainWhenSelected() throws Exception {
        // Three goods, one in each of three rounds at 08:00, 12:00 and 22:00.
        useData("goods\t1\tMorning tea\t1.00\tFood\t08:00\t-\t1\n"
                + "goods\t2\tNoon rice\t2.00\tFood\t12:00\t-\t1\n"
                + "goods\t3\tNight snack\t3.00\tFood\t22:00\t-\t1\n");
        openTab();
        IndexDdqNewListFragment first = openRound(0);
        // Jumping to round 2 lets the pager drop round 0's view. Round 0 must then load again when
        // selected and show Morning tea.
        openRound(2);
        assertEquals(null, first.getView());
        assertEquals(Arrays.asList("Morning tea"), titles(openRound(0).getRecyclerGoodsList()));
    }

    /** A touch at height y that reaches the round's pull-to-refresh layout. */
    private static void touch(IndexDdqNewListFragment page, int action, int y) {
        // The listener is read from the view's shadow and called directly, so the event skips
        // normal dispatch. x is fixed at 100 and the event time is 0.
        shadowOf(page.getSwipeLayout()).getOnTouchListener()
                .onTouch(page.getSwipeLayout(), MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void aNewDownwardDragOpensTheCollapsedAppBar() throws Exception {
        openTab();
        IndexDdqNewListFragment page = openRound(0);
        // A first drag of 800 pixels downward is followed by collapsing the app bar, which must
        // make scrollOffset negative.
        touch(page, MotionEvent.ACTION_DOWN, 100);
        touch(page, MotionEvent.ACTION_MOVE, 900);
        touch(page, MotionEvent.ACTION_UP, 900);
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        idle();
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
        // A new drag of only 50 pixels downward must reopen the bar, and within one second of
        // looper time scrollOffset returns to 0.
        touch(page, MotionEvent.ACTION_DOWN, 400);
        touch(page, MotionEvent.ACTION_MOVE, 450);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, IndexDdqNewFragment.scrollOffset);
    }

    @Test
    public void leavingWhileARoundRefreshesDoesNotCrash() throws Exception {
        openTab();
        final IndexDdqNewListFragment page = openRound(0);
        // The error view is taken before leaving. It must still show once the refresh fails after
        // the activity was left.
        View error = page.getLinearErrorReload();
        leaveWhileLoading(() -> page.getSwipeLayout().setRefreshing(true));
        waitFor("the refresh's failure after leaving", () -> shown(error));
    }
}
