package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

/**
 * Stand-in for QuickSDK's billing: every order stays unpaid unless a test's own call set the next
 * answer.
 */
public class Payment {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    private static final Payment instance = new Payment();
    private int nextAnswer = UNPAID;
    private int orders;
    private OrderInfo orderInfo;
    private GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * For tests only: the answer to the next order.
     */
    public void setNextAnswer(int answer) {
        nextAnswer = answer;
    }

    /**
     * The notifier is called before pay returns, and no billing screen opens; QuickSDK's real pay
     * opens the channel's billing for the player instead.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        orderInfo = order;
        roleInfo = role;
        int answer = nextAnswer;
        nextAnswer = UNPAID;
        String sdkOrderID = "SDK" + (++orders);
        PayNotifier notifier = QuickSDK.getInstance().payNotifier;
        if (answer == PAID) {
            notifier.onSuccess(sdkOrderID, order.getCpOrderID(), order.getExtrasParams());
        } else if (answer == CANCELLED) {
            notifier.onCancel(order.getCpOrderID());
        } else {
            notifier.onFailed(sdkOrderID, order.getCpOrderID(), order.getExtrasParams());
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }
}
