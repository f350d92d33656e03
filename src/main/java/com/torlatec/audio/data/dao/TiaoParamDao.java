package com.torlatec.audio.data.dao;

import android.database.Cursor;

import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.db.TiaoParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and removes the param values saved per product (ParamValueStore writes them).
 */
public class TiaoParamDao {
    private static final TiaoParamDao instance = new TiaoParamDao();

    public static TiaoParamDao getInstance() {
        return instance;
    }

    /**
     * The product's saved rows in the order they were first saved; empty when none.
     */
    public List<TiaoParamBean> loadParams(String product) {
        List<TiaoParamBean> list = new ArrayList<>();
        try (Cursor c = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT id, paramNo, paramValue FROM tiao_param WHERE deviceType = ? ORDER BY id", new String[]{product})) {
            while (c.moveToNext()) {
                list.add(new TiaoParamBean(c.getLong(0), c.getInt(1), c.getInt(2)));
            }
        }
        return list;
    }

    public void deleteParam(TiaoParamBean bean) {
        DatabaseManager.getInstance().getWritableDatabase().delete("tiao_param", "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
