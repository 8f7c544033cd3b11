/*
 * Static helpers that read trimmed text from TextViews, load a drawable with its bounds already
 * set, and inflate a tab's custom view from the item_tab layout.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.my.freight.R;

public class InputUtil {

    /** The view's text without surrounding blanks. */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean isEmpty(TextView view) {
        // A view that holds only spaces counts as empty, because getText trims first.
        return getText(view).isEmpty();
    }

    /** The drawable with its bounds set to its own size, ready for setCompoundDrawables. */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Compound drawables are drawn only within their bounds, so without this step the drawable
        // would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /** A tab's custom view: its title in tab_item_title. */
    public static View getTabView(Context context, int position, String[] titles) {
        // With a null root, the root layout parameters of item_tab are not applied. position must
        // index titles, or ArrayIndexOutOfBoundsException is thrown.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        ((TextView) view.findViewById(R.id.tab_item_title)).setText(titles[position]);
        return view;
    }
}
