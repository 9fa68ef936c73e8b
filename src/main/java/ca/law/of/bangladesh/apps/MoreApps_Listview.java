/*
 * Lists the apps stored in the MoreApps database, each row showing the name above the description,
 * and opens a tapped app's store page. The same cursor feeds both the adapter and the click
 * listener. A tap moves the cursor to that position and reads the link. It first tries the store
 * app's market URL and falls back to the store website when no activity handles that URL.
 */
package ca.law.of.bangladesh.apps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import ca.law.of.bangladesh.R;

// The apps that MoreAppsDownloadTask stored in the "moreapps" table, in manualid order.
public class MoreApps_Listview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreapps_listview);
        // SimpleCursorAdapter requires a column named _id, hence the alias. The column order puts
        // link at index 3, which is the index the listener reads.
        final Cursor cursor = openOrCreateDatabase("MoreApps", Context.MODE_PRIVATE, null)
                .rawQuery("SELECT id AS _id, name, des, link FROM moreapps ORDER BY manualid", null);
        ListView listView = findViewById(R.id.MoreApps_ListView);
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"name", "des"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position matches the cursor row because the adapter shows rows in
                // cursor order and the code adds no header views.
                cursor.moveToPosition(position);
                String link = cursor.getString(3);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                }
            }
        });
    }
}
