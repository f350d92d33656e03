/*
 * Binds LoginPhoneActivity's views. The constructor finds each required view in the source view,
 * casts it to the field's type and stores it on the activity. Clicks on the get-code, delete,
 * three alternate-login, back, protocol and terms views all go to onViewClicked. Those clickable
 * views are also kept here so unbind can detach their listeners. unbind clears every field it set
 * and every listener, and works once; a second call throws IllegalStateException.
 */
package com.torlatec.audio.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatec.audio.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private LoginPhoneActivity target;

  /**
   * Views that got a click listener, held only so unbind can remove exactly those listeners.
   */
  private View viewBack;
  private View viewTvProtocol;
  private View viewTvTerms;
  private View viewIvLogin1;
  private View viewIvLogin2;
  private View viewIvLogin3;
  private View viewPhoneDelete;
  private View viewBtnGetCode;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // With no source view given, the activity's whole decor view is searched, so its content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mTvStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mTvStatusBar'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", AppCompatEditText.class);
    // Lookup and cast are split so the same view can be stored on the activity, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.btnGetCode, "field 'mTvGetCode'", TextView.class);
    viewBtnGetCode = view;
    // The debouncing listener drops a second click that arrives while an earlier one is still
    // being dispatched, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares one handler, and the activity tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", AppCompatEditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    target.mConsLayout = Utils.findRequiredViewAsType(source, R.id.other_login, "field 'mConsLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLogin1, "field 'ivLogin1' and method 'onViewClicked'");
    target.ivLogin1 = Utils.castView(view, R.id.ivLogin1, "field 'ivLogin1'", AppCompatImageButton.class);
    viewIvLogin1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLogin2, "field 'ivLogin2' and method 'onViewClicked'");
    target.ivLogin2 = Utils.castView(view, R.id.ivLogin2, "field 'ivLogin2'", AppCompatImageButton.class);
    viewIvLogin2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLogin3, "field 'ivLogin3' and method 'onViewClicked'");
    target.ivLogin3 = Utils.castView(view, R.id.ivLogin3, "field 'ivLogin3'", AppCompatImageButton.class);
    viewIvLogin3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'mCbLogin'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.phone_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.phone_delete, "field 'mIvDelete'", ImageView.class);
    viewPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCodeBaseLine = Utils.findRequiredViewAsType(source, R.id.iv_code_baseline, "field 'mIvCodeBaseLine'", AppCompatImageView.class);
    target.mIvPhoneBaseLine = Utils.findRequiredViewAsType(source, R.id.iv_phone_baseline, "field 'mIvPhoneBaseLine'", AppCompatImageView.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'mLlAgreement'", LinearLayout.class);
    target.mTvBindPoint = Utils.findRequiredViewAsType(source, R.id.bind_point, "field 'mTvBindPoint'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mTvCountry'", TextView.class);
    target.mLlCountryCode = Utils.findRequiredViewAsType(source, R.id.ll_country_code, "field 'mLlCountryCode'", LinearLayout.class);
    // back, tvProtocol and tvTerms get only a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'onViewClicked'");
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'onViewClicked'");
    viewTvTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call hits the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree, so the views are not
    // held after unbinding.
    target.title = null;
    target.mTvStatusBar = null;
    target.editPhone = null;
    target.mTvGetCode = null;
    target.editCode = null;
    target.mBtnLogin = null;
    target.mConsLayout = null;
    target.ivLogin1 = null;
    target.ivLogin2 = null;
    target.ivLogin3 = null;
    target.mCbLogin = null;
    target.mIvDelete = null;
    target.mIvCodeBaseLine = null;
    target.mIvPhoneBaseLine = null;
    target.mLlAgreement = null;
    target.mTvBindPoint = null;
    target.mTvCountry = null;
    target.mLlCountryCode = null;

    // Each listener refers to the activity, so it is removed before the view reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvTerms.setOnClickListener(null);
    viewTvTerms = null;
    viewIvLogin1.setOnClickListener(null);
    viewIvLogin1 = null;
    viewIvLogin2.setOnClickListener(null);
    viewIvLogin2 = null;
    viewIvLogin3.setOnClickListener(null);
    viewIvLogin3 = null;
    viewPhoneDelete.setOnClickListener(null);
    viewPhoneDelete = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
  }
}
