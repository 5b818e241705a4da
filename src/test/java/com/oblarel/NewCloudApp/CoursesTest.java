package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.oblarel.NewCloudApp.activity.CourseApplyActivity;
import com.oblarel.NewCloudApp.activity.OrderDetailActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Courses: paying is not rebuilt, so a course that costs money stays unpaid. */
public class CoursesTest extends AppTestBase {

    private static final String PHONE = "13800000012";

    private static Intent product(Class<?> screen, int prodId, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("commandArgs", "{\"prodId\":" + prodId + ",\"prodKind\":1010,\"price\":\"" + price + "\",\"prodType\":2010}");
        return intent;
    }

    @Test
    public void paidCourseStaysUnpaid() {
        signIn(PHONE, "pw123456");
        // paying from the order screen: nothing is paid, nothing goes back as done
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, product(OrderDetailActivity.class, 5002, "199.00")).setup().get();
        order.findViewById(R.id.btn_order_pay).performClick();
        assertFalse(order.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());
        // the free enrolment refuses a course with a price
        CourseApplyActivity apply = Robolectric.buildActivity(CourseApplyActivity.class, product(CourseApplyActivity.class, 5002, "199.00")).setup().get();
        apply.findViewById(R.id.btn_course_apply).performClick();
        waitFor(() -> "该课程需付费购买".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertTrue(backend.courses.orders.isEmpty());
    }
}
