/*
 * Shows the signed-in user's profile and lets the user change the avatar or nickname. A tap on the
 * header row asks for camera and storage permission, then offers camera or album. Either picture
 * is passed to a crop screen, and the cropped file is compressed and handed to PersInfoPresenter
 * for upload. Request codes 1, 2 and 3 chain these steps through onActivityResult, with camerUri
 * and afterCutFile carrying the file between them. Profile text and images come from
 * UserInfoManager at start, and again whenever the registered listener reports a change, until
 * onDestroy removes it.
 */
package com.melritia.jhyp.ui.personal.pPersInfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.custom.CircleImageView;
import com.melritia.jhyp.dialog.NickNameDialog;
import com.melritia.jhyp.dialog.UploadHeadPictrueDialog;
import com.melritia.jhyp.utils.SystemUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.nanchen.compresshelper.CompressHelper;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

@Layout(R.layout.activity_pers_info)
public class PersInfoActivity extends BaseActivity<PersInfoPresenter> implements PersInfoView {

    @BindView(R.id.iv_head_portrait)
    CircleImageView ivHeadPortrait;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_regional_address)
    TextView tvRegionalAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_wx_portrait)
    CircleImageView ivWxPortrait;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    private UploadHeadPictrueDialog uploadHeadPictrueDialog;
    private File afterCutFile;//拍照或相册图片裁剪后存放的File
    private Uri afterCutUri;//拍照或相册图片裁剪后存放的Uri
    /**
     * Where the camera is told to save its photo; it is read back when request 1 returns.
     */
    private Uri camerUri;
    private NickNameDialog nickNameDialog;

    @Override
    public PersInfoPresenter initPresenter() {
        return new PersInfoPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("个人信息", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        // Draws whatever profile UserInfoManager already holds; later changes arrive through
        // userInfoChangeListener.
        showUserInfo(UserInfoManager.getUserInfo());
    }

    @Override
    public void initData() {
        // Registered here and removed in onDestroy, so updates stop once the activity is gone.
        UserInfoManager.registerOnUserInfoChangeListener(userInfoChangeListener);
    }

    @OnClick({R.id.ll_head_portrait, R.id.ll_name, R.id.ll_regional_address, R.id.ll_normal_address, R.id.ll_bind_wx})
    public void onClick(View view) {
        // Only the header and name rows have cases, so taps on the other three bound rows do
        // nothing here.
        switch (view.getId()) {
            case R.id.ll_head_portrait:
                // The callback gets one Boolean covering all three permissions; the picker opens
                // only when it is true, otherwise an error toast is shown.
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    showSelectPhoto();
                                } else {
                                    ToastWithIconUtil.error("App未能获取全部需要的相关权限，部分功能可能不能正常使用.");
                                }
                            }
                        });
                break;
            case R.id.ll_name:
                // A new dialog is built on each tap; the name it returns goes to the presenter
                // unchanged.
                nickNameDialog = new NickNameDialog(context, new NickNameDialog.OnButtonClick() {
                    @Override
                    public void onSaveClick(String name) {
                        presenter.submitNickName(name);
                    }
                });
                nickNameDialog.show();
                break;
        }
    }

    private void showSelectPhoto() {
        uploadHeadPictrueDialog = new UploadHeadPictrueDialog(context, new UploadHeadPictrueDialog.OnButtonClick() {
            @Override
            public void onClickCamera() {
                // 创建Intent，用于启动手机的相机应用
                if (SystemUtil.hasSdcard()) {
                    Log.i("sye_http", "启动相机");
                    // Without external storage the camera tap does nothing. With it, the photo
                    // goes to a fixed file that getImageContentUri recreates empty each time, so
                    // an earlier capture is replaced.
                    File dir = Environment.getExternalStorageDirectory();
                    File imgFile = new File(dir, "head_after_camera" + ".jpeg");

                    // 将File对象转换为Uri并启动照相程序
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //下面这句指定调用相机拍照后的照片存储的路径
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, camerUri = getImageContentUri(imgFile));
                    camera.putExtra("return-data", false);
                    camera.putExtra("noFaceDetection", true);
                    //启动相机程序
                    startActivityForResult(camera, 1);
                }
            }

            @Override
            public void onClickAlbum() {
                Log.i("sye_http", "启动相册");
                // Request code 2; the picked image's Uri comes back as the result Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);

            }
        });
        uploadHeadPictrueDialog.show();
    }

    @Override
    public void uploadSuccess() {
        // Closes the picker once the presenter reports a successful upload; showSelectPhoto sets
        // this field before any upload can start.
        uploadHeadPictrueDialog.dismiss();
    }

    @Override
    public void submitNickNameSuccess() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://相机拍照完成
                    Log.i("sye_http", "相机拍照完成");
                    if (camerUri != null)
                        startImageZoom(camerUri);

                    break;
                case 2://相册选择图片完成
                    Log.i("sye_http", "选择完相册图片");
                    if (data != null)
                        startImageZoom(data.getData());
                    break;
                case 3://裁剪
                    Log.i("sye_http", "准备裁剪");
                    // The cropped file is compressed with CompressHelper's default settings before
                    // the presenter uploads it.
                    if (afterCutFile != null && afterCutFile.exists()) {
                        //上传头像文件
                        presenter.uploadPictrue(CompressHelper.getDefault(this).compressToFile(afterCutFile));
                    }
                    break;
            }
        }
    }

    private void startImageZoom(Uri uri) {
        // The crop screen reads from the given Uri and writes its JPEG to afterCutFile, which
        // onActivityResult picks up under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        File cutFileDir = Environment.getExternalStorageDirectory();
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        afterCutFile = new File(cutFileDir, "head" + System.currentTimeMillis() + ".jpeg");
        afterCutUri = getImageContentUri(afterCutFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, afterCutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 3);
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        // A null bean leaves the views as they are; the nickname falls back to the account when
        // empty.
        if (userInfoBean != null) {
            if (TextUtils.isEmpty(userInfoBean.getNickName())) {
                tvNickName.setText(userInfoBean.getAccount());
            } else {
                tvNickName.setText(userInfoBean.getNickName());
            }

            // Both portraits show the same avatar, with default_headpic on a load error or when
            // there is no avatar.
            if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                Picasso.get().load(userInfoBean.getAvatar()).error(R.drawable.default_headpic).into(ivHeadPortrait);
                Picasso.get().load(userInfoBean.getAvatar()).error(R.drawable.default_headpic).into(ivWxPortrait);
                Log.i("sye_http", "个人头像地址：" + userInfoBean.getAvatar());
            } else {
                Log.i("sye_http", "没有个人头像 显示默认");
                Picasso.get().load(R.drawable.default_headpic).into(ivHeadPortrait);
                Picasso.get().load(R.drawable.default_headpic).into(ivWxPortrait);
            }
        }
    }

    /**
     * 监听个人信息变化
     */
    private UserInfoManager.onUserInfoChangeListener userInfoChangeListener = new UserInfoManager.onUserInfoChangeListener() {
        @Override
        public void onUserInfoChange(final UserInfoBean userInfoBean) {
            // unbind sets tvNickName to null, so this check skips updates once the views are
            // released; drawing goes through runOnUiThread so it runs on the UI thread whichever
            // thread reports the change.
            if (!isDestroyed() && tvNickName != null && userInfoBean != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUserInfo(userInfoBean);
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The listener is removed first so no update lands during teardown, and open dialogs are
        // dismissed before super.onDestroy.
        UserInfoManager.removeOnUserInfoChangeListener(userInfoChangeListener);
        if (uploadHeadPictrueDialog != null) {
            uploadHeadPictrueDialog.dismiss();
        }
        if (nickNameDialog != null) {
            nickNameDialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * 获取文件的uri
     */
    public Uri getImageContentUri(File imageFile) {
        // Deletes any file at that path, creates a new empty one and returns a file-scheme Uri
        // from Uri.fromFile; an IOException is only printed, and the Uri is still returned.
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(imageFile);
    }

}
