/*
 * Shows the logged-in user's contacts in a paged pull-to-refresh list and, in mode 1211, hands the
 * tapped contact back to the caller. onCreate reads the mode from the intent flags and the
 * preselected index from the "data" extra, then builds the adapter over the shared listData.
 * onResume and pull-to-refresh call sendReqused(true), which resets to page 1 and clears the list.
 * Load-more fetches the next page only while totalPage is larger than num. Responses with request
 * code 101 are appended to listData, and both the refresh and load-more indicators are then
 * stopped.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.ContactsAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.AddContactActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

public class ContactsActivity extends TitleBarActivity implements ContactsAdapter.OnItemSelectOnListener {
    private XRecyclerView recyclerView;
    private ContactsAdapter adapter;
    /**
     * Mode taken from the intent's flags. 1211 makes a tap return a contact, and 2222 only sets a
     * different title. Any other value leaves the title unset and makes taps do nothing.
     */
    private int flags;
    /**
     * Index read from the "data" extra, defaulting to 0, and passed to the adapter.
     */
    private int currentCheck;
    /**
     * 1-based number of the page most recently requested.
     */
    private int num = 1;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so an earlier
     * load-more only completes and shows the no-data toast.
     */
    private int totalPage;
    /**
     * Backing list shared by reference with the adapter. Refresh clears it and responses append to
     * it, so each change is followed by a notify.
     */
    private List<ContactsBean.DataBean.DataListBean> listData = new ArrayList<>();
    private String userId;
    private String TAG = "ContactsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flags = getIntent().getFlags();
        if (flags == 1211) {
            setTitleBarText("选择联系人");
        } else if (flags == 2222) {
            setTitleBarText("联系人管理");
        }
        currentCheck = getIntent().getIntExtra("data", 0);
        adapter = new ContactsAdapter(this, listData, this, flags, currentCheck);
        setContentView(R.layout.activity_contacts);
        initView();
        if (UserUtils.isLogin()) {
            // userId is needed by every page request. Without a login the user is sent to
            // LoginActivity and this screen closes.
            userId = SharedPreferenceUtil.getUserBean(1).getData().getId();
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after adding a contact, so the list
        // always reloads from page 1.
        sendReqused(true);
    }

    private void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.activity_contancts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.contacts_header, recyclerView, false);
        headerView.findViewById(R.id.contact_headerTv).setOnClickListener(new View.OnClickListener() {//添加联系人
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactsActivity.this, AddContactActivity.class));
            }
        });
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                sendReqused(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and num 3 no request is sent; the spinner stops and
                // the no-data toast appears.
                if (totalPage > num) {
                    sendReqused(false);
                } else {
                    recyclerView.loadMoreComplete();
                    Utils.noDataToast(mContext);
                }
            }
        });
    }

    private void sendReqused(boolean isRefresh) {
        // Refresh clears the list and redraws it before sending, so old rows vanish at once and
        // page 1 is appended when it arrives. Load-more advances num before the request is built.
        if (isRefresh) {
            num = 1;
            listData.clear();
            adapter.notifyDataSetChanged();
        } else {
            num++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("pageNum", num + "");
        map.put("pageSize", "10");
        // Request code 101 routes the reply to onSuccess below. The page size is fixed at 10.
        postEnqueue(101, "http://admin.platform.example/m/personal/1312", map);
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        if (requestCode == 101) {
            Log.e(TAG + "-----------选择联系人列表", response.body());
            Gson gson = new Gson();
            ContactsBean contactsBean = gson.fromJson(response.body(), new ContactsBean().getClass());
            if (contactsBean != null) {
                if (contactsBean.isSuccess()) {

                    List<ContactsBean.DataBean.DataListBean> dataList = contactsBean.getData().getDataList();
                    if (dataList != null) {
                        // Appending serves both cases: after a refresh the list was already
                        // emptied.
                        listData.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    totalPage = contactsBean.getData().getTotalPage();
                } else {
                    // A non-zero error code shows the server's message; otherwise a generic
                    // failure toast is shown.
                    if (contactsBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, contactsBean.getMessage());
                    } else {
                        ToastUtil.show(mContext, "获取数据失败");
                    }

                }
            }
            // The same handler serves refresh and load-more, so both indicators are stopped
            // whichever one started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Lets other code redraw the current rows without reloading them.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemSelectOnListener(View v, int position) {


        // Only in mode 1211: the contact (Serializable) goes under "changeContact" and its index
        // under "checkItem", returned with RESULT_OK before the screen closes. The size check
        // skips this when the list is empty.
        if (flags == 1211) {
            if (listData.size() > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("changeContact", listData.get(position));
                bundle.putInt("checkItem", position);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

    }

}
