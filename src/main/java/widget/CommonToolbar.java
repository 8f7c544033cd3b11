/*
 * Shows the back-arrow drawable as the navigation icon and finishes the hosting Activity when it
 * is tapped.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.my.freight.R;

/**
 * The screen's title bar; its back arrow closes the screen.
 */
public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is not always an Activity (for example, a wrapped theme
                // context); in that case the tap does nothing instead of failing on the cast.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
