/*
 * Keeps one shared Bluetooth RFCOMM link to the device whose address was given to setAddress.
 * connect() starts a ConnectThread that opens the socket, broadcasts whether the connection
 * succeeded and then polls the input stream, assembling frames that begin with the "XN" header and
 * a BCD length. send() records the command code and writes through that thread, and each later
 * complete frame is parsed against that code and handed to the callback set with setDatacallback.
 * The connection state is kept in mState and in the thread's loop flag. disconnect(), called
 * directly or by an ACL-disconnect broadcast for the same address, stops the thread and
 * unregisters the receiver.
 */
package com.renlario.minipos.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.renlario.minipos.manager.MessageFactory;
import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.util.Logger;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

/**
 * This class sets up and manages a Bluetooth RFCOMM connection with a
 * remote device. A single thread connects to the device and then reads
 * incoming protocol frames while connected.
 */
public class BluetoothService {
	// Debugging
	private static final String TAG = "BluetoothService";
	// Serial Port Profile UUID
	private static final UUID BT_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Created by the first getInstance call with that call's context; later calls return it and
	 * ignore their context.
	 */
	private static BluetoothService service = null;
	/**
	 * Called by send and by the read loop without a null check, so it must be set before send is
	 * called or any frame arrives.
	 */
	private XnSDKManager.DataCallback callback;
	// Member fields
	private BluetoothAdapter mAdapter = null;
	/**
	 * Set by connect() and cleared by disconnect(), or by run() itself when it ends on an error;
	 * connect() does nothing while it is set.
	 */
	private ConnectThread mConnectThread = null;

	/**
	 * Must be set before connect(); run() resolves the device from it, and the receiver uses it to
	 * ignore disconnects of other devices.
	 */
	private String address = null;
	/**
	 * Null until a connection attempt reads the remote device's name.
	 */
	private String name;

	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0; // we're doing nothing
	public static final int STATE_CONNECTED = 1; // now connected to a remote
													// device
	public static final int STATE_DISCONNECTED = 2; // one connector disconnect.
	public static final int STATE_ERROR = 3; // error occur.
	/**
	 * Volatile because the connect thread writes it while send() reads it on the caller's thread.
	 */
	private volatile int mState = STATE_NONE;
	/**
	 * Code of the last command sent; every frame received afterwards is parsed with it until
	 * send() is called again.
	 */
	private int cmd = -1;

	/**
	 * Set by ConnectThread when connecting or reading fails; run() checks it together with loop to
	 * tell an error exit from a cancel, then clears it.
	 */
	private boolean isBreak = false;

	/**
	 * Total length of the frame being assembled, including the two header bytes and the two length
	 * bytes; 0 between frames.
	 */
	int len = 0;
	/**
	 * Count of frame bytes received so far; when it reaches len the frame is complete.
	 */
	int inCount = 0;
	byte[] data = null;

	// Bluetooth status change broadcasts
	public static final String ACTION_BLUETOOTH_CONNECTED = "com.renlario.bluetooth.connect";
	public static final String ACTION_BLUETOOTH_DISCONNECTED = "com.renlario.bluetooth.disconnect";
	public static final String ACTION_BLUETOOTH_CONNECT_FAIL = "com.renlario.bluetooth.connect_fail";
	
	private boolean userCancel = false;
	private int id = -1;
	/**
	 * Tracks whether mReceiver is registered, so connect() does not register it twice and
	 * disconnect() does not unregister it when it is not registered.
	 */
	private boolean isRegister  = false;
	private Context mContext;

	private BluetoothService(Context context) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		this.mContext = context;
	}

	public static synchronized BluetoothService getInstance(Context context) {
		if (service == null) {
			service = new BluetoothService(context);
		}
		return service;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public String getName() {
		return this.name;
	}
	
	public void setId(int id) {
		Logger.d(TAG, "bt id :"+id);
		this.id = id;
	}

	/**
	 * Set the current state of the connect
	 * 
	 * @param state
	 *            An integer defining the current connection state
	 */
	private void setState(int state) {
		mState = state;
	}

	/**
	 * Return the current connection state.
	 */
	public int getState() {
		return mState;
	}
	
	/**
	 * Listens for ACL disconnects, so a link dropped from the remote side ends in disconnect().
	 */
	private void register() {
		if(!isRegister) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			mContext.registerReceiver(mReceiver, intentFilter);
			isRegister = true;
		}
	}

	/**
	 * Start the connect thread to initiate a connecting to a remote device.
	 * 
	 */
	public synchronized void connect() {
		Logger.d(TAG, "call connect() ... ");

		// Does nothing while a thread exists or the adapter is off; the result arrives later as an
		// ACTION_BLUETOOTH_CONNECTED or ACTION_BLUETOOTH_CONNECT_FAIL broadcast.
		if (mConnectThread == null) {
			if (mAdapter.isEnabled()) {
				Logger.d(TAG, "start connect Thread . ");
				// Start the thread to manage the connection and perform
				// transmissions
				if(!isRegister) {
					register();
					isRegister = true;
				}
				mConnectThread = new ConnectThread();
				mConnectThread.start();
			}
		}
	}

	public synchronized void disconnect() {
		Logger.d(TAG, "call disconnect() ... ");

		// Acts only when a thread exists and the adapter is enabled.
		if (mConnectThread != null) {
			if (mAdapter.isEnabled()) {
				Logger.d(TAG, "start disconnect. ");
				// Blocks the caller until run() has finished, checking every 100 ms, so the state
				// change and broadcast below follow the thread's exit.
				mConnectThread.cancel();
				mConnectThread = null;
				setState(STATE_DISCONNECTED);
				mContext.sendBroadcast(new Intent(ACTION_BLUETOOTH_DISCONNECTED));
				if (isRegister) {
					mContext.unregisterReceiver(mReceiver);
					isRegister = false;
				}

			}
		}
	}
	
	public void setCancel (boolean flag) {
		userCancel = flag;
	}

	/**
	 * Write to the ConnectThread while holding this service's lock
	 * 
	 * @param out
	 *            The bytes to write
	 */
	public void send(int cmd, byte[] out, int length) {
		// Create temporary object
		ConnectThread r;
		// connect() and disconnect() lock the same object, so mConnectThread cannot be replaced
		// during the write.
		synchronized (this) {
			// When not connected, RESULT_BLUETOOTH_CONN_FAIL is delivered to the callback at once,
			// on the caller's thread, and nothing is written.
			if (mState != STATE_CONNECTED) {
				Logger.e(TAG, "Error! Bluetooth device is not connected !");
				HashMap<String, Object> result = new HashMap<String, Object>();
				XnUtils.putByte(result, "result", (byte) XnSDKManager.RESULT_BLUETOOTH_CONN_FAIL);
				callback.onDataAvaiable(result);
				return;
			}
			r = mConnectThread;
			// Stored before the write so that the reply frame is parsed as a reply to this
			// command.
			this.cmd = cmd;
			
			Logger.i(TAG, "send data1 ******** !");
			// A write failure is only logged inside write(); the caller gets no error result.
			r.write(out, length);
			// RESET reports success (0) right after the write, without waiting for a reply.
			if(cmd == XnSDKManager.RESET) {
				HashMap<String, Object> result = new HashMap<String, Object>();
				XnUtils.putByte(result, "result", (byte) XnSDKManager.RESULT_OK);
				callback.onDataAvaiable(result);
			}
		}
	}

	/**
	 * Makes one connection attempt and then runs the read loop; loop is START while running, END
	 * once cancel() asks it to stop, and NONE after run() returns.
	 */
	private class ConnectThread extends Thread {
		private BluetoothSocket mSocket = null;
		private InputStream mmInStream;
		private OutputStream mmOutStream;
		private BluetoothDevice mCurrentDevice;
		private final int NONE = 0x0;
		private final int START = 0x1;
		private final int END = 0x2;
		private final UUID CUSTOM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		/**
		 * Volatile because cancel() writes it from another thread while run() and ReceiveData poll
		 * it.
		 */
		private volatile int loop = NONE;

		public ConnectThread() {
		}

		public void run() {
			BluetoothSocket tempSocket = null;
			loop = START;

			// While the adapter is enabled, each pass through this loop ends in a break.
			while (loop == START) { // send exception cause break this loop code
									// .

				if (mAdapter.isEnabled()) {

					if (address == null) {
						Logger.e(TAG, "Bluetooth address is null .");
						isBreak = true;
						break;
					} else {
						// getRemoteDevice throws IllegalArgumentException when the address is not
						// a valid Bluetooth address.
						mCurrentDevice = mAdapter.getRemoteDevice(address);
						name = mCurrentDevice.getName();
					}
					
					if (mCurrentDevice == null || mCurrentDevice.getName() == null) {
						Logger.e(TAG, "Can not obtain Current BluetoothDevice ");
						isBreak = true;
						break;
					}
					try {
						// This device needs the fixed RFCOMM channel 6
						if (PhoneDevicesInfo.shouldUseFixChannel()) {
							Method m;
							try {
								try {
									// Calls the createInsecureRfcommSocket(int) method through
									// reflection to open channel 6; any failure here leaves
									// mSocket null, which the check below turns into
									// ACTION_BLUETOOTH_CONNECT_FAIL.
									m = mCurrentDevice.getClass().getMethod("createInsecureRfcommSocket", int.class);
									mSocket = (BluetoothSocket) m.invoke(mCurrentDevice, 6);
								} catch (SecurityException e) {
									e.printStackTrace();
								} catch (NoSuchMethodException e) {
									e.printStackTrace();
								}

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						} else {
							if (PhoneDevicesInfo.shouldUseSecure()) {
								mSocket = mCurrentDevice.createRfcommSocketToServiceRecord(CUSTOM_UUID);
							} else {
								mSocket = mCurrentDevice.createInsecureRfcommSocketToServiceRecord(CUSTOM_UUID);
							}
						}
						Log.i(TAG, "[SocketThread] Constructure: Get a BluetoothSocket for a connection, create Rfcomm");
					} catch (Exception e) {
						Log.e(TAG, "create() failed", e);
					}
					tempSocket = mSocket;
					if (tempSocket == null) {
						mContext.sendBroadcast(new Intent(ACTION_BLUETOOTH_CONNECT_FAIL));
						isBreak = true;
						break;
					}

					try {
						// This is a blocking call and will only return on a
						// successful connection or an exception
						tempSocket.connect();
						Logger.d(TAG, "connected " + mCurrentDevice.getName());
					} catch (IOException e) {
						Logger.e(TAG, "Bluetooth connected " + mCurrentDevice.getName() + " Failed.");
						mContext.sendBroadcast(new Intent(ACTION_BLUETOOTH_CONNECT_FAIL));
						isBreak = true;
						// The socket is closed, so the next attempt creates a new one.
						closeSocket();
						break;
					}

					try {
						mmInStream = mSocket.getInputStream();
						mmOutStream = mSocket.getOutputStream();
					} catch (IOException e) {
						Logger.e(TAG, "mmInStream or mmOutStreamt create failed. ");
						setState(STATE_DISCONNECTED);
						isBreak = true;
						closeSocket();
						break;
					}

					// The state becomes CONNECTED only after both streams exist, so send() never
					// writes before mmOutStream is set.
					setState(STATE_CONNECTED);
					mContext.sendBroadcast(new Intent(ACTION_BLUETOOTH_CONNECTED));
					ReceiveData();

					// ReceiveData returns after a read error (isBreak set, loop still START) or a
					// cancel (loop END).
					if (loop == START && isBreak) {
						Logger.e(TAG, " error to exit read function ...");
						closeSocket();
						setState(STATE_DISCONNECTED);
						mContext.sendBroadcast(new Intent(ACTION_BLUETOOTH_DISCONNECTED));
						break;
					} else if (loop == END) {
						// When cancelled, cancel() closes the socket and disconnect() sets the
						// state and sends the broadcast.
						Logger.d(TAG, "normal to exit read function ...");
						break;
					}
				}
			}

			Logger.d(TAG, "Waiting for connect thread exit.");

			// On an error exit the thread clears its own reference, so a later connect() can start
			// a new one.
			if (loop == START && isBreak) {
				Logger.d(TAG, " break operation ...");
				isBreak = false;
				mConnectThread = null;
				Logger.d(TAG, " connect thread exit success ...");
			}
			// Releases the wait in cancel().
			loop = NONE;
		}

		/**
		 * Reads with a state machine. In state 0 it scans one byte at a time for the header; in
		 * sub_state 0 it reads the two BCD length bytes; in sub_state 1 it reads the body in
		 * chunks of up to 1024 bytes until len is reached.
		 */
		public void ReceiveData() {
			Logger.d(TAG, " waiting for data.");
			int result = 0;

			int state = 0;
			int sub_state = 0;
			byte prev = 0;
			inCount = 0;

			byte[] buffer = new byte[1024];
			while (loop == START) {
				try {
					if (mmInStream.available() > 0) {

						// The header and length steps continue straight on without sleeping; the
						// 100 ms sleep follows only a body chunk or an empty stream.
						if (state == 0) { // get header...
							result = mmInStream.read(buffer, 0, 1);
							// Bytes are read one at a time until "XN" is seen, so a stray byte
							// does not misalign the header.
							if (result == 1 && prev == (byte) 0x58 && buffer[0] == (byte) 0x4E) { // "XN"
								state = 1;
								inCount += 2;
								prev = 0;
							} else if (result == 1) {
								prev = buffer[0];
							}
							continue;
						} else {
							if (sub_state == 0) { // get length
								// A short read of fewer than two bytes counts as a bad length, and
								// the scan goes back to looking for a header.
								result = mmInStream.read(buffer, 0, 2);
								if (result < 2 || !isBcd(buffer[0]) || !isBcd(buffer[1])) {
									// not a valid length field, wait for the next header
									state = 0;
									inCount = 0;
									continue;
								}
								// Each byte is printed as two hex digits and parsed as decimal;
								// isBcd guarantees the digits are 0 to 9.
								String str1 = String.format("%02X", (buffer[0] & 0xFF));
								String str2 = String.format("%02X", (buffer[1] & 0xFF));
								// length digits are BCD encoded
								len = Integer.parseInt(str1) * 100 + Integer.parseInt(str2);
								// For example, length bytes 0x01 0x23 give 1*100+23 = 123, so the
								// frame buffer holds 129 bytes.
								len = len + 2 + 2 + 1 + 1;

								data = new byte[len];

								// fill header bytes ...
								data[0] = (byte) 0x58;
								data[1] = (byte) 0x4E;
								// fill high byte
								data[2] = buffer[0];
								// fill low byte
								data[3] = buffer[1];
								inCount += 2;

								sub_state = 1;
								continue;
							} else {
								// Never reads past len, so the bytes of the next frame stay in the
								// stream.
								result = mmInStream.read(buffer, 0, Math.min(len - inCount, buffer.length));
								for (int i = 0; i < result; i++) {
									data[inCount++] = buffer[i];
								}
								if (inCount == len) {
									state = 0;
									sub_state = 0;
									// XnSetting.ID wraps from 127 back to 0.
									if(XnSetting.ID == 127){
										XnSetting.ID = 0;
									}
									
									// A frame is parsed only if it is longer than 7 bytes, data[7]
									// is one more than XnSetting.ID, and bytes 5 and 6 are not
									// 0x1D 0x08. For example, with ID 4 a frame with data[7] = 5
									// passes. Other complete frames are dropped without a
									// callback.
									if(len > 7 && XnSetting.ID == (byte)(data[7]-1) && !(data[5] == 0x1D && data[6] == 0x08)){
										try {
											MessageFactory.parseMessage(cmd, data, len, callback);
										} catch (Exception e) {
											e.printStackTrace();
											HashMap<String, Object> result2 = new HashMap<String, Object>();
											XnUtils.putByte(result2, "result", (byte) XnSDKManager.RESULT_PARSE_DATA);
											callback.onDataAvaiable(result2);
										}
									}
									
									// Clears the assembly state before the next header is searched
									// for.
									inCount = 0;
									data = null;
									len = 0;
								}
							}
						}
					} // if
				} catch (Exception e) {
					// Any exception, including an IOException from a socket closed by another
					// thread, ends reading; isBreak lets run() report the disconnect.
					Logger.v(TAG, "bluetooth socket read fail.");
					closeSocket();
					isBreak = true;
					break;
				}
				if (loop == END) {
					Logger.d(TAG, "normal cancel read data ...");
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// close this socket.
		private void closeSocket() {
			// mSocket becomes null only if close succeeds; write() relies on that null check.
			if (mSocket != null) {
				try {
					mSocket.close();
					Logger.d(TAG, "Close Bluetooth Socket");
					mSocket = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// close this thread
		public void cancel() {
			// Waits until run() sets loop to NONE, then closes the socket.
			loop = END;
			while (true) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (loop == NONE) {
					break;
				}
			}
			closeSocket();
			Logger.d(TAG, "ConnectThread cancel success");
		}

		public void write(byte[] buffer, int length) {
			// Writes nothing once the socket has been closed.
			if (mSocket == null) {
				Logger.e(TAG, "Bluetooth not connected ");
				return;
			}
			try {
				mmOutStream.write(buffer, 0, length);
			} catch (IOException e) {
				Logger.e(TAG, "Bluetooth socket write failed.");
				e.printStackTrace();
			}
		}
	}
	
	public void setDatacallback(XnSDKManager.DataCallback callback) {
		this.callback = callback;

	}

	/**
	 * True when both nibbles are 0 to 9; for example 0x12 passes and 0x1A fails. The mask removes
	 * the sign extension of negative bytes.
	 */
	private static boolean isBcd(byte b) {
		return ((b >> 4) & 0x0F) <= 9 && (b & 0x0F) <= 9;
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d(TAG, intent.getAction());
			// Disconnects of other devices are ignored.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Disconnects of the configured device are acted on, and so are events with no device
			// extra and any event while address is null.
			if (device != null && address != null && !address.equalsIgnoreCase(device.getAddress())) {
				return;
			}
			BluetoothService.this.disconnect();
			
		}
	};

}
