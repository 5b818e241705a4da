/*
 * Lets the user pick files from one folder of the file center and returns the picks to the calling
 * activity. A caller uses openActivity, which parks the already selected list in a static field
 * and passes the folder id in the intent. onCreate takes both, builds the RecyclerView with an
 * adapter that shares that selection, and loads the first page. Further pages load as the list is
 * scrolled near its end, guarded by isLoading and by a pageIndex of -1 once the last page has
 * arrived. Confirming turns the adapter's selection into parallel lists of names and ids and sets
 * them as the result.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.FileAttachAdapter;
import com.oblarel.NewCloudApp.beans.FileCenterTree;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FileAttachActivity extends BaseActivity {

    private static final String TAG = "FileAttachActivity";

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.rv_file_attach)
    RecyclerView rvFileAttach;

    private int fileId;
    private ArrayList<FileCenterTree> mList;
    private ArrayList<FileCenterTree> mSelectList;
    private FileAttachAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * Carries the selection from openActivity to the new instance, because it is not put into the
     * intent; initIntent reads it and clears it.
     */
    private static ArrayList<FileCenterTree> tempSelectList;
    private int pageIndex = 0;
    private boolean isLoading;

    public static final int RESULT_CODE = 18;

    /**
     * The request code is RESULT_CODE, 18, so the caller's onActivityResult has to match on that
     * value.
     */
    public static void openActivity(Activity activity, ArrayList<FileCenterTree> selectList, int fileId) {
        tempSelectList = selectList;
        Intent intent = new Intent(activity, FileAttachActivity.class);
        intent.putExtra("fileId", fileId);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_attach);
        ButterKnife.bind(this);
        initIntent();
        initList();
        initData();
    }

    private void initIntent() {
        mSelectList = tempSelectList;
        // Clearing the static field drops the shared reference once this instance owns the list; a
        // launch that skips openActivity gets a null selection.
        tempSelectList = null;
        Intent intent = getIntent();
        fileId = intent.getIntExtra("fileId", 0);
    }

    private void initData() {
        // Set before sending so the scroll listener does not start a second request for the same
        // page; onFinish clears it when the call ends.
        isLoading = true;
        StringRequest request = new StringRequest(Config.GetFileCenterTreeUrl, RequestMethod.POST);
        String token = Methods.getToken(this);
        request.addHeader("Authorization", token);
        request.add("fileId", fileId);
        request.add("loadFolderOnly", false);
        request.add("pageIndex", pageIndex);
        request.add("pageSize", 20);

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                Logger.i(TAG, response.get());
                Gson gson = new Gson();
                Type listType = new TypeToken<List<FileCenterTree>>() {
                }.getType();
                List<FileCenterTree> list = gson.fromJson(response.get(), listType);
                // A full page of 20 means more may follow, so the next page index is used next
                // time; a short page, say 7 items, sets pageIndex to -1, which stops all further
                // loading.
                if (list.size() == 20) {
                    pageIndex++;
                }else {
                    pageIndex = -1;
                }
                // Pages are appended, so mList grows across loads and the adapter is refreshed
                // with the whole list each time.
                mList.addAll(list);
                mAdapter.refresh(mList);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                isLoading = false;
            }
        });
    }

    private void initList() {
        mList = new ArrayList<FileCenterTree>();
        rvFileAttach.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FileAttachAdapter(this, mList, mSelectList);
        mAdapter.setOnImageSelectListener(new FileAttachAdapter.OnImageSelectListener() {
            @Override
            public void OnImageSelect(FileCenterTree fileCenterTree) {
            }
        });
        rvFileAttach.setAdapter(mAdapter);
        mLayoutManager = (LinearLayoutManager) rvFileAttach.getLayoutManager();
        rvFileAttach.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops within two items of the end: with 40 items
                // loaded, a last visible position of 38 passes because 38 + 2 >= 40, while 37 does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2 >= mLayoutManager.getItemCount()) && pageIndex != -1 && !isLoading) {
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the last visible adapter position current, so the idle check above can use
                // it.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                confirm();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that comes back with the same request code is passed straight on to this
        // activity's caller with the same two extras.
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK) {
            setResult(data.getStringArrayListExtra("select_result"), data.getIntegerArrayListExtra("select_ids"));
        }
    }


    private void confirm() {
        if (mAdapter != null) {
            ArrayList<FileCenterTree> list = mAdapter.getSelectImages();
            // With nothing selected, tapping confirm does nothing and the screen stays open.
            if (list != null && list.size() != 0) {

                ArrayList<String> images = new ArrayList<>();
                ArrayList<Integer> fileids = new ArrayList<>();
                for (FileCenterTree fileCenterTree :
                        list) {
                    // For file type 3010 the web path is returned, for any other type the file
                    // name; ids are added in the same pass, so both lists line up by index.
                    if (fileCenterTree.getFileType() == 3010) {
                        images.add(fileCenterTree.getWebPath());
                    }else {
                        images.add(fileCenterTree.getFileName());
                    }
                    fileids.add(fileCenterTree.getFileId());
                }
                setResult(images, fileids);
            }
        }
    }

    /**
     * Returns RESULT_OK with the names under select_result and the ids under select_ids, then
     * closes the screen.
     */
    private void setResult(ArrayList<String> images, ArrayList<Integer> ids) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", images);
        intent.putIntegerArrayListExtra("select_ids", ids);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
