/*
 * Hosts three tabbed record lists, with a TabLayout linked to a ViewPager. A FragmentPagerAdapter
 * serves fragments from listFragment and titles from title. onCreate must fill listFragment before
 * initView sets the adapter, because getItem reads it by index. The title order matches the
 * fragments, so the second tab shows EndFragment (status "2") and the third shows CourseFragment
 * (status "1").
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.Recommend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;

public class MineRecommendActivity extends TitleBarActivity implements BaseAppFragment.OnFragmentInteractionListener, View.OnClickListener {
    private String[] title = {"全部", "已成交", "洽谈中"};
    private List<Fragment> listFragment = new ArrayList<>();
    private TabLayout recommendTablayout;
    private ViewPager recommendViewPager;
    /**
     * Has to match the lengths of title and listFragment; getCount returns it.
     */
    private int TITLE_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.activity_recommend);
        addListFragment();
        initView();
    }

    private void addListFragment() {
        listFragment.add(new AllFragment());
        listFragment.add(new EndFragment());
        listFragment.add(new CourseFragment());
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.recommend_right).setOnClickListener(this);

        recommendTablayout = (TabLayout) findViewById(R.id.recommend_tablayout);
        recommendViewPager = (ViewPager) findViewById(R.id.recommend_viewpager);
        recommendViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position only runs from 0 to 2, so the modulo leaves it unchanged. The same
                // fragment instance is handed out for each position.
                return listFragment.get(position % TITLE_COUNT);
            }

            @Override
            public int getCount() {
                return TITLE_COUNT;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position % TITLE_COUNT];
            }
        });
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the page
        // in step.
        recommendTablayout.setupWithViewPager(recommendViewPager);

    }


    /**
     * Required by OnFragmentInteractionListener; both callbacks are left empty.
     */
    @Override
    public void onSwitchPagerFragment(int page) {

    }

    @Override
    public void onClick(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {

        // Only the back control is acted on here. Other clicks do nothing.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
