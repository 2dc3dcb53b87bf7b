/*
 * Robolectric tests of HXSdk.initSDK and of the way a front class picks its config and walks the
 * waterfall of sources. setUp waits for the app's own init, then sends a fresh report post and
 * waits for its answer, so reports left over from earlier tests are already in before this test
 * counts. Most tests write HXADConfig's state and lists directly with configs built by config and
 * info. The @After method empties the aics and gads lists again. listener records each callback
 * with the error code of any failure, and apsSentSince pulls the aps values out of the request
 * bodies sent since a given count.
 */
package com.qq.e.o.ads.v2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdConfig;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SDK init and BaseAD's request flow, the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class HXSdkTest {

    private Activity activity;
    /** Callbacks the listeners of the test got, as "name" or "name code". */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Started once for the class; failedInitEndsTheWaitingRequestInItsListener stops it and
        // starts it again in its finally block.
        AdServer.start();
    }

    @Before
    public void setUp() {
        await(() -> HXADConfig.INIT_STATE != 1); // the app's own init at start
        // posts go out one at a time: once a new one is answered, those of earlier tests are in
        boolean[] answered = {false};
        // The body is a throwaway object; either answer, success or failure, proves that the queue
        // of earlier posts has drained.
        HttpUtils.post("report", new Object(), new HttpUtilsCallback() {
            @Override
            public void onSuccess(int statusCode, String body) {
                answered[0] = true;
            }

            @Override
            public void onFailed(int statusCode, Throwable error) {
                answered[0] = true;
            }
        });
        await(() -> answered[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forgetTheTestConfig() {
        // Emptied after each test so that a hand-built config never serves the next test's ads.
        HXADConfig.aicsList = new ArrayList<>();
        HXADConfig.gadsList = new ArrayList<>();
    }

    @Test
    public void initFillsTheConfigFromTheServer() {
        // Emptied first, so the size check of 6 afterwards proves init refilled the list.
        HXADConfig.aicsList = new ArrayList<>();
        HXSdk.initSDK(activity, "ch", "cid");
        // initSDK sets state 1 before it returns; the server's answer later moves it to 2.
        assertEquals(1, HXADConfig.INIT_STATE);
        await(() -> HXADConfig.INIT_STATE != 1);
        assertEquals(2, HXADConfig.INIT_STATE);
        // The manager keeps the application context, not the activity passed in.
        assertSame(RuntimeEnvironment.getApplication(), HXADManager.CONTEXT);
        // The test server gives the aics, nads and gads lists the same shape: 6 configs, the
        // fourth with apt 4 and iat 1, and the second with 5 source groups.
        for (List<AdConfig> list : Arrays.asList(HXADConfig.aicsList, HXADConfig.nadsList, HXADConfig.gadsList)) {
            assertEquals(6, list.size());
            assertEquals(4, list.get(3).getApt());
            assertEquals(1, list.get(3).getIat());
            assertEquals(5, list.get(1).getAcls().size());
        }
    }

    @Test
    public void failedInitEndsTheWaitingRequestInItsListener() {
        // With the server down, both the init and anything it waits on fail; the finally block
        // restores the server for the other tests.
        AdServer.stop();
        try {
            // Failed init state and an empty config: the request can only end through its
            // listener, with one onFailed carrying code 8.
            HXADConfig.INIT_STATE = -1;
            HXADConfig.aicsList = new ArrayList<>();
            new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
            await(() -> !calls.isEmpty());
            assertEquals(Arrays.asList("onFailed 8"), calls);
            // BaseAD then starts init again; that one ends too, and nothing asks again
            await(() -> HXADConfig.INIT_STATE != 1);
            assertEquals(-1, HXADConfig.INIT_STATE);
            // The extra 50 ms give any repeat request or second callback time to appear before the
            // count is checked.
            idle(50);
            assertEquals(1, calls.size());
        } finally {
            AdServer.start();
        }
    }

    @Test
    public void theConfigIsChosenByAptIatAndComponentType() {
        // State 2 makes BaseAD use the lists below as they are, without starting init.
        HXADConfig.INIT_STATE = 2;
        // unknown network 99: skipped, "no ad source left" (200003); empty adpi: 200002
        HXADConfig.aicsList = Arrays.asList(config(2, 0, info(99, "1")), config(4, 2, info(99, "1")),
                config(4, 1, info(3, "")));
        // An InterstitialAD built with the extra argument 2 is expected to end with 200002 from
        // this gads entry; the aics apt-2 entry would give 200003.
        HXADConfig.gadsList = Arrays.asList(config(2, 0, info(3, "")));
        int sent = AdServer.received().size();
        new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
        new InterstitialAD(activity, listener(InterstitialADListener.class), 2).loadAD();
        new NativeAD(activity, new FrameLayout(activity), listener(NativeADListener.class)).loadAD();
        // The native front must take the apt-4 entry with iat 1 (empty adpi, 200002), not the one
        // with iat 2, whose unknown network would end in 200003.
        new BannerAD(activity, new FrameLayout(activity), 60, null).loadAD(); // no apt 1: no callback
        // Waits for both the three callbacks and the three request bodies, because they arrive
        // independently.
        await(() -> calls.size() == 3 && apsSentSince(sent).size() == 3);
        assertEquals(Arrays.asList("onFailed 200003", "onFailed 200002", "onFailed 200002"), calls);
        // Compared in send order, which follows the order the three loads were started.
        assertEquals(Arrays.asList("2", "9", "4"), apsSentSince(sent)); // the ad requests' aps
    }

    @Test
    public void aFailingSourceHandsOverToTheNextOne() {
        HXADConfig.INIT_STATE = 2;
        // Two one-source groups: the first has no slot id and fails, so the second, with a slot
        // id, must serve the ad.
        HXADConfig.aicsList = Arrays.asList(config(2, 0, info(3, ""), info(3, "9030201")));
        int sent = AdServer.received().size();
        new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
        await(() -> calls.contains("onADExposure"));
        // The first source's failure never reaches the listener: it hears only success and
        // exposure.
        assertEquals(Arrays.asList("onSuccess", "onADExposure"), calls);
        await(() -> AdServer.received().subList(sent, AdServer.received().size()).toString()
                .contains("\"type\":\"req\",\"sdt\":3,\"apt\":2"));

        calls.clear();
        AdInfo noAppId = info(2, "9020201");
        // A slot id but an empty app id: this source fails too, so both are exhausted and the
        // request ends with 200002, the same code an empty adpi gives.
        noAppId.setAi("");
        HXADConfig.aicsList = Arrays.asList(config(2, 0, info(3, ""), noAppId));
        new InterstitialAD(activity, listener(InterstitialADListener.class)).loadAD();
        await(() -> !calls.isEmpty());
        // Lets any second failure callback arrive before the list is compared.
        idle(50);
        assertEquals(Arrays.asList("onFailed 200002"), calls);
    }

    /**
     * Each source goes into its own single-item group, so every source becomes a separate
     * waterfall step, tried in argument order.
     */
    private static AdConfig config(int apt, int iat, AdInfo... sources) {
        AdConfig c = new AdConfig();
        c.setApt(apt);
        c.setIat(iat);
        List<List<AdInfo>> acls = new ArrayList<>();
        for (AdInfo info : sources) {
            acls.add(Arrays.asList(info));
        }
        c.setAcls(acls);
        return c;
    }

    private static AdInfo info(int sdt, String adpi) {
        AdInfo info = new AdInfo();
        info.setSdt(sdt);
        // The app id is derived from sdt; for example, sdt 3 gives "50003". Every source therefore
        // has a non-empty ai unless the test overwrites it.
        info.setAi("5000" + sdt);
        info.setAdpi(adpi);
        return info;
    }

    private static List<String> apsSentSince(int sent) {
        List<String> all = AdServer.received();
        List<String> aps = new ArrayList<>();
        for (String body : all.subList(sent, all.size())) {
            // Takes only the first "aps":digits in each body; bodies without one, such as other
            // reports, are skipped.
            Matcher m = Pattern.compile("\"aps\":(\\d+)").matcher(body);
            if (m.find()) {
                aps.add(m.group(1));
            }
        }
        return aps;
    }

    /** A listener that notes each call in calls (with the error code of a failure). */
    private <L> L listener(Class<L> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // The error is read only from the last argument, and only when it is an AdError; a
            // call with no arguments gets args null and is recorded by name alone.
            AdError e = args != null && args[args.length - 1] instanceof AdError ? (AdError) args[args.length - 1] : null;
            calls.add(m.getName() + (e != null ? " " + e.getErrorCode() : ""));
            return null;
        }));
    }

    /** Runs the main looper until cond holds (HTTP answers come from another thread). */
    static void await(BooleanSupplier cond) {
        // Up to 1000 rounds of 10 ms, about 10 s, before the final assertion fails with "timed
        // out".
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            idle(10);
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    static void idle(long sleepMs) {
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs whatever HTTP callbacks other threads posted to the main looper during the sleep.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
