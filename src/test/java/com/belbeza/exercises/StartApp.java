/*
 * Drives the app under Robolectric one screen at a time. Each activity is built and set up, main
 * looper time is advanced, and then its window and any dialog still showing are drawn to PNG files
 * while their texts are printed. The next screen comes from the activity the current one started,
 * skipping intents for other packages. The run ends after five screens or when nothing further is
 * started.
 */
package com.belbeza.exercises;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the ad server stand-in, the user's "Allow" for every
 * permission the app asks for, media for MediaPlayer, then the launcher activity of the manifest.
 * Follows each activity the app starts, saves a picture of every screen under target/ and prints
 * its texts. Not a test: run it with {@code mvn -B -ntp test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startAdServer() {
        // before the Application is created: it starts the ad SDK, which asks the server
        AdServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a duration of 600 000 ms (ten minutes) and prepares with no
        // delay, so videos have a length to play without any real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Capped at five screens, so activities that keep starting one another still stop.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // Loads the component class by name; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets 8 seconds of main looper time pass, so timers and work already posted to the
            // main thread, such as splash delays, run before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            System.out.println("== screen " + screen + ": " + type.getSimpleName());
            save(activity.getWindow().getDecorView(), screen + "-" + type.getSimpleName());
            // Captures only the latest dialog, and only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog over it:");
                save(dialog.getWindow().getDecorView(), screen + "-" + type.getSimpleName() + "-dialog");
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents with no component or aimed at another package are printed and skipped, and
            // the next started intent is tried.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("   started outside the app: " + intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("ad server received: " + AdServer.received().size() + " requests and reports");
    }

    private static void save(View root, String name) throws Exception {
        printTexts(root, "   ");
        // A view that was never laid out is measured at exactly 1080 px wide and up to 1920 px
        // tall, so it has a size to draw; createBitmap throws at width 0.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use, relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view, String indent) {
        // Views that are hidden or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; texts print depth first in tree order, all with the same
        // indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
