package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.servers.ApiServer;
import stubs.servers.SoundsServer;

/**
 * Starts the app with Robolectric as its host: the launcher activity as Android starts it, with the
 * stand-ins pointed at this machine, then the main looper until the splash hands over, and a
 * picture of the screen in target/screen.png. It asserts nothing; JUnit is only Robolectric's way
 * in.
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @Test
        public void run() throws Exception {
            try {
                AppHost.prepare();
                MainActivity main = AppHost.start(null);
                AppHost.idle(1500);
                View screen = main.getWindow().getDecorView();
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                File file = new File("target/screen.png");
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("The app is running: its screen is in " + file.getAbsolutePath());
            } finally {
                ApiServer.stop();
                SoundsServer.stop();
            }
        }
    }
}
