/*
 * Shows a paged list of cities from StreetViewModel and lets a logged-in user open a city's street
 * list or a street's AR view. initData wires the city RecyclerView, its click and load-more
 * listeners, and asks for the first page. Each request's result arrives through getCityLiveData,
 * which initViewModel observes to fill the list and update hasData. The page counter, hasData and
 * the progress dialog are shared between the load-more listener and that observer, which takes the
 * page back when a response fails.
 */
package com.smart.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.smart.street.APPConfig;
import com.smart.street.R;
import com.smart.street.base.BaseFragment;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.res.CityResponse2;
import com.smart.street.ui.activity.map.GuoneiStreetListActivity;
import com.smart.street.ui.activity.map.ShowARActivity;
import com.smart.street.ui.adapter.ArAdapter;
import com.smart.street.ui.adapter.CityAdapter;
import com.smart.street.ui.viewmodel.StreetViewModel;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;

import java.util.ArrayList;

/**
 * AR街景→国内街景
 */
public class ARFragment extends BaseFragment<StreetViewModel> {
    
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    
    @BindView(R.id.rv_ar)
    RecyclerView mArRecycle;
    @BindView(R.id.rv_city)
    RecyclerView mCityRecycle;
    private ArAdapter mArAdapter;
    /**
     * Page number of the latest request, starting at 1; the load-more listener raises it before
     * asking and the observer lowers it again on a failed response.
     */
    private int page = 1;
    /**
     * Passed as the first argument of every getCityList call, so each request carries the same
     * size.
     */
    private int pageSize = 1;
    /**
     * Set false after the first request, so a later run of initData does not start that request
     * again.
     */
    private boolean canAutoLoadData = true;
    private ProgressDialog progressDialog;
    private CityAdapter cityAdapter;
    /**
     * When true, the next successful response replaces the list instead of appending to it; the
     * observer clears it after that one use.
     */
    private boolean shouldAddNewData = false;
    /**
     * Copied from the latest response's hasNextPage; while it is false the load-more listener
     * turns loading off instead of asking.
     */
    private boolean hasData = true;
    /**
     * Only read here, in the load-more log line.
     */
    private String mCity = "全部";
    /**
     * The login prompt currently shown, kept so checkLogin can dismiss an older prompt before
     * showing another.
     */
    private CustomDialog customDialog;
    
    /**
     * The strings go into the arguments Bundle, which Android keeps across recreation of the
     * fragment; onCreate copies them into mParam1 and mParam2.
     */
    public static ARFragment newInstance(String param1, String param2) {
        ARFragment fragment = new ARFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created only in initData, so it may still be null here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Returns true when no user name is stored, after showing a prompt whose confirm button goes
     * to login and whose cancel button just closes it; callers return early on true. Returns
     * false, showing nothing, when a name is present.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog!=null){
                customDialog.doDismiss();
            }
            // The button listeners read the field when tapped, so they close whichever prompt is
            // current at that moment.
            customDialog = CustomDialog.show(getActivity(), R.layout.dialog_gologin, (dialog, v) -> {
                v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
                v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                    JumpUtils.goLogin();
                    customDialog.doDismiss();
                });
            });
            return true;
        }
        return false;
    }
    
    @Override
    protected void initData() {
        // Starts empty; rows are added only by the getCityLiveData observer.
        cityAdapter = new CityAdapter(new ArrayList<>(), getActivity());
        mCityRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCityRecycle.setAdapter(cityAdapter);
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GuoneiStreetListActivity.class);
                // The tapped row is looked up by adapter position, and its area is passed as the
                // city extra.
                intent.putExtra("city", cityAdapter.getData().get(position).getArea());
                startActivity(intent);
            }
        });
        cityAdapter.setOnCityItemClickListener(new CityAdapter.OnCityItemClickListener() {
            @Override
            public void onItemClick(String name, String url) {
                // A city item click opens the AR view for that street's URL and name.
                if (checkLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShowARActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", name);
                startActivity(intent);
                
            }
        });
        // Created once and reused; the observer dismisses this same dialog after each response,
        // and onDestroy dismisses it too.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }
        if (canAutoLoadData) {
            progressDialog.show();

            // The result is delivered to the getCityLiveData observer, which also closes the
            // dialog.
            viewModel.getCityList(pageSize, page);
            canAutoLoadData = false;
        }
        // Example: after page 1 loads with hasNextPage true, scrolling to the end raises page to 2
        // and requests it. Once a response reports no next page, hasData is false, and the next
        // trigger only switches loading off.
        cityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    LogUtils.d("mCity=" + mCity + ",page=" + page);
                    viewModel.getCityList(pageSize, page);
                    
                } else {
                    cityAdapter.setEnableLoadMore(false);
                }
            }
        }, mCityRecycle);
    }
    
    
    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }
    
    
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    
    }
    
    @Override
    protected void initViewModel() {
        viewModel.getCityLiveData.observe(this, new Observer<DataResponse<CityResponse2>>() {
            @Override
            public void onChanged(DataResponse<CityResponse2> cityResponseDataResponse) {
                // Dismissed on every response, success or not, which closes the dialog shown for
                // the first load.
                progressDialog.dismiss();
                if (!cityResponseDataResponse.isSuccess()) {
                    // The page did not arrive: tapping the footer asks for it again.
                    page--;
                    cityAdapter.loadMoreFail();
                    return;
                }
                if (shouldAddNewData) {
                    cityAdapter.setNewData(cityResponseDataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    cityAdapter.addData(cityResponseDataResponse.getData().getPageInfo().getList());
                }
                // loadMoreComplete runs before the hasNextPage check, so on the last page the
                // loading state ends first and then the footer switches to its no-more state.
                cityAdapter.loadMoreComplete();
                hasData = cityResponseDataResponse.getData().getPageInfo().getHasNextPage();
                if (!hasData) {
                    cityAdapter.loadMoreEnd();
                }
            }
        });
    }
    
    /**
     * Only forwards to the superclass; onAttach below does the same.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
