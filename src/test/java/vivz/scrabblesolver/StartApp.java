/*
 * Draws the decor view of a started Intro onto a bitmap of the same size and writes it out as a
 * PNG.
 */
package vivz.scrabblesolver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as the device does, with Robolectric as the host: launches Intro, lets the
 * dictionary load and saves the screen to target/screen.png. Not a test (it asserts nothing); run
 * it with mvn test -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws IOException {
        View screen = startIntro().get().getWindow().getDecorView();
        // NATIVE graphics mode is what makes the Canvas draw real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target is
        // missing; PNG is lossless, so the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
