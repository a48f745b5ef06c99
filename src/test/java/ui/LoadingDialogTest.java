package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.android.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    // The dialog's background colour is a hidden string (decrypt gives ""), which Color.parseColor refuses:
    // the loading dialog never shows; the toast runs.
    @Test
    public void showsAToastWhileTheActivityLivesAndNoDialogWithoutItsColour() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        assertThrows(RuntimeException.class, () -> LoadingDialog.createLoadingDialog(activity));
        // createLoadingDialog threw, so no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        LoadingDialog.showToast(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        LoadingDialog.showToast(activity, "late");
        // Still one: the toast asked for after destroy is not shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
