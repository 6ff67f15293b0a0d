/*
 * Lists past search terms, one text row each, and reports the tapped row's position through
 * OnHistoryClickListener. Text size, row height, margins and padding are computed from the screen
 * size in AppConfig against a 720 by 1280 layout.
 */
package org.pridevex.libretorrent.ui.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.data.AppConfig;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder> {

    /**
     * Package-visible so the activity can replace the list and then call notifyDataSetChanged.
     */
    ArrayList<String> items;
    OnHistoryClickListener listener;
    AppConfig settings = AppConfig.getInstance();

    public SearchHistoryAdapter(Context context, ArrayList<String> items, OnHistoryClickListener listener) {

        this.items = items;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {

        holder.nameView.setText(items.get(position));
        // Only the text view is clickable; the listener captures the position bound here and
        // replaces the previous one on reuse.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistoryClick(position);
            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list, parent, false);

        return new SearchViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public SearchViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            // Text is 33 per 720 of screen width in pixels; width 720 gives 33 px and width 1080
            // gives 49 px after integer division.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*33)/720);
            nameView.setTypeface(settings.typeface);

            // Row height is 100 per 1280 of screen height, with 2 per 1280 as top and bottom
            // margin; height 1280 gives a 100 px row with 2 px margins.
            int rowHeight = (settings.height*100)/1280;
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeight);
            rowParams.topMargin = rowParams.bottomMargin = (settings.height*2)/1280;
            nameView.setLayoutParams(rowParams);

            // Only left padding is set, indenting the text from the row's left edge.
            nameView.setPadding((settings.width*15)/720,0,0,0);
        }


    }

    public interface OnHistoryClickListener{
        void onHistoryClick(int position);
    }
}
