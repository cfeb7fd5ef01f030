/*
 * Shows the signed-in user's profile screen. From here the user can change their avatar, open the
 * screens that edit name, phone, company and password, and sign out. Each onResume reloads the
 * profile with request code 35, and onSuccess matches that code to fill the name, phone and avatar
 * views. Tapping the avatar opens ChangeAvatarPopup, whose callbacks check storage permission and
 * launch the camera or gallery through ImageUtils. onActivityResult then chains a crop step before
 * postPortrait uploads the cropped file. The uri and outputuri fields carry state between those
 * separate activity results, so the first result must set them before the crop result arrives.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserMessageBean;
import www.chenhua.com.cn.scienceplatformservice.networkbean.userbean.UserHeaderBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.ChangeAvatarPopup;
import www.chenhua.com.cn.scienceplatformservice.utils.Constants;
import www.chenhua.com.cn.scienceplatformservice.utils.FileUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.PermissionUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.utils.permissionUtil.PermissionUtil;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

/**
 * 个人信息
 */
public class ChangeInformationActivity extends TitleBarActivity implements View.OnClickListener, ChangeAvatarPopup.OnDialogListener {
    private final int RE_PICTURE = 2001;
    private final int RE_CAMERA = 2002;
    private final int TRY_CROP_PHOTO = 2004;
    protected Context mContext;
    private CircleImageView userLogo;
    private TextView userName, userPhone, userPassWrod, userName1, userPhone1, userTicket, userPsw;
    private TextView userCommpanyName, userCompanyName, userAntonyAuthentication, certificateTv;
    private Activity act;
    private LinearLayout changerUserPsw;
    private LinearLayout settingPhoneLL, settingUserName, settingCompanyName, settingAutonym;
    private CustomProgressDialog dialog;
    private Uri source;
    private Uri photoUri;
    private File file;
    private Uri uri;
    private Intent intent;
    private Uri outputuri;
    private File imageFile;
    private boolean isCamera;
    private Uri imageUri;
    private ImageView changUserLogo;
    private UserLoginBean mUser;
    private Button OK;
    private Button zx;
    private String TAG = "ChangeInformationActivity";
    private static final int CODE_RESULT_REQUEST_GALLERY = 162;   //相册选取
    private static final int CODE_RESULT_REQUEST_CAMERA = 163;  //相机选取
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;    //获取读写权限
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;    //获取读写权限

    /**
     * Re-armed in every onStart and cleared in onResume, so the permission batch is requested once
     * per start rather than on every resume. Closing the system permission dialog resumes the
     * activity without calling onStart, so it does not trigger another request.
     */
    private boolean isNeedCheck = true;

    protected void onStart() {
        super.onStart();
        isNeedCheck = true;
    }

    /**
     * Requested as a batch on the first resume after each start; the avatar flow still checks
     * WRITE_EXTERNAL_STORAGE again before opening the camera or gallery.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user);
        setTitleBarText("个人信息");
        // Created once here, then shown and dismissed by the upload callbacks in postPortrait.
        dialog = new CustomProgressDialog(this);
        mContext = this;
        // mContext and act both refer to this activity; the nested upload callback and the
        // ImageUtils calls use them.
        act = this;
        initView();
    }

    @Override
    public void onSuccess(Response<String> response, int requestCode) {
        super.onSuccess(response, requestCode);
        // Only the profile fetch started in onResume uses code 35; every other code gets just the
        // superclass handling above.
        if (requestCode == 35) {
            Log.e(TAG, response.body());
            userPsw.setText("修改密码");
            UserMessageBean userMessageBean = new Gson().fromJson(response.body(), UserMessageBean.class);
            // On a failed response the server message is shown; if parsing yields null, nothing is
            // shown and the views keep their previous text.
            if (userMessageBean != null && userMessageBean.isSuccess() && userMessageBean.getData() != null) {
                UserMessageBean.DataBean data = userMessageBean.getData();
                userName1.setText(data.getNickname());
                userPhone1.setText(data.getMobile());
                ImageUtil.loadAvatarImage(data.getLogo(), userLogo, R.mipmap.icon_defulat_head);
            } else if (userMessageBean != null)
                ToastUtil.show(mContext, userMessageBean.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        // Without cached user data the screen has no id to send, so it closes before any network
        // call or permission prompt.
        if (SharedPreferenceUtil.getUserBean(1).getData() == null) {
            finish();
            return;
        }
        map.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId());
        // Runs on every resume, so returning from the name, phone or company editing screens
        // refreshes the shown values; the reply arrives in onSuccess under code 35.
        postEnqueue(35, "https://admin.platform.example/m/user/1414", map);  //请求获取用户信息

        mUser = SharedPreferenceUtil.getUserBean(1);
        if (isNeedCheck) {
            isNeedCheck = false;
            PermissionUtil.requestPermissions(this, needPermissions);
        }
    }

    private void initView() {
        userLogo = (CircleImageView) findViewById(R.id.user_logo);
        userLogo.setOnClickListener(this);
        changUserLogo = (ImageView) findViewById(R.id.changeUser_Logo_Iv);
        OK = (Button) findViewById(R.id.changeUser_Ok);
        OK.setOnClickListener(this);
        zx = (Button) findViewById(R.id.zxUser_Ok);
        zx.setOnClickListener(this);
        settingPhoneLL = (LinearLayout) findViewById(R.id.setting_phone);
        settingPhoneLL.setOnClickListener(this);
        changerUserPsw = (LinearLayout) findViewById(R.id.changeUser_passwrod);
        changerUserPsw.setOnClickListener(this);
        settingUserName = (LinearLayout) findViewById(R.id.setting_userName);
        settingUserName.setOnClickListener(this);
        settingCompanyName = (LinearLayout) findViewById(R.id.setting_companyName);
        settingCompanyName.setOnClickListener(this);
        userName1 = (TextView) findViewById(R.id.user_name);
        userPhone1 = (TextView) findViewById(R.id.user_phone);
        userPsw = (TextView) findViewById(R.id.user_passwrod);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_logo:
                // The popup gets this activity as its OnDialogListener, so its camera and gallery
                // choices come back through onTakePhoto and onChoosePhoto.
                ChangeAvatarPopup changeAvatarPopup = new ChangeAvatarPopup(this, this);
                changeAvatarPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.changeUser_Ok:
                backLogin();
                break;
            case R.id.changeUser_passwrod:
                startActivity(new Intent(this, ChangePasswrodActivity.class));
                break;
            case R.id.setting_userName:
                Intent intent1 = new Intent(this, ChangeUserNameActivity.class);
                startActivity(intent1);
                break;
            case R.id.setting_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.setting_companyName:
                startActivity(new Intent(this, ChangeUserCompanyNameActivity.class));
                break;
            case R.id.zxUser_Ok:
                startActivity(new Intent(this, ZhuX1Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void backLogin() {
        // Saves the bean returned for argument 0 as the current user bean, which is the same store
        // onResume reads, then closes this screen.
        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(0);
        SharedPreferenceUtil.setUserBean(userBean);
        ToastUtil.show(mContext, "已退出登录");
        finish();
    }


    @Override
    public void onTakePhoto() {
        // Only the write-storage permission gates the camera path. When it is missing, the request
        // uses code 6 so that onRequestPermissionsResult knows to continue with the camera once
        // the permission is granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            ImageUtils.choseHeadImageFromCameraCapture(act);
        }
    }

    @Override
    public void onChoosePhoto() {
        // Same check as onTakePhoto but with code 7, which onRequestPermissionsResult maps back to
        // opening the gallery.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        } else {
            ImageUtils.choseHeadImageFromGallery(act);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 6 and 7 resume whichever action asked for permission; a refusal sends the user to
        // the app settings screen with an explanation instead of asking again.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.openSettingActivity(this, "没有存储空间的权限，请开启这个权限");
            } else {
                // 申请权限成功
                ImageUtils.choseHeadImageFromCameraCapture(act);
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.openSettingActivity(this, "没有存储空间的权限，请开启这个权限");
            } else {
                // 申请权限成功
                ImageUtils.choseHeadImageFromGallery(act);
            }
        }
        // Called after the local handling so the superclass still sees every result, including
        // codes this method does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String Uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        return actualimagecursor.getString(actual_image_column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("==requestCode=", requestCode + ",resultCode=" + resultCode);
        if (requestCode == 160) {//相册选图返回
            if (resultCode == RESULT_OK) {
                // Kept in a field because the later crop-result branch checks it before uploading.
                uri = data.getData();

                String ext = FileUtils.getImageFileExt(uri.getPath());
                // The crop output name is the current time in milliseconds plus the extension
                // taken from the picked path; for example 12345 and ".png" give 12345.png. Each
                // crop therefore gets a fresh file, and its result returns under
                // CODE_RESULT_REQUEST_GALLERY.
                outputuri = Uri.fromFile(new File(Constants.LOCAL_PIC_PATH, System.currentTimeMillis() + ext));
                ImageUtils.cropRawPhoto(uri, CODE_RESULT_REQUEST_GALLERY, act, outputuri);
            }
        } else if (requestCode == 161) {//拍照返回
            if (resultCode == RESULT_OK) {
                if (Utils.hasSdcard()) {
                    // The camera branch crops the fixed file avatar.jpg in LOCAL_PIC_PATH rather
                    // than reading the returned intent. It writes the crop to a new time-stamped
                    // name such as 12345avatar.jpg.
                    File tempFile = new File(Constants.LOCAL_PIC_PATH, "avatar.jpg");
                    outputuri = Uri.fromFile(new File(Constants.LOCAL_PIC_PATH, System.currentTimeMillis() + "avatar.jpg"));
                    Uri cropuri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider创建一个content类型的Uri
                        cropuri = FileProvider.getUriForFile(mContext, "www.chenhua.com.cn.scienceplatformservice.fileprovider", tempFile);
                    } else {
                        cropuri = Uri.fromFile(tempFile);
                    }
                    ImageUtils.cropCameraPhoto(cropuri, CODE_RESULT_REQUEST_CAMERA, act, outputuri);
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == CODE_RESULT_REQUEST_GALLERY) {//相册过来裁剪
            if (resultCode == RESULT_OK) {
                // uri is non-null only if a gallery pick was received earlier in this activity
                // instance; the upload itself reads the cropped file named by outputuri, not uri.
                if (uri != null) {
                    String imagemessage = ImageUtils.getImageAbsolutePath(mContext, outputuri);
                    File tempFile = new File(imagemessage);
                    postPortrait(tempFile);  //这里用OKGO执行上传

                }
            }
        } else if (requestCode == CODE_RESULT_REQUEST_CAMERA) {//相机过来裁剪
            if (resultCode == RESULT_OK) {
                // Uploads the file outputuri names, which the 161 branch set just before starting
                // the crop.
                String imagemessage = ImageUtils.getImageAbsolutePath(mContext, outputuri);
                File tempFile = new File(imagemessage);
                postPortrait(tempFile);
            }
        }
    }


    private void postPortrait(File file) {
        Map<String, Object> data = new HashMap<>();
        Gson gsonUserId = new Gson();
        Map<String, String> userId = new HashMap<>();
        userId.put("userId", SharedPreferenceUtil.getUserBean(1).getData().getId() + "");
        // The user id travels as a JSON string in the "data" form field, next to the image under
        // "avatar"; for example id 42 becomes {"userId":"42"}.
        String userIdJson = gsonUserId.toJson(userId);
        data.put("data", userIdJson);
        data.put("avatar", file);
        // Without a connection no request is made and the progress dialog never appears.
        if (NetworkUtils.isConnected()) {
            // Tagging the request with this activity lets onDestroy cancel it by tag, so its
            // callbacks do not touch views after the screen is gone.
            PostRequest<String> request = OkGo.<String>post("https://admin.platform.example/m/user/1401")
                    .params("data", userIdJson)
                    .params("avatar", file)
                    .tag(this);
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    dialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Log.e(TAG, response.body() + "~~~~");
                    Gson gson = new Gson();
                    UserHeaderBean userHeaderBean = gson.fromJson(response.body(), new UserHeaderBean().getClass());
                    if (userHeaderBean != null) {
                        // On success the returned data is the new logo value. It is written into
                        // the cached user bean and saved, so later reads of the user bean see the
                        // new avatar.
                        if (userHeaderBean.isSuccess() && userHeaderBean.getData() != null) {
                            ToastUtil.show(act, "设置成功");
                            changUserLogo.setVisibility(View.GONE);
                            UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
                            UserLoginBean.DataBean userData = userBean.getData();
                            Log.e(TAG, "在ok 中保存的~~~" + userHeaderBean.getData());
                            userData.setLogo(userHeaderBean.getData());
                            SharedPreferenceUtil.setUserBean(userBean);
                            Log.e(TAG + "------>保存???", SharedPreferenceUtil.getUserBean(1).getData().getLogo());
                            RequestOptions options = new RequestOptions();
                            options.error(R.mipmap.default_image2);
                            // Shows the local cropped file instead of downloading the server copy,
                            // and falls back to default_image2 if that file cannot be loaded.
                            Glide.with(act).load(file.getPath()).apply(options).into(userLogo);
                        } else if (userHeaderBean.getErrCode() != 0) {
                            ToastUtil.show(act, userHeaderBean.getMessage());
                        } else {
                            ToastUtil.show(act, "设置失败");
                            changUserLogo.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs after success or error and dismisses the dialog only if it is
                    // still showing, so a dismissal already made in onError is not repeated.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else
            ToastUtil.show(act, "网络出小差啦");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any avatar upload still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }


}
