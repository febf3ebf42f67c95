// The device/host stand-in: it does the host's part and no more. It starts the server replacement, lets Robolectric
// create the manifest's Application, starts the manifest's launcher activity, follows the activities the app starts
// and finishes, and turns commands read from standard input, one a line, into what a user and the system would do:
//   tap TEXT | tap @id | type @id TEXT | back | wait [SECONDS] | show | push key=value ... | pick PATH | shot FILE.png
//   | launch | quit
// After each command it prints "== Activity [fragments]" and what the screen shows. "launch" is the home screen's app
// icon: once Back has closed the app, it starts the launcher activity again in the same process, its data kept.
// End of input quits.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Launcher {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The device runs Dalvik: libraries such as Retrofit then deliver their callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        server.AppServer.start();
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the back stack, with the request it was started for (-1: no result wanted). */
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        private static final long SLICE_MS = 50;

        /** The back stack, top first. */
        private final LinkedList<Screen> stack = new LinkedList<>();
        private Application app;
        /** The last activity-for-result that went outside the app (a picker), answered by "pick". */
        private Activity pickCaller;
        private Intent pickIntent;
        /** The canvas frame() draws on, of the screen's size. */
        private Canvas frame;
        private int toastsSeen;
        /** The permission request of each activity that was answered last. */
        private final Map<Activity, PermissionsRequest> answered = new IdentityHashMap<>();
        private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
        private FirebaseMessagingService messaging;
        private final StringBuilder news = new StringBuilder();

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // A device has an ANDROID_ID (the app sends it as its device id).
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");
            FirebaseSeed.load();
            step(this::launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                String command = line;
                step(() -> command(command));
            }
        }

        interface Action {
            void run() throws Exception;
        }

        /** Runs one command, lets the app settle, prints the screen. A crash is printed and the session goes on. */
        private void step(Action action) {
            try {
                action.run();
                settle();
            } catch (Throwable t) {
                System.out.println("!! the app crashed: " + t);
                t.printStackTrace();
            }
            print();
        }

        private void command(String line) throws Exception {
            String[] w = line.split("\\s+", 2);
            String rest = w.length > 1 ? w[1] : "";
            if (stack.isEmpty() && !Arrays.asList("launch", "wait", "show", "push").contains(w[0])) {
                news.append("?? the app has closed: launch, wait, show, push or quit\n");
                return;
            }
            switch (w[0]) {
                case "launch":
                    launch();
                    break;
                case "tap":
                    tap(rest);
                    break;
                case "type": {
                    String[] a = rest.split("\\s+", 2);
                    View v = find(a[0]);
                    if (!(v instanceof TextView)) {
                        news.append("?? no edit field ").append(a[0]).append('\n');
                        return;
                    }
                    v.requestFocus();
                    ((TextView) v).setText(a.length > 1 ? a[1] : "");
                    break;
                }
                case "back": {
                    Dialog d = dialog();
                    if (d != null) {
                        d.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                }
                case "wait":
                    waitFor(rest.isEmpty() ? 1 : Double.parseDouble(rest));
                    break;
                case "show":
                    break;
                case "push":
                    push(rest);
                    break;
                case "pick":
                    pick(rest);
                    break;
                case "shot":
                    shot(rest);
                    break;
                default:
                    news.append("?? commands: tap TEXT|@id, type @id TEXT, back, wait [S], show, push k=v ..., "
                            + "pick PATH, shot FILE.png, launch, quit\n");
            }
        }

        // ---- activities

        private Activity top() {
            return stack.getFirst().activity();
        }

        /** The app icon: starts the manifest's launcher activity; while the app is open it only comes to the front. */
        private void launch() throws Exception {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            if (stack.isEmpty()) {
                open(launch, -1, null);
            }
        }

        /** Starts an activity of the app on top of the stack; an intent for another app is only noted. */
        private void open(Intent intent, int requestCode, Activity caller) throws Exception {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                return; // the system's permission dialog: answerPermissions answers it
            }
            Class<? extends Activity> type = ownActivity(intent);
            if (type == null) {
                Intent shown = intent.getParcelableExtra(Intent.EXTRA_INTENT) instanceof Intent
                        ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
                news.append("-> outside: ").append(shown.getAction())
                        .append(shown.getType() != null ? " " + shown.getType() : "")
                        .append(shown.getData() != null ? " " + shown.getData() : "")
                        .append(requestCode >= 0 ? " (answer: pick PATH)" : "").append('\n');
                if (requestCode >= 0 && caller != null) {
                    pickCaller = caller;
                    pickIntent = intent;
                }
                return;
            }
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen s : stack) {
                    s.activity().finish();
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(s -> s.activity().getClass() == type)) {
                for (Screen s : stack) {
                    s.activity().finish();
                    if (s.activity().getClass() == type) {
                        break;
                    }
                }
            }
            Screen below = stack.peekFirst();
            if (below != null && !below.stopped) {
                below.controller.pause();
            }
            stack.addFirst(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode, caller));
            if (below != null && !below.stopped) {
                below.controller.stop();
                below.stopped = true;
            }
        }

        @SuppressWarnings("unchecked")
        private Class<? extends Activity> ownActivity(Intent intent) {
            String name = null;
            if (intent.getComponent() != null) {
                name = intent.getComponent().getClassName();
            } else {
                ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
                if (r != null && r.activityInfo != null && app.getPackageName().equals(r.activityInfo.packageName)) {
                    name = r.activityInfo.name;
                }
            }
            try {
                return name == null ? null : (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /** Runs what is due on the main looper, then follows started and finished activities until nothing changes. */
        private void settle() throws Exception {
            boolean changed = true;
            while (changed) {
                shadowOf(Looper.getMainLooper()).idle();
                changed = follow();
                // The YouTube player pages of the shown screen answer the player's commands.
                changed |= !stack.isEmpty() && YouTubePage.serve(top().getWindow().getDecorView());
            }
        }

        private boolean follow() throws Exception {
            boolean changed = false;
            if (!stack.isEmpty()) {
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult i; (i = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                    started.add(0, i);
                }
                shadowOf(app).clearNextStartedActivities();
                for (IntentForResult i : started) {
                    open(i.intent, i.requestCode, top());
                    changed = true;
                }
            }
            for (Screen s : new ArrayList<>(stack)) {
                if (s.activity().isFinishing()) {
                    close(s);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && answerPermissions(top())) {
                changed = true;
            }
            Screen top = stack.peekFirst();
            if (top != null && top.stopped) {
                top.controller.restart().resume();
                top.stopped = false;
            }
            return changed;
        }

        /**
         * The system's permission dialog, with a user who allows: what the manifest declares is granted, anything
         * else denied; the answer goes to the activity that asked (and on from there to a fragment that asked).
         */
        private boolean answerPermissions(Activity activity) throws Exception {
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || answered.get(activity) == request) {
                return false;
            }
            answered.put(activity, request);
            String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> allowed = declared == null ? new ArrayList<>() : Arrays.asList(declared);
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String permission = request.requestedPermissions[i];
                if (allowed.contains(permission)) {
                    shadowOf(app).grantPermissions(permission);
                    results[i] = PackageManager.PERMISSION_GRANTED;
                } else {
                    results[i] = PackageManager.PERMISSION_DENIED;
                }
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }

        /** Ends a finished activity and hands its result to the activity that asked for it. */
        private void close(Screen s) {
            if (!s.stopped) {
                s.controller.pause().stop();
            }
            s.controller.destroy();
            stack.remove(s);
            if (s.requestCode >= 0 && stack.stream().anyMatch(o -> o.activity() == s.caller)) {
                shadowOf(s.caller).receiveResult(s.intent, shadowOf(s.activity()).getResultCode(),
                        shadowOf(s.activity()).getResultIntent());
            }
        }

        /** Lets real time pass in slices while the main looper runs, so answers from other threads arrive. */
        private void waitFor(double seconds) throws Exception {
            long end = System.currentTimeMillis() + (long) (seconds * 1000);
            while (System.currentTimeMillis() < end) {
                Thread.sleep(SLICE_MS);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE_MS));
                settle();
                frame();
            }
        }

        /** Draws the top screen as a device's frame would: views that scroll on draw (a pager turning to its tab) move on. */
        private void frame() {
            if (!stack.isEmpty()) {
                View decor = top().getWindow().getDecorView();
                if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                    return;
                }
                if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                    frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
                }
                decor.draw(frame);
            }
        }

        // ---- user and system actions

        private void tap(String what) {
            View v = find(what);
            View target = v;
            // A row of a plain list (a spinner's or a dialog's choices) is picked through its list.
            for (View row = v; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.getParent() instanceof AdapterView && !(row.getParent() instanceof Spinner)) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (row.isClickable()) {
                    break; // a button inside a row takes the tap itself
                }
            }
            while (target != null && !target.isClickable()) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            if (target == null) {
                news.append(v == null ? "?? nothing shows " : "?? not clickable: ").append(what).append('\n');
                return;
            }
            target.performClick();
        }

        /** The shown view with that @id, else showing that text (exactly, then in part); in the open dialog if any. */
        private View find(String what) {
            Dialog d = dialog();
            List<View> views = new ArrayList<>();
            shown(d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView(), views);
            if (what.startsWith("@")) {
                for (View v : views) {
                    if (what.substring(1).equals(idName(v))) {
                        return v;
                    }
                }
                return null;
            }
            for (boolean exact : new boolean[] {true, false}) {
                for (View v : views) {
                    String t = label(v).toLowerCase();
                    String w = what.toLowerCase();
                    if (!t.isEmpty() && (exact ? t.equals(w) : t.contains(w))) {
                        return v;
                    }
                }
            }
            return null;
        }

        /** Delivers a data message to the app's messaging service, as FCM would. Values may hold spaces. */
        @SuppressWarnings("unchecked")
        private void push(String args) throws Exception {
            Map<String, String> data = new LinkedHashMap<>();
            String key = null;
            for (String word : args.split("\\s+")) {
                int eq = word.indexOf('=');
                if (eq > 0) {
                    key = word.substring(0, eq);
                    data.put(key, word.substring(eq + 1));
                } else if (key != null) {
                    data.put(key, data.get(key) + " " + word);
                }
            }
            if (messaging == null) {
                Class<?> type = Class.forName(app.getPackageName() + ".firebase.MyFirebaseMessagingService");
                messaging = (FirebaseMessagingService) Robolectric.setupService((Class<? extends Service>) type);
            }
            messaging.onMessageReceived(new RemoteMessage.Builder(app.getPackageName()).setData(data).build());
        }

        /** Answers the last activity-for-result that went outside the app with the file, as a picker would. */
        private void pick(String path) {
            if (pickCaller == null) {
                news.append("?? nothing is waiting for a file\n");
                return;
            }
            Intent data = new Intent().setData(Uri.fromFile(new File(path)));
            shadowOf(pickCaller).receiveResult(pickIntent, Activity.RESULT_OK, data);
            pickCaller = null;
            pickIntent = null;
        }

        private void shot(String file) throws Exception {
            View decor = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog d = dialog();
            if (d != null) {
                View dv = d.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            news.append("shot: ").append(file).append('\n');
        }

        // ---- the screen

        /** The open dialog of the top activity, if any. */
        private Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
                Dialog d = shown.get(i);
                Context c = d.getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (d.isShowing() && (c == top() || !(c instanceof Activity))) {
                    return d;
                }
            }
            return null;
        }

        private void print() {
            StringBuilder out = new StringBuilder();
            if (stack.isEmpty()) {
                out.append("== (the app has closed)\n");
            } else {
                Activity a = top();
                List<String> fragments = new ArrayList<>();
                if (a instanceof FragmentActivity) {
                    fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), fragments);
                }
                out.append("== ").append(a.getClass().getSimpleName()).append(' ').append(fragments).append('\n');
                out.append(screen(a.getWindow().getDecorView()));
                Dialog d = dialog();
                if (d != null) {
                    out.append("-- dialog\n").append(screen(d.getWindow().getDecorView()));
                }
            }
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (notificationsSeen.add(n)) {
                    out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                            .append(": ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
                }
            }
            out.append(news);
            news.setLength(0);
            System.out.print(out);
            System.out.flush();
        }

        private static void fragments(List<Fragment> list, List<String> names) {
            for (Fragment f : list) {
                if (f.isVisible() && f.isMenuVisible()) {
                    names.add(f.getClass().getSimpleName());
                    fragments(f.getChildFragmentManager().getFragments(), names);
                }
            }
        }

        /** The shown texts under root, one a line, top to bottom as on the screen; each list row on one line. */
        private static String screen(View root) {
            List<Map.Entry<Integer, String>> lines = new ArrayList<>();
            screen(root, lines);
            lines.sort(Map.Entry.comparingByKey());
            StringBuilder out = new StringBuilder();
            for (Map.Entry<Integer, String> line : lines) {
                out.append(line.getValue()).append('\n');
            }
            return out.toString();
        }

        private static void screen(View root, List<Map.Entry<Integer, String>> lines) {
            if (!isShown(root)) {
                return;
            }
            if (isList(root)) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View row = ((ViewGroup) root).getChildAt(i);
                    List<View> views = new ArrayList<>();
                    shown(row, views);
                    List<String> texts = new ArrayList<>();
                    for (View v : views) {
                        if (!text(v).isEmpty()) {
                            texts.add(text(v));
                        }
                    }
                    if (!texts.isEmpty()) {
                        lines.add(Map.entry(top(row), "- " + String.join(" | ", texts)));
                    }
                }
                return;
            }
            if (!text(root).isEmpty()) {
                lines.add(Map.entry(top(root), text(root)));
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    screen(((ViewGroup) root).getChildAt(i), lines);
                }
            }
        }

        private static int top(View v) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return at[1];
        }

        /** Collects the shown views under root, depth first. */
        private static void shown(View root, List<View> views) {
            if (!isShown(root)) {
                return;
            }
            views.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    shown(((ViewGroup) root).getChildAt(i), views);
                }
            }
        }

        /** Visible, of some size and not off the screen sideways (pages beside the current one, a closed drawer). */
        private static boolean isShown(View v) {
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
                return false;
            }
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return at[0] < v.getResources().getDisplayMetrics().widthPixels && at[0] + v.getWidth() > 0;
        }

        private static boolean isList(View v) {
            return v instanceof AbsListView || v instanceof RecyclerView && !(v.getParent() instanceof ViewPager2);
        }

        /** What a view shows as one line: an edit field as @id "text" or @id [hint]; a check box with [x] or [ ]. */
        private static String text(View v) {
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                String shown = e.getText().length() == 0 ? "[" + (e.getHint() != null ? e.getHint() : "") + "]"
                        : e.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? "\"" + "*".repeat(e.getText().length()) + "\"" : "\"" + e.getText() + "\"";
                return "@" + idName(v) + " " + oneLine(shown);
            }
            String label = label(v);
            if (label.isEmpty()) {
                return "";
            }
            if (v instanceof CompoundButton) {
                return (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + label;
            }
            return v instanceof TextView ? label : "(" + label + ")";
        }

        /** A text view's text, else a clickable view's content description. */
        private static String label(View v) {
            CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
            if ((t == null || t.length() == 0) && v.isClickable()) {
                t = v.getContentDescription();
            }
            return t == null ? "" : oneLine(t.toString().trim());
        }

        private static String oneLine(String s) {
            return s.replaceAll("\\s*\\n\\s*", " / ");
        }

        private static String idName(View v) {
            try {
                return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
