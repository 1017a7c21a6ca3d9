/*
 * Drives the favorites tab of IndexActivity through four steps: the login redirect a guest gets,
 * the list and counts after login, deletion in manage mode, and leaving while a load is running.
 * Each test builds the activity with start() and takes the IndexCollectFragment through tab()
 * before it clicks the tab button. After that it checks views owned by that fragment. Loads that
 * finish later are awaited with waitFor, using a condition on the goods list titles rather than a
 * fixed delay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.Test;

import java.util.Arrays;

public class FavoritesTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so this field holds only the current test's
     * fragment.
     */
    private IndexCollectFragment favorites;

    private void openTab() {
        start();
        // The fragment is taken before the tab click so the test can watch its views as the click
        // takes effect.
        favorites = tab(IndexCollectFragment.class);
        click(controller.get().findViewById(R.id.tv_index_tab_collect));
    }

    @Test
    public void guestIsSentToLoginThenSeesTheirFavoritesAndCounts() throws Exception {
        openTab();
        // Opening the tab as a guest starts the login screen at once. This intent is kept so it
        // can be compared with the one the guest layout's button starts below.
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(shown(favorites.getNotLoginLayout()));
        assertFalse(shown(favorites.getSwipeToLoadLayout()));
        click(favorites.getNotLoginLayout().findViewById(R.id.btn_to_login));
        // The button in the not-logged-in layout must start the same component as the automatic
        // redirect did.
        assertEquals(login.getComponent(), shadowOf(controller.get()).getNextStartedActivity().getComponent());

        // After login the guest layout must go away and the list must fill. Three titles are
        // expected in this order, with a total of 3, an invalid count of 1 and the invalid section
        // shown.
        logInFromIndex("alice");
        assertFalse(shown(favorites.getNotLoginLayout()));
        waitFor("favorites", () -> titles(favorites.getGoodsListView()).size() == 3);
        assertEquals(Arrays.asList("Dark chocolate bar", "Ceramic mug", "Bamboo cutting board"),
                titles(favorites.getGoodsListView()));
        assertEquals("3", favorites.getCollectAllNumText().getText().toString());
        assertEquals("1", favorites.getCollectInvalidNumText().getText().toString());
        assertTrue(shown(favorites.getInvalidBaseLayout()));
    }

    @Test
    public void manageModeDeletesTheInvalidThenAll() throws Exception {
        // The user is logged in before the activity starts, so the test can wait for the list
        // straight away with no redirect to handle.
        logIn("alice");
        openTab();
        waitFor("favorites", () -> titles(favorites.getGoodsListView()).size() == 3);
        assertFalse(shown(favorites.getAllBaseLayout()));
        // The manage toggle reveals the bulk-select bar and the invalid checkbox. The second click
        // at the end of the test must hide the bar again.
        click(favorites.getCollectManageLayout());
        assertTrue(shown(favorites.getAllBaseLayout()));
        assertTrue(shown(favorites.getInvalidCbxLayout()));

        // Checking the invalid box and deleting removes only the invalid item, Ceramic mug. Three
        // titles become two, the invalid count drops to 0 and the invalid section hides.
        click(favorites.getCollectInvalidCheckBox());
        click(favorites.getCollectDeleteLayout());
        waitFor("invalid deleted", () -> titles(favorites.getGoodsListView()).size() == 2);
        assertEquals(Arrays.asList("Dark chocolate bar", "Bamboo cutting board"), titles(favorites.getGoodsListView()));
        assertEquals("0", favorites.getCollectInvalidNumText().getText().toString());
        assertFalse(shown(favorites.getInvalidBaseLayout()));

        // Select-all followed by delete must empty the list and set the total to 0.
        click(favorites.getCollectAllCheckBox());
        click(favorites.getCollectDeleteLayout());
        waitFor("all deleted", () -> titles(favorites.getGoodsListView()).isEmpty());
        assertEquals("0", favorites.getCollectAllNumText().getText().toString());

        click(favorites.getCollectManageLayout());
        assertFalse(shown(favorites.getAllBaseLayout()));
    }

    @Test
    public void leavingWhileFavoritesLoadDoesNotCrash() throws Exception {
        logIn("alice");
        start();
        favorites = tab(IndexCollectFragment.class);
        // The error view is taken before leaving, so it can still be checked after the activity is
        // gone.
        View error = favorites.getErrorReloadLayout();
        leaveWhileLoading(() -> click(controller.get().findViewById(R.id.tv_index_tab_collect)));
        // The test passes when the failed load still reaches this view after the activity was
        // left, without throwing.
        waitFor("the favorites' failure after leaving", () -> shown(error));
    }
}
