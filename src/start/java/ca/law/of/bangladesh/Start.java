// The app's start. Robolectric is its host here: this starts the publisher's server stand-in, whose
// rows the surefire settings take from stubs/data, launches Main_Activity as the launcher does, runs
// the app's background tasks and posted work to their end, follows each activity that the app starts,
// and prints each screen it reaches.
package ca.law.of.bangladesh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import publisher.PublisherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    static PausedExecutorService background;

    @Test
    public void start() throws Exception {
        host();
        Activity activity = Robolectric.setupActivity(Main_Activity.class);
        while (activity != null) {
            print(activity);
            activity = follow(activity);
        }
    }

    /** Starts the server stand-in, takes the AsyncTasks' background thread over and puts the device online. */
    static void host() throws Exception {
        PublisherServer.start();
        // This must happen before the launch, since the app checks connectivity in onCreate and
        // otherwise skips the downloads.
        network(true);
        background = new PausedExecutorService();
        // From here on, AsyncTask background work waits in this executor until settle runs it, so
        // each step runs in a known order.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** The host's two networks, Wi-Fi off and mobile data on or off, named as a device names them. */
    static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            boolean mobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
            // The app matches networks by type name, so each network gets the name it looks for.
            // Only mobile is ever marked connected.
            ReflectionHelpers.setField(info, "mTypeName", mobile ? "MOBILE" : "WIFI");
            shadowOf(info).setConnectionStatus(mobile && connected);
        }
    }

    /** Runs the background tasks and the main thread's posted work until neither has any left. */
    static void settle() {
        // Finished background work posts onPostExecute to the main looper, and main-looper work
        // can queue new tasks. The loop repeats until a pass runs no background work.
        do {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        } while (background.runAll() > 0);
    }

    /** Settles, then creates the activity that the given one started last, or answers null. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // No further activity started ends the walk in start().
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the activity's onCreate and any tasks it starts
        // happen here.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier activity, so it is printed only while still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        printLists(activity.getWindow().getDecorView());
    }

    private static void printLists(View view) {
        if (view instanceof ListView) {
            for (String row : rows((ListView) view)) {
                System.out.println("  " + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets 200 ms of the main looper's clock pass, so that a layout pass draws what the app changed. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The texts of each row that a list shows on screen after a layout pass. */
    static List<String> rows(ListView list) {
        layout();
        List<String> rows = new ArrayList<>();
        // Only rows that the layout pass created are children, so rows scrolled off screen are not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The texts that a view and its children show, joined by " | ". */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // A hidden view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (child.length() > 0) {
                    texts.append(texts.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return texts.toString();
    }
}
