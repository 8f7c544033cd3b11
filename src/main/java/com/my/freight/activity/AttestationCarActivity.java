/*
 * Runs the two-page car verification on top of AttestationPagerActivity. The first page reports a
 * changed plate or a car bound from the platform, and the activity passes it on to the second page
 * and turns the pager. When carJson holds an existing car, both pages receive it before their
 * views exist, and the second page receives it again whenever its view is created.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.my.freight.fragment.attestation.XingShiZhengAttestationFragment;
import com.my.freight.fragment.attestation.YunShuAttestationFragment;
import com.my.freight.listener.VehicleActionListener;

import common.JsonMap;
import http.callback.JsonUtil;

/**
 * 车辆认证：行驶证，然后道路运输证。carJson 是已有车辆的数据，没有时为 ""
 */
public class AttestationCarActivity extends AttestationPagerActivity implements VehicleActionListener {

    /**
     * Kept as a field because scrollToNext, onCarBound and the lifecycle callback all pass data to
     * this same instance.
     */
    YunShuAttestationFragment yunShu;

    public static void start(Activity activity, String carJson) {
        Intent intent = new Intent(activity, AttestationCarActivity.class);
        intent.putExtra("carJson", carJson);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("车辆认证");
        XingShiZhengAttestationFragment xingShiZheng = new XingShiZhengAttestationFragment();
        xingShiZheng.setVehicleActionListener(this);
        yunShu = new YunShuAttestationFragment();
        String carJson = getIntent().getStringExtra("carJson");
        // Both null and "" skip prefilling, so calling start with "" opens empty pages.
        if (!TextUtils.isEmpty(carJson)) {
            final JsonMap<String, Object> car = JsonUtil.fromJson(carJson, new TypeToken<JsonMap<String, Object>>() {
            }.getType());
            // 两页在建立视图之前拿到车辆（成功提示按有无车辆选），道路运输证页在视图建立后显示
            xingShiZheng.onCarInfoLoaded(car, false);
            yunShu.onCarInfoLoaded(car, true);
            // Not recursive, so only fragments in this activity's own manager are seen. The
            // callback stays registered for the life of the activity, so a recreated view of
            // yunShu is filled again.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == yunShu) {
                        yunShu.onCarInfoLoaded(car, false);
                    }
                }
            }, false);
        }
        // Runs after super.onCreate, which has already found the pager that setPages needs.
        setPages(xingShiZheng, yunShu);
    }

    @Override
    public void scrollToNext(int page, String carCode, String carLength) {
        // The plate reaches the second page before the pager moves, so it is already in place when
        // that page shows.
        yunShu.onCarPlateChanged(carCode, carLength);
        pager.setCurrentItem(page);
    }

    /** 绑定了平台上已有的车辆：在道路运输证页显示这辆车 */
    @Override
    public void onCarBound(JsonMap<String, Object> car) {
        yunShu.onCarInfoLoaded(car, false);
        pager.setCurrentItem(1);
    }
}
