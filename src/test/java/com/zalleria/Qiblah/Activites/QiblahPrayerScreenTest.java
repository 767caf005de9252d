/*
 * Checks the Qiblah screen: it is opened from the home drawer, its compass needle turns under an
 * orientation sensor event, its list holds the six daily prayer times, and its banner is the local
 * one. setUp starts the server and places the device in Houston through PrayerFixtures, and the
 * expected bearing and declination use the same coordinates. The Asr test reads the fourth
 * prayer's time on two fresh screens, before and after the Asr method preference changes, as
 * minutes of the day.
 */
package com.zalleria.Qiblah.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;
import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Views.QiblahRotate;
import com.zalleria.helper.PrayerFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QiblahPrayerScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.startServer();
        PrayerFixtures.placeHouston(context);
    }

    @Test
    public void theDrawerOpensTheScreenWhoseCompassTurnsToTheQiblahAndWhoseListHoldsTodaysPrayers() throws Exception {
        CurrentLocationData.GET_LOCATION = true;
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_qiblah, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(QiblahPrayerScreen.class.getName(), opened.getComponent().getClassName());

        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The orientation sensor is added to the shadow sensor manager before the screen launches,
        // so it exists when the screen looks for it.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowSensors.addSensor(orientation);
        QiblahPrayerScreen screen = AppHarness.launch(QiblahPrayerScreen.class, opened);

        // the device faces true north (magnetic heading minus the declination): the needle turns by the Qiblah bearing
        float declination = new GeomagneticField(29.7604f, -95.3698f, 1, System.currentTimeMillis()).getDeclination();
        // A magnetic heading of minus the declination means a true heading of 0. For a declination
        // of 2.5 the value sent is -2.5.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {-declination, 0, 0}).build());
        QiblahRotate compass = (QiblahRotate) ((FrameLayout) screen.findViewById(R.id.qiblah_compass)).getChildAt(0);
        // The needle's angle is read by reflection from QiblahRotate's private "direction" field.
        Field direction = QiblahRotate.class.getDeclaredField("direction");
        direction.setAccessible(true);
        // The angle is brought into 0 to 360 even when it is negative. For example, -80 % 360 is
        // -80, adding 360 gives 280, and % 360 keeps 280, while 400 becomes 40.
        double turned = ((float) direction.get(compass) % 360 + 360) % 360;
        // The angle must be within 1.5 degrees of the bearing the adhan library computes for the
        // same coordinates.
        assertEquals(new Qibla(new Coordinates(29.7604, -95.3698)).direction, turned, 1.5);

        ListView list = screen.findViewById(R.id.qiblah_prayer_list);
        String[] names = {"Fajr", "Shurooq", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // The list has six rows in a fixed order. Each row's time text equals its TimeVariables
        // item and uses a 12-hour clock with AM or PM.
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.txt_name);
            TextView time = row.findViewById(R.id.txt_time);
            assertEquals(names[i], name.getText().toString());
            assertEquals(((TimeVariables) list.getItemAtPosition(i)).getNAMAZ_TIME(), time.getText().toString());
            org.junit.Assert.assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        }

        // the local banner of Houston (320 px wide), fetched from the banner feed
        ImageView banner = screen.findViewById(R.id.qiblah_banner);
        AppHarness.waitUntil(() -> banner.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }

    /** Minutes of the day of the prayer's time on a freshly opened screen. */
    private int minutes(int prayer) throws Exception {
        QiblahPrayerScreen screen = AppHarness.launch(QiblahPrayerScreen.class, new Intent());
        String time = ((TimeVariables) ((ListView) screen.findViewById(R.id.qiblah_prayer_list)).getItemAtPosition(prayer)).getNAMAZ_TIME();
        java.util.Date date = new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.US).parse(time);
        // The parsed Date holds only a time on the epoch day in the default zone, so the millis
        // over 60000, modulo 1440, give minutes from midnight; in UTC, "04:45 PM" gives 1005. Any
        // zone offset is the same in both readings, so their difference holds.
        return (int) (date.getTime() / 60000 % (24 * 60));
    }

    @Test
    public void theHanafiSettingMakesAsrLater() throws Exception {
        // Index 3 is Asr.
        int standardAsr = minutes(3);
        // The Asr method preference is set to 1 and committed, and the splash screen runs again
        // before the second reading.
        context.getSharedPreferences("Al_Asr_Juristic_Method", Context.MODE_PRIVATE).edit().putInt("asrCalMethodSelection", 1).commit();
        AppHarness.launch(com.zalleria.Main.Activities.SplashScreen.class, new Intent());
        int hanafiAsr = minutes(3);
        // The later Asr must fall between 20 and 120 minutes after the standard one.
        org.junit.Assert.assertTrue(hanafiAsr - standardAsr > 20 && hanafiAsr - standardAsr < 120);
    }
}
