package com.torlatec.audio.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlatec.audio.R;
import com.torlatec.audio.base.BaseActivity;

/**
 * Country and region list; a pick returns result 12 with the calling code (e.g. "86") as extra "code".
 * Each entry of the string-array is "name +code".
 */
public class CountrysActivity extends BaseActivity {

    public static final int RESULT_COUNTRY = 12;

    @Override
    public int getLayoutId() {
        return R.layout.ac_countrys;
    }

    @Override
    public void initView() {
        ListView list = findViewById(R.id.lv_country);
        String[] countrys = getResources().getStringArray(R.array.countrys);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countrys));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String country = countrys[position];
            Intent data = new Intent();
            data.putExtra("code", country.substring(country.lastIndexOf('+') + 1));
            setResult(RESULT_COUNTRY, data);
            finish();
        });
    }

    @Override
    public void initData() {
    }
}
