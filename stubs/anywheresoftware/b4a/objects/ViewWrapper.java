// Stands in for the B4A runtime's ViewWrapper, which no registry serves: the members the layout scripts call, and the wrapped view.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

/** Wraps one Android view and sets its place in its parent, in pixels, through its margin layout params. */
public class ViewWrapper {
    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public View getObject() {
        return view;
    }

    public void setLeft(int left) {
        params().leftMargin = left;
        view.requestLayout();
    }

    public void setTop(int top) {
        params().topMargin = top;
        view.requestLayout();
    }

    public void setWidth(int width) {
        params().width = width;
        view.requestLayout();
    }

    public void setHeight(int height) {
        params().height = height;
        view.requestLayout();
    }

    private ViewGroup.MarginLayoutParams params() {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }
}
