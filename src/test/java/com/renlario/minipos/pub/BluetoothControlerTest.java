/*
 * Runs BluetoothControler's static reader calls against a CardReader. connect creates the
 * CardReader and connects to it at ADDRESS before each test, and disconnect closes the link after
 * each one. Card and key input are queued on the reader with present and type before the call that
 * reads them. Each result carries a commResult plus the fields of its job.
 */
package com.renlario.minipos.pub;

import android.content.Context;

import com.renlario.minipos.manager.MessageFactory;
import com.renlario.minipos.pub.BluetoothCommEnum.*;
import com.renlario.minipos.util.XnUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.CardReader;
import standin.PhoneRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The card reader's jobs through BluetoothControler, against the stand-in reader. */
@RunWith(PhoneRunner.class)
public class BluetoothControlerTest {

    private static final String ADDRESS = "00:15:83:0C:BF:EB";
    private static final String PAN = "6222021234567890123";
    private static final String TRACK2 = PAN + "=27081011234567";
    // PIN key 0123456789ABCDEF FEDCBA9876543210 and MAC key 1111111111111111 2222222222222222, each with a check value
    private static final byte[] WORK_KEYS = hex("0123456789ABCDEFFEDCBA987654321000000000"
            + "1111111111111111222222222222222200000000");

    private final Context context = RuntimeEnvironment.getApplication();
    private CardReader reader;

    @Before
    public void connect() throws Exception {
        // The serial and version given here are what ReadPosInfo returns in readsReaderInfo.
        reader = new CardReader(ADDRESS, "BM77_POS", "XN2017000123", "V1.0.8");
        assertTrue(BluetoothControler.connectPosEx(context, ADDRESS, 5).bConnected);
    }

    @After
    public void disconnect() {
        BluetoothControler.disconnectPos(context);
    }

    /**
     * Turns hex text into bytes, two digits per byte, so the 80 digits of WORK_KEYS give the 40
     * bytes passed to LoadWorkKey.
     */
    private static byte[] hex(String digits) {
        return Misc.asc2hex(digits, 0, digits.length(), 0);
    }

    @Test
    public void readsReaderInfo() {
        assertTrue(BluetoothControler.posConnected(context));
        ReadPosInfoResult info = BluetoothControler.ReadPosInfo(context);
        assertEquals(BLUETOOTHCOMMRET.NOERROR, info.commResult);
        assertEquals("XN2017000123", info.sn);
        assertEquals("V1.0.8", info.posVer);
        assertEquals(POSSTATUS.DEFAULT, info.initStatus);
    }

    @Test
    public void swipedCardGivesMaskedPanExpiryServiceCodeAndTracks() {
        // The card is presented with the last flag false, unlike in the chip test, and
        // OpenCardReader reports a magnetic card.
        reader.present(new CardReader.Card(TRACK2, "996222021234567890123=1561560000", false));
        OpenCardReaderResult open = BluetoothControler.OpenCardReader(context, "100.00", 0, 0,
                OPENCARDTYPE.MAGORICCARD, "请刷卡");
        assertEquals(SWIPECARDTYPE.MAGCARD, open.cardType);
        ReadMagcardResult card = BluetoothControler.ReadMagcard(context, READCARDTRACK.TRACK2AND3, PANMASK.MASK);
        assertTrue(card.readResult);
        // Masking keeps the first 6 and last 4 digits of the 19-digit PAN and stars the 9 between
        // them.
        assertEquals("622202*********0123", card.sPan);
        // Track 2 after '=' reads 27081011234567, which gives the expiry 2708 and then the service
        // code 101.
        assertEquals("2708", card.sExpData);
        assertEquals("101", new String(card.serviceCode));
        assertEquals(TRACK2, card.sTrack2);
        assertEquals("996222021234567890123=1561560000", card.sTrack3);
    }

    @Test
    public void pinBlockAndMacComeFromTheLoadedKeys() {
        assertTrue(BluetoothControler.LoadWorkKey(context, KEYINDEX.INDEX1, WORKKEYTYPE.DOUBLE, WORK_KEYS, 40).loadResult);
        reader.type("123456");
        InputPinResult pin = BluetoothControler.InputPin(context, (byte) 6, (byte) 30, PAN);
        assertEquals(POSKEYTYPE.OK, pin.keyType);
        // format 0 block 06122662A9876FED under the PIN key
        assertEquals("2A084C604973D4AE", XnUtils.bytes2Hex(pin.pinBlock, 8));
        byte[] data = "ISO8583 message body".getBytes();
        // The X99 MAC over the 20-byte text uses the MAC key loaded at the start of this test, so
        // it depends on that LoadWorkKey call.
        CalMacResult mac = BluetoothControler.CalMac(context, MACALG.X99, data, data.length);
        assertEquals("B3E938D7978EF6C9", XnUtils.bytes2Hex(mac.macvalue, 8));
    }

    @Test
    public void chipCardRunsEmvFromStartToEnd() {
        // The card is presented with the flag true and read as ICCARD, and 8888 is queued as its
        // PIN for the EMV run.
        reader.present(new CardReader.Card("6214830012345678=30121200000000000", null, true)).type("8888");
        assertEquals(SWIPECARDTYPE.ICCARD, BluetoothControler.OpenCardReader(context, "123.45", 0, 0,
                OPENCARDTYPE.MAGORICCARD, "请插卡").cardType);
        // The amount 12345 comes back in tag 9F02 as the 12-digit BCD 000000012345.
        ExecutEmvResult emv = BluetoothControler.ExecutEmv(context, 12345, 0, TRANSTYPE.FUNC_SALE,
                ECASHPERMIT.FORBID, EMVEXECTYPE.FULL, FORCEONLINE.NO, null, 6, 30);
        assertTrue(emv.emvResult);
        assertEquals(STARTEMVRESULT.ONLINE, emv.startResult.execResult);
        assertEquals("6214830012345678", emv.tracksResult.pan);
        assertEquals("6214830012345678d30121200000000000", emv.tracksResult.Track2);
        // The year and month 3012 from track 2 are returned with day 31, as 301231.
        assertEquals("301231", emv.tracksResult.expridDate);
        assertEquals("01", emv.tracksResult.panserial);
        assertTrue(emv.dataResult.tlvVector.stream().anyMatch(tlv -> tlv.tag[0] == (byte) 0x9F && tlv.tag[1] == 0x02
                && XnUtils.bytes2Hex(tlv.data, tlv.dataLen).equals("000000012345")));
        assertEquals(BLUETOOTHCOMMRET.NOERROR, emv.pinResult.commResult);
        // EndEmv closed the transaction: the reader has no EMV data left
        assertEquals(0, BluetoothControler.GetEmvData(context, null).tlvLen);
    }

    @Test
    public void errorStatusAndDisconnectGiveTheirCodes() {
        // Typing null leaves no PIN entry, so InputPin ends in TIMEOUT.
        reader.type(null);
        assertEquals(BLUETOOTHCOMMRET.TIMEOUT, BluetoothControler.InputPin(context, (byte) 6, (byte) 30, PAN).commResult);
        BluetoothControler.disconnectPos(context);
        // After the disconnect, later calls fail with CONNDISCONNECT, and LoadWorkKey also reports
        // loadResult false.
        assertEquals(BLUETOOTHCOMMRET.CONNDISCONNECT, BluetoothControler.ReadPosInfo(context).commResult);
        LoadWorkKeyResult keys = BluetoothControler.LoadWorkKey(context, KEYINDEX.INDEX1, WORKKEYTYPE.DOUBLE, WORK_KEYS, 40);
        assertEquals(BLUETOOTHCOMMRET.CONNDISCONNECT, keys.commResult);
        assertFalse(keys.loadResult);
    }

    @Test
    public void terminalCodeAndBatteryStateComeBackInTheirOwnFields() {
        BluetoothControler.SetMTCode(context, "898100012345678", "12345678");
        GetMTCodeResult codes = BluetoothControler.GetMTCode(context);
        // The two codes set above come back in separate fields: the 15-digit value in mcode and
        // the 8-digit one in tcode.
        assertEquals("898100012345678", codes.mcode);
        assertEquals("12345678", codes.tcode);
        BatteryInforResult battery = BluetoothControler.BatteryInfor(context);
        assertEquals("4.10", battery.Voltage);
        assertEquals("1", battery.vostate);
    }

    @Test
    public void framesCarryBcdLengthAndLrc() {
        byte[] frame = new byte[1280];
        int len = MessageFactory.createPacket(7, new byte[123], 123, frame);
        // A 123-byte payload becomes a 133-byte frame, 10 bytes longer than the payload.
        assertEquals(133, len);
        // Bytes 2 and 3 hold the length in BCD, 0127, which is 127, four more than the payload.
        assertEquals("0127", XnUtils.bytes2Hex(new byte[]{frame[2], frame[3]}, 2));
        byte lrc = 0;
        // The LRC is the XOR of every byte from index 2 up to the byte before it, so the first two
        // bytes are left out.
        for (int i = 2; i < len - 1; i++) {
            lrc ^= frame[i];
        }
        assertEquals(lrc, frame[len - 1]);
    }
}
