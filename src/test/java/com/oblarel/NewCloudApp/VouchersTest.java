/*
 * Exercises the voucher entry screen against the fake backend after signing in. The tests enter
 * lines with picked subjects and assisting items, save with the preparer prompt, check that an
 * unbalanced voucher is refused, and attach files by camera or from the file centre. Each picker
 * is started for a result: Robolectric builds it from the captured intent, the test drives its
 * list, and receiveResult hands its result back to the calling screen. Attachments pass between
 * screens through the selectAttach key in the lemonacc preferences. The tests then read the
 * backend's voucher and file lists to see what was sent.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblarel.NewCloudApp.activity.AttachUploadActivity;
import com.oblarel.NewCloudApp.activity.FileAttachActivity;
import com.oblarel.NewCloudApp.activity.SelectAAActivity;
import com.oblarel.NewCloudApp.activity.SelectAsubActivity;
import com.oblarel.NewCloudApp.activity.VoucherNewActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Vouchers: enter and save a voucher, its pickers, attachments and the file centre. */
public class VouchersTest extends AppTestBase {

    /**
     * The account every test signs in with before opening the voucher or attachment screens.
     */
    private static final String PHONE = "13800000007";

    /** ButterKnife's debounced clicks are enabled again by a posted runnable: let it run. */
    private VoucherNewActivity openVoucher() {
        signIn(PHONE, "secret");
        VoucherNewActivity activity = Robolectric.buildActivity(VoucherNewActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.proBarLine);
        // Tests click only once the progress overlay is GONE, that is, after the screen's start-up
        // load has ended.
        waitFor(() -> overlay.getVisibility() == View.GONE);
        return activity;
    }

    private View row(Activity activity, int index) {
        // Voucher lines are the children of ll_add in order, so index 0 is the first line and 1
        // the second.
        return ((LinearLayout) activity.findViewById(R.id.ll_add)).getChildAt(index);
    }

    /** Picks a subject for a row through SelectAsubActivity, as the user does. */
    private void pickSubject(VoucherNewActivity activity, int index, String label) {
        row(activity, index).findViewById(R.id.ll_item_voucher_asub).performClick();
        // The row click starts the subject picker for a result. The intent is taken from the
        // shadow so it can build the picker and then be handed back.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectAsubActivity.class.getName(), intent.getComponent().getClassName());
        SelectAsubActivity picker = Robolectric.buildActivity(SelectAsubActivity.class, intent).setup().get();
        clickItem((ListView) picker.findViewById(R.id.lv_select_asub), label);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Only RESULT_OK goes back, with no data intent. The assisting picker later, by contrast,
        // passes back the picker's own result intent.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private static void clickItem(ListView list, String label) {
        // Each item view is built fresh from the adapter and matched by substring on its joined
        // text, so "1001 ..." finds the row that contains it. The first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (textOf(item).contains(label)) {
                // Calling performItemClick with position and id both set to i runs the list's
                // OnItemClickListener for that row.
                list.performItemClick(item, i, i);
                return;
            }
        }
        // Fails the test when no row contains the label.
        throw new AssertionError("no item " + label);
    }

    /**
     * Joins the texts of a view tree depth first, with a space after each child. A view that is
     * neither a TextView nor a ViewGroup gives an empty string.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(textOf(group.getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    /** A customer, as the base-data screens add it. */
    private void addCustomer(String num, String name) {
        Map<String, Object> entry = new LinkedHashMap<>();
        // Looks up the customer type's id among the base-data types. When several match, the last
        // one wins; when none matches, AAType is left out.
        for (Map<String, Object> type : backend.baseData.aaTypes) {
            if ("客户".equals(type.get("AATypeName"))) {
                entry.put("AAType", type.get("AATypeId"));
            }
        }
        // Ids start at 100 and grow with the entry count, so the first customer gets 100 and the
        // second 101.
        entry.put("AAEID", 100 + backend.baseData.aaEntries.size());
        entry.put("AANum", num);
        entry.put("AAName", name);
        backend.baseData.aaEntries.add(entry);
    }

    /** Answers the preparer prompt that the first voucher's save opens. */
    private void enterPreparer(String name) {
        // The prompt is recognised as the latest alert dialog whose custom view is an EditText, so
        // other dialogs do not match.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Types the description and amount as text, the way a user would, for example 1200.50.
     */
    private void fillLine(Activity activity, int index, String description, String money) {
        ((EditText) row(activity, index).findViewById(R.id.et_item_voucher_description)).setText(description);
        ((EditText) row(activity, index).findViewById(R.id.et_item_voucher_money)).setText(money);
    }

    @Test
    public void savesBalancedVoucherAndReadsItBack() {
        VoucherNewActivity activity = openVoucher();
        pickSubject(activity, 0, "1001 库存现金");
        pickSubject(activity, 1, "5001 主营业务收入");
        fillLine(activity, 0, "销售商品", "1200.50");
        fillLine(activity, 1, "销售商品", "1200.50");
        // The debit total is shown with thousands grouping: 1200.50 becomes 1,200.50.
        assertEquals("1,200.50", ((TextView) activity.findViewById(R.id.tv_voucher_debtor)).getText().toString());

        activity.findViewById(R.id.btn_voucher_save).performClick();
        // The first voucher asks for the preparer.
        enterPreparer("张会计");
        // The screen finishes after a successful save.
        waitFor(activity::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        assertEquals(1, backend.vouchers.vouchers.size());
        JsonObject saved = backend.vouchers.vouchers.get(0);
        assertEquals("张会计", saved.get("PreparedBy").getAsString());
        assertEquals(1, saved.get("VNum").getAsInt());
        JsonArray lines = saved.getAsJsonArray("VoucherLines");
        assertEquals(2, lines.size());
        assertEquals(1200.5, lines.get(0).getAsJsonObject().get("DEBIT").getAsDouble(), 0);
        // The last line recorded by backend.close carries the credit subject's code, 5001.
        assertEquals("5001", backend.close.lines.get(backend.close.lines.size() - 1).asubCode);
        assertEquals(1200.5, lines.get(1).getAsJsonObject().get("CREDIT").getAsDouble(), 0);
        assertEquals("销售商品", lines.get(1).getAsJsonObject().get("DESCRIPTION").getAsString());
    }

    @Test
    public void saveAndAddStartsTheNextVoucherWithoutTheAttachment() {
        VoucherNewActivity activity = openVoucher();
        // back from the upload screen with a picture of the file centre picked
        RuntimeEnvironment.getApplication().getSharedPreferences("lemonacc", Context.MODE_PRIVATE).edit()
                .putString("selectAttach", "[{\"fileid\":10103,\"filesource\":1}]").commit();
        // This opens the upload screen for a result. Even after a cancel, the save below sends the
        // selection already stored in the preference, FileId 10103.
        activity.findViewById(R.id.btn_voucher_post).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        pickSubject(activity, 0, "1001 库存现金");
        pickSubject(activity, 1, "5001 主营业务收入");
        fillLine(activity, 0, "销售商品", "100");
        fillLine(activity, 1, "销售商品", "100");
        // Save-and-add keeps the screen open, so the test waits for the saved count and for the
        // attachment count to reset to 0 rather than for isFinishing.
        activity.findViewById(R.id.btn_voucher_saveandadd).performClick();
        enterPreparer("张会计");
        waitFor(() -> backend.vouchers.vouchers.size() == 1 && "0".equals(((TextView) activity.findViewById(R.id.et_voucher_attachment)).getText().toString()));
        assertEquals("10103", backend.vouchers.vouchers.get(0).get("FileId").getAsString());

        pickSubject(activity, 0, "1001 库存现金");
        pickSubject(activity, 1, "5001 主营业务收入");
        fillLine(activity, 0, "零售", "20");
        fillLine(activity, 1, "零售", "20");
        // The second save goes through without the preparer prompt being answered again. Its
        // FileId is empty because the first save cleared the selection.
        activity.findViewById(R.id.btn_voucher_save).performClick();
        waitFor(() -> backend.vouchers.vouchers.size() == 2);
        assertEquals("", backend.vouchers.vouchers.get(1).get("FileId").getAsString());
    }

    @Test
    public void refusesUnbalancedVoucher() {
        VoucherNewActivity activity = openVoucher();
        // 100 against 50 leaves debit and credit unequal.
        fillLine(activity, 0, "提现", "100");
        fillLine(activity, 1, "提现", "50");

        activity.findViewById(R.id.btn_voucher_save).performClick();
        // Idling the looper lets the work posted by the click run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亲，借贷不相等哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The backend's request log shows that no voucher-save request was made.
        assertFalse(backend.log().toString().contains("/Voucher/New"));
    }

    @Test
    public void subjectAndAssistingPickersFillTheLine() {
        // The customers are added before the screen opens, so the picker lists exactly these two.
        addCustomer("001", "华东商贸有限公司");
        addCustomer("002", "南方电子有限公司");
        VoucherNewActivity activity = openVoucher();
        pickSubject(activity, 0, "1122 应收账款");
        View line = row(activity, 0);
        assertEquals("1122 应收账款", ((TextView) line.findViewById(R.id.tv_item_voucher_asub)).getText().toString());
        // Subject 1122 has a customer assisting item. The first assisting row appears, labelled
        // with the type name, and the second stays hidden.
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_item_voucher_aa1).getVisibility());
        assertEquals("客户", ((TextView) line.findViewById(R.id.tv_item_voucher_aa1)).getText().toString());
        assertEquals(View.GONE, line.findViewById(R.id.ll_item_voucher_aa2).getVisibility());

        line.findViewById(R.id.ll_item_voucher_aa1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The assisting picker learns the type by name through the aaTypeName extra.
        assertEquals("客户", intent.getStringExtra("aaTypeName"));
        SelectAAActivity picker = Robolectric.buildActivity(SelectAAActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_select_aa);
        assertEquals(2, list.getAdapter().getCount());
        clickItem(list, "南方电子有限公司");
        // This time the picker's own result code and intent are handed back. The line then shows
        // the entry as its number followed by its name.
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("002 南方电子有限公司", ((TextView) line.findViewById(R.id.tv_item_voucher_aa1_content)).getText().toString());
    }

    @Test
    public void uploadsPhotoAndDeletesIt() throws Exception {
        signIn(PHONE, "secret");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A phone's layout: Pictures under the mounted external storage, and a camera app.
        File storage = Environment.getExternalStorageDirectory();
        // Pointing the public directories at external storage and marking it mounted makes the
        // Pictures folder resolve under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(storage, Environment.MEDIA_MOUNTED);
        // A resolve entry for the capture action gives the package manager a camera app to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        AttachUploadActivity activity = Robolectric.buildActivity(AttachUploadActivity.class).setup().get();
        // With nothing chosen yet the source menu opens by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The popup's camera entry starts the capture for a result, with an EXTRA_OUTPUT URI
        // naming where the photo goes.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written in Pictures under the name the output URI ends with, as a camera app
        // would write it.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xE4, (byte) 0xB8, (byte) 0xAD, (byte) 0xFF, (byte) 0xD9});
        }
        // Returning RESULT_OK lets the screen upload the file at that path.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // kept as its 7 bytes, not as text
        assertEquals("7B", backend.vouchers.files.get(0).get("FileSize").getAsString());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_image);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Leaving hands the selection to the voucher screen through the preference.
        activity.findViewById(R.id.iv_back).performClick();
        String selection = app.getSharedPreferences("lemonacc", Context.MODE_PRIVATE).getString("selectAttach", null);
        // The stored selection names the uploaded file by its id, 20001. Passing the preference
        // string as the message shows it if the check fails.
        assertTrue(selection, selection.contains("\"fileid\":20001"));

        // Open again, select it in edit mode and delete it.
        activity = Robolectric.buildActivity(AttachUploadActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.rv_image);
        // Edit mode is switched on, and the looper is idled before any item is tapped.
        activity.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null. 1080 by 1920 gives room for the
        // items.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With the only picture selected, the select-all toggle shows its deselect-all label.
        assertEquals("全不选", ((TextView) activity.findViewById(R.id.tv_allselect)).getText().toString());
        activity.findViewById(R.id.tv_delete).performClick();
        assertEquals("确定要删除吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the dialog deletes the selection, and idling lets the grid update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete the grid is back to one item, down from the two after the upload.
        assertEquals(1, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.iv_back).performClick();
        // With nothing left selected, leaving removes the selectAttach key instead of writing an
        // empty list.
        assertNull(app.getSharedPreferences("lemonacc", Context.MODE_PRIVATE).getString("selectAttach", null));
    }

    @Test
    public void picksFileFromFileCentreFolder() {
        signIn(PHONE, "secret");
        FileAttachActivity root = Robolectric.buildActivity(FileAttachActivity.class).setup().get();
        RecyclerView rootList = (RecyclerView) root.findViewById(R.id.rv_file_attach);
        // The root folder lists two entries. Position 1 is the folder with id 10002, which opens
        // as another FileAttachActivity for a result.
        waitFor(() -> rootList.getAdapter().getItemCount() == 2);
        rootList.measure(0, 0);
        rootList.layout(0, 0, 1080, 1920);
        rootList.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(root).getNextStartedActivityForResult().intent;
        assertEquals(10002, intent.getIntExtra("fileId", 0));
        // The folder screen is built from the same intent, so it gets fileId 10002 and lists three
        // files.
        FileAttachActivity folder = Robolectric.buildActivity(FileAttachActivity.class, intent).setup().get();
        RecyclerView files = (RecyclerView) folder.findViewById(R.id.rv_file_attach);
        waitFor(() -> files.getAdapter().getItemCount() == 3);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        // Entries 0 and 2 are selected, and tv_ok finishes the folder screen with them as its
        // result.
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        files.findViewHolderForAdapterPosition(2).itemView.performClick();
        folder.findViewById(R.id.tv_ok).performClick();
        assertTrue(folder.isFinishing());

        // The root screen passes the folder's result on as its own and finishes too, so its result
        // intent carries the selection.
        shadowOf(root).receiveResult(intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertTrue(root.isFinishing());
        Intent result = shadowOf(root).getResultIntent();
        // a document by its name, a picture by its WebPath
        assertEquals(Arrays.asList("采购合同.docx", "http://jmtest.ledgerhub.example/FileCenter/File/10103"), result.getStringArrayListExtra("select_result"));
        // The ids come back in the same order as the names: 10101 for the document and 10103 for
        // the picture.
        assertEquals(new ArrayList<>(Arrays.asList(10101, 10103)), result.getIntegerArrayListExtra("select_ids"));
    }
}
