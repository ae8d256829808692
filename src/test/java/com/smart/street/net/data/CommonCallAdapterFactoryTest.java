package com.smart.street.net.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.smart.street.TestSupport;
import com.smart.street.net.HttpApiService;
import com.smart.street.net.HttpUtils;
import com.smart.street.net.res.CityTimpRes;
import com.smart.street.net.res.ProductRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CommonCallAdapterFactoryTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void errorsBecomeFailedResponses() {
        DataResponse<CityTimpRes> notFound = HttpUtils.getService(HttpApiService.class).getWeatherByCityid("101010100");
        assertFalse(notFound.isSuccess());
        assertEquals("服务器错误(404)", notFound.getMessage());

        HttpApiService offline = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build().create(HttpApiService.class);
        DataResponse<ProductRes> products = offline.queryProduct();
        assertFalse(products.isSuccess());
        assertEquals("网络错误", products.getMessage());
        assertEquals("网络错误", offline.logoutUser().getMessage());
    }
}
