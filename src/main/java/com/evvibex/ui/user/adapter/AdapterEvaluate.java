/*
 * Lists evaluations, each with an avatar, phone, star rating, text, time, an optional three-column
 * image grid and a link that opens the related order. onBindViewHolder fills a row from the held
 * list and builds the nested image grid on each bind. Tapping the order link starts
 * ActivityOrderInfo with the evaluation's order id under the key "id".
 */
package com.evvibex.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.evvibex.ui.user.entity.Evaluate;

import java.util.List;

public class AdapterEvaluate extends RecyclerView.Adapter<AdapterEvaluate.Holder> {
    List<Evaluate> mList;
    Context context;
    LayoutInflater inflater;
    public AdapterEvaluate(Context context, List<Evaluate> mList) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public AdapterEvaluate.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_evaluate, parent, false);
        AdapterEvaluate.Holder holder = new AdapterEvaluate.Holder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(AdapterEvaluate.Holder holder, int position) {
        Evaluate evaluate = mList.get(position);
        holder.head.setImageURI(evaluate.getHead());
        holder.phone.setText(evaluate.getPhone());
        // getNum is passed straight to setRating as the star value.
        holder.rating.setRating(evaluate.getNum());
        holder.content.setText(evaluate.getContent());
        holder.time.setText(evaluate.getTime());
        // Images show only when the list is non-null and non-empty; otherwise the grid is hidden
        // so a recycled row does not keep a previous evaluation's pictures visible.
        if(evaluate.getListImg()!=null&&evaluate.getListImg().size()>0){
            holder.recy.setVisibility(View.VISIBLE);
            // A fresh adapter and layout manager are created on every bind, replacing whatever the
            // recycled row held.
            AdapterEvaluatemage adapterEvaluatemage = new AdapterEvaluatemage(context, evaluate.getListImg());
            // Vertical scrolling is turned off so the grid does not scroll by itself inside the
            // outer list; it lays out three images per row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.recy.setLayoutManager(layoutManager);
            holder.recy.setItemAnimator(new DefaultItemAnimator());
            holder.recy.setAdapter(adapterEvaluatemage);
        }else{
            holder.recy.setVisibility(View.GONE);
        }
        holder.orderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation captured here is the one last bound to this holder, so the link
                // opens the order of the row currently shown.
                context.startActivity(new Intent(context, ActivityOrderInfo.class).putExtra("id",evaluate.getOrderId()));
            }
        });
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Uses BaseViewHolder as a plain holder; the fields are found once in the constructor.
     */
    class Holder extends BaseViewHolder{
        SimpleDraweeView head;
        TextView phone,content,time,orderInfo;
        AppCompatRatingBar rating;
        RecyclerView recy;
        public Holder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.head);
            phone = (TextView) itemView.findViewById(R.id.phone);
            rating = (AppCompatRatingBar) itemView.findViewById(R.id.rating);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            orderInfo = (TextView) itemView.findViewById(R.id.orderInfo);
        }
    }
}
