/*
 * Gives Robolectric tests a local goods server and helpers that drive IndexActivity. A fresh
 * server starts before each test and is stopped after it. ApiClient.baseUrl always points at the
 * current server, so switching data means stopping one server and starting another. Requests run
 * on real background threads, so tests reach their results by running the main looper with idle or
 * waitFor.
 */
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.IndexActivity;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the stub server with the shipped sample data on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected GoodsServer server;
    protected ActivityController<IndexActivity> controller;

    @Before
    public void startServer() throws Exception {
        // The server's real port is read back with port(), so tests never depend on a fixed port.
        server = new GoodsServer(0, Paths.get("stubs/server/goods.tsv"));
        // The trailing slash is needed because ApiClient appends paths to the base as they are.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        // server is null when the GoodsServer constructor threw, and this check keeps cleanup from
        // adding a second error.
        if (server != null) {
            server.stop();
        }
    }

    /** Points the app at a second server whose data is thirty goods of category Food, round 10:00 and tag Snacks. */
    protected void useThirtyGoods() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            // Each row is one line of tab-separated fields: row 3 has the fields "goods", "3",
            // "Item 3", "1.00", "Food", "10:00", "Snacks" and "1".
            rows.append("goods\t").append(i).append("\tItem ").append(i).append("\t1.00\tFood\t10:00\tSnacks\t1\n");
        }
        useData(rows.toString());
    }

    /** Points the app at a second server whose data is these rows. */
    protected void useData(String rows) throws Exception {
        // The rows go into a new temp file, so the shared data file is never changed.
        Path data = Files.createTempFile("goods", ".tsv");
        Files.write(data, rows.getBytes("UTF-8"));
        // The old server stops before its replacement starts.
        server.stop();
        server = new GoodsServer(0, data);
        ApiClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    /** Runs load against a server that never answers, leaves IndexActivity, then lets the load fail. */
    protected void leaveWhileLoading(Runnable load) throws Exception {
        // The socket listens but never accepts, so the request's connection gets no answer and the
        // load stays pending while the activity is paused, stopped and destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            ApiClient.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            load.run();
            // Afterwards baseUrl still points at the closed port, so later loads in the same test
            // fail too unless useData changes it.
            controller.pause().stop().destroy();
        }
    }

    protected IndexActivity start() {
        // setup runs create, start and resume, and idle then runs the main-thread tasks those
        // steps posted.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Logs in as name with the login stand-in. */
    protected static void logIn(String name) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        click(login.findViewById(R.id.btn_login));
        // This check fails for a blank name, which the login screen ignores.
        assertTrue(login.isFinishing());
    }

    /** Leaves IndexActivity for the login stand-in, logs in as name there and comes back to IndexActivity. */
    protected void logInFromIndex(String name) {
        // Stopping first and then calling restart and resume drives IndexActivity as a real return
        // would, so its loadIfEmpty and its fragments' onResume run again.
        controller.pause().stop();
        logIn(name);
        controller.restart().resume();
        idle();
    }

    /** The tab fragment of that class, which IndexActivity made. */
    protected <T extends Fragment> T tab(Class<T> type) {
        // Only the activity's own fragment manager is searched, not child fragments, and the first
        // fragment of the class wins.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checks every 10 ms and runs the main looper between checks so that posted results can
        // land; after ten seconds the assert fails and names what was awaited.
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
        // One last idle runs whatever was posted after the check that passed.
        idle();
    }

    protected static void click(View view) {
        // performClick returns true only when a listener ran, so clicking a view with none, such
        // as a goods row outside manage mode, fails the test.
        assertTrue(view.performClick());
        idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The titles that a goods list holds, once it holds any. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The list is empty when the adapter is not a GoodsAdapter or holds no goods yet.
        if (list.getAdapter() instanceof GoodsAdapter) {
            for (GoodsBean bean : ((GoodsAdapter) list.getAdapter()).getGoods()) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }
}
