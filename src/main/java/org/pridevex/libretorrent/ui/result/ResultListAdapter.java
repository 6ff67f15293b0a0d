/*
 * Feeds a RecyclerView that mixes torrent search results with native ad slots taken from the same
 * list. An item whose title is exactly "list_ads_google" becomes an ad cell (type 2); every other
 * item is a result row (type 1) showing title, seeds, size, leeches and an HD tag. Sizes are
 * computed from the screen width and height in AppConfig, scaled from a 720 by 1280 layout, and
 * row taps report the adapter position to ResultClickListener.
 */
package org.pridevex.libretorrent.ui.result;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.databinding.AdContainerBinding;
import com.video.hd.player.databinding.TorrentItemBinding;

import java.util.ArrayList;

public class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<ResultItem> items;
    ResultClickListener listener;
    AppConfig settings = AppConfig.getInstance();

    public ResultListAdapter(Context context, ArrayList<ResultItem> items, ResultClickListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public int getItemCount(){
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // The marker title must match exactly; any other title, even a close variant, is drawn as
        // a normal result row.
        if(items.get(position).title.equals("list_ads_google")){
            return 2;
        } else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The casts rely on onCreateViewHolder building the holder that matches each view type, so
        // both methods must keep the same 1 and 2 mapping.
        if(getItemViewType(position) == 1) ((ResultViewHolder)holder).bind(position);
        else ((NativeAdViewHolder)holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Type 1 inflates the result row layout, any other type the native ad container.
        if(viewType == 1) {
            TorrentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.result_list, parent, false);
            return new ResultViewHolder(binding);
        } else{
            AdContainerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.native_screen, parent, false);
            return new NativeAdViewHolder(binding);
        }
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        TorrentItemBinding binding;

        public ResultViewHolder (TorrentItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;

            // Text sizes are in raw pixels, 30 per 720 of screen width; for example width 1080
            // gives 1080*30/720 = 45 px.
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.seed1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.seed2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.size1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.size2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.leeches1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
            binding.leeches2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);

            binding.title.setTypeface(settings.typeface,Typeface.BOLD);
            binding.seed1.setTypeface(settings.typeface);
            binding.seed2.setTypeface(settings.typeface);
            binding.size1.setTypeface(settings.typeface);
            binding.size2.setTypeface(settings.typeface);
            binding.leeches1.setTypeface(settings.typeface);
            binding.leeches2.setTypeface(settings.typeface);

            // Row height is 220 per 1280 of screen height; height 1920 gives 330 px, with 15 px
            // top and bottom margins from the next lines.
            int rowHeight = (settings.height)*220/1280;
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeight);
            rowParams.topMargin = rowParams.bottomMargin = (settings.height*10)/1280;
            binding.mainLinear.setLayoutParams(rowParams);

            // Weight 1 lets the title take the space left in the row after the other children.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            titleParams.topMargin = titleParams.bottomMargin = (settings.height*10)/1280;
            titleParams.leftMargin = titleParams.rightMargin = (settings.width*20)/720;
            binding.title.setLayoutParams(titleParams);

            int tagHeight = (settings.height)*67/1280;
            // Keeps the tag at a 74:67 ratio. For example, tagHeight = 100 gives tagWidth = 110,
            // with the fraction dropped.
            int tagWidth = tagHeight*74/67;
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(tagWidth,tagHeight);
            binding.tag.setLayoutParams(tagParams);

            // The bottom area also has weight 1, so it shares the leftover row height with the
            // title.
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            bottomParams.bottomMargin = (settings.height*20)/1280;
            binding.bottomLinear.setLayoutParams(bottomParams);

            // Padding on the ad bar is scaled by width only, 10 per 720, on all four sides.
            binding.adBar.setPadding((settings.width*10)/720,(settings.width*10)/720,(settings.width*10)/720,(settings.width*10)/720);

        }

        public void bind(int position){

            // Visibility is set on every bind, so a recycled row never keeps a state from its
            // previous item.
            binding.title.setVisibility(View.VISIBLE);
            binding.bottomLinear.setVisibility(View.VISIBLE);
            binding.adBar.setVisibility(View.GONE);

            // Appending "" turns each value into text; a null value shows as "null" rather than
            // failing.
            binding.title.setText(items.get(position).title+"");
            binding.seed2.setText(items.get(position).seeds+"");
            binding.size2.setText(items.get(position).size+"");
            binding.leeches2.setText(items.get(position).leeches+"");

            // Any quality containing "HD" shows the tag; INVISIBLE rather than GONE keeps its
            // space so the columns line up across rows.
            if(items.get(position).quality.contains("HD")){
                binding.tag.setVisibility(View.VISIBLE);
            }else{
                binding.tag.setVisibility(View.INVISIBLE);
            }

            // A new listener replaces the old one on each bind and captures the position bound
            // here, which is what gets reported.
            binding.mainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onResultClick(position);
                }
            });
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        AdContainerBinding binding;

        public NativeAdViewHolder(AdContainerBinding binding){
            super(binding.getRoot());
            this.binding = binding;

            // Gives the ad cell the same 10 per 720 padding as result rows and a list background.
            binding.adContainer.setPadding((settings.width*10)/720,(settings.width*10)/720,(settings.width*10)/720,(settings.width*10)/720);
            binding.adContainer.setBackgroundResource(R.drawable.result_list_back);

        }

        public void bind(int position){

            // Asks AdManager to fill this cell's container on every bind, so a recycled ad cell is
            // filled again.
            AdManager.getInstance().showNativeAd(context,binding.adContainer,false);

        }
    }

    public interface ResultClickListener{
        void onResultClick(int position);
    }
}
