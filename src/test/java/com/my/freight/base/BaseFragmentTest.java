/*
 * Checks the hook order that BaseFragment promises by hosting two recording Page fragments in a
 * ViewPager inside a Robolectric activity. Each hook appends its name to the page's calls list.
 * The test compares those lists to find out which hooks ran and in what order. Both pages are
 * expected to run the creation hooks. loadData is expected to run only for the page being shown,
 * and for the second page only once the pager switches to it. Only the page with subscribes set
 * should receive the posted EventMessage, and destroying the host must leave that page
 * unregistered from the default EventBus.
 */
package com.my.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.my.freight.R;

import common.EventMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Records every BaseFragment hook it receives, in call order. It is public static with the
     * implicit no-arg constructor, which the fragment manager needs to recreate fragments.
     * subscribes sets what isEventBusEnabled reports, so one instance can be opted in to the bus
     * while another is not.
     */
    public static class Page extends BaseFragment {
        final List<String> calls = new ArrayList<>();
        boolean subscribes;

        @Override
        protected int getLayoutId() {
            // Any real layout will do here, because none of the hooks below touch views.
            return R.layout.layout_no_data;
        }

        @Override
        protected void initDialogs() {
            calls.add("initDialogs");
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected boolean isEventBusEnabled() {
            return subscribes;
        }

        /**
         * This is reached only if BaseFragment registered this page on the default bus, which the
         * test expects only while subscribes is true.
         */
        @Subscribe
        public void on(EventMessage message) {
            calls.add("event " + message.getCode());
        }
    }

    @Test
    public void hooksRunInOrderAndLoadDataWhenThePageIsShownAndOnlyOptedInPagesHearEvents() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs a real
        // id. generateViewId supplies one that is unique in the process.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // The pages are built outside the adapter so the test keeps references and can read their
        // calls lists afterwards.
        final Page first = new Page(), second = new Page();
        first.subscribes = true;
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? first : second;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Runs the queued fragment transactions. This creates the current page and its default
        // off-screen neighbour before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> created = Arrays.asList("initDialogs", "initViews", "initView", "initData", "initListener");
        // The second page is created but not shown, so its list stops after initListener. The
        // first page is visible, so loadData follows its five creation hooks.
        assertEquals(created, second.calls);
        assertEquals(created, first.calls.subList(0, 5));
        assertEquals(Arrays.asList("loadData"), first.calls.subList(5, first.calls.size()));

        // The event is posted before the page change. The second page must not hear it, which is
        // why its list must end at exactly 6 entries: five creation hooks plus loadData.
        EventBus.getDefault().post(new EventMessage(2009));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("event 2009", first.calls.get(first.calls.size() - 1));
        assertEquals("loadData", second.calls.get(second.calls.size() - 1));
        assertEquals(6, second.calls.size());

        // The default EventBus is static and outlives the activity. If the fragment stayed
        // registered, the bus would keep it reachable and later tests could still deliver events
        // to it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(first));
    }
}
