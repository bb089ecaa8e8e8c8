/*
 * Stand-in for the display-cutout helper library the app was built with (its obfuscated class
 * g.l.a.a, not served by any registry): the cutout report and the callback that receives it.
 */
package g.l.a;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class a {

    /** What the window's display cutout is: a = there is one, b = its bounding rects. */
    public static class b {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    /** Receives the cutout report once the window is attached. */
    public interface c {
        void a(b info);
    }
}
