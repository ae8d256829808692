/*
 * Binds each search result to an item_search_address row showing its name and address. The row
 * root is made a clickable child, and each bound item is written to the log.
 */
package com.smart.street.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.street.R;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.utils.LogUtils;

import java.util.List;

public class SearchAddressAdapter extends BaseQuickAdapter<BaiduStreetSearchBean.ResultDTO, BaseViewHolder> {

    private Context context;
    public SearchAddressAdapter(List<BaiduStreetSearchBean.ResultDTO> data,Context context) {
        super(R.layout.item_search_address, data);
        this.context =context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaiduStreetSearchBean.ResultDTO item) {
        // Concatenating with an empty string turns a null name or address into the text "null"
        // instead of passing null to setText.
        helper.setText(R.id.tv_search_city,""+item.getName());
        helper.setText(R.id.tv_search_address,""+item.getAddress());

        helper.addOnClickListener(R.id.ll_search_root);
             // This runs on every bind, including rebinds while scrolling, so one item can be
             // logged many times.
             LogUtils.d(item.toString());
    }
}
