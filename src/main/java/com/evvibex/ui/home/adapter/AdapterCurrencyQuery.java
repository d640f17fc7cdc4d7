/*
 * Binds each QueryCase to one row of the adapter_currency_query layout through BaseQuickAdapter:
 * the library inflates the row and supplies a Holder, the Holder looks up its five views once, and
 * convert writes the item's title, two image URIs, displacement and year into them.
 */
package com.evvibex.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.entity.QueryCase;

import java.util.List;

public class AdapterCurrencyQuery extends BaseQuickAdapter<QueryCase, AdapterCurrencyQuery.Holder> {

    public AdapterCurrencyQuery(List<QueryCase> data) {
        super(R.layout.adapter_currency_query, data);
    }


    @Override
    protected void convert(Holder baseViewHolder, QueryCase item) {
        // Each text field is a fixed label prefix followed by the item value; displacement joins
        // value and unit with no separator, so 1.5 and "L" show as "1.5L".
        baseViewHolder.text1.setText("通用包："+item.getTitle());
        baseViewHolder.image1.setImageURI(item.getImage1());
        baseViewHolder.image2.setImageURI(item.getImage2());
        baseViewHolder.displ.setText("排量："+item.getDispl()+item.getDisplUnit());
        baseViewHolder.year.setText("年款："+item.getYear());
    }

    class Holder extends BaseViewHolder{

        TextView text1;
        SimpleDraweeView image1;
        SimpleDraweeView image2;
        TextView displ;
        TextView year;

        public Holder(View view) {
            super(view);

            text1 = view.findViewById(R.id.text1);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            displ = view.findViewById(R.id.displ);
            year = view.findViewById(R.id.year);
        }
    }

}
