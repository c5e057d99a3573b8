package com.sensetime.liveness.silent.ui.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import standin.PhoneRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preview starts its camera once both the start and the surface are there, and stops it. */
@RunWith(PhoneRunner.class)
public class DialogSenseCameraPreviewTest {

    @Test
    public void previewStartsWhenSurfaceIsReadyAndStops() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.setupActivity(Activity.class);
        DialogSenseCameraPreview preview = new DialogSenseCameraPreview(activity, null);
        activity.setContentView(preview);
        SenseCamera camera = new SenseCamera(activity, Camera.CameraInfo.CAMERA_FACING_FRONT);

        preview.start(camera);
        assertNull(device(camera));
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
        Camera device = device(camera);
        assertTrue(shadowOf(device).isPreviewing());
        assertEquals(270, camera.getRotationDegrees());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, camera.getCameraFacing());

        preview.stop();
        assertFalse(shadowOf(device).isPreviewing());
        assertTrue(shadowOf(device).isReleased());
    }

    private static Camera device(SenseCamera camera) throws Exception {
        Field field = SenseCamera.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(camera);
    }
}
