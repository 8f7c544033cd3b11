/*
 * Finds the RecyclerView by id in the source view and assigns it to the activity's mRecyclerView;
 * unbind clears that field and throws if called a second time.
 */
package com.my.freight.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;

public class TextCarryActivity_ViewBinding implements Unbinder {
    private TextCarryActivity target;

    public TextCarryActivity_ViewBinding(TextCarryActivity target, View source) {
        this.target = target;
        // Throws if rcy_selectcar is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TextCarryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
