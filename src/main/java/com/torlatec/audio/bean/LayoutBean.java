/*
 * A device layout as nested beans: a list of groups, each group a list of lines (paramArray), and
 * each line a list of params. Each param carries ranges, a default and current value, presets and
 * links. Only some fields have getters, and none have setters, so values come only from reflective
 * JSON mapping. MainActivity walks getGroupList, skips groups whose getIsHidden is true, and gives
 * each remaining group to its own fragment.
 */
package com.torlatec.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A device's control layout: groups (tabs) of lines, each line a row of params. The JSON shape is
 * the one shown in ParamLayoutLoader. A group is put in a Bundle, so it and its parts are
 * Serializable.
 */
public class LayoutBean implements Serializable {
    /**
     * Part of the JSON but without a getter here; only the group list is read.
     */
    private List<GroupListBean> groupList;
    private int id;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public static class GroupListBean implements Serializable {
        /**
         * A boolean left out of the JSON stays false, so a group is shown unless it is marked
         * hidden.
         */
        private boolean isHidden;
        private int tabIndex;
        private int id;
        /**
         * An int flag, unlike the boolean isHidden and isKeyToLive flags beside it.
         */
        private int isPublicparam;
        private int groupType;
        /**
         * The group's lines, in JSON order; null when the key is absent.
         */
        private List<ParamArrayBean> paramArray;
        private String groupName;
        private boolean isKeyToLive;

        public boolean getIsHidden() {
            return isHidden;
        }

        public int getGroupType() {
            return groupType;
        }

        public List<ParamArrayBean> getParamArray() {
            return paramArray;
        }

        public String getGroupName() {
            return groupName;
        }

        public static class ParamArrayBean implements Serializable {
            private int id;
            /**
             * lineSize and lineType describe the line as a whole, while each entry of paramList
             * describes one param on it.
             */
            private int lineSize;
            private int lineType;
            private List<ParamListBean> paramList;

            public int getLineSize() {
                return lineSize;
            }

            public int getLineType() {
                return lineType;
            }

            public List<ParamListBean> getParamList() {
                return paramList;
            }

            /**
             * Serializable like every type above it, because writing a group into a Bundle writes
             * its lines and params too. Every object reachable from here, including the linkage
             * entries, must also be Serializable or that write fails.
             */
            public static class ParamListBean implements Serializable {
                private int isReDeFault;
                private String unit;
                private int lineSort;
                /**
                 * Int fields left out of the JSON read as 0, so a param with no range keys reads
                 * as 0 to 0.
                 */
                private int maxValue;
                private int paramType;
                private int rulesList;
                private int showMaxValue;
                private int multiple;
                private int minValue;
                private int defaultValue;
                private int paramNo;
                private int paramValue;
                private String paramName;
                private int showMinValue;
                private int imageType;
                /**
                 * Unlike the int bounds, the second slider bounds are strings, and they have no
                 * getters here.
                 */
                private String slidermaxValue2;
                private String sliderminValue2;
                /**
                 * Null when absent from the JSON, like every list in this class.
                 */
                private List<Integer> yusheArray;
                private List<ParamLinkBean> linkageArray;

                public String getUnit() {
                    return unit;
                }

                public int getLineSort() {
                    return lineSort;
                }

                public int getMaxValue() {
                    return maxValue;
                }

                public int getParamType() {
                    return paramType;
                }

                public int getShowMaxValue() {
                    return showMaxValue;
                }

                public int getMinValue() {
                    return minValue;
                }

                public int getParamNo() {
                    return paramNo;
                }

                public int getParamValue() {
                    return paramValue;
                }

                public String getParamName() {
                    return paramName;
                }

                public int getShowMinValue() {
                    return showMinValue;
                }

                public List<Integer> getYusheArray() {
                    return yusheArray;
                }

                public List<ParamLinkBean> getLinkageArray() {
                    return linkageArray;
                }
            }
        }
    }
}
