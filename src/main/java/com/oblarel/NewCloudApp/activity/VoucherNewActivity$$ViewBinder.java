/*
 * Connects a VoucherNewActivity to its layout. bind looks up each view by resource id in source,
 * casts it to the declared field type and stores it on the target. It also gives six of those
 * views click listeners that all call target.onViewClicked. unbind nulls the same twenty fields so
 * the target no longer holds the views. bind must run after the layout is inflated into source,
 * since every lookup is required.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.numberkeyboard.MyKeyBoardView;

/**
 * The type bound lets one binder serve VoucherNewActivity and any subclass, because every
 * assignment goes through T.
 */
public class VoucherNewActivity$$ViewBinder<T extends VoucherNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each findRequiredView call fails with its
    // description string if the id is absent from source, so a layout missing any of these ids
    // fails here rather than later through a null field.
    View view;
    view = finder.findRequiredView(source, R.id.loadCurrent, "field 'loadCurrent'");
    // castView fails with a descriptive message if the found view is not of the field's type, for
    // example if loadCurrent were laid out as something other than a TextView.
    target.loadCurrent = (TextView) finder.castView(view, R.id.loadCurrent, "field 'loadCurrent'");
    view = finder.findRequiredView(source, R.id.proBarLine, "field 'proBarLine'");
    target.proBarLine = (RelativeLayout) finder.castView(view, R.id.proBarLine, "field 'proBarLine'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    // The description names both the field and onViewClicked, so a missing ibtn_back is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = (ImageButton) finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can branch on its id, since all six
        // wired views share this one method.
        target.onViewClicked(p0);
      }
    });
    // ibtnMore is stored but gets no listener here, so any click handling for it has to be
    // attached elsewhere.
    view = finder.findRequiredView(source, R.id.ibtn_more, "field 'ibtnMore'");
    target.ibtnMore = (ImageButton) finder.castView(view, R.id.ibtn_more, "field 'ibtnMore'");
    view = finder.findRequiredView(source, R.id.tv_voucher_flag, "field 'tvVoucherFlag'");
    target.tvVoucherFlag = (TextView) finder.castView(view, R.id.tv_voucher_flag, "field 'tvVoucherFlag'");
    view = finder.findRequiredView(source, R.id.ll_voucher_flag, "field 'llVoucherFlag' and method 'onViewClicked'");
    target.llVoucherFlag = (LinearLayout) finder.castView(view, R.id.ll_voucher_flag, "field 'llVoucherFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_voucher_num, "field 'etVoucherNum'");
    target.etVoucherNum = (EditText) finder.castView(view, R.id.et_voucher_num, "field 'etVoucherNum'");
    view = finder.findRequiredView(source, R.id.ll_voucher_date, "field 'llVoucherDate' and method 'onViewClicked'");
    target.llVoucherDate = (LinearLayout) finder.castView(view, R.id.ll_voucher_date, "field 'llVoucherDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voucher_date, "field 'tvVoucherDate'");
    target.tvVoucherDate = (TextView) finder.castView(view, R.id.tv_voucher_date, "field 'tvVoucherDate'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = (LinearLayout) finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.tv_voucher_debtor, "field 'tvVoucherDebtor'");
    target.tvVoucherDebtor = (TextView) finder.castView(view, R.id.tv_voucher_debtor, "field 'tvVoucherDebtor'");
    view = finder.findRequiredView(source, R.id.tv_voucher_credit, "field 'tvVoucherCredit'");
    target.tvVoucherCredit = (TextView) finder.castView(view, R.id.tv_voucher_credit, "field 'tvVoucherCredit'");
    view = finder.findRequiredView(source, R.id.et_voucher_attachment, "field 'etVoucherAttachment'");
    target.etVoucherAttachment = (EditText) finder.castView(view, R.id.et_voucher_attachment, "field 'etVoucherAttachment'");
    // The post, save and save-and-add buttons share the debounced path, which keeps a fast double
    // tap from running the same action twice.
    view = finder.findRequiredView(source, R.id.btn_voucher_post, "field 'btnVoucherPost' and method 'onViewClicked'");
    target.btnVoucherPost = (Button) finder.castView(view, R.id.btn_voucher_post, "field 'btnVoucherPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_voucher_note, "field 'etVoucherNote'");
    target.etVoucherNote = (EditText) finder.castView(view, R.id.et_voucher_note, "field 'etVoucherNote'");
    view = finder.findRequiredView(source, R.id.btn_voucher_save, "field 'btnVoucherSave' and method 'onViewClicked'");
    target.btnVoucherSave = (Button) finder.castView(view, R.id.btn_voucher_save, "field 'btnVoucherSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voucher_saveandadd, "field 'btnVoucherSaveandadd' and method 'onViewClicked'");
    target.btnVoucherSaveandadd = (Button) finder.castView(view, R.id.btn_voucher_saveandadd, "field 'btnVoucherSaveandadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    // The cast needs the layout to declare MyKeyBoardView, or a subclass of it, at this id.
    target.keyboardView = (MyKeyBoardView) finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    view = finder.findRequiredView(source, R.id.ll_price_select, "field 'llPriceSelect'");
    target.llPriceSelect = (LinearLayout) finder.castView(view, R.id.ll_price_select, "field 'llPriceSelect'");
  }

  /**
   * Clears exactly the fields set in bind. The click listeners attached in bind stay set on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.loadCurrent = null;
    target.proBarLine = null;
    target.scrollview = null;
    target.ibtnBack = null;
    target.ibtnMore = null;
    target.tvVoucherFlag = null;
    target.llVoucherFlag = null;
    target.etVoucherNum = null;
    target.llVoucherDate = null;
    target.tvVoucherDate = null;
    target.llAdd = null;
    target.tvVoucherDebtor = null;
    target.tvVoucherCredit = null;
    target.etVoucherAttachment = null;
    target.btnVoucherPost = null;
    target.etVoucherNote = null;
    target.btnVoucherSave = null;
    target.btnVoucherSaveandadd = null;
    target.keyboardView = null;
    target.llPriceSelect = null;
  }
}
