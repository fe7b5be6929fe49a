package com.fentetix.android.fentetix.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.android.fentetix.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app's screens as a user does: starts them as the app starts them, waits for their
 * background work and follows the screens they open.
 */
public class Screens {

    public static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().visible().get();
    }

    /** Starts the activity the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = waitForIntent(from);
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("opened " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    public static Intent waitForIntent(final Activity from) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = Shadows.shadowOf(from).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Runs the main looper, with background work going on and its clock keeping pace with the
     * real one, until the condition holds (10 s at most).
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that the finished activity set back to the one that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    private static final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

    /**
     * Starts the services that the app asked for since the last call, as Android does; a screen
     * that binds one of them gets its binder.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create()
                    .startCommand(0, services.size() + 1);
            services.add(service);
            IBinder binder = service.get().onBind(intent);
            if (binder != null) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .setComponentNameAndServiceForBindService(intent.getComponent(), binder);
            }
        }
    }

    /** Stops the services that runServices started. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lets the requests and tasks still running finish (10 s at most). */
    public static void awaitBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor[] pools = { (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR,
                (ThreadPoolExecutor) BaseApplication.getThreadPool() };
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean idle = true;
            for (ThreadPoolExecutor pool : pools) {
                idle &= pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
            if (idle) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
