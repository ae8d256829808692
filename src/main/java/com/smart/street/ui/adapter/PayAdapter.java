/*
 * Lists purchasable products and highlights exactly one of them. Every row is bound with either
 * the selected background and black text or the unselected background and the regular text colour.
 * The choice depends on whether the row's layout position equals select. Callers change the
 * highlight through setSelect, which rebinds all rows.
 */
package com.smart.street.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.street.R;
import com.smart.street.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Layout position of the highlighted row. It starts at 0, so the first product is shown as
     * selected before any choice is made.
     */
    private int select ;
    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
        select = 0;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductRes.ListBean item) {

        // Both branches set the background and both text colours, so a recycled view never keeps
        // the highlight of the row it showed before.
        if(helper.getLayoutPosition()==select){
            helper.setBackgroundRes(R.id.rl_root,R.drawable.shape_matrix_pay_select_bac);
            helper.setTextColor(R.id.tv_product_name,ContextCompat.getColor(context,R.color.black))
                    .setTextColor(R.id.tv_new_price,ContextCompat.getColor(context,R.color.black));
        }else{
            helper.setBackgroundRes(R.id.rl_root,R.drawable.shape_matrix_pay_unselect_bac);
            helper.setTextColor(R.id.tv_product_name,ContextCompat.getColor(context,R.color.colorText))
                    .setTextColor(R.id.tv_new_price,ContextCompat.getColor(context,R.color.colorText));
        }


        helper.setText(R.id.tv_product_name,item.getProductName()).
                setText(R.id.tv_new_price,String.valueOf(item.getPrice()));



    }

    public int getSelect() {
        return select;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old row loses its highlight and the new one
     * gains it in the same pass.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
