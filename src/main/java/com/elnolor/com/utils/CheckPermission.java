/*
 * Holds two static helpers. One requests only the permissions not yet granted. The other offers a
 * shortcut to the system settings page for this app once a permission has been refused. The caller
 * reads the grant result in onRequestPermissionsResult and decides when to show the dialog.
 */
package com.elnolor.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺的权限一次申请；被拒后提示去设置里开启。
 */
public class CheckPermission {

	/** 都已授予时返回 true；否则申请缺少的权限（结果回到 onRequestPermissionsResult）并返回 false */
	public static boolean requestPermissions(Activity activity, List<String> permissions, int requestCode) {
		// Collects only the ungranted permissions, so one already granted is not asked for again.
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// An empty input list also returns true without requesting anything.
		if (missing.isEmpty()) return true;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		return false;
	}

	public static void showMissingPermissionDialog(final Activity activity, String name) {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("缺少" + name + "权限，请在设置-应用-权限中开启")
				.setNegativeButton("取消", null)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the details page for this app in system settings, where the user
						// can turn the permission on by hand.
						activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + activity.getPackageName())));
					}
				}).show();
	}
}
