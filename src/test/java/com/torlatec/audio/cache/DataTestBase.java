/*
 * Gives each cache test a Robolectric application and a running AppServer, with AppConfig.baseUrl
 * pointed at it before each test and the server stopped after. Tests start out served the bundled
 * asset data, and serve switches the server to a temp folder of files the test writes itself.
 * Result records the outcome and the number of LoadCallback reports, so a test can poll a download
 * that finishes on another thread.
 */
package com.torlatec.audio.cache;

import android.content.Context;

import com.torlatec.audio.AppConfig;
import com.torlatec.audio.viewauto.callback.LoadCallback;
import com.torlatec.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts the server stand-in on a free port, serving the bundled data, with the base URL on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataTestBase {
    protected Context app;
    protected File ownData;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppServer.dataDir = new File("src/main/assets/localData");
        // start(0) gives back the port it bound, so the URL follows whatever port was free.
        AppConfig.baseUrl = "http://localhost:" + AppServer.start(0) + "/";
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    /** Has the stand-in serve a data folder of the test's own, holding this file. */
    protected void serve(String product, String name, String text) throws IOException {
        // The folder is made on the first call and reused after that. That first call also moves
        // the server off the bundled data, so from then on only the test's own files are served.
        if (ownData == null) {
            ownData = Files.createTempDirectory("data").toFile();
            AppServer.dataDir = ownData;
        }
        File file = new File(ownData, product + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static class Result implements LoadCallback {
        /**
         * Boxed, so null means no report has come yet.
         */
        volatile Boolean value;
        /**
         * Counts the reports, so a test can prove the callback ran only once.
         */
        volatile int calls;

        @Override
        public void onLoaded(boolean success) {
            value = success;
            calls++;
        }
    }
}
