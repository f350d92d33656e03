/*
 * Nested beans that mirror the device-rule JSON: appDevice, then appGenre, then a list of groups,
 * each with a list of params. There are no setters or constructors, so values arrive only through
 * reflective JSON mapping into the private fields. A reader walks each group's paramList to get
 * every param's sending rule.
 */
package com.torlatec.audio.bean;

import java.util.List;

/**
 * A device's rule: how each param is sent (alone, or merged by mergeNo into the bits startBit to
 * endBit of one byte) and whether it is sent to the device at all (sendDevice 1).
 */
public class DeviceRuleBean {
    /**
     * Null when the JSON omits it. Any object or list along the chain can likewise be null, so
     * each level needs a check.
     */
    private AppDeviceBean appDevice;

    public AppDeviceBean getAppDevice() {
        return appDevice;
    }

    public static class AppDeviceBean {
        private AppGenreBean appGenre;

        public AppGenreBean getAppGenre() {
            return appGenre;
        }

        public static class AppGenreBean {
            private List<AppGenreGroupListBean> appGenreGroupList;

            public List<AppGenreGroupListBean> getAppGenreGroupList() {
                return appGenreGroupList;
            }

            public static class AppGenreGroupListBean {
                private List<ParamListBean> paramList;

                public List<ParamListBean> getParamList() {
                    return paramList;
                }

                public static class ParamListBean {
                    private int paramNo;
                    /**
                     * Params that share a mergeNo are packed into one byte, each in its own
                     * startBit to endBit span.
                     */
                    private int mergeNo;
                    private int startBit;
                    private int endBit;
                    /**
                     * An int flag: only 1 sends the param. An omitted key leaves the Java default
                     * 0, which means not sent.
                     */
                    private int sendDevice;

                    public int getParamNo() {
                        return paramNo;
                    }

                    public int getMergeNo() {
                        return mergeNo;
                    }

                    public int getStartBit() {
                        return startBit;
                    }

                    public int getEndBit() {
                        return endBit;
                    }

                    public int getSendDevice() {
                        return sendDevice;
                    }
                }
            }
        }
    }
}
