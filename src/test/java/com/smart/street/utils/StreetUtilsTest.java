/*
 * Checks StreetUtils.convertLL2MC, which takes longitude then latitude and returns x and y in a
 * map. Beyond one known point and x at longitude 180, it checks that x flips sign with longitude,
 * a 360 shift gives the same point, latitude 80 gives the same result as 74, and y stays close
 * across the band edges 15, 30, 45 and 60.
 */
package com.smart.street.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Map;

public class StreetUtilsTest {

    private static void assertMC(double x, double y, Map<String, Double> mc, double delta) {
        assertEquals(x, mc.get("x"), delta);
        assertEquals(y, mc.get("y"), delta);
    }

    @Test
    public void convertsToBaiduMercatorByLatitudeBand() {
        Map<String, Double> tiananmen = StreetUtils.convertLL2MC(116.404, 39.915);
        assertMC(12958175, 4825923.77, tiananmen, 0.01);
        assertEquals(20037726.37, StreetUtils.convertLL2MC(180, 0).get("x"), 0.01);

        assertMC(-12958175, 4825923.77, StreetUtils.convertLL2MC(-116.404, 39.915), 0.01);
        assertMC(tiananmen.get("x"), tiananmen.get("y"), StreetUtils.convertLL2MC(116.404 + 360, 39.915), 1e-3);
        Map<String, Double> cap = StreetUtils.convertLL2MC(10, 74);
        assertMC(cap.get("x"), cap.get("y"), StreetUtils.convertLL2MC(10, 80), 0);

        // Each band edge is approached from 1e-9 degrees below; y on the two sides must agree
        // within 20 units, so switching bands does not make y jump.
        for (double band : new double[]{15, 30, 45, 60}) {
            double above = StreetUtils.convertLL2MC(100, band).get("y");
            assertEquals(above, StreetUtils.convertLL2MC(100, band - 1e-9).get("y"), 20);
        }
    }
}
