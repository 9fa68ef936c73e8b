/*
 * Shows a searchable list of entries read from a local SQLite table, inside a navigation-drawer
 * screen that also carries banner, interstitial and native ads from two networks. On startup it
 * opens three databases and fills the list from the articles table. If a connection exists, it
 * also starts two background tasks that download JSON into the message and info tables. Values
 * read from those tables (publisher name, latest version and store id, promoted app) live in
 * fields shared by the drawer handlers, the version-update dialog and a promotional dialog.
 * Because the downloads finish later, onCreate first reads whatever an earlier run stored, and
 * each task reloads its fields when it completes.
 */
package ca.law.of.bangladesh;

import app.main.ui.adapter.ArticleAdapter;
import app.main.model.Article;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Favourite_Listview;
import android.support.annotation.SavesDatabase;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ca.law.of.bangladesh.apps.MoreApps_Listview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_Listview extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag used only by the native ad's video callbacks in the exit dialog.
     */
    private static String VIDEO_TAG = "EXAMPLE";

    /**
     * Native ad shown inside the exit dialog; it is looked up again and reloaded every time
     * showExitDialog runs.
     */
    NativeExpressAdView nativeAdView;

    /**
     * Created and opened at the start of onCreate.
     */
    private SavesDatabase startupHelper;

    public Context activityContext;

    /**
     * Number of list taps between interstitial attempts; re-read from a string resource on every
     * tap rather than once.
     */
    int clickLimit;

    /**
     * Handle to the "Articles" database; both the full list load and the search listener query its
     * articles table.
     */
    SQLiteDatabase articlesDb;
    /**
     * Handle to the "Message" database; MessageTask writes tMessageDB here on a background thread
     * and loadMessage reads it on the UI thread.
     */
    SQLiteDatabase messageDb;
    /**
     * Handle to the "Info" database holding the promoted-app row that AdInfoTask downloads and
     * loadAdInfo reads.
     */
    SQLiteDatabase InfoDb;
    /**
     * Adapter over the articles list below; every refill of that list must be followed by
     * notifyDataSetChanged for the ListView to redraw.
     */
    ArticleAdapter adapter;
    ListView mainListView;
    /**
     * Single list instance shared with the adapter; loaders clear and refill it in place instead
     * of replacing it, so the adapter keeps pointing at the live data.
     */
    ArrayList<Article> articles = new ArrayList<>();

    /**
     * Starts as an empty string so the trim() and length() checks in the drawer, the floating
     * button and the promo dialog have a value before loadMessage has filled it.
     */
    String Developer_NameGET = "", LatestVersion;
    /**
     * Filled by loadAdInfo (promoted app name, store package id, HTML description) and by
     * loadMessage (store package id used by the update dialog).
     */
    String Ads_AppName, Ads_AppLink, Ads_AppDes, Law_of_Bangladesh_Link;

    /**
     * Counts list taps since the last interstitial attempt; the item click handler resets it to 0
     * when it reaches clickLimit.
     */
    public int clickCounter = 0;

    private AdView bannerAdView;
    /**
     * Audience Network interstitial; the listener set in onCreate reloads it after it is
     * dismissed, fails or is clicked, so a fresh ad is usually pending.
     */
    private InterstitialAd interstitialAd;

    com.google.android.gms.ads.AdView gmsBannerAdView;
    /**
     * Google interstitial, tried before the Audience Network one when the tap limit is reached.
     */
    com.google.android.gms.ads.InterstitialAd gmsInterstitial;

    private final String TAG = Search_Listview.class.getSimpleName();

    /**
     * Builds and shows the exit confirmation dialog from a custom layout: Yes finishes the
     * activity, Rate opens the store page, No dismisses. It also loads a native ad into the same
     * dialog. A new dialog and ad request are created on each call.
     */
    private void showExitDialog() {
        final View view = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_exit, null, false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(Search_Listview.this);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Not cancelable, so the back key and outside touches leave it open and only one of the
        // three buttons closes it.
        dialog.setCancelable(false);

        final TextView ExitConfirm = view.findViewById(R.id.ExitConfirm);

        final Button btnYes = view.findViewById(R.id.BtnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this activity is the only exit path the dialog offers.
                finish();
            }
        });

        final Button btnRate = view.findViewById(R.id.BtnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Tries the store app's market: scheme first; if no activity handles it, the
                    // catch opens the same details page in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        final Button btnNo = view.findViewById(R.id.BtnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the activity keeps running.
                dialog.dismiss();
            }
        });

        nativeAdView = view.findViewById(R.id.adView);
        // Video ads start muted.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        nativeAdView.setVideoOptions(videoOptionsBuilder.build());
        // Stored in the field so the onAdLoaded callback below can ask whether the ad has video
        // content.
        videoController = nativeAdView.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d(VIDEO_TAG, "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Once an ad has arrived, the confirmation text is hidden; the buttons stay
                // active.
                ExitConfirm.setVisibility(View.INVISIBLE);
                if (videoController.hasVideoContent()) {
                    Log.d(VIDEO_TAG, "Received an ad that contains a video asset.");
                } else {
                    Log.d(VIDEO_TAG, "Received an ad that does not contain a video asset.");
                }
            }
        });
        // A fresh request is sent every time the dialog opens.
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAdView.loadAd(adRequest);
    }

    /**
     * Assigned in showExitDialog; null until the exit dialog has been shown once.
     */
    VideoController videoController;

    /**
     * Reads every row of InfoDB and copies the promoted app's name, store id and description into
     * the fields. Each row overwrites the previous one, so with two rows the second row's values
     * are kept. Any exception, such as a missing column (getColumnIndex returns -1), is swallowed,
     * and fields already set stay as they were.
     */
    private void loadAdInfo() {
        try {
            Cursor cursor = InfoDb.rawQuery("SELECT * FROM InfoDB", null);
            int Ads_AppName = cursor.getColumnIndex("Ads_AppName");
            int Ads_AppLink = cursor.getColumnIndex("Ads_AppLink");
            int Ads_AppDes = cursor.getColumnIndex("Ads_AppDes");
            int Ads_Extra = cursor.getColumnIndex("Ads_Extra");

            // The ten extra columns are read into locals only; they do not affect any field.
            int Extra1 = cursor.getColumnIndex("Extra1");
            int Extra2 = cursor.getColumnIndex("Extra2");
            int Extra3 = cursor.getColumnIndex("Extra3");
            int Extra4 = cursor.getColumnIndex("Extra4");
            int Extra5 = cursor.getColumnIndex("Extra5");
            int Extra6 = cursor.getColumnIndex("Extra6");
            int Extra7 = cursor.getColumnIndex("Extra7");
            int Extra8 = cursor.getColumnIndex("Extra8");
            int Extra9 = cursor.getColumnIndex("Extra9");
            int Extra10 = cursor.getColumnIndex("Extra10");

            if (cursor.moveToFirst()) {
                do {
                    // Local index names shadow the fields, so `this.` is needed to write the
                    // fields.
                    this.Ads_AppName = cursor.getString(Ads_AppName);
                    this.Ads_AppLink = cursor.getString(Ads_AppLink);
                    this.Ads_AppDes = cursor.getString(Ads_AppDes);
                    String AdsExtra = cursor.getString(Ads_Extra);

                    String Extra1DB = cursor.getString(Extra1);
                    String Extra2DB = cursor.getString(Extra2);
                    String Extra3DB = cursor.getString(Extra3);
                    String Extra4DB = cursor.getString(Extra4);
                    String Extra5DB = cursor.getString(Extra5);
                    String Extra6DB = cursor.getString(Extra6);
                    String Extra7DB = cursor.getString(Extra7);
                    String Extra8DB = cursor.getString(Extra8);
                    String Extra9DB = cursor.getString(Extra9);
                    String Extra10DB = cursor.getString(Extra10);
                } while (cursor.moveToNext());
            }
            // Closed only on the normal path; an exception skips this line.
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads tMessageDB and copies the publisher name, latest version and its store id into the
     * fields. As in loadAdInfo, the last row wins and any exception leaves earlier values in
     * place. It runs once from onCreate, before the download finishes, and again from
     * MessageTask.onPostExecute.
     */
    private void loadMessage() {
        try {
            Cursor cursor = messageDb.rawQuery("SELECT * FROM tMessageDB", null);
            int developerName = cursor.getColumnIndex("developer_name");
            int welcome_message = cursor.getColumnIndex("welcome_message");
            int demo = cursor.getColumnIndex("demo");
            // The Law_of_Bangladesh column holds the latest version code as text; onCreate parses
            // it as an int and compares it with the installed versionCode.
            int latest_version = cursor.getColumnIndex("Law_of_Bangladesh");
            int latest_version_link = cursor.getColumnIndex("Law_of_Bangladesh_link");
            if (cursor.moveToFirst()) {
                do {
                    Developer_NameGET = cursor.getString(developerName);
                    String welcomeMessage = cursor.getString(welcome_message);
                    String demoVersion = cursor.getString(demo);
                    // May be set to null if the column is null; onCreate maps null to "1" before
                    // parsing.
                    this.LatestVersion = cursor.getString(latest_version);
                    this.Law_of_Bangladesh_Link = cursor.getString(latest_version_link);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Erases all of the app's user data, including the three databases and the shared preferences.
     * On KitKat and later it calls ActivityManager.clearApplicationUserData, which also stops the
     * app. On older releases it runs the package manager's clear command for this package in a
     * shell process. Failures are only printed.
     */
    private void clearAppData() {
        try {
            if (android.os.Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) {
                ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {
                String packageName = getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a connection when any network whose type name is WIFI or MOBILE (case-insensitive)
     * says it is connected. Networks of any other type are not counted. Example: Wi-Fi
     * disconnected and mobile connected sets intMobile to 1, and the method returns true.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkinfo = connectivityManager.getAllNetworkInfo();
        int intWiFi = 0;
        int intMobile = 0;
        for (NetworkInfo network : networkinfo) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected())
                    intWiFi = 1;
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected())
                    intMobile = 1;
            }
        }
        // The two flags act as booleans; either one set to 1 is enough.
        return (intWiFi == 1 || intMobile == 1);
    }

    /**
     * Sends a new request for the Google interstitial; called once from onCreate and again each
     * time that ad is closed, because a shown interstitial must be reloaded before it can be shown
     * again.
     */
    private void loadGmsInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        gmsInterstitial.loadAd(adRequest);
    }

    /**
     * Replaces the list contents with every row of the articles table, mapping eight columns onto
     * an Article each. If the query throws (for example, on a missing table), the exception is
     * swallowed and the list is left empty. notifyDataSetChanged runs in every case, so adapter
     * must already exist when this is called.
     */
    private void loadArticles() {
        articles.clear();
        try {
            Cursor cursor = articlesDb.rawQuery("SELECT * FROM articles", null);
            int name = cursor.getColumnIndex("name");
            int mobone = cursor.getColumnIndex("mobone");
            int telephone = cursor.getColumnIndex("telephone");
            int fax = cursor.getColumnIndex("fax");
            int email = cursor.getColumnIndex("email");
            int finalimage = cursor.getColumnIndex("finalimage");
            int sectionheader = cursor.getColumnIndex("sectionheader");
            int finaldes = cursor.getColumnIndex("finaldes");
            if (cursor.moveToFirst()) {
                // The second clear makes no difference because the list was cleared on entry.
                articles.clear();
                do {
                    String nameGet = cursor.getString(name);
                    String mobNumber = cursor.getString(mobone);
                    String telNumber = cursor.getString(telephone);
                    String faxNumber = cursor.getString(fax);
                    String emailAdd = cursor.getString(email);
                    String imageAddress = cursor.getString(finalimage);
                    String sectionHeader = cursor.getString(sectionheader);
                    String de = cursor.getString(finaldes);

                    Article article = new Article();
                    article.setName(nameGet);
                    article.setMobone(mobNumber);
                    article.setTelephone(telNumber);
                    article.setFinalImage(imageAddress);
                    article.setFax(faxNumber);
                    article.setEmail(emailAdd);
                    article.setSectionHeader(sectionHeader);
                    article.setFinalDes(de);

                    articles.add(article);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        // Runs after the try as well, so the view refreshes even when loading failed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches drawer item clicks by id; an id matching none of the branches just closes the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        PackageManager pm = getPackageManager();
        int id = item.getItemId();

        Intent PlayStore;

        // Restarts this screen as a new instance, passing the publisher name on, and finishes the
        // current one so only one copy remains in the back stack.
        if (id == R.id.nav_App_Name) {
            Intent intent = new Intent(Search_Listview.this, Search_Listview.class);
            intent.putExtra("Developer_Name", Developer_NameGET);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_Favorite) {
            Intent intent = new Intent(Search_Listview.this, Favourite_Listview.class);
            intent.putExtra("Developer_Name", Developer_NameGET);
            startActivity(intent);
        } else if (id == R.id.Nav_More) {
            // With a known publisher name, opens the store's publisher search (the app first, the
            // web on failure). With an empty name, shows the in-app list screen instead.
            if (Developer_NameGET.trim().length() > 0) {
                try {
                    PlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Developer_NameGET));
                    startActivity(PlayStore);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + Developer_NameGET)));
                }
            } else {
                Intent intent = new Intent(Search_Listview.this, MoreApps_Listview.class);
                intent.putExtra("Developer_Name", Developer_NameGET);
                startActivity(intent);
            }
        } else if (id == R.id.Nav_About) {
            Intent intent = new Intent(Search_Listview.this, About_Developer.class);
            startActivity(intent);
        } else if (id == R.id.Database_Update) {
            // The update screen opens only with a connection, and this screen finishes when it
            // does; without a connection only a toast appears.
            boolean networkAvailable = isNetworkAvailable();
            if (networkAvailable) {
                Intent intent = new Intent(Search_Listview.this, Update_Database.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(Search_Listview.this, "Please Turn On WiFi or Mobile Data", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.Database_Delete) {
            // Asks for confirmation before wiping all app data; Yes calls clearAppData and No
            // cancels the dialog.
            new AlertDialog.Builder(Search_Listview.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("Clear Apps Data")
                    .setIcon(R.drawable.ic_launcher)
                    .setCancelable(true)
                    .setMessage(Html.fromHtml("Are you sure to delete Apps Data?"))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            clearAppData();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } else if (id == R.id.Privacy_Policy) {
            // Opens the privacy policy page with whatever app handles a web view intent.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://publisher.example/privacy_policy.html"));
            startActivity(i);
        } else if (id == R.id.Nav_Update) {
            try {
                // Same market-then-web fallback as the exit dialog's Rate button, for this
                // package's own store page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                PlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(PlayStore);
            }
        } else if (id == R.id.Nav_Share) {
            // Plain-text share of a store link built from this package name, through the system
            // chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet's me recommend you Install this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share Application Via"));
        } else if (id == R.id.Nav_Send) {
            // Shares the installed APK itself: sourceDir is its path on the device, wrapped as a
            // file Uri and sent with a wildcard MIME type.
            String apppackage = getApplicationInfo().sourceDir;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(apppackage)));
            startActivity(Intent.createChooser(intent, "Share app"));
        } else if (id == R.id.Nav_Exit) {
            // Same dialog as the back key shows when the drawer is closed.
            showExitDialog();
        }

        // The drawer is closed after any selection, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The first back press closes an open drawer; with the drawer closed, the exit dialog is shown
     * instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Builds the whole screen in order: ads, toolbar and drawer, databases, adapter and list,
     * background downloads, then the version check and promo dialog. The order matters: tables
     * must exist and adapter must be created before loadArticles, and the message and info fields
     * must be loaded before the version and promo checks read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_main);

        startupHelper = new SavesDatabase(this);
        // The helper is opened here.
        startupHelper.open();

        activityContext = this;
        // Audience Network is initialised before any of its ad objects are created below.
        AudienceNetworkAds.initialize(this);

        //  Facebook AD
        final String placementId = Search_Listview.this.getString(R.string.FB_Banner_Ads);
        // The Audience Network banner is added to its container in code, since the layout holds
        // only an empty LinearLayout for it.
        bannerAdView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.FB_BannerAds);
        // Add the ad view to your activity layout

        adContainer.addView(bannerAdView);
        // Only onError does any work: it switches to the Google banner that the layout already
        // contains.
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the Google banner when the Facebook banner fails
                gmsBannerAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                gmsBannerAdView.loadAd(adRequest);
                // The Google banner is made visible only after its request is sent.
                gmsBannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Load a new ad from Facebook
        bannerAdView.loadAd();

        // Set the listeners

        bannerAdView.setAdListener(adListener);

        //  Facebook AD,  Initial Full Screen Ads of Facebook Audience Network Ads
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_Interstitial_Ads));
        // Reloads the interstitial after it is dismissed, after an error and after a click, so a
        // new ad is requested each time the current one is used or fails.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

                //  Facebook AD
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                //  Facebook AD
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");

                //  Facebook AD
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // First load; the listener above handles every later reload.
        interstitialAd.loadAd();
        //  Facebook AD, Initial Full Screen Ads of Facebook Audience Network Ads

        // Initial Google Interstitial Ad
        gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(Search_Listview.this);
        // The ad unit must be set before the first load request below.
        gmsInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadGmsInterstitialAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's hamburger icon to the drawer; syncState aligns the icon
        // with the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows menu icons in their own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.pluss_icon);
        // The floating button repeats the drawer's More action: publisher search in the store if
        // the name is known, otherwise the in-app list.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Developer_NameGET.trim().length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Developer_NameGET)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + Developer_NameGET)));
                    }
                } else {
                    Intent intent = new Intent(Search_Listview.this, MoreApps_Listview.class);
                    intent.putExtra("Developer_Name", Developer_NameGET);
                    startActivity(intent);
                }
            }
        });

        mainListView = findViewById(R.id.Main_ListView);
        // Each table is created only if missing, so existing data survives restarts. Of the many
        // articles columns, this screen reads name, mobone, telephone, fax, email, finalimage,
        // sectionheader and finaldes, plus namebd in the fallback search.
        articlesDb = this.openOrCreateDatabase("Articles", Context.MODE_PRIVATE, null);
        articlesDb.execSQL("CREATE TABLE IF NOT EXISTS articles(id INTEGER PRIMARY KEY, maintitle TEXT, subonetitle TEXT, subtwotitle TEXT, subonesh TEXT, subtwosh TEXT, sectionheader TEXT, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, mainimage TEXT, suboneimage TEXT, subtwoimage TEXT, finalimage TEXT, mainsh TEXT, subthreetitle TEXT, subthreeimage TEXT, subthreesh TEXT,subfourtitle TEXT,subfourimage TEXT, subfoursh TEXT, subfivetitle TEXT, subfiveimage TEXT, subfivesh TEXT, mainsort INTEGER, subonesort INTEGER, subtwosort INTEGER, subthreesort INTEGER, subfoursort INTEGER, subfivesort INTEGER, mainbdtt TEXT, mainbdsh TEXT, onebdtt TEXT, onebdsh TEXT, twobdtt TEXT, twobdsh TEXT, threebdtt TEXT, threebdsh TEXT, fourbdtt TEXT, fourbdsh TEXT, fivebdtt TEXT, fivebdsh TEXT, namebd TEXT,finalbdsh TEXT, maindes TEXT, onedes TEXT, twodes TEXT, threedes TEXT, fourdes TEXT, fivedes TEXT, finaldes TEXT)");
        messageDb = this.openOrCreateDatabase("Message", Context.MODE_PRIVATE, null);
        // Must match the columns that MessageTask inserts and loadMessage reads.
        messageDb.execSQL("CREATE TABLE IF NOT EXISTS tMessageDB(id INTEGER PRIMARY KEY, developer_name TEXT, welcome_message TEXT, demo TEXT, Law_of_Bangladesh TEXT, Law_of_Bangladesh_link TEXT)");
        InfoDb = this.openOrCreateDatabase("Info", Context.MODE_PRIVATE, null);
        // Must match the fourteen columns that AdInfoTask inserts.
        InfoDb.execSQL("CREATE TABLE IF NOT EXISTS InfoDB(id INTEGER PRIMARY KEY, Ads_AppName TEXT, Ads_AppLink TEXT, Ads_AppDes TEXT, Ads_Extra TEXT, Extra1 TEXT, Extra2 TEXT, Extra3 TEXT, Extra4 TEXT, Extra5 TEXT, Extra6 TEXT, Extra7 TEXT, Extra8 TEXT, Extra9 TEXT, Extra10 TEXT)");

        // create adaptor here
        adapter = new ArticleAdapter(this, R.layout.final_listview_entry, articles);
        mainListView.setAdapter(adapter);
        // Each tap either opens the article in a Custom Tab or, on every clickLimit-th tap, tries
        // to show an interstitial first.
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the shared list directly, so the list must not change
                // between display and tap without a notify.
                final Article article = articles.get(position);

                // Parsed on every tap; the resource must be a plain integer string, or
                // Integer.valueOf throws NumberFormatException.
                clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                clickCounter++;

                // Example with a limit of 3: taps one and two open the link straight away, while
                // tap three resets the counter to 0 and tries an interstitial. Taps four and five
                // then open directly again.
                if (clickCounter == clickLimit) {
                    clickCounter = 0;

                    // The Google interstitial is tried first, then the Audience Network one. If
                    // neither has loaded, the article opens at once as on an ordinary tap.
                    if (gmsInterstitial.isLoaded()) {
                        gmsInterstitial.show();
                    } else if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        String myURL = article.getUrl();
                        CustomTabsIntent.Builder myIntent = new CustomTabsIntent.Builder();
                        // The Custom Tab toolbar takes the app's primary colour and shows a share
                        // item and the page title.
                        myIntent.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                        myIntent.addDefaultShareMenuItem();

                        CustomTabsIntent.Builder menuIntent = new CustomTabsIntent.Builder();
                        Intent intent1 = menuIntent.build().intent;
                        intent1.setData(Uri.parse(article.getUrl()));
                        PendingIntent pendingIntent = PendingIntent.getActivity(Search_Listview.this, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                        myIntent.setShowTitle(true);
                        CustomTabsIntent customTab = myIntent.build();
                        customTab.launchUrl(Search_Listview.this, Uri.parse(myURL));
                    }
                } else {
                    String myURL = article.getUrl();
                    CustomTabsIntent.Builder myIntent = new CustomTabsIntent.Builder();
                    myIntent.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                    myIntent.addDefaultShareMenuItem();

                    CustomTabsIntent.Builder menuIntent = new CustomTabsIntent.Builder();
                    Intent intent1 = menuIntent.build().intent;
                    intent1.setData(Uri.parse(article.getUrl()));
                    PendingIntent pendingIntent = PendingIntent.getActivity(Search_Listview.this, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                    myIntent.setShowTitle(true);
                    CustomTabsIntent customTab = myIntent.build();
                    customTab.launchUrl(Search_Listview.this, Uri.parse(myURL));
                }

                // The Google listener is replaced on each tap so that onAdClosed captures the
                // article from the latest tap. When the user closes that interstitial, the next
                // one is requested and the captured article is opened in a Custom Tab.
                gmsInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadGmsInterstitialAd();

                        String myURL = article.getUrl();
                        CustomTabsIntent.Builder myIntent = new CustomTabsIntent.Builder();
                        myIntent.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                        myIntent.addDefaultShareMenuItem();

                        CustomTabsIntent.Builder menuIntent = new CustomTabsIntent.Builder();
                        Intent intent1 = menuIntent.build().intent;
                        intent1.setData(Uri.parse(article.getUrl()));
                        PendingIntent pendingIntent = PendingIntent.getActivity(Search_Listview.this, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                        myIntent.setShowTitle(true);
                        CustomTabsIntent customTab = myIntent.build();
                        customTab.launchUrl(Search_Listview.this, Uri.parse(myURL));
                    }
                });
            }
        });
        // Fills the list after adapter exists, since loadArticles notifies it.
        loadArticles();

        // Initializing the AsyncTask, Start downloading information
        boolean networkAvailable = isNetworkAvailable();
        if (networkAvailable) {
            AsyncTask<String, Void, String> messageTask = new MessageTask();
            AsyncTask<String, Void, String> InfoTask = new AdInfoTask();
            try {
                // Both tasks use AsyncTask's default executor, which runs them one after the other
                // on a background thread.
                messageTask.execute("http://publisher.example/AndroidApps/Message.php");
                InfoTask.execute("http://publisher.example/AndroidApps/info.php");
            } catch (Exception e) {
            }
        }

        // Reads stored values now so the version check and promo dialog below have data even with
        // no connection.
        loadMessage();
        loadAdInfo();

        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            // GET_ACTIVITIES adds activity details; only versionCode is used below.
            pInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A null or empty stored version becomes "1", so a missing message row raises no dialog
        // unless the installed versionCode is below 1. The stored text must be a plain integer for
        // parseInt.
        String Latest_Version = LatestVersion == null ? "" : LatestVersion;
        if (Latest_Version.isEmpty()) {
            Latest_Version = "1";
        }

        int current_Version = pInfo.versionCode;
        int latestVersion = Integer.parseInt(Latest_Version);

        // Example: stored "12" with versionCode 10 shows the update dialog; stored "10" with
        // versionCode 10 does not.
        if (latestVersion > current_Version) {
            ViewGroup viewGroup = findViewById(android.R.id.content);

            //then we will inflate the custom alert dialog xml that we created
            View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);

            //Now we need an AlertDialog.Builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            //setting the view of the builder to our custom view that we already inflated
            builder.setView(dialogView);

            //finally creating the alert dialog and displaying it
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            final Button Ok_Btn = dialogView.findViewById(R.id.buttonOk);
            Ok_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Ok opens the store page for the package id held in
                        // Law_of_Bangladesh_Link (the app first, the web on failure) and leaves
                        // the dialog open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Law_of_Bangladesh_Link)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Law_of_Bangladesh_Link)));
                    }
                }
            });

            final Button CancelBtn = dialogView.findViewById(R.id.CancelBtn);
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only dismisses; the dialog appears again on the next launch while the
                    // versions still differ.
                    alertDialog.dismiss();
                }
            });

        }

        // The "appRater" preferences control the promo dialog; with dontShowAgain set, onCreate
        // stops here and skips the launch counting.
        final SharedPreferences prefs = this.getSharedPreferences("appRater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontShowAgain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // The stored launch count plus one, for this launch.
        long launch_count = prefs.getLong("launchCount", 0) + 1;
        Long date_firstLaunch = prefs.getLong("dateFirstLaunch", 0);

        // The first launch time is recorded only while the stored value is 0, so it is written
        // once.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("dateFirstLaunch", date_firstLaunch);
        }

        // The promo dialog appears only through the catch. A launch count above 5 and no launch
        // intent for the package named by Ads_AppLink together raise NameNotFoundException.
        // Example: with a stored count of 5 this launch gives 6, and if that package has no
        // launcher entry on the device, the dialog opens.
        try {
            if (launch_count > 5) {
                final PackageManager manager = this.getPackageManager();
                final Intent intent = manager.getLaunchIntentForPackage(Ads_AppLink);
                if (intent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A non-empty publisher name shows that message data has been loaded at least once;
            // otherwise the dialog is skipped.
            if (Developer_NameGET.length() > 0) {
                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(this).inflate(R.layout.ads_dialog, null, false);

                //Now we need an AlertDialog.Builder object
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //setting the view of the builder to our custom view that we already inflated
                builder.setView(dialogView);

                //finally creating the alert dialog and displaying it
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                TextView adsAppName = dialogView.findViewById(R.id.Ads_AppName);
                adsAppName.setText(Ads_AppName);

                WebView adsAppDes = dialogView.findViewById(R.id.Ads_AppDes);
                adsAppDes.getSettings().setSupportZoom(true);
                adsAppDes.getSettings().setBuiltInZoomControls(true);
                adsAppDes.getSettings().setDomStorageEnabled(true);
                adsAppDes.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // The description is treated as HTML, wrapped in a justified div and loaded with
                // no base URL.
                adsAppDes.loadDataWithBaseURL(null, "<div style=\"text-align: justify\">" + Ads_AppDes + "</div>", "text/html", "utf-8", null);

                final Button Ok_Btn = dialogView.findViewById(R.id.buttonOk);
                Ok_Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opens the promoted app's store page (the app first, the web on
                            // failure).
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Ads_AppLink)));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Ads_AppLink)));
                        }
                        // Both buttons reset the stored count to 0 through the same editor as
                        // onCreate, captured by the listeners, and apply it before closing.
                        editor.putLong("launchCount", 0);
                        editor.apply();
                        alertDialog.dismiss();
                    }
                });

                final Button RemindBtn = dialogView.findViewById(R.id.RemindBtn);
                RemindBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putLong("launchCount", 0);
                        editor.apply();
                        alertDialog.dismiss();
                    }
                });
            }
        }
        // Saves the first-launch time if it was just set. The button handlers apply again later
        // for their own changes.
        editor.apply();
    }

    /**
     * Inflates the search menu and filters the shared articles list as the query changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchViewMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String text) {
                articles.clear();
                // Substring match on six columns, with the user's text passed as a bound argument.
                // Example: typing 12 binds %12% six times. A % or _ in the text still acts as a
                // LIKE wildcard.
                String searchQuery = "SELECT * FROM articles WHERE mobone LIKE ? OR name LIKE ? OR email LIKE ? OR telephone LIKE ? OR fax LIKE ? OR finaldes LIKE ?";
                String pattern = "%" + text + "%";
                final Cursor cursor = articlesDb.rawQuery(searchQuery, new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
                int name = cursor.getColumnIndex("name");
                int mobone = cursor.getColumnIndex("mobone");
                int telephone = cursor.getColumnIndex("telephone");
                int fax = cursor.getColumnIndex("fax");
                int email = cursor.getColumnIndex("email");
                int finalimage = cursor.getColumnIndex("finalimage");
                int sectionheader = cursor.getColumnIndex("sectionheader");
                int finaldes = cursor.getColumnIndex("finaldes");
                if (cursor.moveToFirst()) {
                    articles.clear();
                    do {
                        String nameGet = cursor.getString(name);
                        String mobNumber = cursor.getString(mobone);
                        String telNumber = cursor.getString(telephone);
                        String faxNumber = cursor.getString(fax);
                        String emailAdd = cursor.getString(email);
                        String imageAddress = cursor.getString(finalimage);
                        String sectionHeader = cursor.getString(sectionheader);
                        String de = cursor.getString(finaldes);

                        Article article = new Article();
                        article.setName(nameGet);
                        article.setMobone(mobNumber);
                        article.setTelephone(telNumber);
                        article.setFinalImage(imageAddress);
                        article.setFax(faxNumber);
                        article.setEmail(emailAdd);
                        article.setSectionHeader(sectionHeader);
                        article.setFinalDes(de);

                        articles.add(article);

                    } while (cursor.moveToNext());
                }
                // Only when the first query found nothing: a second query matches mobone by prefix
                // or namebd by substring. Example: ab binds ab% and %ab%.
                if (cursor.getCount() < 1) {
                    articles.clear();
                    String search_Query = "SELECT * FROM articles WHERE mobone LIKE ? OR namebd LIKE ?";
                    final Cursor cursorBD = articlesDb.rawQuery(search_Query, new String[]{text + "%", "%" + text + "%"});
                    // Column indices come from the first cursor. Both queries select every column
                    // of the same table, so the positions are the same in cursorBD.
                    int namebd = cursor.getColumnIndex("namebd");
                    int mobone1 = cursor.getColumnIndex("mobone");
                    int telephone1 = cursor.getColumnIndex("telephone");
                    int fax1 = cursor.getColumnIndex("fax");
                    int email1 = cursor.getColumnIndex("email");
                    int finalimage1 = cursor.getColumnIndex("finalimage");
                    int sectionheader1 = cursor.getColumnIndex("sectionheader");
                    int finaldes1 = cursor.getColumnIndex("finaldes");
                    if (cursorBD.moveToFirst()) {
                        articles.clear();
                        do {
                            // In this fallback the displayed name comes from the namebd column
                            // instead of name.
                            String nameGet = cursorBD.getString(namebd);
                            String mobNumber = cursorBD.getString(mobone1);
                            String telNumber = cursorBD.getString(telephone1);
                            String faxNumber = cursorBD.getString(fax1);
                            String emailAdd = cursorBD.getString(email1);
                            String imageAddress = cursorBD.getString(finalimage1);
                            String sectionHeader = cursorBD.getString(sectionheader1);
                            String de = cursorBD.getString(finaldes1);

                            Article article = new Article();
                            article.setName(nameGet);
                            article.setMobone(mobNumber);
                            article.setTelephone(telNumber);
                            article.setFinalImage(imageAddress);
                            article.setFax(faxNumber);
                            article.setEmail(emailAdd);
                            article.setSectionHeader(sectionHeader);
                            article.setFinalDes(de);

                            articles.add(article);

                        } while (cursorBD.moveToNext());
                    }
                    cursorBD.close();
                }
                cursor.close();
                // The view is refreshed with whichever result set was built.
                adapter.notifyDataSetChanged();
                // Clearing the search box reloads the full table, and loadArticles notifies the
                // adapter again.
                if (text.length() == 0) {
                    articles.clear();
                    loadArticles();
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since filtering already happened on each text change.
                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        // Only the Google banner, created on an Audience Network banner error, is destroyed here,
        // before super.onDestroy.
        if (gmsBannerAdView != null) {
            gmsBannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Same connection check and update-screen launch as the drawer's Database_Update item;
        // super is still called for every item.
        if (id == R.id.update_database) {
            boolean networkAvailable = isNetworkAvailable();
            if (networkAvailable) {
                Intent intent = new Intent(Search_Listview.this, Update_Database.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(Search_Listview.this, "Please Turn On WiFi or Mobile Data", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Internet Operation
    public class MessageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * MessageTask: POSTs a form-encoded admin parameter to the URL in strings[0] and reads the
         * whole reply as one string. It parses the reply as JSON, and when success is 1, replaces
         * every row of tMessageDB with the details array inside one transaction. Returns the raw
         * reply, or null on an IOException.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url;
                HttpURLConnection urlConnection;
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                // Output must be enabled before getOutputStream; the POST body is written before
                // any response is read.
                urlConnection.setDoOutput(true);

                // Produces an encoded body of the form admin=value, written below as UTF-8.
                Uri.Builder message_link = new Uri.Builder()
                        .appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String query = message_link.build().getEncodedQuery();

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                outputStream.close();

                // getOutputStream has already opened the connection, so this call has no further
                // effect.
                urlConnection.connect();
                Log.d("TAG", "Started");

                //BufferedInputStream is for speeding up reading performance
                BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

                String line;
                StringBuilder result = new StringBuilder();
                // readLine strips line breaks, so a multi-line reply is joined into one line; JSON
                // parsing does not depend on them.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }

                String message = result.toString();
                bufferedReader.close();
                urlConnection.disconnect();

                Log.d("TAG", "Download completed");
                // The delete and all inserts are grouped, so a failure part way through rolls back
                // to the previous table contents.
                messageDb.beginTransaction();
                try {
                    //Converting to json file
                    JSONObject jsonObject = new JSONObject(message);
                    int success = jsonObject.getInt("success");
                    JSONArray jArray;

                    // Any other success value leaves the transaction unmarked, so nothing changes
                    // and the old rows stay.
                    if (success == 1) {
                        jArray = jsonObject.getJSONArray("details");

                        // With an empty details array, the delete still commits and the table ends
                        // up empty.
                        messageDb.execSQL("DELETE FROM tMessageDB");

                        if (jArray.length() < 1) {

                        } else {
                            for (int i = 0; i < jArray.length(); i++) {
                                // Each element must contain all five keys; a missing one throws
                                // JSONException, which skips setTransactionSuccessful and rolls
                                // back the delete too.
                                JSONObject json = jArray.getJSONObject(i);

                                // Pulling items from the array
                                String developer_name = json.getString("Developer_Name");
                                String welcome_message = json.getString("Welcome_Message");
                                String demo_version = json.getString("Demo");
                                String latest_version = json.getString("Law_of_Bangladesh");
                                String latest_version_link = json.getString("Law_of_Bangladesh_link");

                                Log.d("TAG", "Json Read completed");
                                Log.d("TAG", "Save started");

                                //Saving to database
                                SQLiteStatement sqLiteStatement = messageDb.compileStatement("INSERT INTO tMessageDB (developer_name,welcome_message,demo, Law_of_Bangladesh, Law_of_Bangladesh_link) VALUES (?,?,?,?,?)");
                                sqLiteStatement.bindString(1, developer_name);
                                sqLiteStatement.bindString(2, welcome_message);
                                sqLiteStatement.bindString(3, demo_version);
                                sqLiteStatement.bindString(4, latest_version);
                                sqLiteStatement.bindString(5, latest_version_link);

                                sqLiteStatement.execute();
                                sqLiteStatement.close();

                                Log.d("TAG", "Save completed");
                            }
                        }
                        messageDb.setTransactionSuccessful();
                    }
                } catch (JSONException e) {
                } finally {
                    // Always ends the transaction; changes are kept only if
                    // setTransactionSuccessful ran.
                    messageDb.endTransaction();
                }
                return message;
            } catch (IOException e) {
            }
            // Reached only after an IOException, which is otherwise ignored.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after every attempt, success or not, and reloads the message
            // fields from the table.
            loadMessage();
        }
    }

    // Ad Information Download from Internet
    public class AdInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * AdInfoTask: same POST and JSON flow as MessageTask, but writes the fourteen promoted-app
         * columns into InfoDB. With success equal to 1, the table is emptied and refilled in one
         * transaction; otherwise, or on a JSON error, the old rows are kept.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url;
                HttpURLConnection urlConnection;
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                Uri.Builder databaseLink = new Uri.Builder()
                        .appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                // Same admin parameter as MessageTask.
                String query = databaseLink.build().getEncodedQuery();

                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                outputStream.close();

                urlConnection.connect();
                Log.d("TAG", "Started");

                //BufferedInputStream is for speeding up reading performance
                BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

                String line;
                StringBuilder result = new StringBuilder();
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }

                String message = result.toString();
                bufferedReader.close();
                urlConnection.disconnect();

                Log.d("TAG", "Download completed");
                InfoDb.beginTransaction();
                try {
                    //Converting to json file
                    JSONObject jsonObject = new JSONObject(message);
                    int success = jsonObject.getInt("success");
                    JSONArray jArray;

                    if (success == 1) {
                        jArray = jsonObject.getJSONArray("details");

                        // An empty details array leaves InfoDB empty, and the promo fields then
                        // keep their in-memory values until the next launch.
                        InfoDb.execSQL("DELETE FROM InfoDB");

                        if (jArray.length() < 1) {

                        } else {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json = jArray.getJSONObject(i);

                                // Pulling items from the array
                                String Ads_AppName = json.getString("Ads_AppName");
                                String Ads_AppLink = json.getString("Ads_AppLink");
                                String Ads_AppDes = json.getString("Ads_AppDes");
                                String Ads_Extra = json.getString("Ads_Extra");
                                String Extra1 = json.getString("Extra1");
                                String Extra2 = json.getString("Extra2");
                                String Extra3 = json.getString("Extra3");
                                String Extra4 = json.getString("Extra4");
                                String Extra5 = json.getString("Extra5");
                                String Extra6 = json.getString("Extra6");
                                String Extra7 = json.getString("Extra7");
                                String Extra8 = json.getString("Extra8");
                                String Extra9 = json.getString("Extra9");
                                String Extra10 = json.getString("Extra10");

                                Log.d("TAG", "Json Read completed");
                                Log.d("TAG", "Save started");

                                //Saving to database
                                SQLiteStatement sqLiteStatement = InfoDb.compileStatement("INSERT INTO InfoDB (Ads_AppName, Ads_AppLink, Ads_AppDes, Ads_Extra, Extra1, Extra2, Extra3, Extra4, Extra5, Extra6, Extra7, Extra8, Extra9, Extra10) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                sqLiteStatement.bindString(1, Ads_AppName);
                                sqLiteStatement.bindString(2, Ads_AppLink);
                                sqLiteStatement.bindString(3, Ads_AppDes);
                                sqLiteStatement.bindString(4, Ads_Extra);
                                sqLiteStatement.bindString(5, Extra1);
                                sqLiteStatement.bindString(6, Extra2);
                                sqLiteStatement.bindString(7, Extra3);
                                sqLiteStatement.bindString(8, Extra4);
                                sqLiteStatement.bindString(9, Extra5);
                                sqLiteStatement.bindString(10, Extra6);
                                sqLiteStatement.bindString(11, Extra7);
                                sqLiteStatement.bindString(12, Extra8);
                                sqLiteStatement.bindString(13, Extra9);
                                sqLiteStatement.bindString(14, Extra10);

                                sqLiteStatement.execute();
                                sqLiteStatement.close();

                                Log.d("TAG", "Save completed");

                            }
                        }
                        // Marked successful only after every row has been inserted.
                        InfoDb.setTransactionSuccessful();
                    }
                } catch (JSONException e) {
                } finally {
                    // Commits or rolls back depending on whether the line above ran.
                    InfoDb.endTransaction();
                }
                return message;
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Refreshes the promo fields on the UI thread. The promo dialog in onCreate has
            // already used the earlier values, so new ones take effect on the next launch.
            loadAdInfo();
        }
    }

    @Override
    public void onPause() {
        // Pauses the Google banner only if it was created; it is resumed in onResume after super.
        if (gmsBannerAdView != null) {
            gmsBannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the Google banner resumes if it exists.
        super.onResume();
        if (gmsBannerAdView != null) {
            gmsBannerAdView.resume();
        }
    }
}
