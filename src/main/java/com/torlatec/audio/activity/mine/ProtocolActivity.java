package com.torlatec.audio.activity.mine;

import com.torlatec.audio.R;

/**
 * The service agreement page, opened from the login screen.
 */
public class ProtocolActivity extends WebPageActivity {

    @Override
    public void initData() {
        showPage(R.string.service_agreement, "protocol.html");
    }
}
