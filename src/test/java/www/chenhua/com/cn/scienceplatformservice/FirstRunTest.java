/*
 * Drives the app's first start, a later start and a lost network through Host. Each test gets its
 * own Host, so backend data and the app's static state start fresh. The second test makes a second
 * Host inside one test.
 */
package www.chenhua.com.cn.scienceplatformservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import www.chenhua.com.cn.scienceplatformservice.common.ProtocolActivity;
import www.chenhua.com.cn.scienceplatformservice.common.Splash2Activity;
import www.chenhua.com.cn.scienceplatformservice.ui.GuidanceActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = new Host();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Splash, the guide once, the consent with its documents, then the home tab with the server's data. */
    @Test
    public void firstLaunchWalksToTheHomeTab() {
        host.launch();
        // waitMs moves the main looper's clock 2000 ms, so posts the launcher screen delayed run
        // and it moves on by itself.
        host.waitMs(2000);
        assertTrue(host.top() instanceof GuidanceActivity);
        host.tap("guide_start");
        assertTrue(host.top() instanceof Splash2Activity);
        host.tap("tv_agreement");
        assertTrue(host.top() instanceof ProtocolActivity);
        assertTrue(shadowOf((WebView) host.view("actiivty_deal")).getLastLoadedUrl().endsWith("/agreement.html"));
        // Back finishes the document screen, and Host resumes the consent screen under it, where
        // btn_go is.
        host.back();
        host.tap("btn_go");
        assertTrue(host.top() instanceof MainTabActivity);
        assertFalse(host.viewsWithText("关于进一步支持科技成果转化的若干措施").isEmpty());
    }

    /** Later launches skip the guide, and skip the consent once it is given. */
    @Test
    public void laterLaunchesGoStraightToTheTabsAfterConsent() {
        host.launch();
        host.waitMs(2000);
        host.tap("guide_start");
        host.tap("btn_go");
        // Both Hosts use the same Robolectric application within one test, so what the first
        // launch stored about guide and consent is still there for the second.
        host.close();
        // Goes through newHost because this test method declares no checked exception.
        host = newHost();
        host.launch();
        host.waitMs(2000);
        assertTrue(host.top() instanceof MainTabActivity);
    }

    /** Losing the network shows the error view and a toast. */
    @Test
    public void losingTheNetworkShowsTheErrorView() {
        host.open("MainTabActivity", new Intent());
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types report disconnected, so the app sees no connection whichever one it
        // checks.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast makes the app check connectivity again, and settle then delivers it on the
        // main looper.
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.network_error).getVisibility());
        assertTrue(host.newToasts().contains("请先设置您的网络"));
    }

    /**
     * Wraps the IOException the Host constructor can throw in an unchecked one.
     */
    private static Host newHost() {
        try {
            return new Host();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
