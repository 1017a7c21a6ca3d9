/*
 * Tests the shell of IndexActivity. The four tab buttons switch pager pages 0 to 3, key events and
 * new intents go only to the current tab, and a failed request shows an error view whose buttons
 * open wireless settings and reload. TABS lists the buttons in pager order, so an index into it is
 * also the expected getCurrentItem(). The last test stops the shared stub server, starts a new one
 * and repoints ApiClient.baseUrl before the reload can succeed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.aapush.bean.IntentDataBean;
import com.elvolix.shoppingguide.page.index.IndexActivity;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.util.net.ApiClient;

import org.junit.Test;

import java.nio.file.Paths;

public class IndexActivityTest extends AppTestBase {

    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_ddq, R.id.tv_index_tab_nine,
            R.id.tv_index_tab_collect};

    @Test
    public void startShowsHomeAndTabButtonsSwitchTabs() throws Exception {
        IndexActivity activity = start();
        HackyViewPager pager = activity.findViewById(R.id.index_viewpager);
        final TextView search = activity.findViewById(R.id.tv_index_home_search_recommend);
        // Waiting for the home keyword lets the first load finish before any tab is switched.
        waitFor("home keyword", () -> "phone case".contentEquals(search.getText()));
        // The tabs are walked from last to first, so every click moves away from the home page
        // shown at start, including the final one back to index 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(activity.findViewById(TABS[i]));
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void keysGoThroughTheCurrentTabThenAsUsual() {
        IndexActivity activity = start();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        for (int i = 0; i < TABS.length; i++) {
            click(activity.findViewById(TABS[i]));
            // onKeyDown must return true on the first three tabs and false on favorites (index 3),
            // where the key is not consumed.
            assertEquals(i < 3, activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        }
        click(activity.findViewById(R.id.tv_index_tab_ddq));
        // BACK is sent through dispatchKeyEvent as a full down and up pair, which the default back
        // handling needs before it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentReachesTheCurrentTabOnly() {
        IndexActivity activity = start();
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("https://example.com/push");
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", bean);
        click(activity.findViewById(R.id.tv_index_tab_collect));
        // Earlier started activities are cleared, so the null below shows that this push started
        // nothing while favorites was current.
        shadowOf(activity).clearNextStartedActivities();
        controller.newIntent(push);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.tv_index_tab_home));
        // The same push with home current opens its URL.
        controller.newIntent(push);
        assertEquals("https://example.com/push", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedRequestShowsErrorViewWhoseButtonsReloadAndOpenSettings() throws Exception {
        // With the stub server stopped every request fails, so the ddq tab must end on its error
        // view and not on the loading view.
        server.stop();
        IndexActivity activity = start();
        final IndexDdqNewFragment ddq = tab(IndexDdqNewFragment.class);
        click(activity.findViewById(R.id.tv_index_tab_ddq));
        waitFor("error view", () -> shown(ddq.getLinearErrorReload()));
        assertFalse(shown(ddq.getLinearLoading()));

        click(ddq.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The new server's port differs from the old one, so ApiClient.baseUrl, a static field, is
        // pointed at it before reload is tapped.
        server = new GoodsServer(0, Paths.get("stubs/server/goods.tsv"));
        ApiClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        click(ddq.getBtnErrorReload());
        // The error view hides as soon as reload is tapped, before the rounds arrive.
        assertFalse(shown(ddq.getLinearErrorReload()));
        waitFor("rounds", () -> ddq.getViewPager().getAdapter() != null);
        assertEquals(2, ddq.getRecIndicator().getTabCount());
    }
}
