/*
 * Shows one row per area, and each row holds its own nested list of streets. Binding a row
 * converts the area's street entries into street beans and builds a new GoogleStreetAdapter for
 * them. That adapter's image taps are passed out through OnCityItemClickListener as the tapped
 * street's name and broadcast URL. The row container is also registered as a clickable child of
 * this outer adapter.
 */
package com.smart.street.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.smart.street.R;
import com.smart.street.net.res.CityResponse2;
import com.smart.street.net.res.StreetResponse;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityResponse2.PageInfoDTO.ListDTO, BaseViewHolder> {
    private Context context;
    private Gson gson = new Gson();
    /**
     * Null until setOnCityItemClickListener is called; taps in a nested list are dropped while it
     * is null.
     */
    private OnCityItemClickListener onCityItemClickListener;

    public void setOnCityItemClickListener(OnCityItemClickListener onCityItemClickListener) {
        this.onCityItemClickListener = onCityItemClickListener;
    }

    public CityAdapter(List<CityResponse2.PageInfoDTO.ListDTO> data, Context context) {
        super(R.layout.item_city, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CityResponse2.PageInfoDTO.ListDTO item) {

        helper.setText(R.id.tv_item_city, item.getArea());
        // This makes the row container clickable through this adapter's own item-child click
        // listener, which is separate from the nested-list callback below.
        helper.addOnClickListener(R.id.rl_item_city);
        RecyclerView recyclerView = helper.getView(R.id.rv_city_item);
        List<StreetResponse.PageInfoBean.StreetBean> mList = new ArrayList<>();
        // The entries go through a Gson round trip, serialised to JSON and parsed as StreetBean,
        // so fields are matched by JSON name and any field StreetBean lacks is dropped. An empty
        // list gives an empty nested list.
        for (int i = 0; i < item.getCityStreetScaps().size(); i++) {
            mList.add(gson.fromJson(gson.toJson(item.getCityStreetScaps().get(i)), StreetResponse.PageInfoBean.StreetBean.class));
        }

        // A new adapter and layout manager are created on every bind, so a recycled row never
        // shows the previous area's streets.
        GoogleStreetAdapter googleStreetAdapter = new GoogleStreetAdapter(mList, context);
        googleStreetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onCityItemClickListener != null) {
                    // The position comes from the nested adapter and indexes that adapter's own
                    // data, not this adapter's list of areas.
                    onCityItemClickListener.onItemClick(googleStreetAdapter.getData().get(position).getName(),googleStreetAdapter.getData().get(position).getBroadcastUrl());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(googleStreetAdapter);
    }

    /**
     * Receives the name and broadcast URL of a street tapped inside any area's nested list.
     */
    public interface OnCityItemClickListener {
        void onItemClick(String name,String url);
    }
}
