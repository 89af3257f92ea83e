/*
 * Each test loads one layout through LayoutExample.load, which runs its script and layout pass. It
 * then asserts, in pixels, where named views stand inside their parents. All tests but the last
 * use SQUARE; the last uses a phone-sized xxhdpi screen.
 */
package RENBENIX.ir;

import static org.junit.Assert.assertEquals;

import android.view.View;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import java.util.LinkedHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each layout loaded as the B4A runtime loads it, at screens where the scripts' comments give numbers. */
@RunWith(RobolectricTestRunner.class)
public class LayoutScriptsTest {
    /**
     * mdpi has density 1, so the 1000 dp square is also 1000 pixels and the expected numbers read
     * directly as dip.
     */
    private static final String SQUARE = "w1000dp-h1000dp-mdpi";
    /**
     * Set by each test before view or assertBounds is called.
     */
    private LinkedHashMap<String, ViewWrapperAndAnchor> views;

    private View view(String name) {
        // Names must be the lower-case keys built by collect. A missing name makes get return null
        // and throws a NullPointerException.
        return views.get(name).vw.getObject();
    }

    /** Asserts where the view stands in its parent after the layout pass: left, top, right, bottom. */
    private void assertBounds(String name, int left, int top, int right, int bottom) {
        View v = view(name);
        // Comparing one joined string makes a failure show all four edges at once.
        assertEquals(name, left + " " + top + " " + right + " " + bottom,
                v.getLeft() + " " + v.getTop() + " " + v.getRight() + " " + v.getBottom());
    }

    @Test
    public void main1PlacesTheListInTheMiddle() throws Exception {
        views = LayoutExample.load("main1", SQUARE);
        // On the 1000 px square this gives a list 800 px wide and 650 px tall, with 100 px on each
        // side.
        assertBounds("listview1", 100, 150, 900, 800);
    }

    @Test
    public void main2PlacesTheRowsInsidePanel1() throws Exception {
        views = LayoutExample.load("main2", SQUARE);
        assertBounds("label2", 50, 20, 950, 110);
        assertBounds("panel1", 10, 120, 990, 920);
        // Checks the nesting, because e1's 50,50 is measured from panel1's corner and not from the
        // screen's.
        assertEquals(view("panel1"), view("e1").getParent());
        assertBounds("e1", 50, 50, 500, 120);
        assertBounds("l7", 550, 650, 950, 750);
        assertBounds("button2", 150, 925, 850, 990);
    }

    @Test
    public void mohasebeh1PutsTheButtonBelowTheScrollView() throws Exception {
        views = LayoutExample.load("mohasebeh1", SQUARE);
        assertBounds("scrollview1", 0, 0, 1000, 900);
        assertBounds("button1", 300, 900, 700, 990);
    }

    @Test
    public void mohasebeh2PlacesTwoColumnsInsideTheTallPanel() throws Exception {
        views = LayoutExample.load("mohasebeh2", SQUARE);
        // A bottom of 1300 lies past the 1000 px screen, and the assertion expects it unclipped.
        // The children below are placed relative to the panel.
        assertBounds("panel1", 50, 50, 950, 1300);
        assertBounds("aa", 50, 0, 300, 100);
        assertBounds("l7", 300, 0, 800, 100);
        assertBounds("k", 50, 1000, 300, 1100);
        assertBounds("l", 50, 1100, 300, 1200);
        assertBounds("l18", 300, 1100, 800, 1200);
    }

    @Test
    public void helpKeepsAOnePercentMargin() throws Exception {
        views = LayoutExample.load("help", SQUARE);
        assertBounds("scrollview1", 10, 10, 990, 990);
    }

    @Test
    public void adressCentresTheFirstImage() throws Exception {
        // This screen is 360x640 dp at density 3, so 1080x1920 pixels, and the expected bounds are
        // in those pixels.
        views = LayoutExample.load("adress", "w360dp-h640dp-xxhdpi");
        assertBounds("imageview1", 453, 960, 625, 1152);
    }
}
