/*
 * Chains three loads, each started from the previous one's callback, so rule, layout and sound
 * data are in place before any UI is built. Building then runs on the main thread. Built fragments
 * are kept in groupFragments in the same order as the buttons in groupRow, so one index picks
 * both. The activity is registered on EventBus from onCreate to onDestroy, and a SoundChangeEvent
 * reloads the registry. sendParam and sendParamList turn param numbers and values into an ordered
 * map passed to SoundCard.send.
 */
package com.torlatec.audio.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.event.SoundChangeEvent;
import com.torlatec.audio.fragment.AutoFragment;
import com.torlatec.audio.viewauto.cache.LayoutDownloader;
import com.torlatec.audio.viewauto.cache.RuleDownloader;
import com.torlatec.audio.viewauto.cache.SoundEffectDownloader;
import com.torlatec.audio.viewauto.callback.LoadCallback;
import com.torlatec.audio.viewauto.layout.ParamLayoutLoader;
import com.torlatec.audio.viewauto.layout.ParamRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.torlatec.soundcard.SoundCard;

/**
 * The start: loads the current product's rule (server, else bundled), layout and sound data
 * (bundled), loads the current sound effect into ParamRegistry, then shows one AutoFragment per
 * visible layout group, one at a time, picked from a row of group-name buttons. The fragments'
 * values go to the sound card.
 */
public class MainActivity extends AppCompatActivity {
    private LinearLayout groupRow;
    /**
     * Fragments of visible groups only, in button order; position i here is child i of groupRow,
     * which showGroup relies on.
     */
    private final List<Fragment> groupFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        groupRow = findViewById(R.id.ll_main_groups);
        EventBus.getDefault().register(this);
        final String product = TorlaTecApplication.getInstance().getCurrentProduct();
        // None of the result flags is checked, so a failed step still moves on to the next load
        // and finally to showGroups.
        new RuleDownloader().requestRule(this, product, 0, product, new LoadCallback() {
            @Override
            public void onLoaded(boolean ruleLoaded) {
                new LayoutDownloader().requestLayout(true, null, product, 0, MainActivity.this, new LoadCallback() {
                    @Override
                    public void onLoaded(boolean layoutLoaded) {
                        new SoundEffectDownloader().requestHomeData(true, MainActivity.this, 0, product, 0, new LoadCallback() {
                            @Override
                            public void onLoaded(boolean soundLoaded) {
                                // The callback thread is not known here, so fragment and view work
                                // is posted to the main thread.
                                runOnUiThread(() -> showGroups(product));
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showGroups(String product) {
        // The registry is filled before the fragments are added, so it already holds the current
        // effect when they start.
        loadSoundEffect(TorlaTecApplication.getInstance().getCurrentSoundEffect());
        LayoutBean layout = ParamLayoutLoader.loadLayout(product);
        // With no layout or no group list, no fragment or button is added and nothing is shown.
        if (layout == null || layout.getGroupList() == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < layout.getGroupList().size(); i++) {
            LayoutBean.GroupListBean group = layout.getGroupList().get(i);
            // Hidden groups get no fragment and no button, so positions skip them while tags keep
            // the layout index. For example, groups 0, 1 and 2 with 1 hidden give tags group0 and
            // group2 at positions 0 and 1.
            if (group.getIsHidden()) {
                continue;
            }
            String tag = "group" + i;
            // A fragment restored by the fragment manager under the same tag is reused instead of
            // adding a second copy.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                AutoFragment autoFragment = new AutoFragment();
                autoFragment.setup(tag, i, group);
                transaction.add(R.id.fl_main_content, autoFragment, tag);
                fragment = autoFragment;
            }
            // Captured per button, so each click shows its own position rather than the loop's
            // last value.
            final int index = groupFragments.size();
            groupFragments.add(fragment);
            Button button = new Button(this);
            button.setText(group.getGroupName());
            button.setOnClickListener(v -> showGroup(index, getSupportFragmentManager().beginTransaction()));
            groupRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // The first visible group is shown in the same transaction that adds the fragments. This
        // call needs at least one visible group, because it reads child 0 of groupRow.
        showGroup(0, transaction);
    }

    private void showGroup(int index, FragmentTransaction transaction) {
        for (int i = 0; i < groupFragments.size(); i++) {
            if (i == index) {
                transaction.show(groupFragments.get(i));
            } else {
                transaction.hide(groupFragments.get(i));
            }
            // Child i of groupRow is the button for fragment i, so only the shown group's button
            // gets the on color.
            groupRow.getChildAt(i).setBackgroundColor(getResources().getColor(i == index ? R.color.tuning_on : R.color.tuning_off));
        }
        // Allowing state loss lets the commit go through even when the load callbacks finish after
        // the activity's state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The device registry gets a copy of the effect, so a restore re-sends the effect's own values.
     */
    private void loadSoundEffect(SoundEffectBean effect) {
        ParamRegistry.loadEffectParams(effect);
        ParamRegistry.loadDeviceParams(new Gson().fromJson(new Gson().toJson(effect), SoundEffectBean.class));
    }

    /**
     * Runs before the fragments' handlers (higher priority), so they refresh from the new effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onSoundChange(SoundChangeEvent event) {
        loadSoundEffect(event.getSoundEffect());
    }

    public void sendParam(int paramNo, int n, int value) {
        Map<Integer, Integer> frame = new LinkedHashMap<>();
        frame.put(paramNo, value);
        SoundCard.send(frame);
    }

    public void sendParamList(int n, boolean a, boolean b, List<ParamsModelBean> list, boolean c) {
        // LinkedHashMap keeps list order for SoundCard. A repeated paramNo keeps its first
        // position but takes the last value.
        Map<Integer, Integer> frame = new LinkedHashMap<>();
        for (ParamsModelBean param : list) {
            frame.put(param.getParamNo(), param.getParamValue());
        }
        SoundCard.send(frame);
    }
}
