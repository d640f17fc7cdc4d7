/*
 * Binds each News item into the adapter_news row layout of a BaseQuickAdapter list and opens
 * ActivityNewsInfo when a row is tapped. Holder looks up the four row views once per inflated row,
 * and convert fills them for whichever item that row is currently showing.
 */
package com.evvibex.ui.news.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.news.ActivityNewsInfo;
import com.evvibex.ui.news.entity.News;

import java.util.List;

public class AdapterNews extends BaseQuickAdapter<News, AdapterNews.Holder> {

    public AdapterNews(List<News> data) {
        super(R.layout.adapter_news, data);
    }

    /**
     * Runs on every bind, so the click listener is replaced each time and always captures the item
     * now shown; the view count gets a fixed text suffix, e.g. 12 is shown as "12浏览".
     */
    @Override
    protected void convert(Holder holder, News news) {
        holder.image.setImageURI(news.getImageLink());
        holder.title.setText(news.getTitle());
        holder.time.setText(news.getTime());
        holder.num.setText(news.getNum() + "浏览");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), ActivityNewsInfo.class)
                        .putExtra("id", news.getId()));
            }
        });
    }

    class Holder extends BaseViewHolder {

        SimpleDraweeView image;
        TextView title, time, num;

        public Holder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            num = (TextView) view.findViewById(R.id.num);
        }
    }
}
