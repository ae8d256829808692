/*
 * Checks that LatlngPointDao.findList returns only the points for one user and one day, and that
 * inserting a point with an existing id replaces that row. Every DAO call runs on a separate
 * thread through offMain, never on the test's own thread.
 */
package com.smart.street.data;

import static org.junit.Assert.assertEquals;

import com.smart.street.data.dao.LatlngPointDao;
import com.smart.street.data.entity.LatlngPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * lng is fixed. Callers pass id 0 for new rows and later reuse the id read back from the
     * database.
     */
    private static LatlngPoint point(long id, double lat, String user, String date) {
        LatlngPoint p = new LatlngPoint();
        p.id = id;
        p.lat = lat;
        p.lng = 116.4;
        p.username = user;
        p.date = date;
        return p;
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        // get() blocks until the call ends and rethrows any failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void pointsComeBackForTheirUserAndDayAndSameIdReplaces() throws Exception {
        final LatlngPointDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).latlngPointDao();
        offMain(() -> {
            // Two of the points share a user but not a day, and two share a day but not a user, so
            // exactly one matches the query.
            dao.insert(Arrays.asList(point(0, 39.9, "13800000000", "2024-05-01"),
                    point(0, 39.8, "13800000000", "2024-05-02"), point(0, 31.2, "13900000000", "2024-05-01")));
            return null;
        });
        List<LatlngPoint> day = offMain(() -> dao.findList("13800000000", "2024-05-01"));
        assertEquals(1, day.size());
        assertEquals(39.9, day.get(0).lat, 0);

        final long id = day.get(0).id;
        offMain(() -> {
            // Reusing the stored id with a new lat must leave one row with the same id and lat
            // 40.1.
            dao.insert(Arrays.asList(point(id, 40.1, "13800000000", "2024-05-01")));
            return null;
        });
        day = offMain(() -> dao.findList("13800000000", "2024-05-01"));
        assertEquals(1, day.size());
        assertEquals(id, day.get(0).id);
        assertEquals(40.1, day.get(0).lat, 0);
    }
}
