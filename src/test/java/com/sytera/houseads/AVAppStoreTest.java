/*
 * Tests AVAppStore's two pages: the more-games store page, and the exit page with its No, Rate it
 * and Exit & Try our new game! buttons. Each page loads in a WebView from a URL built from the
 * given package and from a flag that chooses between the amazon and android paths. The exit button
 * opens the newest game from a list fetched in the background, which a local server supplies
 * through the JVM's http proxy properties. When the list can't be fetched, the store falls back to
 * a default package.
 */
package com.sytera.houseads;

import static com.sytera.UnityMessages.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytera.LocalServer;
import com.sytera.Views;
import com.sytera.activities.AVUnityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The store's fixed http://games.example URLs reach a local server through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class AVAppStoreTest {
    private static final String PAGES = "http://games.example/a/websites/moregames/";
    private AVUnityActivity activity;
    private AVAppStore store;
    private HttpServer server;

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();
        store = new AVAppStore(activity);
        // Serves a single game object at the amazon list path, which the exit page fetches when
        // the amazon flag is set.
        server = LocalServer.serving("/a/websites/moregames/amazon/json.php", "{\"name\":\"New Game\",\"package\":\"com.example.newgame\"}");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // The proxy properties apply to the whole JVM, so clearing them after each test keeps
        // other tests' plain http requests away from this closed port.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private View shown(Class<? extends View> type, String text) {
        return Views.find(activity.getWindow().getDecorView(), type, text);
    }

    /**
     * Finds a button by its label text and clicks the label's parent, which is the view that
     * reacts to the click.
     */
    private void click(String button) {
        ((View) shown(TextView.class, button).getParent()).performClick();
    }

    /**
     * Polls up to 200 × 25 ms = 5 s for the background fetch to set latestGamePackage, then
     * returns whatever is there, which can still be null.
     */
    private String latestGamePackage() throws Exception {
        Field latest = AVAppStore.class.getDeclaredField("latestGamePackage");
        latest.setAccessible(true);
        for (int i = 0; i < 200 && latest.get(store) == null; i++)
            Thread.sleep(25);
        return (String) latest.get(store);
    }

    @Test
    public void moreGamesShowsTheStorePageUntilBack() {
        store.ShowMoreGamesAppStore("com.example.game", false);
        // With the flag false, the page comes from the android path with service=sytera and the
        // given package as game.
        assertEquals(PAGES + "android/store.php?service=sytera&game=com.example.game", shadowOf((WebView) shown(WebView.class, null)).getLastLoadedUrl());

        // Back removes the store's WebView from the window.
        store.onBackPressed();
        assertNull(shown(WebView.class, null));
    }

    @Test
    public void exitPageAnswersItsThreeButtons() throws Exception {
        store.ShowBackButtonAppStore("com.example.game", true);
        assertEquals(PAGES + "amazon/exit.php?service=sytera&game=com.example.game", shadowOf((WebView) shown(WebView.class, null)).getLastLoadedUrl());
        assertNotNull(shown(TextView.class, "Are you sure you want to quit?"));

        click("No");
        assertTrue(received().contains("CustomAppStorePage.PageResponse(none)"));

        // Rate it opens the market page of the running app's own package, not the package passed
        // to the store.
        click("Rate it");
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Waiting for the fetched package before clicking makes the exit button use the served
        // game rather than the default.
        assertEquals("com.example.newgame", latestGamePackage());
        click("Exit & Try our new game!");
        assertEquals("market://details?id=com.example.newgame", shadowOf(activity).getNextStartedActivity().getDataString());
        // Exit also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitOpensTheDefaultGameWhenTheListIsUnreachable() throws Exception {
        // With the server stopped the list fetch fails, so the exit button opens
        // com.sytera.angrygranrun. The wait below still runs, so the click comes after the failed
        // fetch has had time to finish.
        server.stop(0);
        store.ShowBackButtonAppStore("com.example.game", false);

        latestGamePackage();
        click("Exit & Try our new game!");
        assertEquals("market://details?id=com.sytera.angrygranrun", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
