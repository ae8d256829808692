/*
 * Serves a 503 with no body from a JDK HttpServer on a free port. A Retrofit with only Gson and
 * CommonCallAdapterFactory must turn that answer into a failed DataResponse whose message carries
 * the status code. The test checks two service methods.
 */
package com.smart.street.net.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.smart.street.net.HttpApiService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CommonCallAdapterFactoryTest {

    @Test
    public void non2xxAnswerBecomesFailedResponse() throws Exception {
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // A length of -1 means no response body, so only the status line reaches the client.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        try {
            HttpApiService service = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + down.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new CommonCallAdapterFactory())
                    .build().create(HttpApiService.class);
            DataResponse<?> products = service.queryProduct();
            assertFalse(products.isSuccess());
            assertEquals("服务器错误(503)", products.getMessage());
            // Logout gets the same message, so the mapping does not depend on the method's return
            // type.
            assertEquals("服务器错误(503)", service.logoutUser().getMessage());
        } finally {
            // Frees the port at once, even when an assertion failed.
            down.stop(0);
        }
    }
}
