/*
 * Keeps a process-wide reference to the activity that most recently resumed, by registering one
 * lifecycle-callback instance with the application. register must be called for any tracking to
 * happen. After that, onActivityResumed stores the activity and onActivityDestroyed clears it,
 * while the other callbacks do nothing, so a paused or stopped activity stays referenced until it
 * is destroyed.
 */
package com.mibera.sdk.bidding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Read from any thread; null before the first resume and after the tracked activity is
     * destroyed.
     */
    public AtomicReference<Activity> foregroundActivity = new AtomicReference<>(null);

    public static ActivityTracker getInstance() {
        return ActivityTrackerHolder.INSTANCE;
    }

    private ActivityTracker() {
    }

    /**
     * Any exception while getting the application or registering is reported, not thrown, and
     * tracking then stays off.
     */
    public void register() {
        try {
            AdUtils.getApplication().registerActivityLifecycleCallbacks(this);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLogger.debug("onActivityResumed: " + activity.toString());
        Activity lastActivity = foregroundActivity.get();
        // The reference is replaced only when a different instance resumes.
        if (lastActivity == null || lastActivity != activity) {
            foregroundActivity.set(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkLogger.debug("onActivityDestroyed: " + activity.toString());
        // Identity check: destroying some other activity leaves the current one in place.
        if (foregroundActivity.get() == activity) {
            foregroundActivity.set(null);
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization guarantees a single instance.
     */
    public static final class ActivityTrackerHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }
}
