/*
 * Lists the articles saved as favourites. onCreate reads the name and section header of every row
 * in the Saves database's "saves" table into Article objects, then gives the list to an
 * ArticleAdapter for the favourites ListView. The rows are read only once, so a row saved later
 * shows up only after the screen is created again.
 */
package android.support.annotation;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.model.Article;
import app.main.ui.adapter.ArticleAdapter;
import ca.law.of.bangladesh.R;

import java.util.ArrayList;

public class Favourite_Listview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_listview);
        ArrayList<Article> articles = new ArrayList<>();
        // Opening through SavesDatabase creates the table if it is missing, so a fresh install
        // gives zero rows and an empty list instead of a failed query.
        Cursor cursor = new SavesDatabase(this).open().rawQuery("SELECT name, sectionheader FROM saves", null);
        while (cursor.moveToNext()) {
            Article article = new Article();
            article.setName(cursor.getString(0));
            article.setSectionHeader(cursor.getString(1));
            articles.add(article);
        }
        cursor.close();
        ListView listView = findViewById(R.id.Favourite_ListView);
        listView.setAdapter(new ArticleAdapter(this, R.layout.final_listview_entry, articles));
    }
}
