package com.taldezo.app.sidebysidenotepad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.taldezo.app.sidebysidenotepad.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the app in Robolectric, its host here, as the launcher would: the activity that answers
 * MAIN/LAUNCHER in the manifest. It saves a picture of the window to target/main-screen.png and
 * prints what the two panes show. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> start = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png (" + window.getWidth() + "x" + window.getHeight() + ")");
        for (int pane = 1; pane <= 2; pane++) {
            TextView title = activity.findViewById(pane == 1 ? R.id.notepad1_title : R.id.notepad2_title);
            TextView text = activity.findViewById(pane == 1 ? R.id.notepad1_text : R.id.notepad2_text);
            System.out.println("Pane " + pane + " title: " + shown(title) + " | text: " + shown(text));
        }
    }

    private static String shown(TextView view) {
        return view.length() > 0 ? "\"" + view.getText() + "\"" : "(hint) " + view.getHint();
    }
}
