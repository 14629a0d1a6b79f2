/*
 * Starts the app from its manifest under Robolectric's native graphics and checks that FanLink
 * hands out its API, database, Picasso, thread supplier and YouTube checker. It then opens the
 * manifest's launcher activity. Its visible text is printed and its window is saved as a PNG under
 * target/screenshots.
 */
package com.galsavia.fanlink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galsavia.fanlink.ui.activities.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start (README): with the backend stand-in running on this machine, FanLink starts from the manifest, the
 * manifest's launcher activity opens, what the screen shows is printed and a screenshot is written under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void start() throws Exception {
        FanLink app = FanLink.get();
        assertNotNull(FanLink.getAPI());
        assertNotNull(FanLink.getDatabase());
        assertNotNull(FanLink.getPicasso());
        assertNotNull(FanLink.getThreadSupplier());
        assertNotNull(app.getYouTubeChecker());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is resolved by the package manager, so this checks the manifest's
        // launcher entry.
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<LandingActivity> controller =
                     Robolectric.buildActivity(LandingActivity.class, launch).setup()) {
            // An always-true condition idles the main looper once and returns.
            waitFor(() -> true);
            View root = controller.get().getWindow().getDecorView();
            String screen = textOf(root);
            System.out.println("== The screen shows ==\n" + screen);
            assertTrue(screen.length() > 0);

            // The decor view must already be laid out, because createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes draw produce real pixels in the bitmap.
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // The directory is made relative to the working directory.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== Screenshot: " + out.getAbsolutePath());
        }
    }
}
