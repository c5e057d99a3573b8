package com.renlario.minipos.util;

/**
 * 全局设置
 */
public class XnSetting {
    /* 当前请求帧的ID，1..127 循环 */
    public static byte ID = 0;
    /* 通讯方式：1 经典蓝牙(BluetoothService)，2 蓝牙4.0(QppActivity) */
    public static int BlueToothCommType = 1;
    /* 设备名前5个字符为此值时走经典蓝牙 */
    public static final String BM77_DEVICE_TYPE = "BM77_";
    /* QppActivity 中可用的 BLE UUID 组数 */
    public static int nSupportDeviceCount = 2;
}
