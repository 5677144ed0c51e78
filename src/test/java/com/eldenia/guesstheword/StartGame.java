package com.eldenia.guesstheword;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start: `mvn -B test -Dtest=StartGame` launches the game on a 720x1280 phone screen, waits
 * through loading to the main menu and writes its picture to target/main-menu.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartGame extends GameTestBase {

    @Test
    public void start() throws IOException {
        launch();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu: " + file.getAbsolutePath());
    }
}
