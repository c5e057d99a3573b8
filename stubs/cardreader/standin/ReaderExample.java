package standin;

import android.content.Context;

import com.renlario.minipos.pub.BatteryInforResult;
import com.renlario.minipos.pub.BluetoothCommEnum.*;
import com.renlario.minipos.pub.BluetoothControler;
import com.renlario.minipos.pub.ExecutEmvResult;
import com.renlario.minipos.pub.Misc;
import com.renlario.minipos.pub.ReadMagcardResult;
import com.renlario.minipos.pub.ReadPosInfoResult;
import com.renlario.minipos.util.XnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the card-reader calls, against the stand-in reader: connect by name, read the
 * reader's info, load work keys, swipe a magnetic card, enter a PIN, compute a MAC, run a chip
 * card through EMV, beep, read the battery, disconnect. Prints each result.
 * Run: mvn -q test -Dtest=ReaderExample
 */
@RunWith(PhoneRunner.class)
public class ReaderExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CardReader reader = new CardReader("00:15:83:0C:BF:EB", "BM77_POS", "XN2017000123", "V1.0.8");

        System.out.println("connected: " + BluetoothControler.connectPosByName(context, "BM77_POS", 10).bConnected);
        ReadPosInfoResult info = BluetoothControler.ReadPosInfo(context);
        System.out.println("info: " + info.commResult + " sn=" + info.sn + " version=" + info.posVer
                + " status=" + info.initStatus + " (" + info.customInfo + ")");

        byte[] keys = Misc.asc2hex("0123456789ABCDEFFEDCBA987654321000000000"
                + "1111111111111111222222222222222200000000", 0, 80, 0);
        System.out.println("work keys loaded: "
                + BluetoothControler.LoadWorkKey(context, KEYINDEX.INDEX1, WORKKEYTYPE.DOUBLE, keys, 40).loadResult);

        reader.present(new CardReader.Card("6222021234567890123=27081011234567", null, false)).type("123456");
        System.out.println("open: " + BluetoothControler.OpenCardReader(context, "100.00", 0, 0,
                OPENCARDTYPE.MAGORICCARD, "请刷卡").cardType);
        ReadMagcardResult card = BluetoothControler.ReadMagcard(context, READCARDTRACK.TRACK2, PANMASK.MASK);
        System.out.println("swipe: pan=" + card.sPan + " expiry=" + card.sExpData + " service="
                + new String(card.serviceCode) + " track2=" + card.sTrack2);
        System.out.println("pin block: " + XnUtils.bytes2Hex(
                BluetoothControler.InputPin(context, (byte) 6, (byte) 30, "6222021234567890123").pinBlock, 8));
        byte[] data = "ISO8583 message body".getBytes();
        System.out.println("mac: " + XnUtils.bytes2Hex(
                BluetoothControler.CalMac(context, MACALG.X99, data, data.length).macvalue, 8));

        reader.present(new CardReader.Card("6214830012345678=30121200000000000", null, true)).type("8888");
        System.out.println("open: " + BluetoothControler.OpenCardReader(context, "123.45", 0, 0,
                OPENCARDTYPE.MAGORICCARD, "请插卡").cardType);
        ExecutEmvResult emv = BluetoothControler.ExecutEmv(context, 12345, 0, TRANSTYPE.FUNC_SALE,
                ECASHPERMIT.FORBID, EMVEXECTYPE.FULL, FORCEONLINE.NO, null, 6, 30);
        System.out.println("emv: " + emv.startResult.execResult + " pan=" + emv.tracksResult.pan + " track2="
                + emv.tracksResult.Track2 + " expiry=" + emv.tracksResult.expridDate + " psn="
                + emv.tracksResult.panserial + " tlv=" + XnUtils.bytes2Hex(emv.dataResult.tlvData, emv.dataResult.tlvLen)
                + " pin block=" + XnUtils.bytes2Hex(emv.pinResult.pinBlock, 8));

        System.out.println("beep: " + BluetoothControler.Beep(context, 1, 2000, 200, 100).commResult);
        BatteryInforResult battery = BluetoothControler.BatteryInfor(context);
        System.out.println("battery: " + battery.commResult + " level=" + battery.level);
        BluetoothControler.disconnectPos(context);
        System.out.println("connected after disconnect: " + BluetoothControler.posConnected(context));
    }
}
