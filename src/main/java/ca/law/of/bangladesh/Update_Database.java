/*
 * Splash-screen activity that, when WiFi or mobile data is connected, downloads two JSON lists by
 * HTTP POST and replaces the rows of the local SQLite tables articles and moreapps with them.
 * onCreate opens or creates the databases and tables, starts ArticlesSyncTask, shows a
 * non-cancelable progress dialog driven by a timer thread, and then starts MoreAppsSyncTask. Each
 * task downloads, parses and writes in doInBackground, wrapping the delete and the inserts in one
 * transaction so a parse failure leaves the old rows in place. When the articles task ends, its
 * onPostExecute closes the dialog and opens Search_Listview; without a connection the activity
 * opens it at once.
 */
package ca.law.of.bangladesh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two sync tasks are non-static inner classes, so they read this activity's articlesDb,
 * moreAppsDb and progressDialog fields directly rather than receiving them as parameters.
 */
public class Update_Database extends AppCompatActivity {



    /**
     * Opened in onCreate before either task is executed, so the handles are ready when
     * doInBackground uses them on a worker thread.
     */
    SQLiteDatabase articlesDb;
    SQLiteDatabase moreAppsDb;
    /**
     * Only opened here; this class creates no table in it and never reads or writes it.
     */
    SQLiteDatabase savesDb;
    /**
     * Created and shown only on the connected path of onCreate; ArticlesSyncTask.onPostExecute
     * dismisses it.
     */
    ProgressDialog progressDialog;
    SharedPreferences prefs;




    // True when a WiFi or mobile network is connected
    private boolean isConnected() {
        // getAllNetworkInfo reports every network type the device knows; the loop below compares
        // only the type names WIFI and MOBILE, case-insensitively, so a device connected only
        // through some other type (for example ethernet) counts as offline here.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean wifi =false;
        boolean mobile = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobile = true;
        }

        // Either flag is enough; with WiFi disconnected and mobile connected the result is true.
        if (wifi||mobile)
            return true;

        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        ImageView imageView = findViewById(R.id.splashscreen);
        Animation zoom_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        imageView.startAnimation(zoom_out);

        // Private preferences file "Mypref"; the "State" key is read with null as the default when
        // it has never been written.
        prefs = getApplicationContext().getSharedPreferences("Mypref", MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();

        String myPref=prefs.getString("State",null);



        // CREATE TABLE IF NOT EXISTS keeps an existing table and its rows until a successful sync
        // replaces them. It also means that editing this column list does not change a table
        // already on the device. The id column is an INTEGER PRIMARY KEY, so SQLite assigns it on
        // insert; the six *sort columns are INTEGER and every other column is TEXT.
        articlesDb=openOrCreateDatabase("Articles", MODE_PRIVATE,null);
        articlesDb.execSQL("CREATE TABLE IF NOT EXISTS articles(id INTEGER PRIMARY KEY, " +
                "maintitle TEXT, " +
                "subonetitle TEXT, " +
                "subtwotitle TEXT, " +
                "subonesh TEXT, " +
                "subtwosh TEXT, " +
                "sectionheader TEXT, " +
                "name TEXT, " +
                "mobone TEXT, " +
                "telephone TEXT, " +
                "email TEXT, " +
                "fax TEXT, " +
                "mainimage TEXT, " +
                "suboneimage TEXT, " +
                "subtwoimage TEXT, " +
                "finalimage TEXT, " +
                "mainsh TEXT, " +
                "subthreetitle TEXT, " +
                "subthreeimage TEXT, "+
                "subthreesh TEXT,"+
                "subfourtitle TEXT,"+
                "subfourimage TEXT, "+
                "subfoursh TEXT, "+
                "subfivetitle TEXT, "+
                "subfiveimage TEXT, "+
                "subfivesh TEXT, "+
                "mainsort INTEGER, "+
                "subonesort INTEGER, "+
                "subtwosort INTEGER, "+
                "subthreesort INTEGER, "+
                "subfoursort INTEGER, "+
                "subfivesort INTEGER, "+
                "mainbdtt TEXT, "+
                "mainbdsh TEXT, "+
                "onebdtt TEXT, "+
                "onebdsh TEXT, "+
                "twobdtt TEXT, "+
                "twobdsh TEXT, "+
                "threebdtt TEXT, "+
                "threebdsh TEXT, "+
                "fourbdtt TEXT, "+
                "fourbdsh TEXT, "+
                "fivebdtt TEXT, "+
                "fivebdsh TEXT, "+
                "namebd TEXT," +
                "finalbdsh TEXT, " +
                "maindes TEXT, "+
                "onedes TEXT, "+
                "twodes TEXT, "+
                "threedes TEXT, "+
                "fourdes TEXT, "+
                "fivedes TEXT, "+
                "finaldes TEXT)");


        savesDb=openOrCreateDatabase("Saves", MODE_PRIVATE,null);



        moreAppsDb=openOrCreateDatabase("MoreApps", MODE_PRIVATE,null);
        // Same pattern as articles: id is assigned by SQLite, and manualid holds the numeric
        // IdManual value from the server.
        moreAppsDb.execSQL("CREATE TABLE IF NOT EXISTS moreapps(id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "image TEXT, " +
                "link TEXT, " +
                "des TEXT, " +
                "manualid INTEGER)");


        // Connected path: the download starts first, so the dialog below is shown while
        // doInBackground is already running on a worker thread.
        if(isConnected()) {
            try {
                new ArticlesSyncTask().execute("http://lawapps.example/AndroidApps/law_of_bangladesh.php");
            } catch (Exception e) {
            }

        progressDialog = new ProgressDialog(Update_Database.this);
        progressDialog.setTitle("Downloading Database");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss the dialog with back or an outside touch; it stays until
        // ArticlesSyncTask.onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Advances the progress bar by one step every 1.3 seconds until it is full
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The progress shown measures elapsed time, not bytes received. With
                    // ProgressDialog's default maximum of 100 and one step every 1300 ms, the bar
                    // fills after about 100 × 1.3 = 130 seconds, unless the download finishes
                    // first and the dialog is dismissed.
                    while (progressDialog.getProgress() < progressDialog.getMax()) {
                        Thread.sleep(1300);
                        // The thread only posts an empty message; the Handler performs the
                        // increment, so the dialog is updated from the thread that owns the
                        // handler.
                        handler.sendMessage(handler.obtainMessage());
                        if (progressDialog.getProgress() > progressDialog.getMax()) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Database Update Complete", Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (Exception e) {

                }
            }

            // This field is initialised when the anonymous Runnable is constructed, which happens
            // inside onCreate on the main thread. The no-argument Handler constructor therefore
            // binds it to the main looper, and handleMessage runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    progressDialog.incrementProgressBy(1);
                }
            };
        });
        t.start();

    }

     else

     {
        // Offline path: no download is attempted and the user goes straight to the list screen.
        // The statements after this if/else still run; the second connectivity check then decides
        // whether the other download starts.
        Toast.makeText(getApplicationContext(), "Please Turn On WiFi or Mobile Data", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Update_Database.this,Search_Listview.class));
        finish();
     }

        // Checked again rather than reusing the first result, so this download depends on the
        // connection state at this moment. AsyncTask.execute uses the default serial executor, so
        // this task's background work starts only after ArticlesSyncTask's doInBackground returns.
        if(isConnected()){
            try {
                new MoreAppsSyncTask().execute("http://lawapps.example/AndroidApps/more_apps.php");
            } catch (Exception e) {
            }
        }


    }


    /**
     * Downloads the article list and rewrites the articles table. A non-null result means the
     * response was read and parsed, and null means a network or parse failure; onPostExecute picks
     * its toast text from that.
     */
    public class ArticlesSyncTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Only the first argument is used, as the endpoint address; execute is called with
                // exactly one.
                URL url=new URL(strings[0]);

                HttpURLConnection httpURLConnection=(HttpURLConnection) url.openConnection();

                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                // The request body is a single form-encoded admin parameter, built through
                // Uri.Builder so the value is percent-encoded before it is written.
                String data=new Uri.Builder().appendQueryParameter("admin","ADMIN_KEY_PLACEHOLDER").build().getEncodedQuery();
                // getOutputStream must come before getInputStream; once the response is requested,
                // the request body can no longer be written.
                OutputStream outputStream=httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                httpURLConnection.connect();
                String line,response;
                Log.d("TAG","Started");

                BufferedInputStream inputStream=new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder=new StringBuilder();
                // readLine strips line terminators, so the lines are joined with nothing between
                // them; this does not change how the JSON below parses, because line breaks in
                // JSON are only whitespace.
                while ((line=bufferedReader.readLine())!=null){
                    stringBuilder.append(line);
                }
                response=stringBuilder.toString();
                bufferedReader.close();
                httpURLConnection.disconnect();
                Log.d("TAG","Download completed");




                // Everything up to endTransaction in the finally block is one unit. Unless
                // setTransactionSuccessful is reached, endTransaction rolls back, including the
                // DELETE below, so the previous rows survive a failed parse.
                articlesDb.beginTransaction();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Any other success value skips the delete and the inserts; no transaction is
                    // marked successful, and the method still returns the non-null response, so
                    // onPostExecute reports "Update Completed" with the table unchanged.
                    if(jsonObject.getInt("success")==1){
                        JSONArray jsonArray=jsonObject.getJSONArray("details");

                        // Clears the table before inserting, so the table mirrors the latest
                        // download instead of piling up duplicate rows.
                        articlesDb.execSQL("DELETE FROM articles");

                        // An empty details array still commits, leaving the table empty. Returning
                        // from inside the try still runs the finally block, which ends the
                        // transaction after it has been marked successful.
                        if (jsonArray.length()<1){
                            articlesDb.setTransactionSuccessful();
                            return response;
                        }

                        // A single bad element aborts the whole loop through the catch below, so
                        // either every element is stored or none is.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);

                            // getString throws JSONException when a key is absent, so each of
                            // these keys, with its exact spelling and case, must appear in every
                            // element; one missing key rolls back the whole sync.
                            String maintitle=jsonObject1.getString("Maintitle");
                            String maintitlebangla=jsonObject1.getString("MaintitleBangla");
                            String mainShBangla=jsonObject1.getString("Mainshbangla");
                            String subonetitle=jsonObject1.getString("Subonetitle");
                            String subonetitlebangla=jsonObject1.getString("SubonetitleBangla");
                            String suboneshbangla=jsonObject1.getString("Suboneshbangla");
                            String subonesh=jsonObject1.getString("Subonesh");
                            String subtwotitle=jsonObject1.getString("Subtwotitle");
                            String subtwotitlebangla=jsonObject1.getString("SubtwotitleBangla");
                            String subtwoshbangla=jsonObject1.getString("Subtwoshbangla");
                            String subtwosh=jsonObject1.getString("Subtwosh");
                            String subthreetitle=jsonObject1.getString("Subthreetitle");
                            String subthreeimage=jsonObject1.getString("Subthreeimage");
                            String subthreesh=jsonObject1.getString("Subthreesh");
                            String subthreetitlebangla=jsonObject1.getString("Subthreetitlebangla");
                            String subthreeshbangla=jsonObject1.getString("Subthreeshbangla");
                            String subfourtitle=jsonObject1.getString("Subfourtitle");
                            String subfourimage=jsonObject1.getString("Subfourimage");
                            String subfoursh=jsonObject1.getString("Subfoursh");
                            String subfourtitlebangla=jsonObject1.getString("Subfourtitlebangla");
                            String subfourshbangla=jsonObject1.getString("Subfourshbangla");
                            String subfivetitle=jsonObject1.getString("Subfivetitle");
                            String subfiveimage=jsonObject1.getString("Subfiveimage");
                            String subfivesh=jsonObject1.getString("Subfivesh");
                            String subfivetitlebangla=jsonObject1.getString("Subfivetitlebangla");
                            String subfiveshbangla=jsonObject1.getString("Subfiveshbangla");
                            String sectionheader=jsonObject1.getString("Sectionheader");
                            String name=jsonObject1.getString("Name");
                            String mobone=jsonObject1.getString("Mobone");
                            String telephone=jsonObject1.getString("Telephone");
                            String fax=jsonObject1.getString("Fax");
                            String email=jsonObject1.getString("Email");
                            String mainimage=jsonObject1.getString("Mainimage");
                            String suboneimage=jsonObject1.getString("Suboneimage");
                            String subtwoimage=jsonObject1.getString("Subtwoimage");
                            String finalimage=jsonObject1.getString("Finalimage");
                            String mainsh=jsonObject1.getString("Mainsh");
                            String namebd=jsonObject1.getString("Namebangla");
                            String finalbdsh=jsonObject1.getString("Sectionheaderbangla");
                            String maindes=jsonObject1.getString("Maindescription");
                            String onedes=jsonObject1.getString("Subonedescription");
                            String twodes=jsonObject1.getString("Subtwodescription");
                            String threedes=jsonObject1.getString("Subthreedescription");
                            String fourdes=jsonObject1.getString("Subfourdescription");
                            String fivedes=jsonObject1.getString("Subfivedescription");
                            String finaldes=jsonObject1.getString("FinalDescription");
                            // The sort values arrive as strings and are parsed here; "12" becomes
                            // 12, while "" or "abc" throws NumberFormatException, which is caught
                            // below and rolls back.
                            Long mainsort=Long.valueOf(jsonObject1.getString("Mainidmanual"));
                            Long subonesort=Long.valueOf(jsonObject1.getString("Suboneidmanual"));
                            Long subtwosort=Long.valueOf(jsonObject1.getString("Subtwoidmanual"));
                            Long subthreesort=Long.valueOf(jsonObject1.getString("Subthreeidmanual"));
                            Long subfoursort=Long.valueOf(jsonObject1.getString("Subfouridmanual"));
                            Long subfivesort=Long.valueOf(jsonObject1.getString("Subfiveidmanual"));

                            Log.d("TAG","Json Read completed");

                            Log.d("TAG","Save started");
                            // A new statement is compiled and closed for every element. The 52
                            // placeholders match the 52 columns listed, in that order.
                            SQLiteStatement statement=articlesDb.compileStatement("INSERT INTO articles (maintitle,subonetitle,subtwotitle,subonesh," +
                                    "subtwosh,sectionheader,name,mobone,telephone,email,fax,mainimage,suboneimage,subtwoimage,finalimage,mainsh," +
                                    "subthreetitle,subthreeimage,subthreesh," +
                                    "subfourtitle,subfourimage,subfoursh," +
                                    "subfivetitle,subfiveimage,subfivesh," +
                                    "mainsort,subonesort,subtwosort,subthreesort,subfoursort,subfivesort," +
                                    "mainbdtt,mainbdsh,onebdtt,onebdsh,twobdtt,twobdsh,threebdtt,threebdsh," +
                                    "fourbdtt,fourbdsh,fivebdtt,fivebdsh,namebd,finalbdsh," +
                                    "maindes,onedes,twodes,threedes,fourdes,fivedes,finaldes) " +
                                    "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            // Bind indexes follow the column list, not the order the JSON values
                            // were read. For example, index 10 is email and index 11 is fax, the
                            // reverse of the order they were read in.
                            statement.bindString(1,maintitle);
                            statement.bindString(2,subonetitle);
                            statement.bindString(3,subtwotitle);
                            statement.bindString(4,subonesh);
                            statement.bindString(5,subtwosh);
                            statement.bindString(6,sectionheader);
                            statement.bindString(7,name);
                            statement.bindString(8,mobone);
                            statement.bindString(9,telephone);
                            statement.bindString(10,email);
                            statement.bindString(11,fax);
                            statement.bindString(12,mainimage);
                            statement.bindString(13,suboneimage);
                            statement.bindString(14,subtwoimage);
                            statement.bindString(15,finalimage);
                            statement.bindString(16,mainsh);
                            statement.bindString(17,subthreetitle);
                            statement.bindString(18,subthreeimage);
                            statement.bindString(19,subthreesh);
                            statement.bindString(20,subfourtitle);
                            statement.bindString(21,subfourimage);
                            statement.bindString(22,subfoursh);
                            statement.bindString(23,subfivetitle);
                            statement.bindString(24,subfiveimage);
                            statement.bindString(25,subfivesh);
                            // The Long values are unboxed for bindLong and stored in the INTEGER
                            // sort columns mainsort through subfivesort.
                            statement.bindLong(26,mainsort);
                            statement.bindLong(27,subonesort);
                            statement.bindLong(28,subtwosort);
                            statement.bindLong(29,subthreesort);
                            statement.bindLong(30,subfoursort);
                            statement.bindLong(31,subfivesort);
                            // Indexes 32 to 45 hold the Bangla titles and section headers, paired
                            // per section as title then header (mainbdtt, mainbdsh, onebdtt, and
                            // so on), followed by namebd and finalbdsh.
                            statement.bindString(32,maintitlebangla);
                            statement.bindString(33,mainShBangla);
                            statement.bindString(34,subonetitlebangla);
                            statement.bindString(35,suboneshbangla);
                            statement.bindString(36,subtwotitlebangla);
                            statement.bindString(37,subtwoshbangla);
                            statement.bindString(38,subthreetitlebangla);
                            statement.bindString(39,subthreeshbangla);
                            statement.bindString(40,subfourtitlebangla);
                            statement.bindString(41,subfourshbangla);
                            statement.bindString(42,subfivetitlebangla);
                            statement.bindString(43,subfiveshbangla);
                            statement.bindString(44,namebd);
                            statement.bindString(45,finalbdsh);
                            statement.bindString(46,maindes);
                            statement.bindString(47,onedes);
                            statement.bindString(48,twodes);
                            statement.bindString(49,threedes);
                            statement.bindString(50,fourdes);
                            statement.bindString(51,fivedes);
                            statement.bindString(52,finaldes);


                            // execute runs the INSERT inside the open transaction; the row is
                            // written to the file only when the transaction commits.
                            statement.execute();
                            statement.close();
                            Log.d("TAG","Save completed");
                        }
                        // Reached only after every element has been inserted; it marks the delete
                        // and all inserts for commit in the finally block.
                        articlesDb.setTransactionSuccessful();

                    }




                }
                catch (JSONException | NumberFormatException e){return null;}
                finally {articlesDb.endTransaction();}

                // Returned both after a commit and when success was not 1; null is returned only
                // from the catch blocks.
                return response;

            } catch (IOException e) { return null; }
        }

        /**
         * Runs on the main thread after doInBackground, for success and failure alike, so the user
         * always moves on to the list screen.
         */
        @Override
        protected void onPostExecute(String s) { super.onPostExecute(s);

            // Closes the dialog that onCreate opened, whether or not the timer has filled the bar.
            progressDialog.dismiss();
            Toast.makeText(Update_Database.this,s!=null?"Update Completed":"Update Failed",Toast.LENGTH_SHORT).show();
            Intent intent= new Intent(Update_Database.this,Search_Listview.class);
            startActivity(intent);
            // Removes this splash activity from the back stack, so back from Search_Listview does
            // not return here.
            finish();
        }

    }

    /**
     * Downloads the other-apps list into the moreapps table with the same request, transaction and
     * replace-all steps as ArticlesSyncTask, but with five fields per element.
     */
    public class MoreAppsSyncTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url=new URL(strings[0]);

                HttpURLConnection httpURLConnection=(HttpURLConnection) url.openConnection();

                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                // Sends the same single admin parameter as the articles request.
                String data=new Uri.Builder().appendQueryParameter("admin","ADMIN_KEY_PLACEHOLDER").build().getEncodedQuery();
                OutputStream outputStream=httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter=new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                httpURLConnection.connect();
                String line,response;
                Log.d("TAG","Started");

                BufferedInputStream inputStream=new BufferedInputStream(httpURLConnection.getInputStream());
                BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder=new StringBuilder();
                while ((line=bufferedReader.readLine())!=null){
                    stringBuilder.append(line);
                }
                response=stringBuilder.toString();
                bufferedReader.close();
                httpURLConnection.disconnect();
                Log.d("TAG","Download completed");

                // As with the articles table, the delete and the inserts form one unit: a
                // JSONException or NumberFormatException returns from the catch without marking
                // success, so endTransaction rolls back and the previous rows stay.
                moreAppsDb.beginTransaction();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A success value other than 1 leaves the table untouched and still returns
                    // the response.
                    if(jsonObject.getInt("success")==1){
                        JSONArray jsonArray=jsonObject.getJSONArray("details");

                        // Clears every row so that the inserts below replace the list instead of
                        // adding to it.
                        moreAppsDb.execSQL("DELETE FROM moreapps");

                        // An empty details array commits an empty table; the finally block still
                        // ends the transaction after the early return.
                        if (jsonArray.length()<1){
                            moreAppsDb.setTransactionSuccessful();
                            return response;
                        }

                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);

                            String name=jsonObject1.getString("Name");
                            String des=jsonObject1.getString("AppDescription");
                            String image=jsonObject1.getString("Image");
                            String link=jsonObject1.getString("Link");
                            // IdManual must be a numeric string; "5" is stored as 5 in manualid,
                            // and anything non-numeric rolls back the sync.
                            Long manualid=Long.valueOf(jsonObject1.getString("IdManual"));

                            Log.d("TAG","Json Read completed");

                            Log.d("TAG","Save started");
                            // The five placeholders follow the column order name, image, link,
                            // des, manualid, not the order the values were read.
                            SQLiteStatement statement=moreAppsDb.compileStatement("INSERT INTO moreapps (name,image,link,des,manualid) VALUES (?,?,?,?,?)");
                            statement.bindString(1,name);
                            statement.bindString(2,image);
                            statement.bindString(3,link);
                            statement.bindString(4,des);
                            statement.bindLong(5,manualid);

                            statement.execute();
                            statement.close();
                            Log.d("TAG","Save completed");
                        }
                        // Marks the delete and every insert for commit when endTransaction runs in
                        // the finally block.
                        moreAppsDb.setTransactionSuccessful();

                    }




                }
                catch (JSONException | NumberFormatException e){return response;}
                finally {moreAppsDb.endTransaction();}

                // A parse failure also ends up returning the response text from the catch, so this
                // task returns null only on an IOException; the value is not used, because
                // onPostExecute below ignores it.
                return response;

            } catch (IOException e) { return null; }
        }

        /**
         * Does nothing with the result: unlike ArticlesSyncTask, this task shows no message and
         * does not touch the dialog or start an activity.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }

    }


}
