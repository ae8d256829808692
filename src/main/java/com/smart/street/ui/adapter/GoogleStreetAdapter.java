/*
 * Binds each street entry to an item_trave row. It sets the name, loads the image URL with Glide
 * over a default drawable, and makes the image a clickable child. It also fills a count label with
 * a number derived from the name alone.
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

public class GoogleStreetAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public GoogleStreetAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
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
        // The number depends only on the name's hash, so the same name always shows the same
        // value, in the range 0 to 999. For example, a hash of -123456 gives -456 after the
        // modulus and 456 after Math.abs; the fixed suffix is appended to that.
        helper.setText(R.id.tv_count,  Math.abs(name.hashCode() % 1000) + "万人看过");
    }
}
