package com.video.hd.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import searchservice.SearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric as Android would. The Application from the manifest is
 * created first, then the launcher activity; each activity it starts is followed in turn. For every
 * screen it prints the activity's name and the texts it shows, and writes target/screens/N-Name.png.
 * The servers the app needs start first, on 127.0.0.1: the search service (port 8089) over the video
 * folder -Dmedia.root, which the media provider stand-in lists too; the Firebase Storage stand-in
 * reads stubs/firebase-storage, and its house-ad images are served on port 8088. The display is a
 * phone's (360 x 640 dp at xhdpi: 720 x 1280 px).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The native graphics library sets itself up on the thread that first uses it: the main one.
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Encoding and copying this 1x1 bitmap also brings up the PNG and pixel-buffer paths on
        // the main thread before show needs them.
        first.compress(Bitmap.CompressFormat.PNG, 100, new java.io.ByteArrayOutputStream());
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        String media = System.getProperty(MediaProvider.ROOT_PROPERTY);
        // Without -Dmedia.root a root is made under target: start-media holding a Sample folder
        // with two videos of 256 KB of zero bytes each.
        if (media == null) {
            File sample = new File("target/start-media/Sample");
            sample.mkdirs();
            for (String name : new String[] {"Holiday 1080p.mp4", "Concert.mkv"}) {
                File f = new File(sample, name);
                // Existing files are left as they are, so later runs reuse them.
                if (!f.exists()) Files.write(f.toPath(), new byte[256 * 1024]);
            }
            // The root is Sample's parent, so Sample shows up as a folder inside it.
            media = sample.getParent();
            System.setProperty(MediaProvider.ROOT_PROPERTY, media);
        }
        if (System.getProperty("firebase.storage.dir") == null) {
            System.setProperty("firebase.storage.dir", "stubs/firebase-storage");
        }
        // Serves the same media root that the provider reads through the property.
        new SearchServer(new File(media), 8089, 8090).start();
        File images = new File(System.getProperty("firebase.storage.dir"), "images");
        HttpServer imageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
        imageServer.createContext("/images/", exchange -> {
            // Only the last segment of the request path is looked up, directly in images:
            // /images/a/b.png serves images/b.png.
            File file = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            // A length of -1 sends the 404 with no body; a found file is announced with its exact
            // length before the copy.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
            if (file.isFile()) Files.copy(file.toPath(), exchange.getResponseBody());
            exchange.close();
        });
        imageServer.start();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File out = new File("target/screens");
        out.mkdirs();

        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int n = 1; next != null && n <= Integer.getInteger("start.screens", 6); n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // peekNextStartedActivity leaves the intent queued, so the wait stops as soon as one
            // appears and getNextStartedActivity below still returns it.
            for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                // Each round advances 500 ms of looper time for delayed work and sleeps 100 ms of
                // real time for other threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            show(n, activity, out);
            // Null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(int n, Activity activity, File out) throws Exception {
        String name = activity.getClass().getName();
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        // Texts are read before the layout below, from the views as the activity left them.
        collect(root, texts);
        System.out.println("== " + name + "\n" + texts);

        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // A full-display measure and layout pass runs before drawing so every view has its bounds;
        // files are named like 3-ResultActivity.png.
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   (" + png.getPath() + ")");
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden subtrees
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each other text gets its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
