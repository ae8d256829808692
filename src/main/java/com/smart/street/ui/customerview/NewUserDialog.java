/*
 * Builds a transparent dialog with a back button, a container that opens a fixed live stream, and
 * a two-column grid of four hard-coded street entries. Tapping an entry's cell container routes by
 * its type string. The first two types open ShowARActivity with the entry's URL, and the third
 * opens GoogleSreetActivity with its coordinates. Every launch dismisses the dialog. Entries whose
 * type matches none of these do nothing, and the dialog stays open.
 */
package com.smart.street.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.street.R;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.ui.activity.map.GoogleSreetActivity;
import com.smart.street.ui.activity.map.ShowARActivity;
import com.smart.street.ui.activity.map.ShowLiveActivity;
import com.smart.street.ui.adapter.NewUserDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewUserDialog extends Dialog {

    /**
     * The context given to the constructor. It is used to inflate the layout and, being the
     * caller's context, to start every activity.
     */
    private Context mContext;
    private RecyclerView mStreetRv;
    private NewUserDialogAdapter adapter;
    private ImageView backImg;
    private RelativeLayout mRootLayout;

    public NewUserDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_user, null);
        setContentView(view);
        // Makes the window transparent so only the inflated layout's own drawing shows, not the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mStreetRv = view.findViewById(R.id.rv_new_user);

        backImg = view.findViewById(R.id.iv_back);
        mRootLayout = view.findViewById(R.id.rl_new_user);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live-stream launch passes a fixed URL and name, whatever entries are in the
                // grid.
                Intent intent = new Intent(mContext, ShowLiveActivity.class);
                intent.putExtra("url", "http://gcalic.v.myalicdn.com/gc/xjtcdhsz_1/index.m3u8?contentid=2820180516001");
                intent.putExtra("name", "天山天池");
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // Declared final so the anonymous click handler below can capture it. The handler indexes
        // this same list by adapter position, which works because the adapter was built on it.
        final List<StreetResponse.PageInfoBean.StreetBean> data = new ArrayList<>();

        // The type strings given here must exactly match those compared in the click handler, or a
        // tap on that entry does nothing. The first two entries carry a URL and zero coordinates;
        // the last two carry coordinates, which reach GoogleSreetActivity as latitude and
        // longitude.
        data.add(new StreetResponse.PageInfoBean.StreetBean("北京故宫", "百度景区", "北京", "bejjing", "", "https://j.map.baidu.com/ab/-u", 0.0, 0.0));
        data.add(new StreetResponse.PageInfoBean.StreetBean("八达岭长城", "720AR", "北京", "bejjing", "", "http://data.taagoo.com/pano/20181204968557.html?startscene=scene_64048&", 0.0, 0.0));
        data.add(new StreetResponse.PageInfoBean.StreetBean("埃菲尔铁塔", "google", "", "", "", ",", 2.29383099999995, 48.858692));
        data.add(new StreetResponse.PageInfoBean.StreetBean("自由女神像", "google", "", "", "", ",", -74.0440041445647, 40.68894781219792));

        adapter = new NewUserDialogAdapter(data, mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the cell container are handled, because NewUserDialogAdapter
                // registers no other clickable child.
                if (view.getId() == R.id.rl_new_user) {
                    if (data.get(position).getStreetType().equals("百度景区") || data.get(position).getStreetType().equals("720AR")) {
                        Intent intent = new Intent(mContext, ShowARActivity.class);
                        intent.putExtra("url", data.get(position).getBroadcastUrl());
                        intent.putExtra("name", data.get(position).getName());
                        mContext.startActivity(intent);
                        dismiss();
                    } else if (data.get(position).getStreetType().equals("google")) {
                        Intent intent = new Intent(mContext, GoogleSreetActivity.class);
                        intent.putExtra("latitude", data.get(position).getLatitude());
                        intent.putExtra("longitude", data.get(position).getLongitude());
                        intent.putExtra("name", data.get(position).getName());
                        mContext.startActivity(intent);
                        dismiss();
                    }
                }
            }
        });
        // With two columns, the four entries form a two-by-two grid.
        mStreetRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mStreetRv.setAdapter(adapter);

    }


}
