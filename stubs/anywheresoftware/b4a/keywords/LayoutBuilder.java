// Stands in for the B4A runtime's LayoutBuilder, which no registry serves: the members the layout scripts call, and a constructor that wraps a view.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    /** The size in dip of the standard layout variant that auto-scale compares the page with. */
    private static final double VARIANT_WIDTH = 320, VARIANT_HEIGHT = 480;
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper vw;

        public ViewWrapperAndAnchor(View view) {
            vw = new ViewWrapper(view);
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Auto-scale: multiplies each view's left, top, width and height, and a text view's text size, by
     * 1 + rate * ((page width + page height) / (variant width + variant height) - 1), the page in dip.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            View view = v.vw.getObject();
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            double page = (metrics.widthPixels + metrics.heightPixels) / metrics.density;
            double scale = 1 + scaleRate * (page / (VARIANT_WIDTH + VARIANT_HEIGHT) - 1);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            v.vw.setLeft((int) (lp.leftMargin * scale));
            v.vw.setTop((int) (lp.topMargin * scale));
            v.vw.setWidth((int) (lp.width * scale));
            v.vw.setHeight((int) (lp.height * scale));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * scale));
            }
        }
    }
}
