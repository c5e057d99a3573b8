/*
 * Owns one Bluetooth Low Energy link to the reader as a lazily created singleton. A caller sets
 * the device address, then connectEx starts a thread that opens a GATT connection. The callback
 * sets the static mConnected flag, discovers services and hands them to QppApi. QppApi subscribes
 * the notification characteristics one by one through onDescriptorWrite and reassembles incoming
 * data. On disconnect the GATT handle is closed and the thread reference cleared, so a later
 * connectEx can connect again.
 */
package com.renlario.minipos.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.util.Logger;
import com.renlario.minipos.util.XnSetting;

public class QppActivity
{
	public static final String EXTRAS_DEVICE_NAME = "deviceName";
	public static final String EXTRAS_DEVICE_ADDRESS = "deviceAddress";
																						
	protected static final String TAG = QppActivity.class.getSimpleName();
	private static final int MAX_DATA_SIZE = 40;

	/* Qpp(BLE Service)  */
	private static BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Static and public, so QppApi and CommBlue reach the same handle. close() sets it to null.
	 */
	public static BluetoothGatt mBluetoothGatt = null;			
	private static String deviceAddress = null;
	protected boolean qppConfirmFlag;
	static QppActivity mQppActivity = null;
	/**
	 * CommBlue reads this to refuse commands. It becomes true as soon as the link reports
	 * connected, before services are discovered and notifications are subscribed.
	 */
	public static boolean mConnected = false;
	
	private static boolean isInitialize = false;

	/**
	 * Parallel arrays: index i of the service, write and read arrays describes one device type.
	 * qppEnableEx walks them by index.
	 */
	protected static String[] uuidQppService =
	{ "0000ff92-0000-1000-8000-00805f9b34fb", "49535343-FE7D-4AE5-8FA9-9FAFD205E455" };
	
	protected static String[] uuidQppCharWrite =
	{ "00009600-0000-1000-8000-00805f9b34fb", "49535343-8841-43F4-A8D4-ECBE34729BB3" };
	
	protected static String[] uuidQppCharRead =
	{ "00009601-0000-1000-8000-00805f9b34fb", "49535343-1E4D-4BD9-BA61-23C647249616" };


	private static boolean qppSendDataState = false;
	private String deviceName;

	private Context mContext;
	private BluetoothManager mBluetoothManager = null;
	private boolean dataRecvFlag = false;
	private ConnectThread mConnectThread = null;

	private XnSDKManager.DataCallback callback;

	/**
	 * Also sets the shared XnSetting.BlueToothCommType to 1. A failing initialize() is only
	 * logged, and the object is still built.
	 */
	public QppActivity(Context cont) 
	{
		mContext = cont;
						
		XnSetting.BlueToothCommType = 1;

		if ( !initialize())
		{
			Log.e(TAG, "Unable to initialize Bluetooth");
		}
		
		Log.e(TAG, "initialize Bluetooth success...");
	}

	public void setDatacallback(XnSDKManager.DataCallback callback) {
		this.callback = callback;
	}

	/**
	 * Synchronized so concurrent first calls build a single instance. Later calls ignore cont and
	 * return the instance built with the first context.
	 */
	public static synchronized QppActivity getInstance(Context cont)
	{
		if (mQppActivity == null)
		{
			mQppActivity = new QppActivity(cont);
		}
		return mQppActivity;
	}
			
	/**
	 * check if it's valid.
	 */
	private boolean initialize()
	{
		// Gets the system BluetoothManager and its adapter and returns false if either is missing.
		// A missing adapter leaves mBluetoothAdapter null, which makes connect() return false.
		if (mBluetoothManager == null)
		{
			mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null)
			{
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null)
		{
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * Starts connecting to the device address in a background thread.
	 */
	public synchronized void connectEx()
	{
		Logger.d(TAG,"call connect() ... ");
		// Only one connect thread exists at a time. Further calls do nothing until a disconnect
		// clears mConnectThread.
		if (mConnectThread == null)
		{
			Logger.d(TAG,"start connect Thread . ");
			mConnectThread = new ConnectThread();
			mConnectThread.start();
		}
	}
	
	private class ConnectThread extends Thread 
	{  
        public ConnectThread() { 
        }
        
        @Override
        public void run() 
        {
        	connect();
        }  
    }
	
	public void setAddress(String add)
	{
		deviceAddress = add;
	}

	private synchronized void setState(boolean state)
	{
		mConnected = state;
	}
	
	
	/**
	 * Needs setAddress first. It returns true once connectGatt has been issued; the link comes up
	 * later in mGattCallback, so true does not mean connected.
	 */
	public final boolean connect()
	{
		if (mBluetoothAdapter == null || deviceAddress == null)
		{
			Log.w("Qn Dbg", "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceAddress);
		if (device == null)
		{
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		
		// autoConnect is false, so this is a direct connection attempt to the set address.
		mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		
		Log.d(TAG, "Trying to create a new connection. Gatt: " + mBluetoothGatt);
		return true;
	}

	public void disconnect()
	{
		if (mBluetoothAdapter == null || mBluetoothGatt == null)
		{
			Log.w("Qn Dbg", "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.disconnect();
	}

	/**
	 * After close, disconnect() returns early because the handle is null.
	 */
	public void close()
	{
		if (mBluetoothGatt != null)
		{
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}
	


	/**
	 * ble callback
	 */
	public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			Log.i(TAG, "onConnectionStateChange : " + status + ",  newState : " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED)
			{
				// Services must be discovered before QppApi can look up characteristics in
				// onServicesDiscovered.
				mBluetoothGatt.discoverServices();
				mConnected = true;
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
				mConnected = false;
				close();
				// Clearing the thread reference under the instance lock lets the next connectEx
				// start a new connection.
				synchronized (QppActivity.this) { mConnectThread = null; }
			}
		}

		// New services discovered
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			// isInitialize records whether a known reader service was found and its first
			// notification subscription was started.
			if(QppApi.qppEnableEx(mBluetoothGatt, uuidQppService, uuidQppCharWrite))
			{
				isInitialize = true;
			}
			else
			{
				isInitialize = false;
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			QppApi.updateValueForNotification(gatt, characteristic);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
			Log.w(TAG, "onDescriptorWrite");
			// Each finished descriptor write moves on to the next notification characteristic.
			// After the last one, QppApi starts accepting notification data.
			QppApi.setQppNextNotify(gatt, true);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
		}
	};
}
