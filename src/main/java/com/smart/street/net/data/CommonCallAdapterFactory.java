package com.smart.street.net.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets HttpApiService methods return ApiResponse / DataResponse directly: the call runs
 * synchronously on the caller's thread and its body is returned. A network error, an unreadable
 * body or a non-2xx answer becomes a failed response carrying a message; nothing is thrown.
 */
public class CommonCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // Returning null lets Retrofit try the next factory, e.g. for methods returning Call.
        if (!ApiResponse.class.isAssignableFrom(rawType)) {
            return null;
        }
        // DataResponse methods need failures built as DataResponse, or the caller's cast fails.
        return new ResponseCallAdapter(returnType, DataResponse.class.isAssignableFrom(rawType));
    }

    private static final class ResponseCallAdapter implements CallAdapter<Object, Object> {
        private final Type responseType;
        private final boolean withData;

        ResponseCallAdapter(Type responseType, boolean withData) {
            this.responseType = responseType;
            this.withData = withData;
        }

        @Override
        public Type responseType() {
            // The full type, e.g. DataResponse<LoginRes>, so the converter fills the payload type.
            return responseType;
        }

        @Override
        public Object adapt(Call<Object> call) {
            try {
                // Blocks the calling thread, so callers must be off the main thread.
                Response<Object> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    return response.body();
                }
                // An HTTP 500 gives the message 服务器错误(500); the error body is not read.
                return fail("服务器错误(" + response.code() + ")");
            } catch (IOException e) {
                return fail("网络错误");
            } catch (RuntimeException e) {
                // Covers converter failures such as malformed JSON.
                return fail("数据错误");
            }
        }

        private Object fail(String message) {
            return withData ? DataResponse.failData(message) : ApiResponse.fail(message);
        }
    }
}
