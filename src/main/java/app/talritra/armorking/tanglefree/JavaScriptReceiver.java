package app.talritra.armorking.tanglefree;

import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The bridge that GameActivity registers as "JSReceiver" for Welcome.html. */
public class JavaScriptReceiver {

    private final GameActivity activity;

    public JavaScriptReceiver(GameActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getOption() {
        return GameActivity.selectedOption;
    }

    /** The option's stored color, or "Original" for the page's own. */
    @JavascriptInterface
    public String getColor() {
        return activity.optionsColorSettingPref.getString(GameActivity.selectedOption, "Original");
    }

    /** The resource entry name of the option's stored image, or "" for none. */
    @JavascriptInterface
    public String getImage() {
        return activity.optionsImageSettingPref.getString(GameActivity.selectedOption, "");
    }

    @JavascriptInterface
    public int getDensity() {
        return GameActivity.screenDensity;
    }

    /** Writes a picture that the page hands back as a base64 data URL to Downloads as a PNG. */
    @JavascriptInterface
    public void saveImage(String dataUrl) {
        byte[] png = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(folder, GameActivity.selectedOption + ".png");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
            toast(file.getPath());
        } catch (IOException e) {
            toast(e.getMessage());
        }
    }

    private void toast(String message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
    }

    /**
     * The javascript: URL that has the page read a blob: URL and hand it to saveImage as base64;
     * for any other URL it does nothing.
     */
    public static String getBase64StringFromBlobUrl(String url) {
        if (!url.startsWith("blob:")) {
            return "javascript:void 0";
        }
        return "javascript:void fetch('" + url + "').then(r => r.blob()).then(b => {"
                + "const reader = new FileReader();"
                + "reader.onloadend = () => JSReceiver.saveImage(reader.result);"
                + "reader.readAsDataURL(b);})";
    }
}
