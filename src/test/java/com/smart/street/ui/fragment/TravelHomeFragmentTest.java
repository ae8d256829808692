package com.smart.street.ui.fragment;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.APPConfig;
import com.smart.street.MainActivity;
import com.smart.street.R;
import com.smart.street.TestSupport;
import com.smart.street.ui.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TravelHomeFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        new LoginViewModel(RuntimeEnvironment.getApplication()).login("13800000000", "123456");
        TestSupport.await(() -> !APPConfig.getUserName().isEmpty());
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_city);
        TestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 4);
        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h=" + rv.getHeight());
    }
}
