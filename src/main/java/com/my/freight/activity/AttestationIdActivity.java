/*
 * Runs identity verification as two pages on AttestationPagerActivity. The first page asks the
 * activity, as its ScrollFragmentListener, to turn to another page.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.my.freight.fragment.attestation.JiaShiAttestationFragment;
import com.my.freight.fragment.attestation.ShenFenAttestationFragment;
import com.my.freight.listener.ScrollFragmentListener;

/**
 * 身份认证：身份证，然后驾驶证
 */
public class AttestationIdActivity extends AttestationPagerActivity implements ScrollFragmentListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AttestationIdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份认证");
        // Only the first page gets the listener, so the second page cannot turn the pager.
        ShenFenAttestationFragment shenFen = new ShenFenAttestationFragment();
        shenFen.setOnScrollFragmentListener(this);
        setPages(shenFen, new JiaShiAttestationFragment());
    }

    @Override
    public void onScroll(int page) {
        // page is passed unchecked; ViewPager clamps an out-of-range index to the first or last
        // page.
        pager.setCurrentItem(page);
    }
}
