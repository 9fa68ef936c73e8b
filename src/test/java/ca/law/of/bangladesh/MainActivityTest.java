/*
 * Drives Main_Activity's launch paths against the served rows. These are a first launch online and
 * one with a row that cannot be stored, a first launch offline, a later launch behind the splash,
 * the update prompt that the appRater counters trigger, and the more-apps refresh. Start.settle
 * finishes the paused background tasks, and each result is read from database row counts, toasts,
 * dialogs and the next started intent.
 */
package ca.law.of.bangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends Hosted {

    @Test
    public void firstLaunchDownloadsTheArticlesAndOpensTheList() throws Exception {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        // The progress dialog is already showing before settle, because the download waits on the
        // paused background executor.
        assertTrue(dialogTexts().startsWith("Downloading Database"));
        Start.settle();
        // Three is the number of articles that the served rows hold.
        assertEquals(3, count("Articles", "articles"));
        assertEquals("Update Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(Search_Listview.class.getName(), started(main).getComponent().getClassName());
        // Main_Activity finishes itself once it has handed over to the list.
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchWithARowThatCannotBeStoredSaysSoAndStoresNone() throws Exception {
        // A null Name or an empty Mainidmanual in the second row makes the download store no rows
        // at all, not just skip that row. The list still opens afterwards.
        serveWithSecondRow("law_of_bangladesh.json", "Name", null);
        assertFirstLaunchFails();
        serveWithSecondRow("law_of_bangladesh.json", "Mainidmanual", "");
        assertFirstLaunchFails();
    }

    /**
     * Each failing launch ends with an empty articles table, the "Update Failed" toast and the
     * list started anyway.
     */
    private static void assertFirstLaunchFails() {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        Start.settle();
        assertEquals(0, count("Articles", "articles"));
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Search_Listview.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void firstLaunchOfflineAsksForTheNetwork() {
        Start.network(false);
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        assertEquals("Please Turn On Mobile Data or WIFI", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().startsWith("Law List"));
        // Open_Internet starts the system settings and Close_App finishes the activity. The zero
        // count after settle shows that no download ran.
        click(R.id.Open_Internet);
        assertEquals(Settings.ACTION_SETTINGS, started(main).getAction());
        click(R.id.Close_App);
        assertTrue(main.isFinishing());
        Start.settle();
        assertEquals(0, count("Articles", "articles"));
    }

    @Test
    public void laterLaunchShowsTheSplashThenTheList() throws Exception {
        downloaded();
        // Only create() is called, so the one-second splash timer alone decides when the list
        // starts. Nothing has started before the clock is advanced.
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).create().get();
        assertNull(started(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Search_Listview.class.getName(), started(main).getComponent().getClassName());
        // launchCount is 1 after two launches, so the first, downloading launch is not counted.
        // This launch also stamps the first-launch time.
        assertEquals(1, appRater().getLong("launchCount", 0));
        assertTrue(appRater().getLong("dateFirstLaunch", 0) > 0);
    }

    @Test
    public void updatePromptAfterTwoLaunchesAndSevenDaysDownloadsAgain() throws Exception {
        // launchedAWeekAgo sets launchCount to 1 and the first launch to eight days ago. This
        // launch brings the count to 2, which shows the "Update Database" prompt.
        Main_Activity main = secondLaunchAWeekLater();
        assertTrue(dialogTexts().startsWith("Update Database"));
        // The table is emptied first, so the later count of 3 proves that a new download ran.
        empty("Articles", "articles");
        click(R.id.buttonOk);
        assertTrue(dialogTexts().startsWith("Updating Database"));
        Start.settle();
        assertEquals(3, count("Articles", "articles"));
        assertEquals(Search_Listview.class.getName(), started(main).getComponent().getClassName());
        // Whether the prompt is accepted, declined or skipped while offline, both counters end at
        // 0.
        assertCountersReset();
    }

    @Test
    public void updatePromptDeclinedOpensTheList() throws Exception {
        Main_Activity main = secondLaunchAWeekLater();
        click(R.id.CancelBtn);
        assertEquals(Search_Listview.class.getName(), started(main).getComponent().getClassName());
        assertCountersReset();
    }

    @Test
    public void updatePromptOfflineResetsTheCountersAndOpensTheList() throws Exception {
        // Offline with the prompt due, no dialog is shown. The counters are reset and the list
        // opens with the 3 rows already stored.
        launchedAWeekAgo();
        Start.network(false);
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        Start.settle();
        assertCountersReset();
        assertTrue(main.isFinishing());
        assertEquals(3, rows(Start.follow(main), R.id.Main_ListView).size());
    }

    @Test
    public void everyLaunchWithTheNetworkRefreshesTheMoreApps() throws Exception {
        downloaded();
        // The table is emptied so that 2 rows afterwards proves the refresh ran on a launch that
        // is not the first.
        empty("MoreApps", "moreapps");
        Robolectric.setupActivity(Main_Activity.class);
        Start.settle();
        assertEquals(2, count("MoreApps", "moreapps"));
        // With the articles, an empty Mainidmanual leaves the table empty. Here, after an empty
        // IdManual is served, the more-apps table still holds 2 rows.
        serveWithSecondRow("more_apps.json", "IdManual", "");
        Robolectric.setupActivity(Main_Activity.class);
        Start.settle();
        assertEquals(2, count("MoreApps", "moreapps"));
    }

    private static Main_Activity secondLaunchAWeekLater() throws Exception {
        launchedAWeekAgo();
        return Robolectric.setupActivity(Main_Activity.class);
    }

    /** The articles downloaded, and one later launch counted eight days ago. */
    private static void launchedAWeekAgo() throws Exception {
        downloaded();
        // Eight days puts the first launch more than the seven days in the test's name in the
        // past.
        appRater().edit().putLong("launchCount", 1)
                .putLong("dateFirstLaunch", System.currentTimeMillis() - Duration.ofDays(8).toMillis()).commit();
    }

    private static SharedPreferences appRater() {
        // The preferences file named appRater that the launch counters are read from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appRater", 0);
    }

    private static void assertCountersReset() {
        // The default of -1 makes a missing key fail, so the counters must be written back as 0,
        // not removed.
        assertEquals(0, appRater().getLong("launchCount", -1));
        assertEquals(0, appRater().getLong("dateFirstLaunch", -1));
    }
}
