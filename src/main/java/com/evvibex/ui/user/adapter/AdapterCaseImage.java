/*
 * Shows a grid of picked case images plus an add tile, with a delete button on each image and a
 * callback the host sets to start picking. The constructor keeps a reference to the caller's list
 * and deletes change it in place, so the caller sees every removal. An entry flagged isAdd is
 * drawn as the add tile instead of an image.
 */
package com.evvibex.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.ui.user.entity.CaseImage;

import java.util.List;

public class AdapterCaseImage extends RecyclerView.Adapter<AdapterCaseImage.Holder> {
    List<CaseImage> mList;
    Context context;
    LayoutInflater inflater;
    public AdapterCaseImage(Context context,List<CaseImage> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }
    /**
     * May stay null; the add tile checks it before calling onSelect.
     */
    private OnSelectImage onSelectImage;

    public void setOnSelectImage(AdapterCaseImage.OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }

    @Override
    public AdapterCaseImage.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_add_case_image, parent, false);
        AdapterCaseImage.Holder holder = new AdapterCaseImage.Holder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(AdapterCaseImage.Holder holder, int position) {
        CaseImage caseImage = mList.get(position);
        // The URI is set even for the add tile, whose image view is then hidden.
        holder.image.setImageURI(caseImage.getImageLink());
        if(caseImage.isAdd()){
            // hide the add tile once the list holds more than 9 entries
            if(mList.size()>9){
                // Example: nine images plus the add entry make ten entries, so the tile is hidden
                // and no further pick can start from it.
                holder.addImage.setVisibility(View.GONE);
            }else{
                holder.addImage.setVisibility(View.VISIBLE);
            }
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelectImage!=null){
                        onSelectImage.onSelect();
                    }
                }
            });
        }else{
            holder.addImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(position);
                }
            });
        }
    }
    /**
     * Removes by index and redraws every row, so the positions captured by the delete listeners
     * are rebound on the next bind.
     */
    private void remove(int postion){
        mList.remove(postion);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView delete;
        ImageView addImage;
        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            delete = (TextView) itemView.findViewById(R.id.delete);
            addImage = (ImageView) itemView.findViewById(R.id.addImage);
        }
    }
    public interface OnSelectImage{
        void onSelect();
    }
}
