package standin;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sensetime.liveness.silent.ui.camera.DialogSenseCameraPreview;
import com.sensetime.liveness.silent.ui.camera.SenseCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the liveness library's camera preview (DialogSenseCameraPreview, hosted by no app
 * screen) on the stand-in camera: puts it on a screen, asks it to start the front camera, gives it
 * its surface (the preview starts then), maps a rectangle of the view onto the picture, stops it.
 * Prints each step.
 * Run: mvn -q test -Dtest=CameraExample
 */
@RunWith(PhoneRunner.class)
public class CameraExample {

    @Test
    public void run() throws Exception {
        CameraApp.install(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.setupActivity(Activity.class);
        DialogSenseCameraPreview preview = new DialogSenseCameraPreview(screen, null);
        preview.setStartListener(new DialogSenseCameraPreview.StartListener() {
            @Override
            public void onFail() {
                System.out.println("the camera did not start");
            }
        });
        screen.setContentView(preview);
        SenseCamera camera = new SenseCamera(screen, Camera.CameraInfo.CAMERA_FACING_FRONT);

        preview.start(camera);
        System.out.println("start asked, no surface yet: preview size " + camera.getPreviewSize());
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
        System.out.println("surface there: camera " + ShadowCamera.getLastOpenedCameraId() + " (front) previews "
                + camera.getPreviewSize() + ", picture turned " + camera.getRotationDegrees() + " degrees");
        preview.layout(0, 0, 360, 640);
        System.out.println("view rect (10,20,30,40) of 360x640 is picture rect "
                + preview.convertViewRectToPicture(new Rect(10, 20, 30, 40)).toShortString());
        preview.stop();
        preview.release();
        System.out.println("stopped and released");
    }
}
