/*
 * Drives the app under Robolectric the way a user would. It starts MainActivity and then, for each
 * name in the "tap" system property, finds a view by id name or shown text and clicks it, or
 * presses back. After each tap it answers any new permission request, moves to the screen that was
 * started or back to the one below, and prints the result. The `back` deque holds the covered
 * screens, and the `answered` field stops `allow` from answering the same request twice. The main
 * looper is idled before each request, started intent or layout is read, so that posted work has
 * already run.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric, its host here, and prints what is on screen:
 * mvn -q test -Dtest=LaunchApp [-Dtap=iv_top,...]
 * Each name in "tap" (a view id name, a shown text, or "back" for the system back key) is tapped
 * in turn; a screen that a tap starts comes to the front, one that closes gives way to the screen
 * below, and a permission that a screen asks for is allowed. Every screen is printed and drawn to
 * target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(UtilsFileProvider.class); // a phone creates it at start
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens covered by a started screen, newest first; one is popped when the front screen
        // finishes.
        Deque<Activity> back = new ArrayDeque<>();
        // Counts printed screens: 0 is the launch screen, and each tap that acts adds one, so a
        // name that is not on screen takes no number.
        int n = 0;
        print(activity, n);
        // The default "" splits to [""], and "a,,b" gives an empty middle entry; both are skipped
        // by the next line.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) continue;
            // "back" is never looked up as a view, so a view whose id name is back cannot be
            // tapped by name.
            View view = name.equals("back") ? null : find(activity.getWindow().getDecorView(), name);
            System.out.println("\n== tap " + name + (view == null && !name.equals("back") ? ": not on screen" : ""));
            Thread.sleep(600); // past the app's 500 ms guard against rapid repeat taps
            if (view != null) {
                view.performClick();
            } else if (name.equals("back")) {
                activity.onBackPressed();
            } else {
                continue;
            }
            // Answered before reading the started intent, because a grant's callback may start the
            // next screen; in the tests, the PDF list opens only after storage is granted.
            allow(activity);
            // Taking the intent removes it from the shadow's queue, so only the first screen
            // started per tap is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class to build, so the current screen stays in
            // front.
            if (next != null && next.getComponent() != null) {
                back.push(activity);
                // Built with the same intent so its extras reach the new screen, and setup takes
                // it through create, start and resume.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // The new screen may ask for a permission while it is being created.
                allow(activity);
            } else if (activity.isFinishing() && !back.isEmpty()) {
                activity = back.pop();
            }
            print(activity, ++n);
        }
    }

    /** Answers a permission request the screen made as a user who allows it would. */
    private void allow(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow keeps returning the last request, so it is compared by identity with the last
        // one answered; otherwise every later tap would answer it again.
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("\n== asked " + String.join(", ", request.requestedPermissions) + ": allowed");
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as allowed.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs the work posted by the result callback, such as a startActivity, before the caller
        // looks for a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.PermissionsRequest answered;

    /**
     * Searches depth-first in child order and returns the first match. A hidden view cuts off its
     * whole subtree. A text match on a view that is not clickable returns its parent, one level
     * only, unless the view is the root.
     */
    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Ids of 0 or below, such as View.NO_ID, have no resource name to match.
        if (view.getId() > 0 && name.equals(idName(view))) return view;
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Views whose id has no resource entry, such as generated ids, throw; they give "", which
     * never matches, because empty tap names are skipped.
     */
    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void print(Activity activity, int n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("\n== screen " + n + ": " + activity.getClass().getName());
        tree(decor, "");
        // createBitmap throws if the decor view is not laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(drawn to " + png.getAbsolutePath() + ")");
    }

    private void tree(View view, String indent) {
        // Gone, invisible or zero-size views are skipped with all their children, so the tree
        // shows only what can be seen.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Prints, for example, TextView #tv_day "12" [48,200 120x60]: the position on screen and
        // the size in pixels, with the indent growing by two spaces per level.
        System.out.println(indent + view.getClass().getSimpleName() + (view.getId() > 0 ? " #" + idName(view) : "")
                + text + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
