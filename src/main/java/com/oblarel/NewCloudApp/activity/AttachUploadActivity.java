/*
 * Lets the user gather attachments in an image grid from three sources: the camera, a multi-select
 * image picker or a file-center screen. In edit mode the user can remove them. The list mImages is
 * restored from the SharedPreferences key selectAttach in initData and normally ends with a null
 * entry while it is shown. finish writes the list back without that null, or removes the key when
 * nothing was chosen. A camera shot is uploaded at once on a worker thread and added with the file
 * id from the server reply, while picker and file-center results arrive with their ids already
 * set. Edit mode swaps the back and edit buttons for cancel, select-all and delete, and
 * selectedSize tracks the selection the adapter reports.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.AttachUploadAdapter;
import com.oblarel.NewCloudApp.beans.Image;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.ImageSelector;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SpaceItemDecoration;
import com.oblarel.NewCloudApp.tools.SweetAlertDialog;
import com.oblarel.NewCloudApp.tools.UploadUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 附件上传界面
 */
public class AttachUploadActivity extends BaseActivity {

    private static final String TAG = "AttachUploadActivity";
    /**
     * Request code for the runtime camera permission, matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000010;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.rv_image)
    RecyclerView rvImage;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.tv_allselect)
    TextView tvAllselect;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    private final static int CAMERA_REQUEST_CODE = 3;
    /**
     * The capture intent is started with this code (3), and onActivityResult treats it as a
     * finished camera shot.
     */
    public final static int TO_SELECT_PHOTO = 3;
    /**
     * Request codes for the picker and file-center screens. Each Image built from their results
     * stores the code, so every item keeps its source.
     */
    private static final int PHOTO_REQUEST_CODE = 1;
    private static final int FILECENTER_REQUEST_CODE = 2;
    private AttachUploadAdapter mAdapter;
    private ArrayList<Image> mImages;
    private PopupWindow popupWindow;
    /**
     * Path and name of the file the camera writes into. openCamera sets them, and they are read
     * when the upload starts and when the uploaded image is added.
     */
    private String mPhotoPath;
    private String mPhotoName;
    /**
     * Starts true, so dismissing the first popup with no images closes the screen. Each source
     * choice sets it to false, and this class never sets it back to true.
     */
    private boolean isFinish = true; //当前界面是否结束
    /**
     * The adapter reports the selection here. 0 means nothing is selected, -1 is the all-selected
     * state that select-all also sets, and any other value means some items are selected.
     */
    private int selectedSize = 0;
    /**
     * Maps a file name to its absolute path for UploadUtil.
     */
    private HashMap<String, String> filePathMap = new HashMap<>();
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2; //上传完成
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    /**
     * Set from the server reply in onUploadDone. It keeps its previous value (0 at start) when the
     * reply code is not a success.
     */
    private int fileid = 0;
    private SweetAlertDialog waitingDialog;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_upload);
        ButterKnife.bind(this);

        // The same preferences file keeps the saved attachment list between visits to this screen.
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        mImages = new ArrayList<>();
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.addItemDecoration(new SpaceItemDecoration(3));
        mAdapter = new AttachUploadAdapter(this);
        rvImage.setAdapter(mAdapter);
        // The adapter reports three events. Tapping the add entry opens the source popup, tapping
        // an image opens the preview, and a selection change in edit mode updates the select-all
        // label and the delete background.
        mAdapter.setOnItemClickListener(new AttachUploadAdapter.OnItemClickListener() {
            @Override
            public void OnAddImageClick() {
                showPopupWindow();
            }

            @Override
            public void OnShowImageClick(int position) {
                Logger.e("1>>>>>>>>>>>>>>>>", "position:" + position);
                Logger.e("1>>>>>>>>>>>>>>>>", "mImages.size():" + mImages.size());
                // Passes the full list (including any trailing null), an empty selection list, -1
                // and the tapped position.
                PreviewActivity.openActivity(AttachUploadActivity.this, mImages, new ArrayList<Image>(), -1, position);
            }


            @Override
            public void OnItemSelectImageClick(int size) {
                Logger.e(TAG, "size:" + size);
                selectedSize = size;
                // -1 means all selected: the button offers deselect-all and delete looks active. 0
                // makes delete look inactive.
                if (selectedSize == -1) {
                    tvAllselect.setText("全不选");
                    tvDelete.setBackgroundResource(R.drawable.bg_delete);
                } else if (selectedSize == 0) {
                    tvAllselect.setText("全选");
                    tvDelete.setBackgroundResource(R.drawable.bg_undelete);
                } else {
                    tvAllselect.setText("全选");
                    tvDelete.setBackgroundResource(R.drawable.bg_delete);
                }
            }

        });

        initData();
    }

    private void initData() {
        // Null when nothing was saved. Gson returns null for null input, so the else branch runs.
        String selectAttach = shared.getString("selectAttach", null);
        Type listType = new TypeToken<List<Image>>() {
        }.getType();
        List<Image> images = JsonUtils.gson.fromJson(selectAttach, listType);
        if (images != null && images.size() > 0) {
            mImages.addAll(images);
            // The trailing null is appended only when saved images exist.
            mImages.add(null);
            mAdapter.refresh(mImages);
        } else {
            // With no saved attachments the source popup opens after 500 ms. The call is posted
            // through the grid because showAtLocation needs the anchor view to be attached to a
            // window.
            rvImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow();
                }
            }, 500);
        }
        Logger.e(TAG, "selectAttach:" + selectAttach);
    }

    private void showPopupWindow() {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(AttachUploadActivity.this).inflate(R.layout.popup_attach_upload, null);

        // Passing true makes the popup focusable, so it takes touches and the back key. Together
        // with the background drawable set below, a touch outside dismisses it.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // Dims the activity while the popup is up. onDismiss restores full alpha.
        setBackgroundAlpha(0.7f);

        popupWindow.setTouchable(true);

        TextView tvCamera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tvPhoto = (TextView) contentView.findViewById(R.id.tv_photo);
        TextView tvFileCenter = (TextView) contentView.findViewById(R.id.tv_filecenter);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each source choice clears isFinish before dismissing, so onDismiss does not
                // close the screen while the chosen source is open.
                isFinish = false;
                checkPermissionAndCamera();
                popupWindow.dismiss();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = false;
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .setMaxSelectCount(0)
                        .start(AttachUploadActivity.this, PHOTO_REQUEST_CODE);
                popupWindow.dismiss();
            }
        });
        tvFileCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = false;
                Intent intent = new Intent(AttachUploadActivity.this, FileAttachActivity.class);
                startActivityForResult(intent, FILECENTER_REQUEST_CODE);
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 如果点击了popupwindow的外部，popupwindow也会消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves every touch to the popup's normal handling, which keeps
                // the outside-touch dismissal working.
                return false;
            }
        });

        // A non-null background drawable is needed for outside touches to dismiss the popup on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rvImage, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                // Closes the screen only when the popup was closed without choosing a source and
                // the list is empty. A list holding only the trailing null has size 1, so the
                // screen stays open.
                if (isFinish && (mImages == null || mImages.size() == 0)) {
                    finish();
                }
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.7 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancle, R.id.tv_allselect, R.id.tv_edit, R.id.tv_delete
    })
    public void onViewClicked(View view) {
        // One handler serves the five buttons wired by the view binder and dispatches on the view
        // id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancle:
                cancleEditImg();
                break;
            case R.id.tv_allselect:
                allSelectImg();
                break;
            case R.id.tv_edit:
                editImg();
                break;
            case R.id.tv_delete:
                deleteImg();
                break;
        }
    }

    private void deleteImg() {
        if (selectedSize == 0) { //什么都没有选中
            return;
        } else {
            // Only after the user confirms does it leave edit mode and take the adapter's list,
            // with the selected items removed, as the new mImages.
            CommonUtils.standardDialog(this, "确定要删除吗？", "确定", new CommonUtils.CallBackforOk() {
                @Override
                public void oktodo() {
                    tvCancle.setVisibility(View.GONE);
                    tvAllselect.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.VISIBLE);
                    mImages = mAdapter.deleteImgrefresh();
                    Logger.e(">>>>>>>>>>>>>>>>", "deleteImg:" + mImages.size());
                    mAdapter.refresh(mImages);
                }

            });
        }
    }

    /**
     * Leaves edit mode without deleting by restoring the back and edit buttons and hiding the edit
     * controls. selectedSize is not changed here.
     */
    private void cancleEditImg() {
        tvCancle.setVisibility(View.GONE);
        tvAllselect.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        mAdapter.refresh(3);
    }

    private void allSelectImg() {
        // Toggles the selection. From all selected (-1) it clears the selection and sets 0. From
        // any other state, including a partial selection, it selects everything and sets -1.
        if (selectedSize == -1) { //全不选的动作
            mAdapter.refresh(4);
            selectedSize = 0;
            tvAllselect.setText("全选");
            tvDelete.setBackgroundResource(R.drawable.bg_undelete);
        } else {
            mAdapter.refresh(1);
            selectedSize = -1;
            tvAllselect.setText("全不选");
            tvDelete.setBackgroundResource(R.drawable.bg_delete);
        }

    }

    private void editImg() {
        if (mImages == null || mImages.size() == 0 || (mImages.size() == 1 && mImages.get(0) == null)) { //什么都没有进入，不响应编辑
            return;
        }
        //显示删除和取消选择按钮
        ivBack.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        tvCancle.setVisibility(View.VISIBLE);
        tvAllselect.setVisibility(View.VISIBLE);
        tvAllselect.setText("全选");
        // Entering edit mode always starts with nothing selected.
        selectedSize = 0;
        tvDelete.setBackgroundResource(R.drawable.bg_undelete);
        tvDelete.setVisibility(View.VISIBLE);
        mAdapter.refresh(0);
    }

    /**
     * 检查权限并拍照。
     * 调用相机前先检查权限。
     */
    private void checkPermissionAndCamera() {
        // Checks the permission against the application context. When it is granted the camera
        // opens at once; otherwise the answer arrives in onRequestPermissionsResult.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            //有调起相机拍照。
            openCamera();
        } else {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle the capture intent, or when createImageFile returns
        // null or throws.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                mPhotoPath = photoFile.getAbsolutePath();
                mPhotoName = photoFile.getName();
                Logger.e("====================", "getPackageName:" + getPackageName());
                // The authority is the package name plus .fileprovider and must match a provider
                // declared for this app. The camera gets a content Uri, and the write grant lets
                // it store the picture there.
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, TO_SELECT_PHOTO);
            }
        }
    }

    private File createImageFile() throws IOException {
        // The name follows the pattern JPEG_yyyyMMdd_HHmmss.jpg in local time, so two shots taken
        // in the same second get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Creates the public Pictures folder when it does not exist yet.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File tempFile = new File(storageDir, imageFileName);
        // Returns null when that storage is not mounted, and openCamera then treats it as no file.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There are three outcomes. A successful camera shot starts the upload, and picker or
        // file-center data adds the chosen items. Anything else, such as a cancelled capture,
        // closes the screen when the list is empty.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_SELECT_PHOTO && resultCode == RESULT_OK) {
            //  上传文件
            toUploadFile();
        } else if ((requestCode == PHOTO_REQUEST_CODE || requestCode == FILECENTER_REQUEST_CODE) && data != null) {//点击了选择相册的确定按钮

            //移除最后一个
            if (mImages != null && mImages.size() > 0 && mImages.get(mImages.size() - 1) == null) {
                // Drops the trailing null so the new items go at the end. The null is added back
                // after the loop.
                mImages.remove(mImages.size() - 1);
            }
            /**
             * 获取选择的图片
             */
            ArrayList<String> imagepaths = data.getStringArrayListExtra("select_result");
            // Paths and ids are parallel lists read by the same index. The loop needs both extras
            // to be present, with fileIds at least as long as imagepaths.
            ArrayList<Integer> fileIds = data.getIntegerArrayListExtra("select_ids");
            for (int i = 0; i < imagepaths.size(); i++) {
                Image image = new Image(imagepaths.get(i), fileIds.get(i), requestCode);
                mImages.add(image);
            }
            Logger.i(TAG, fileIds.toString());
            Logger.i(TAG, imagepaths.toString());
            mImages.add(null);
            mAdapter.refresh(mImages);

            if (mImages == null || mImages.size() == 0) {
                finish();
            }
        } else {
            if (mImages == null || mImages.size() == 0) {
                finish();
            }
        }
    }


    @Override
    public void finish() {
        // An empty list, or one holding only the null, counts as nothing chosen. For example, size
        // 1 with get(0) == null removes the key, and size 0 stops before get(0) is called.
        if (mImages == null || mImages.size() <= 0 || (mImages.size() <= 1 && mImages.get(0) == null)) { //没有选中图片或文件
            shared.edit().remove("selectAttach").commit(); //移除上次选择的图片
        } else {
            // Strips the trailing null so the saved JSON holds only real images. initData relies
            // on this before it appends its own null.
            if (mImages.get(mImages.size() - 1) == null) {
                mImages.remove(mImages.size() - 1);
            }
            Gson gson = new Gson();
            String images = gson.toJson(mImages);
            // commit writes synchronously, before super.finish runs.
            shared.edit().putString("selectAttach", images).commit();
        }

        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // An empty grantResults array, which an interrupted request can deliver, counts as
            // denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调起相机拍照
                openCamera();
            } else {
                //异常处理：没有给APP赋予权限
                showExceptionDialog();
            }
        }
    }

    /**
     * 没有权限的解决方案
     */
    private void showExceptionDialog() {
        // The dialog cannot be cancelled, so the user must choose. Cancel closes the screen, and
        // confirm opens this app's page in the system settings.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("提示")
                .setMessage("拍照需要赋予访问相机的权限，请到“设置”>“应用”>“权限”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        AttachUploadActivity.this.finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void toUploadFile() {
        // 5: progress dialog type
        waitingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        waitingDialog.setTitleText("上传中...");
        waitingDialog.setCancelable(false);
        waitingDialog.show();


        // Keyed by file name. Cleared first so only this capture is sent.
        filePathMap.clear();
        filePathMap.put(mPhotoName, mPhotoPath);
        final UploadUtil uploadUtil = UploadUtil.getInstance();
        // Only the done callback does any work. When the reply code equals UPLOAD_SUCCESS_CODE it
        // parses the file id into fileid, and the image added after the upload uses whatever
        // fileid holds at that point.
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void initUpload(int fileSize) {
            }

            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void onUploadDone(int responseCode, String message) {
                if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
                    Logger.e("++++++++++++++", "result:" + message);
                    fileid = JsonUtils.parseFileId(message);
                }
            }
        });
        new Thread(new Runnable() {
            int i = 0;

            @Override
            public void run() {

                // uploadFile returns its result directly, so it runs on a worker thread, and the
                // UI work is posted back with runOnUiThread. The form field is vfile, and the
                // token comes from Methods.getToken.
                final boolean uploadFile = uploadUtil.uploadFile(filePathMap, "vfile", Config.AttachUploadUrl, Methods.getToken(AttachUploadActivity.this));
                // Clears the listener set above once the upload call has returned.
                uploadUtil.setOnUploadProcessListener(null);
                AttachUploadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the trailing entry is replaced. The last element is removed,
                        // the photo is added with PHOTO_REQUEST_CODE as its source and the current
                        // fileid, and then null is appended again.
                        waitingDialog.dismiss();
                        if (uploadFile) {
                            Toast.makeText(AttachUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            if (mImages != null && mImages.size() > 0) {
                                mImages.remove(mImages.size() - 1);
                            }
                            mImages.add(new Image(mPhotoPath, fileid, PHOTO_REQUEST_CODE));
                            mImages.add(null);
                            mAdapter.refresh(mImages);
                        } else {
                            Toast.makeText(AttachUploadActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            // On failure the screen closes only when the list is empty.
                            if (mImages == null || mImages.size() == 0) {
                                finish();
                            }
                        }
                    }
                });
            }
        }).start();
    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            }

            super.handleMessage(msg);
        }

    };
}
