package start;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.res.Configuration;
import app.auth.ApiConfig;
import app.network.NetConfig;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import com.xcomplus.vpn.R;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import relayserver.RelayServer;

/**
 * The program's start (README): brings up the backend stand-in on this machine (and the relay stand-in once signed in), then starts the
 * manifest's launcher activity under Robolectric, as a phone and as a TV, and follows the screens
 * that each one opens, printing what every screen shows.
 */
public final class ProgramStart {

    private static final int MAX_SCREENS = 4;

    public static void main(String[] args) throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("api.url", backend.baseUrl());
        System.out.println("backend stand-in: " + backend.baseUrl());
        Result result = JUnitCore.runClasses(Phone.class, Television.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTestHeader());
            System.out.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void start() throws java.io.IOException {
            walk("phone");
            signedIn("phone");
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "television")
    public static class Television {
        @Test
        public void start() throws java.io.IOException {
            // A TV reports its UI mode through UiModeManager, which Robolectric doesn't derive from the qualifier.
            UiModeManager uiMode = RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class);
            Shadows.shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
            walk("TV");
            signedIn("TV");
        }
    }

    /** Starts the launcher activity and each activity that the shown screen starts in turn. */
    static void walk(String device) {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== " + device + ": application " + app.getClass().getName());
        Intent intent = launcherIntent(app, device.equals("TV"));
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            if (intent.getComponent() == null) {
                System.out.println("   (asks the system: " + intent.getAction() + ")");
                return;
            }
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            System.out.println("-- screen " + (screen + 1) + ": " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "   ");
            intent = nextStarted(app);
            // A screen that waits for the user: the intro's buttons lead on, as a new user taps them.
            for (int tap = 0; intent == null && tap < MAX_SCREENS && tapIntro(activity); tap++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** Once signed in with an e-mail code (through the backend stand-in), the launcher opens the main screen. */
    static void signedIn(String device) throws java.io.IOException {
        String baseUrl = ApiConfig.baseUrl;
        TestBackend backend = new TestBackend();
        RelayServer relay = null;
        try {
            backend.signIn(RuntimeEnvironment.getApplication(), "new.user@mail.example", "start-" + device);
            System.out.println("== " + device + ": signed in as new.user@mail.example");
            // The relay stand-in for the signed-in account; the backend stand-in's servers point at its port and hand out its key.
            String user = "313" + RuntimeEnvironment.getApplication().getSharedPreferences("user_acc_pref", 0).getString("pref_username", "");
            relay = new RelayServer(user, Long.toHexString(new SecureRandom().nextLong()), 0).start();
            System.setProperty("relay.port", String.valueOf(relay.port()));
            System.setProperty("relay.key", relay.secret);
            System.out.println("relay stand-in for " + user + ": 127.0.0.1:" + relay.port());
            walk(device);
        } finally {
            if (relay != null) relay.stop();
            backend.stop();
            ApiConfig.baseUrl = ApiConfig.BASE_URL = NetConfig.BASE_URL = baseUrl;
        }
    }

    /** Taps the intro's get-started button when it shows, else its next button; false elsewhere. */
    private static boolean tapIntro(Activity activity) {
        for (int id : new int[] {R.id.btn_get_started, R.id.btn_next}) {
            View button = activity.findViewById(id);
            if (button != null && button.isShown()) {
                System.out.println("   (taps " + ((TextView) button).getText() + ")");
                return button.performClick();
            }
        }
        return false;
    }

    /** The next activity the screen starts; screens that wait on a background thread get 8 s. */
    private static Intent nextStarted(Application app) {
        long deadline = System.currentTimeMillis() + 8000;
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static Intent launcherIntent(Application app, boolean television) {
        Intent query = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName())
                .addCategory(television ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            query.removeCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            query.addCategory(Intent.CATEGORY_LAUNCHER);
            found = app.getPackageManager().queryIntentActivities(query, 0);
        }
        return query.setClassName(app, found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the text of each shown view that holds text, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }
}
