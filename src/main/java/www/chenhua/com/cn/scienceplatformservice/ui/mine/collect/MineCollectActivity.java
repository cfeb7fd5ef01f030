/*
 * Hosts the collection screen as two tabs in a ViewPager, with services first and news items
 * second. onCreate sets the title and layout, fills fragmentList, and then initView attaches an
 * adapter that serves those fragments and the tab titles from args. setupWithViewPager lets the
 * TabLayout take its tabs and titles from that adapter.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.collect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;

public class MineCollectActivity extends TitleBarActivity implements BaseAppFragment.OnFragmentInteractionListener {

    private TabLayout tabLayout;
    private ViewPager collectViewP;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles in pager order. Index 0 belongs to ServiceFragment and index 1 to
     * MessageFragment.
     */
    private String args[] = {"服务", "信息"};

    /**
     * Used as the page count and as the modulus in getItem and getPageTitle, so it must equal the
     * sizes of fragmentList and args.
     */
    private int COUNT_ITEM = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("我的收藏");
        setContentView(R.layout.activity_collect);
        // This must come before initView, because the adapter's getItem reads fragmentList.
        addListFragment();
        initView();
    }

    private void addListFragment() {
        fragmentList.add(new ServiceFragment());
        fragmentList.add(new MessageFragment());
    }


    @Override
    public void onClick(Bundle savedInstanceState) {

    }


    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.collect_tabL);
        collectViewP = (ViewPager) findViewById(R.id.mine_collect_viewPager);

        collectViewP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Since getCount is 2, the position is already 0 or 1 here, and the modulus leaves
                // it unchanged.
                return fragmentList.get(position % COUNT_ITEM);
            }

            @Override
            public int getCount() {
                return COUNT_ITEM;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return args[position % COUNT_ITEM];
            }

        });
        tabLayout.setupWithViewPager(collectViewP);
    }

    @Override
    public void onSwitchPagerFragment(int page) {

    }


}
