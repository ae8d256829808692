/*
 * OkHttp interceptor that logs each request's URL and body and adds an authentication header
 * carrying the current token to the outgoing request. It then logs the response headers and,
 * unless the body is a file stream, the body text. Failures while logging the response are caught,
 * so the response is still returned.
 */
package com.smart.street.net;

import com.smart.street.APPConfig;
import com.smart.street.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            // Serializes the body into a local buffer only so it can be logged as UTF-8 text.
            request.body().writeTo(buffer);
            String bodyStr = buffer.readString(UTF8);
            LogUtils.d("body:" + bodyStr);
        } else {
            LogUtils.d("body == null:");
        }

        // 发送请求，得到返回参数
        Response response = chain.proceed(request.newBuilder().addHeader("authentication", APPConfig.getToken()).build());
        try {
            for (String name : response.headers().names()) {
                LogUtils.d(" header:" + name + "=" + response.header(name));
            }
            // File downloads are not read; only their Content-Disposition header is logged.
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                //这边以文件流的形式回调回来的
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies the body without consuming it, so the caller can still read the
                // real body; Long.MAX_VALUE lets the whole body be buffered in memory.
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                InputStreamReader streamReader = new InputStreamReader(responseBody.byteStream(), UTF8);
                BufferedReader br = new BufferedReader(streamReader);
                StringBuilder builder = new StringBuilder();
                String temp = br.readLine();
                do{
                    builder.append(temp);
                }while ((temp = br.readLine()) != null);
                LogUtils.d("response: "+builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d( e.getMessage());
        }
        return response;
    }
}
