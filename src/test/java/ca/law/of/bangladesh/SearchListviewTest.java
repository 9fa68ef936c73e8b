/*
 * Exercises Search_Listview after a first launch that downloaded the articles. It covers the
 * article list, search, item taps, drawer, toolbar and fab intents, the offline update, the
 * message and promotion dialogs, and back handling. The three constants are rows as Start.texts
 * renders them: name, then section header. Most tests start from downloaded(), so the Articles,
 * Message, Info and MoreApps tables hold the served rows.
 */
package ca.law.of.bangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class SearchListviewTest extends Hosted {
    private static final String PENAL = "The Penal Code, 1860 | Act No. XLV of 1860";
    private static final String CONTRACT = "The Contract Act, 1872 | Act No. IX of 1872";
    private static final String EVIDENCE = "The Evidence Act, 1872 | Act No. I of 1872";

    @Test
    public void listsTheDownloadedArticles() throws Exception {
        // The rows appear in the order the download stored them.
        assertEquals(Arrays.asList(PENAL, CONTRACT, EVIDENCE), rows(downloaded(), R.id.Main_ListView));
    }

    @Test
    public void searchFindsEnglishFieldsThenTheBanglaNameAndEmptyTextRestoresTheList() throws Exception {
        Search_Listview list = downloaded();
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // setQuery with submit false filters the list as typing would.
        search.setQuery("Contract", false);
        assertEquals(Collections.singletonList(CONTRACT), rows(list, R.id.Main_ListView));
        // The lower-case "penal code" still finds the capitalised name, so the match ignores case.
        search.setQuery("penal code", false);
        assertEquals(Collections.singletonList(PENAL), rows(list, R.id.Main_ListView));
        // A query in Bangla script finds the Contract Act. That row then shows its Bangla name in
        // place of the English one but keeps the English section header.
        search.setQuery("\u099a\u09c1\u0995\u09cd\u09a4\u09bf", false);
        assertEquals(Collections.singletonList("\u099a\u09c1\u0995\u09cd\u09a4\u09bf \u0986\u0987\u09a8, \u09e7\u09ee\u09ed\u09e8 | Act No. IX of 1872"),
                rows(list, R.id.Main_ListView));
        search.setQuery("Customs", false);
        // A query with no match gives an empty list, not the full one.
        assertEquals(Collections.emptyList(), rows(list, R.id.Main_ListView));
        search.setQuery("", false);
        // An empty query brings back all 3 rows.
        assertEquals(3, rows(list, R.id.Main_ListView).size());
    }

    @Test
    public void everyTapOpensTheArticleInACustomTabWhenNoAdIsLoaded() throws Exception {
        Search_Listview list = downloaded();
        ListView listView = list.findViewById(R.id.Main_ListView);
        // Taps as many times as the Click_Count string resource gives. With no ad loaded, every
        // one of those taps opens the tab.
        for (int tap = 1; tap <= Integer.parseInt(list.getString(R.string.Click_Count)); tap++) {
            // Position 1 is the second row, the Contract Act, whose stored address is the URL
            // checked below.
            listView.performItemClick(null, 1, 0);
            Intent tab = started(list);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals("http://publisher.example/laws/contract-act-1872.html", tab.getDataString());
            // This extra marks the view intent as a Custom Tabs launch, not a plain browser
            // launch.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        Search_Listview list = downloaded();
        // Picking the app name starts a new list and finishes the current one.
        assertEquals(Search_Listview.class.getName(), select(list, R.id.nav_App_Name).getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals(Update_Database.class.getName(), select(list, R.id.Database_Update).getComponent().getClassName());
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.update_database, 0);
        assertEquals(Update_Database.class.getName(), started(list).getComponent().getClassName());
        select(list, R.id.Nav_Exit);
        assertTrue(dialogTexts().startsWith("Do you want to exit?"));
        // Confirming the delete dialog clears the app's user data through ActivityManager, which
        // is checked after settle.
        select(list, R.id.Database_Delete);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete Apps Data?", shadowOf(delete).getMessage().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle();
        assertTrue(shadowOf(list.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void drawerItemsAndTheFabStartTheirIntents() throws Exception {
        Search_Listview list = downloaded();
        // With the sample message rows, both More and the fab search the store by publisher name
        // instead of opening the in-app list, unlike the empty-name case in AddedScreensTest.
        assertEquals("market://search?q=pub:Example Publisher", select(list, R.id.Nav_More).getDataString());
        list.findViewById(R.id.fab).performClick();
        assertEquals("market://search?q=pub:Example Publisher", started(list).getDataString());
        assertEquals("http://publisher.example/privacy_policy.html", select(list, R.id.Privacy_Policy).getDataString());
        assertEquals("market://details?id=ca.law.of.bangladesh", select(list, R.id.Nav_Update).getDataString());
        // Share and Send are wrapped in chooser intents, so the real intent is carried in
        // EXTRA_INTENT.
        Intent share = select(list, R.id.Nav_Share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ca.law.of.bangladesh"));
        Intent send = select(list, R.id.Nav_Send).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(list.getApplicationInfo().sourceDir, send.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7));
    }

    @Test
    public void updateOfflineOnlyToasts() throws Exception {
        Search_Listview list = downloaded();
        Start.network(false);
        select(list, R.id.Database_Update);
        assertEquals("Please Turn On WiFi or Mobile Data", ShadowToast.getTextOfLatestToast());
        // The reset makes sure the next check sees the toolbar item's toast, not the drawer
        // item's.
        ShadowToast.reset();
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.update_database, 0);
        assertEquals("Please Turn On WiFi or Mobile Data", ShadowToast.getTextOfLatestToast());
        // Offline, neither path starts an activity or finishes the list.
        assertNull(started(list));
        assertFalse(list.isFinishing());
    }

    @Test
    public void newerVersionInTheMessageAsksForTheUpdate() throws Exception {
        downloaded();
        // The download stored one message row, and the test expects a second launch to show the
        // update dialog from it.
        assertEquals(1, count("Message", "tMessageDB"));
        Search_Listview again = Robolectric.setupActivity(Search_Listview.class);
        assertEquals("Update App | Cancel", dialogTexts());
        click(R.id.buttonOk);
        assertEquals("market://details?id=ca.law.of.bangladesh", started(again).getDataString());
        click(R.id.CancelBtn);
        // Cancel closes the dialog without starting anything further.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promotedAppIsOfferedAfterFiveLaunches() throws Exception {
        downloaded();
        assertEquals(1, count("Info", "InfoDB"));
        // A launchCount of 5 makes the next launch offer the promoted app from the Info table.
        RuntimeEnvironment.getApplication().getSharedPreferences("appRater", 0).edit().putLong("launchCount", 5).commit();
        Search_Listview again = Robolectric.setupActivity(Search_Listview.class);
        assertTrue(dialogTexts().startsWith("Traffic Rules"));
        click(R.id.buttonOk);
        assertEquals("market://details?id=example.publisher.traffic", started(again).getDataString());
        // Accepting the offer opens that app's store page and resets launchCount to 0.
        assertEquals(0, again.getSharedPreferences("appRater", 0).getLong("launchCount", -1));
        empty("Message", "tMessageDB");
        again.getSharedPreferences("appRater", 0).edit().putLong("launchCount", 5).commit();
        Start.network(false);
        Robolectric.setupActivity(Search_Listview.class);
        // With no message row and no network, the same count of 5 shows no dialog.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeExiting() throws Exception {
        Search_Listview list = downloaded();
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // While the drawer is open, back only closes the drawer and no exit dialog appears.
        list.onBackPressed();
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        drawer.closeDrawer(GravityCompat.START, false);
        list.onBackPressed();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ExitConfirm).getVisibility());
        // The layout pass gives the buttons measured sizes and positions before they are checked.
        Start.layout();
        for (int button : new int[] {R.id.BtnYes, R.id.BtnRate, R.id.BtnNo}) {
            View shown = dialog().findViewById(button);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            // Each button must have a height and end within the dialog's decor view, so none is
            // cut off at the bottom.
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= dialog().getWindow().getDecorView().getHeight());
        }
        click(R.id.BtnRate);
        assertEquals("market://details?id=ca.law.of.bangladesh", started(list).getDataString());
        // No closes the dialog. A later back press followed by Yes finishes the activity.
        click(R.id.BtnNo);
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        list.onBackPressed();
        click(R.id.BtnYes);
        assertTrue(list.isFinishing());
    }
}
