/*
 * Tests period closing, subject ledgers, statements and new account sets against the fake
 * backend's close state. Tests seed voucher lines with addLine, then drive the close screen by
 * tapping the January cell and confirming the dialog the precheck opens. The period's state in
 * backend.close.periodStates moves to ChangeOut after carry-over and to CheckOut after checkout.
 * Checkout can only be reached through carriedOver, which every closing test runs first. Other
 * tests read the results through the ledger screens, the statements, a local SQLite usage table
 * and shared preferences.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AccCheckoutActivity;
import com.oblarel.NewCloudApp.activity.AccountBalanceSheetActivity;
import com.oblarel.NewCloudApp.activity.AsNewActivity;
import com.oblarel.NewCloudApp.activity.BalanceSheetActivtiy;
import com.oblarel.NewCloudApp.activity.CheckOutErrorActivity;
import com.oblarel.NewCloudApp.activity.DetailAccountActivity;
import com.oblarel.NewCloudApp.activity.SubsidiaryLedgerActivity;
import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloseTest extends AppTestBase {

    /** January 2026: sales of 1000 into the bank; approved or not. */
    private void januarySales(boolean approved) {
        // Books one balanced voucher: 1000 debited to 1002 and 1000 credited to 5001. The approved
        // flag on both lines decides later whether checkout's check passes.
        backend.close.addLine(2026, 1, 1, "1002", "销售收入", 1000, 0, approved);
        backend.close.addLine(2026, 1, 1, "5001", "销售收入", 0, 1000, approved);
    }

    /** The January cell of 2026 (periods come newest first). */
    private static TextView state(AccCheckoutActivity activity) {
        // The first list row is 2026, since periods are listed newest first. Its grid cell 11, the
        // last of twelve, is January.
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        GridView grid = (GridView) row.findViewById(R.id.myGridView);
        return (TextView) grid.getAdapter().getView(11, null, grid);
    }

    private void tapJanuary(AccCheckoutActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Waits until the year row exists before tapping, because state() needs the adapter to
        // have loaded.
        waitFor(() -> list.getAdapter().getCount() == 1);
        state(activity).performClick();
    }

    /** Taps January, confirms the dialog the precheck opens, and waits for the period's new state. */
    private void tapAndConfirm(AccCheckoutActivity activity, Dialog before, String state) {
        tapJanuary(activity);
        // Compares against the dialog captured before the tap, so an earlier dialog that is still
        // showing is not taken for the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // A null state skips the wait, for a checkout that fails and leaves the period as it was.
        if (state != null) {
            waitFor(() -> state.equals(backend.close.periodStates.get("1:202601")));
        }
    }

    private AccCheckoutActivity carriedOver() {
        AccCheckoutActivity activity = Robolectric.buildActivity(AccCheckoutActivity.class).setup().get();
        // The first confirmed tap carries January over, which moves the period to ChangeOut.
        tapAndConfirm(activity, ShadowDialog.getLatestDialog(), "ChangeOut");
        // The screen reloads and shows January as carried over.
        int blue = activity.getResources().getColor(R.color.colorBlue);
        // The reloaded cell turns blue for carried over; after checkout it turns gray.
        waitFor(() -> state(activity).getCurrentTextColor() == blue);
        // The carry-over voucher moves the income to 本年利润.
        assertEquals(4, backend.close.lines.size());
        assertEquals("3103", backend.close.lines.get(3).asubCode);
        assertEquals(1000, backend.close.lines.get(3).credit, 0.001);
        return activity;
    }

    @Test
    public void closesAPeriodWhoseChecksPass() {
        januarySales(true);
        AccCheckoutActivity activity = carriedOver();
        // A second confirmed tap on the same cell runs checkout, and the state becomes CheckOut.
        tapAndConfirm(activity, ShadowDialog.getLatestDialog(), "CheckOut");
        // The screen reloads and shows January as closed.
        int gray = activity.getResources().getColor(R.color.colorGray);
        waitFor(() -> state(activity).getCurrentTextColor() == gray);
    }

    @Test
    public void aFailingCheckOpensTheErrorScreen() {
        // With unapproved lines, carry-over still succeeds, but checkout fails. It opens the error
        // screen for a result with one=false and two=true, and the period stays ChangeOut.
        januarySales(false);
        AccCheckoutActivity activity = carriedOver();
        tapAndConfirm(activity, ShadowDialog.getLatestDialog(), null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent error = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckOutErrorActivity.class.getName(), error.getComponent().getClassName());
        assertFalse(error.getBooleanExtra("one", true));
        assertTrue(error.getBooleanExtra("two", false));
        assertEquals("ChangeOut", backend.close.periodStates.get("1:202601"));

        CheckOutErrorActivity screen = Robolectric.buildActivity(CheckOutErrorActivity.class, error).setup().get();
        // For this failure only the approval button shows. Approving finishes with RESULT_OK and
        // marks the voucher lines approved in the backend.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_approval).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_break_num).getVisibility());
        screen.findViewById(R.id.btn_approval).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(backend.close.lines.get(0).approved);
    }

    /**
     * Reads a subject's usage counter from the local userDetail database, answering 0 when the
     * subject has no row.
     */
    private static int useNum(String code) {
        Context context = RuntimeEnvironment.getApplication();
        Cursor cursor = DataBaseOpenHelper.getInstance(context, "userDetail", 1, new ArrayList<String>())
                .rawQuery("select use_num from detail where sub_id=?", new String[]{code});
        int n = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return n;
    }

    @Test
    public void aSubjectOpensItsLedgerAndItsUsageCountRises() {
        januarySales(true);
        DetailAccountActivity activity = Robolectric.buildActivity(DetailAccountActivity.class).setup().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        ListView common = (ListView) fragments.get(0).getView().findViewById(R.id.listView);
        ListView all = (ListView) fragments.get(1).getView().findViewById(R.id.listView);
        // Waits until the all-subjects fragment lists every backend subject. The common-subjects
        // list starts empty.
        waitFor(() -> all.getAdapter().getCount() == backend.close.subjects.size());
        assertEquals(0, common.getAdapter().getCount());

        // Position 1 is 1002 银行存款. Its tap opens the ledger with ASUB_ID 2 and raises use_num at
        // once, from 1 to 2 on the second tap. The common list fills asynchronously after that.
        all.performItemClick(null, 1, 1);
        Intent ledger = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubsidiaryLedgerActivity.class.getName(), ledger.getComponent().getClassName());
        assertEquals("1002 银行存款", ledger.getStringExtra("title"));
        assertEquals(2, ledger.getIntExtra("ASUB_ID", 0));
        assertEquals(1, useNum("1002"));
        all.performItemClick(null, 1, 1);
        assertEquals(2, useNum("1002"));
        waitFor(() -> common.getAdapter().getCount() == 1);

        SubsidiaryLedgerActivity ledgerScreen = Robolectric.buildActivity(SubsidiaryLedgerActivity.class, ledger).setup().get();
        ListView lines = (ListView) ledgerScreen.findViewById(R.id.listView);
        waitFor(() -> lines.getAdapter().getCount() == 2);
        // Row 1 shows the 1000 bank debit, and its running balance is labelled 借.
        View line = lines.getAdapter().getView(1, null, lines);
        assertEquals("1000.00", ((TextView) line.findViewById(R.id.tv_debit)).getText().toString());
        assertEquals("借 1000.00", ((TextView) line.findViewById(R.id.tv_balance)).getText().toString());
    }

    /**
     * Scans the rows for a matching lineName and answers that row's Amount text, or null when no
     * row has the name.
     */
    private static String row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.lineName)).getText().toString().equals(name)) {
                return ((TextView) row.findViewById(R.id.Amount)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aStatementShowsRowsComputedFromSavedVouchers() {
        januarySales(true);
        // A further 300 office expense is paid from 1001. Cash and bank together are 1000 - 300 =
        // 700, and profit is 1000 - 300 = 700, so both rows read 700.00.
        backend.close.addLine(2026, 1, 2, "5602", "办公费", 300, 0, true);
        backend.close.addLine(2026, 1, 2, "1001", "办公费", 0, 300, true);
        BalanceSheetActivtiy sheet = Robolectric.buildActivity(BalanceSheetActivtiy.class).setup().get();
        ListView list = (ListView) sheet.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("700.00", row(list, "货币资金"));
        assertEquals("700.00", row(list, "未分配利润"));
        // The statement must balance, so the asset total equals the total of liabilities and
        // equity.
        assertEquals(row(list, "资产合计"), row(list, "负债和所有者权益总计"));
        // 科目余额表: nothing before January under 年初余额
        ListView balances = (ListView) Robolectric.buildActivity(AccountBalanceSheetActivity.class).setup().get().findViewById(R.id.listView);
        waitFor(() -> balances.getAdapter().getCount() > 0);
        // An opening balance with nothing before January shows as an empty string, not 0.00.
        assertEquals("", row(balances, "1002 银行存款"));
        // a locale with a decimal comma shows the same amounts
        Locale locale = Locale.getDefault();
        // Switches the default locale to German and re-renders the rows; amounts must still use a
        // dot. The finally block restores the locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("700.00", row(list, "货币资金"));
            assertEquals("", row(balances, "1002 银行存款"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aNewAccountSetBecomesCurrent() {
        // Saving a new set stores the list of sets as JSON under asstr in the lemonacc
        // preferences. The new set comes first and becomes BaseApplication.currentASID, and the
        // backend's current set becomes 2.
        AsNewActivity screen = Robolectric.buildActivity(AsNewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_as_name)).setText("NewCo");
        ((EditText) screen.findViewById(R.id.et_year)).setText("2026");
        ((EditText) screen.findViewById(R.id.et_month)).setText("3");
        screen.findViewById(R.id.rb_firm).performClick();
        screen.findViewById(R.id.save).performClick();
        waitFor(screen::isFinishing);

        String asstr = RuntimeEnvironment.getApplication().getSharedPreferences("lemonacc", Context.MODE_PRIVATE)
                .getString("asstr", null);
        List<AccountSet> sets = JsonUtils.parseAccountSet(asstr);
        assertEquals("NewCo", sets.get(0).getAsName());
        assertEquals(sets.get(0).getAsId(), BaseApplication.currentASID);
        assertEquals(2, backend.close.currentAsId);
    }
}
