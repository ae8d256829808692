/*
 * Shows a paged list of Google street entries and, for a logged-in user, opens a tapped entry's
 * coordinates in a street view screen. onCreate builds the adapter and starts the first request,
 * and initData binds the adapter to the list and adds the click and load-more listeners.
 * getStreetDataByType fetches each page on a network thread and hands the result to mHandler
 * through the shared fields tempData and hasData. A separate observer appends any list posted to
 * googleByTypeStreetLiveData.
 */
package com.smart.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.CustomDialog;
import com.smart.street.APPConfig;
import com.smart.street.AppExecutors;
import com.smart.street.R;
import com.smart.street.base.BaseFragment;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.StreetByTypeReq;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.ui.adapter.GoogleStreetAdapter;
import com.smart.street.ui.viewmodel.GoogleViewModel;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;
import com.smart.street.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Google街景
 */
public class GoogleStreetFragment extends BaseFragment<GoogleViewModel> {
    
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    @BindView(R.id.rv_ar)
    RecyclerView mGoogleRecycle;
    @BindView(R.id.rv_city)
    RecyclerView mCityRecycle;
    private String mParam1;
    private String mParam2;
    /**
     * Page number of the latest request, starting at 1; load-more raises it before asking and
     * message 1 lowers it after a failure.
     */
    private int page = 1;
    /**
     * Ten entries per request, passed through getStreetDataByType into the request object.
     */
    private int pageSize = 10;
    private boolean canAutoLoadData = true;
    private ProgressDialog progressDialog;
    private GoogleStreetAdapter googleStreetAdapter;
    /**
     * Written on the network thread from hasNextPage and read on the main thread by the handler
     * and the load-more listener.
     */
    private boolean hasData = true;
    /**
     * Hands the latest page received from the network thread to message 0.
     */
    private List<StreetResponse.PageInfoBean.StreetBean> tempData;
    /**
     * Applies results on the main thread, because getStreetDataByType requests them on a network
     * thread. Message 0 appends tempData, the page that arrived, to the adapter. If more pages
     * remain it marks the load complete, otherwise it marks loading ended. Message 1 marks the
     * load failed and takes back the page number, so tapping the footer asks for it again.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                googleStreetAdapter.addData(tempData);
                if (hasData){
                    googleStreetAdapter.loadMoreComplete();
                }else {
                    googleStreetAdapter.loadMoreEnd();
                }
            } else if (msg.what == 1) {
                page--;
                googleStreetAdapter.loadMoreFail();
            }
            return false;
        }
    });
    /**
     * The login prompt currently shown, kept so checkLogin can dismiss an older prompt before
     * showing another.
     */
    private CustomDialog customDialog;
    
    
    public static GoogleStreetFragment newInstance(String param1, String param2) {
        GoogleStreetFragment fragment = new GoogleStreetFragment();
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
        // Built here because the first request starts in onCreate and shows this dialog at once.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }
        // Built before the first request starts, since message 0 appends that request's rows to
        // this adapter.
        googleStreetAdapter = new GoogleStreetAdapter(new ArrayList<>(), getContext());
        if (canAutoLoadData) {
            progressDialog.show();
            getStreetDataByType("google", page, pageSize);
            
            canAutoLoadData = false;
        }
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the fragment is destroyed while the first request is still pending.
        progressDialog.dismiss();
    }
    
    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }
    
    /**
     * Returns true after showing a login prompt when no user name is stored, and callers then
     * stop; returns false, showing nothing, when a name is present.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog!=null){
                customDialog.doDismiss();
            }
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
    protected void initView(View rootView, Bundle savedInstanceState) {
    
    }
    
    @Override
    protected void initData() {
        
        // The adapter already exists from onCreate and may already hold the first page's rows.
        mGoogleRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoogleRecycle.setAdapter(googleStreetAdapter);
        googleStreetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkLogin()){
                    return;
                }
                Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                // Coordinates come from the tapped row by position, and a zero in either one means
                // the entry gets a toast instead. Example: latitude 0 with longitude 116.4 shows
                // the toast and opens nothing.
                double latitude = googleStreetAdapter.getData().get(position).getLatitude();
                double longitude = googleStreetAdapter.getData().get(position).getLongitude();
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("name", googleStreetAdapter.getData().get(position).getName());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("地址暂无街景");
                }
            }
        });
        
        // Example: page 1 arrives with hasNextPage true, so reaching the end raises page to 2 and
        // fetches it. When hasData is false nothing is sent, because the handler has already shown
        // the end footer.
        googleStreetAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    getStreetDataByType("google", page, pageSize);
                }
            }
        }, mGoogleRecycle);
    }
    
    @Override
    protected void initViewModel() {
        // Lists posted here are appended directly, apart from the handler path that
        // getStreetDataByType uses.
        viewModel.googleByTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                googleStreetAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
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
    
    /**
     * Makes a blocking request on the network executor. It stores hasNextPage and the page, then
     * posts message 0 so the list grows on the main thread; a failed request posts message 1. The
     * page and pageSize parameters shadow the fields of the same names.
     */
    public void getStreetDataByType(String type, int page, int pageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(() -> {
            // The service call returns the response directly, so it runs on the network executor
            // instead of the main thread.
            DataResponse<StreetResponse> responseDataResponse =
                    HttpUtils.getService(HttpApiService.class).getStreetDataByType(new StreetByTypeReq(type, page, pageSize));
            // The dialog is dismissed before the response is examined, on success and failure
            // alike.
            progressDialog.dismiss();
            // A null response or missing data throws inside this block and is reported as message
            // 1, so the page number is taken back.
            try {
                hasData = responseDataResponse.getData().getPageInfo().isHasNextPage();
                tempData = responseDataResponse.getData().getPageInfo().getList();
                // tempData and hasData are set before the message is sent, so the handler reads
                // this page's values.
                mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }
}
