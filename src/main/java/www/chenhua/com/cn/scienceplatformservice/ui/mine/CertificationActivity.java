/*
 * Collects a real-name verification. The user types a name and a certificate number, picks ID card
 * or passport in a popup, and supplies a front image, plus a back image for ID cards, from the
 * camera or the gallery. The popup callbacks start camera or picker intents. onActivityResult
 * sends each request code to getZhengFile or getFanFile, which turn the result into a File,
 * preview it with Glide and keep it in ZhengFile or FanFile. The type field steers validation in
 * onClick, the image checks in sendReqused and whether the back image is posted. sendReqused posts
 * the form as JSON plus the image files, saves the returned status and closes the screen.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.dialog.CustomProgressDialog;
import www.chenhua.com.cn.scienceplatformservice.networkbean.CertificationBean;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.ChangeAvatarPopup;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.ChangeAvatarPopup2;
import www.chenhua.com.cn.scienceplatformservice.popupwindow.ChangeUserMessagePopup;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.ToastUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.Utils;
import www.chenhua.com.cn.scienceplatformservice.utils.permissionUtil.PermissionUtil;

/**
 * 实名认证
 **/
public class CertificationActivity extends TitleBarActivity implements View.OnClickListener,
        ChangeUserMessagePopup.OnDialogListener,
        ChangeAvatarPopup.OnDialogListener,
ChangeAvatarPopup2.OnDialogListener2{
    private EditText certificationName,certificationNumber;
    private Button certificateOkBton;
    private LinearLayout back;
    //证件类型
    private TextView typeZj,zhengjianType,reverseTv;
    private ImageView certificateJustImageV,certificateReverseImageV;
    private Context mContext;
    private TextView change_styel;
    private String  userName,uerCertificate;
    /**
     * These request codes let onActivityResult tell the front from the back and the camera from
     * the gallery, so the four values must stay distinct.
     */
    private static final int CAMERA_CODE = 0x04;
    private static final int PHOTO_LIB_CODE = 0x03;
    private static final int CAMERA_CODEFan = 0x09;
    private static final int PHOTO_LIB_CODEFAN = 10;

    /**
     * onActivityResult sets this just before it calls getZhengFile or getFanFile. True means the
     * Uri is a camera file Uri whose path is the file itself; false means a gallery content Uri
     * that needs the MediaStore lookup in Uri2File.
     */
    private boolean isCamera;
    private static final int CROP_PHOTO_CODE = 0x05;
    private Activity act;
    private LinearLayout certification_pop;
    private CustomProgressDialog dialog;
    public static final int ZhengCAERA=1012;
    /**
     * Uri of the front image: it is set to the camera output file before the camera starts, or
     * replaced by the picked Uri when the gallery returns.
     */
    private Uri imageUri;
    private Uri photoUri;
    /**
     * Uri of the back image, with the same life cycle as imageUri but filled by the Fan callbacks.
     */
    private Uri imageUri2;
    private final int RE_PICTURE = 2003;
    private final int RE_CAMERA = 2004;
    private String TAG="CertificationActivity";
    //默认身份证类型
    private int type = 1;
    private File file;
    /**
     * Each stays null until an image is chosen for that side, and sendReqused will not submit
     * while a required one is null.
     */
    private File ZhengFile, FanFile;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext=this;
        act=this;
        setContentView(R.layout.activity_certification);
        dialog = new CustomProgressDialog(this);
        setTitleBarText("实名认证");
        initView();
    }

    private void initView(){
        typeZj=findViewById(R.id.type_zj);
        certificationName=findViewById(R.id.certification_name);
        certificationNumber=findViewById(R.id.certification_id);
        certificateJustImageV=findViewById(R.id.certificate_just);
        certificateReverseImageV=findViewById(R.id.certificate_reverse);
        certificateOkBton=findViewById(R.id.certificate_OK);
        zhengjianType=findViewById(R.id.zhengjianType);
        reverseTv=findViewById(R.id.certificate_reverse_tv);
        change_styel=findViewById(R.id.certification_changestyel);
        change_styel.setOnClickListener(this);
        certificateOkBton.setOnClickListener(this);
        certificateJustImageV.setOnClickListener(this);
        certificateReverseImageV.setOnClickListener(this);
    }
    /**
     * onStart resets this and onResume consumes it, so permissions are asked once each time the
     * screen comes back to the foreground, not on every resume. A permission dialog, for example,
     * pauses and resumes the activity without stopping it.
     */
    private boolean isNeedCheck = true;
    @Override
    protected void onStart() {
        super.onStart();
        // 每次回来的时候可以再做一次权限检查
        isNeedCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检查权限
        if (isNeedCheck) {
            isNeedCheck = false;
            PermissionUtil.requestPermissions(this, needPermissions);// 申请部分权限
        }
    }
    /**
     * The camera permission is for taking photos, and the storage permissions are for the camera
     * output file on external storage and for reading picked images by path.
     */
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    public void onClick(View view){
        // Both fields are read and trimmed on every click, so submission uses the text present at
        // that moment.
        userName=certificationName.getText().toString().trim();
        uerCertificate=certificationNumber.getText().toString().trim();
        switch (view.getId()){

            //提交按钮
            case R.id.certificate_OK:
                if (userName.equals("")) {
                    ToastUtil.show(mContext,"姓名不能为空");
                } else if (uerCertificate.equals("")) {
                    ToastUtil.show(mContext,"证件不能为空");
                } else if (type == 1 && (!Utils.isIdCard(uerCertificate) || uerCertificate.length() != 18)) {
                    ToastUtil.show(mContext,"证件格式不正确");
                } else {
                    sendReqused();
                }
                break;
            case R.id.certificate_just:
                // The activity itself is the popup's listener, so the user's choice comes back
                // through the photo callbacks below.
                ChangeAvatarPopup changeAvatarPopup=new ChangeAvatarPopup(mContext,this);
                changeAvatarPopup.setHeadDate();
                changeAvatarPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.certificate_reverse:
                ChangeAvatarPopup2 FanPopup=new ChangeAvatarPopup2(mContext,this);
                FanPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.certification_changestyel:
                // The keyboard is hidden first. The popup gets the type text shown now through
                // setSelectIv and answers through onShengFZ or onHZ.
                Utils.hideKeyBoard(this);
                ChangeUserMessagePopup popup=new ChangeUserMessagePopup(mContext,this);
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup.setSelectIv(zhengjianType.getText().toString());
                break;

        }
    }
    /**
     * ID cards need both images and passports need only the front. After these checks it builds
     * the JSON, then posts only when a network connection is reported.
     */
    private void sendReqused(){

        if (type == 1) {
            if (ZhengFile == null || FanFile == null) {
            ToastUtil.show(mContext,"请上传证件");
            return;
        }
        } else if (type == 0) {
            if (ZhengFile == null ) {
                ToastUtil.show(mContext,"请上传证件");
                return;
            }
        }
        Map<String ,String> map=new HashMap<>();
        // The stored user bean and its data must be present here, because getData().getId() is
        // used directly.
        map.put("userId",""+ SharedPreferenceUtil.getUserBean(1).getData().getId());

        map.put("realname",userName);
        map.put("certificateType",type+"");//0是护照，1是身份证
        map.put("certificateNumber",uerCertificate);
        Gson gsonUserId=new Gson();
        // The text fields become one JSON string for the data param, for example
        // {"userId":"7","realname":"…","certificateType":"1","certificateNumber":"…"}. HashMap key
        // order may differ.
        final String stringData=gsonUserId.toJson(map);

            if (NetworkUtils.isConnected()) {
                PostRequest<String> post = OkGo.<String>post("https://admin.platform.example/m/user/1405");
                post.params("data", stringData, new boolean[0]);
                post.params("certificateFront",ZhengFile);
                // The back image is attached only for ID cards. After a switch to passport,
                // FanFile may still hold an earlier back image, and it is not sent.
                if(type==1){
                    post.params("certificateBehind",FanFile);
                }
                // The activity is the tag, so onDestroy can cancel this request by tag.
                post.tag(this)
                        .execute(
                                new StringCallback()

                                {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Log.e(TAG,"实名认证~~~"+response.body()+"----?");
                                        Gson gson = new Gson();
                                        CertificationBean certificationBean=
                                                gson.fromJson(response.body(), new CertificationBean().getClass());
                                        if (certificationBean!=null){
                                            if (certificationBean.getMessage()!=null&&!certificationBean.getMessage().equals("")){
                                                ToastUtil.show(mContext,certificationBean.getMessage());
                                            }
                                            // The message maps to the stored userAuthen code: 未认证
                                            // gives 0, 已审核 gives 1, 已驳回 gives 2. Any other message
                                            // leaves the stored value as it was. The screen then
                                            // closes whenever a bean was parsed, whatever the
                                            // message.
                                            if("未认证".equals(certificationBean.getMessage())){
                                                SharedPreferenceUtil.setString("userAuthen","0");
                                            }else if("已审核".equals(certificationBean.getMessage())){
                                                SharedPreferenceUtil.setString("userAuthen","1");
                                            }else if("已驳回".equals(certificationBean.getMessage())){
                                                SharedPreferenceUtil.setString("userAuthen","2");
                                            }
                                            finish();

                                        }
                                        Log.e(TAG, response.body());

                                    }

                                    // onStart shows the progress dialog, and onFinish and onError
                                    // both dismiss it. The isShowing checks skip a dismiss when
                                    // the dialog is already gone.
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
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
                ToastUtil.show(act,"网络出小差啦");
            }

    }




    /**
     * Switches to ID card: type becomes 1 and the back-image views are shown again so both sides
     * can be supplied.
     */
    @Override
    public void onShengFZ() {
        Log.e("tag","身份证");
        zhengjianType.setText("身份证");
        typeZj.setText("上传身份证");
        type = 1;
        certificateReverseImageV.setVisibility(View.VISIBLE);
        reverseTv.setVisibility(View.VISIBLE);

    }

    /**
     * Switches to passport: type becomes 0 and the back-image views go INVISIBLE, which keeps
     * their space in the layout. A back image chosen earlier stays in FanFile but is not uploaded.
     */
    @Override
    public void onHZ() {
        Log.e("tag","护照");
        zhengjianType.setText("护照");
        typeZj.setText("上传护照");
        type = 0;
        certificateReverseImageV.setVisibility(View.INVISIBLE);
        reverseTv.setVisibility(View.INVISIBLE);
    }

    /**
     * The camera writes to a file on external storage named from the current time at minute
     * precision; the reverse side's file has its own name, so it never overwrites the front.
     */
    @Override
    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The formatted time contains a space and a colon, and both become part of the file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "IMG_" + date + ".jpg");
        // The Uri is kept in a field because with EXTRA_OUTPUT the camera writes the file instead
        // of returning the image in the result Intent. onActivityResult reads the path back from
        // this field.
        imageUri = Uri.fromFile(f);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_CODE);
    }

    @Override
    public void onChoosePhoto() {
        // Picking from the external image collection returns a content Uri, which getZhengFile
        // later resolves to a file path through Uri2File.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, PHOTO_LIB_CODE);
    }

    @Override
    public void onTakePhotoFan() {
        // Same as onTakePhoto, but for the back side: the _fan suffix keeps the name apart from
        // the front file, and the Uri goes into imageUri2.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "IMG_" + date + "_fan.jpg");
        imageUri2 = Uri.fromFile(f);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
        startActivityForResult(intent, CAMERA_CODEFan);

    }

    @Override
    public void onChoosePhotoFan() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, PHOTO_LIB_CODEFAN);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored, so the file chosen
        // earlier for that side stays in place. isCamera is set before every get*File call because
        // those methods branch on it.
        switch (requestCode) {
            case PHOTO_LIB_CODE: // 从相册选取图片
                if (resultCode == RESULT_OK){
                    isCamera = false;
                    // For gallery picks, the chosen image's Uri arrives in the result Intent and
                    // replaces the stored Uri.
                    imageUri = data.getData();
                    getZhengFile(imageUri);
                }
                break;

            case CAMERA_CODE: // 相机拍摄
                if (resultCode == RESULT_OK){
                    isCamera = true;
                    getZhengFile(imageUri);
                }

                break;

            case CAMERA_CODEFan: // 相机拍摄
                if (resultCode == RESULT_OK){
                    isCamera = true;
                    getFanFile(imageUri2);
                }

                break;
            case PHOTO_LIB_CODEFAN: // 从相册选取图片
                if (resultCode == RESULT_OK){
                    isCamera = false;
                    imageUri2 = data.getData();
                    getFanFile(imageUri2);
                }
                break;
        }

    }

    /**
     * Turns the Uri into a File according to its source, previews it in the back ImageView with a
     * fallback image if loading fails, and stores it in FanFile for the upload.
     */
    private void getFanFile(Uri uri) {
        File file = null;
        if (isCamera) {
            file = new File(uri.getPath());
        } else {
            String path = Uri2File(uri);
            file = new File(path);
        }
        RequestOptions options=new RequestOptions();
        options.error(R.mipmap.default_image2);
        Glide.with(this).load(file.getPath()).apply(options).into(certificateReverseImageV);
        Log.e(TAG,"--------getFanFile--------"+file.getPath());
        FanFile=file;
    }

    /**
     * Same steps as getFanFile for the front side: the preview goes into the front ImageView and
     * the File into ZhengFile.
     */
    private void getZhengFile(Uri uri) {
        File file = null;
        if (isCamera) {
            file = new File(uri.getPath());
        } else {
            String path = Uri2File(uri);
            file = new File(path);
        }

        RequestOptions options=new RequestOptions();
        options.error(R.mipmap.default_image2);
        Glide.with(this).load(file.getPath()).apply(options).into(certificateJustImageV);
        ZhengFile=file;


    }

    /**
     * Asks a crop activity for a 2:2 crop scaled to 100×100 pixels and returned in the result
     * data; the result arrives under CROP_PHOTO_CODE.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_PHOTO_CODE);
    }
    /**
     * Queries the MediaStore DATA column for the Uri through an activity-managed cursor and
     * returns the path in the first row. The Uri must be a MediaStore image Uri that yields at
     * least one row.
     */
    public String Uri2File(Uri mUri) {

        String[] proj = {MediaStore.Images.Media.DATA };
        Cursor actualimagecursor = managedQuery(mUri,proj,null,null,null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        return actualimagecursor.getString(actual_image_column_index);

    }
    /**
     * Cancels every OkGo request tagged with this activity, which covers a submission from
     * sendReqused that is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
