/*
 * Lists street-view entries for one city in two columns, a page at a time, and opens
 * ShowARActivity for a tapped entry. initData takes the city from the Intent, shows it as the
 * title, wires the tap and load-more listeners, and requests page 1 behind a progress dialog.
 * Results come back through byCityStreetLiveData, observed in initViewModel, which appends each
 * page or marks the load as failed. page, hasData and shouldAddNewData are shared between that
 * observer and the load-more listener.
 */
package com.smart.street.ui.activity.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.ui.adapter.ArAdapter;
import com.smart.street.ui.viewmodel.StreetViewModel;

import java.util.ArrayList;

public class GuoneiStreetListActivity extends BaseActivity<StreetViewModel> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.rv_guonei)
    RecyclerView recyclerView;
    /**
     * Replaced in initData by the "city" extra. The same value is the title and the key of every
     * page request.
     */
    private String city = "";
    /**
     * The 1-based number of the page last requested, sent with the fixed pageSize of 10.
     */
    private int page = 1;
    private int pageSize = 10;
    private ProgressDialog progressDialog;
    /**
     * Limits the initial request and dialog to one run per instance.
     */
    private boolean canAutoLoadData = true;
    /**
     * When set, the next successful response replaces the adapter's data rather than appending,
     * and the flag is cleared.
     */
    private boolean shouldAddNewData = false;
    /**
     * Copies the last successful response's isHasNextPage. The load-more listener requests nothing
     * once it is false.
     */
    private boolean hasData = true;
    private ArAdapter mArAdapter;
    @Override
    protected int layoutId() {
        return R.layout.activity_guonei;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {
        viewModel.byCityStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                // The dialog is dismissed on every response, including failures.
                progressDialog.dismiss();
                if (!streetResponseDataResponse.isSuccess()) {
                    // The page did not arrive: tapping the footer asks for it again.
                    page--;
                    mArAdapter.loadMoreFail();
                    return;
                }
                if (shouldAddNewData) {
                    mArAdapter.setNewData(streetResponseDataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    mArAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
                }
                // After a page is added, the footer is reset. When there is no next page,
                // loadMoreEnd shows the end state and stops further requests.
                mArAdapter.loadMoreComplete();
                hasData = streetResponseDataResponse.getData().getPageInfo().isHasNextPage();
                if (!hasData) {
                    mArAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void initData() {
        city = getIntent().getStringExtra("city");
        mTitle.setText(city);
        ivBack.setOnClickListener(v -> finish());
        mArAdapter = new ArAdapter(new ArrayList<>(), this);
        mArAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GuoneiStreetListActivity.this, ShowARActivity.class);
                // Passes the entry's broadcast URL and name to ShowARActivity. No coordinate check
                // is made here.
                intent.putExtra("url", mArAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", mArAdapter.getData().get(position).getName());
                GuoneiStreetListActivity.this.startActivity(intent);
            }
        });
        mArAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    // Page numbering starts at 1. page is incremented before the request; a
                    // failed load takes it back.
                    page++;
                    viewModel.getStreetDataByCity(city, page, pageSize);
                }
            }
        }, recyclerView);
        // Lays out two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(mArAdapter);
        // Created once and later dismissed by the observer or in onDestroy.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在获取街景");
        }
        if (canAutoLoadData) {
            progressDialog.show();
            viewModel.getStreetDataByCity(city, page, pageSize);
            canAutoLoadData = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }
}
