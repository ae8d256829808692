package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's GeoCoder (not served here). A reverse geocode asks the
 * Android host's Geocoder (when one is present) and calls the listener back on the main looper:
 * an address, RESULT_NOT_FOUND when the host knows none, NETWORK_ERROR when it has no geocoder,
 * fails, or the SDK was not initialised.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        // The host lookup runs on the caller's thread and blocks it, where the SDK searches in the
        // background.
        final ReverseGeoCodeResult result = lookUp(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            return result;
        }
        List<Address> list;
        try {
            list = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(option.location.latitude, option.location.longitude, 1);
        } catch (IOException e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            return result;
        }
        if (list == null || list.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        Address a = list.get(0);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = a.getAdminArea();
        detail.city = a.getLocality();
        detail.district = a.getSubLocality();
        detail.street = a.getThoroughfare();
        detail.streetNumber = a.getSubThoroughfare();
        result.addressDetail = detail;
        result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0)
                : join(detail.province, detail.city, detail.district, detail.street, detail.streetNumber);
        return result;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String part : parts) {
            // A municipality is its own province and city: 北京市 is written once.
            if (part != null && !part.equals(last)) {
                sb.append(part);
            }
            last = part;
        }
        return sb.toString();
    }

    /** Drops the listener: no result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
