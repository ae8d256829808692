/*
 * Shows a paged list of live-stream entries fetched by type through the view model, and opens a
 * chosen entry in ShowLiveActivity. initData builds the adapter, wires the tap and load-more
 * listeners and sends the first request only once per instance. initViewModel registers the single
 * observer that appends each arriving page and updates the adapter's load-more state. page,
 * hasData and the adapter are shared between the load-more listener and the observer: the listener
 * raises page before each request and the observer lowers it again when a response cannot be read.
 * Taps need a stored user name; without one, a login prompt is shown instead.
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
import com.smart.street.bean.ArBean;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.ui.activity.map.ShowLiveActivity;
import com.smart.street.ui.adapter.TravelAdapter;
import com.smart.street.ui.viewmodel.TravelViewModel;
import com.smart.street.utils.JumpUtils;
import com.smart.street.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelFragment extends BaseFragment<TravelViewModel> {

    @BindView(R.id.rv_ar)
    RecyclerView mTravelRecycle;

    /**
     * Cleared on the first initData, so the first page is requested once per fragment instance
     * even when the view is recreated later.
     */
    private boolean canAutoLoadData = true;//是否可以自动加载网络数据
    private TravelAdapter travelAdapter;
    private ProgressDialog progressDialog;
    /**
     * Page number sent with each request, starting at 1. The load-more listener raises it and the
     * observer lowers it on failure: if page 3 fails, it drops back to 2, and the next load-more
     * asks for 3 again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the has-next-page flag from the last page that was read. When it is false, the
     * load-more listener sends nothing, and a recreated view marks loading as ended at once.
     */
    private boolean hasData = true;
    /**
     * Last login prompt shown by checkLogin, kept so it can be dismissed before a new one is
     * shown.
     */
    private CustomDialog customDialog;


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public TravelFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TravelFragment.
     */
    public static TravelFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle set with setArguments, so the framework can pass them back
        // when it re-creates the fragment through the empty constructor.
        TravelFragment fragment = new TravelFragment();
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
        // The dialog is created lazily in initData, so it is null if no view was ever initialized.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }

    @Override
    protected void initData() {
        LogUtils.d("initData");
        if (progressDialog == null) {
            // Created once per fragment instance and reused when the view is recreated.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }
        List<ArBean> arBeans = new ArrayList<>();
        arBeans.add(new ArBean("百度", "https://j.map.baidu.com/ab/HcLJ", ""));
        arBeans.add(new ArBean("新疆天山天池", "http://gcalic.v.myalicdn.com/gc/xjtcdhsz_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("新疆天池2", "http://gcalic.v.myalicdn.com/gc/xjtcdgs_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("新疆天池3", "http://gctxyc.liveplay.myqcloud.com/gc/xjtcmys_1_md.m3u8", ""));
        arBeans.add(new ArBean("武汉黄鹤楼", "http://gcbsc.v.live.baishancdnx.cn/gc/gccntv241-slf01_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("舟山东极岛", "http://gccncc.v.wscdns.com/gc/djd01_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("安徽黄山", "http://gctxyc.liveplay.myqcloud.com/gc/hswlf_1_md.m3u8", ""));
        arBeans.add(new ArBean("郑州千玺广场", "http://gcbsc.v.live.baishancdnx.cn/gc/zdxq01_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("广东揭阳海滨", "http://gcalic.v.myalicdn.com/gc/bgwn10_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("北京黄花城水长城01", "http://gccncc.v.wscdns.com/gc/wgw04_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("北京黄花城水长城02", "http://gcalic.v.myalicdn.com/gc/wgw02_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("北京黄花城水长城03", "http://gctxyc.liveplay.myqcloud.com/gc/wgw01_1_md.m3u8", ""));
        arBeans.add(new ArBean("西安奥体中心", "http://gccncc.v.wscdns.com/gc/ylh03_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("浙江千岛湖", "http://gcalic.v.myalicdn.com/gc/caqdh_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("湖南岳阳楼", "http://gcalic.v.myalicdn.com/gc/pts01_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("浙江乌镇全景", "http://gctxyc.liveplay.myqcloud.com/gc/zjwzblt_1_md.m3u8", ""));
        arBeans.add(new ArBean("浙江乌镇西市河", "http://gctxyc.liveplay.myqcloud.com/gc/zjwzbblh_1_md.m3u8", ""));
        arBeans.add(new ArBean("西安高新区", "http://gccncc.v.wscdns.com/gc/jhs02_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("张家口", "http://gcbsc.v.live.baishancdnx.cn/gc/jhs05_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("福建厦门鼓浪屿", "http://gcksc.v.kcdnvip.com/gc/gly01_1/index.m3u8?BR=md&region=shanghai", ""));
        arBeans.add(new ArBean("济南大明湖畔", "http://gcalic.v.myalicdn.com/gc/fcw01_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("甘肃麦积山石窟", "http://gcksc.v.kcdnvip.com/gc/fcw03_1/index.m3u8?BR=md&region=shanghai", ""));
        arBeans.add(new ArBean("山东泰山", "http://gcksc.v.kcdnvip.com/gc/taishan04_1/index.m3u8?BR=md&region=shanghai", ""));
        arBeans.add(new ArBean("舟山沈家门渔港", "http://gcbsc.v.live.baishancdnx.cn/gc/qdls04_1/index.m3u8?contentid=2820180516001", ""));
        arBeans.add(new ArBean("烟台蓬莱海洋极地世界", "http://gcalic.v.myalicdn.com/gc/sbd01_1/index.m3u8?contentid=2820180516001", ""));
        // Starts empty; rows are appended only in the live-data observer in initViewModel. A
        // recreated view gets a new adapter over the rows already loaded.
        travelAdapter = new TravelAdapter(travelAdapter == null ? new ArrayList<StreetResponse.PageInfoBean.StreetBean>() : travelAdapter.getData(), getContext());
        mTravelRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTravelRecycle.setAdapter(travelAdapter);

        // Fires for taps on an item's child views. position indexes the adapter's data list, which
        // holds rows in the order they were appended.
        travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // checkLogin returns true when no user name is stored, after it has already shown
                // the prompt, so the tap ends here.
                if (checkLogin()){
                    return;
                }
                Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
                // The row's broadcast URL and name go to the activity under the extra keys url and
                // name.
                intent.putExtra("url", travelAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", travelAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });

        // The progress dialog is shown only for this first request; the observer dismisses it on
        // every response, including later pages.
        if (canAutoLoadData) {
            canAutoLoadData = false;
            progressDialog.show();
            // page is still 1 here, because this branch runs only before any request has been
            // made.
            viewModel.getStreetDataByType("景区直播", page, pageSize);
        }

        // Bound to mTravelRecycle so the adapter calls it when the list scrolls to its end; once
        // hasData is false, it sends no request.
        travelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    viewModel.getStreetDataByType("景区直播", page, pageSize);
                }
            }
        }, mTravelRecycle);
        // On a recreated view whose list is already complete, this marks loading as ended right
        // away instead of waiting for a response.
        if (!hasData) {
            travelAdapter.loadMoreEnd();
        }
    }

    /**
     * Returns true when the stored user name is null or empty, after dismissing any earlier prompt
     * and showing a new one; returns false otherwise. The confirm button starts login and then
     * dismisses the prompt; cancel only dismisses it.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog != null) {
                customDialog.doDismiss();
            }
            customDialog = CustomDialog
                    .show(getActivity(), R.layout.dialog_gologin, (dialog, v) -> {
                        v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> {
                            customDialog.doDismiss();
                        });
                        v.findViewById(R.id.tv_comfirm).setOnClickListener((v1) -> {
                            JumpUtils.goLogin();
                            customDialog.doDismiss();
                        });
                    });
            return true;
        }
        return false;
    }

    @Override
    protected void initViewModel() {
        // The observer is bound to this fragment's lifecycle, so responses arriving after it is
        // destroyed are not delivered. A recreated view keeps the one already registered.
        if (viewModel.byTypeStreetLiveData.hasObservers()) {
            return;
        }
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                // Dismissed before parsing so the spinner goes away even when the response is
                // malformed or failed and the catch below marks the load failed.
                progressDialog.dismiss();
                try {
                    // Each page's list is reversed in place before it is appended, so rows within
                    // a page appear in reverse server order, while pages still follow in request
                    // order. For example, page 1 [a,b,c] and page 2 [d,e] show as c,b,a,e,d.
                    Collections.reverse(streetResponseDataResponse.getData().getPageInfo().getList());
                    travelAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
                    // With a next page, this load is marked complete so scrolling can trigger the
                    // next one; otherwise the footer is set to ended.
                    hasData = streetResponseDataResponse.getData().getPageInfo().isHasNextPage();
                    if (hasData)
                        travelAdapter.loadMoreComplete();
                    else
                        travelAdapter.loadMoreEnd();
                } catch (Exception e) {
                    // Any exception ends up here, including null data or page info on a failed
                    // response.
                    e.printStackTrace();
                    // The page did not arrive: tapping the footer asks for it again.
                    page--;
                    travelAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity window, not to this view, so it is dismissed here as
        // well as in onDestroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
