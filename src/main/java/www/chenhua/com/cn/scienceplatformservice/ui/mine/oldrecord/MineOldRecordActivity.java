/*
 * Hosts two tabbed history pages, a service fragment and a message fragment, in a ViewPager, with
 * a title-bar action that clears the page currently shown. The pager adapter records the primary
 * position in crrentItem. After confirmation in a dialog, the clear action calls deteleDate on the
 * fragment at that position. The fragment fields are replaced with whatever instances the pager
 * actually attaches, so clear calls reach the fragments on screen.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine.oldrecord;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

public class MineOldRecordActivity extends TitleBarActivity implements BaseAppFragment.OnFragmentInteractionListener {

    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * Tab titles by position: index 0 is the service page and 1 the message page, the same order
     * addFragmentList uses.
     */
    private String[] argsItemName = new String[]{"服务", "信息"};
    private List<Fragment> listFragment = new ArrayList<>();
    private ServiceFragment serviceFragment;
    private MessageFragment messageFragment;

    /**
     * Fixes the pager at two pages. The modulo in getItem and getPageTitle keeps every position
     * inside listFragment and argsItemName.
     */
    private int ITEM_COUNT = 2;
    /**
     * Set by setPrimaryItem. It starts at 0, which matches the pager's initial page.
     */
    private int crrentItem = 0;
    private int showPosition;
    private String TAG = "MineOldRecordActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldrecord);

        // Both fragments are created before addFragmentList and initView run, so the list and the
        // pager never see null entries.
        serviceFragment = new ServiceFragment();
        messageFragment = new MessageFragment();

        setTitleBarText("历史浏览记录");
        setTitleBarRight("清空");
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = new NormalDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Cancel and outside touches are disabled, so the dialog closes only through its
                // buttons. The first listener below belongs to "取消" and the second to "清空".
                dialog.content("你确定要清空数据").style(0).btnNum(2).btnText("取消", "清空").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                deteData();
                            }
                        });
            }
        });
        addFragmentList();
        initView();
    }

    /**
     * 删除数据
     */
    private void deteData() {
        Log.e(TAG, crrentItem + "--------------~~~");
        // Only 0 or 1 can occur, because getCount returns 2.
        if (crrentItem == 0) {
            serviceFragment.deteleDate();
        } else if (crrentItem == 1) {
            messageFragment.deteleDate();
        }
    }


    private void addFragmentList() {

        listFragment.add(serviceFragment);
        listFragment.add(messageFragment);

    }

    private void initView() {

        tableLayout = findViewById(R.id.old_record_tab);
        viewPager = findViewById(R.id.old_record_viewpager);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for that position, so
                // after a recreation the restored instances are kept instead of these.
                return listFragment.get(position % ITEM_COUNT);
            }

            @Override
            public int getCount() {
                return ITEM_COUNT;
            }

            // After a recreation the pager shows the fragments the manager restored, not the new
            // ones, so the fields follow what is shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof ServiceFragment) {
                    serviceFragment = (ServiceFragment) item;
                } else if (item instanceof MessageFragment) {
                    messageFragment = (MessageFragment) item;
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return argsItemName[position % ITEM_COUNT];
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                Log.e("当前选中的position", position + "----");
                // The pager calls setPrimaryItem repeatedly during layout and scrolling, so this
                // tracks the visible page without a page-change listener.
                crrentItem = position;

            }
        });

        // Tabs take their titles from the adapter's getPageTitle, which is why the adapter is set
        // first.
        tableLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(Bundle savedInstanceState) {

    }

    @Override
    public void onSwitchPagerFragment(int page) {

    }

    public interface DeteleDataOnListener{
        void deteleDataOnlistener(int position);
    }
}
