/*
 * Binds each street entry to one row of the item_ar layout. The entry's name goes into the text
 * view, and its image URL is loaded with Glide into the image view, with a default drawable shown
 * until the load completes. Only the image view is registered as a clickable child, so an
 * item-child click listener set on this adapter fires on image taps and not on the name.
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

public class ArAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public ArAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_ar, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean item) {


        String name = item.getName();

        ImageView imageView = helper.getView(R.id.iv_ar);

        Glide.with(mContext).load(item.getImageUrl())
                .placeholder(R.mipmap.bg_ar_def).into(imageView);

        helper.setText(R.id.tv_ar_name, name);

        helper.addOnClickListener(R.id.iv_ar);

    }
}
