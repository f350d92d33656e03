/*
 * Runs a fragment's setup in a fixed order. onCreateView inflates and binds the views, then
 * onViewCreated runs initView, then initData, and only after that registers on EventBus if any
 * public method has @Subscribe. onVisible fires on resume when the fragment is not hidden and each
 * time it is unhidden, which suits fragments switched with show and hide. The EventBus
 * registration and view bindings are released in onDestroyView.
 */
package com.torlatec.audio.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds its views, runs initView and initData,
 * registers on EventBus when the class has @Subscribe methods, and calls onVisible whenever the
 * fragment is shown.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected void onVisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach, so subclasses have a context even before their views exist.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData();
        // getMethods lists public methods, inherited ones included. One match is enough, and break
        // stops a second register call.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments still resume with their activity; this check gives onVisible only to
        // the one that is showing.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }
}
