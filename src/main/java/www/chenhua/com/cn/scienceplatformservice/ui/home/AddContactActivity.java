/*
 * Shows a form for adding a new contact or editing an existing one, then sends it to the server.
 * onCreate reads an optional serialized ContactsBean entry from the intent extras. If one is
 * present, the form is prefilled and saving edits that record; otherwise saving adds a new one.
 * Each click first copies every field's text into the String fields, which checked() validates and
 * the request builders put into the POST map. Replies arrive in onSuccess under request code 103
 * for add and 104 for edit. Region ids come from the edited record or the city picker, and
 * phone-book picks fill the main or spare contact fields.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.master.AddressDtailsEntity;
import www.chenhua.com.cn.scienceplatformservice.master.AddressModel;
import www.chenhua.com.cn.scienceplatformservice.master.ChooseAddressWheel;
import www.chenhua.com.cn.scienceplatformservice.master.JsonUtil;
import www.chenhua.com.cn.scienceplatformservice.networkbean.ContactsBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.AddContactBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.ChangeContactBean;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.permissionUtil.PermissionUtil;
import www.chenhua.com.cn.scienceplatformservice.webutil.Utils;

public class AddContactActivity extends TitleBarActivity implements View.OnClickListener {
    private LinearLayout locationLl;
    private TextView locationTv;
    private EditText contactName;
    private TextView companyName;
    private TextView contactPhone;
    private EditText contactEmail;

    private EditText spareLinkman;
    private EditText spartPhone;

    private EditText xiangxidizhiEt;
    private Button addConteacrBt;
    private CheckBox checkBox;

    private String contactNameTv;
    private String contactPhoneTv;
    private String contactEmailTv;
    private String comanyNameTv;
    private String address;
    private String xiangxiTv;
    private String sparePhone;
    private String spareLinman;
    private ChooseAddressWheel chooseAddressWheel = null;
    private String TAG = "AddContactActivity";

    private LinearLayout addContactL;
    private LinearLayout addContactLs;

    private UserLoginBean mUser;
    private String isDedault = "0";

    /**
     * Requested once, on the first onResume, because the contact picks read the phone book.
     */
    protected String[] needPermissions = {
            Manifest.permission.READ_CONTACTS
    };
    private boolean isNeedCheck = true;
    /**
     * Non-null only in edit mode; it selects ChangeAddRequed over sendAddRequed and relaxes the
     * region-id check in checked().
     */
    private ContactsBean.DataBean.DataListBean bean;
    /**
     * The three region ids start from the edited record and are replaced by each complete
     * city-picker selection; in add mode they stay null until a selection is made.
     */
    private String shengId;//省份Id
    private String shiId;//市Id
    private String quId;//区Id
    /**
     * Read from the intent's MIME type slot and compared in onSuccess with "BuyActivity" or
     * "MoreBuyActivirty" to decide whether the new address is handed back to the caller.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);
        setTitleBarText("添加联系人");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        //有值则说明是编辑联系人
        if (bundle != null) {
            // Any extras bundle is treated as edit mode, so edit mode expects a "contacts" entry
            // from which the region ids below are read.
            bean = (ContactsBean.DataBean.DataListBean) bundle.getSerializable("contacts");
            setTitleBarText("编辑联系人");
            shiId = bean.getCityId();
            quId = bean.getAreaId();
            shengId = bean.getProvinceId();
        }
        type = intent.getType();

        // Runs after bean is read so initWheel can prefill the form from it.
        initView();
    }


    private void initData() {
        // Loads the bundled address list from assets and gives its provinces and default selection
        // to chooseAddressWheel; if parsing yields null or no provinces, the wheel is left
        // unfilled.
        String addressJson = Utils.readAssert(this, "addresss.txt");
        AddressModel addressModel = JsonUtil.parseJson(addressJson, AddressModel.class);
        if (addressModel != null) {
            AddressDtailsEntity aresult = addressModel.Result;
            if (aresult != null) {
                if (aresult.ProvinceItems != null && aresult.ProvinceItems.Province != null) {
                    chooseAddressWheel.setProvince(aresult.ProvinceItems.Province);
                    chooseAddressWheel.defaultValue(aresult.Province, aresult.City, aresult.Area);
                }
            }
        }
        // The location row becomes clickable only here, after the wheel data step.
        locationLl.setOnClickListener(this);
    }

    private void initWheel() {
        // Created before initData, which fills it.
        chooseAddressWheel = new ChooseAddressWheel();
        locationTv = findViewById(R.id.locationtv);
        locationLl = findViewById(R.id.locationLl);
        contactName = findViewById(R.id.contactName);
        contactPhone = findViewById(R.id.contact_phone);
        contactEmail = findViewById(R.id.email);
        spareLinkman = findViewById(R.id.spareLinkman);
        spartPhone = findViewById(R.id.sparePhone);
        companyName = findViewById(R.id.companyName);
        xiangxidizhiEt = findViewById(R.id.xiangxidizhi);
        addConteacrBt = findViewById(R.id.addContactOk);
        addConteacrBt.setOnClickListener(this);
        checkBox = findViewById(R.id.addContactCheck);
        checkBox.setOnClickListener(this);
        addContactL = findViewById(R.id.add_contact_ll);
        addContactL.setOnClickListener(this);
        addContactLs = findViewById(R.id.add_contact_lls);
        addContactLs.setOnClickListener(this);
        // isDedault mirrors the check box as "1" or "0"; it is refreshed on each box click and, in
        // edit mode, from the record below.
        boolean checked = checkBox.isChecked();
        if (checked) {
            isDedault = "1";
        } else {
            isDedault = "0";
        }
        if (bean != null) {
            contactName.setText(bean.getLinkman());
            contactPhone.setText(bean.getMobile());
            contactEmail.setText(bean.getEmail());
            spareLinkman.setText(bean.getSpareLinkman());
            spartPhone.setText(bean.getSpareMobile());
            companyName.setText(bean.getCompanyName());
            locationTv.setText(bean.getAddress());
            xiangxidizhiEt.setText(bean.getAddress());
            // An isDefault of 0 unchecks the box but keeps isDedault at the value taken from the
            // box above; any other value checks it and sets "1".
            if (bean.getIsDefault() == 0) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
                isDedault = "1";
            }

        }

    }

    private void initView() {
        initWheel();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Every form value is read on each click, before the switch, so checked() and the request
        // builders see the current text.
        contactNameTv = contactName.getText().toString().trim();
        contactPhoneTv = contactPhone.getText().toString().trim();
        contactEmailTv = contactEmail.getText().toString().trim();
        comanyNameTv = companyName.getText().toString().trim();
        address = locationTv.getText().toString().trim();
        xiangxiTv = xiangxidizhiEt.getText().toString().trim();

        spareLinman = spareLinkman.getText().toString().trim();
        sparePhone = spartPhone.getText().toString().trim();

        switch (view.getId()) {
            case R.id.locationLl:
                wheel();
                break;
            case R.id.addContactOk:
                // Nothing is sent unless all fields pass checked(); the first failing field shows
                // its own toast.
                if (checked()) {
                    if (bean == null) {
                        sendAddRequed();
                    } else {
                        ChangeAddRequed();
                    }

                }

                break;
            case R.id.addContactCheck:
                // The box has already toggled when the click arrives, so its new state is what
                // gets stored.
                boolean checked1 = checkBox.isChecked();
                if (checked1) {
                    isDedault = "1";
                } else {
                    isDedault = "0";
                }
                break;
            case R.id.add_contact_ll:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 marks a pick for the main contact; onActivityResult uses it to
                // choose which fields to fill.
                startActivityForResult(intent, 0);// 启动一个子Activity
                break;

            case R.id.add_contact_lls:
                Intent intent1 = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 routes the picked contact to the spare contact fields.
                startActivityForResult(intent1, 1);// 启动一个子Activity
                break;

        }
    }

    //编辑
    private void ChangeAddRequed() {
        Map<String, String> sendMap = new HashMap<String, String>();
        // Edit sends the record id in addition to the same fields as sendAddRequed, under request
        // code 104.
        sendMap.put("id", "" + bean.getId());
        // The user id comes from the stored login bean, so a login must be stored before saving.
        sendMap.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        sendMap.put("linkman", contactNameTv);
        sendMap.put("mobile", contactPhoneTv);
        sendMap.put("email", contactEmailTv);
        sendMap.put("spareLinkman", spareLinman);
        sendMap.put("spareMobile", sparePhone);
        sendMap.put("companyName", comanyNameTv);
        // In edit mode these are the record's ids unless the picker has replaced them.
        sendMap.put("provinceId", shengId);
        sendMap.put("cityId", shiId);
        sendMap.put("areaId", quId);
        sendMap.put("address", xiangxiTv);
        sendMap.put("isDefault", isDedault);
        postEnqueue(104, "http://admin.platform.example/m/personal/1315", sendMap);

    }

    //添加
    private void sendAddRequed() {
        Map<String, String> sendMap = new HashMap<String, String>();
        sendMap.put("userId", "" + SharedPreferenceUtil.getUserBean(1).getData().getId());
        sendMap.put("linkman", contactNameTv);
        sendMap.put("mobile", contactPhoneTv);
        sendMap.put("email", contactEmailTv);
        sendMap.put("spareLinkman", spareLinman);
        sendMap.put("spareMobile", sparePhone);
        sendMap.put("companyName", comanyNameTv);
        sendMap.put("provinceId", shengId);
        sendMap.put("cityId", shiId);
        sendMap.put("areaId", quId);
        sendMap.put("address", xiangxiTv);
        sendMap.put("isDefault", isDedault);

        // Request code 103 tells onSuccess to parse the reply as AddContactBean.
        postEnqueue(103, "http://admin.platform.example/m/personal/1314", sendMap);
    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        Log.e(TAG, response.body());

        switch (requestCode) {
            case 103:
                Log.e(TAG + "添加", response.body());
                Gson gson = new Gson();
                AddContactBean addContactBean = gson.fromJson(response.body(), new AddContactBean().getClass());
                if (addContactBean != null) {
                    if (addContactBean.isSuccess()) {
                        ToastUtil.show(mContext, "添加成功");
                        if (addContactBean.getData() != null) {
                            // type is null when the caller set no MIME type, and the screen then
                            // simply closes.
                            if (type != null) {
                                if (type.equals("BuyActivity") || type.equals("MoreBuyActivirty")) {
                                    // The region label text travels as the "linkManDizhi" extra,
                                    // next to the serialized new record under "AddRess".
                                    String addressDizhi = locationTv.getText().toString();
                                    AddContactBean.DataBean dataBean = addContactBean.getData();


                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.putExtra("linkManDizhi", addressDizhi);
                                    bundle.putSerializable("AddRess", dataBean);
                                    intent.putExtras(bundle);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }
                        // Closes the screen after any successful add, whether or not a result was
                        // set above.
                        finish();
                    } else if (addContactBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, addContactBean.getMessage());
                    }
                }
                break;
            case 104:
                Log.e(TAG + "编辑", response.body());
                Gson gson2 = new Gson();
                ChangeContactBean changeContactBean = gson2.fromJson(response.body(), new ChangeContactBean().getClass());
                if (changeContactBean != null) {
                    if (changeContactBean.isSuccess()) {
                        ToastUtil.show(mContext, "修改成功");
                        finish();
                    } else if (changeContactBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, changeContactBean.getMessage());
                    }
                }
                break;
        }

    }

    private boolean checked() {
        // Checks run in form order and stop at the first failure; for example, an empty name with
        // a bad phone reports only the name.
        if (contactNameTv.equals("")) {
            ToastUtil.show(mContext, "联系人不能为空");
            return false;
        }
        // Whichever test fails, format or emptiness, the same format message is shown.
        if (!www.chenhua.com.cn.scienceplatformservice.utils.Utils.isMobileNO(contactPhoneTv) || contactPhoneTv.equals("")) {
            ToastUtil.show(mContext, "手机格式不正确");
            return false;
        }
        if (!www.chenhua.com.cn.scienceplatformservice.utils.Utils.isEmail(contactEmailTv) || contactEmailTv.equals("")) {
            ToastUtil.show(mContext, "邮箱格式不正确");
            return false;
        }
        if (comanyNameTv.equals("")) {
            ToastUtil.show(mContext, "公司名称不能为空");
            return false;
        }
        if (address.equals("")) {
            ToastUtil.show(mContext, "地区名称不能为空");
            return false;
        }
        // In add mode a region must have been picked even if the label has text; edit mode accepts
        // the record's ids.
        if (shengId==null&&bean==null) {
            ToastUtil.show(mContext, "地区名称不能为空");
            return false;
        }
        if (xiangxiTv.equals("")) {
            ToastUtil.show(mContext, "公司地址不能为空");
            return false;
        }
        return true;
    }

    private void wheel() {
        //三级联动效果
        CityConfig cityConfig = new CityConfig.Builder(this)
                .setCityInfoType(CityConfig.CityInfoType.DETAIL)
                .build();

        CityPickerView cityPickerView = new CityPickerView(cityConfig);
        cityPickerView.show();
        // The listener is attached after show(); only a selection made afterwards updates the
        // fields.
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A partial selection leaves the previous ids and label unchanged.
                if (province != null && city != null && district != null) {
                    shengId = province.getId();
                    shiId = city.getId();
                    quId = district.getId();
                    // The label is the three names joined with no separator.
                    locationTv.setText(province.getName() + city.getName() + district.getName());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //-1表示RESULT_OK
        if (resultCode == Activity.RESULT_OK) {
            //取得联系人姓名和ID
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // Only the first row of the picked contact supplies the name and id.
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //取得电话号码，一个人可以有多个电话
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);

            // Phone rows are matched by contact id, and each number overwrites the fields. With
            // three numbers, the last one ends up shown; with none, the fields keep their earlier
            // values.
            while (phone.moveToNext()) {

                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Log.e(TAG, usernumber + " (" + username + ")");
                if (requestCode == 0) {
                    contactName.setText(username);
                    contactPhone.setText(usernumber);
                } else if (requestCode == 1) {
                    spareLinkman.setText(username);
                    spartPhone.setText(usernumber);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        // mUser is refreshed from the stored login on every resume.
        mUser = SharedPreferenceUtil.getUserBean(1);

        // isNeedCheck limits the permission request to the first resume of this instance.
        if (isNeedCheck) {
            isNeedCheck = false;
            PermissionUtil.requestPermissions(this, needPermissions);
        }
    }
}
