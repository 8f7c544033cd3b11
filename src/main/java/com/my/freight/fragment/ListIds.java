package com.my.freight.fragment;

import com.my.freight.R;

/**
 * 列表状态用的布局
 */
public class ListIds {
    /** 列表没有数据时显示的布局 */
    public static final int NO_DATA = R.layout.layout_no_data;
}
