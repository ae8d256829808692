/*
 * Shows a two-column, paged list of street-view entries of type "google" and opens
 * GoogleSreetActivity for a tapped entry. initData builds the adapter, wires the tap and load-more
 * listeners, and requests page 1 behind a progress dialog. Each response arrives through
 * googleByTypeStreetLiveData, observed in initViewModel, which appends the page or marks the load
 * as failed. The fields page, hasData and shouldAddNewData are shared between the load-more
 * listener and that observer.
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
import com.smart.street.ui.adapter.GoogleStreetAdapter;
import com.smart.street.ui.viewmodel.GoogleViewModel;
import com.smart.street.utils.ToastUtils;

import java.util.ArrayList;

public class GoogleStreetListActivity extends BaseActivity<GoogleViewModel> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.rv_guonei)
    RecyclerView recyclerView;
    /**
     * The number of the page most recently requested. It starts at 1.
     */
    private int page = 1;
    /**
     * The number of entries asked for in each request.
     */
    private int pageSize = 10;
    private ProgressDialog progressDialog;
    /**
     * Makes the first-page request and the dialog happen only once per instance.
     */
    private boolean canAutoLoadData = true;
    /**
     * When true, the next successful page replaces the list instead of appending to it, and the
     * flag is cleared.
     */
    private boolean shouldAddNewData = false;
    /**
     * Copies isHasNextPage from the last successful response. Load-more sends a request only while
     * this is true.
     */
    private boolean hasData = true;
    private GoogleStreetAdapter googleStreetAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_guonei;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {
        // Every response, success or failure, first dismisses the dialog shown for the initial
        // load.
        viewModel.googleByTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                progressDialog.dismiss();
                if (!streetResponseDataResponse.isSuccess()) {
                    // The page did not arrive: tapping the footer asks for it again.
                    page--;
                    googleStreetAdapter.loadMoreFail();
                    return;
                }
                if (shouldAddNewData) {
                    googleStreetAdapter.setNewData(streetResponseDataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    googleStreetAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
                }
                // loadMoreComplete resets the footer for the next scroll. With no next page,
                // loadMoreEnd then stops further load-more calls; for example, page 3 with
                // hasNextPage false ends the list there.
                googleStreetAdapter.loadMoreComplete();
                hasData = streetResponseDataResponse.getData().getPageInfo().isHasNextPage();
                if (!hasData) {
                    googleStreetAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mTitle.setText("全球街景");
        ivBack.setOnClickListener(v -> finish());
        googleStreetAdapter = new GoogleStreetAdapter(new ArrayList<>(), this);
        googleStreetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GoogleStreetListActivity.this, GoogleSreetActivity.class);
                double latitude = googleStreetAdapter.getData().get(position).getLatitude();
                double longitude = googleStreetAdapter.getData().get(position).getLongitude();
                // A coordinate of exactly 0 on either axis counts as having no street view.
                // Latitude 0.0 with longitude 116.4 shows the toast instead of opening the page.
                if (longitude == 0 || latitude == 0) {
                    ToastUtils.showToast("地址暂无街景");
                } else {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("name", googleStreetAdapter.getData().get(position).getName());
                    GoogleStreetListActivity.this.startActivity(intent);
                }

            }
        });
        googleStreetAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    // Page numbering starts at 1. page is incremented before the request; a
                    // failed load takes it back.
                    page++;
                    viewModel.getStreetDataByType("google", page, pageSize);
                }
            }
        }, recyclerView);
        // Lays out two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(googleStreetAdapter);
        // Created once here and dismissed both by the observer and in onDestroy.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在获取街景");
        }
        if (canAutoLoadData) {
            progressDialog.show();
            viewModel.getStreetDataByType("google", page, pageSize);
            canAutoLoadData = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }
}
