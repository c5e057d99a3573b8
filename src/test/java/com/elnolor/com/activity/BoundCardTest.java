package com.elnolor.com.activity;

import android.app.Activity;
import android.widget.ListView;

import com.elnolor.com.Steps;
import com.elnolor.com.fragment.CardPacketFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bound cards for plans: BindCardListActivity (modes 1 and 3), CardPacketFragment (mode 2), LookCreditActivity. */
public class BoundCardTest extends Steps {

    /** The seeded cards of 13800000000 are not "10B"; a card added here is, and the list refreshes on its return. */
    @Test
    public void planListsShowOnly10BCardsAndRefreshAfterAdd() {
        signIn();
        verify("13800000000");
        Phone phone = open(BindCardListActivity.class);
        assertFalse(phone.texts().contains("尾号1234"));

        phone.tap("iv_add");
        addCredit(phone, "6225000000004444", "13800000000");
        assertTrue(phone.current() instanceof BindCardListActivity);
        assertTrue(phone.texts().toString(), phone.texts().contains("尾号4444"));
        assertFalse(phone.texts().contains("尾号1234"));
    }

    /** Mode 2 lists every card; a row opens its detail, whose activation dialog (13800000005 is real-named, not activated) checks the code (190211). */
    @Test
    public void cardPacketOpensDetailAndChecksActivationCode() {
        Phone phone = packet("13800000005");
        assertTrue(phone.texts().toString(), phone.texts().contains("尾号3456"));
        ((ListView) phone.current().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        phone.settle();
        assertTrue(phone.current() instanceof LookCreditActivity);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("尾号3456", "30000", "8", "26")));

        assertEquals("激活码不对", activate(phone, "JH9999"));
        assertEquals("激活成功", activate(phone, "JH0001"));
    }

    /** LookCreditActivity's stop must reach CardPacketFragment ("refresh_CardPacketFragment"). */
    @Test
    public void unbindingInDetailRefreshesTheCardPacket() {
        Phone phone = packet("13800000000");
        assertTrue(phone.texts().contains("尾号5678"));
        ActivityController<LookCreditActivity> detail = Robolectric.buildActivity(LookCreditActivity.class,
                intent(LookCreditActivity.class).putExtra("bankAccount", "6222600000005678").putExtra("bankCode", "BCM")).setup();
        detail.get().findViewById(com.antbyte.mmsh.R.id.ll_cardBind).performClick();
        okAlert(phone);
        assertTrue(detail.get().isFinishing());
        detail.pause().stop();
        phone.settle();
        assertFalse(phone.texts().contains("尾号5678"));
    }

    /** Signs in the user and shows CardPacketFragment, which no screen of the app hosts yet. */
    private static Phone packet(String user) {
        signIn(user);
        Phone phone = open(Activity.class);
        phone.current().getFragmentManager().beginTransaction().add(android.R.id.content, new CardPacketFragment()).commitNow();
        phone.settle();
        return phone;
    }

    private static String activate(Phone phone, String code) {
        return answerAlert(phone.tap("ll_makeDesign"), code);
    }
}
