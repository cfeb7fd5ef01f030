/*
 * Lets the user rate and review an ordered service with stars, required text and up to five
 * pictures, then uploads everything in one multipart post. onCreate reads the order item from the
 * "pingjia" extra, which supplies the logo and name shown and the ids sent. onResume asks once for
 * camera and storage permissions. Pictures chosen in the gallery picker come back through
 * onActivityResult, are added to FileArry and selectedMedia, and lower maxPicture so the next
 * picker allows only the remaining slots. A delete callback from the adapter returns a slot.
 * Commit checks the input, shows a progress dialog during the upload and, on success, records a
 * preference flag and closes.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.adapter.home.ImageEvaluateAdapter;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.EvaluatBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.EvaluateBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.IndentBean;
import www.chenhua.com.cn.scienceplatformservice.ui.home.CommodityDetailsActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.permissionUtil.PermissionUtil;

public class EvaluateActivity extends TitleBarActivity implements View.OnClickListener, ImageEvaluateAdapter.OnDeteleBitmap {

    private ImageView commodityIcon;
    private TextView commodityTvName;
    private CheckBox checkable1;
    private CheckBox checkable2;
    private CheckBox checkable3;
    private CheckBox checkable4;
    private CheckBox checkable5;
    private EditText evaluateEt;
    private ImageView selectBitmap;
    private Button commitBtn;
    /**
     * Set to this in onCreate; used for toasts, including those raised inside the upload callback.
     */
    private Context mContext;
    private XLHRatingBar ratingBar;
    private String TAG = "EvaluateActivity";
    /**
     * Files sent under the "imgs" part of the upload.
     */
    private ArrayList<File> FileArry = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Picker slots still free. It starts at 5, drops by one per added picture and rises by one per
     * delete. Example: picking 2 leaves 3, so the next picker allows at most 3.
     */
    private int maxPicture = 5;
    /**
     * Order item from the intent extras. Its serviceId and id feed both the product link and the
     * commit request.
     */
    private IndentBean.DataBean.DataListBean bean;
    /**
     * Last star count reported by the rating bar. It stays 0 until the user taps, which blocks
     * commit.
     */
    private int numStars;
    private LinearLayout goodL;
    private CustomProgressDialog dialog;
    private ScrollView scrollViewEvalute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window starts with the keyboard hidden and resizes,
        // rather than covering the input, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        setTitleBarText("评价");
        mContext = this;
        dialog = new CustomProgressDialog(this);
        setContentView(R.layout.activity_evaluate);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bean = (IndentBean.DataBean.DataListBean) extras.getSerializable("pingjia");
        }

        initView();
    }

    private void initView() {
        scrollViewEvalute = ((ScrollView) findViewById(R.id.evaluate_web));
        LinearLayout parentL = (LinearLayout) findViewById(R.id.parentLl);
        parentL.setOnClickListener(this);
        goodL = ((LinearLayout) findViewById(R.id.wupingLL));
        commodityIcon = ((ImageView) findViewById(R.id.commodity_icon));
        commodityTvName = ((TextView) findViewById(R.id.commodity_name));
        checkable1 = ((CheckBox) findViewById(R.id.checkbox1));
        checkable2 = ((CheckBox) findViewById(R.id.checkbox2));
        checkable3 = ((CheckBox) findViewById(R.id.checkbox3));
        checkable4 = ((CheckBox) findViewById(R.id.checkbox4));
        checkable5 = ((CheckBox) findViewById(R.id.checkbox5));
        evaluateEt = ((EditText) findViewById(R.id.evaluate_et));
        selectBitmap = ((ImageView) findViewById(R.id.slecete_bitmap));
        selectBitmap.setOnClickListener(this);
        commitBtn = ((Button) findViewById(R.id.commit));
        goodL.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        ratingBar = (XLHRatingBar) findViewById(R.id.ratingBar);
        ratingBar.setCountNum(5);
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                numStars = countSelected;
                Log.e(TAG, "返回星星的个数---" + countSelected);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.evaluate_RecyclerV);

        // Logo and name are filled only when an order item arrived.
        if (bean != null) {
            ImageUtil.loadImage(bean.getServiceLogo(), commodityIcon);
            commodityTvName.setText(bean.getServiceName());
        }

    }


    @Override
    public void onClick(View v) {
        // Read on every click, though only the commit branch uses it.
        String textMessage = evaluateEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.parentLl:
                // Opens the service's detail page with its serviceId as "id" and type "0".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getServiceId() + "");
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                intent.setClass(this, CommodityDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.slecete_bitmap:

                // 进入相册
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxPicture)// 最大图片选择数量 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
            case R.id.commit:
                // Checks run in order, text first and then stars, and each returns before any
                // request is sent.
                if (textMessage.equals("")) {
                    ToastUtil.show(mContext, "请输入购买心得");
                    return;
                }

                if (numStars < 1) {
                    ToastUtil.show(mContext, "请输入服务评价");
                    return;
                }
                //上传图片

                sendRequestImageFile(numStars, textMessage);

                break;
            default:
                break;
        }
    }

    /**
     * Minute-resolution formatter; it is used only inside the picker result loop.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns no data, so nothing changes.
        if (data == null) {
            return;
        }
        Log.e("requestCode", "=============" + requestCode);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
            if (photos != null && photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    LocalMedia localMedia = photos.get(i);
                    String filePath = "";
                    // Only a compressed path is used. Otherwise filePath stays empty, new File("")
                    // has length 0, and the toast shows.
                    if (localMedia.isCompressed()) {
                        filePath = localMedia.getCompressPath();
                    }

                    File file = new File(filePath);
                    if (file.length() == 0) {
                        ToastUtil.show(mContext, "图片不存在，请重新选择");
                        // break, not continue: the rest of this batch is skipped, while pictures
                        // added earlier in the loop are kept.
                        break;
                    }
                    String time = dateFormat.format(new Date(System.currentTimeMillis()));
                    String s = Environment.getExternalStorageDirectory() + File.separator + "IMG_" + time + ".jpg";
                    FileArry.add(new File(filePath));
                    selectedMedia.add(localMedia);
                    // One slot used per accepted picture.
                    maxPicture = maxPicture - 1;
                    Log.e(TAG, FileArry.size() + "~~~~~~~@@@@");
                }
                // A new horizontal adapter over the whole selectedMedia list is set each time, so
                // it shows every picture picked so far, not just this batch.
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager =
                        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(new ImageEvaluateAdapter(this, selectedMedia, this));

                Log.e(TAG, "onActivityResult: " + photos.size());

            } else {
                // Nothing was picked, so the add-picture button is shown again.
                selectBitmap.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * All text fields go into one map serialized by Gson into a single "data" JSON string, while
     * the pictures travel as file parts. userId is read again from preferences at send time.
     */
    private void sendRequestImageFile(int numStars, String textMessage) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId() + "");
        map.put("contentId", bean.getServiceId() + "");//内容ID
        map.put("orderId", bean.getId());

        map.put("serviceEvaluate", numStars + "");//服务评价
        map.put("commentContent", textMessage);

        Gson gs = new Gson();
        String userIdJson = gs.toJson(map);

        // The post is sent only when a network is connected; otherwise a toast is shown.
        if (NetworkUtils.isConnected()) {
            PostRequest request = OkGo.post("http://admin.platform.example/m/personal/1306")
                    .params("data", userIdJson)
                    .addFileParams("imgs", FileArry)
                    .tag(this);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    Log.e(TAG, response.body());
                    Gson gson = new Gson();
                    EvaluateBean evaluateBean = gson.fromJson(response.body(), new EvaluateBean().getClass());
                    if (evaluateBean != null) {
                        if (evaluateBean.isSuccess()) {
                            ToastUtil.show(mContext, "评价成功");

                            // Stored before closing, keyed by "contentId" plus the serviceId
                            // (serviceId 42 gives "contentId42"). A failed reply leaves it unset
                            // and keeps the screen open.
                            SharedPreferenceUtil.setBoolean("contentId" + bean.getServiceId(), true);
                            EvaluateActivity.this.finish();
                        } else {
                            // The server message takes precedence over the generic failure toast
                            // whenever the error code is non-zero.
                            if (evaluateBean.getErrCode() != 0) {
                                ToastUtil.show(mContext, evaluateBean.getMessage());
                                return;
                            }
                            ToastUtil.show(mContext, "评价失败.请稍后再试");
                        }
                    }
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // The dialog spans the whole request. onFinish and onError both dismiss it,
                    // and the isShowing check prevents a second dismiss.
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    if (dialog.isShowing()) dialog.dismiss();
                }

                @Override
                public void onError(Response<String> response) {
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
        } else {
            ToastUtil.show(mContext, "网络出小差啦");
        }


    }


    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        // Handles only replies tagged 107 that arrive through the base class's request path. The
        // multipart upload above uses its own callback instead.
        if (requestCode == 107) {
            Gson gson = new Gson();
            EvaluatBean evaluatBean = gson.fromJson(response.body(), new EvaluatBean().getClass());
            if (evaluatBean != null) {
                if (evaluatBean.isSuccess()) {
                    ToastUtil.show(mContext, "提交成功");
                } else {
                    if (evaluatBean.getErrCode() != 0) {
                        ToastUtil.show(mContext, evaluatBean.getMessage());
                        return;
                    }
                    ToastUtil.show(mContext, "提交失败");

                }
            }
        }
    }

    /**
     * Cleared on the first onResume, so this activity instance asks for permissions only once.
     */
    private boolean isNeedCheck = true;
    /**
     * Camera serves the picker's camera button, and storage serves reading and compressing the
     * chosen pictures.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            PermissionUtil.requestPermissions(this, needPermissions);
        }

    }

    //删除照片
    @Override
    public void onDeteleBitmap(int position) {
        // Returns one picker slot and drops the file at the same position from the upload list.
        maxPicture = maxPicture + 1;
        Log.e(TAG, "删除了~~~~");
        FileArry.remove(position);
        // The add button is hidden only when exactly five files remain. Example: five picked and
        // one deleted leaves four, so the button shows.
        if (FileArry.size() == 5) {
            selectBitmap.setVisibility(View.GONE);
        } else {
            selectBitmap.setVisibility(View.VISIBLE);
        }
    }


}
