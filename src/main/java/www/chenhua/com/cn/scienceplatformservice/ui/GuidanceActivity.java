/*
 * Shows three swipeable guide pages built in code, one coloured TextView per page. On the start
 * button it reads a saved flag to choose the next screen, then closes itself. The adapter creates
 * and removes page views as the ViewPager asks, and its index range comes from PAGES.
 */
package www.chenhua.com.cn.scienceplatformservice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.BaseActivity;
import www.chenhua.com.cn.scienceplatformservice.common.Splash2Activity;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;

/**
 * The guide shown on the first launch; it ends in the consent screen until the user has agreed,
 * then in the main tabs.
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] PAGES = {"科技资讯 随时掌握", "政策解读 一听就懂", "科技服务 一站办理"};
    /**
     * Paired with PAGES by index: instantiateItem reads COLORS[position] for every position below
     * PAGES.length, so COLORS needs at least as many entries or a swipe throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {0xFFD32F2F, 0xFF1976D2, 0xFF388E3C};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(PAGES[position]);
                // setTextSize(float) takes scaled pixels, so 24 follows the user's font size
                // setting.
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing flag reads false, so a fresh install goes to Splash2Activity; once the flag is
        // true, the guide leads straight to MainTabActivity.
        boolean isaccess = (boolean) SPUtils.get(this, "is_access", false);
        startActivity(new Intent(this, isaccess ? MainTabActivity.class : Splash2Activity.class));
        // finish() removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
