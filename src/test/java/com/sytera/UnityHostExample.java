/*
 * Runs one scripted session through four plug-in features, in turn, on a single launched activity:
 * an AdColony interstitial, the exit page of the house-ads store, the +1 button and a local
 * notification. Each step prints what the user would see. The exit page's game list is fetched in
 * the background, so the click on the exit button comes last, after a bounded wait. The proxy
 * properties must be set before the store opens and stay set until that click.
 */
package com.sytera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytera.activities.AVUnityActivity;
import com.sytera.advertising.AVAdColonyAdapter;
import com.sytera.googleplus.PlusOneButtonHandler;
import com.sytera.houseads.AVAppStore;
import com.sytera.notifications.AVNotifications;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The start: launches the plug-in's activity under Robolectric and calls the plug-in as the Unity
 * scripts would, printing the log (with what Unity receives, tag "Unity") and what the user sees. The exit page's
 * game list comes from the house-ads server's stand-in, LocalServer, reached through the JVM's proxy settings.
 * Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheUnityScripts() throws Exception {
        // Sends every android.util.Log line to standard output, which is how the Unity messages
        // and the debug output appear in the run.
        ShadowLog.stream = System.out;
        // setup() drives the activity through create, start and resume, so onCreate has already
        // set AVUnityActivity.CurrentInstance, which the dialog helper needs.
        AVUnityActivity activity = Robolectric.buildActivity(AVUnityActivity.class).setup().get();

        AVAdColonyAdapter adColony = new AVAdColonyAdapter();
        adColony.createInterstitialWithKey("key");
        // The latest alert dialog is the AdColony debug dialog. No dialog appears when LogDebugOut
        // is off, as AVAdColonyAdapterTest shows.
        System.out.println("User sees dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        adColony.showInterstitial();

        // Serves a one-entry game list at the android list path, which the exit page's background
        // fetch reads.
        HttpServer houseAds = LocalServer.serving("/a/websites/moregames/android/json.php",
                "[{\"name\":\"Next Game\",\"package\":\"com.example.nextgame\"}]");
        // Plain http requests from this JVM now go to the local server whatever host they name, so
        // the store's fixed URLs reach it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(houseAds.getAddress().getPort()));
        AVAppStore store = new AVAppStore(activity);
        // false selects the android pages rather than the amazon ones, and the next line answers
        // the exit page with No by clicking the parent of that label.
        store.ShowBackButtonAppStore(activity.getPackageName(), false);
        ((View) Views.find(activity.getWindow().getDecorView(), TextView.class, "No").getParent()).performClick();

        PlusOneButtonHandler plusOne = new PlusOneButtonHandler(activity);
        plusOne.show();
        // The first click on a new button only signs in and the second starts the +1 page for
        // result, as PlusOneButtonHandlerTest checks.
        Views.find(activity.getWindow().getDecorView(), TextView.class, "+1").performClick();
        Views.find(activity.getWindow().getDecorView(), TextView.class, "+1").performClick();
        System.out.println("+1 starts: " + shadowOf(activity).getNextStartedActivityForResult().intent);

        new AVNotifications(activity).showNotification("Come back", "A new level is waiting");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            System.out.println("User sees notification: " + n.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));

        // latestGamePackage is filled by the background fetch, and waiting up to 200 × 25 ms = 5 s
        // for it keeps the exit click from firing before the list arrives.
        Field latest = AVAppStore.class.getDeclaredField("latestGamePackage");
        latest.setAccessible(true);
        for (int i = 0; i < 200 && latest.get(store) == null; i++)
            Thread.sleep(25);
        ((View) Views.find(activity.getWindow().getDecorView(), TextView.class, "Exit & Try our new game!").getParent()).performClick();
        System.out.println("Exit & Try our new game! starts: " + shadowOf(activity).getNextStartedActivity().toUri(0));
        // The proxy properties apply to the whole JVM, so clearing them after stopping the server
        // keeps later http in the same JVM from being sent to the closed port.
        houseAds.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
