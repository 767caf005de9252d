package com.zalleria.Business.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.google.android.maps.MapView;
import com.zalleria.AppHarness;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.CommunityProject.Activities.CommProjectDetailActivity;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessMapActivityTest {

    private static BusinessMapActivity open() {
        ArrayList<CommunityProjectModel> projects = new ArrayList<>();
        for (String[] p : new String[][] {{"Well for Tharparkar", "24.7", "70.2"}, {"No place yet", "", ""}, {"School roof", "25.1", "69.9"}}) {
            CommunityProjectModel project = new CommunityProjectModel();
            project.setTitle(p[0]);
            project.setLat(p[1]);
            project.setLng(p[2]);
            projects.add(project);
        }
        return AppHarness.launch(BusinessMapActivity.class, new Intent()
                .putExtra("data", projects).putExtra("from", "c_list").putExtra("title", "Community Project"));
    }

    @Test
    public void communityProjectsWithCoordinatesAreMarkedAndABalloonOpensTheProject() {
        BusinessMapActivity map = open();
        MapView mapView = map.findViewById(R.id.mapview);
        BusinessCustomItemizedOverlay<?> markers = (BusinessCustomItemizedOverlay<?>) mapView.getOverlays().get(0);
        assertEquals(2, markers.size());

        markers.onTap(markers.getItem(1).getPoint(), mapView);
        View balloon = mapView.getChildAt(mapView.getChildCount() - 1);
        balloon.performClick();
        Intent detail = AppHarness.nextStarted(map);
        assertEquals(CommProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the project's own place in the list, past the one without coordinates
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("normal", detail.getStringExtra("projectType"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy shadow draws every bitmap at 0,0
    public void eachMarkerIsDrawnWithItsTipAtItsOwnPoint() {
        MapView mapView = open().findViewById(R.id.mapview);
        BusinessCustomItemizedOverlay<?> markers = (BusinessCustomItemizedOverlay<?>) mapView.getOverlays().get(0);
        List<Point> tips = new ArrayList<>();
        mapView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                tips.add(new Point(dst.centerX(), dst.bottom));
            }
        });
        assertEquals(2, tips.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(mapView.getProjection().toPixels(markers.getItem(i).getPoint(), null), tips.get(i));
        }
    }
}
