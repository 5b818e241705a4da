/*
 * Shows the device's photos in a grid and lets the user toggle any number of them. It then uploads
 * each chosen file as an attachment and returns the paths together with the file ids from the
 * server. Loading needs read storage permission: if it is already granted, onCreate loads at once;
 * otherwise onRequestPermissionsResult loads after a grant, and a refusal closes the screen.
 * mPaths holds every grid entry and mSelected the chosen ones; the adapter reads both, so each
 * change is followed by notifyDataSetChanged. confirm uploads the files one by one on a worker
 * thread through the shared UploadUtil, collects ids through its listener, then returns to the UI
 * thread to finish or report failure.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.ImageSelector;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SweetAlertDialog;
import com.oblarel.NewCloudApp.tools.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册选图（ImageSelector打开）：多选后逐张上传为凭证附件，
 * 返回路径select_result和文件id select_ids
 */
public class ImageSelectorActivity extends BaseActivity {

    private static final String TAG = "ImageSelectorActivity";
    /**
     * Matched in onRequestPermissionsResult; other request codes only reach super.
     */
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 0x00000011;

    /**
     * Paths of every image in the grid, newest first from the query, so a grid position is also an
     * index here.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Chosen paths in tap order; this is also the upload order and the order of the returned path
     * list.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private TextView tvOk;
    private ImageAdapter mAdapter;
    /**
     * Kept in a field so the UI callback posted from the worker thread can dismiss it.
     */
    private SweetAlertDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);

        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gvImage = (GridView) findViewById(R.id.gv_image);
        mAdapter = new ImageAdapter();
        gvImage.setAdapter(mAdapter);
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPaths.get(position);
                // Tapping toggles: a second tap on the same image removes it, so a path is never
                // in the list twice.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else {
                    mSelected.add(path);
                }
                // The button label shows the count, so three picks read 确定(3); with no picks the
                // number is dropped.
                tvOk.setText(mSelected.size() == 0 ? "确定" : "确定(" + mSelected.size() + ")");
                // Redraws the grid so each cell's tick matches mSelected.
                mAdapter.notifyDataSetChanged();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STORAGE_REQUEST_CODE) {
            // An empty grantResults array counts as a refusal, so the screen closes just as it
            // does on denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 相册里的图片，新的在前
     */
    private void loadImages() {
        // Reads only the file path column, sorted by DATE_ADDED descending so the newest images
        // come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped at load time.
                if (path != null && new File(path).exists()) {
                    mPaths.add(path);
                }
            }
            cursor.close();
        }
        Logger.i(TAG, "images:" + mPaths.size());
        // Needed because loading can finish after the adapter is set, for example after the
        // permission dialog.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 逐张上传选中的图片，全部成功才返回
     */
    private void confirm() {
        // With nothing chosen, the button does nothing: no dialog and no result.
        if (mSelected.size() == 0) {
            return;
        }
        waitingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        waitingDialog.setTitleText("上传中...");
        // Not cancelable, so the user can't dismiss it while the worker thread is still uploading.
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        // Filled by the listener with one id per successful upload reply, in upload order.
        final ArrayList<Integer> fileIds = new ArrayList<>();
        final UploadUtil uploadUtil = UploadUtil.getInstance();
        // The listener goes on the shared UploadUtil instance before the thread starts and is
        // cleared to null after the loop.
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void initUpload(int fileSize) {
            }

            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void onUploadDone(int responseCode, String message) {
                // Only the success code adds an id; any other code adds nothing.
                if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
                    fileIds.add(JsonUtils.parseFileId(message));
                }
            }
        });
        // The token is read on the UI thread and captured for the worker.
        final String token = Methods.getToken(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                // Files are uploaded one after another; the first file for which uploadFile
                // returns false stops the loop, and the remaining files are not tried.
                for (String path : mSelected) {
                    HashMap<String, String> map = new HashMap<>();
                    // Each call gets a map with one entry, file name to path, sent under the form
                    // field vfile.
                    map.put(new File(path).getName(), path);
                    if (!uploadUtil.uploadFile(map, "vfile", Config.AttachUploadUrl, token)) {
                        ok = false;
                        break;
                    }
                }
                uploadUtil.setOnUploadProcessListener(null);
                // Copied into a final local because ok is reassigned in the loop, and the
                // anonymous Runnable can only capture effectively final values.
                final boolean uploaded = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed on both outcomes; after a failure the screen
                        // stays open with the same selection, so the user can tap confirm again.
                        waitingDialog.dismiss();
                        if (uploaded) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra(ImageSelector.SELECT_RESULT, mSelected);
                            // Paths and ids go back under the keys that ImageSelector defines.
                            intent.putIntegerArrayListExtra(ImageSelector.SELECT_IDS, fileIds);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(ImageSelectorActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Adapter over mPaths; each cell shows its image plus a tick whose state comes from mSelected.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the list has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Uses the attachment upload cell layout; a recycled view skips inflation, so
                // every piece of per-item view state is set again below.
                convertView = LayoutInflater.from(ImageSelectorActivity.this).inflate(R.layout.item_attach_upload, parent, false);
            }
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            // The cell's masking overlay is always hidden in this picker.
            convertView.findViewById(R.id.iv_masking).setVisibility(View.GONE);
            String path = mPaths.get(position);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into(ivImage);
            // Made visible every time because the state of a recycled cell isn't known.
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(mSelected.contains(path) ? R.drawable.icon_select : R.drawable.icon_unselect);
            return convertView;
        }
    }
}
