// Stand-in for PickerView's com.bigkoo.pickerview.TimePickerView: a date picker on the host's
// DatePickerDialog. Built with TimePickerView.Builder as the app does; show() opens the dialog at
// the date set with setDate, limited to the setRangDate range, and the OK button hands the chosen
// day to the OnTimeSelectListener. Only year, month and day can be picked (all the app asks for).
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;
    private Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    /** The date the picker opens at. */
    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mBuilder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(year, month, dayOfMonth);
                mBuilder.listener.onTimeSelect(selected.getTime(), view);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mBuilder.startDate != null) {
            dialog.getDatePicker().setMinDate(mBuilder.startDate.getTimeInMillis());
        }
        if (mBuilder.endDate != null) {
            dialog.getDatePicker().setMaxDate(mBuilder.endDate.getTimeInMillis());
        }
        dialog.show();
        if (mBuilder.submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
        }
        if (mBuilder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar startDate;
        private Calendar endDate;
        private Integer submitColor;
        private Integer cancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown; the dialog shows the date. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** Labels beside the wheels; the host dialog has none. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** The wheels' look (title bar, dividers, line spacing) is the host dialog's own. */
        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
