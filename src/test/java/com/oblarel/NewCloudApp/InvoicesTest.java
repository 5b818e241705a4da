/*
 * Exercises the invoice scan flow without a camera: the scan screen is built with a code string
 * already in its extras, checks it, and starts either the detail or the error screen, whose intent
 * is then used to build that screen. One further test creates a class and its Handler subclass by
 * reflection, sends two messages through the main looper, and checks the two boolean fields they
 * change.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.InvoiceDetailActivity;
import com.oblarel.NewCloudApp.activity.InvoiceErrorActivity;
import com.oblarel.NewCloudApp.activity.InvoiceScanActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class InvoicesTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The camera reads a code: the scan screen checks it and answers the screen it opened. */
    private Intent scan(InvoiceScanActivity[] scan, String code) {
        // The scan type and the decoded text go in as extras, so the screen begins its check on
        // launch with no camera input.
        Intent intent = new Intent().putExtra(Constants.ScanType, Constants.TypeInvoice)
                .putExtra(InvoiceScanActivity.RESULT_STRING, code);
        // The built activity goes back through the one-element array because the method already
        // returns the started intent.
        scan[0] = Robolectric.buildActivity(InvoiceScanActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        // Polls until the check has started the next screen; the assignment inside the lambda
        // keeps the intent that ended the wait, since each getNextStartedActivity call removes it
        // from the queue.
        waitFor(() -> (next[0] = shadowOf(scan[0]).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aCheckedInvoiceShowsItsDetailsAndLines() {
        InvoiceScanActivity[] scan = new InvoiceScanActivity[1];
        // This code and the one in the failure test differ only in their fourth comma-separated
        // field, and that field alone decides success here and failure there.
        Intent next = scan(scan, "01,01,1100171130,00123456,1000.00,20171020,,A1B2");
        assertEquals(InvoiceDetailActivity.class.getName(), next.getComponent().getClassName());

        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, next).setup().get();
        assertEquals("¥1170.00", text(detail, R.id.tv_invoicedetail_total));
        assertEquals("北京柠檬云科技有限公司", text(detail, R.id.tv_invoicedetail_gmf));
        assertEquals("2017-10-20", text(detail, R.id.tv_invoicedetail_kprq));
        // The invalid stamp stays hidden for an invoice that passed the check.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_invalid).getVisibility());
        ListView lv = (ListView) detail.findViewById(R.id.lv_invoicedetail);
        // Header and footer views are subtracted so only the invoice's item lines are counted.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // Offsetting by the header count reaches the second item line.
        View line = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        assertEquals("打印机墨盒", ((TextView) line.findViewById(R.id.tv_invoiceitem_name)).getText().toString());

        // Scan again: the details close with result 1 and the scan screen stays.
        detail.findViewById(R.id.btn_invoicedetail_scanagin).performClick();
        assertEquals(1, shadowOf(detail).getResultCode());
        // The scan screen is handed result 1 and must stay open, ready for the next code.
        shadowOf(scan[0]).receiveResult(next, 1, null);
        assertFalse(scan[0].isFinishing());
    }

    @Test
    public void aFailedCheckOpensTheErrorScreen() {
        InvoiceScanActivity[] scan = new InvoiceScanActivity[1];
        Intent next = scan(scan, "01,01,1100171130,99999999,1000.00,20171020,,A1B2");
        assertEquals(InvoiceErrorActivity.class.getName(), next.getComponent().getClassName());
        // Error code 1 selects the layout checked below: rl_error1 shown, rl_error hidden.
        assertEquals(1, next.getIntExtra(Constants.errorCode, -1));

        InvoiceErrorActivity error = Robolectric.buildActivity(InvoiceErrorActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, error.findViewById(R.id.rl_error1).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.rl_error).getVisibility());
    }

    @Test
    public void theDiscoveryHandlerPassesItsTwoMessagesOnToG() throws Exception {
        // The class is loaded by name and its no-argument constructor made accessible; mA is
        // preset to true so the test can see it cleared.
        Class<?> g = Class.forName("com.xiaomi.metoknlp.devicediscover.g");
        Constructor<?> newG = g.getDeclaredConstructor();
        newG.setAccessible(true);
        Object discoverer = newG.newInstance();
        Field a = g.getDeclaredField("mA");
        Field b = g.getDeclaredField("mB");
        a.setAccessible(true);
        b.setAccessible(true);
        a.setBoolean(discoverer, true);
        // The Handler subclass takes that object and a Looper; on the main looper its messages run
        // only when the looper is idled.
        Constructor<?> newO = Class.forName("com.xiaomi.metoknlp.devicediscover.o").getConstructor(g, Looper.class);
        newO.setAccessible(true);
        Handler handler = (Handler) newO.newInstance(discoverer, Looper.getMainLooper());

        // Message 2 carries Boolean.TRUE as its obj and message 1 is empty; both are queued before
        // the idle, so they are handled in that order.
        handler.obtainMessage(2, Boolean.TRUE).sendToTarget();
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After both are handled, mA has gone from true to false and mB is true.
        assertFalse(a.getBoolean(discoverer));
        assertTrue(b.getBoolean(discoverer));
    }
}
