/*
 * A plain RecyclerView adapter that shows a list of image path strings in Fresco views inflated
 * from adapter_case_image. Tapping any image opens the ImagePreview full-screen viewer over a copy
 * of the whole list. The viewer starts at the tapped index and has its download button hidden.
 */
package com.evvibex.ui.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.ImageBrowseActivity;
import com.evvibex.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCaseImage extends RecyclerView.Adapter<AdapterCaseImage.Holder> {
    Context context;
    List<String> mList;
    /**
     * The inflater is created once from the constructor's context and reused for every row.
     */
    LayoutInflater inflater;
    public AdapterCaseImage(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's own layout params apply.
        View view = inflater.inflate(R.layout.adapter_case_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = mList.get(position);
        holder.simpleDraweeView.setImageURI(path);
        holder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageBrowseActivity(context);
                // The viewer gets its own list, so later changes to mList do not alter the list
                // already handed over.
                List<String> stringList = new ArrayList<>();
                for (String model : mList) {
                    stringList.add(model);
                }
                // position is the value given at bind time. For example, tapping the third
                // thumbnail opens the viewer at index 2.
                openImage(stringList, position);
            }
        });
    }

    //打开预览
    private void openImage(List<String> mList, int position) {
        // setIndex selects the starting image within the list, and setShowDownButton(false)
        // removes the viewer's download button.
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(position)
                .setImageList(mList)
                .setShowDownButton(false)
                .start();
    }

    @Override
    public int getItemCount() {
        // The count is read straight from mList, so the owner must notify the adapter after
        // changing that list.
        return mList.size();
    }


    /**
     * Only the view lookup is used from BaseViewHolder here, since this adapter is not a
     * BaseQuickAdapter.
     */
    class Holder extends BaseViewHolder {

        SimpleDraweeView simpleDraweeView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.image);
        }
    }
}
