/*
 * Binds a list of contact entries into RecyclerView rows and handles each row's actions. Editing
 * opens AddContactActivity for a result through the owning ContactsActivity. Deleting a contact,
 * or making it the default, posts to the server; on success the code changes the shared list and
 * asks the activity to refresh. The list passed in is held by reference, so removals and isDefault
 * changes made here are visible to the caller. Both network calls wrap their fields as one JSON
 * string under a single data form parameter, show the shared progress dialog on start and dismiss
 * it on finish or error.
 */
package www.chenhua.com.cn.scienceplatformservice.adapter.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsDeleteBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.DefaultBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.AddContactActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.ContactsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.NormalDialog;
import www.chenhua.com.cn.scienceplatformservice.view.dialog.listener.OnBtnClickL;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsHolder> {
    private static final String TAG = "ContactsAdapter";
    private List<ContactsBean.DataBean.DataListBean> mList;
    private ContactsActivity act;
    /**
     * Holds the id of the contact chosen for deletion. The confirm button sets it just before
     * deteleContacts reads it, so those two steps must stay in that order.
     */
    private String id;
    /**
     * Replaced on every onCreateViewHolder call, so all rows share whichever instance was created
     * last.
     */
    private NormalDialog deleteDialog;
    private CustomProgressDialog dialog;
    private OnItemSelectOnListener listener;
    /**
     * Picks the row layout in onBindViewHolder. 1211 and 2222 each show a different set of views;
     * any other value leaves the visibilities as inflated or as a recycled holder last had them.
     */
    private int types;
    /**
     * Position whose selectedRb is checked. Nothing in this class changes it after construction.
     */
    private int currentItem;
    /**
     * mList may be null; getItemCount then reports no rows.
     */
    public ContactsAdapter(ContactsActivity act, List<ContactsBean.DataBean.DataListBean> mList, ContactsAdapter.OnItemSelectOnListener listener, int type,int currentItem) {
        this.act = act;
        this.mList = mList;
        this.listener = listener;
        this.types = type;
        this.currentItem=currentItem;
    }

    /**
     * Called when a row's main layout is tapped, with the tapped view and the position captured at
     * bind time.
     */
    public interface OnItemSelectOnListener {
        void OnItemSelectOnListener(View view, int position);
    }


    @Override
    public ContactsAdapter.ContactsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both dialogs need a Context, which the adapter first gets from the parent here rather
        // than in the constructor.
        dialog = new CustomProgressDialog(parent.getContext());
        deleteDialog = new NormalDialog(parent.getContext());
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holer_contacts, parent, false);

        return new ContactsHolder(inflate);
    }



    private boolean isCheckL = false;

    @Override
    public void onBindViewHolder(ContactsHolder holder, final int position) {
        holder.contactsName.setText("联系人:" + mList.get(position).getLinkman());
        holder.contactsPhone.setText(Utils.settingphone(mList.get(position).getMobile()));
        // Address and company name are joined with no separator between them.
        holder.contactDizhi.setText(mList.get(position).getAddress()+mList.get(position).getCompanyName());

        int isDefault = mList.get(position).getIsDefault();
        // Any non-zero isDefault checks the button. The state is set on every bind so that a
        // recycled row does not keep an old check.
        holder.isCheck.setChecked(isDefault != 0);//1：是，0：否
        // A tap always asks for this contact to become the default. The list flags change only
        // after the server reports success.
        holder.isCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultAddress(position);//设置默认地址
            }
        });
        // Sends the row's contact as the Serializable extra "contacts" with request code 2, so the
        // result comes back to act's onActivityResult.
        holder.changeDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("contacts", mList.get(position));
                intent.putExtras(bundle);
                intent.setClass(act, AddContactActivity.class);
                act.startActivityForResult(intent, 2);//2：修改联系人
            }
        });

        // Same edit action as changeDizhi, reachable from the image that layout 1211 shows.
        holder.shoppingIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("contacts", mList.get(position));
                intent.putExtras(bundle);
                intent.setClass(act, AddContactActivity.class);
                act.startActivityForResult(intent, 2);//2：修改联系人

            }
        });
        holder.deteleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back and outside touches cannot close the dialog, so the user must pick one of
                // the two buttons.
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.setCancelable(false);
                deleteDialog.content("确定要删除该联系人?")
                        .style(0)
                        .btnNum(2)
                        .btnText("取消", "确定").show();
                // Listeners follow the button order: the first (取消) only closes the dialog, the
                // second (确定) deletes.
                deleteDialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                deleteDialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                deleteDialog.dismiss();
                                // Stores the id in the field that deteleContacts reads; the
                                // position is passed separately so the row can be removed on
                                // success.
                                id = "" + mList.get(position).getId() + "";
                                deteleContacts(position);
                            }
                        }
                );
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position comes from bind time, so it is only correct until the list changes
                // and the rows are bound again.
                listener.OnItemSelectOnListener(v, position);//传入下标
            }
        });
        //利用单选按钮选中下标
        if (currentItem==position){
            // Checked only when the position equals currentItem. It is set in both branches
            // because holders are recycled.
            holder.selectedRb.setChecked(true);
        }else{
            holder.selectedRb.setChecked(false);
        }


        //界面复用
        if (types==1211){
            // Layout 1211 shows the selection button and the edit image with its divider, and
            // hides line1, checkLL and line3.
            holder.line1.setVisibility(View.GONE);
            holder.checkLL.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
            holder.selectedRb.setVisibility(View.VISIBLE);
            holder.shoppingIV.setVisibility(View.VISIBLE);
            holder.typeLine.setVisibility(View.VISIBLE);
        }else if (types==2222){
            // Layout 2222 is the inverse of 1211.
            holder.shoppingIV.setVisibility(View.GONE);
            holder.typeLine.setVisibility(View.GONE);
            holder.selectedRb.setVisibility(View.GONE);
            holder.line1.setVisibility(View.VISIBLE);
            holder.checkLL.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a delete for the contact whose id is in the id field, together with the current user's
     * id. position is the list index removed on success. The request is tagged with act, so it can
     * be cancelled by that tag.
     */
    private void deteleContacts(final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", (SharedPreferenceUtil.getUserBean(1).getData().getId()) + "");
        Map<String, String> dataParam = new HashMap();
        // Example payload: data = {"id":"7","userId":"3"}. The order of the keys inside the JSON
        // may vary.
        dataParam.put("data", new JSONObject(param).toString());
        Log.e("~~~~~~~~~~~~~~~~~~~", "POST: " + dataParam.toString());//判断参数对不对
        // When offline the code only shows a toast: no request is sent and no progress dialog
        // appears.
        if (NetworkUtils.isConnected()) {
            OkGo.<String>post("http://admin.service-platform.example/m/personal/1316")
                    .tag(act)
                    .params(dataParam)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, response.body());
                            Gson gson = new Gson();
                            // A null or empty body parses to null, which falls through to the
                            // generic 删除失败 toast.
                            ContactsDeleteBean contactsDeleteBean = gson.fromJson(response.body(), new ContactsDeleteBean().getClass());
                            if (contactsDeleteBean != null && contactsDeleteBean.isSuccess()) {
                                // Removes the item at the position captured at bind time, then
                                // relies on the activity refresh to rebind the rows with their new
                                // positions.
                                mList.remove(position);
                                ToastUtil.show(act, "删除成功");
                                act.notifyDataSetChanged();
                            } else {
                                // A non-zero errCode shows the server's message; otherwise a
                                // generic failure text is shown.
                                if (contactsDeleteBean != null && contactsDeleteBean.getErrCode() != 0) {
                                    ToastUtil.show(act, contactsDeleteBean.getMessage());

                                } else {
                                    ToastUtil.show(act, "删除失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // onFinish also dismisses the dialog, and the isShowing check makes
                            // the second dismiss a no-op.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else {
            ToastUtil.show(act, "网络出小差了");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Looks up every row view once per holder, so binding only sets values and listeners.
     */
    class ContactsHolder extends RecyclerView.ViewHolder {
        private final TextView contactDizhi;
        private final TextView deteleTv;
        private final TextView changeDizhi;
        private final RadioButton isCheck;
        private final TextView contactsPhone;
        private final TextView contactsName;
        private final LinearLayout ll_setDefault;
        private final LinearLayout ll;
        private final View line1;
        private final LinearLayout checkLL;
        private final ImageView shoppingIV;
        private final View typeLine;
        private final RadioButton selectedRb;
        private final View line3;

        public ContactsHolder(View itemView) {
            super(itemView);
            contactsName = (TextView) itemView.findViewById(R.id.receiving_management_adater_username);
            contactsPhone = (TextView) itemView.findViewById(R.id.receiving_management_adater_userphone);
            contactDizhi = (TextView) itemView.findViewById(R.id.receiving_management_adater_userdizhi);
            isCheck = (RadioButton) itemView.findViewById(R.id.receiving_management_adater_radiobutton_mo);
            changeDizhi = (TextView) itemView.findViewById(R.id.receiving_management_adater_radiobutton_compile);
            deteleTv = (TextView) itemView.findViewById(R.id.receiving_management_adater_radiobutton_delete);
            ll = (LinearLayout) itemView.findViewById(R.id.receving_management_llayout);
            ll_setDefault = (LinearLayout) itemView.findViewById(R.id.ll_setDefault);
            line1 = itemView.findViewById(R.id.line1);
            checkLL = (LinearLayout) itemView.findViewById(R.id.checkLL);
            shoppingIV = (ImageView) itemView.findViewById(R.id.shopping_type_iv);
            typeLine = (View) itemView.findViewById(R.id.shopping_type_line);
            line3 = (View) itemView.findViewById(R.id.line3);
            selectedRb = (RadioButton) itemView.findViewById(R.id.checked1);

        }
    }

    /**
     * Always sends isDefault "1" for the row's contact, so this path can set a default but never
     * clear one. On success select() mirrors the change locally.
     */
    public void setDefaultAddress(final int position) {
        Map<String, String> param = new HashMap<>();
        // linkmanId is the contact's id; the user id is read from the stored user bean, as in
        // deteleContacts.
        param.put("linkmanId", "" + mList.get(position).getId());
        param.put("userId", (SharedPreferenceUtil.getUserBean(1).getData().getId()) + "");
        //默认地址：1：是，0：否
        param.put("isDefault", "1");
        Map<String, String> dataParam = new HashMap();
        dataParam.put("data", new JSONObject(param).toString());
        Log.e("~~~~~~~~~~~~~~~~~~~", "POST: " + dataParam.toString());//判断参数对不对
        if (NetworkUtils.isConnected()) {
            OkGo.<String>post("http://admin.service-platform.example/m/personal/1319")//请求方式和请求url
                    .tag(act)
                    .params(dataParam)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            //弹框
                            dialog.show();

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e(TAG, "设置默认地址~~~" + response.body());//请求成功的回调
                            Gson gson = new Gson();
                            DefaultBean defaultBean = gson.fromJson(response.body(), new DefaultBean().getClass());
                            // A null parse result shows no toast at all; the dialog is still
                            // dismissed in onFinish.
                            if (defaultBean != null) {
                                if (defaultBean.isSuccess()) {
                                    // The local flags are updated before the toast, so the
                                    // refreshed rows show the new default.
                                    select(position);
                                    ToastUtil.show(act, "修改成功");
                                } else {
                                    if (defaultBean.getErrCode() != 0) {

                                        ToastUtil.show(act, defaultBean.getMessage());
                                    } else {
                                        ToastUtil.show(act, "修改失败");
                                    }
                                }

                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            //隐藏dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onFinish() {
                            //隐藏dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }

                    });
        } else {
            ToastUtil.show(act, "网络出小差了");
        }
    }


    /**
     * 选中取消选中的方法
     *
     * @param position 位置下标
     */
    private void select(final int position) {


        // Example: flags [1,0,0] with position 2 become [0,0,1]. If the row is already 1, nothing
        // changes, but the list is still refreshed.
        if (mList.get(position).getIsDefault() != 1) {

            mList.get(position).setIsDefault(1);
            for (int i = 0; i < mList.size(); i++) {
                if (i != position) {
                    mList.get(i).setIsDefault(0);

                }
            }

        }
        // Runs in both cases, so the radio buttons are redrawn from the flags even when nothing
        // changed.
        act.notifyDataSetChanged();

    }

}
