/*
 * Maps channel names to numeric channel ids, with Android as the fallback.
 */
package com.syverel.libbase;

public enum ChannelType {
    Android("Android", 1),
    IOS("IOS", 2),
    Wechat("Wechat", 3),
    Toutiao("Toutiao", 4),
    QQ("QQ", 5),
    OPPO("oppo", 7),
    TapTap("TapTap", 10),
    HaoYouKuaiBao("HaoYouKuaiBao", 11),
    Xiaomi("xiaomi", 13),
    HuaWei("huawei", 15), 
    Vivo("vivo", 16),
    C4399("C4399", 17),
    UC("UC", 18),
    Bilibili("bilibili", 19),
    H5("H5", 25),
    Ohayoo("Ohayoo", 26),
    Douyin("Douyin", 29);

    /**
     * This is the string that getChannelByName matches, and it can differ from the constant's own
     * name.
     */
    public String name;
    public int index;
    ChannelType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Compares the name field exactly and case-sensitively, so "oppo" returns 7 but "OPPO" or null
     * returns Android's 1.
     */
    public static int getChannelByName(String name) {
        for (ChannelType channel : ChannelType.values()) {
            if (channel.name.equals(name)) {
                return channel.index;
            }
        }
        return Android.index;
    }
}
