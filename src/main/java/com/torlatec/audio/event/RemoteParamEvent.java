package com.torlatec.audio.event;

import com.torlatec.audio.bean.ParamsModelBean;

import java.util.List;

/**
 * Param values the remote control sent, to be shown without sending them back.
 */
public class RemoteParamEvent {
    private final List<ParamsModelBean> params;

    public RemoteParamEvent(List<ParamsModelBean> params) {
        this.params = params;
    }

    public List<ParamsModelBean> getParams() {
        return params;
    }
}
