/*
 * Hosts the app in a Robolectric test the way the system would. The constructor clears the app's
 * static speech and event state, starts the backend and sets the backend.url property that image
 * loads and requests follow. Host keeps its own stack of Entry records. follow(), run by settle(),
 * pushes every activity the app starts, sends unresolvable intents to outside, pops finished
 * activities and hands back their results. Every tap, type, pull, scroll and back ends with
 * settle(), so callers see the screen after the main looper and network have gone quiet. Views are
 * looked up only in the top activity's windows, topmost first.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.BackendServer;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device side of a run under Robolectric: starts the backend stand-in and points the app at it,
 * keeps the activity stack as the system would (starting what the app starts, delivering results,
 * dropping finished activities), and finds, taps and types into the views that are shown.
 * Used by the start command (AppLauncher) and by the tests.
 */
public class Host {
    /**
     * Started by the constructor and stopped by close(); its url() is what online() puts back.
     */
    public final BackendServer backend;
    /**
     * Robolectric's application for the current test; a second Host in the same test shares it and
     * its stored preferences.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /** Intents the app handed to other apps (the dialer, a browser), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Bottom activity first, top last; top() and every view lookup start from the last entry.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * How many of the application's shown toasts newToasts() has already returned; the shadow's
     * list only grows, so this serves as an index into it.
     */
    private int toastsSeen;
    /**
     * Compared by identity, so a new request object counts as unanswered even when it asks for the
     * same permissions.
     */
    private ShadowActivity.PermissionsRequest answered;
    /** The page each web view last told its client it had finished. */
    private final Map<WebView, String> finished = new WeakHashMap<>();

    /**
     * caller and requestCode let follow() deliver a result when the activity finishes; requestCode
     * -1 marks a start that wants none, and intent is the one it was started with.
     */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity caller;
        int requestCode;
    }

    public Host() throws IOException {
        // a fresh process: the speech engine and sticky events outlive each test's application
        ReflectionHelpers.setStaticField(SpeechSynthesizerUtils.class, "tts", null);
        SpeechSynthesizerUtils.homeList = null;
        SpeechSynthesizerUtils.is_Homeplay = false;
        EventBus.getDefault().removeAllStickyEvents();
        // backend.url is set before any activity exists, so the app's first request already goes
        // to this backend.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Replacing the GlideUrl loader sends every image load through BackendPictures instead of
        // the default network loader.
        Glide.get(app).getRegistry().replace(GlideUrl.class, InputStream.class, new BackendPictures());
    }

    /**
     * Glide's http and https loads, like OkGo's requests, go to backend.url's scheme, host and port
     * whatever host the app names, keeping path and query.
     */
    private static class BackendPictures implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        /**
         * The stock loader performs the fetch once the URL has been rewritten.
         */
        private final HttpGlideUrlLoader http = new HttpGlideUrlLoader();

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            // One instance serves as both factory and loader; it keeps no per-load state.
            return this;
        }

        /**
         * Nothing to release.
         */
        @Override
        public void teardown() {
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            // Request.target rewrites the URL the same way as for the app's requests; width,
            // height and options pass through unchanged.
            return http.buildLoadData(new GlideUrl(Request.target(url.toStringUrl()).toString()), width, height, options);
        }

        @Override
        public boolean handles(GlideUrl url) {
            // Accepts every URL, so no GlideUrl falls back to another loader.
            return true;
        }
    }

    /**
     * Destroys from the top down, unwinding the task before the backend stops; the property is
     * cleared so nothing later sees this backend's address.
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** Until online(), every request fails as without a network: backend.url names a closed port. */
    public void offline() {
        // Requests made while offline fail; online() must follow, or every later request fails
        // too.
        System.setProperty("backend.url", "http://127.0.0.1:1");
    }

    public void online() {
        System.setProperty("backend.url", backend.url());
    }

    /** Recreates the top activity, as a configuration change does, keeping its saved state. */
    public void recreate() {
        // Throws when the stack is empty.
        recreate(stack.get(stack.size() - 1));
    }

    /** Loads more of a list with the network down, then again with it back, as a user scrolling on would. */
    public void loadMoreOfflineThenOnline(View list) {
        offline();
        // The offline scroll's request fails; the second scroll, online, must make the list ask
        // for that page again.
        scroll(list, 0);
        online();
        scroll(list, 0);
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() {
        // The manifest's launcher intent is implicit, so push() resolves it to a class; no caller
        // and -1 mean no result is expected.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        push(intent, null, -1);
        settle();
        return top();
    }

    /** Starts an activity of the app by class name (short names are taken under the app's package). */
    public Activity open(String name, Intent intent) {
        // ".X" becomes the package plus ".X" and "a.b.X" is taken as given. A bare name such as
        // "MainTabActivity" is matched against manifest names ending in ".MainTabActivity". When
        // several match, the last one wins.
        String cls = name.startsWith(".") ? app.getPackageName() + name : name.contains(".") ? name : null;
        if (cls == null) {
            for (ActivityInfo info : activities()) {
                if (info.name.endsWith("." + name)) {
                    cls = info.name;
                }
            }
        }
        intent.setClassName(app, cls);
        Activity top = top();
        // A start from the top activity is picked up by follow() with the top as caller. Without
        // one, the application needs FLAG_ACTIVITY_NEW_TASK, as on a device.
        if (top != null) {
            top.startActivity(intent);
        } else {
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        settle();
        return top();
    }

    /** Logs the seeded user (13800138000, password 123456) in through the login screen. */
    public void login() {
        open("LoginActivity", new Intent());
        type("accountnum", "13800138000");
        type("psw", "123456");
        tap("loginBtn");
    }

    public Activity top() {
        // Null when the stack is empty, as after the only activity finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the main looper run and the network answer, following started and finished activities. */
    public void settle() {
        // A 10 s wall-clock cap stops a screen that never quiets from hanging the test; settling
        // needs three passes in a row with nothing to do.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The non-short-circuit | runs follow() and finishPages() on every pass. OkHttp's
            // running calls count as busy, so answers still on their way are waited for.
            boolean busy = follow() | finishPages() | OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            // The real sleep gives network threads time to deliver, since idling the looper does
            // not wait for them.
            sleep(15);
        }
    }

    /** Lets ms of app time pass (delayed posts, animations), with the network running meanwhile. */
    public void waitMs(long ms) {
        // Advances in steps of at most 100 ms: 250 ms runs as 100, 100 and 50. Starts are followed
        // after each step, so a delayed start is pushed before later posts run.
        for (long t = 0; t < ms; t += 100) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(100, ms - t)));
            follow();
        }
        settle();
    }

    /**
     * Returns whether the stack changed, which settle() counts as busy.
     */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        List<ShadowActivity.IntentForResult> all = new ArrayList<>();
        // Inserting each entry at the front reverses the order the queue yields them, and they are
        // pushed in that reversed order.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            all.add(0, started);
        }
        // Also empties the plain started queue, so a test reading getNextStartedActivity() after a
        // settle sees none of these.
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult s : all) {
            // Explicit intents, and those the package manager resolves, become screens. The rest
            // go to outside, except the permission request, which permissionRequest() reads from
            // the activity's shadow instead.
            if (s.intent.getComponent() != null || app.getPackageManager().resolveActivity(s.intent, 0) != null) {
                push(s.intent, top(), s.requestCode);
                changed = true;
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
                outside.add(s.intent);
            }
        }
        // Scans from the top down, so removing an entry does not shift entries still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                destroy(e);
                // A result goes back only for a start that asked for one (requestCode 0 or more)
                // and while the caller still lives. The request intent passed is the one the
                // finished activity was started with.
                if (e.caller != null && e.requestCode >= 0 && !e.caller.isDestroyed()) {
                    ShadowActivity result = shadowOf(e.controller.get());
                    shadowOf(e.caller).receiveResult(e.intent, result.getResultCode(), result.getResultIntent());
                }
                // Only when the top went away does the new top come back through restart and
                // resume; an entry removed from below changes nothing on screen.
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** As a WebView does once a page is loaded: tells the web view client the page finished. */
    private boolean finishPages() {
        // Walks every window of the top activity; true when a page was newly reported, which keeps
        // settle() going.
        boolean any = false;
        for (View root : windows()) {
            any |= finishPages(root);
        }
        return any;
    }

    private boolean finishPages(View v) {
        boolean any = false;
        if (v instanceof WebView) {
            WebView w = (WebView) v;
            String url = shadowOf(w).getLastLoadedUrl();
            // javascript: URLs run script in the current page rather than load one, so they are
            // not reported. put() records the URL and returns the previous one, so a URL already
            // reported is skipped.
            if (url != null && !url.startsWith("javascript:") && shadowOf(w).getWebViewClient() != null
                    && !url.equals(finished.put(w, url))) {
                shadowOf(w).getWebViewClient().onPageFinished(w, url);
                any = true;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            any |= finishPages(((ViewGroup) v).getChildAt(i));
        }
        return any;
    }

    private void push(Intent intent, Activity caller, int requestCode) {
        // An implicit intent is resolved through the package manager and copied, so the activity
        // is built from an explicit target while the entry keeps the original.
        Intent target = intent.getComponent() != null ? intent
                : new Intent(intent).setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        String cls = target.getComponent().getClassName();
        int flags = intent.getFlags();
        int launchMode = 0;
        // The manifest's launch mode for that class decides reuse below; 0 is the standard mode.
        for (ActivityInfo info : activities()) {
            if (info.name.equals(cls)) {
                launchMode = info.launchMode;
            }
        }
        // CLEAR_TASK empties the whole stack first, so the loop below finds nothing and a new
        // activity starts on an empty stack.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            boolean same = stack.get(i).controller.get().getClass().getName().equals(cls);
            // CLEAR_TOP or singleTask reuses the nearest instance of the class anywhere in the
            // stack. singleTop, by mode or flag, reuses it only when it is on top. For example,
            // with stack A, B, C and B singleTask, C is destroyed and B receives the intent.
            boolean reuse = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) && i == stack.size() - 1;
            if (same && reuse) {
                while (stack.size() > i + 1) {
                    destroy(stack.remove(stack.size() - 1));
                }
                Entry e = stack.get(i);
                // The reused activity gets the original intent through onNewIntent, paused around
                // it.
                e.controller.pause().newIntent(intent).resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            // The old top is paused and stopped before the new activity is created.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        try {
            // Built with the resolved target, so the new activity's getIntent() names its class.
            e.controller = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), target);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        stack.add(e);
        // setup() runs create, start and resume and makes the activity visible; anything it starts
        // meanwhile is picked up by the next follow().
        e.controller.setup();
    }

    private void destroy(Entry e) {
        Activity a = e.controller.get();
        // An activity that is already destroyed has nothing left to run.
        if (a.isDestroyed()) {
            return;
        }
        try {
            // If pause or stop throws in the activity's current state, destroy alone still runs so
            // the stack can be torn down.
            e.controller.pause().stop().destroy();
        } catch (RuntimeException ex) {
            e.controller.destroy();
        }
    }

    private List<ActivityInfo> activities() {
        try {
            List<ActivityInfo> list = new ArrayList<>();
            // Every activity declared in the manifest, used to resolve short names and read launch
            // modes.
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                list.add(info);
            }
            return list;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The root views of the windows shown over the top activity, the topmost last. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        // WindowManagerGlobal is a hidden platform class; its mViews list holds the root view of
        // every window added, dialogs and popups included.
        Object global = ReflectionHelpers.callStaticMethod(classForName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        for (View v : views) {
            // A window counts only when attached, visible and belonging to the top activity, so
            // windows of activities below are ignored.
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE && owner(v.getContext()) == top) {
                roots.add(v);
            }
        }
        // The activity's own decor view always comes first, even when it was not among mViews, so
        // index 0 is the activity and the last root is the topmost window.
        if (roots.isEmpty() || roots.get(0) != top.getWindow().getDecorView()) {
            roots.remove(top.getWindow().getDecorView());
            roots.add(0, top.getWindow().getDecorView());
        }
        return roots;
    }

    private static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity owner(Context c) {
        // Dialogs and popups often wrap their activity in a themed context, and unwrapping finds
        // it; an application context yields null, so its windows never count.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The shown views with that id name, from the topmost window down. */
    public List<View> views(String idName) {
        List<View> out = new ArrayList<>();
        List<View> roots = windows();
        // Goes through the roots from last to first, so matches in the topmost window come before
        // those under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), idName, null, out);
        }
        return out;
    }

    /** The shown views showing exactly that text, from the topmost window down. */
    public List<View> viewsWithText(String text) {
        List<View> out = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), null, text, out);
        }
        return out;
    }

    private void collect(View v, String idName, String text, List<View> out) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!v.isShown()) {
            return;
        }
        // A match still has its children visited, so nested views with the same id or text are all
        // returned.
        if (idName != null && idName.equals(idName(v))
                || text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), idName, text, out);
            }
        }
    }

    public View view(String idName) {
        List<View> list = views(idName);
        if (list.isEmpty()) {
            throw new IllegalStateException("no shown view " + idName + " in " + top());
        }
        // The first match lies in the topmost window.
        return list.get(0);
    }

    public static String idName(View v) {
        // Only ids whose top byte is 0x7f, the app's own resources, get a name. For example,
        // 0x7f0a0012 >>> 24 is 0x7f. Framework ids start with 0x01 and return null.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Taps a view as a finger would: its own click, else the list row or clickable parent it lies in,
     * else what is shown at its centre.
     */
    public void tap(View v) {
        // Walks from the view up through its parents; the first that is clickable or has a click
        // listener gets the click.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.hasOnClickListeners()) {
                p.performClick();
                settle();
                return;
            }
            // The tapped view itself also gets a real touch, for views that act on touch events
            // without being clickable.
            if (p == v && touch(v)) {
                settle();
                return;
            }
            // A row of a ListView or other AdapterView is clicked as an item, with its position
            // and id, since the row itself may have no listener.
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // When nothing on the way up took the tap, the view drawn at its centre is tapped instead.
        // under() only descends into this view's children, so the recursion ends once the hit is
        // the view itself.
        View hit = under(v, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        if (hit != v) {
            tap(hit);
        } else {
            settle();
        }
    }

    private static View under(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int[] at = new int[2];
            // Children are tried last to first, because later children are drawn over earlier
            // ones.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                c.getLocationOnScreen(at);
                if (c.isShown() && x >= at[0] && x < at[0] + c.getWidth() && y >= at[1] && y < at[1] + c.getHeight()) {
                    return under(c, x, y);
                }
            }
        }
        return v;
    }

    /** A touch down and up at the middle of the view; false if the view does not take the touch. */
    private static boolean touch(View v) {
        long t = SystemClock.uptimeMillis();
        if (!v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0))) {
            return false;
        }
        // The up event is sent only after the down was taken, because a view that refused the down
        // would not see the rest of the gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        return true;
    }

    /** A long press on the view or the clickable parent it lies in; lifting the finger clicks unless the long click took the touch. */
    public void longTap(View v) {
        // Climbs to the first view that takes long or short clicks, stopping at the root.
        while (!v.isLongClickable() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (!v.performLongClick()) {
            v.performClick();
        }
        settle();
    }

    public void tap(String idName) {
        tap(view(idName));
    }

    public void tapText(String text) {
        List<View> list = viewsWithText(text);
        if (list.isEmpty()) {
            throw new IllegalStateException("no shown text " + text + " in " + top());
        }
        tap(list.get(0));
    }

    /**
     * Sets the text directly, which fires the field's text watchers but sends no key events.
     */
    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /** Presses the keyboard's action key (search, done, ...) in an edit field. */
    public void enter(String idName) {
        TextView t = (TextView) view(idName);
        // The mask leaves just the action, for example IME_ACTION_SEARCH from imeOptions that also
        // carry flags; the field's editor action listener receives it.
        t.onEditorAction(t.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** Drags a view down from its top, holds and lets go, as a pull to refresh does. */
    public void pull(String idName) {
        View v = view(idName);
        float x = v.getWidth() / 2f;
        // 200 dp in pixels, so the pull covers the same distance on any density.
        float dy = 200 * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events at y 1, 1 + dy/2, 1 + dy and 1 + dy (index capped at 2), at times t, t+100,
            // t+400 and t+900. The last gap is the hold before letting go.
            MotionEvent e = MotionEvent.obtain(t, t + i * i * 100, actions[i], x, 1 + dy * Math.min(i, 2) / 2, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** Scrolls a list to its end, as a user's swipe would. */
    public void scroll(String idName) {
        scroll(idName, 0);
    }

    /**
     * Scrolls a list until its n-th row (from 1, after any header views) is in view, and the scroll
     * views it lies in with it, as a user's swipe would; n 0 scrolls to the end.
     */
    public void scroll(String idName, int n) {
        scroll(view(idName), n);
    }

    public void scroll(View v, int n) {
        View row = null;
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            // The adapter field itself, which may be a header and footer wrapper around what
            // getAdapter() returns, so count includes headers and footers.
            RecyclerView.Adapter<?> all = ReflectionHelpers.getField(r, "mAdapter");
            int count = all == null ? 0 : all.getItemCount();
            // Without a row number the target is the last position, where a load-more footer sits.
            int at = count - 1;
            if (n > 0 && r.getAdapter().getItemCount() > 0) {
                // a header and footer wrapper shows the app's rows after its headers, each of a type of its own
                int headers = 0;
                // Headers are the leading positions whose type differs from the app's first row.
                // For example, two headers and n 3 give position 4, capped at count - 1.
                while (all.getItemViewType(headers) != r.getAdapter().getItemViewType(0)) {
                    headers++;
                }
                at = Math.min(count - 1, headers + n - 1);
            }
            r.scrollToPosition(Math.max(0, at));
            // A one-pixel scroll makes the list report a scroll to its listeners even when it is
            // already at the target.
            r.scrollBy(0, 1);
            waitMs(100);
            // the swipe ends: the list comes to rest
            ReflectionHelpers.callInstanceMethod(r, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
            ReflectionHelpers.callInstanceMethod(r, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
            // The target row, if laid out, is used below to bring the enclosing scroll views
            // along.
            RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(Math.max(0, at));
            row = holder == null ? null : holder.itemView;
        } else if (v instanceof AbsListView) {
            AbsListView l = (AbsListView) v;
            // n counts from the first row after a ListView's header views; without n the target is
            // the last item.
            int at = n > 0 ? Math.min(l.getCount() - 1, n - 1 + (l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0)) : l.getCount() - 1;
            l.setSelection(at);
            settle();
            // The child index is relative to the first visible position.
            row = l.getChildAt(at - l.getFirstVisiblePosition());
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        } else {
            // Any other view scrolls by its own height.
            v.scrollBy(0, v.getHeight());
        }
        if (n > 0 && row != null) {
            // Asking for the row's rectangle on screen scrolls every scrolling parent until the
            // row shows.
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        }
        settle();
    }

    /**
     * As on a configuration change (the device turned) while a screen is over another: the activity
     * under the top is created again from its saved state, and the top's result goes to the new one.
     */
    public void recreateUnderTop() {
        // Needs at least two activities on the stack.
        recreate(stack.get(stack.size() - 2));
    }

    private void recreate(Entry recreated) {
        Activity old = recreated.controller.get();
        // recreate() replaces the activity object; entries that had the old one as caller are
        // repointed so a later result reaches the new instance.
        recreated.controller.recreate();
        for (Entry e : stack) {
            if (e.caller == old) {
                e.caller = recreated.controller.get();
            }
        }
        settle();
    }

    public void back() {
        List<View> roots = windows();
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // A dialog gets Back only when its window is among the top activity's roots and above the
        // activity's own. Otherwise a shown popup is dismissed. Failing both, the activity gets a
        // Back key down and up.
        if (roots.size() > 1 && d != null && d.isShowing() && roots.contains(d.getWindow().getDecorView())) {
            d.onBackPressed();
        } else if (roots.size() > 1 && p != null && p.isShowing()) {
            p.dismiss();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The top activity's permission request the user has not answered yet, or null. */
    public ShadowActivity.PermissionsRequest permissionRequest() {
        ShadowActivity.PermissionsRequest r = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        // Also null when the last request is the one already answered.
        return r == answered ? null : r;
    }

    /** Answers it as the user would in the system's dialog; allowing grants the permissions. */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest r = permissionRequest();
        if (r == null) {
            throw new IllegalStateException("no permission request in " + top());
        }
        answered = r;
        // The array starts zero-filled, which is PERMISSION_GRANTED for every entry; only a denial
        // fills it.
        int[] results = new int[r.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(r.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The extras are the ones the platform uses for a permission answer;
        // dispatchRequestPermissionsResult is the hidden Activity method that passes them on to
        // onRequestPermissionsResult.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, r.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        settle();
    }

    /** Texts of the toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // The shown text is read from the text field of the toast's shadow.
            out.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text")));
        }
        // The mark moves to the end even when the caller ignores the list, so the next call starts
        // after these.
        toastsSeen = toasts.size();
        return out;
    }

    /** Prints the top activity, the dialog or popup over it, and each shown view with its id, class and text (a web view: its page). */
    public void dump(PrintStream out) {
        Activity top = top();
        out.println("activity " + (top == null ? "none" : top.getClass().getName()));
        List<View> roots = windows();
        for (View root : roots) {
            if (top != null && root != top.getWindow().getDecorView()) {
                out.println("window " + windowName(root));
            }
            dump(root, out);
        }
        // Prints the toasts not yet returned and marks them seen, which changes what the next
        // newToasts() returns.
        for (String t : newToasts()) {
            out.println("toast " + t);
        }
    }

    private String windowName(View root) {
        // A root that belongs to no shown dialog is named after the latest popup.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == root) {
                return "dialog " + d.getClass().getName();
            }
        }
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return "popup " + (p != null && p.isShowing() ? p.getClass().getName() : "");
    }

    private void dump(View v, PrintStream out) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText()
                : v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        // Only views with an app id or some text are printed, but the walk still goes into all
        // shown children.
        if (id != null || text != null && text.length() > 0) {
            out.println("  " + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text != null && text.length() > 0 ? " \"" + text.toString().replace('\n', ' ') + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the topmost window. */
    public void shot(File file) throws IOException {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        // At least 1 by 1, since a bitmap cannot be created with a zero side, as before the first
        // layout.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
