/*
 * Runs the pay fragments inside a Robolectric activity and swaps their callbacks for recorders.
 * Every code passed to the pay callback lands in codes, and every result query is logged in
 * queries and answered from a fixed list. host must run before onPay, because it first adds the
 * fragment with commitNow and only then overwrites payCallback and resultQuery. The wallet test
 * waits for the started page and then cycles pause and resume until a code arrives. The alipay
 * test calls queryResult directly and idles the main looper so that delayed work runs.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebPayFragmentTest {
    /**
     * Codes kept in arrival order; comparing the whole list checks both the value and that exactly
     * one callback happened.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> queries = new ArrayList<>();

    private ActivityController<Activity> host(BaseFragment fragment, final String... answers) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();
        fragment.payCallback = codes::add;
        // The n-th query gets answers[n-1], and any query past the end of the list gets null.
        fragment.resultQuery = payType -> {
            queries.add(payType);
            return queries.size() <= answers.length ? answers[queries.size() - 1] : null;
        };
        return controller;
    }

    @Test
    public void walletPageOpensTheOrderThenQueriesAndCallsBackOnce() throws Exception {
        HyQQWapFragment fragment = new HyQQWapFragment();
        // The first query is answered null and the second with the marker string, so the pay needs
        // two queries before it finishes.
        ActivityController<Activity> controller = host(fragment, null, "StringDecoder#82");

        fragment.onPay("qq", "https://pay.localhost/order/1", "");
        Intent opened = null;
        // Polls up to 100 times at 20 ms, about two seconds in all, since the page may be started
        // after onPay has returned.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            opened = shadowOf(controller.get()).getNextStartedActivity();
        }
        // back from the page: the resumed fragment lets the pay go on to the query
        for (int i = 0; i < 100 && codes.isEmpty(); i++) {
            Thread.sleep(20);
            // Each pass pauses and resumes the activity, then advances the main looper by five
            // seconds so that work queued by the resume can run.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        assertEquals("https://pay.localhost/order/1", opened.getDataString());
        assertEquals("StringDecoder#170", opened.getAction());
        assertEquals(List.of(181), codes);
        assertEquals(List.of("qq", "qq"), queries);
        // A later error code is ignored and codes keeps its single value, so the pay callback
        // fires at most once.
        fragment.callbackErrorcode(ErrorCode.PAY_FAILURE);
        assertEquals(List.of(181), codes);
    }

    @Test
    public void alipayAnswersOnlyItsSuccessCodeAndStopsAtTheHiddenWalletClass() throws Exception {
        HyAlipayFragment fragment = new HyAlipayFragment();
        // The first query is answered "other" and the second with alipay's marker; onPay alone
        // produces no code.
        host(fragment, "other", "StringDecoder#114");

        fragment.onPay("alipay", "order", "");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codes.isEmpty());

        // codes stays empty until a query is answered with the success marker, which happens only
        // in the second round; idling four seconds lets each round's 4000 ms work run.
        fragment.queryResult("alipay", 4000L, 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(codes.isEmpty());
        fragment.queryResult("alipay", 4000L, 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(169), codes);
    }
}
