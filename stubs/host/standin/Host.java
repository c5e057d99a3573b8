package standin;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Stand-in for the phone's owner: starts the stand-in server, launches the app's launcher
 * activity under Robolectric and carries out the steps given in -Dsteps, separated by ";":
 * "type:VIEW_ID=text", "tap:VIEW_ID", "back". After the start and after each step it prints the
 * current activity, the texts on screen and the last toast, and saves target/host/step-N.png.
 * Run: mvn -q test -Dtest=Host -Dsteps="type:login_phone=13800000000;tap:login"
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(6442);
        try {
            Phone phone = Phone.launch();
            report(phone, 0, "start");
            String steps = System.getProperty("steps", "");
            int n = 0;
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                n++;
                if (step.equals("back")) {
                    phone.back();
                } else if (step.startsWith("tap:")) {
                    phone.tap(step.substring(4));
                } else if (step.startsWith("type:")) {
                    int eq = step.indexOf('=');
                    phone.type(step.substring(5, eq), step.substring(eq + 1));
                } else {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                report(phone, n, step);
            }
        } finally {
            server.stop();
        }
    }

    private static void report(Phone phone, int n, String step) throws Exception {
        File png = new File("target/host/step-" + n + ".png");
        phone.savePng(png);
        System.out.println("== step " + n + ": " + step);
        System.out.println("activity: " + phone.current().getClass().getName()
                + (phone.current().isFinishing() ? " (finished)" : ""));
        System.out.println("screen: " + phone.texts());
        if (phone.toast() != null) System.out.println("toast: " + phone.toast());
        System.out.println("png: " + png.getPath());
    }
}
