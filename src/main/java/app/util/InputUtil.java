package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.my.freight.R;

/**
 * Reading input fields, and small view helpers.
 */
public class InputUtil {

    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * True when the field holds no text; the field's hint is then shown as a toast, so callers
     * can simply return.
     */
    public static boolean isEmpty(TextView view) {
        if (!TextUtils.isEmpty(getText(view))) {
            return false;
        }
        if (!TextUtils.isEmpty(view.getHint())) {
            Toast.makeText(view.getContext(), view.getHint(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * The drawable with its bounds set to its own size, ready for setCompoundDrawables.
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * A tab's custom view: its title in tab_item_title.
     */
    public static View getTabView(Context context, int position, String[] titles) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        ((TextView) view.findViewById(R.id.tab_item_title)).setText(titles[position]);
        return view;
    }
}
