import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;

import org.junit.Test;

import java.util.Arrays;

public class RushBuyTest extends AppTestBase {

    private IndexDdqNewFragment ddq;

    private IndexDdqNewListFragment openRound(int index) throws Exception {
        ddq.getViewPager().setCurrentItem(index, false);
        idle();
        final IndexDdqNewListFragment page =
                (IndexDdqNewListFragment) ((PagesAdapter) ddq.getViewPager().getAdapter()).getItem(index);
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
        useThirtyGoods();

        first.getSwipeLayout().setRefreshing(true);
        waitFor("refreshed", () -> titles(first.getRecyclerGoodsList()).size() == 30);
        assertFalse(first.getSwipeLayout().isRefreshing());
        assertFalse(shown(IndexDdqNewFragment.getFloatBtnLayout()));

        first.getRecyclerGoodsList().scrollToPosition(20);
        idle();
        assertTrue(shown(IndexDdqNewFragment.getFloatBtnLayout()));
        click(IndexDdqNewFragment.getFloatToTopLayout());
        assertEquals(0, first.getLayoutManager().findFirstVisibleItemPosition());
        assertFalse(shown(IndexDdqNewFragment.getFloatBtnLayout()));

        IndexDdqNewListFragment second = openRound(1);
        assertTrue(shown(second.getEmptyLayout()));
        assertFalse(shown(first.getEmptyLayout()));
    }

    @Test
    public void aRoundWhosePageWasDroppedLoadsAgainWhenSelected() throws Exception {
        useData("goods\t1\tMorning tea\t1.00\tFood\t08:00\t-\t1\n"
                + "goods\t2\tNoon rice\t2.00\tFood\t12:00\t-\t1\n"
                + "goods\t3\tNight snack\t3.00\tFood\t22:00\t-\t1\n");
        openTab();
        IndexDdqNewListFragment first = openRound(0);
        openRound(2);
        assertEquals(null, first.getView());
        assertEquals(Arrays.asList("Morning tea"), titles(openRound(0).getRecyclerGoodsList()));
    }
}
