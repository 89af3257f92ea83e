/*
 * Loads a named layout resource into a Robolectric activity under the given resource qualifiers
 * and runs that layout's generated designer script on it. It builds a map from each of the app's
 * views to its lower-case resource name, then calls the script by reflection with the content size
 * and density. The main looper is idled twice: once before the script, so the content has been
 * measured, and once after, so the script's changes are laid out. load must run inside a
 * Robolectric test. print reads the layout and qualifiers from system properties and prints each
 * view's bounds.
 */
package RENBENIX.ir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the B4A runtime's part of loading a layout: sets an activity's content to it, maps the layout's
 * views by their lower-case names, runs the layout's script and lets a layout pass run.
 * mvn -q test -Dtest=LayoutExample -Dlayout=main2 -Dqualifiers=w360dp-h640dp-xxhdpi
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutExample {

    static LinkedHashMap<String, ViewWrapperAndAnchor> load(String layout, String qualifiers) throws Exception {
        // Set before the activity is built so that its resources and display metrics follow them;
        // for example, xxhdpi gives density 3.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is looked up by name at run time, so the name must match a file in
        // res/layout.
        activity.setContentView(activity.getResources().getIdentifier(layout, "layout", activity.getPackageName()));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Runs the pending layout pass so that content has a real width and height before they are
        // handed to the script.
        shadowOf(Looper.getMainLooper()).idle();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        collect(content, views);
        // The class name is built from the layout name, so each layout needs a generated LS_
        // class. The static method receives the map, the content width and height in pixels, and
        // the density.
        Class.forName("RENBENIX.ir.designerscripts.LS_" + layout)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, content.getWidth(), content.getHeight(),
                        activity.getResources().getDisplayMetrics().density);
        // Applies the requestLayout calls made by the script's ViewWrapper setters, so getLeft and
        // the other getters return the new places.
        shadowOf(Looper.getMainLooper()).idle();
        return views;
    }

    /** Adds the app's own views below parent, in layout order. */
    private static void collect(ViewGroup parent, Map<String, ViewWrapperAndAnchor> views) {
        // Walks the tree depth first, adding a parent before its children, which gives the map its
        // order.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int id = child.getId();
            // Skips views without an id and views whose id belongs to another package, such as the
            // platform's own frame views. If a lower-cased name repeats, the later view replaces
            // the value but keeps the first entry's place in the order.
            if (id != View.NO_ID && parent.getResources().getResourcePackageName(id).equals(parent.getContext().getPackageName())) {
                views.put(parent.getResources().getResourceEntryName(id).toLowerCase(Locale.ROOT), new ViewWrapperAndAnchor(child));
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, views);
            }
        }
    }

    @Test
    public void print() throws Exception {
        String layout = System.getProperty("layout", "main2");
        String qualifiers = System.getProperty("qualifiers", "w360dp-h640dp-xxhdpi");
        System.out.println(layout + " at " + qualifiers + ": name type left top width height [text size]");
        for (Map.Entry<String, ViewWrapperAndAnchor> e : load(layout, qualifiers).entrySet()) {
            View v = e.getValue().vw.getObject();
            // getTextSize is in pixels, not sp.
            String text = v instanceof TextView ? " " + ((TextView) v).getTextSize() : "";
            System.out.println(e.getKey() + " " + v.getClass().getSimpleName() + " " + v.getLeft() + " " + v.getTop()
                    + " " + v.getWidth() + " " + v.getHeight() + text);
        }
    }
}
