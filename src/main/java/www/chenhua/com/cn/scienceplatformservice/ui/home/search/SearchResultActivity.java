/*
 * Shows search results for the keyword passed in the "labelText" extra as four swipeable tabs,
 * each a fragment in a ViewPager linked to a TabLayout. The keyword is put into the searchContent
 * text view, and each page fragment reads it back through getData. For that to work, the fragments
 * are built before the adapter and the text is set before any page is created. Cancel and back
 * both open MainTabActivity and finish this screen, and the back key also pauses speech unless the
 * news item being spoken is one of the home news ids.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.utils.SpeechSynthesizerUtils;

public class SearchResultActivity extends TitleBarActivity implements BaseAppFragment.OnFragmentInteractionListener, View.OnClickListener {
    private TabLayout searchTabL;
    private ViewPager searchViewP;
    private String labelText;
    private TextView searchCancel;
    //获取搜索内容
    private TextView searchContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setTitleBarVisibility(View.GONE);
        // Fills the fragment list before initView installs the adapter that reads it.
        addListFragment();
        labelText = getIntent().getStringExtra("labelText");
        initView();
    }

    /**
     * Returns the trimmed text of the search field, which is the keyword every result page sends;
     * it works only after initView has assigned searchContent, which onCreate does before the
     * pager creates any page.
     */
    public String getData(){
        return searchContent.getText().toString().trim();
    }
    private List<Fragment> searchListFragment = new ArrayList<>();


    private String type;
    private String tga;
    private int pageNum = 1;
    private int pageSize;
    private void addListFragment() {
        searchListFragment.add(new SearchServiceFragment());
        searchListFragment.add(new SearchNoticeFragment());
        searchListFragment.add(new SearchMessageFragment());
        searchListFragment.add(new SearchUnscrambleFragment());


    }

    /**
     * Tab titles, in the same order as the fragments added in addListFragment, so title i labels
     * fragment i.
     */
    private String[] searchCotent = {"服务", "项目通知", "政策信息", "政策解读"};
    /**
     * Must match the four fragments and four titles; since getCount returns 4, positions run 0 to
     * 3 and the modulo leaves them unchanged.
     */
    private int COUNT_ITEM = 4;

    private void initView() {
        searchContent = (TextView) findViewById(R.id.commodityName);
        searchContent.setText(labelText);
        searchCancel = (TextView) findViewById(R.id.cancel);
        searchCancel.setOnClickListener(this);
        searchTabL = (TabLayout) findViewById(R.id.search_tabL);
        searchViewP = (ViewPager) findViewById(R.id.search_viewP);
        searchViewP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return searchListFragment.get(position % COUNT_ITEM);
            }

            @Override
            public int getCount() {
                return COUNT_ITEM;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return searchCotent[position % COUNT_ITEM];
            }
        });
        searchTabL.setupWithViewPager(searchViewP);
    }

    @Override
    public void onClick(Bundle savedInstanceState) {
    }

    @Override
    public void onSwitchPagerFragment(int page) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel goes to the main tab screen instead of only closing this one.
                startActivity(new Intent(mContext, MainTabActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(mContext, MainTabActivity.class));
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            // When the spoken news item, held as the app-wide news header id, is not among the
            // home news ids, speech is paused and the shared flags are cleared so lists show it as
            // stopped.
            if (!MyApplication.getInstance().getHomeNewsId().contains(MyApplication.getInstance().getNewsHeadrId())) {
                SpeechSynthesizerUtils.pauseSpeaking();
                SpeechSynthesizerUtils.is_player = false;
                MyApplication.getInstance().setNewsHeadrId("");
                MyApplication.getInstance().setSpeakStop(true);
                Log.e(TAG,"------------停止播放----------");
            }

        }
        // Returning the superclass result keeps the normal back handling, which ends in
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

}
