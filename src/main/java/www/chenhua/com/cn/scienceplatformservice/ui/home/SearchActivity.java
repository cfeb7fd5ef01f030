/*
 * Search entry screen: hot keywords fetched from the server (request 22) fill labelsView2, and
 * past searches, stored in preferences as one comma-joined string under "searchHistory", fill
 * labelsView1. A typed term, a hot keyword or a history label each opens SearchResultActivity with
 * the term as "labelText". Typed terms and hot keywords are saved to history by saveHistoryData;
 * history labels are not saved again.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.TagBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.search.SearchResultActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;

public class SearchActivity extends TitleBarActivity implements View.OnClickListener {
    private List<TagBean.DataBean> tagList = new ArrayList<>();
    private LabelsView labelsView1, labelsView2;
    private ArrayList<String> tag;
    /**
     * Filled once in onCreate by getData; saveHistoryData writes only to preferences, so
     * labelsView1 shows history as it stood when the screen was created.
     */
    private ArrayList<String> oldSearList = new ArrayList<>();
    private TextView back;
    private LinearLayout clearIv;
    private EditText searchEt;

    private String TAG = "SearchActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_top_search);
        // The shared title bar is hidden; the layout's own cancel button closes the screen.
        setTitleBarVisibility(View.GONE);
        sendTag();

        labelsView1 = (LabelsView) findViewById(R.id.labels1);
        labelsView2 = (LabelsView) findViewById(R.id.labels2);
        clearIv = (LinearLayout) findViewById(R.id.clearRecord);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also calls back on its key up, after the key down has searched.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                String searchText = searchEt.getText().toString().trim();
                // An empty or all-space entry only shows a toast, and returning false leaves the
                // action unconsumed.
                if (!searchText.equals("")) {
                    //存入历史记录列表
                    saveHistoryData(searchText);
                    //打开搜索结果Activity
                    Intent intent = new Intent();
                    intent.putExtra("labelText", searchText);
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                    return true;
                } else {
                    ToastUtil.show(mContext, "请输入搜索内容");
                }
                return false;
            }
        });

        TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        labelsView1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                Intent intent = new Intent();
                intent.putExtra("labelText", labelText);
                intent.setClass(SearchActivity.this, SearchResultActivity.class);
                startActivity(intent);
            }
        });

        labelsView2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                //存入历史记录列表
                saveHistoryData(labelText);
                //打开搜索结果Activity
                Intent intent = new Intent();
                intent.putExtra("labelText", labelText);
                intent.setClass(SearchActivity.this, SearchResultActivity.class);
                startActivity(intent);
            }
        });


        getData();
        // The history row is hidden when nothing is stored, so no empty label area shows.
        labelsView1.setLabels(oldSearList);
        if (oldSearList.size() == 0) {
            labelsView1.setVisibility(View.GONE);
        } else {
            labelsView1.setVisibility(View.VISIBLE);
        }

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory list, the stored string and the visible row together so
                // they cannot disagree.
                oldSearList.clear();
                SharedPreferenceUtil.setString("searchHistory", "");
                labelsView1.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Puts a new term at the front of stored history, capped at five. Example: stored "a,b," and
     * text "c" give "c,a,b,". A term already stored is left where it is and nothing is written.
     */
    private void saveHistoryData(String text) {
        ArrayList<String> history = new ArrayList<>();
        // String.split drops trailing empty strings, so the trailing comma each saved entry
        // carries adds no empty entry; an empty stored string still gives one empty element.
        String[] historys = SharedPreferenceUtil.getString("searchHistory").split(",");
        if (historys.length > 0) {
            Collections.addAll(history, historys);
        }
        if (!history.isEmpty()) {
            if (!history.contains(text)) {
                history.add(0, text);
                //去除记录列表其他子项
                if (history.size() > 5) {
                    // Removes from the end down to index 5, keeping indexes 0 to 4; six entries
                    // after the insert lose the oldest.
                    for (int i = (history.size() - 1); i > 4; i--) {
                        history.remove(i);
                    }
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    builder.append(history.get(i) + ",");
                }
                SharedPreferenceUtil.setString("searchHistory", builder.toString());
            }
        }
    }


    /**
     * Loads stored history into oldSearList; an empty or null string leaves the list as it was.
     */
    private void getData() {
        String string = SharedPreferenceUtil.getString("searchHistory");
        if (!TextUtils.isEmpty(string)) {
            ArrayList<String> list = new ArrayList<>();
            String[] split = string.split(",");
            for (String item : split) {
                list.add(item);
            }
            oldSearList.clear();
            oldSearList.addAll(list);
        }
    }

    private void sendTag() {
        Map<String, String> map = new HashMap<>();
        // The keyword request carries no parameters; its reply arrives in onSuccess as case 22.
        postEnqueue(22, "http://platform.example/m/index/1003", map);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        switch (requestCode) {
            case 22:
                Log.e("关键字列表信息", "-----》" + response.body());
                Gson gs = new Gson();
                TagBean tagBean = gs.fromJson(response.body(), new TagBean().getClass());
                if (tagBean != null) {
                    // A fresh keyword list is built for each reply and replaces the labels shown
                    // in labelsView2.
                    tag = new ArrayList<>();
                    tagList = tagBean.getData();
                    for (int i = 0; i < tagList.size(); i++) {
                        tag.add(tagList.get(i).getKeyword());
                    }
                    labelsView2.setLabels(tag);
                }
                break;
        }
    }


}
