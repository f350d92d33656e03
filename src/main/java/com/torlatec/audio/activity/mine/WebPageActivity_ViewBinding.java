/*
 * Fills WebPageActivity's view fields from a source view and sends clicks on the back view to the
 * activity's onViewClicked; unbind reverses this. The one-argument constructor uses the window's
 * decor view as the source. unbind works only once: it clears target first, and a second call
 * finds it null and throws IllegalStateException.
 */
package com.torlatec.audio.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatec.audio.R;
import com.torlatec.audio.view.webview.DWebView;

public class WebPageActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the activity's fields; null here means the bindings are already
     * cleared.
     */
    private WebPageActivity target;
    /**
     * Kept only so unbind can later remove the click listener set on this view.
     */
    private View viewBack;

    @UiThread
    public WebPageActivity_ViewBinding(WebPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
        this.target = target;

        target.mTvStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mTvStatusBar'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
        viewBack = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so onViewClicked runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_protol, "field 'webView'", DWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatusBar = null;
        target.back = null;
        target.title = null;
        target.webView = null;

        // Removing the listener drops the anonymous class's reference to the activity along with
        // the view reference.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
