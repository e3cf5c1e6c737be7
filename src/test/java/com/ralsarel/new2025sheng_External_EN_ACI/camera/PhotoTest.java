/*
 * Checks the shoot button: after live view runs, a tap opens the save dialog, and the answer
 * decides whether a JPEG appears in UrlUtil.ScreenPATH. shoot first clears earlier files and
 * records the camera view size. That way saved() counts only this test's picture, and the image
 * can be measured against the view. assertLiveAgain then checks that drawing resumes.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ralsarel.host.Phone;
import com.ralsarel.new2025sheng_External_EN_ACI.R;
import com.ralsarel.new2025sheng_External_EN_ACI.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    private final Phone phone = new Phone();
    private CameraActivity main;
    private int cameraWidth, cameraHeight;

    private String s(int id) {
        return phone.app.getString(id);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private File[] saved() {
        File[] files = new File(UrlUtil.ScreenPATH).listFiles();
        // The folder may not exist yet, in which case listFiles returns null; an empty array keeps
        // the counts simple.
        return files == null ? new File[0] : files;
    }

    private void shoot() {
        main = (CameraActivity) phone.startLive();
        phone.idleUntil(1000, () -> false);
        for (File f : saved()) f.delete();
        cameraWidth = view(R.id.cameraView_new).getWidth();
        cameraHeight = view(R.id.cameraView_new).getHeight();
        phone.click(view(R.id.shoot_btn));
        assertTrue(phone.screen(), phone.screen().contains(s(R.string.save_image_msg)));
        phone.idle(1000);
    }

    private void assertLiveAgain() {
        int posts = Phone.posts(view(R.id.cameraView_new));
        // More than three new draw posts within 5000 ms show that live view is running again.
        assertTrue(phone.idleUntil(5000, () -> Phone.posts(view(R.id.cameraView_new)) > posts + 3));
    }

    @Test
    public void saveWritesOneJpegOfTheMergedPictureAndResumesLiveView() throws Exception {
        shoot();
        phone.tap(s(R.string.dialog_save));
        assertFalse(phone.screen().contains(s(R.string.save_image_msg)));
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(picture);
        assertEquals(cameraWidth, picture.getWidth());
        // The width must equal the camera view's width. The height must exceed the camera view
        // plus the grid_layout_3 panel, so the saved image holds more than the camera area.
        assertTrue(picture.getHeight() > cameraHeight + view(R.id.grid_layout_3).getHeight());
        assertLiveAgain();
    }

    @Test
    public void cancelWritesNoFileAndResumesLiveView() {
        shoot();
        phone.tap(s(R.string.dialog_cancel));
        // Cancelling must leave the screenshot folder empty.
        assertEquals(0, saved().length);
        assertLiveAgain();
    }

    @Test
    public void secondTapWithinTwoSecondsIsIgnored() {
        shoot();
        int dialogs = phone.dialogs().size();
        // The second tap comes 1000 ms after the first, and the dialog count must not grow.
        phone.click(view(R.id.shoot_btn));
        assertEquals(dialogs, phone.dialogs().size());
    }
}
