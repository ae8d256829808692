/*
 * Uses the same hook order as the other BaseActivity screens. initView finds the player and sets
 * the title, and initData hands the parsed URL to the VideoView and starts it. Playback is stopped
 * before the superclass's onDestroy runs.
 */
package com.smart.street.ui.activity.map;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.viewmodel.EmptyViewModel;

/**
 * Plays a live stream: the "url" extra in a VideoView, the "name" extra as the title.
 */
public class ShowLiveActivity extends BaseActivity<EmptyViewModel> {

    private VideoView videoView;

    @Override
    protected int layoutId() {
        return R.layout.activity_show_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.video_view);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // The "url" extra has to be present, since Uri.parse does not accept null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // VideoView prepares the stream asynchronously; calling start now makes playback begin as
        // soon as preparation ends.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the media player when the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
