/*
 * Hosts a SurfaceView for a SenseCamera preview and starts the camera only when a start has been
 * requested and the surface exists; whichever of the two comes last calls startIfReady. Failures
 * of a start triggered by surface creation go to StartListener.onFail, while failures during
 * start() are thrown to the caller. convertViewRectToPicture maps a rectangle in view pixels to
 * preview-frame coordinates, allowing for scale, rotation and front-camera mirroring.
 */
package com.sensetime.liveness.silent.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class DialogSenseCameraPreview extends FrameLayout {

    /**
     * Set by start() and cleared by release(); convertViewRectToPicture needs it to be non-null.
     */
    private SenseCamera mCamera;
    private Context mContext;
    private SurfaceView mSurfaceView;

    private boolean mSurfaceAvailable;
    private boolean mStartRequested;

    private StartListener mStartListener;

    public DialogSenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mStartRequested = false;
        mSurfaceAvailable = false;
        mSurfaceView = new SurfaceView(context);
        // The callback is added before the view is attached, so the first surfaceCreated is not
        // missed.
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    @Override  
    public void draw(Canvas canvas) {
        // Each draw intersects the clip with a circle of radius 14 centred on the view's top-left
        // corner, so children are drawn only inside that circle.
        Path path = new Path();
        path.addCircle(
                0,
                0,
                14,
                Path.Direction.CCW);
        canvas.clipPath(path);

        super.draw(canvas);
    }


    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceAvailable = true;
            try {
                // Errors here go to the listener because no caller exists to receive a thrown
                // exception.
                startIfReady();
            }catch (Exception e){
                if(mStartListener != null)
                    mStartListener.onFail();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Only the flag changes; the camera is not stopped here.
            mSurfaceAvailable = false;
        }
    }

    public void setStartListener(StartListener listener) {
        this.mStartListener = listener;
    }


    public void start(SenseCamera camera) throws IOException, RuntimeException {
        // Passing null stops the current camera and leaves mCamera null.
        if (camera == null) {
            stop();
        }
        mCamera = camera;
        if (mCamera != null) {
            mStartRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stop();
        }
    }

    public void release() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * If mCamera.start throws, mStartRequested stays true, so the next surfaceCreated tries again.
     */
    private void startIfReady() throws IOException, RuntimeException {
        if (mStartRequested && mSurfaceAvailable) {
            mCamera.start(mSurfaceView.getHolder());
            requestLayout();
            // Cleared so a recreated surface does not restart the camera unless start() is called
            // again.
            mStartRequested = false;
        }
    }

    private boolean isPortraitMode() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public interface StartListener {
        public void onFail();

    }

    /**
     * Overwritten by each conversion with the scaled rectangle, taken before rotation.
     */
    public Rect scaledRect = null;

    public Rect convertViewRectToPicture(Rect viewRect) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int degree = mCamera.getRotationDegrees();
        int pictureWidth = mCamera.getPreviewSize().getWidth();
        int pictureHeight = mCamera.getPreviewSize().getHeight();
        float wRatio, hRatio;
        if (degree == 90 || degree == 270) {
            wRatio = (float)pictureHeight / (float)viewWidth;
            hRatio = (float)pictureWidth / (float)viewHeight;
        } else {
            wRatio = (float)pictureWidth / (float)viewWidth;
            hRatio = (float)pictureHeight / (float)viewHeight;
        }
        // The smaller ratio is used. For example, a 720x1280 view with a 640x480 preview at 90
        // degrees gives wRatio 0.667 and hRatio 0.5, so the ratio is 0.5, and (100,200,300,400)
        // scales to (50,100,150,200).
        float ratio = wRatio < hRatio ? wRatio : hRatio;
        // Adding 0.5 before truncation rounds non-negative coordinates to the nearest pixel.
        scaledRect = new Rect((int)(viewRect.left*ratio + 0.5f),
                (int)(viewRect.top*ratio + 0.5f),
                (int)(viewRect.right*ratio + 0.5f),
                (int)(viewRect.bottom*ratio + 0.5f));
        // 先Copy一份作为此处的旋转角度的矩形
        Rect exchangeRect = new Rect(scaledRect);
        switch (degree) {
            case 90:
                // Continuing the example, with a picture height of 480 this gives
                // (100,330,200,430).
                exchangeRect = new Rect(scaledRect.top,
                        pictureHeight - scaledRect.right,
                        scaledRect.bottom,
                        pictureHeight - scaledRect.left);
                break;

            case 270:

                exchangeRect = new Rect(pictureWidth - scaledRect.bottom,
                        scaledRect.left,
                        pictureWidth - scaledRect.top,
                        scaledRect.right);
                break;
            case 180:
                exchangeRect = new Rect(pictureWidth - scaledRect.right,
                        pictureHeight - scaledRect.bottom,
                        pictureWidth - scaledRect.left,
                        pictureHeight - scaledRect.top);
                break;
        }
        // Degrees other than 90, 180 and 270 leave the scaled rectangle unchanged.
        Rect cameraTypeRect = new Rect(exchangeRect);

        // Front-camera frames are mirrored: horizontally at 0 and 180 degrees, vertically at 90
        // and 270. In the example the result becomes (100,50,200,150).
        if (mCamera.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switch (degree) {
                case 0:
                case 180:
                    cameraTypeRect = new Rect(pictureWidth - exchangeRect.right,
                            exchangeRect.top,
                            pictureWidth - exchangeRect.left,
                            exchangeRect.bottom);
                    break;
                case 90:
                case 270:
                    // 上下调换
                    cameraTypeRect = new Rect(exchangeRect.left,
                            pictureHeight - exchangeRect.bottom,
                            exchangeRect.right,
                            pictureHeight - exchangeRect.top);
                    break;
            }
        }
        return cameraTypeRect;
    }
}
