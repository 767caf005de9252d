package com.zalleria.Main.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.zalleria.AppHarness;
import com.zalleria.More.Activities.MoreOptionList;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityWithDrawerTest {

    @Test
    public void theDrawerOpensMoreAndMyStuff() {
        HomeActivityWithDrawer home = AppHarness.launch(HomeActivityWithDrawer.class, new Intent());
        NavigationView drawer = home.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals(MoreOptionList.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_my_stuff, 0);
        assertEquals(MyStuffActivity.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
    }
}
