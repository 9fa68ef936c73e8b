/*
 * Runs the app's start screen: it plays a splash animation, opens the local SQLite databases, and
 * decides whether to download the law articles, offer to refresh them, or go straight to the
 * Search_Listview screen. When the articles table is empty and a Wi-Fi or mobile network is
 * connected, the download starts at once; with no such network, a dialog that cannot be cancelled
 * asks the user to turn on data or close the app. When articles exist, launch counters in the
 * "appRater" preferences decide whether to prompt for an update. Both download tasks POST one form
 * field, parse a JSON reply with a "success" flag and a "details" array, and replace their table's
 * rows inside one transaction. ArticlesDownloadTask ends by dismissing the shared progress dialog
 * and opening the list; MoreAppsDownloadTask only refreshes its table in the background.
 */
package ca.law.of.bangladesh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen that owns the three database handles used by its two inner download tasks. Those
 * tasks are non-static inner classes, so they write through this activity's fields.
 */
public class Main_Activity extends AppCompatActivity {
    /**
     * Shared by onCreate or the update button, the progress ticker thread and
     * ArticlesDownloadTask.onPostExecute. The task is started just before this field is assigned.
     * That is still in order, because onPostExecute is posted to the main thread, and the main
     * thread is still inside onCreate or the click handler until the assignment is done.
     */
    ProgressDialog progressDialog;
    /**
     * All three are opened in onCreate before any task starts. Only articles and moreapps get a
     * table created here; savesDb is opened but not written in this class.
     */
    SQLiteDatabase articlesDb, savesDb, moreAppsDb;
    SharedPreferences prefs;
    /**
     * Returns true when any entry reported by the ConnectivityManager is of type WIFI or MOBILE
     * and connected. Other network types are not counted, and an empty array gives false.
     */
    private boolean isNetworkConnected() {
        boolean connected = false, wifi = false, mobile = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        // Each entry is checked for both type names. One connected match is enough, so the flags
        // are only ever set to true and never cleared.
        for(NetworkInfo ni : allNetworkInfo){
            if(ni.getTypeName().equalsIgnoreCase("WIFI")){
                if((ni.isConnected()))
                    wifi = true;
            }
            if(ni.getTypeName().equalsIgnoreCase("MOBILE")){
                if((ni.isConnected()))
                    mobile = true;
            }

        }
        if (wifi == true || mobile == true){
            connected = true;
        }
        return connected;
    }
    /**
     * Reports whether the articles table has no rows, by checking only whether the cursor can move
     * to a first row. Any exception, for example a query failure, leaves the default of true, so
     * the caller treats the data as missing and offers a download.
     */
    public boolean isArticlesEmpty() {
        boolean empty = true;
        try {
            String query = "SELECT * FROM articles";
            Cursor cursor = articlesDb.rawQuery(query, null);
            if (cursor != null) {
                // moveToFirst is false for an empty result. One row is enough to mark the table as
                // filled, so no row is read.
                if (cursor.moveToFirst()) {
                    empty = false;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return empty;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The zoom animation runs on the splash image while the rest of onCreate sets up data and
        // chooses the next screen.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        ImageView imageView = findViewById(R.id.splashscreen);
        imageView.startAnimation(animation);
        // The edit() and getString() results are discarded, so these two lines have no effect.
        prefs = getApplicationContext().getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        prefs.edit();
        prefs.getString("State", null);
        // The articles table holds one row per server entry. It has English titles, short texts
        // and images for a main part, five sub parts and a final part, plus contact fields, six
        // integer sort keys, Bangla title and text columns (the bd columns) and one description
        // per part.
        articlesDb = openOrCreateDatabase("Articles", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps the rows from earlier runs, and isArticlesEmpty depends on that.
        // Changing this column list also requires changing the INSERT in ArticlesDownloadTask,
        // which names the same columns.
        articlesDb.execSQL("CREATE TABLE IF NOT EXISTS articles(" +
                "id INTEGER PRIMARY KEY, maintitle TEXT, subonetitle TEXT, subtwotitle TEXT, subonesh TEXT, " +
                "subtwosh TEXT, sectionheader TEXT, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, " +
                "mainimage TEXT, suboneimage TEXT, subtwoimage TEXT, finalimage TEXT, mainsh TEXT, " +
                "subthreetitle TEXT, subthreeimage TEXT, subthreesh TEXT," +
                "subfourtitle TEXT," +
                "subfourimage TEXT, subfoursh TEXT, subfivetitle TEXT, subfiveimage TEXT, subfivesh TEXT," +
                " mainsort INTEGER, subonesort INTEGER, subtwosort INTEGER, subthreesort INTEGER, " +
                "subfoursort INTEGER, subfivesort INTEGER," +
                " mainbdtt TEXT, mainbdsh TEXT, onebdtt TEXT, onebdsh TEXT, twobdtt TEXT, twobdsh TEXT," +
                " threebdtt TEXT, threebdsh TEXT, fourbdtt TEXT, fourbdsh TEXT, fivebdtt TEXT," +
                " fivebdsh TEXT, namebd TEXT,finalbdsh TEXT," +
                " maindes TEXT, onedes TEXT, twodes TEXT, threedes TEXT, fourdes TEXT, fivedes TEXT," +
                " finaldes TEXT)");
        savesDb = openOrCreateDatabase("Saves",Context.MODE_PRIVATE,null);
        moreAppsDb = openOrCreateDatabase("MoreApps",Context.MODE_PRIVATE,null);
        // moreapps keeps a name, image, link, description and an integer manualid for each entry
        // that MoreAppsDownloadTask receives.
        moreAppsDb.execSQL("CREATE TABLE IF NOT EXISTS moreapps(" +
                "id INTEGER PRIMARY KEY, name TEXT, image TEXT, link TEXT, des TEXT, manualid INTEGER)"
        );
        // First run, or a table emptied earlier: the app has no content to show, so it either
        // downloads now or blocks on a dialog. No timed jump to the list happens in this branch.
        if(isArticlesEmpty()){
            if(isNetworkConnected() == true){
                // The raw AsyncTask type is used, so the String array is passed as the varargs
                // parameter and becomes strings in doInBackground.
                AsyncTask articlesDownloadTask = new ArticlesDownloadTask();
                String[] phpUrl = {"https://apps.example/AndroidApps/law_of_bangladesh.php"};
                try{
                    articlesDownloadTask.execute(phpUrl);
                }catch (Exception e){}
                // The dialog is built after execute returns. onPostExecute cannot run before this
                // method finishes, so the dismiss there always finds this dialog.
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so the only way out of the dialog is the dismiss in
                // ArticlesDownloadTask.onPostExecute.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The bar is not tied to real download progress. This thread sleeps 1.3 seconds,
                // then asks the handler to add one step, and repeats until the bar's progress
                // reaches its maximum or the task finishes first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getProgress and getMax are read from this worker thread. The
                            // increments themselves happen on the main thread through the handler.
                            while (progressDialog.getProgress() < progressDialog.getMax()) {
                                Thread.sleep(1300L);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog.getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    // handler for the background updating
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The handler is a field of the anonymous Runnable, so it is created
                            // when the Runnable is constructed on the main thread. Because of
                            // that, this increment runs on the main thread, where views may be
                            // changed.
                            progressDialog.incrementProgressBy(1);
                        }
                    };
                }).start();
            }
            else{
                // Offline first run: nothing can be shown without data, so a blocking dialog
                // offers the system settings or closing the app.
                Toast.makeText(getApplicationContext(),"Please Turn On Mobile Data or WIFI",Toast.LENGTH_SHORT).show();
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Inflated with a null root because the view is handed to the AlertDialog builder,
                // which supplies the parent.
                View promptView = layoutInflater.inflate(R.layout.database_dialog, null, false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setView(promptView);
                final AlertDialog alertD = alertDialogBuilder.create();
                alertD.show();
                // Set after show(); the dialog still ignores back presses from then on, which
                // leaves the two buttons as the only way out.
                alertD.setCancelable(false);
                TextView textView = promptView.findViewById(R.id.Database_AppName);
                // The app name is shown bold and underlined through HTML markup passed to
                // Html.fromHtml.
                textView.setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));
                textView= promptView.findViewById(R.id.Starting_Notice);
                // The notice body is fixed HTML text with br tags for line breaks, rendered by
                // Html.fromHtml.
                textView.setText(Html.fromHtml("\u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u09b8\u09ae\u09df \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8\u09c7\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8 \u09b9\u09ac\u09c7\u0964 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u0986\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8\u09c7\u09b0 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8 \u09a8\u09c7\u0987\u0964" +
                        " <br>\u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u09a4\u09a5\u09cd\u09af\u0997\u09c1\u09b2\u09cb \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u098f \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7\u0964 \u09a1\u09be\u0989\u09a8\u09b2\u09c7\u09be\u09a1 \u09b6\u09c7\u09b7\u09c7 \u0986\u09aa\u09a8\u09bf \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u099b\u09be\u09dc\u09be\u0987 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964<br><br>\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u098f\u09b0 \u09a1\u09be\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09ac\u09a8\u09cd\u09a7 \u0986\u099b\u09c7\u0964" +
                        " \u09a6\u09df\u09be\u0995\u09b0\u09c7 \u09a1\u09be\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09c7 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u0993\u09aa\u09c7\u09a8 \u0995\u09b0\u09c1\u09a8\u0964"));
                Button OpenInternet = promptView.findViewById(R.id.Open_Internet);
                Button CloseApp = promptView.findViewById(R.id.Close_App);
                OpenInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the general system settings screen. Nothing here runs the check
                        // again on return, so the dialog stays up until the app is started again.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));

                    }
                });
                CloseApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing the activity without data ends this launch; the next launch
                        // repeats the empty-table check.
                        finish();
                    }
                });
            }

        }else{
            // From here on, articles exist. The "appRater" preferences count launches and store
            // the time of the first launch to decide when to offer a database update.
            SharedPreferences preferences = getSharedPreferences("appRater", Context.MODE_PRIVATE);
            // When dontShowAgain is true, onCreate ends here. The counters below are not touched
            // and the more-apps refresh at the end is not started.
            if (preferences.getBoolean("dontShowAgain", false)) {
                return ;
            }
            SharedPreferences.Editor editor = preferences.edit();
            // Increment launch counter
            long launchCount = preferences.getLong("launchCount", 0) + 1;
            // Staged in the editor only; it is written by the apply() after the branches, or reset
            // by a button handler.
            editor.putLong("launchCount", launchCount);
            // Get date of first launch
            Long dateFirstLaunch = preferences.getLong("dateFirstLaunch", 0);
            // Zero means no start time is stored yet, on the first launch or after a reset by one
            // of the buttons or the offline branch, so the current time becomes the new start.
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", dateFirstLaunch);
            }
            // Example: on the first launch with data the count goes from 0 to 1, so the list opens
            // after one second. From the second launch on, the seven-day check decides.
            if (launchCount >= 2) {
                // The sum is int arithmetic: 7*24*60*60*1000 = 604,800,000 ms, which fits in an
                // int, so there is no overflow before it is added to the long. The prompt appears
                // only once seven days have passed since dateFirstLaunch.
                if (System.currentTimeMillis() >= dateFirstLaunch + (7 * 24 * 60 * 60 * 1000)) {
                    // The update prompt is shown only when a download can run; offline, the else
                    // branch below resets the counters and opens the list.
                    if (isNetworkConnected() == true) {
                        final ViewGroup parent = findViewById(android.R.id.content);
                        // Inflated against the content view with attachToRoot false, so the layout
                        // params are resolved without adding the view there; the builder attaches
                        // it.
                        View promptView = LayoutInflater.from(this).inflate(R.layout.database_update_dialog, parent, false);
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                        alertBuilder.setView(promptView);
                        final AlertDialog alertD = alertBuilder.create();
                        alertD.show();
                        alertD.setCancelable(false);
                        Button okButton = promptView.findViewById(R.id.buttonOk);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Accepting runs the same download and progress bar as the
                                // first-run path. ArticlesDownloadTask.onPostExecute then
                                // dismisses the bar and opens the list.
                                AsyncTask articlesDownloadTask = new ArticlesDownloadTask();
                                String[] phpUrl = {"https://apps.example/AndroidApps/law_of_bangladesh.php"};

                                try{
                                    articlesDownloadTask.execute(phpUrl);
                                }catch (Exception e){}
                                progressDialog = new ProgressDialog(Main_Activity.this);
                                progressDialog.setTitle("Updating Database");
                                progressDialog.setIcon(R.drawable.ic_launcher);
                                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                                progressDialog.setIndeterminate(false);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            while (progressDialog.getProgress() < progressDialog.getMax()) {
                                                Thread.sleep(1300L);
                                                handler.sendMessage(handler.obtainMessage());
                                                if (progressDialog.getProgress() > progressDialog.getMax()) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(getApplicationContext(), "Database Update Complete", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    // handler for the background updating
                                    Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            progressDialog.incrementProgressBy(1);
                                        }
                                    };
                                }).start();
                                // The prompt is closed at once; the progress dialog shown above
                                // stays up.
                                alertD.dismiss();
                                // Zeroing both counters starts the cycle over. The next launch
                                // sets a new first-launch time and counts from 1, so the next
                                // prompt comes after at least two launches and seven more days.
                                editor.putLong("launchCount", 0);
                                editor.putLong("dateFirstLaunch", 0);
                                editor.apply();
                            }
                        });
                        Button cancelButton = promptView.findViewById(R.id.CancelBtn);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Declining opens the list with the stored articles and resets the
                                // counters the same way, so the prompt comes back after the next
                                // seven-day cycle.
                                alertD.dismiss();
                                Intent intent = new Intent(Main_Activity.this,Search_Listview.class);
                                startActivity(intent);
                                finish();
                                editor.putLong("launchCount", 0);
                                editor.putLong("dateFirstLaunch", 0);
                                editor.apply();
                            }
                        });
                    }else{
                        // Without a network the prompt is skipped, and the counters are reset so
                        // that the wait starts over; the list opens with its stored rows.
                        editor.putLong("launchCount", 0);
                        // Staged alongside launchCount and written by the apply() on the next
                        // line.
                        editor.putLong("dateFirstLaunch", 0);
                        editor.apply();
                        startActivity(new Intent(Main_Activity.this,Search_Listview.class));
                        finish();
                    }

                    }else{
                    // Enough launches but under seven days: the list opens after a one-second
                    // delay, which leaves time for the splash animation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Main_Activity.this,Search_Listview.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }
            }else{

                // Only one launch counted so far: same one-second delay before opening the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Main_Activity.this,Search_Listview.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);

            }
            // Writes the new launch count and any first-launch time. A button pressed later stages
            // and applies its own values over these.
            editor.apply();
        }
        // This runs on every path that reaches here, including first-run downloads and the prompt.
        // It refreshes the moreapps table in the background and nothing waits for it.
        if(isNetworkConnected() == true){
            AsyncTask moreAppsDownloadTask = new MoreAppsDownloadTask();
            String[] phpUrl = {"https://apps.example/AndroidApps/more_apps.php"};
            try{
                moreAppsDownloadTask.execute(phpUrl);
            }catch (Exception e){}
        }

    }
    /**
     * Downloads all articles and rewrites the articles table off the main thread. doInBackground
     * returns the raw reply, or null on a parse or I/O failure; onPostExecute then reports the
     * result, closes the progress dialog and moves to the list.
     */
    public class ArticlesDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            // Stays null unless the whole reply is read. It is set back to null when parsing
            // fails, and onPostExecute treats null as failure.
            String full = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // The request is a POST whose body is the form-encoded query built below, sent
                // before the reply is read.
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // Builds a single form field, admin, through Uri.Builder, so getEncodedQuery
                // yields the URL-encoded "admin=value" string written as the request body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String parameters = builder.build().getEncodedQuery();

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(parameters);
                writer.flush();
                writer.close();
                outputStream.close();
                urlConnection.connect();
                Log.d("TAG","Started");
                // Reading the input stream waits for the response. readLine drops line
                // terminators, so the lines are joined without newlines, which JSON parsing does
                // not need.
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while((line = reader.readLine())!=null){
                    stringBuilder.append(line);
                }
                full = stringBuilder.toString();
                reader.close();
                urlConnection.disconnect();
                Log.d("TAG","Download completed");
                JSONObject jsonObject, json;
                String Maintitle,MaintitleBangla,Mainshbangla,Subonetitle,SubonetitleBangla,Suboneshbangla,Subonesh,
                        Subtwotitle,SubtwotitleBangla,Subtwoshbangla,Subtwosh,Subthreetitle,Subthreetitlebangla,Subthreeimage,
                        Subthreeshbangla,Subthreesh,Subfourtitle,Subfourtitlebangla,Subfourimage,Subfourshbangla,Subfoursh,
                        Subfivetitle,Subfivetitlebangla,Subfiveimage,Subfiveshbangla,Subfivesh,Sectionheader,Name,Mobone,Telephone,Fax,
                        Email,Mainimage,Suboneimage,Subtwoimage,Finalimage,Mainsh,Mainidmanual,Suboneidmanual,Subtwoidmanual,
                        Subthreeidmanual,Subfouridmanual,Subfiveidmanual,Namebangla,Sectionheaderbangla, Maindescription, Subonedescription,
                        Subtwodescription,Subthreedescription,Subfourdescription,Subfivedescription,FinalDescription;
                JSONArray json_array;
                // The transaction is opened before parsing, so the delete and every insert below
                // commit together or not at all.
                articlesDb.beginTransaction();
                try{
                    json = new JSONObject(full);
                    // The reply must be an object with an int "success". Any value other than 1
                    // skips the delete, so nothing is marked successful and the table keeps its
                    // rows, while full stays non-null.
                    if(json.getInt("success")==1) {
                        json_array = json.getJSONArray("details");
                        // The existing rows are deleted only after the server reports success, and
                        // in one transaction with the new rows, so a failed request or a parse
                        // error anywhere in the reply leaves the previous data in place.
                        articlesDb.execSQL("DELETE FROM articles");
                        int count = 0;
                        // One row per array element, in array order. An empty array still deletes
                        // the old rows and commits an empty table.
                        while(count < json_array.length()) {

                            jsonObject = json_array.getJSONObject(count);
                            // getString throws JSONException when a key is missing, which abandons
                            // the whole transaction; a non-string value is returned as its string
                            // form.
                            Maintitle = jsonObject.getString("Maintitle");
                            MaintitleBangla = jsonObject.getString("MaintitleBangla");
                            Mainshbangla = jsonObject.getString("Mainshbangla");
                            Subonetitle = jsonObject.getString("Subonetitle");
                            SubonetitleBangla = jsonObject.getString("SubonetitleBangla");
                            Suboneshbangla = jsonObject.getString("Suboneshbangla");
                            Subonesh = jsonObject.getString("Subonesh");
                            Subtwotitle = jsonObject.getString("Subtwotitle");
                            SubtwotitleBangla = jsonObject.getString("SubtwotitleBangla");
                            Subtwoshbangla = jsonObject.getString("Subtwoshbangla");
                            Subtwosh = jsonObject.getString("Subtwosh");
                            Subthreetitle = jsonObject.getString("Subthreetitle");
                            Subthreeimage = jsonObject.getString("Subthreeimage");
                            Subthreesh = jsonObject.getString("Subthreesh");
                            Subthreetitlebangla = jsonObject.getString("Subthreetitlebangla");
                            Subthreeshbangla = jsonObject.getString("Subthreeshbangla");
                            Subfourtitle = jsonObject.getString("Subfourtitle");
                            Subfourimage = jsonObject.getString("Subfourimage");
                            Subfoursh = jsonObject.getString("Subfoursh");
                            Subfourtitlebangla = jsonObject.getString("Subfourtitlebangla");
                            Subfourshbangla = jsonObject.getString("Subfourshbangla");
                            Subfivetitle = jsonObject.getString("Subfivetitle");
                            Subfiveimage = jsonObject.getString("Subfiveimage");
                            Subfivesh = jsonObject.getString("Subfivesh");
                            Subfivetitlebangla = jsonObject.getString("Subfivetitlebangla");
                            Subfiveshbangla = jsonObject.getString("Subfiveshbangla");
                            Sectionheader = jsonObject.getString("Sectionheader");
                            Name = jsonObject.getString("Name");
                            Mobone = jsonObject.getString("Mobone");
                            Telephone = jsonObject.getString("Telephone");
                            Fax = jsonObject.getString("Fax");
                            Email = jsonObject.getString("Email");
                            Mainimage = jsonObject.getString("Mainimage");
                            Suboneimage = jsonObject.getString("Suboneimage");
                            Subtwoimage = jsonObject.getString("Subtwoimage");
                            Finalimage = jsonObject.getString("Finalimage");
                            Mainsh = jsonObject.getString("Mainsh");
                            Namebangla = jsonObject.getString("Namebangla");
                            Sectionheaderbangla = jsonObject.getString("Sectionheaderbangla");
                            Maindescription = jsonObject.getString("Maindescription");
                            Subonedescription = jsonObject.getString("Subonedescription");
                            Subtwodescription = jsonObject.getString("Subtwodescription");
                            Subthreedescription = jsonObject.getString("Subthreedescription");
                            Subfourdescription = jsonObject.getString("Subfourdescription");
                            Subfivedescription = jsonObject.getString("Subfivedescription");
                            FinalDescription = jsonObject.getString("FinalDescription");

                            // These six values become the integer sort columns; they may arrive as
                            // JSON strings or numbers, since getString returns either as text.
                            Mainidmanual = jsonObject.getString("Mainidmanual");
                            Suboneidmanual = jsonObject.getString("Suboneidmanual");
                            Subtwoidmanual = jsonObject.getString("Subtwoidmanual");
                            Subthreeidmanual = jsonObject.getString("Subthreeidmanual");
                            Subfouridmanual = jsonObject.getString("Subfouridmanual");
                            Subfiveidmanual = jsonObject.getString("Subfiveidmanual");

                            // The manual ids arrive as JSON strings and are parsed into the sort
                            // columns. A non-numeric value throws NumberFormatException, which is
                            // caught with JSONException below.
                            Long mainsort = Long.valueOf(Mainidmanual);
                            Long onesort = Long.valueOf(Suboneidmanual);
                            Long twosort = Long.valueOf(Subtwoidmanual);
                            Long threesort = Long.valueOf(Subthreeidmanual);
                            Long foursort = Long.valueOf(Subfouridmanual);
                            Long fivesort = Long.valueOf(Subfiveidmanual);
                            Log.d("TAG","Json Read completed");
                            Log.d("TAG","Save started");
                            // 52 named columns and 52 placeholders. The bind index of each value
                            // must match its column's position in this list.
                            String sql = "INSERT INTO articles (maintitle,subonetitle,subtwotitle,subonesh,subtwosh,sectionheader,name,mobone,telephone,email," +
                                    "fax,mainimage,suboneimage,subtwoimage,finalimage,mainsh,subthreetitle,subthreeimage,subthreesh,subfourtitle," +
                                    "subfourimage,subfoursh,subfivetitle,subfiveimage,subfivesh,mainsort,subonesort,subtwosort,subthreesort,subfoursort," +
                                    "subfivesort,mainbdtt,mainbdsh,onebdtt,onebdsh,twobdtt,twobdsh,threebdtt,threebdsh,fourbdtt,fourbdsh,fivebdtt,fivebdsh," +
                                    "namebd,finalbdsh,maindes,onedes,twodes,threedes,fourdes,fivedes,finaldes) " +
                                    "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            // The statement is recompiled for every row and closed after it runs.
                            SQLiteStatement statement = articlesDb.compileStatement(sql);
                            // Positions 1 to 25 are the English text and image columns in the
                            // order listed in the INSERT.
                            statement.bindString(1, Maintitle);
                            statement.bindString(2, Subonetitle);
                            statement.bindString(3, Subtwotitle);
                            statement.bindString(4, Subonesh);
                            statement.bindString(5, Subtwosh);
                            statement.bindString(6, Sectionheader);
                            statement.bindString(7, Name);
                            statement.bindString(8, Mobone);
                            statement.bindString(9, Telephone);
                            statement.bindString(10, Email);
                            statement.bindString(11, Fax);
                            statement.bindString(12, Mainimage);
                            statement.bindString(13, Suboneimage);
                            statement.bindString(14, Subtwoimage);
                            statement.bindString(15, Finalimage);
                            statement.bindString(16, Mainsh);
                            statement.bindString(17, Subthreetitle);
                            statement.bindString(18, Subthreeimage);
                            statement.bindString(19, Subthreesh);
                            statement.bindString(20, Subfourtitle);
                            statement.bindString(21, Subfourimage);
                            statement.bindString(22, Subfoursh);
                            statement.bindString(23, Subfivetitle);
                            statement.bindString(24, Subfiveimage);
                            statement.bindString(25, Subfivesh);
                            // Positions 26 to 31 carry the six parsed sort keys; bindLong unboxes
                            // each Long.
                            statement.bindLong(26, mainsort);
                            statement.bindLong(27, onesort);
                            statement.bindLong(28, twosort);
                            statement.bindLong(29, threesort);
                            statement.bindLong(30, foursort);
                            statement.bindLong(31, fivesort);
                            // Positions 32 to 43 put the Bangla title and text of each part into
                            // the matching bdtt and bdsh columns.
                            statement.bindString(32, MaintitleBangla);
                            statement.bindString(33, Mainshbangla);
                            statement.bindString(34, SubonetitleBangla);
                            statement.bindString(35, Suboneshbangla);
                            statement.bindString(36, SubtwotitleBangla);
                            statement.bindString(37, Subtwoshbangla);
                            statement.bindString(38, Subthreetitlebangla);
                            statement.bindString(39, Subthreeshbangla);
                            statement.bindString(40, Subfourtitlebangla);
                            statement.bindString(41, Subfourshbangla);
                            statement.bindString(42, Subfivetitlebangla);
                            statement.bindString(43, Subfiveshbangla);
                            statement.bindString(44, Namebangla);
                            // Sectionheaderbangla is stored in the finalbdsh column, which is
                            // where the list of columns puts position 45.
                            statement.bindString(45,Sectionheaderbangla);
                            // Positions 46 to 52 hold the descriptions for the main, five sub and
                            // final parts, in that order.
                            statement.bindString(46,Maindescription);
                            statement.bindString(47,Subonedescription);
                            statement.bindString(48,Subtwodescription);
                            statement.bindString(49,Subthreedescription);
                            statement.bindString(50,Subfourdescription);
                            statement.bindString(51,Subfivedescription);
                            statement.bindString(52,FinalDescription);
                            statement.execute();
                            statement.close();
                            Log.d("TAG","Save completed");
                            count++;
                        }
                        // Reached only when every element was inserted, so the commit in
                        // endTransaction keeps all new rows together.
                        articlesDb.setTransactionSuccessful();
                    }
                }catch (JSONException | NumberFormatException e){
                    // A parse failure in any element marks the result as failed. The transaction
                    // was not marked successful, so the delete and the earlier inserts are rolled
                    // back.
                    full = null;
                }finally {
                    // Runs on success and failure alike: it commits when setTransactionSuccessful
                    // was called and rolls back otherwise.
                    articlesDb.endTransaction();
                }
            } catch (IOException e) {
                // Also covers a malformed URL and errors while reading or writing the stream; the
                // database is not touched on this path when the request itself fails.
                full = null;
            }
            return full;
        }
        @Override
        protected void onPostExecute(String full) {
            super.onPostExecute(full);
            // Runs on the main thread after doInBackground. The progress dialog was set before
            // this callback could run.
            progressDialog.dismiss();
            // Only a null result counts as failure; a reply whose success flag is not 1 still
            // shows "Update Completed".
            Toast.makeText(Main_Activity.this, full != null ? "Update Completed" : "Update Failed", Toast.LENGTH_SHORT).show();
            // The list opens whether or not the update worked, showing whatever rows the articles
            // table now holds.
            Intent intent = new Intent(Main_Activity.this,Search_Listview.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Refreshes the moreapps table in the background with the same request and transaction pattern
     * as ArticlesDownloadTask, using five fields per entry.
     */
    public class MoreAppsDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            String full = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String parameters = builder.build().getEncodedQuery();

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(parameters);
                writer.flush();
                writer.close();
                outputStream.close();
                urlConnection.connect();
                Log.d("TAG","Started");
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while((line = reader.readLine())!=null){
                    stringBuilder.append(line);
                }
                full = stringBuilder.toString();
                reader.close();
                urlConnection.disconnect();
                Log.d("TAG","Download completed");
                JSONObject jsonObject=null;
                JSONObject json=null;
                JSONArray jsonArray;
                String Name,AppDescription,Image,Link,IdManual;
                // The transaction covers the delete and all inserts, so a bad element in the reply
                // leaves the previous rows in place.
                moreAppsDb.beginTransaction();
                try{
                     json = new JSONObject(full);
                    if(json.getInt("success")==1) {
                        jsonArray = json.getJSONArray("details");
                        // Old rows are removed only after the reply is parsed and its success flag
                        // is 1.
                        moreAppsDb.execSQL("DELETE FROM moreapps");
                        int count = 0;
                        // An empty array is a valid reply that should leave the table empty, so
                        // the delete is committed at once.
                        if(jsonArray.length() < 1) {
                            moreAppsDb.setTransactionSuccessful();
                            // Returning from inside the try still runs the finally block, whose
                            // endTransaction commits the delete marked successful just above.
                            return full;
                        }
                        while(count < jsonArray.length()) {

                            jsonObject = jsonArray.getJSONObject(count);
                            Name = jsonObject.getString("Name");
                            AppDescription = jsonObject.getString("AppDescription");
                            Image = jsonObject.getString("Image");
                            Link = jsonObject.getString("Link");
                            IdManual = jsonObject.getString("IdManual");
                            // The value arrives as a string. A non-numeric value throws
                            // NumberFormatException, which is caught with JSONException below and
                            // leaves the previous rows in place.
                            Long manualid = Long.valueOf(IdManual);
                            Log.d("TAG","Json Read completed");
                            Log.d("TAG","Save started");
                            String sql = "INSERT INTO moreapps (name,image,link,des,manualid) VALUES (?,?,?,?,?)";
                            // Compiled for each row and closed after it runs, so no statement
                            // stays open after the loop.
                            SQLiteStatement statement = moreAppsDb.compileStatement(sql);
                            statement.bindString(1, Name);
                            statement.bindString(2, Image);
                            statement.bindString(3, Link);
                            statement.bindString(4, AppDescription);
                            statement.bindLong(5, manualid);
                            statement.execute();
                            statement.close();
                            Log.d("TAG","Save completed");
                            count++;
                        }
                        // Commits the delete together with every inserted row once the loop has
                        // finished without error.
                        moreAppsDb.setTransactionSuccessful();
                    }
                }catch (JSONException | NumberFormatException e){
                }finally {
                    // Commits or rolls back depending on whether setTransactionSuccessful was
                    // reached; on a parse error, full still holds the raw reply.
                    moreAppsDb.endTransaction();
                }
            } catch (IOException e) {
                // A failed request leaves the moreapps table untouched.
                full = null;
            }
            return full;
        }
        /**
         * Nothing waits on this task or shows its result; the refreshed rows are read later from
         * the moreapps table.
         */
        @Override
        protected void onPostExecute(String full) {
            super.onPostExecute(full);

        }

    }
}
