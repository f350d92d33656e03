/*
 * ButterKnife binding that finds the required LinearLayout by id and assigns it to the fragment's
 * field; unbind clears that field, and a second unbind throws.
 */
package com.torlatec.audio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatec.audio.R;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  @UiThread
  public AutoFragment_ViewBinding(AutoFragment target, View source) {
    this.target = target;

    target.mLlaAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto_frag, "field 'mLlaAuto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlaAuto = null;
  }
}
