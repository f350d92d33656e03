package com.torlatec.audio.activity.mine;

import com.torlatec.audio.R;

/**
 * The privacy terms page, opened from the login screen.
 */
public class TermActivity extends WebPageActivity {

    @Override
    public void initData() {
        showPage(R.string.privacy_terms, "terms.html");
    }
}
