/*
 * Retrofit interface for the app's web API: registration, message code, login and logout, products
 * and orders, street-view cities and scenes, city config, weather and app config. Each method
 * returns the parsed response object directly instead of a Call, which Retrofit accepts only
 * through a registered call adapter such as the one HttpUtils adds.
 */
package com.smart.street.net;

import com.smart.street.net.data.ApiResponse;
import com.smart.street.net.data.DataResponse;
import com.smart.street.net.req.CityFreeReq;
import com.smart.street.net.req.CreatrOrderReq;
import com.smart.street.net.req.LoginReq;
import com.smart.street.net.req.RegisterReq;
import com.smart.street.net.req.StreetByCityReq;
import com.smart.street.net.req.StreetByTypeReq;
import com.smart.street.net.req.VerificationReq;
import com.smart.street.net.res.CityResponse;
import com.smart.street.net.res.CityResponse2;
import com.smart.street.net.res.CityTimpRes;
import com.smart.street.net.res.ConfigRes;
import com.smart.street.net.res.CreateOrderRes;
import com.smart.street.net.res.IsCityFreeRes;
import com.smart.street.net.res.LoginRes;
import com.smart.street.net.res.OrderStatus;
import com.smart.street.net.res.ProductRes;
import com.smart.street.net.res.RegisterRes;
import com.smart.street.net.res.StreetResponse;
import com.smart.street.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApiService {
    /**
     * Paths start with "/", so Retrofit resolves them against the host root of the base URL and
     * drops any path the base URL has.
     */
    @POST("/webapi/user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq req);


    @POST("/webapi/user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq req);


    @POST("/webapi/user/login")
    DataResponse<LoginRes> login(@Body LoginReq req);


    @GET("/webapi/user/logoutUser")
    ApiResponse logoutUser();


    @GET("/webapi/product/queryProduct")
    DataResponse<ProductRes> queryProduct();


    @POST("/webapi/order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq req);

    /**
     * orderId is sent as a query parameter, so an orderId of 42 becomes ?orderId=42.
     */
    @GET("/webapi/order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);


    @GET("/webapi/streetScap/queryStreetScapCity")
    DataResponse<CityResponse> getStreetCity();

    /**
     * Overload of getStreetCity that adds paging; both values go into the query string.
     */
    @GET("/webapi/streetScap/queryStreetScapCityAndScap")
    DataResponse<CityResponse2> getStreetCity(@Query("pageSize") int pageSize,@Query("pageNum") int pageNumber);


    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByCity(@Body StreetByCityReq streetByCityReq);
    /**
     * Posts to the same path as getStreetDataByCity; only the body type differs.
     */
    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByType(@Body StreetByTypeReq streetByTypeReq);

    /**
     * A full URL here overrides the base URL, so this call goes to that host instead of BASE_URL.
     */
    @GET("http://sv.map.baidu.com/")
    DataResponse<String> getBaiduStreet(@Query("qt") String type,
                          @Query("x") int x,
                          @Query("y") int y,
                          @Query("action")int action);


    @POST("/webapi/config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq cityFreeReq);

    @GET("/webapi/index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String city);
    @POST("/webapi/config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq baseReq);

}
