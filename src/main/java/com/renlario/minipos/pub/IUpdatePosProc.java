package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.UPDATEERRORCODE;

/**
 * 固件升级过程回调
 */
public interface IUpdatePosProc {
	/* 升级失败原因 */
	void SetErrorCode(UPDATEERRORCODE errorCode);

	/* 返回true时中止升级 */
	boolean Cancel();

	/* 已发送字节数 / 文件总长 */
	void UpdateProcess(int sent, int total);
}
