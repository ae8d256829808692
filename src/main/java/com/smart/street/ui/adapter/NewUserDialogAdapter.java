/*
 * Binds each street entry to an item_new_user_dialog cell: the name goes into the label and the
 * image URL is loaded with Glide over a default drawable. The whole cell container, rl_new_user,
 * is registered as the clickable child. NewUserDialog checks for that view id in its item-child
 * click handler before it routes the tap.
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

public class NewUserDialogAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public NewUserDialogAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_new_user_dialog, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean item) {


        String name = item.getName();

        ImageView imageView = helper.getView(R.id.iv_new_user);

        Glide.with(mContext).load(item.getImageUrl())
                .placeholder(R.mipmap.bg_ar_def).into(imageView);

        helper.setText(R.id.tv_new_user, name);
        helper.addOnClickListener(R.id.rl_new_user);
    }
}
