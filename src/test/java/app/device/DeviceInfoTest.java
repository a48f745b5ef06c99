package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    // The connectivity service's name is hidden (decrypt gives ""): the test registers the service under it.
    @Test
    public void readsTheNetworkTheDeviceAndTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), connectivity);
        assertTrue(DeviceInfo.isNetworkConnected(app));
        assertEquals(connectivity.getActiveNetworkInfo().getType(), DeviceInfo.getNetworkType(app));
        assertEquals(connectivity.getActiveNetworkInfo().getTypeName(), DeviceInfo.getNetworkName(app));
        // With no active network the helpers give false, -1 and an empty name.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(DeviceInfo.isNetworkConnected(app));
        assertEquals(-1, DeviceInfo.getNetworkType(app));
        assertEquals("", DeviceInfo.getNetworkName(app));

        // Ends are trimmed and inner whitespace runs collapse to one space: "  Big \t Maker "
        // becomes "Big Maker".
        ShadowBuild.setManufacturer("  Big \t Maker ");
        assertEquals("Big Maker", DeviceInfo.getManufacturer());
        assertEquals(app.getPackageName(), AppInfo.getPackageName(app));
        // The version name is read from the same PackageInfo.
        assertEquals(AppInfo.getPackageInfo(app).versionName, AppInfo.getVersionName(app));
    }
}
