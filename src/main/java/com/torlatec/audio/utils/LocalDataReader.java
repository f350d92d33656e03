package com.torlatec.audio.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the data files bundled in the app's assets.
 */
public class LocalDataReader {

    /**
     * The asset's text, or "" when it is absent.
     */
    public static String readText(String path) {
        try (InputStream in = TorlaTecApplication.getInstance().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.error("LocalDataReader no asset " + path);
            return "";
        }
    }

    /**
     * The asset parsed as a server reply holding a cls, or null when it is absent or not JSON.
     */
    public static <T> BaseBean<T> readBean(String path, Class<T> cls) {
        try {
            return new Gson().fromJson(readText(path), TypeToken.getParameterized(BaseBean.class, cls).getType());
        } catch (Exception e) {
            LogUtil.error("LocalDataReader bad asset " + path + " " + e);
            return null;
        }
    }
}
