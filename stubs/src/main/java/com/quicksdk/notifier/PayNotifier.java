package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's pay result.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String orderID, String extrasParams);

    void onFailed(String sdkOrderID, String orderID, String extrasParams);

    void onCancel(String orderID);
}
