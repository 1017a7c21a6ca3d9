/*
 * Starts the stub server on port 8080 and builds IndexActivity. It then clicks each tab in turn
 * and prints what the pager shows under the tab's label. The server is stopped in finally even if
 * a tab fails.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The start: IndexActivity under Robolectric (this app's Android host here) against the stub server on the
 * port of the app's api_base_url setting, with the shipped sample data; prints what each tab shows.
 * Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartIndexActivity {

    @Test
    public void start() throws Exception {
        GoodsServer server = new GoodsServer(8080, Paths.get("stubs/server/goods.tsv"));
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            int[] tabs = {R.id.tv_index_tab_home, R.id.tv_index_tab_ddq, R.id.tv_index_tab_nine,
                    R.id.tv_index_tab_collect};
            for (int tab : tabs) {
                activity.findViewById(tab).performClick();
                // Fifty rounds of a 20 ms sleep followed by a looper idle give about a second per
                // tab. Sleeping between idles lets work running off the main thread post its
                // results before the next idle runs them.
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The tab button's own text heads each printed block.
                System.out.println("== " + ((TextView) activity.findViewById(tab)).getText() + " ==");
                print(activity.findViewById(R.id.index_viewpager));
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the texts that show (of a pager, its current page only), a line for each view group that holds some. */
    private static void print(View view) {
        // Views that are not groups, and groups that are not shown, end the walk.
        if (!(view instanceof ViewGroup) || !view.isShown()) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only shown, non-empty TextView children are joined into the line, two spaces apart.
            if (child instanceof TextView && child.isShown() && ((TextView) child).getText().length() > 0) {
                line.append(line.length() > 0 ? "  " : "").append(((TextView) child).getText());
            }
        }
        if (line.length() > 0) {
            System.out.println(line);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            // In a ViewPager only the page in view is walked: the child whose left edge equals the
            // pager's scrollX. With pages 1080 pixels wide and scrollX at 1080, only the child at
            // left 1080 is printed.
            if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
                print(group.getChildAt(i));
            }
        }
    }
}
