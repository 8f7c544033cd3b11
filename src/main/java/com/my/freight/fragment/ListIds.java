package com.my.freight.fragment;

import com.my.freight.R;

/**
 * The views a list shows in its states.
 */
class ListIds {

    /** The empty view of a list with nothing to show. */
    static final int N0_data = R.layout.view_no_data;
}
