/*
 * start posts a single report runnable; report builds a BDLocation in locate, hands that same
 * object to a copy of the listener list, so a listener may unregister during delivery, then sends
 * the matching diagnostic for the two failure types. locate keeps the provider fix with the latest
 * time, and fillAddress fills the address fields from the first Geocoder match.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served here): the device. Each start
 * reports one result, on the main looper, to the registered listeners: the newest last known fix
 * of the Android host's GPS (when the option opens it), network and passive providers, with its
 * address from the host's Geocoder when the option asks for one and a Geocoder is present.
 * Without a fix the result has Double.MIN_VALUE coordinates and type TypeCriteriaException, and
 * the listeners also get a diagnostic; without location permission the type is TypeServerError.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating; a started client ignores it. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    /** Stops locating: a result not delivered yet is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns a fixed string, unlike the SDK, which reports its version.
     */
    public String getVersion() {
        return "stand-in";
    }

    private void report() {
        BDLocation location = locate();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (location.locType == BDLocation.TypeCriteriaException) {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocDiagnosticMessage(BDLocation.TypeCriteriaException, 9, "没有可用的定位结果");
            }
        } else if (location.locType == BDLocation.TypeServerError) {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocDiagnosticMessage(BDLocation.TypeServerError, 8, "没有定位权限");
            }
        }
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location fix = null;
        try {
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            result.locType = BDLocation.TypeServerError;
            result.locTypeDescription = "没有定位权限，定位失败";
            return result;
        }
        if (fix == null) {
            result.locType = BDLocation.TypeCriteriaException;
            result.locTypeDescription = "无法获取有效定位依据，定位失败";
            return result;
        }
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        result.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.locTypeDescription = gps ? "GPS定位成功" : "网络定位成功";
        // The host's coordinates are copied unconverted, unlike the SDK, which gives them in the
        // coordinate type its option names.
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        result.speed = fix.getSpeed();
        result.altitude = fix.getAltitude();
        result.hasAltitude = fix.hasAltitude();
        result.direction = fix.getBearing();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            fillAddress(result);
        }
        return result;
    }

    private void fillAddress(BDLocation result) {
        List<Address> list;
        try {
            list = new Geocoder(context, Locale.SIMPLIFIED_CHINESE).getFromLocation(result.latitude, result.longitude, 1);
        } catch (IOException e) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        Address a = list.get(0);
        result.country = a.getCountryName();
        result.countryCode = a.getCountryCode();
        result.province = a.getAdminArea();
        result.city = a.getLocality();
        result.district = a.getSubLocality();
        result.street = a.getThoroughfare();
        result.streetNumber = a.getSubThoroughfare();
        if (a.getMaxAddressLineIndex() >= 0) {
            result.addrStr = a.getAddressLine(0);
        } else {
            StringBuilder sb = new StringBuilder();
            String last = null;
            for (String part : new String[]{result.country, result.province, result.city, result.district,
                    result.street, result.streetNumber}) {
                // A municipality is its own province and city: 北京市 is written once.
                if (part != null && !part.equals(last)) {
                    sb.append(part);
                }
                last = part;
            }
            result.addrStr = sb.toString();
        }
    }
}
