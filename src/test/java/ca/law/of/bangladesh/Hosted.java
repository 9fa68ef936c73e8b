package ca.law.of.bangladesh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** The app as Start hosts it, with the server stand-in serving stubs/data unless a test serves its own rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hosted {
    /**
     * Holds the publisher.data folder in force when the test began, so a test that points the
     * property at its own rows cannot leak them into the next test.
     */
    private String data;

    @Before
    public void host() throws Exception {
        data = System.getProperty("publisher.data");
        Start.host();
    }

    @After
    public void serveSampleRows() {
        // System.setProperty throws on a null value, so the property must already be set when each
        // test starts.
        System.setProperty("publisher.data", data);
    }

    /** A first launch with the network up: Main_Activity downloads the rows and opens the list, whose tasks end too. */
    static Search_Listview downloaded() throws Exception {
        // The cast holds only because a first launch with the network up starts Search_Listview.
        // Settling lets the list's own tasks finish before rows are read.
        Search_Listview list = (Search_Listview) Start.follow(Robolectric.setupActivity(Main_Activity.class));
        Start.settle();
        return list;
    }

    /** Serves only one endpoint's sample rows, with one field of the second row set to a value, or left out for null. */
    static void serveWithSecondRow(String endpoint, String field, String value) throws Exception {
        // Index 1 is the second row, so the sample file needs at least two rows or getJSONObject
        // throws.
        JSONArray rows = new JSONArray(Files.readString(Paths.get("stubs/data", endpoint)));
        rows.getJSONObject(1).put(field, value);
        Path folder = Files.createTempDirectory("rows");
        Files.writeString(folder.resolve(endpoint), rows.toString());
        System.setProperty("publisher.data", folder.toString());
    }

    static List<String> rows(Activity activity, int listId) {
        return Start.rows((ListView) activity.findViewById(listId));
    }

    static long count(String database, String table) {
        return DatabaseUtils.queryNumEntries(RuntimeEnvironment.getApplication().openOrCreateDatabase(database, 0, null), table);
    }

    static void empty(String database, String table) {
        RuntimeEnvironment.getApplication().openOrCreateDatabase(database, 0, null).execSQL("DELETE FROM " + table);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static String dialogTexts() {
        return Start.texts(dialog().getWindow().getDecorView());
    }

    static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a drawer item as a tap on it does. */
    static void pick(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Picks a drawer item and answers the intent that it started, if any. */
    static Intent select(Activity activity, int item) {
        pick(activity, item);
        return started(activity);
    }
}
