/*
 * Queue of ad sources worked through one delegate at a time. fetch asks for the configuration, and
 * handleAdInfo refills the inherited queue, then schedules next(). next() parses each entry into
 * AdInfo, bumps mGeneration and asks create until one returns a delegate. Each delegate listens
 * through a relay proxy: a failure before load calls sourceFailed, which posts next() again, and a
 * success calls sourceLoaded, which may post showDelegate. Every posted task and relay checks
 * mGeneration, so destroy or a newer request silences all older work.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.m.AdConfig;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The part the front classes share: queues the sources of the chosen configuration and builds a
 * delegate for each in turn, on the main thread, until one loads. A source that fails before it
 * has loaded is destroyed and the next one is tried; only when none is left does the caller's
 * listener hear the failure.
 *
 * @param <D> the delegate base of the ad kind
 */
public abstract class WaterfallAD<D extends BaseADDelegate<?>> extends BaseAD {

    protected final Activity mActivity;
    /** Order id of the current request. */
    protected String mOid;
    /** The delegate of the source being tried or loaded; null before and after. */
    protected D mDelegate;
    /** Whether showDelegate runs as soon as a source has loaded. */
    protected boolean mShowWhenLoaded;

    /**
     * Counts delegates. A listener relay works only while its number is current, so callbacks of
     * a delegate that failed or was dropped go nowhere.
     */
    private int mGeneration;
    /**
     * True once the current delegate reported onSuccess or onADPresent, and reset for each new
     * delegate in next().
     */
    private boolean mLoaded;
    /**
     * With mLastError, records the most recent source failure for failed() when the queue runs
     * dry. Example: if the sources at index 0 and 1 both fail, the caller gets 1 and its error.
     */
    private int mLastIndex;
    private AdError mLastError;

    protected WaterfallAD(Activity activity, int componentType) {
        mActivity = activity;
        // i_component_type is inherited; fetch and every create pass it on.
        i_component_type = componentType;
    }

    /**
     * The delegate for info, made with a listener from relay(..); null when this kind has none
     * for info's network.
     */
    protected abstract D create(AdInfo info);

    /** Tells the caller's listener that the request failed for good. */
    protected abstract void failed(int index, AdError error);

    /** Shows a loaded ad (fronts that set mShowWhenLoaded). */
    protected void showDelegate(D delegate) {
    }

    protected void fetch(int apt, int iat) {
        fetchADParams(mActivity, apt, iat, i_component_type);
    }

    /** A source has loaded and is still in use. */
    protected boolean isLoaded() {
        // The mDelegate check matters because destroy or a final failure nulls the delegate but
        // can leave mLoaded true.
        return mLoaded && mDelegate != null;
    }

    @Override
    public void handleAdInfo(AdConfig adConfig, String oid) {
        mOid = oid;
        // The inherited queue is refilled from this configuration.
        clear(); // addAll keeps an earlier queue when the config has no sources
        addAll(adConfig);
        // Resets the failure record, so a new request never reports an error from an older one.
        mLastIndex = 0;
        mLastError = null;
        // The bump makes relays and pending tasks of any earlier request ignore their callbacks.
        final int gen = ++mGeneration;
        // Runs next() at once on the main thread; from another thread it is posted there.
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (gen == mGeneration) {
                    next();
                }
            }
        });
    }

    @Override
    public void handleAdReqError(int code, String msg) {
        ILog.e("ad request failed: " + code + " " + msg);
        // Index -1 marks a failure before any source was tried.
        failed(-1, new AdError(code, msg));
    }

    /** Runs r now on the main thread, or posts it there from another thread (a JS bridge). */
    protected static void onMainThread(Runnable r) {
        // The current thread is the main thread exactly when its looper is the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            RunUtil.get().mainThread().execute(r);
        }
    }

    /** Stops the request and drops its delegate. */
    public void destroy() {
        // The bump silences every existing relay and pending task, and clear leaves no source to
        // retry.
        mGeneration++;
        clear();
        dropDelegate();
    }

    /**
     * A listener of the given type for the delegate about to be made: onSuccess / onADPresent
     * mark the source loaded, a failure (onFailed / onNoAD) before that moves on to the next
     * source, and every call of a current delegate is passed on to target (which may be null).
     */
    protected <L> L relay(Class<L> type, final L target) {
        // next() bumps mGeneration right before create, so this captures the number of the
        // delegate being built.
        final int gen = mGeneration;
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods such as toString and equals are answered by the handler
                        // object itself, even for a stale relay.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if (gen != mGeneration) {
                            // Every shown listener method returns void, so null is a valid answer
                            // for a silenced call.
                            return null;
                        }
                        String name = method.getName();
                        if (name.equals("onFailed") || name.equals("onNoAD")) {
                            // Once loaded, a failure no longer moves the waterfall and goes
                            // straight to target.
                            if (!mLoaded) {
                                // onFailed(adIndex, error) gives its index from args[0], and
                                // onNoAD(error) gets 0; the error is always the last argument.
                                // Example: onFailed(2, e) calls sourceFailed(2, e).
                                sourceFailed(args.length > 1 ? (Integer) args[0] : 0,
                                        (AdError) args[args.length - 1]);
                                // The caller never hears a failure here; it only hears the final
                                // one, through failed().
                                return null;
                            }
                        } else if (name.equals("onSuccess") || name.equals("onADPresent")) {
                            sourceLoaded();
                        }
                        if (target == null) {
                            return null;
                        }
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the listener's own exception rather than the reflection
                            // wrapper.
                            throw e.getCause();
                        }
                    }
                }));
    }

    private void next() {
        // The previous delegate is destroyed before the next source is built.
        dropDelegate();
        String entry;
        while ((entry = poll()) != null) {
            // Each queued entry is the JSON of one AdInfo.
            AdInfo info = JsonUtil.parseObject(entry, AdInfo.class);
            // The bump comes before create, so the relay made inside create matches the new number
            // and older relays are silenced.
            mGeneration++;
            mLoaded = false;
            D delegate = create(info);
            if (delegate != null) {
                mDelegate = delegate;
                // Returns while this delegate loads; its relay later calls sourceFailed or
                // sourceLoaded.
                return;
            }
            ILog.e("no delegate for " + info);
        }
        // Error 200003 is used when no source ever reported a failure, for example when every
        // entry had an unsupported sdt.
        failed(mLastIndex, mLastError != null ? mLastError : new AdError(200003, "no ad source left."));
    }

    /** Runs after the failing delegate's constructor has returned (it may fail inside it). */
    private void sourceFailed(int index, AdError error) {
        ILog.e("ad source failed: " + error + ", trying the next one");
        mLastIndex = index;
        mLastError = error;
        // The bump stops further callbacks from the failing delegate while the next try is
        // pending.
        final int gen = ++mGeneration;
        // Always posted, so next(), which destroys this delegate, never runs inside that
        // delegate's own callback.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (gen == mGeneration) {
                    next();
                }
            }
        });
    }

    private void sourceLoaded() {
        // A delegate may send both onSuccess and onADPresent; only the first one counts.
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        if (mShowWhenLoaded) {
            // posted: the delegate may still be in its constructor or its load callback
            final int gen = mGeneration;
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // Skips the show if a newer generation started or the delegate was dropped
                    // before the post ran.
                    if (gen == mGeneration && mDelegate != null) {
                        showDelegate(mDelegate);
                    }
                }
            });
        }
    }

    private void dropDelegate() {
        if (mDelegate != null) {
            D delegate = mDelegate;
            // Every caller bumps mGeneration first, so callbacks the delegate sends while being
            // destroyed are dropped by its relay.
            mDelegate = null;
            delegate.destroy();
        }
    }
}
