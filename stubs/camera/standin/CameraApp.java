package standin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's camera. The camera app answers the implicit
 * android.media.action.IMAGE_CAPTURE intent at once with a photo: a plain grey 320x200 picture in
 * the "data" extra, as a camera app hands back when it is given no output file. The camera device
 * (android.hardware.Camera under Robolectric) has a back camera at 90 degrees and a front one at
 * 270. install() puts both on the phone.
 */
public class CameraApp extends Activity {

    public static void install(Context context) {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);

        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addCategory(Intent.CATEGORY_DEFAULT);
        if (!context.getPackageManager().queryIntentActivities(capture, 0).isEmpty()) return;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName name = new ComponentName("com.android.camera", CameraApp.class.getName());
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(name, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        setResult(RESULT_OK, new Intent().putExtra("data", photo));
        finish();
    }
}
