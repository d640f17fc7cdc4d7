/*
 * Shows a grid of image thumbnails plus an "add" tile. Image tiles have rounded corners, a delete
 * button and an optional selection badge; the add tile invites the user to pick another image. At
 * most one image is marked selected: select() clears all flags, sets one, and redraws the whole
 * list. Picking and deleting are reported through OnSelectImage, while the removal itself is done
 * here on the adapter's own data.
 */
package com.evvibex.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvibex.R;
import com.evvibex.ui.user.entity.CaseImage;
import com.evvibex.widget.CornerTransform;

import java.util.List;

public class AdapterUserImage extends BaseQuickAdapter<CaseImage, AdapterUserImage.Holder> {

    private OnSelectImage onSelectImage;

    public AdapterUserImage(List<CaseImage> data) {
        super(R.layout.adapter_edit_user_image,data);
    }

    public void setOnSelectImage(OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }

    @Override
    protected void convert(final Holder helper, final CaseImage item) {
        if(item.isAdd()) {
            // The count includes the add tile itself. For example, 9 images plus the add tile make
            // 10 entries, so the tile is hidden and no more images can be picked.
            if(getData().size() > 9) {
                helper.addImage.setVisibility(View.GONE);
            } else {
                helper.addImage.setVisibility(View.VISIBLE);
            }

            helper.image.setVisibility(View.GONE);
            helper.delete.setVisibility(View.GONE);
            helper.select.setVisibility(View.GONE);
            helper.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onSelectImage != null) {
                        onSelectImage.onSelect();
                    }
                }
            });

        } else {
            helper.addImage.setVisibility(View.GONE);
            helper.image.setVisibility(View.VISIBLE);
            helper.delete.setVisibility(View.VISIBLE);
            helper.select.setVisibility(View.VISIBLE);
            if(item.isNoSelectIcon()) {
                helper.select.setVisibility(View.GONE);
            } else {
                helper.select.setVisibility(View.VISIBLE);
            }

            // The corner radius is 10 dp converted to pixels, and passing false for all four
            // corners leaves every corner rounded.
            CornerTransform transformation = new CornerTransform(getContext(), dip2px(getContext(),10));
            transformation.setExceptCorner(false, false, false, false);
            // Skipping the memory cache makes each bind load the image again rather than reuse a
            // cached bitmap for the same link.
            Glide.with(getContext())
                    .load(item.getImageLink())
                    .skipMemoryCache(true).transform(transformation).into(helper.image);
            if(item.isSelect()) {
                helper.select.setBackgroundResource(R.mipmap.icon_select_image_h);
            } else {
                helper.select.setBackgroundResource(R.mipmap.icon_select_image_n);
            }

            helper.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = helper.getAdapterPosition();
                    // getAdapterPosition returns a negative value while the row is being removed
                    // or laid out, and indexing with it in select() would fail.
                    if(position < 0) {
                        return;
                    }
                    select(position);

                }
            });

            helper.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by item, not by the captured position, so a tap still deletes the
                    // right image after earlier rows have shifted.
                    remove(item);
                    if(onSelectImage != null) {
                        onSelectImage.onDelete();
                    }
                }
            });
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * The index must be a valid position in getData(). Redrawing the whole list is needed because
     * the badge of the previously selected tile changes too.
     */
    private void select(int index) {
        for(CaseImage item:getData()) {
            item.setSelect(false);
        }

        getData().get(index).setSelect(true);
        notifyDataSetChanged();
    }


    public interface OnSelectImage {
        void onSelect();
        void onDelete();
    }

    class Holder extends BaseViewHolder {
        ImageView image;
        TextView delete;
        ImageView select;

        ImageView addImage;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            select = itemView.findViewById(R.id.select);
            addImage = itemView.findViewById(R.id.addImage);
        }
    }
}
