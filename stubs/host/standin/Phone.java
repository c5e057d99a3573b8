package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: runs the app's activities under Robolectric as a back stack, carries
 * out simple steps (type, tap, back) and reads what is on screen. Used by the host and by tests.
 */
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startedWith = new ArrayList<>();
    /** Whether each activity was started by the one below it (so its result goes back there). */
    private final List<Boolean> startedByBelow = new ArrayList<>();
    private CharSequence lastToast;
    /** Every phone of the test, so that the app's end closes what each still shows. */
    private static final List<Phone> phones = new ArrayList<>();

    /** The phone comes with a camera (its app and the device). */
    public Phone() {
        CameraApp.install(org.robolectric.RuntimeEnvironment.getApplication());
        phones.add(this);
    }

    /**
     * The app ends, as after each test: every screen still open is stopped and destroyed, so none
     * of them (an EventBus subscriber, say) outlives its test.
     */
    public static void closeAll() {
        for (Phone phone : phones) {
            for (int i = phone.stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = phone.stack.get(i);
                if (i == phone.stack.size() - 1) controller.pause().stop();
                controller.destroy();
            }
        }
        phones.clear();
    }

    /** Starts the launcher activity of the manifest, as the phone's home screen would. */
    public static Phone launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        Phone phone = new Phone();
        phone.open(intent);
        return phone;
    }

    /** Starts the activity an intent names (explicit, or the one an implicit intent resolves to). */
    public Phone open(Intent intent) {
        return push(intent, false);
    }

    private Phone push(Intent started, boolean byBelow) {
        Intent intent = started;
        if (intent.getComponent() == null) {
            intent = new Intent(started).setComponent(resolve(started).activityInfo.getComponentName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(controller);
            startedWith.add(started);
            startedByBelow.add(byBelow);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private static ResolveInfo resolve(Intent intent) {
        List<ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown view with the id: in a showing dialog first, then on the screen (hidden tabs left out). */
    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? shown(dialog.getWindow().getDecorView(), id) : null;
        if (view == null) view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        return view;
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Phone type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
        return this;
    }

    public Phone tap(String idName) {
        view(idName).performClick();
        settle();
        return this;
    }

    public Phone back() {
        current().onBackPressed();
        settle();
        return this;
    }

    /** The last toast shown since the previous step, or null. */
    public String toast() {
        return lastToast == null ? null : lastToast.toString();
    }

    /** Runs the main looper until the screen stays the same for a while (replies arrive). */
    public void settle() {
        lastToast = null;
        String before = null;
        int quiet = 0;
        for (int round = 0; round < 200 && quiet < 6; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            followActivities();
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                lastToast = toast;
                ShadowToast.reset();
            }
            String now = current().getClass().getName() + texts();
            quiet = now.equals(before) ? quiet + 1 : 0;
            before = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Opens activities the current one started (implicit ones when the phone has an app for them)
     * and drops the ones that finished, handing their result back.
     */
    private void followActivities() {
        ShadowActivity shadow = shadowOf(current());
        Intent next = shadow.getNextStartedActivity();
        if (next != null && (next.getComponent() != null || resolve(next) != null)) {
            push(next, true);
            return;
        }
        int top = stack.size() - 1;
        if (current().isFinishing() && top > 0) {
            ActivityController<? extends Activity> finished = stack.remove(top);
            Intent intent = startedWith.remove(top);
            boolean byBelow = startedByBelow.remove(top);
            ShadowActivity done = shadowOf(finished.get());
            finished.pause();
            ActivityController<? extends Activity> below = stack.get(top - 1);
            if (byBelow) shadowOf(below.get()).receiveResult(intent, done.getResultCode(), done.getResultIntent());
            below.restart().start().resume();
            finished.stop().destroy();   // as on a phone: the one below is back before the finished one stops
        }
    }

    /** The texts on screen: the activity's, then a showing dialog's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Saves what the current activity shows as a PNG. */
    public void savePng(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
