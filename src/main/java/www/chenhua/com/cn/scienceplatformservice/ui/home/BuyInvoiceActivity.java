/*
 * Lets the user pick an invoice type (ordinary 普通 or special 专用) and a title kind (personal 个人 or
 * company 单位), fills the form from values kept in SharedPreferences, checks the entries and hands
 * them back to the calling screen. onCreate reads the saved strings, then initView binds the
 * views, restores the choice passed in the launching Intent's extras and attaches two RadioGroup
 * listeners. Those listeners keep tickType and tickLook in step with the buttons and swap labels,
 * hints, visible rows and prefilled text, and they undo the special-plus-personal pair. The
 * confirm button runs onClick, which reads the checked labels, validates the fields for that pair
 * and calls saveDateAndFinish to store them and return a RESULT_OK Intent.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;

/**
 * 订单 选择发票  填写信息
 */
public class BuyInvoiceActivity extends TitleBarActivity implements View.OnClickListener {

    private RadioGroup typeRadioG, lookRadioG;
    /**
     * From the listener cases, rb1 is ordinary, rb2 special, rb4 personal and rb5 company.
     */
    private RadioButton rb1, rb2, rb4, rb5;
    private Button okBtn;
    private EditText editText, taxEt;
    private LinearLayout addressLL, bankLL, taxLL;
    private EditText addressEt, addressPhoneEt, bankNameEt, bankAccountEt;
    private TextView unitNameTv, taxTv, addressTv;
    private LinearLayout back;
    /**
     * Saved personal name and ID number, used to refill the form whenever the personal title is
     * shown.
     */
    private String geren_title, zhengcode;
    /**
     * Saved company title and tax code plus the shared address, phone, bank name and account, all
     * read once in onCreate.
     */
    private String invoice_title, spCode, spaddressDi, spaddressPhone, spbankN, spbankAccount;
    /**
     * Shown for ordinary invoices and hidden whenever the special layout with address and bank
     * rows is shown.
     */
    private View text1;
    /**
     * Labels of the checked buttons, captured only in onClick and then placed in the result Intent
     * by saveDateAndFinish.
     */
    private String type, looktype;

    /**
     * Short forms of the current choice, updated by the listeners; the defaults describe the
     * ordinary personal case so that restore branch needs no assignment.
     */
    private String tickType = "普通";
    private String tickLook = "个人";
    private String TAG = "BuyInvoiceActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("发票");
        setContentView(R.layout.activity_buy_invoice);

        // The keys read here are the same keys saveDateAndFinish writes, so the last confirmed
        // values reappear next time.
        invoice_title = SharedPreferenceUtil.getString("invoice_title");
        spCode = SharedPreferenceUtil.getString("code");
        spaddressDi = SharedPreferenceUtil.getString("addressDi");
        spaddressPhone = SharedPreferenceUtil.getString("addressPhone");
        spbankN = SharedPreferenceUtil.getString("bankN");
        spbankAccount = SharedPreferenceUtil.getString("bankAccount");
        geren_title = SharedPreferenceUtil.getString("geren_title");
        zhengcode = SharedPreferenceUtil.getString("Zhengcode");
        // Must run after the reads above, because it fills the fields from these cached values.
        initView();
    }

    private void initView() {

        typeRadioG = (RadioGroup) findViewById(R.id.type_rg);
        lookRadioG = (RadioGroup) findViewById(R.id.look_rg);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rb4 = (RadioButton) findViewById(R.id.rb_4);
        rb5 = (RadioButton) findViewById(R.id.rb_5);
        editText = (EditText) findViewById(R.id.title_et);
        okBtn = (Button) findViewById(R.id.invoice_ensure);
        okBtn.setOnClickListener(this);
        unitNameTv = (TextView) findViewById(R.id.unitNameTv);
        taxTv = (TextView) findViewById(R.id.taxTv);
        taxEt = (EditText) findViewById(R.id.taxEt);
        taxLL = (LinearLayout) findViewById(R.id.tax_LL);
        addressLL = (LinearLayout) findViewById(R.id.address_LL);
        addressTv = (TextView) findViewById(R.id.address_tv);
        addressEt = (EditText) findViewById(R.id.address_et);
        addressPhoneEt = (EditText) findViewById(R.id.address_phone_et);
        bankLL = (LinearLayout) findViewById(R.id.bank_LL);
        bankNameEt = (EditText) findViewById(R.id.bank_name);
        bankAccountEt = (EditText) findViewById(R.id.bank_account);
        text1 = findViewById(R.id.text_view1);

        //数据回显
        Bundle extras = getIntent().getExtras();
        // With no extras at all nothing below runs, so the fields keep their layout state and the
        // default personal choice.
        if (extras != null) {
            String typeTick = extras.getString("typeTick");
            String tickLooks = extras.getString("tickLooks");
            // If either extra is missing, the else branch falls back to the ordinary personal
            // form.
            if (typeTick != null && tickLooks != null) {
                Log.e(TAG, typeTick + "~~~" + tickLooks);
                // The extras are compared with the full button labels such as 普通发票, the same
                // strings onClick reads back from the buttons.
                if (typeTick.equals("普通发票") && tickLooks.equals("单位")) {
                    // The change listeners are attached further down, so these setChecked calls do
                    // not run them and tickType/tickLook are set here to match.
                    rb1.setChecked(true);
                    rb5.setChecked(true);
                    tickLook = "单位";
                    addressLL.setVisibility(View.GONE);
                    bankLL.setVisibility(View.GONE);
                    editText.setText(invoice_title);
                    editText.setSelection(invoice_title.length());
                    taxEt.setText(spCode);
                    taxEt.setSelection(spCode.length());

                } else if (typeTick.equals("普通发票") && tickLooks.equals("个人")) {
                    // tickType and tickLook already default to 普通 and 个人, so only the buttons and
                    // fields change here.
                    rb1.setChecked(true);
                    rb4.setChecked(true);
                    addressLL.setVisibility(View.GONE);
                    bankLL.setVisibility(View.GONE);
                    editText.setText(geren_title);
                    editText.setSelection(geren_title.length());
                    taxEt.setText(zhengcode);
                    taxEt.setSelection(zhengcode.length());

                } else if (typeTick.equals("专用发票") && tickLooks.equals("单位")) {
                    // Special with personal has no branch, so that pair, or any other unknown
                    // pair, leaves the form untouched.
                    rb2.setChecked(true);
                    rb5.setChecked(true);
                    tickType = "专用";
                    tickLook = "单位";
                    addressLL.setVisibility(View.VISIBLE);
                    bankLL.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.GONE);
                    editText.setText(invoice_title);
                    editText.setSelection(invoice_title.length());
                    taxEt.setText(spCode);
                    taxEt.setSelection(spCode.length());
                }
            } else {
                // Reached when extras exist but lack one of the two keys; it shows the personal
                // values with address and bank rows hidden.
                addressLL.setVisibility(View.GONE);
                bankLL.setVisibility(View.GONE);
                editText.setText(geren_title);
                editText.setSelection(geren_title.length());
                taxEt.setText(zhengcode);
                taxEt.setSelection(zhengcode.length());
            }
        }

        //已保存的地址和银行信息回显
        if (spaddressDi != null && spaddressPhone != null && spbankN != null && spbankAccount != null) {
            addressEt.setText(spaddressDi);
            addressEt.setSelection(spaddressDi.length());
            addressPhoneEt.setText(spaddressPhone);
            addressPhoneEt.setSelection(spaddressPhone.length());
            bankNameEt.setText(spbankN);
            bankNameEt.setSelection(spbankN.length());
            bankAccountEt.setText(spbankAccount);
            bankAccountEt.setSelection(spbankAccount.length());
        }

        // Attached only after the restore above, so the earlier setChecked calls do not reach it.
        typeRadioG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tickType = "普通";
                        //普通发票 个人
                        if (tickType.equals("普通") && tickLook.equals("个人")) {
                            unitNameTv.setText("个人姓名");
                            editText.setHint("请填写个人姓名");
                            taxTv.setText("身份证号码");
                            taxEt.setHint("请填写个人身份证号码");
                            addressLL.setVisibility(View.GONE);
                            bankLL.setVisibility(View.GONE);
                            text1.setVisibility(View.VISIBLE);
                            editText.setText(geren_title);
                            editText.setSelection(geren_title.length());
                            taxEt.setText(zhengcode);
                            taxEt.setSelection(zhengcode.length());

                        } else if (tickType.equals("普通") && tickLook.equals("单位")) {//普通发票 单位
                            unitNameTv.setText("单位名称");
                            editText.setHint("请填写公司名称");
                            taxTv.setText("纳税人识别号(社会统一信用代码)");
                            taxEt.setHint("请填写纳税人识别号");
                            addressLL.setVisibility(View.GONE);
                            bankLL.setVisibility(View.GONE);
                            text1.setVisibility(View.VISIBLE);
                            editText.setText(invoice_title);
                            editText.setSelection(invoice_title.length());
                            taxEt.setText(spCode);
                            taxEt.setSelection(spCode.length());
                        }
                        break;
                    case R.id.rb_2:
                        tickType = "专用";
                        // For example, with tickLook 单位 this shows the address and bank rows and
                        // hides text1; with 个人 the else branch undoes the choice.
                        if (tickType.equals("专用") && tickLook.equals("单位")) {
                            unitNameTv.setText("单位名称");
                            editText.setHint("请填写公司名称");
                            taxTv.setText("纳税人识别号(社会统一信用代码)");
                            taxEt.setHint("请填写纳税人识别号");
                            addressLL.setVisibility(View.VISIBLE);
                            bankLL.setVisibility(View.VISIBLE);
                            text1.setVisibility(View.GONE);
                            editText.setText(invoice_title);
                            editText.setSelection(invoice_title.length());
                            taxEt.setText(spCode);
                            taxEt.setSelection(spCode.length());

                        } else if (tickType.equals("专用") && tickLook.equals("个人")) {
                            //不能选择
                            rb2.setChecked(false);
                            // Checking rb1 fires this listener again under rb_1, which sets
                            // tickType back to 普通 and shows the personal fields, so the
                            // special-personal pair never stays.
                            rb1.setChecked(true);
                            ToastUtil.show(mContext, "专用发票仅限于单位使用,请重新选择");
                        }
                        break;
                }
            }
        });

        lookRadioG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_4:
                        // Setting tickLook first lets the checks below see the new title kind
                        // together with the current tickType.
                        tickLook = "个人";
                        //普通发票 个人
                        if (tickType.equals("普通") && tickLook.equals("个人")) {
                            unitNameTv.setText("个人姓名");
                            editText.setHint("请填写个人姓名");
                            taxTv.setText("身份证号码");
                            taxEt.setHint("请填写个人身份证号码");
                            addressLL.setVisibility(View.GONE);
                            bankLL.setVisibility(View.GONE);
                            text1.setVisibility(View.VISIBLE);
                            editText.setText(geren_title);
                            editText.setSelection(geren_title.length());
                            taxEt.setText(zhengcode);
                            taxEt.setSelection(zhengcode.length());

                        } else if (tickType.equals("专用") && tickLook.equals("个人")) {//专用  个人
                            rb4.setChecked(false);
                            // Checking rb5 re-enters this listener under rb_5, so tickLook becomes
                            // 单位 and the special company layout with address and bank rows
                            // appears.
                            rb5.setChecked(true);
                            ToastUtil.show(mContext, "专用发票仅限于单位使用,请重新选择");
                        }
                        break;
                    case R.id.rb_5:
                        // Both branches load the company title and tax code; they differ only in
                        // whether address, bank and text1 are shown.
                        tickLook = "单位";
                        if (tickType.equals("普通") && tickLook.equals("单位")) {
                            unitNameTv.setText("单位名称");
                            editText.setHint("请填写公司名称");
                            taxTv.setText("纳税人识别号(社会统一信用代码)");
                            taxEt.setHint("请填写纳税人识别号");
                            addressLL.setVisibility(View.GONE);
                            bankLL.setVisibility(View.GONE);
                            text1.setVisibility(View.VISIBLE);
                            editText.setText(invoice_title);
                            editText.setSelection(invoice_title.length());
                            taxEt.setText(spCode);
                            taxEt.setSelection(spCode.length());

                        } else if (tickType.equals("专用") && tickLook.equals("单位")) {
                            unitNameTv.setText("单位名称");
                            editText.setHint("请填写公司名称");
                            taxTv.setText("纳税人识别号(社会统一信用代码)");
                            taxEt.setHint("请填写纳税人识别号");
                            addressLL.setVisibility(View.VISIBLE);
                            bankLL.setVisibility(View.VISIBLE);
                            text1.setVisibility(View.GONE);
                            editText.setText(invoice_title);
                            editText.setSelection(invoice_title.length());
                            taxEt.setText(spCode);
                            taxEt.setSelection(spCode.length());
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // All six fields are read and trimmed on every click, so text made only of spaces counts
        // as empty below.
        String name, codeNum, addressDi, addressphone, bankN, bankAccount;
        name = editText.getText().toString().trim();
        codeNum = taxEt.getText().toString().trim();
        addressDi = addressEt.getText().toString().trim();
        addressphone = addressPhoneEt.getText().toString().trim();
        bankN = bankNameEt.getText().toString().trim();
        bankAccount = bankAccountEt.getText().toString().trim();

        switch (v.getId()) {
            case R.id.invoice_ensure:
                //判断点击的是哪个发票 抬头
                for (int i = 0; i < typeRadioG.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) typeRadioG.getChildAt(i);
                    if (childAt.isChecked()) {
                        type = childAt.getText().toString();
                    }
                }
                for (int i = 0; i < lookRadioG.getChildCount(); i++) {
                    RadioButton childAt = (RadioButton) lookRadioG.getChildAt(i);
                    if (childAt.isChecked()) {
                        looktype = childAt.getText().toString();
                    }
                }
                // The labels must match these strings exactly; special with personal has no
                // branch, so confirming it does nothing.
                if (type.equals("普通发票") && looktype.equals("个人")) {
                    if (name.equals("")) {
                        ToastUtil.show(mContext, "请填写姓名信息");
                        return;
                    }
                    if (codeNum.equals("")) {
                        ToastUtil.show(mContext, "请填写证件号码");
                        return;
                    }
                    // The ID number format check is done by Utils.isIdCard; a failed check shows a
                    // toast and keeps the page open.
                    if (!Utils.isIdCard(codeNum)) {
                        ToastUtil.show(mContext, "证件格式不正确");
                        return;
                    }
                    // Flag 0 stores the personal keys; the empty address and bank strings keep the
                    // saved bank details from being overwritten.
                    saveDateAndFinish(name, codeNum, "", "", "", "", 0);

                } else if (type.equals("普通发票") && looktype.equals("单位")) {
                    if (name.equals("")) {
                        ToastUtil.show(mContext, "请填写单位名称");
                        return;
                    }
                    if (codeNum.equals("")) {
                        ToastUtil.show(mContext, "请填写纳税人识别号");
                        return;
                    }
                    // Only the length is checked: a 17-character code shows this toast and
                    // returns, while any 18 characters pass.
                    if (codeNum.length() != 18) {
                        ToastUtil.show(mContext, "识别号格式不正确");
                        return;
                    }
                    // Flag 1 stores the company title and code, the same keys the special invoice
                    // uses, so both share one saved company.
                    saveDateAndFinish(name, codeNum, "", "", "", "", 1);

                } else if (type.equals("专用发票") && looktype.equals("单位")) {
                    if (name.equals("")) {
                        ToastUtil.show(mContext, "请填写单位名称");
                        return;
                    }
                    if (codeNum.equals("")) {
                        ToastUtil.show(mContext, "请填写纳税人识别号");
                        return;
                    }
                    if (codeNum.length() != 18) {
                        ToastUtil.show(mContext, "识别号不正确");
                        return;
                    }
                    // The special invoice also needs address, phone, bank name and account,
                    // checked in that order with the first empty one reported.
                    if (addressDi.equals("")) {
                        ToastUtil.show(mContext, "请填写地址");
                        return;
                    }
                    if (addressphone.equals("")) {
                        ToastUtil.show(mContext, "请填写电话");
                        return;
                    }
                    if (bankN.equals("")) {
                        ToastUtil.show(mContext, "请填写开户银行");
                        return;
                    }
                    if (bankAccount.equals("")) {
                        ToastUtil.show(mContext, "请填写银行账号");
                        return;
                    }
                    // This is the only call that passes non-empty address and bank values, so only
                    // it updates the saved bank details.
                    saveDateAndFinish(name, codeNum, addressDi, addressphone, bankN, bankAccount, 1);
                }
                break;

        }
    }

    //保存信息并结束页面
    public void saveDateAndFinish(String name, String code, String addressDi, String addressPhone, String bankN, String bankAccount, int titleType) {
        //保存信息  个人
        if (titleType == 0) {
            // Flag 0 writes the personal keys and 1 the company keys; any other value writes
            // neither.
            SharedPreferenceUtil.setString("geren_title", name);
            SharedPreferenceUtil.setString("Zhengcode", code);
        } else if (titleType == 1) {
            SharedPreferenceUtil.setString("code", code);
            SharedPreferenceUtil.setString("invoice_title", name);
        }
        // The four values are written only when all are non-empty, matching the all-or-nothing
        // restore in initView.
        if (!addressDi.equals("") && !addressPhone.equals("") && !bankN.equals("") && !bankAccount.equals("")) {
            SharedPreferenceUtil.setString("addressDi", addressDi);
            SharedPreferenceUtil.setString("addressPhone", addressPhone);
            SharedPreferenceUtil.setString("bankN", bankN);
            SharedPreferenceUtil.setString("bankAccount", bankAccount);
        }

        // type and looktype come from the fields set in onClick, so this method relies on onClick
        // having run first.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("looktype", looktype);
        // The name goes back under titleText; for ordinary invoices the address and bank extras
        // are empty strings.
        intent.putExtra("titleText", name);
        intent.putExtra("code", code);
        intent.putExtra("addressDi", addressDi);
        intent.putExtra("addressPhone", addressPhone);
        intent.putExtra("bankN", bankN);
        intent.putExtra("bankAccount", bankAccount);
        // The caller receives RESULT_OK with these extras, and the activity closes right after.
        setResult(RESULT_OK, intent);
        finish();
    }
}
