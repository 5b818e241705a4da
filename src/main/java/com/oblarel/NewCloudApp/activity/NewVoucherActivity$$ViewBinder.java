/*
 * Binds NewVoucherActivity's amount field, price selector, list, keyboard view and four buttons by
 * id. The back, more, save and save-and-add buttons all call the same onViewClicked and pass the
 * clicked view, so the activity can switch on its id. unbind nulls every field that bind set.
 */
package com.oblarel.NewCloudApp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblarel.NewCloudApp.jiuwei117478.R;

public class NewVoucherActivity$$ViewBinder<T extends com.oblarel.NewCloudApp.activity.NewVoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if the id is missing from the layout, quoting the field
    // description so the failing binding is easy to find.
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.ll_price_select, "field 'll_price_select'");
    target.ll_price_select = finder.castView(view, R.id.ll_price_select, "field 'll_price_select'");
    view = finder.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtn_back, "field 'ibtnBack'");
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; the activity relies on its id to tell the four buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_more, "field 'ibtnMore' and method 'onViewClicked'");
    target.ibtnMore = finder.castView(view, R.id.ibtn_more, "field 'ibtnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_voucher, "field 'lvVoucher'");
    target.lvVoucher = finder.castView(view, R.id.lv_voucher, "field 'lvVoucher'");
    view = finder.findRequiredView(source, R.id.btn_voucher_save, "field 'btnVoucherSave' and method 'onViewClicked'");
    target.btnVoucherSave = finder.castView(view, R.id.btn_voucher_save, "field 'btnVoucherSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_voucher_saveandadd, "field 'btnVoucherSaveandadd' and method 'onViewClicked'");
    target.btnVoucherSaveandadd = finder.castView(view, R.id.btn_voucher_saveandadd, "field 'btnVoucherSaveandadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView casts to the field's declared MyKeyBoardView type, so the layout element with this
    // id must be that view class.
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each reference set in bind so the activity stops holding views after unbinding.
    target.et_money = null;
    target.ll_price_select = null;
    target.ibtnBack = null;
    target.ibtnMore = null;
    target.lvVoucher = null;
    target.btnVoucherSave = null;
    target.btnVoucherSaveandadd = null;
    target.keyboardView = null;
  }
}
