import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.IndexActivity;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeAndTabButtonsSwitchTabs() throws Exception {
        IndexActivity activity = start();
        HackyViewPager pager = activity.findViewById(R.id.index_viewpager);
        final TextView search = activity.findViewById(R.id.tv_index_home_search_recommend);
        waitFor("home keyword", () -> "phone case".contentEquals(search.getText()));
        int[] tabs = {R.id.tv_index_tab_home, R.id.tv_index_tab_ddq, R.id.tv_index_tab_nine, R.id.tv_index_tab_collect};
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(activity.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
