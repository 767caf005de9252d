package com.zalleria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalleria.AppHarness;
import com.zalleria.TripPlanner.Activities.TripPlannerRoadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MapDrawPathHelperTest {

    @Test
    public void readsTheRouteTheDirectionsServiceComputes() throws Exception {
        AppHarness.startServer();
        String url = MapDrawPathHelper.getUrl(41.8781, -87.6298, 41.5061, -87.6356);
        TripPlannerRoadModel road;
        try (InputStream in = new URL(url).openStream()) {
            road = MapDrawPathHelper.getRoute(in);
        }
        assertEquals("Distance: 25.7 mi (about 39 mins)", road.mDescription);
        assertEquals(2, road.mPoints.length);
        assertEquals(-87.6356, road.mPoints[1].mLongitude, 1e-9);
        double[] first = road.mRoute[0];
        double[] last = road.mRoute[road.mRoute.length - 1];
        assertEquals(41.8781, first[0], 1e-9);
        assertEquals(-87.6356, last[1], 1e-9);
        assertTrue(road.mRoute.length > 2);
    }

    @Test
    public void aBrokenReplyGivesNoRoute() {
        assertNull(MapDrawPathHelper.getRoute(stream("<kml><Document><Placemark>")));
        assertNull(MapDrawPathHelper.getRoute(stream(
                "<kml><Document><Placemark><Point><coordinates>east,north,0</coordinates></Point></Placemark></Document></kml>")));
    }

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
