package com.solriren.yimeiyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.main.MainActivity;
import com.solriren.yimeiyun.util.LoginSessionUtil;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Runs the job tests under Robolectric against the stand-in server. The server's package, and Gson
 * whose objects tests and server share, stay out of Robolectric's sandbox, so one server on port
 * 80 serves every sandbox of the JVM. Every Robolectric test runs with it: a sandbox made by
 * another runner would hold its own copy of the server's classes.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }

    /**
     * Lets the answers still on their way reach the app before Robolectric resets it: one that
     * arrived during the next test's set-up would find no application.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTestRunner.class.getName())
                    .getMethod("settle").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    /** Runs the main looper until the stand-in has answered nothing for 60 ms (2 s at most). */
    public static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 100 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = StubServer.busy() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, letting Volley's answers arrive, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the main screen as the splash hands over to it: logged out when phone is null, else
     * with a seeded user's saved token, waiting until the app has restored that session.
     */
    public static MainActivity startMain(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        LoginSessionUtil.clearUserInfo(app);
        String token = phone == null ? "" : StubServer.login(phone);
        app.getSharedPreferences("ymy", Context.MODE_PRIVATE).edit().putString("USER_TOKEN", token).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (phone != null) {
            waitFor(() -> ApiUrls.isLoggedIn);
        }
        return main;
    }
}
