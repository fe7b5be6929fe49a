package com.fentetix.android.fentetix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentetix.android.fentetix.activity.FirstScreenTest;
import com.fentetix.android.fentetix.activity.LoginActivity;
import com.fentetix.android.fentetix.support.Screens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (run by ./start, not by the test suite): LoginActivity, created by its
 * Application as the manifest says, under Robolectric. Saves screenshots of the first screen and of
 * the login panel that the last guide page brings in, and prints the texts on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + file + " " + Screens.texts(root));
    }

    @Test
    public void start() throws Exception {
        show(Screens.launch(LoginActivity.class), "first-screen");
        show(FirstScreenTest.openLoginPanel(), "login-panel");
    }
}
