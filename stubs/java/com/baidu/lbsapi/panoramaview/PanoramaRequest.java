package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Baidu panorama SDK's PanoramaRequest (not served here): Baidu's panorama
 * lookup over the panorama data file (classpath resource stubs/panoramas.json, an array of
 * {"pid", "lat", "lng"} in BD09LL). A point has the nearest panorama within 200 m, the radius
 * that the stand-in server's qsdata uses too.
 */
public class PanoramaRequest {

    private static final double RADIUS_METRES = 200;
    /** The equatorial radius that Baidu Mercator's 111320.7 m a degree of longitude comes from. */
    private static final double EARTH_RADIUS_METRES = 6378137;

    private static PanoramaRequest instance;
    private final Panorama[] panoramas;

    private static class Panorama {
        String pid;
        double lat;
        double lng;
    }

    private PanoramaRequest() {
        try (Reader reader = new InputStreamReader(
                PanoramaRequest.class.getClassLoader().getResourceAsStream("stubs/panoramas.json"),
                StandardCharsets.UTF_8)) {
            panoramas = new Gson().fromJson(reader, Panorama[].class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The context is ignored: panoramas come from the bundled file, where the SDK asks Baidu's
     * service.
     */
    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        String pid = null;
        double best = RADIUS_METRES;
        for (Panorama p : panoramas) {
            double d = distance(lat, lon, p.lat, p.lng);
            if (d <= best) {
                best = d;
                pid = p.pid;
            }
        }
        return new BaiduPanoData(pid);
    }

    /** Haversine distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
