/*
 * Shows the app name, the installed version name and a stored developer name. The version comes
 * from the package manager's entry for this app. The developer name comes from the first row of
 * tMessageDB in the Message database. If that table is missing or empty, the developer field keeps
 * its layout text.
 */
package ca.law.of.bangladesh;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About_Developer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_developer);
        ((TextView) findViewById(R.id.About_AppName)).setText(R.string.app_name);
        // If NameNotFoundException is thrown, the stack trace is printed and the version field
        // keeps its layout text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.About_Version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The developer name that Search_Listview's MessageTask stored.
        try {
            // openOrCreateDatabase creates an empty database when none exists, so the table may be
            // absent. The catch below then lets the screen open anyway.
            Cursor cursor = openOrCreateDatabase("Message", Context.MODE_PRIVATE, null)
                    .rawQuery("SELECT developer_name FROM tMessageDB", null);
            if (cursor.moveToFirst()) {
                ((TextView) findViewById(R.id.About_Developer)).setText(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception ignored) {
        }
    }
}
