/*
 * Binds Article objects to rows of the layout passed in. getView reuses a recycled row or inflates
 * the layout into the parent without attaching it, then writes the article's name and section
 * header into the row's two TextViews. That layout must contain views with the ids Article_Name
 * and Article_SectionHeader.
 */
package app.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.main.model.Article;
import ca.law.of.bangladesh.R;

import java.util.ArrayList;

// Shows each article's name and section header. The list is the caller's own, so its changes show
// after notifyDataSetChanged.
public class ArticleAdapter extends ArrayAdapter<Article> {
    private final int layout;

    public ArticleAdapter(Context context, int layout, ArrayList<Article> articles) {
        super(context, layout, articles);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both texts are set on every call, so a reused row never keeps the text of the article it
        // showed before.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Article article = getItem(position);
        ((TextView) view.findViewById(R.id.Article_Name)).setText(article.getName());
        ((TextView) view.findViewById(R.id.Article_SectionHeader)).setText(article.getSectionHeader());
        return view;
    }
}
