/*
 * Binds each street entry to an item_trave row with its name, an image loaded by Glide over a
 * default drawable, and a clickable image. It also sets a count label whose number is computed
 * from the name alone.
 */
package com.smart.street.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.street.R;
import com.smart.street.net.res.StreetResponse;

import java.util.List;

public class TravelAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public TravelAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_trave, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean item) {


        String name = item.getName();

        helper.setText(R.id.tv_ar_name, name);
        ImageView imageView = helper.getView(R.id.iv_ar);

        Glide.with(mContext).load(item.getImageUrl())
                .placeholder(R.mipmap.bg_ar_def).into(imageView);

        helper.addOnClickListener(R.id.iv_ar);
        // The value is taken from the name's hash: for example, -123456 % 1000 gives -456 and
        // Math.abs makes it 456. The result is always between 0 and 999 and is stable for a given
        // name.
        helper.setText(R.id.tv_count,  Math.abs(name.hashCode() % 1000) + "万人看过");
    }
}
