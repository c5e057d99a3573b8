/*
 * Static converters turn raw result and status codes from the SDK manager and device into the enum
 * types used elsewhere, and map a transaction type to a single byte code. Each method is a
 * self-contained switch with no shared state, so calls need no particular order. Unrecognised
 * inputs return a fixed fallback value instead of throwing.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.POSSTATUS;
import com.renlario.minipos.pub.BluetoothCommEnum.STARTEMVRESULT;
import com.renlario.minipos.pub.BluetoothCommEnum.TRANSTYPE;

public class UpayPub {
    /**
     * Any code not matched below falls to default and becomes OTHERERR, the same result as
     * RESULT_OTHER_ERRORS, so callers cannot tell the two apart.
     */
    public static BLUETOOTHCOMMRET convertBluetoothCommErr(int err) {
        switch (err) {
            case XnSDKManager.RESULT_OK:
                return BLUETOOTHCOMMRET.NOERROR;
            case XnSDKManager.RESULT_CANCEL:
                return BLUETOOTHCOMMRET.CANCEL;
            case XnSDKManager.RESULT_CMD_NOT_SUPPORT:
                return BLUETOOTHCOMMRET.CMDNOTSUPPORT;
            case XnSDKManager.RESULT_PARAMS:
                return BLUETOOTHCOMMRET.PARAMSERR;
            case XnSDKManager.RESULT_DATALEN:
                return BLUETOOTHCOMMRET.DATALENERR;
            case XnSDKManager.RESULT_TIMEOUT:
                return BLUETOOTHCOMMRET.TIMEOUT;
            case XnSDKManager.RESULT_BLUETOOTH_CONN_FAIL:
                return BLUETOOTHCOMMRET.CONNFAIL;
            case XnSDKManager.RESULT_PARSE_DATA:
                return BLUETOOTHCOMMRET.PARSEDATAERR;
            case XnSDKManager.RESULT_OTHER_ERRORS:
                return BLUETOOTHCOMMRET.OTHERERR;
            // This is the only code matched by a literal rather than a manager constant, and it
            // alone yields CONNDISCONNECT.
            case -121:
                return BLUETOOTHCOMMRET.CONNDISCONNECT;
            default:
                return BLUETOOTHCOMMRET.OTHERERR;
        }
    }

    /**
     * Bytes outside -2..3 fall back to REJECT, so an unexpected value such as 5 is treated like 2
     * rather than like -1, which gives FAIL.
     */
    public static STARTEMVRESULT convertStartEmvResult(byte result) {
        switch (result) {
            case 2:
                return STARTEMVRESULT.REJECT;
            case 0:
                return STARTEMVRESULT.SUCC;
            case 3:
                return STARTEMVRESULT.ONLINE;
            case 1:
                return STARTEMVRESULT.ACCEPT;
            case -2:
                return STARTEMVRESULT.FALLBACK;
            case -1:
                return STARTEMVRESULT.FAIL;
            default:
                return STARTEMVRESULT.REJECT;
        }
    }

    public static POSSTATUS convertPosStatus(byte status) {
        switch (status) {
            // Default is placed before case -1 and falls through into it, so any unlisted byte,
            // for example 7, returns DEFAULT exactly as -1 does.
            default:
            case -1:
                return POSSTATUS.DEFAULT;
            case 0:
                return POSSTATUS.WORKKEYLOAD;
            case 1:
                return POSSTATUS.MAINKEYLOAD;
            case 2:
                return POSSTATUS.KEKLOAD;
        }
    }

    /**
     * Several types share one code: all six sale-like cases return 0x00. Unlisted types return
     * 0x99. A null argument throws NullPointerException, because a switch on an enum dereferences
     * it.
     */
    public static byte get_emv_trans_type(TRANSTYPE trans_type) {
        switch (trans_type) {
            case FUNC_SALE:
            case FUNC_INSTALMENT:
            case FUNC_BONUS_IIS_SALE:
            case FUNC_BONUS_ALLIANCE:
            case FUNC_QPBOC:
            case FUNC_EC_PURCHASE:
                return (byte) 0x00;

            case FUNC_BALANCE:
            case FUNC_ALLIANCE_BALANCE:
                return (byte) 0x31;

            case FUNC_PREAUTH:
                return (byte) 0x03;

            case FUNC_EC_BALANCE:
                return (byte) 0x67;

            case FUNC_EC_LOAD:
                return (byte) 0x60;

            case FUNC_EC_LOAD_CASH:
                return (byte) 0x63;

            case FUNC_EC_VOID_LOAD_CASH:
                return (byte) 0x17;

            case FUNC_EC_NOT_BIND_IN:
            case FUNC_EC_NOT_BIND_OUT:
                return (byte) 0x62;

            case FUNC_PBOC_LOG:
                return (byte) 0x0A;

            case FUNC_LOAD_LOG:
                return (byte) 0x0B;

            default:
                return (byte) 0x99;
        }
    }
}
