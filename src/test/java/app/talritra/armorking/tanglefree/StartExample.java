package app.talritra.armorking.tanglefree;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not part of `mvn test`: `mvn test -Dtest=StartExample [-Doption=NAME]` launches the
 * app as the launcher does, opens the named option and its edit panel, and writes a PNG of each
 * screen under target/ (a WebView draws blank here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity main = GameActivityTest.launch();
        snap(main, "list");
        String option = System.getProperty("option");
        if (option != null) {
            GameActivity game = GameActivityTest.open(main, option).get();
            snap(game, "player");
            if (game.editIcon.getVisibility() == View.VISIBLE) {
                game.editIcon.performClick();
                snap(game, "edit");
            }
        }
    }

    private static void snap(Activity activity, String name) throws IOException {
        shadowOf(getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name + ".png");
    }
}
