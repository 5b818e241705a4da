/*
 * Connects AssistingSecondActivity to its layout. bind looks up eleven views by resource id in the
 * given source, casts each into the matching field of the target, and hooks three of them to the
 * target's single click handler. unbind clears the same fields. bind must run after the layout is
 * inflated, because every lookup is required, and unbind undoes only the field assignments.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.ZCButton;

/**
 * The binder writes the target's fields directly, so those fields must stay non-private in the
 * activity. T is bounded to that activity so that each cast lands on a typed field.
 */
public class AssistingSecondActivity$$ViewBinder<T extends AssistingSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The back, add and addButton listeners all forward to onViewClicked, which tells them
        // apart by view id. The debouncing listener drops repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = finder.castView(view, R.id.top, "field 'top'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onViewClicked'");
        target.addButton = finder.castView(view, R.id.addButton, "field 'addButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.noMessage, "field 'noMessage'");
        target.noMessage = finder.castView(view, R.id.noMessage, "field 'noMessage'");
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = finder.findRequiredView(source, R.id.second, "field 'second'");
        target.second = finder.castView(view, R.id.second, "field 'second'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.add = null;
        target.listView = null;
        target.top = null;
        target.img = null;
        target.text = null;
        target.addButton = null;
        target.noMessage = null;
        target.search = null;
        target.second = null;
    }
}
