package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Stand-in for GDT's global settings, part of an ad service that can't be had here: keeps which
 * device facts the SDK may read.
 */
public class GlobalSetting {
    private static Map<String, Boolean> agreeReadPrivacyInfo;

    /**
     * The map is stored but read by nothing here.
     */
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }
}
