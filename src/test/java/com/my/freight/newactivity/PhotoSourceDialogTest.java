/*
 * Drives PhotoSourceDialog inside a bare Robolectric activity. Its constructor asks for storage
 * and camera permissions, and showPickDialog shows either a permission alert or a pick sheet whose
 * rows open the camera, the album or an image viewer. Each test sets permissions on the shadow
 * application before calling showPickDialog. It then takes the newest dialog from ShadowDialog and
 * clicks its views. The static photoPath and Constant.PICTURE_DIR outlive a single test, so setUp
 * resets the folder before building a fresh host.
 */
package com.my.freight.newactivity;

import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import backend.FreightServer;
import com.my.freight.AppRule;
import com.my.freight.R;
import http.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PhotoSourceDialogTest {

    /**
     * Both permissions are requested together, which is why the constructor's single request must
     * carry exactly two names.
     */
    private static final String[] NEEDED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Activity host;

    @Before
    public void setUp() {
        // Each test has its own storage folder; the photo folder was fixed by the first test to load it.
        Constant.PICTURE_DIR = Environment.getExternalStorageDirectory().getPath() + "/freight/picture/";
        // setup() takes the activity through create, start and resume, so dialogs can attach to a
        // live window.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sheetAsksForPermissionThenTakesAPhotoOrOpensTheAlbum() {
        // Denying first sends showPickDialog down the permission branch before any pick sheet
        // exists.
        shadowOf(host.getApplication()).denyPermissions(NEEDED);
        PhotoSourceDialog sheet = new PhotoSourceDialog(host);
        assertEquals(2, shadowOf(host).getLastRequestedPermission().requestedPermissions.length);
        sheet.showPickDialog(null);
        assertEquals("需要照相机权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The latest dialog is the alert, not the sheet, so the take-photo row cannot be found in
        // it.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));

        shadowOf(host.getApplication()).grantPermissions(NEEDED);
        sheet.showPickDialog(null);
        Dialog pick = ShadowDialog.getLatestDialog();
        // With a null image there is nothing to look at, so the view row stays hidden.
        assertEquals(View.GONE, pick.findViewById(R.id.tv_look_photo).getVisibility());
        pick.findViewById(R.id.tv_take_photo).performClick();
        // Clicking a row dismisses the sheet before the intent is started.
        assertFalse(pick.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The host's onActivityResult must match these request codes: 1000 for the camera and 100
        // for the album. SignGoodsActivityTest feeds 1000 back the same way.
        assertEquals(1000, camera.requestCode);
        // The capture file path is built under the folder that setUp assigned.
        assertTrue(PhotoSourceDialog.photoPath.startsWith(Constant.PICTURE_DIR));

        // An empty string, like null, hides the view row. The old reference pick is still clicked
        // below, so the sheet must reuse the same dialog object across calls.
        sheet.showPickDialog("");
        pick.findViewById(R.id.tv_take_pic).performClick();
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(100, album.requestCode);
    }

    @Test
    public void viewerOpensOnTheImageAndCloses() throws Exception {
        // Serves the seeded bill image, and url() gives the base that the image path is appended
        // to.
        FreightServer server = FreightServer.start(0, "stubs/backend/seed.json");
        shadowOf(host.getApplication()).grantPermissions(NEEDED);
        PhotoSourceDialog sheet = new PhotoSourceDialog(host);
        sheet.showPickDialog(server.url() + "/files/seed-bill.png");
        Dialog pick = ShadowDialog.getLatestDialog();
        // A non-empty path is what makes the view row visible.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.tv_look_photo).getVisibility());
        pick.findViewById(R.id.tv_look_photo).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertTrue(viewer.findViewById(R.id.photo_show) instanceof PhotoView);
        viewer.findViewById(R.id.iv_back_photoviewer).performClick();
        assertFalse(viewer.isShowing());
        server.stop();
    }

    @Test
    public void viewerShowsAPhotoJustTaken() throws Exception {
        // Puts a picture at the sheet's photoPath, so the viewer below is given a local file
        // instead of a URL.
        AppRule.cameraPhoto();
        shadowOf(host.getApplication()).grantPermissions(NEEDED);
        new PhotoSourceDialog(host).showPickDialog(PhotoSourceDialog.photoPath);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look_photo).performClick();
        PhotoView photo = ShadowDialog.getLatestDialog().findViewById(R.id.photo_show);
        // The image loads off the test thread and lands through the main looper, so the test polls
        // until a drawable is set.
        runUntil(() -> photo.getDrawable() != null);
    }
}
