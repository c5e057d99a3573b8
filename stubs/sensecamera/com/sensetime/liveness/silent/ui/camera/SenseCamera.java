package com.sensetime.liveness.silent.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Stand-in for the SenseTime liveness SDK's camera class (not in the first commit), with only the
 * members DialogSenseCameraPreview calls: opens the android.hardware.Camera of the given facing,
 * previews on the SurfaceHolder, keeps the preview size and the picture's rotation to the screen.
 */
public class SenseCamera {

	private final Context mContext;
	private final int mFacing;
	private Camera mCamera;
	private Size mPreviewSize;
	private int mRotationDegrees;

	/** @param facing Camera.CameraInfo.CAMERA_FACING_FRONT 或 CAMERA_FACING_BACK */
	public SenseCamera(Context context, int facing) {
		mContext = context;
		mFacing = facing;
	}

	public synchronized SenseCamera start(SurfaceHolder holder) throws IOException {
		if (mCamera != null) {
			return this;
		}
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == mFacing) {
				id = i;
				break;
			}
		}
		Camera.getCameraInfo(id, info);
		mCamera = Camera.open(id);
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mPreviewSize = new Size(size.width, size.height);
		int screen = 90 * screenRotation();
		// 前置摄像头画面是镜像的
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mRotationDegrees = (info.orientation + screen) % 360;
			mCamera.setDisplayOrientation((360 - mRotationDegrees) % 360);
		} else {
			mRotationDegrees = (info.orientation - screen + 360) % 360;
			mCamera.setDisplayOrientation(mRotationDegrees);
		}
		mCamera.setPreviewDisplay(holder);
		mCamera.startPreview();
		return this;
	}

	private int screenRotation() {
		switch (((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				return 1;
			case Surface.ROTATION_180:
				return 2;
			case Surface.ROTATION_270:
				return 3;
			default:
				return 0;
		}
	}

	/** 停止预览并释放相机，之后可再 start */
	public synchronized void stop() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void release() {
		stop();
	}

	public int getRotationDegrees() {
		return mRotationDegrees;
	}

	public Size getPreviewSize() {
		return mPreviewSize;
	}

	public int getCameraFacing() {
		return mFacing;
	}
}
