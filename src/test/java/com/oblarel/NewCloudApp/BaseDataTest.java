/*
 * Drives the base-data screens (currencies, assisting items, entry reference and tax search)
 * through Robolectric against the fake backend from AppTestBase. Some tests seed backend.baseData
 * before a screen is built, and later check it to confirm what a save or delete sent. Screens load
 * asynchronously, so the tests poll with waitFor before reading rows. When a flow crosses screens,
 * the test takes the intent the list started, builds the editor from it, and then hands the
 * editor's result back to the list with receiveResult. List rows are read by rendering adapter
 * views directly, so no layout pass is needed.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AssistingSecondActivity;
import com.oblarel.NewCloudApp.activity.CurrencyActivity;
import com.oblarel.NewCloudApp.activity.EditAssistingSecondActivity;
import com.oblarel.NewCloudApp.activity.EditCurrencyActivity;
import com.oblarel.NewCloudApp.activity.EntryInfoActivity;
import com.oblarel.NewCloudApp.activity.SearchTaxQueryActivity;
import com.oblarel.NewCloudApp.activity.TaxCarAndShipActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class BaseDataTest extends AppTestBase {

    /**
     * Asks the adapter for a brand-new row view, passing no recycled view, so the text always
     * reflects the adapter's current data. The id must name a TextView inside the row layout.
     */
    private static String rowText(ListView listView, int position, int id) {
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Creates a holder for the position's view type and binds it straight from the adapter,
     * bypassing layout. Each call gives a fresh holder, and clicks on its itemView go to whatever
     * listener the bind installed.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String rowText(RecyclerView recyclerView, int position, int id) {
        return ((TextView) holder(recyclerView, position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-thread tasks that are already queued, so posted work is done before the next
     * step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void currencyAddedThenListed() {
        CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        ListView list = (ListView) currencies.findViewById(R.id.listView);
        // The initial load from the backend yields exactly one currency, so the list count starts
        // at 1.
        waitFor(() -> list.getAdapter().getCount() == 1);
        currencies.findViewById(com.uuzuche.lib_zxing.R.id.add).performClick();
        Intent add = shadowOf(currencies).getNextStartedActivity();
        // The add button starts the editor with type -1; later tests show the list uses other type
        // values for existing rows.
        assertEquals(-1, add.getIntExtra("type", 0));

        EditCurrencyActivity edit = Robolectric.buildActivity(EditCurrencyActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.coda)).setText("USD");
        ((EditText) edit.findViewById(R.id.name)).setText("美元");
        ((EditText) edit.findViewById(R.id.bate)).setText("6.90000");
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);

        // The editor's finish does not reach the list on its own here, so the test delivers
        // RESULT_OK itself. That makes the list reload, and the new currency appears at position
        // 1, after the seeded one.
        shadowOf(currencies).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("USD", rowText(list, 1, R.id.code));
        assertEquals("美元", rowText(list, 1, R.id.name));
        assertEquals("6.90000", rowText(list, 1, R.id.rate));
    }

    @Test
    public void baseCurrencyCannotBeEdited() {
        // Copies the seeded currency so the added row carries every field the list expects, then
        // overrides only Id, Code and rate to make a second, editable currency.
        Map<String, Object> usd = new java.util.LinkedHashMap<>(backend.baseData.currencies.get(0));
        usd.put("Id", 2);
        usd.put("Code", "USD");
        usd.put("RateDecimal", "6.90000");
        backend.baseData.currencies.add(usd);
        CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        ListView list = (ListView) currencies.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 0, the seeded base currency, starts nothing when tapped. Row 1 opens the editor with
        // type 2 and passes code and rate along as extras.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(currencies).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        Intent edit = shadowOf(currencies).getNextStartedActivity();
        assertEquals(EditCurrencyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals("USD", edit.getStringExtra("code"));
        assertEquals("6.90000", edit.getStringExtra("bate"));
    }

    private EditAssistingSecondActivity editor(Intent intent) {
        return Robolectric.buildActivity(EditAssistingSecondActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void assistingItemAddedEditedDeletedAndDuplicateCodeRefused() {
        // Opens the item list for type 1, named 客户, with isCash false. The noMessage view becoming
        // visible marks the empty list as loaded.
        Intent open = new Intent().putExtra("AATypeId", 1).putExtra("name", "客户").putExtra("isCash", false);
        AssistingSecondActivity items = Robolectric.buildActivity(AssistingSecondActivity.class, open).setup().get();
        waitFor(() -> items.findViewById(R.id.noMessage).getVisibility() == View.VISIBLE);

        // Add: the next code comes from the server.
        items.findViewById(com.oblarel.NewCloudApp.jiuwei117478.R.id.add).performClick();
        // This captured intent is reused below to open a second editor.
        Intent add = shadowOf(items).getNextStartedActivity();
        EditAssistingSecondActivity first = editor(add);
        EditText code = (EditText) first.findViewById(R.id.coda);
        // The code field is filled asynchronously from the server, so the test waits for 001
        // before saving. Saving earlier would send an empty code.
        waitFor(() -> code.getText().toString().equals("001"));
        type(first, R.id.name, "Acme");
        first.findViewById(R.id.save).performClick();
        waitFor(first::isFinishing);
        assertEquals("Acme", backend.baseData.aaEntries.get(0).get("AAName"));

        // A second item with the same code is refused.
        EditAssistingSecondActivity second = editor(add);
        // A second editor built from the same add intent receives the next code, 002. The test
        // overwrites it with 001 to force a duplicate.
        EditText code2 = (EditText) second.findViewById(R.id.coda);
        waitFor(() -> code2.getText().toString().equals("002"));
        type(second, R.id.coda, "001");
        type(second, R.id.name, "Beta");
        // Lets the queued main-thread work from the text changes finish before the save click.
        idle();
        second.findViewById(R.id.save).performClick();
        // The duplicate is rejected with this toast. The editor stays open and the backend still
        // holds only the one entry.
        waitFor(() -> "编号重复，请重新编号！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(1, backend.baseData.aaEntries.size());

        // The list shows the item; a tap opens it for editing.
        shadowOf(items).receiveResult(add, 1003, new Intent().putExtra("type", 1));
        ListView list = (ListView) items.findViewById(R.id.listView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals("001 Acme", rowText(list, 0, R.id.name));
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(items).getNextStartedActivity();
        // Tapping an existing item also starts the editor with type -1; the editor then shows the
        // stored code 001.
        assertEquals(-1, edit.getIntExtra("type", 0));
        EditAssistingSecondActivity editing = editor(edit);
        assertEquals("001", ((EditText) editing.findViewById(R.id.coda)).getText().toString());
        type(editing, R.id.name, "AcmeLtd");
        editing.findViewById(R.id.save).performClick();
        waitFor(editing::isFinishing);
        assertEquals("AcmeLtd", backend.baseData.aaEntries.get(0).get("AAName"));
        assertEquals(1, backend.baseData.aaEntries.size());

        // Reopening with the same intent shows the delete button. Deleting finishes with result
        // 1003 and removes the backend entry.
        EditAssistingSecondActivity deleting = editor(edit);
        assertEquals(View.VISIBLE, deleting.findViewById(R.id.delete).getVisibility());
        deleting.findViewById(R.id.delete).performClick();
        waitFor(deleting::isFinishing);
        assertEquals(1003, shadowOf(deleting).getResultCode());
        assertTrue(backend.baseData.aaEntries.isEmpty());
    }

    @Test
    public void entryReferenceSwitchesStandard() {
        EntryInfoActivity entries = Robolectric.buildActivity(EntryInfoActivity.class).setup().get();
        RecyclerView content = (RecyclerView) entries.findViewById(R.id.rlw_content);
        // The rows are present right after setup, without waiting, under the default standard.
        assertEquals("资金业务", rowText(content, 0, R.id.name));
        assertEquals("收回货款", rowText(content, 2, R.id.name));

        // The switch button opens a popup. Choosing the firm standard closes it, relabels tv_cri
        // and replaces the list with 4 rows, where row 2 becomes 投资业务.
        entries.findViewById(R.id.tv_change_cri).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_firm_cri).performClick();
        assertFalse(popup.isShowing());
        assertEquals("企业会计准则", ((TextView) entries.findViewById(R.id.tv_cri)).getText().toString());
        assertEquals(4, content.getAdapter().getItemCount());
        assertEquals("投资业务", rowText(content, 2, R.id.name));
    }

    @Test
    public void taxSearchFindsARate() {
        SearchTaxQueryActivity search = Robolectric.buildActivity(SearchTaxQueryActivity.class).setup().get();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rlw_content);
        ((EditText) search.findViewById(R.id.et_search)).setText("货物");
        // The filter runs synchronously on each text change. 货物 matches one rate, and clearing the
        // text leaves zero rows rather than listing everything.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("增值税", rowText(results, 0, R.id.tv_tax_title));
        assertEquals("销售或者进口货物  13%", rowText(results, 0, R.id.name));
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("90日");
        assertEquals("船舶吨税", rowText(results, 0, R.id.tv_tax_title));
        ((EditText) search.findViewById(R.id.et_search)).setText("36000");
        // The row matched by 36000 opens the car-and-ship table. Its row 1 is the bracket up to
        // 36000 at 3%.
        holder(results, 0).itemView.performClick();
        Activity table = Robolectric.buildActivity(TaxCarAndShipActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) table.findViewById(R.id.rlw_content);
        assertEquals("1  不超过36000元", rowText(rows, 1, R.id.name));
        assertEquals("3%", rowText(rows, 1, R.id.rate));
    }
}
