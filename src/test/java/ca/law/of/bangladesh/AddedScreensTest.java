/*
 * Checks the screens that the list's drawer and fab lead to. It covers the favourites screen
 * before and after a row is added to the Saves database. It covers the more-apps screen and its
 * store link when the served developer name is empty or the message table has been emptied. It
 * checks the about screen's version and developer text. Each test starts from downloaded(), a
 * first launch that fills the databases from the served rows.
 */
package ca.law.of.bangladesh;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import ca.law.of.bangladesh.apps.MoreApps_Listview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

public class AddedScreensTest extends Hosted {

    @Test
    public void favouritesListTheSavedArticles() throws Exception {
        Search_Listview list = downloaded();
        pick(list, R.id.nav_Favorite);
        // The first visit creates the saves table through SavesDatabase, so the insert below finds
        // the table. On this visit the list has no rows.
        assertEquals(Collections.emptyList(), rows(Start.follow(list), R.id.Favourite_ListView));
        SQLiteDatabase saves = RuntimeEnvironment.getApplication().openOrCreateDatabase("Saves", 0, null);
        saves.execSQL("INSERT INTO saves (name, sectionheader) VALUES (?, ?)", new Object[]{"The Penal Code, 1860", "Act No. XLV of 1860"});
        // A new pick starts a new activity, which reads the table again. Its one row reads as
        // "name | section header", the form in which Start.texts joins the two views.
        pick(list, R.id.nav_Favorite);
        assertEquals(Collections.singletonList("The Penal Code, 1860 | Act No. XLV of 1860"),
                rows(Start.follow(list), R.id.Favourite_ListView));
    }

    @Test
    public void moreAppsOpenWhenTheDeveloperNameIsEmptyOrUnknownAndATapOpensTheStore() throws Exception {
        // Serves the sample article and app rows, but a message row whose Developer_Name is empty.
        // Hosted puts the publisher.data property back after the test.
        Path rows = Files.createTempDirectory("rows");
        for (String endpoint : new String[]{"law_of_bangladesh.json", "more_apps.json"}) {
            Files.copy(Paths.get("stubs/data", endpoint), rows.resolve(endpoint));
        }
        Files.writeString(rows.resolve("Message.json"), "[{\"Developer_Name\": \"\", \"Welcome_Message\": \"\", \"Demo\": \"\","
                + " \"Law_of_Bangladesh\": \"1\", \"Law_of_Bangladesh_link\": \"\"}]");
        System.setProperty("publisher.data", rows.toString());
        Search_Listview list = downloaded();
        // With an empty developer name, the fab starts MoreApps_Listview instead of the store
        // search that the sample rows lead to.
        list.findViewById(R.id.fab).performClick();
        MoreApps_Listview moreApps = (MoreApps_Listview) Start.follow(list);
        assertEquals(Arrays.asList("Tax Guide | Income tax rates and forms.", "Traffic Rules | The road rules in one list."),
                rows(moreApps, R.id.MoreApps_ListView));
        ((ListView) moreApps.findViewById(R.id.MoreApps_ListView)).performItemClick(null, 0, 0);
        assertEquals("market://details?id=example.publisher.tax", started(moreApps).getDataString());
        assertEquals(MoreApps_Listview.class.getName(), select(list, R.id.Nav_More).getComponent().getClassName());
        // Emptying tMessageDB and going offline leaves no developer name anywhere, which is the
        // unknown case. Both the fab and the drawer item then open the in-app list.
        empty("Message", "tMessageDB");
        Start.network(false);
        Search_Listview unknown = Robolectric.setupActivity(Search_Listview.class);
        unknown.findViewById(R.id.fab).performClick();
        assertEquals(MoreApps_Listview.class.getName(), started(unknown).getComponent().getClassName());
        assertEquals(MoreApps_Listview.class.getName(), select(unknown, R.id.Nav_More).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppVersionAndDeveloper() throws Exception {
        Search_Listview list = downloaded();
        pick(list, R.id.Nav_About);
        // The expected text joins the app name, the version line and the developer name with " |
        // ", in layout order.
        assertEquals("Law List | Version 1.0 | Example Publisher",
                Start.texts(Start.follow(list).findViewById(android.R.id.content)));
    }
}
