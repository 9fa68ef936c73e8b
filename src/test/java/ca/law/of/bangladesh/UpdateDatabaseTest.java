/*
 * Tests the database-update screen in three cases: a normal download, no network, and server
 * answers that cannot be stored. Each case checks the row counts left in the Articles and MoreApps
 * tables, the last toast shown, and that the screen hands over to Search_Listview.
 */
package ca.law.of.bangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class UpdateDatabaseTest extends Hosted {

    @Test
    public void downloadsAgainThenOpensTheList() throws Exception {
        Update_Database update = Robolectric.setupActivity(Update_Database.class);
        assertTrue(dialogTexts().startsWith("Downloading Database"));
        // The counts and toast below hold only once settle has run the pending download to its
        // end.
        Start.settle();
        assertEquals(3, count("Articles", "articles"));
        assertEquals(2, count("MoreApps", "moreapps"));
        assertEquals("Update Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(Search_Listview.class.getName(), started(update).getComponent().getClassName());
    }

    @Test
    public void offlineToastsAndReturnsToTheList() {
        // The network is turned off before the activity is created, so its first check already
        // sees no connection.
        Start.network(false);
        Update_Database update = Robolectric.setupActivity(Update_Database.class);
        Start.settle();
        assertEquals("Please Turn On WiFi or Mobile Data", ShadowToast.getTextOfLatestToast());
        assertEquals(Search_Listview.class.getName(), started(update).getComponent().getClassName());
        assertTrue(update.isFinishing());
    }

    @Test
    public void answersThatCannotBeStoredKeepTheRowsThatWereThere() throws Exception {
        downloaded();
        // An empty folder has no rows file for any name, so the server answers {"success":0}; the
        // earlier rows must survive even this.
        System.setProperty("publisher.data", Files.createTempDirectory("no-rows").toString());
        assertUpdateKeepsTheRows("Update Completed");
        serveWithSecondRow("law_of_bangladesh.json", "Name", null);
        assertUpdateKeepsTheRows("Update Failed");
        serveWithSecondRow("law_of_bangladesh.json", "Mainidmanual", "");
        assertUpdateKeepsTheRows("Update Failed");
    }

    /**
     * Counts of 3 and 2 are the rows loaded by downloaded().
     */
    private static void assertUpdateKeepsTheRows(String toast) {
        Update_Database update = Robolectric.setupActivity(Update_Database.class);
        Start.settle();
        assertEquals(3, count("Articles", "articles"));
        assertEquals(2, count("MoreApps", "moreapps"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Search_Listview.class.getName(), started(update).getComponent().getClassName());
    }
}
