/*
 * Runs one request-and-reply exchange at a time with a card-reader device over Bluetooth, using
 * either the BluetoothService transport or the QppActivity/QppApi transport, chosen in the
 * constructor from XnSetting.BlueToothCommType. GetData reads the byte fields for a command code
 * from the caller's map in a fixed order and joins them. MessageFactory frames them into a buffer,
 * the frame is sent, and then GetData polls until the transport callback stores a reply map in
 * mData, Cancel clears isLoop, or the timeout runs out. The caller gets either the reply map
 * itself or a new map holding only a one-byte result code. The static timeout, isLoop and
 * XnSetting.ID are shared by every instance; GetData and SetTimeout lock the instance, while
 * Cancel takes no lock, so it can run from another thread during a wait.
 */
package com.renlario.minipos.manager;

import android.content.Context;
import android.util.Log;

import com.renlario.minipos.bluetooth.BluetoothService;
import com.renlario.minipos.pub.QppActivity;
import com.renlario.minipos.pub.QppApi;
import com.renlario.minipos.util.Logger;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 支持的命令类
 * @ClassName:XnSDKManager
 */
public class XnSDKManager {

    public static final String TAG = "XnSDKManager";

    /**
     * Static and volatile, so a Cancel from any thread or instance is seen by the polling loop in
     * waitData; GetData sets it back to true at the start of each call, so a cancel never carries
     * over into the next request.
     */
    private static volatile boolean isLoop = true;
    /**
     * Reply wait in seconds, shared by all instances. waitData turns it into 100 ms ticks, so the
     * default 60 allows at most 600 polls; zero or a negative value ends the wait at once, giving
     * RESULT_TIMEOUT unless a reply is already in.
     */
    private static int timeout = 60;

    public static final int PK = 0x01;

    //支持的命令定义
    private static int times = 0;
    /**
     * Command codes go to GetData as funCode, which uses them to choose which params keys are
     * packed and passes them to MessageFactory.createPacket and the transport. GetData has no case
     * for this heartbeat code or for CARD below, so either returns RESULT_CMD_NOT_SUPPORT.
     */
    public static final int TM = 0x0100;// 心跳包
    public static final int DOWNLOAD_KEK = 0x0002;// 下载KEK命令
    public static final int DOWNLOAD_MKEY = 0x0003;// 下载主密钥
    public static final int DOWNLOAD_WKEY = 0x0004;// 下载工作密钥
    public static final int SELECT_KEY = 0x0005;// 选择主密钥
    public static final int INPUT_PASSWORD = 0x0006;// 请求输入密码
    public static final int CALC_MAC = 0x0007;// 计算MAC

    // 磁卡命令,0x0010-0x00ff
    public static final int CARD = 0x0010;// 选择磁卡
    public static final int MAGNETIC_OPEN = 0x0011;// 打开磁卡
    public static final int MAGNETIC_READ = 0x0012;// 读取磁卡信息

    // IC卡命令,0x0010-0x00ff
    public static final int SET_ICCARD_PUBKEY = 0x0013;// 设置IC卡公钥
    public static final int SET_AID_PARAMS = 0x0014;// 设置IC卡AID参数
    public static final int SET_ICCARD_TRADE_ATTR = 0x0015;// 设置IC卡交易属性
    public static final int GET_ICCARD_TRADE_DATA = 0x0016;// 获取IC卡生成的交易数据
    public static final int EXEC_ICCARD_STD = 0x0017;// 执行标准IC卡流程
    public static final int EXEC_ICCARD_SECOND_AUTHORIZATION = 0x0018;// 执行IC二次授权
    public static final int END_ICCARD_STD = 0x0019;// 结束IC卡流程

    // MPOS类
    public static final int GET_DEVINFO = 0x0101;// 获取设备状态信息 Tlv
    public static final int GET_RANDOM = 0x0102;// 获取终端随机数
    public static final int SET_MTCODE = 0x0103;// 设置sn 商户代码和设备号
    public static final int GET_MTCODE = 0x0104;// 获取商户代码和设备号
    public static final int BEEP = 0x0105;// 蜂鸣器控制命令
    public static final int SET_DATETIME = 0x0106;// 设置时间
    public static final int GET_DATETIME = 0x0107;// 获取时间
    public static final int RESET = 0x0108;// 复位系统命令
    public static final int SHUTDOWN = 0x0109;// 关机命令
    public static final int UPDATE = 0x010A;// 系统升级命令
    public static final int BATTY = 0x010B;// 查询电池信息
    public static final int SIGN_FILE = 0x010C;//下载签名文件
    public static final int PUBKEY_FILE = 0x010D;//下载密钥签名公钥证书

    //响应值定义,
    public static final String KEY_RESULT = "result";// 返回结果码
    /**
     * Keys from here on name entries of the params map and the reply map; each request value is
     * read through XnUtils.getBytes as a byte array.
     */
    public static final String KEY_KEK_LEN = "kek_len";//KEK长度
    public static final String KEY_KEK_D1 = "kek_d1";//KEK前8个字节
    public static final String KEY_KEK_D2 = "kek_d2";//KEK后8个字节
    /**
     * Shared by DOWNLOAD_KEK and DOWNLOAD_MKEY, which both send it as their last field.
     */
    public static final String KEY_KVC = "kek_kvc";
    /**
     * Sent as the first field of DOWNLOAD_MKEY, ahead of the key index.
     */
    public static final String KEY_ENCRYPT = "mkey_encrypt";

    /**
     * Read by DOWNLOAD_MKEY, DOWNLOAD_WKEY and SELECT_KEY; for the last two it is the first field
     * sent.
     */
    public static final String KEY_MKEY_INX = "mkey_inx";//主密钥索引
    public static final String KEY_MKEY_LEN = "mkey_len";//主密钥长度
    public static final String KEY_MKEY_D1 = "mkey_d1";//主密钥密文8个字节
    public static final String KEY_MKEY_D2 = "mkey_d2";//主密钥密文8个字节
    public static final String KEY_WKEY_LEN = "wkey_len";//工作密钥长度

    /**
     * DOWNLOAD_WKEY sends these nine entries after the key index and wkey_len, as three groups of
     * D1, D2, KVC: PIN, then MAC, then track.
     */
    public static final String KEY_PIN_D1 = "wkey_pin_d1";
    public static final String KEY_PIN_D2 = "wkey_pin_d2";
    public static final String KEY_PIN_KVC = "wkey_pin_kvc";
    public static final String KEY_MAC_D1 = "wkey_mac_d1";
    public static final String KEY_MAC_D2 = "wkey_mac_d2";
    public static final String KEY_MAC_KVC = "wkey_mac_kvc";
    public static final String KEY_TRACK_D1 = "wkey_track_d1";
    public static final String KEY_TRACK_D2 = "wkey_track_d2";
    public static final String KEY_TRACK_KVC = "wkey_track_kvc";

    public static final String KEY_SCREEN_INFO = "screen_info";// 提示信息

    /**
     * A device-side timeout sent as a field of INPUT_PASSWORD and MAGNETIC_OPEN; it is separate
     * from the static timeout that bounds how long GetData waits for the reply.
     */
    public static final String KEY_TIMEOUT = "timeout";//超时时间
    public static final String KEY_PWD_MAXLEN = "pwd_maxlen";//密码最大长度
    public static final String KEY_CARDID = "cardid";
    public static final String KEY_PWD_LEN = "pwd_len";//输入密码长度
    public static final String KEY_ENCRY_PINBLOCK = "encry_pinblock";//加密密码
    public static final String KEY_ONLINE_PIN_INPUT = "online_pin_input";

    public static final String KEY_MAC_ALGORITHM = "mac_algorithm";//算法

    public static final String KEY_PACKAGE_CACL = "package_cacl";//参与MAC计算的包
    public static final String KEY_MAC_VALUE = "mac_value";//mac值

    // 磁卡参数
    public static final String KEY_CARD_RMODE = "card_rmode";//读取方式
    public static final String KEY_CARD_RESP_RMODE = "card_resp_rmode";//读取方式
    public static final String KEY_TRACK_RMODE = "track_rmode";//磁道数据加密方式
    public static final String KEY_TRACK2_ENCRYPT_DATA = "track2_encrypt_data";//2磁道加密数据
    public static final String KEY_TRACK3_ENCRYPT_DATA = "track3_encrypt_data";//3磁道加密数据
    public static final String KEY_TRACK2_LEN = "track2_len";//2磁道加密数据长度
    public static final String KEY_TRACK3_LEN = "track3_len";//3磁道加密数据长度
    public static final String KEY_MACCOUNT = "maccount";//主帐号加密数据
    public static final String KEY_MACCOUNT_MASK = "maccount_mask";//屏蔽主帐号
    public static final String KEY_SERV_CODE = "serv_code";//服务码
    public static final String KEY_VINFO = "vinfo";//版本信息
    public static final String KEY_UPDATE_CHECKSUM = "update_checksum";//校验值

    // SetAIDParams API 使用
    public static final String KEY_AID_INFO = "aid_info";//AID 信息
    public static final String KEY_RESP_AID_INFO = "resp_aid_info";//响应AID 信息

    // IC卡公钥
    public static final String KEY_PKEY_INFO = "pkey_info";//公钥信息
    public static final String KEY_RESP_PKEY_INFO = "resp_pkey_info";//响应公钥信息

    // 交易属性
    public static final String KEY_TRADE_ATTR = "trade_attr";//交易属性
    public static final String KEY_TRADE_MONEY = "trade_money";//交易金额
    public static final String KEY_TRADE_RESP_DATA = "resp_trade_data";//响应数据

    // ExecIcCardStd API 使用
    public static final String KEY_EXEC_DATA = "exec_data";
    public static final String KEY_EXEC_RESULT = "exec_result";
    public static final String KEY_RANDOM = "random";

    // MPOS类 ,0x0100-0x01ff
    public  static final  String KEY_RVAL = "rval";//心跳包 0x01
    public  static final  String KEY_RKEY = "rkey";//心跳包 0x01
    public static final String KEY_VER = "ver";//软件版本号
    public static final String KEY_MCODE = "mcode";
    public static final String KEY_TCODE = "tcode";
    public static final String KEY_SN = "sn";//设置sn 商户代码和设备号
    /**
     * BEEP sends count, then frequency, then time, then interval, which is not the order these
     * keys are declared in.
     */
    public static final String KEY_BEEP_COUNT = "beep_count";//蜂鸣器次数
    public static final String KEY_BEEP_TIME = "beep_time";//蜂鸣器时间
    public static final String KEY_BEEP_FREQ = "beep_freq";//蜂鸣器频率
    public static final String KEY_BEEP_INTERVAL = "beep_interval";//蜂鸣器间隔
    public static final String KEY_DATETIME = "datetime";//日期时间
    public static final String KEY_BATTERY_STATUS = "battery_status";//电池状态
    public static final String KEY_BATTERY_LEVEL = "battery_level";//电池电量
    public static final String KEY_BATTERY_VOLTAGE = "battery_voltage";//电池电压
    public static final String KEY_UPDATE_RESP_CODE = "resp_code";//升级响应码

    //公用
    public static final String KEY_FUNC_SET = "func_set";

    //系统升级
    public static final String KEY_ATIME = "atime";//时间
    /**
     * UPDATE sends request_status, then content_offset, then content, one piece per call; the
     * framed piece is written into the 1280-byte buffer GetData passes to
     * MessageFactory.createPacket.
     */
    public static final String KEY_UPDATE_CONTENT = "content";
    public static final String KEY_UPDATE_CONTENT_OFFSET = "content_offset";
    public static final String KEY_UPDATE_REQUEST_STATUS = "request_status";
    public static final String KEY_UPDATE_RESP_STATUS = "resp_status";

    //关机
    public static final String KEY_SHUTDOWN_STATUS = "shutdown_status";

    //IC卡添加
    public static final String KEY_TRADE_TYPE = "trade_type";
    /**
     * Sole field of GET_ICCARD_TRADE_DATA.
     */
    public static final String KEY_TRADE_DATA = "trade_data";
    /**
     * EXEC_ICCARD_STD sends exec_data, cash_ind, pboc_ind, force_online and current_time in that
     * order, so cash_ind goes before pboc_ind even though it is declared after it.
     */
    public static final String KEY_PBOC_IND = "pboc_ind";
    public static final String KEY_CASH_IND ="cash_ind";
    public static final String KEY_CURRENT_TIME ="current_time";
    public static final String KEY_FORCE_ONLINE ="force_online";

    // IC卡二次授权
    public static final String KEY_2AUTH_ONLINE_FLAG = "2auth_online_flag";
    public static final String KEY_2AUTH_DATA = "2auth_data";
    public static final String KEY_2AUTH_RESULT = "2auth_result";

    // 复位
    public static final String KEY_RESET_STATUS = "reset_status";
    // 签名文件
    public static final String KEY_SIGN_FILE_CONTENT = "sign_file_content";
    //签名公钥证书公钥证书
    public static final String KEY_PUBKEY_FILE_CONTENT = "pubkey_file_content";
    //签名公钥证书公钥证书签名
    public static final String KEY_PUBKEY_SIGN_FILE_CONTENT = "pubkey_sign_file_content";

    public static final String KEY_INITSTATUS = "init_status";
    /**
     * Third field of MAGNETIC_OPEN, after card_rmode and timeout.
     */
    public static final String KEY_TRADE_DMODE = "trade_dmode";//交易数据明密文

    //取消
    public  static final int RESULT_CANCEL           = -1;
    /**
     * GetData stores result codes with a byte cast, and all these fit a signed byte, so -105 stays
     * -105. GetData itself only ever sets -1, -101, -104 and -105; any other non-zero result it
     * returns comes from the device reply.
     */
    public  static final int RESULT_OK               = 0; //成功
    public  static final int RESULT_CMD_NOT_SUPPORT  = -101;//命令不支持
    public  static final int RESULT_PARAMS           = -102;//参数错误
    public  static final int RESULT_DATALEN          = -103;//数据长度错误
    public  static final int RESULT_TIMEOUT          = -104;//超时
    public  static final int RESULT_BLUETOOTH_CONN_FAIL = -105;//蓝牙连接失败
    public  static final int RESULT_PARSE_DATA          = -106;//解析数据错误
    // 其他错误
    public  static final int RESULT_OTHER_ERRORS     = -120;

    /**
     * 设置超时，单位是秒
     *
     * @param timeout
     */
    public void SetTimeout(int timeout) {
        Logger.d(TAG, "setTimeout : " + timeout);
        // The instance lock makes a new value wait until any GetData running on this instance
        // returns; the field is static, so the change then holds for every instance.
        synchronized (this) {
            XnSDKManager.timeout = timeout;
        }
    }

    /**
     * 取消当前执行的操作
     */
    public void Cancel() {
        Logger.d(TAG, "Cancel invoke() ...");
        // Acts only while inFun is true. inFun is cleared here and set again only after the next
        // packet is sent, so a second Cancel, or one made after a cancel but before the next send,
        // does nothing.
        if (inFun) {
            isLoop = false;
            // 蓝牙4.0 模式下没有 btservice
            if (btservice != null) {
                // Also tells the classic transport to stop; with the QppActivity transport, only
                // isLoop ends the wait.
                btservice.setCancel(true);
            }
            inFun = false;
        }
    }
    /**
     * 获取当前SDK 版本信息
     * @return String - 版本信息
     */
    public String GetVersion(){
        // A fixed string; the device is not queried.
        String version = "Mpos_Andriod_SDK_v1.0.1_2015122601";
        Logger.d(TAG, "getVersion invoke() ...");
        return version;
    }

    /**
     * 查询数据是否有返回，超时时间为 timeout 秒
     */
    private void waitData() {
        Log.i(TAG,"################ Force Cancel operation ."+String.valueOf(timeout));
        Logger.d(TAG, "################ Force Cancel operation .");
        int count = 0;
        // Ten 100 ms ticks per second, so timeout 60 gives sTimeout 600, about 60 seconds. It is
        // computed once, so SetTimeout during a wait does not change the current limit.
        int sTimeout = timeout * 10;
        Logger.d(TAG, "Waitting timeout : " + timeout + "(s) , isLoop : " + isLoop);
        // Ends on whichever comes first: the tick limit, a reply stored in mData by the transport
        // callback, or Cancel clearing isLoop; GetData tells which by testing isLoop and then
        // mData.
        while ((count < sTimeout) && (mData == null) && isLoop) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count++;
        }
        Logger.d("waitData is OK", "Waitting is timeout " + String.valueOf(count));
        Logger.d(TAG, "Wait end. ");
    }

    /**
     * 数据返回接口，可为Map 类型数据
     */
    private volatile Map<String, Object> mData = null;

    /**
     * Set true after each send and cleared only by Cancel, so it stays true after GetData returns
     * normally; starting true lets a Cancel before the first request clear isLoop, which GetData
     * then resets.
     */
    private boolean inFun = true;

    /**
     * Both transports are handed an instance that stores the reply map in mData, which is what
     * ends the wait in waitData.
     */
    public interface DataCallback {
        void onDataAvaiable(Map<String, Object> map);
    }

    private Context mContext;

    //蓝牙
    BluetoothService btservice = null;
    //蓝牙 V_4.0
    QppActivity btBleservice = null;

    /**
     * 构造方法
     *
     * @param context - 上下文
     */
    public XnSDKManager(Context context) {
        super();
        mContext = context;
        // Value 1 selects BluetoothService, anything else QppActivity, and only that field is set.
        // GetData branches on the same setting on every call, so it must not change after
        // construction.
        if(XnSetting.BlueToothCommType == 1){
            btservice = BluetoothService.getInstance(mContext);
        }else{
            btBleservice = QppActivity.getInstance(mContext);
        }
    }

    /**
     * 交易输入数据
     *
     * @param funCode - 功能码,int型
     * @param params  - 数据或请求包,Map型
     *
     * @return Map 设备返回的数据包；出错时只含 result 响应码：<br/>
     *
     *         RESULT_CANCEL -1 //取消</p>
     *
     *         RESULT_CMD_NOT_SUPPORT -101 //命令不支持</p>
     *
     *         RESULT_TIMEOUT -104 //超时</p>
     *
     *         RESULT_BLUETOOTH_CONN_FAIL -105 //蓝牙连接失败</p>
     *
     *         其他非0值为设备返回的错误码。</p>
     *
     */

    public synchronized Map<String, Object> GetData(int funCode, Map<String, Object> params) {

        Logger.i("ceeddds","------+++++++++++===+++------------ " + String.valueOf(funCode));
        // Fields are gathered here in send order and joined by XnUtils.streamCopy before framing.
        List<byte[]> dataList = new ArrayList<byte[]>();
        // Frame buffer of 1024 + 256 = 1280 bytes; the length createPacket returns is how much of
        // it is sent.
        byte[] sendbuf = new byte[1024 + 256];
        // Used only for error results; on success the reply map is returned instead.
        Map<String, Object> map = new HashMap<String, Object>();

        // Both must be reset before sending: a stale false isLoop from an earlier Cancel would end
        // the wait at once, and a stale mData would be taken as this command's reply.
        isLoop = true;
        mData = null;

        // Cycles 1 to 0x7F and back to 1, never 0: 0x7E becomes 0x7F, and the next call turns 0x7F
        // into 0x01. It is static, and only calls on the same instance are serialised.
        if (XnSetting.ID == 0x7F) {
            XnSetting.ID = 0x01;
        } else {
            XnSetting.ID++;
        }
        Logger.d(TAG, "ID : " + XnSetting.ID);


        if(XnSetting.BlueToothCommType == 1){
            // The callback's map parameter shadows the local map, so the device reply is what
            // lands in mData; it is registered before the connection check and stays registered
            // after this call returns.
            btservice.setDatacallback(new DataCallback() {
                @Override
                public void onDataAvaiable(Map<String, Object> map) {
                    Logger.d(TAG, "--------------onDataAvaiable data >>>");
                    mData = map;
                }
            });
            // A disconnected transport gives RESULT_BLUETOOTH_CONN_FAIL (-105) at once, before
            // anything is packed or sent.
            if(btservice.getState() != BluetoothService.STATE_CONNECTED){
                Logger.e(TAG, "Bluetooth Service is not connected .");
                XnUtils.putByte(map, KEY_RESULT, (byte)RESULT_BLUETOOTH_CONN_FAIL);
                return map;
            }
        }else{
            QppApi.setDatacallback(new DataCallback() {
                @Override
                public void onDataAvaiable(Map<String, Object> map) {
                    Logger.d(TAG, "--------------onDataAvaiable data >>>");
                    mData = map;
                }
            });
            // For this transport, connection state comes from the static QppActivity.mConnected
            // flag.
            if(!QppActivity.mConnected){
                Logger.e(TAG, "Bluetooth Service is not connected .");
                XnUtils.putByte(map, KEY_RESULT, (byte)RESULT_BLUETOOTH_CONN_FAIL);
                return map;
            }
        }
        // Each case appends fields in the order they are framed, so reordering the add calls
        // changes the packet; cases with no add calls send an empty payload.
        switch (funCode) {
            case DOWNLOAD_KEK:
                Logger.d(TAG, "############# DOWNLOAD_KEK ");

                dataList.add(XnUtils.getBytes(params, KEY_KEK_LEN));
                dataList.add(XnUtils.getBytes(params, KEY_KEK_D1));
                dataList.add(XnUtils.getBytes(params, KEY_KEK_D2));
                dataList.add(XnUtils.getBytes(params, KEY_KVC));

                break;
            case DOWNLOAD_MKEY:
                Logger.d(TAG, "############# DOWNLOAD_MKEY ");

                dataList.add(XnUtils.getBytes(params, KEY_ENCRYPT));
                dataList.add(XnUtils.getBytes(params, KEY_MKEY_INX));
                dataList.add(XnUtils.getBytes(params, KEY_MKEY_LEN));
                dataList.add(XnUtils.getBytes(params, KEY_MKEY_D1));
                dataList.add(XnUtils.getBytes(params, KEY_MKEY_D2));
                dataList.add(XnUtils.getBytes(params, KEY_KVC));

                break;
            case DOWNLOAD_WKEY:
                Logger.d(TAG, "############# DOWNLOAD_WKEY ");

                dataList.add(XnUtils.getBytes(params, KEY_MKEY_INX));
                dataList.add(XnUtils.getBytes(params, KEY_WKEY_LEN));

                dataList.add(XnUtils.getBytes(params, KEY_PIN_D1));
                dataList.add(XnUtils.getBytes(params, KEY_PIN_D2));
                dataList.add(XnUtils.getBytes(params, KEY_PIN_KVC));

                dataList.add(XnUtils.getBytes(params, KEY_MAC_D1));
                dataList.add(XnUtils.getBytes(params, KEY_MAC_D2));
                dataList.add(XnUtils.getBytes(params, KEY_MAC_KVC));

                dataList.add(XnUtils.getBytes(params, KEY_TRACK_D1));
                dataList.add(XnUtils.getBytes(params, KEY_TRACK_D2));
                dataList.add(XnUtils.getBytes(params, KEY_TRACK_KVC));

                break;
            case SELECT_KEY:
                Logger.d(TAG, "############# SELECT_KEY ");
                dataList.add(XnUtils.getBytes(params, KEY_MKEY_INX));
                break;
            case INPUT_PASSWORD:
                Logger.d(TAG, "############# INPUT_PASSWORD ");

                // Sends pwd_maxlen, then the device-side timeout, then cardid.
                dataList.add(XnUtils.getBytes(params, KEY_PWD_MAXLEN));
                dataList.add(XnUtils.getBytes(params, KEY_TIMEOUT));
                dataList.add(XnUtils.getBytes(params, KEY_CARDID));

                break;

            case CALC_MAC:
                Logger.d(TAG, "############# CALC_MAC ");

                // mac_algorithm goes before package_cacl, the data the MAC is computed over.
                dataList.add(XnUtils.getBytes(params, KEY_MAC_ALGORITHM));
                dataList.add(XnUtils.getBytes(params, KEY_PACKAGE_CACL));

                break;
            case MAGNETIC_OPEN:
                Logger.d(TAG, "############# MAGNETIC_OPEN ");

                // Six fields: card_rmode, timeout, trade_dmode, trade_type, trade_money,
                // screen_info.
                dataList.add(XnUtils.getBytes(params, KEY_CARD_RMODE));
                dataList.add(XnUtils.getBytes(params, KEY_TIMEOUT));
                dataList.add(XnUtils.getBytes(params, KEY_TRADE_DMODE));
                dataList.add(XnUtils.getBytes(params, KEY_TRADE_TYPE));
                dataList.add(XnUtils.getBytes(params, KEY_TRADE_MONEY));
                dataList.add(XnUtils.getBytes(params, KEY_SCREEN_INFO));

                break;
            case MAGNETIC_READ:
                Logger.d(TAG, "############# MAGNETIC_READ ");

                dataList.add(XnUtils.getBytes(params, KEY_TRACK_RMODE));
                dataList.add(XnUtils.getBytes(params, KEY_MACCOUNT_MASK));

                break;

            case SET_ICCARD_PUBKEY:
                Logger.d(TAG, "############# SET_ICCARD_PUBKEY ");

                // func_set is shared with SET_AID_PARAMS and comes before the key or AID data in
                // both.
                dataList.add(XnUtils.getBytes(params, KEY_FUNC_SET));
                dataList.add(XnUtils.getBytes(params, KEY_PKEY_INFO));

                break;

            case SET_AID_PARAMS:
                Logger.d(TAG, "############# SET_AID_PARAMS ");

                dataList.add(XnUtils.getBytes(params, KEY_FUNC_SET));
                dataList.add(XnUtils.getBytes(params, KEY_AID_INFO));

                break;

            case GET_ICCARD_TRADE_DATA:
                Logger.d(TAG, "############# GET_ICCARD_TRADE_DATA ");

                dataList.add(XnUtils.getBytes(params, KEY_TRADE_DATA));

                break;
            case EXEC_ICCARD_STD:
                Logger.e(TAG, "############# EXEC_ICCARD_STD ");

                dataList.add(XnUtils.getBytes(params, KEY_EXEC_DATA));
                // Each field's length is logged by reading it from params a second time.
                Logger.e(TAG,"^^^^^^^^^^^^ EXEC_ICCARD_STD " + String.valueOf(XnUtils.getBytes(params, KEY_EXEC_DATA).length));

                dataList.add(XnUtils.getBytes(params, KEY_CASH_IND));
                Logger.e(TAG,"^^^^^^^^^^^^ EXEC_ICCARD_STD " + String.valueOf(XnUtils.getBytes(params, KEY_CASH_IND).length));

                dataList.add(XnUtils.getBytes(params, KEY_PBOC_IND));
                Logger.e(TAG,"^^^^^^^^^^^^ EXEC_ICCARD_STD " + String.valueOf(XnUtils.getBytes(params, KEY_PBOC_IND).length));

                dataList.add(XnUtils.getBytes(params, KEY_FORCE_ONLINE));
                Logger.e(TAG,"^^^^^^^^^^^^ EXEC_ICCARD_STD " + String.valueOf(XnUtils.getBytes(params, KEY_FORCE_ONLINE).length));

                dataList.add(XnUtils.getBytes(params, KEY_CURRENT_TIME));
                Logger.e(TAG,"^^^^^^^^^^^^ KEY_CURRENT_TIME " + String.valueOf(XnUtils.getBytes(params, KEY_CURRENT_TIME).length));
                break;
            case EXEC_ICCARD_SECOND_AUTHORIZATION:
                Logger.d(TAG, "############# EXEC_ICCARD_SECOND_AUTHORIZATION ");

                dataList.add(XnUtils.getBytes(params, KEY_2AUTH_ONLINE_FLAG));
                dataList.add(XnUtils.getBytes(params, KEY_2AUTH_DATA));

                break;
            case END_ICCARD_STD:
                // Packs no fields, like the query commands that follow.
                Logger.d(TAG, "############# END_ICCARD_STD ");
                break;

            // MPOS类
            case GET_DEVINFO:
                Logger.d(TAG, "############# GET_DEVINFO ");

                break;
            case GET_RANDOM:
                Logger.d(TAG, "############# GET_RANDOM ");

                break;
            case SET_MTCODE:
                Logger.d(TAG, "############# SET_MTCODE ");

                dataList.add(XnUtils.getBytes(params, KEY_MCODE));
                dataList.add(XnUtils.getBytes(params, KEY_TCODE));

                break;
            case GET_MTCODE:
                Logger.d(TAG, "############# GET_MTCODE ");
                break;
            case BEEP:
                Logger.d(TAG, "############# BEEP ");

                dataList.add(XnUtils.getBytes(params, KEY_BEEP_COUNT));
                dataList.add(XnUtils.getBytes(params, KEY_BEEP_FREQ));
                dataList.add(XnUtils.getBytes(params, KEY_BEEP_TIME));
                dataList.add(XnUtils.getBytes(params, KEY_BEEP_INTERVAL));

                break;
            case SET_DATETIME:
                Logger.d(TAG, "############# SET_DATETIME ");

                dataList.add(XnUtils.getBytes(params, KEY_DATETIME));

                break;
            case GET_DATETIME:
                Logger.d(TAG, "############# GET_DATETIME ");

                break;
            case RESET:
                Logger.d(TAG, "############# RESET ");

                break;
            case SHUTDOWN:
                Logger.d(TAG, "############# SHUTDOWN ");

                dataList.add(XnUtils.getBytes(params, KEY_SHUTDOWN_STATUS));

                break;
            case UPDATE:
                // Static and only feeds this log, counting UPDATE calls across all instances.
                times++;
                Logger.i(TAG, "############# UPDATE "+times);

                dataList.add(XnUtils.getBytes(params, KEY_UPDATE_REQUEST_STATUS));

                dataList.add(XnUtils.getBytes(params, KEY_UPDATE_CONTENT_OFFSET));

                dataList.add(XnUtils.getBytes(params, KEY_UPDATE_CONTENT));


                break;
            case BATTY:
                Logger.d(TAG, "############# BATTY ");

                break;
                case SIGN_FILE:
                Logger.i(TAG, "############# SIGN_FILE ");

                dataList.add(XnUtils.getBytes(params, KEY_SIGN_FILE_CONTENT));
                break;

            case PUBKEY_FILE:
                Logger.i(TAG, "############# PUBKEY_FILE ");
                // Certificate content goes before its signature.
                dataList.add(XnUtils.getBytes(params, KEY_PUBKEY_FILE_CONTENT));
                dataList.add(XnUtils.getBytes(params, KEY_PUBKEY_SIGN_FILE_CONTENT));
                break;


            // Codes without a case return RESULT_CMD_NOT_SUPPORT (-101) without sending, after the
            // callback has already been registered.
            default:
                Logger.e(TAG, "############# Command is Not Support .");
                XnUtils.putByte(map, KEY_RESULT, (byte)RESULT_CMD_NOT_SUPPORT);
                return map;
        }

        int sendlen = 0;
        // A null params map frames an empty payload, which matches the commands whose case adds no
        // fields.
        if (params != null) {
            // The joined length is passed so createPacket knows how much payload to frame into
            // sendbuf.
            byte[] data = XnUtils.streamCopy(dataList);
            Logger.e(TAG, "++???????????????? ."+String.valueOf(data.length));
            sendlen = MessageFactory.createPacket(funCode, data, data.length, sendbuf);
        } else {
            sendlen = MessageFactory.createPacket(funCode, null, 0, sendbuf);
        }

        Logger.e(TAG, "+++7???????????????? ."+String.valueOf(sendlen));
        // 数据包可能含密钥，只记录长度
        Logger.i("btservice", "send : " + sendlen + " bytes");
        // The classic transport takes the frame directly; the BLE path also needs the GATT object
        // held statically by QppActivity.
        if(XnSetting.BlueToothCommType == 1){
            btservice.send(funCode, sendbuf, sendlen);
        }else{
            // A failed send is only logged; the method still waits, and with no reply it returns
            // RESULT_TIMEOUT after the full timeout unless Cancel ends it first.
            if(!QppApi.qppSendData(QppActivity.mBluetoothGatt,funCode, sendlen, sendbuf)){
                Log.e(TAG, "QppApi.qppSendData send data failed");
            }
        }

        // Set only after sending, so Cancel can act from here on.
        inFun = true;

        // 获取返回数据，查询是否有数据
        waitData();

        // Checked before mData, so after a Cancel the result is RESULT_CANCEL (-1) even if a reply
        // arrived at about the same time.
        if (!isLoop) {
            Logger.d(TAG, "################ Force Cancel operation .");
            XnUtils.putByte(map, KEY_RESULT, (byte) RESULT_CANCEL);
            return map;
        }

        // 是否超时
        if (mData == null) {
            Logger.d(TAG, "############### Get Data timeout .");
            XnUtils.putByte(map, KEY_RESULT, (byte) RESULT_TIMEOUT);
            return map;
        }

        // 返回指令执行结果
        byte result = XnUtils.getByte(mData, KEY_RESULT);
        // A non-zero device result goes back alone in a fresh map; the reply's other fields are
        // dropped, giving the same one-key shape as SDK errors.
        if (result != 0) {
            Logger.e(TAG, "############### Sorry, Error code :  " + result);
            XnUtils.putByte(map, KEY_RESULT, result);
            return map;
        }

        // Success returns the callback's reply map itself, not a copy, with its result entry 0.
        return mData;
    }
}
