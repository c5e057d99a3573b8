package com.elnolor.com;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolor.com.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Phone;

/** Steps shared by the VIP, shop and wallet tests: sign in, open a screen, find and tap views by their text. */
public class ShopSteps {

    /** Signs in as the data file's user through the sign-in screen; returns a phone with no screen open yet. */
    public static Phone signIn() {
        return signIn("13800000000", "123456");
    }

    public static Phone signIn(String number, String pwd) {
        new Phone().open(intent(MainActivity.class)).type("login_phone", number).type("login_pwd", pwd).tap("login");
        return new Phone();
    }

    /** Lets the phone run until the condition holds (replies that change no text). */
    public static void waitFor(Phone phone, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) phone.settle();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static String text(Phone phone, String idName) {
        return ((TextView) phone.view(idName)).getText().toString();
    }

    /** Taps the first shown text equal to text, or the nearest of its parents that listens for taps. */
    public static Phone tapText(Phone phone, String text) {
        View v = withText(phone.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no text " + text + " in " + phone.texts());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        phone.settle();
        return phone;
    }

    /** Every view of the current screen with the id, in screen order. */
    public static List<View> all(Phone phone, String idName) {
        int id = phone.current().getResources().getIdentifier(idName, "id", phone.current().getPackageName());
        List<View> out = new ArrayList<>();
        collect(phone.current().getWindow().getDecorView(), id, out);
        return out;
    }

    /** The first shown text view under v whose text is text, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }
}
