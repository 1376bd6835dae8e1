/*
 * Shows a return-application form for one order item and sends it through RefundReturnPresenter.
 * initView fills the product summary from the serialized "orderGoodBean" extra, builds the fixed
 * reason and return-mode option lists, and sets up the image grid. Adding an image first requests
 * camera and storage permissions, then opens a camera/album dialog. The chosen image goes through
 * a system crop intent, and the cropped file is compressed and added to the grid adapter. On
 * submit, the reason text, a "0"/"1" return-mode code and the adapter's selected files go to the
 * presenter, and submitSuccess opens the refund detail screen and closes this one.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundReturn;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.GridViewAddImageAdapter;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.callback.OnImageClickListener;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.dialog.UploadHeadPictrueDialog;
import com.melritia.jhyp.ui.personal.pRefund.pRefundDetail.RefundDetailActivity;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.SystemUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_refund_return)
public class RefundReturnActivity extends BaseActivity<RefundReturnPresenter> implements RefundReturnView {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.gv_img)
    GridView gvImg;
    /**
     * Holds the chosen return-mode label. onClick maps this text back to the retMode code, so it
     * must match a returnTypeList entry exactly.
     */
    @BindView(R.id.tv_return_type)
    TextView tvReturnType; // 退回方式

    /**
     * Read from the intent in initView and passed unchanged to the presenter on submit. initView
     * dereferences it with no null check, so the starting intent must carry the "orderGoodBean"
     * extra.
     */
    private OrderRefundAllListBean.OrderGoodsBean orderGoodsBean;
    /**
     * The index a popup row reports is looked up in this list, so it must stay the same list the
     * reason adapter was built from.
     */
    private List<String> reasonList;
    private ListView mLvReason;
    /**
     * Created on the first tap of tvReason and reused afterwards; mLvReason is assigned at the
     * same time, so the two are only non-null together.
     */
    private PopupWindow popReason;
    private ArrayAdapter<String> mReasonAdapter;
    private PopupWindow popReturnType;
    private ArrayAdapter<String> mReturnTypeAdapter;
    private ListView mLvReturnType;

    private List<String> returnTypeList;
    private GridViewAddImageAdapter mAddImageAdapter;
    private UploadHeadPictrueDialog uploadHeadPictrueDialog;
    /**
     * Output target given to the camera. Request 1 in onActivityResult crops from it, so it must
     * be set before the camera returns.
     */
    private Uri camerUri;
    /**
     * Set by startImageZoom. Request 3 decodes the image from this URI and compresses
     * afterCutFile, so both must refer to the same crop output.
     */
    private Uri afterCutUri;
    private File afterCutFile;
    private Bitmap bitmap;
    private File newFile;

    @Override
    public RefundReturnPresenter initPresenter() {
        return new RefundReturnPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("申请退货", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        viewTop.setVisibility(View.GONE);
        // The cast requires the sender to have stored an OrderRefundAllListBean.OrderGoodsBean
        // under this exact key.
        orderGoodsBean = (OrderRefundAllListBean.OrderGoodsBean) getIntent().getSerializableExtra("orderGoodBean");
        // An empty image URL loads the default drawable directly. Both paths apply the same
        // CircleTransformation with 10, so the thumbnail looks the same either way.
        if (!TextUtils.isEmpty(orderGoodsBean.getGoodsImage())) {
            Picasso.get().load(orderGoodsBean.getGoodsImage()).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        }
        tvProName.setText(orderGoodsBean.getGoodsName());
        tvSize.setText(orderGoodsBean.getGoodsSpeIntro());
        tvPrice.setText("￥" + orderGoodsBean.getGoodsPrice());
        tvCount.setText("×" + orderGoodsBean.getGoodsNum());
        // For example, a goods count of 2 shows "共2件，合计：" before the total price.
        tvTotalCount.setText("共" + orderGoodsBean.getGoodsNum() + "件，合计：");
        tvTotalPrice.setText(StringUtil.priceWithIcon(orderGoodsBean.getOrderAmount(), "", 18));
        // Joins three amounts into one line: pay price, bean deduction and used integral, each
        // passed through NumberUtil.formatDecimal, with their labels between them.
        tvRefundPrice.setText("￥ " + NumberUtil.formatDecimal(orderGoodsBean.getPayPrice()) + "； 聚宝：" + NumberUtil.formatDecimal(orderGoodsBean.getBeanDeduction()) + "； 积分：" + NumberUtil.formatDecimal(orderGoodsBean.getEmployIntegral()));

        // 初始化原因数据
        reasonList = new ArrayList<>();
        reasonList.add("商品变质/发霉/有异物");
        reasonList.add("做工问题");
        reasonList.add("少发/漏发");
        reasonList.add("包装/商品破损");
        reasonList.add("假冒品牌");
        reasonList.add("发票问题");
        reasonList.add("已过/临近保质期");
        reasonList.add("其他");
        // 初始化原因Adapter
        mReasonAdapter = new ArrayAdapter<String>(context, R.layout.item_choose_reason, reasonList);

        // The order matters for submit: the first label maps to retMode "0" and the second to "1".
        returnTypeList = new ArrayList<>();
        returnTypeList.add("原路返回");
        returnTypeList.add("返回聚宝");
        mReturnTypeAdapter = new ArrayAdapter<String>(context, R.layout.item_choose_reason, returnTypeList);

        // Cropped images are appended with addFile in onActivityResult and read back with
        // getSelectFile when the form is submitted.
        mAddImageAdapter = new GridViewAddImageAdapter(context, 3);
        mAddImageAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onShowImage(File file) {

            }

            @Override
            public void onAddImage() {
                // The photo dialog opens only from the granted branch, so no capture or pick
                // starts unless all three permissions were given.
                RxPermissions rxPermissions = new RxPermissions(RefundReturnActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    // All requested permissions are granted
                                    showSelectPhoto();
                                } else {
                                    // At least one permission is denied
                                    ToastWithIconUtil.error("App未能获取全部需要的相关权限，部分功能可能不能正常使用.");
                                }
                            }
                        });
            }
        });
        gvImg.setAdapter(mAddImageAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * One handler for the three views bound to it. The two option fields open their popups, and
     * the button validates the form and submits it.
     */
    @OnClick({R.id.tv_reason, R.id.btn_submit, R.id.tv_return_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                initPopReason();
                // Built or reused first, then shown 30 px below the reason field.
                popReason.showAsDropDown(tvReason, 0, 30);
                break;
            case R.id.btn_submit:
                // An empty reason or an empty return mode shows a toast and breaks out, so no
                // request is sent until both are chosen.
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    ToastWithIconUtil.error("请选择退货原因");
                    break;
                }
                if (TextUtils.isEmpty(tvReturnType.getText().toString().trim())) {
                    ToastWithIconUtil.error("请选择退回方式");
                    break;
                }
                // Maps the label to the code sent as retMode; for example, "返回聚宝" becomes "1".
                // Text that matches neither label leaves an empty string.
                String retMode = "";
                if (tvReturnType.getText().toString().trim().equals("原路返回")) {
                    retMode = "0";
                } else if (tvReturnType.getText().toString().trim().equals("返回聚宝")) {
                    retMode = "1";
                }
                presenter.submitData(orderGoodsBean, tvReason.getText().toString().trim(), retMode, mAddImageAdapter.getSelectFile());
                break;
            case R.id.tv_return_type:
                initPopReturnType();
                popReturnType.showAsDropDown(tvReturnType, 0, 30);
                break;
        }
    }

    /**
     * Called by the presenter after a successful submit. Result code 100 is set for the calling
     * screen, the detail screen opens with from="return" and the returned id, and finish removes
     * this form from the back stack.
     */
    @Override
    public void submitSuccess(String id) {
        setResult(100);
        startActivity(new Intent(context, RefundDetailActivity.class).putExtra("from", "return").putExtra("id", id));
        finish();
    }

    /**
     * Returns early if the field is not bound. The popup and its list are built only once, but the
     * adapter is set again on every call.
     */
    private void initPopReason() {
        if (tvReason == null) {
            return;
        }
        if (popReason == null) {
            View view = View.inflate(context, R.layout.pop_choose_reason, null);
            mLvReason = view.findViewById(R.id.lv_selecter);
            mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Dismisses before setting the text. The clicked position i selects the reason
                    // label shown in tvReason.
                    popReason.dismiss();
                    tvReason.setText(reasonList.get(i));
                }
            });
            // The width is the reason field's width at the moment of the first tap, and it is not
            // updated later.
            popReason = new PopupWindow(view, tvReason.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popReason.setBackgroundDrawable(MyApplication.getRes().getDrawable(R.drawable.frame_blue_fill_white_nocorner));
            popReason.setFocusable(true);
        }
        mLvReason.setAdapter(mReasonAdapter);
    }

    /**
     * Works the same way as initPopReason but for the return-mode field. It reuses the same popup
     * layout and adapter row layout.
     */
    private void initPopReturnType() {
        if (tvReturnType == null) {
            return;
        }
        if (popReturnType == null) {
            View view = View.inflate(context, R.layout.pop_choose_reason, null);
            mLvReturnType = view.findViewById(R.id.lv_selecter);
            mLvReturnType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    popReturnType.dismiss();
                    tvReturnType.setText(returnTypeList.get(i));
                }
            });
            popReturnType = new PopupWindow(view, tvReturnType.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popReturnType.setBackgroundDrawable(MyApplication.getRes().getDrawable(R.drawable.frame_blue_fill_white_nocorner));
            popReturnType.setFocusable(true);
        }
        mLvReturnType.setAdapter(mReturnTypeAdapter);
    }

    /**
     * A new dialog is created on each call and replaces the field. The dialog stays open until a
     * crop result is read under request 3, or until onDestroy.
     */
    private void showSelectPhoto() {
        uploadHeadPictrueDialog = new UploadHeadPictrueDialog(context, new UploadHeadPictrueDialog.OnButtonClick() {
            @Override
            public void onClickCamera() {
                // Nothing happens on the camera choice when SystemUtil.hasSdcard() is false.
                if (SystemUtil.hasSdcard()) {
                    Log.i("sye_http", "启动相机");
                    // Uses a fixed file name, so each capture replaces the previous one.
                    // getImageContentUri deletes the file and creates it again empty before the
                    // camera writes to it.
                    File file = new File(Environment.getExternalStorageDirectory(), "refund_after_camera.jpeg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予相机应用读取该URI的权限
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri = getImageContentUri(file));  //拍照图片的输出路径
                    intent.putExtra("noFaceDetection", true);  //去除默认的人脸识别
                    // Request codes are 1 for the camera, 2 for the album and 3 for the crop;
                    // onActivityResult branches on these.
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onClickAlbum() {
                Log.i("sye_http", "启动相册");
                // Picks from external image media. The chosen image's URI comes back as
                // data.getData() under request 2.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }
        });
        uploadHeadPictrueDialog.show();
    }

    /**
     * Deletes any existing file and creates an empty one, so the output target starts empty. An
     * IOException is only printed, and the file URI is still returned.
     */
    public Uri getImageContentUri(File imageFile) {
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

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored and the photo dialog stays
     * open. Camera (1) and album (2) results both go into the crop step, and only the crop result
     * (3) adds an image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Log.i("sye_http", "相机拍照完成");
                    // 拍照
                    if (camerUri != null) {
                        startImageZoom(camerUri);
                    }
                    break;
                case 2:
                    Log.i("sye_http", "选择完相册图片");
                    // 相册
                    if (data != null) {
                        startImageZoom(data.getData());
                    }
                    break;
                case 3:
                    Log.i("sye_http", "准备裁剪");
                    // A failure while opening, decoding or compressing lands in the catch, which
                    // shows a retry toast; in that case nothing is added to the grid.
                    try {
                        InputStream in = getContentResolver().openInputStream(afterCutUri);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // The dialog is dismissed only here, after the cropped output has been
                        // opened and decoded without error.
                        if (uploadHeadPictrueDialog != null) {
                            uploadHeadPictrueDialog.dismiss();
                        }
                        if (mAddImageAdapter != null) {
                            // The prefix "selectImg" plus the current millisecond count gives each
                            // compressed copy its own name, even though every crop writes to the
                            // same file.
                            mAddImageAdapter.addFile(new CompressHelper.Builder(context)
                                    .setFileNamePrefix("selectImg" + System.currentTimeMillis())
                                    .build().compressToFile(afterCutFile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastWithIconUtil.error("图片处理失败，请重试");
                    }
                    break;
            }
        }
    }

    /**
     * Sends the image to the system crop action with read and write URI grants. The output goes to
     * a fixed file that is recreated empty, and the result returns as request 3.
     */
    private void startImageZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 不直接返回图片数据，通过uri获取裁剪结果
        intent.putExtra("return-data", false);
        // 裁剪完图片保存的临时位置
        afterCutFile = new File(Environment.getExternalStorageDirectory(), "refund_after_cut.jpeg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, afterCutUri = getImageContentUri(afterCutFile));  //裁剪后的图片输出路径
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 3);
    }

    /**
     * Dismisses both popups and the photo dialog before super.onDestroy, so no window stays
     * attached to the finishing activity.
     */
    @Override
    protected void onDestroy() {
        if (popReturnType != null) {
            popReturnType.dismiss();
        }
        if (popReason != null) {
            popReason.dismiss();
        }
        if (uploadHeadPictrueDialog != null) {
            uploadHeadPictrueDialog.dismiss();
        }
        super.onDestroy();
    }
}
