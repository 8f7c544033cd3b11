/*
 * Base class for the verification screens. It inflates a ViewPager, lets a subclass supply its
 * page fragments after super.onCreate, and routes activity results to the page on screen. It joins
 * ActivityStack on create and leaves it on destroy.
 */
package com.my.freight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.my.freight.R;

import app.util.ActivityStack;

/**
 * 认证的宿主：各步骤的页放在 ViewPager 里，拍照和相册的结果交给当前的页
 */
abstract class AttestationPagerActivity extends AppCompatActivity {

    ViewPager pager;
    /**
     * Set by setPages and null until then; onActivityResult indexes into it.
     */
    Fragment[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(R.layout.activity_attestation);
        pager = findViewById(R.id.vp_attestation);
    }

    /** 放入各步骤的页 */
    void setPages(Fragment... pages) {
        this.pages = pages;
        // The adapter reads the pages field on every call, so getItem returns the same instances
        // that the subclass built and wired up.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AttestationPagerActivity.this.pages[position];
            }

            @Override
            public int getCount() {
                return AttestationPagerActivity.this.pages.length;
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page gets the result, so a photo requested from a page must return
        // while that page is still current.
        pages[pager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
    }
}
