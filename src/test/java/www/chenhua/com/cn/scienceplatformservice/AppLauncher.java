/*
 * Runs the app as a JUnit test under Robolectric so it can be driven by hand, one command a line
 * from standard input. main hands the class to JUnitCore, and run launches the app through Host.
 * For each line, words splits it, command maps the verb onto a Host action, and report prints only
 * what changed since the last call: the top activity, toasts, outside intents and permission
 * requests. report keeps its progress in the static fields outsideSeen and asked, so nothing is
 * printed twice. A failing command prints an error line and the loop goes on.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command: boots the app under Robolectric from its manifest against the backend stand-in,
 * then reads commands from standard input, one a line, until end of input (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Going through JUnitCore lets Robolectric's runner build the Android environment before run
     * starts; the traces of any failures go to standard error.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        System.out.println("backend " + host.backend.url());
        host.launch();
        // Passing null as the previous activity makes the first launched activity always print,
        // since any non-null top differs from null.
        Activity shown = report(host, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed or reported.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Only runtime exceptions are caught, such as a NumberFormatException from "wait abc";
            // a checked exception from command ends the test.
            try {
                command(host, line);
            } catch (RuntimeException e) {
                System.out.println("error " + e);
            }
            // report also runs after a failed command, so anything the command changed before it
            // failed is still printed.
            shown = report(host, shown);
        }
        host.close();
    }

    /**
     * Index of the next entry of host.outside still to print; it only grows, so each outside
     * intent is printed once.
     */
    private static int outsideSeen;
    /**
     * Compared by identity in report, so a pending request is announced once until a new request
     * object appears.
     */
    private static ShadowActivity.PermissionsRequest asked;

    private static Activity report(Host host, Activity shown) {
        Activity top = host.top();
        if (top != shown) {
            System.out.println("activity " + (top == null ? "none" : top.getClass().getName()));
        }
        for (String t : host.newToasts()) {
            System.out.println("toast " + t);
        }
        for (; outsideSeen < host.outside.size(); outsideSeen++) {
            System.out.println("outside " + host.outside.get(outsideSeen).getAction() + " " + host.outside.get(outsideSeen).getData());
        }
        if (host.permissionRequest() != null && host.permissionRequest() != asked) {
            asked = host.permissionRequest();
            System.out.println("permission request " + Arrays.toString(asked.requestedPermissions) + " (allow / deny)");
        }
        return top;
    }

    private static void command(Host host, String line) throws Exception {
        List<String> words = words(line);
        String verb = words.get(0);
        String arg = words.size() > 1 ? words.get(1) : null;
        switch (verb) {
            case "show":
                host.dump(System.out);
                break;
            case "tap":
                // words drops the quotes, so the raw text after the verb is checked instead: tap
                // "确定" taps by visible text, while tap buy_buy 2 taps the second shown view with
                // that id.
                if (line.substring(3).trim().startsWith("\"")) {
                    host.tapText(arg);
                } else {
                    // The view number is 1-based and defaults to 1; asking for #3 when two views
                    // are shown throws before anything is tapped.
                    int n = words.size() > 2 ? Integer.parseInt(words.get(2)) : 1;
                    List<View> views = host.views(arg);
                    if (views.size() < n) {
                        throw new IllegalArgumentException("no shown view " + arg + " #" + n);
                    }
                    host.tap(views.get(n - 1));
                }
                break;
            case "press":
                // Picks the view the same way as tap by id but long-taps it; there is no
                // quoted-text form.
                List<View> pressed = host.views(arg);
                int k = words.size() > 2 ? Integer.parseInt(words.get(2)) : 1;
                if (pressed.size() < k) {
                    throw new IllegalArgumentException("no shown view " + arg + " #" + k);
                }
                host.longTap(pressed.get(k - 1));
                break;
            case "type":
                // The remaining words are joined with single spaces, so runs of spaces collapse
                // and quotes vanish; with no text the field is set to an empty string.
                host.type(arg, words.size() > 2 ? String.join(" ", words.subList(2, words.size())) : "");
                break;
            case "enter":
                host.enter(arg);
                break;
            case "scroll":
                host.scroll(arg, words.size() > 2 ? Integer.parseInt(words.get(2)) : 0);
                break;
            case "allow":
            case "deny":
                host.answerPermissions(verb.equals("allow"));
                break;
            case "pull":
                host.pull(arg);
                break;
            case "back":
                host.back();
                break;
            case "wait":
                host.waitMs(Long.parseLong(arg));
                break;
            case "open":
                host.open(arg, extras(new Intent(), words));
                break;
            case "broadcast":
                // The broadcast is limited to the app's own package; settle then runs before the
                // next report.
                host.app.sendBroadcast(extras(new Intent(arg).setPackage(host.app.getPackageName()), words));
                host.settle();
                break;
            case "shot":
                host.shot(new File(arg));
                System.out.println("wrote " + new File(arg).getAbsolutePath());
                break;
            default:
                throw new IllegalArgumentException("unknown command " + verb);
        }
    }

    /** Puts the extras and flags given after the command's first argument into the intent. */
    private static Intent extras(Intent intent, List<String> words) {
        // Extras start at the third word, after the verb and its target. "-f" takes the next word
        // as flags through Integer.decode, so hex such as 0x10000000 works; "n:i=5" puts an int;
        // any other word "k=v" puts a string.
        for (int i = 2; i < words.size(); i++) {
            String w = words.get(i);
            if (w.equals("-f")) {
                intent.addFlags(Integer.decode(words.get(++i)));
            } else if (w.contains(":i=")) {
                intent.putExtra(w.substring(0, w.indexOf(":i=")), Integer.parseInt(w.substring(w.indexOf(":i=") + 3)));
            } else {
                intent.putExtra(w.substring(0, w.indexOf('=')), w.substring(w.indexOf('=') + 1));
            }
        }
        return intent;
    }

    /** Splits a line into words; a "quoted text" is one word. */
    private static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        // Either a double-quoted run, captured without its quotes, or a run of non-spaces. For
        // type title_et "a b" this gives [type, title_et, a b]; an unclosed quote such as "a b
        // becomes the words "a and b.
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return out;
    }
}
