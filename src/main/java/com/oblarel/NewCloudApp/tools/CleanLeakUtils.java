/*
 * Clears, through reflection on framework internals, fields that keep a destroyed activity or its
 * views reachable. Each method looks up private fields by name and sets them to null only when
 * they point at the given context or cache. Every error is caught and at most logged, so these
 * methods never throw.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops references that system singletons keep to a destroyed activity, so it can be collected.
 */
public class CleanLeakUtils {

    private static final String TAG = "CleanLeakUtils";

    /** InputMethodManager keeps the last focused views of the activity's window. */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is handled in its own try block, so a field that is absent on this system
        // does not stop the others from being cleared.
        String[] fields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views of the given activity are cleared; a view from another window that is
                // still in use is left alone.
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                Logger.i(TAG, "fixInputMethodManagerLeak " + name + ": " + t);
            }
        }
    }

    /** Huawei ROMs keep the activity in GestureBoostManager.mContext. */
    public static void fixHuaWeiMemoryLeak(Context context) {
        try {
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field instance = clazz.getDeclaredField("sGestureBoostManager");
            instance.setAccessible(true);
            Object manager = instance.get(null);
            Field mContext = clazz.getDeclaredField("mContext");
            mContext.setAccessible(true);
            // The manager is cleared only when it holds exactly this context.
            if (manager != null && mContext.get(manager) == context) {
                mContext.set(manager, null);
            }
        } catch (Throwable t) {
            // not a Huawei ROM
        }
    }

    /** TextLine.sCached keeps the spans (and through them the views) of the last drawn texts. */
    public static void fixTextLineCacheLeak() {
        // sCached is static, so the field is read with a null receiver.
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] array = (Object[]) cached;
                // Holds the array's own lock while emptying its slots.
                synchronized (cached) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = null;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.i(TAG, "fixTextLineCacheLeak: " + t);
        }
    }
}
