/*
 * Drives an address search screen: every non-empty edit of the input box, or a tap on the box
 * while it holds text, builds a place-suggestion request URL and hands it to the view model. The
 * view model's LiveData result then either refills the list or shows the no-data image. Tapping a
 * list item hides the list and opens the address screen for that result. The observer writes into
 * the adapter built in initData, so that method has to have run before any result arrives.
 */
package com.smart.street.ui.activity.map;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.bean.BaiduStreetSearchBean;
import com.smart.street.ui.adapter.SearchAddressAdapter;
import com.smart.street.ui.viewmodel.BaiduStreetModel;
import com.smart.street.utils.JumpUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity<BaiduStreetModel> {
    @BindView(R.id.ed_find)
    EditText mFindEd;
    @BindView(R.id.rv_search)
    RecyclerView mSearchRV;
    @BindView(R.id.iv_search_nodata)
    ImageView mSearchNodata;
    String city = "北京市";
    private SearchAddressAdapter searchAddressAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Starts empty. Rows appear only through setNewData in the LiveData observer, which
        // replaces the whole list on each result.
        searchAddressAdapter = new SearchAddressAdapter(new ArrayList<>(), this);
        searchAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Any failure while reading the tapped row, such as a result without a location,
                // is caught and printed. In that case the list stays hidden and no screen opens.
                try {
                    mSearchRV.setVisibility(View.GONE);
                    double latitude = searchAddressAdapter.getData().get(i).getLocation().getLat();
                    double longitude = searchAddressAdapter.getData().get(i).getLocation().getLng();
                    // Hands the whole tapped result to the address screen, not just its
                    // coordinates.
                    JumpUtils.goSearchAddress(searchAddressAdapter.getData().get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSearchRV.setLayoutManager(new LinearLayoutManager(this));
        mSearchRV.setAdapter(searchAddressAdapter);
        mFindEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text sends nothing, so clearing the box leaves the last results on screen.
                // Every other change fires a fresh request with the full current text, one per
                // keystroke.
                if (!TextUtils.isEmpty(charSequence)) {
                    searchAddress(city, String.valueOf(charSequence));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mFindEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // hide the result list once the input loses focus
                if (!b) {
                    mSearchRV.setVisibility(View.GONE);
                }
            }
        });
        // Lets the user rerun the current query after a focus loss or an item tap has hidden the
        // list.
        mFindEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mFindEd.getText())) {
                    searchAddress(city, String.valueOf(mFindEd.getText()));
                }
            }
        });
    }

    @Override
    protected void initViewModel() {

        viewModel.baiduStreetModelLiveData.observe(this, new Observer<BaiduStreetSearchBean>() {
            @Override
            public void onChanged(BaiduStreetSearchBean baiduStreetModels) {
                // A null bean, a null result list and an empty list all fall through to the
                // no-data branch.
                if (baiduStreetModels != null && baiduStreetModels.getResult() != null && baiduStreetModels.getResult().size() > 0) {
                    // Replaces the adapter's data, so item positions used by the click listener
                    // always refer to the latest response.
                    searchAddressAdapter.setNewData(baiduStreetModels.getResult());
                    mSearchRV.setVisibility(View.VISIBLE);
                    mSearchNodata.setVisibility(View.GONE);
                } else {
                    mSearchRV.setVisibility(View.GONE);
                    mSearchNodata.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * The query is URL-encoded into the request. Each call asks for up to 20 suggestions.
     */
    private void searchAddress(String city, String query) {
        String url = "http://api.map.baidu.com/place/v2/suggestion?query=%s&region=全国&output=json&page_size=20&ak=YOUR_BAIDU_AK";

        // The query is encoded before it is placed in the single %s slot, so spaces, ampersands or
        // non-ASCII text cannot split the parameter string; for example "a&b" becomes "a%26b".
        url = String.format(url, Uri.encode(query));
        viewModel.getSearchAddress(url);
    }

}
