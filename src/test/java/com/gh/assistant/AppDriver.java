package com.gh.assistant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gh.gamecenter.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.api.ApiStandInServer;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity) and
 * lets a person drive it. Steps come from -Dsteps="a;b;c" or a file named by -DstepsFile:
 * tap:ID (a view id name; ID#N the Nth visible view with that id, also for type), tap:TEXT (a visible
 * text, or a link in a text that covers just TEXT; a row of a list gets the list's item click),
 * tap:PARENT>ID or tap:PARENT>TEXT (inside the view PARENT), pageload (the screen's web pages
 * finish loading from now on, as on a device), type:ID=TEXT, back, wait:MILLIS,
 * js:METHOD=JSON (the visible page's script calls the app's bridge; the answer is printed) and
 * link:URL (the visible page opens a link; a bare name is taken beside the page), restart
 * (leave the app and start it again from the launcher) and pick:FILE (the picker the app opened
 * last, a gallery or file chooser, answers with that file of this machine; pick:FILE@SECONDS also
 * gives the video that length, size and a frame) and
 * launch:CLASS?KEY=VALUE&... (Android starts that declared activity with those string extras;
 * BUNDLE/KEY=VALUE puts the string into the bundle extra BUNDLE).
 * After each step it prints the current activity, its visible texts, open dialogs and a new toast, and saves
 * the screen to target/screens/NN.png. The app's API is the stand-in server of stubs/, started
 * here on this machine with the records of stubs/data (-DapiData names another folder). It is not
 * one of the tests: run it with
 * mvn -q test -Dtest=AppDriver -Dsteps="..." (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    /**
     * The app's activities, oldest first, with top() the last; Robolectric starts nothing itself,
     * so followActivities adds and drops entries.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The intent a launcher sends, for the first start and for restart.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    /**
     * One instance per service class, created on its first start and kept, as a running service
     * is.
     */
    private final java.util.Map<Class<? extends Service>, Service> services = new java.util.HashMap<>();
    private int shot;
    /**
     * Start ids for onStartCommand, counting from 1 across all services.
     */
    private int serviceStarts;
    /** The last activity outside the app that the app asked for (a picker). */
    private Intent outside;
    /**
     * The toast count already reported, so each toast is printed once.
     */
    private int toastsSeen;
    /** The activities started for a result: the activity that asked, and the intent it asked with. */
    private final java.util.Map<Activity, Object[]> resultFor = new java.util.IdentityHashMap<>();

    @Test
    public void drive() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("stepsFile");
        // File steps run before inline ones; blank lines and lines starting with # are skipped
        // below.
        if (file != null) steps.addAll(Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8));
        String inline = System.getProperty("steps", "");
        // An empty property splits into one empty step, which the loop skips.
        for (String step : inline.split(";")) steps.add(step);

        // The app's API is the stand-in on this machine, with the records of stubs/data.
        ApiStandInServer server = new ApiStandInServer(new File(System.getProperty("apiData", "stubs/data")));
        // Port 0 lets the system pick a free port; baseUrl carries it.
        server.start(0);
        // Set before the splash activity is built, so the app reads these addresses from its first
        // start.
        System.setProperty("assistant.api.base_url", server.baseUrl());
        // The 攻略专区 tab loads the local page of stubs/data/files, which calls the app's bridge.
        System.setProperty("assistant.zone.url", server.baseUrl() + "files/zone.html");

        stack.add(Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup());
        settle(300);
        report("start");
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            run(step);
            settle(300);
            report(step);
        }
    }

    private Activity top() {
        // Never empty: followActivities keeps at least one entry and restart adds one back.
        return stack.get(stack.size() - 1).get();
    }

    private void run(String step) throws Exception {
        if (step.equals("back")) {
            // A showing dialog takes the back press before the activity, as on a device.
            Dialog dialog = topDialog();
            if (dialog != null) dialog.onBackPressed();
            else top().onBackPressed();
        } else if (step.equals("restart")) {
            // The user leaves the app and starts it again from the launcher (same process).
            for (int i = stack.size() - 1; i >= 0; i--) stack.remove(i).pause().stop().destroy();
            // The process and its static state survive the restart.
            stack.add(Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup());
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("type:")) {
            // Only the first = splits, so TEXT may itself contain =.
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
        } else if (step.startsWith("tap:")) {
            // A link covering exactly the text wins over a view with that text or id.
            android.text.style.ClickableSpan link = findLink(step.substring(4));
            if (link != null) {
                link.onClick(top().getWindow().getDecorView());
                return;
            }
            View view = find(step.substring(4));
            // A tap on a view that is not clickable goes to its nearest clickable ancestor, as a
            // touch would.
            while (!view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof android.widget.AdapterView) {
                    // A row of a list: a touch on it is the list's item click for that row.
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    // The adapter position, which differs from the child index once the list is
                    // scrolled.
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    return;
                }
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.equals("pageload")) {
            // Robolectric's WebView loads and draws nothing. From here on the pages of the screen
            // finish loading as on a device (the one loaded already finishes now), and a page
            // with no size of its own gets the screen's size.
            List<View> webs = new ArrayList<>();
            collectWebViews(top().getWindow().getDecorView(), webs);
            for (View v : webs) {
                WebView web = (WebView) v;
                // From here on each load runs the client's callbacks; the page already loaded gets
                // them by hand below.
                shadowOf(web).performSuccessfulPageLoadClientCallbacks();
                // The screen's size is a floor, so a page with no size of its own still shows in
                // the saved screen.
                web.setMinimumWidth(top().getWindow().getDecorView().getWidth());
                web.setMinimumHeight(top().getWindow().getDecorView().getHeight());
                String url = shadowOf(web).getLastLoadedUrl();
                // Nothing loaded yet, or no client set, leaves nothing to finish.
                if (url != null && shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        } else if (step.startsWith("js:")) {
            // What the page script does (Robolectric's WebView runs no script): _dsbridge.call.
            String[] parts = step.substring(3).split("=", 2);
            Object bridge = shadowOf(webView()).getJavascriptInterface("_dsbridge");
            java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
            // The bridge's class may not be public, and invoke would then fail without this.
            call.setAccessible(true);
            // Without = the argument is an empty JSON string; the argument is wrapped, so js:M=[1]
            // sends {"data":[1]}.
            String arg = parts.length > 1 ? parts[1] : "\"\"";
            System.out.println("page <- " + call.invoke(bridge, parts[0], "{\"data\":" + arg + "}"));
        } else if (step.startsWith("link:")) {
            // A link the page opens goes through the page's WebViewClient first.
            WebView web = webView();
            String url = step.substring(5);
            String page = shadowOf(web).getLastLoadedUrl();
            // No scheme: resolved beside the page, so dir/zone.html with b.html gives dir/b.html.
            if (!url.contains(":")) url = page.substring(0, page.lastIndexOf('/') + 1) + url;
            // Loaded only when the client leaves it to the WebView.
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
        } else if (step.startsWith("launch:")) {
            // Only the first ? splits, and each pair only at its first =; a key without = gets an
            // empty value.
            String[] parts = step.substring(7).split("\\?", 2);
            Intent intent = new Intent().setClassName(top().getPackageName(), parts[0]);
            if (parts.length > 1) {
                for (String pair : parts[1].split("&")) {
                    String[] kv = pair.split("=", 2);
                    String value = kv.length > 1 ? kv[1] : "";
                    int slash = kv[0].indexOf('/');
                    if (slash < 0) {
                        intent.putExtra(kv[0], value);
                    } else {
                        // BUNDLE/KEY: a string in the bundle extra BUNDLE (NormalActivity's normalFragmentBundle).
                        android.os.Bundle bundle = intent.getBundleExtra(kv[0].substring(0, slash));
                        if (bundle == null) bundle = new android.os.Bundle();
                        bundle.putString(kv[0].substring(slash + 1), value);
                        intent.putExtra(kv[0].substring(0, slash), bundle);
                    }
                }
            }
            // Started through the top activity; the next settle builds it.
            top().startActivity(intent);
        } else if (step.startsWith("pick:")) {
            String[] parts = step.substring(5).split("@", 2);
            File picked = new File(parts[0]);
            // A picker must have been asked for since the last pick, and FILE must exist.
            if (outside == null || !picked.isFile()) throw new IllegalStateException("no picker open or no file " + picked);
            // Robolectric's media retriever decodes nothing: the clip's length is registered for the file.
            // A video thumbnail reads the size and length under the file's path, then the frame halfway.
            if (parts.length > 1) {
                // SECONDS to milliseconds: @12 gives 12000.
                long millis = Long.parseLong(parts[1]) * 1000;
                // Registered under the file's uri here and under its plain path below, so either
                // way of opening it finds the length.
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                        org.robolectric.shadows.util.DataSource.toDataSource(top(), android.net.Uri.fromFile(picked.getAbsoluteFile())),
                        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
                String path = picked.getAbsolutePath();
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                        android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                        android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
                Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                // Frame time is in microseconds, at half the clip: 12000 ms gives 6000000.
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, millis * 1000 / 2, frame);
            }
            // Answers the top activity with the saved request intent; the result data is the
            // picked file's uri.
            shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(PickedFiles.pick(picked)));
            // Cleared, so another pick needs a new picker.
            outside = null;
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Lets the main looper and the background work run for about that long. */
    private void settle(long millis) throws Exception {
        // The loop body runs at least once, even for 0.
        long end = System.currentTimeMillis() + millis;
        do {
            // The main looper's clock moves on with real time, so delayed work runs when it is due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Run each round, so a screen opened by delayed work appears before settle ends.
            followActivities();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Runs what is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activities and services that were asked for and drops the finished activities. */
    @SuppressWarnings("unchecked")
    private void followActivities() throws Exception {
        Application app = top().getApplication();
        List<Intent> forResult = new ArrayList<>();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked;
        // Only the top activity's requests are read; a negative request code is a plain start, as
        // on a device.
        while ((asked = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (asked.requestCode >= 0) forResult.add(asked.intent);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intent does not override equals, so forResult matches only the original object, not
            // the resolved copy.
            Intent request = next;
            // A link for the app itself (its package) goes to the activity whose filter takes it.
            if (next.getComponent() == null && app.getPackageName().equals(next.getPackage())) {
                next = new Intent(next).setComponent(next.resolveActivity(app.getPackageManager()));
            }
            // No activity of the app takes it (a gallery, a chooser): only remembered, for pick:.
            if (next.getComponent() == null) {
                outside = next;
                System.out.println("(leaves the app: " + next + ")");
                continue;
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity caller = top();
            // The caller is read before the new activity becomes top().
            stack.add(Robolectric.buildActivity(type, next).setup());
            if (forResult.contains(request)) resultFor.put(top(), new Object[]{caller, request});
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            // Created once per class; every later start reaches the same instance.
            if (!services.containsKey(type)) services.put(type, Robolectric.buildService(type, next).create().get());
            services.get(type).onStartCommand(next, 0, ++serviceStarts);
        }
        // From the top, never dropping the last entry, so top() has an activity even when all are
        // finishing.
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            Activity done = stack.get(i).get();
            if (!done.isFinishing()) continue;
            stack.remove(i).pause().stop().destroy();
            // As on a device, the activity that started it for a result gets its result.
            Object[] to = resultFor.remove(done);
            // A caller already destroyed gets no result.
            if (to != null && !((Activity) to[0]).isDestroyed()) {
                shadowOf((Activity) to[0]).receiveResult((Intent) to[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
        }
    }

    /**
     * A fragment's dialog wins over a plain one; within each kind the last showing one is taken.
     */
    private Dialog topDialog() {
        Dialog found = null;
        if (top() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) found = ((DialogFragment) f).getDialog();
            }
        }
        if (found == null) {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) found = d;
        }
        return found;
    }

    /**
     * The activity window comes first, so roots.get(0) is the screen; the top dialog is added if
     * the shown list lacks it.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        Dialog dialog = topDialog();
        if (dialog != null && !roots.contains(dialog.getWindow().getDecorView())) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    private View find(String key) {
        if (key.contains(">")) {
            // PARENT>KEY: the view KEY inside the view PARENT.
            String[] parts = key.split(">", 2);
            View parent = find(parts[0]);
            int childId = top().getResources().getIdentifier(parts[1], "id", top().getPackageName());
            // PARENT>KEY: an id name the app has, or else a text inside the parent; the view must
            // be visible.
            View v = childId != 0 ? parent.findViewById(childId) : findText(parent, parts[1]);
            if (v != null && v.isShown()) return v;
            throw new IllegalStateException("no visible view " + key);
        }
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        // A key ending in #N without an id of that name falls through to the plain lookup.
        int nthId = nth.matches() ? top().getResources().getIdentifier(nth.group(1), "id", top().getPackageName()) : 0;
        if (nthId != 0) {
            // ID#N: the Nth visible view with that id (the rows of a form share their ids).
            List<View> found = new ArrayList<>();
            List<View> roots = roots();
            // Roots from the last, so dialog views come before the screen's in the count.
            for (int i = roots.size() - 1; i >= 0; i--) withId(roots.get(i), nthId, found);
            int n = Integer.parseInt(nth.group(2));
            // N counts from 1.
            if (n >= 1 && n <= found.size()) return found.get(n - 1);
            throw new IllegalStateException("no visible view " + key);
        }
        int id = top().getResources().getIdentifier(key, "id", top().getPackageName());
        List<View> roots = roots();
        // Newest root first, so a dialog's view wins over the screen behind it; within a root the
        // id is tried before the text.
        for (int i = roots.size() - 1; i >= 0; i--) {
            // findViewById also returns hidden views; only a shown one counts.
            View v = id != 0 ? roots.get(i).findViewById(id) : null;
            if (v != null && v.isShown()) return v;
            v = findText(roots.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalStateException("no visible view " + key);
    }

    private void withId(View view, int id, List<View> out) {
        // A hidden view hides its whole subtree, so nothing under it counts.
        if (!view.isShown()) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A link (a clickable span) in a visible text that covers exactly the text given. */
    private android.text.style.ClickableSpan findLink(String text) {
        for (View root : roots()) {
            android.text.style.ClickableSpan link = findLink(root, text);
            if (link != null) return link;
        }
        return null;
    }

    private android.text.style.ClickableSpan findLink(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) ((TextView) view).getText();
            for (android.text.style.ClickableSpan link : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().trim().equals(text)) return link;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.text.style.ClickableSpan link = findLink(((ViewGroup) view).getChildAt(i), text);
                if (link != null) return link;
            }
        }
        return null;
    }

    private WebView webView() {
        List<View> found = new ArrayList<>();
        collectWebViews(top().getWindow().getDecorView(), found);
        if (found.isEmpty()) throw new IllegalStateException("no visible web page");
        // The first visible WebView of the activity window in tree order; dialogs are not
        // searched.
        return (WebView) found.get(0);
    }

    private void collectWebViews(View view, List<View> out) {
        if (!view.isShown()) return;
        if (view instanceof WebView) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectWebViews(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private View findText(View view, String text) {
        if (!view.isShown()) return null;
        // contentEquals compares characters, so a styled text matches its plain content.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        // A WebView renders nothing here, so only its last url is listed.
        if (view instanceof WebView) out.add("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void report(String step) throws Exception {
        Activity activity = top();
        System.out.println("== " + step);
        System.out.println("activity: " + activity.getClass().getName());
        List<View> roots = roots();
        List<String> screen = new ArrayList<>();
        texts(roots.get(0), screen);
        System.out.println("texts: " + screen);
        // Robolectric keeps every toast, so only a changed count means a new one.
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (int i = 1; i < roots.size(); i++) {
            List<String> dialog = new ArrayList<>();
            texts(roots.get(i), dialog);
            System.out.println("dialog: " + dialog);
        }
        View decor = roots.get(0);
        // At least 1×1, since createBitmap throws on a zero size before the first layout.
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = 1; i < roots.size(); i++) {
            View d = roots.get(i);
            // Dims what lies under each dialog with translucent black.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centred: a 600-wide dialog on a 1080-wide screen starts at x 240.
            canvas.translate((width - d.getWidth()) / 2f, (height - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Numbered from 00 in step order: the start is 00.png, the first step 01.png.
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }
}
