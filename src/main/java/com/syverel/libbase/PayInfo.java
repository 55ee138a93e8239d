/*
 * Builds an order description from a JSON string, copying each recognized key into a public String
 * field and logging the results.
 */
package com.syverel.libbase;

import android.util.Log;

import java.util.Map;

public class PayInfo {
    private String TAG = "PayInfo >>";

    /**
     * Every field starts with a default, so a missing key leaves "" here, or "0" for price.
     */
    public String order_id = "";//    string 是	商品订单号（每个订单号仅能使用一次）
    public String order_info = "";//    string 	是	商品订阅信息（JSON字符串）
    public String price = "0";//    string 是	商品在app下单的价格，单位：元，如果商品不支持在支付渠道直接体现售价，则开发者调用此接口后会得到价格为零的订单）
    public String shopid = "";//    string 是	游戏内商品ID，供获取具体商品信息及交易记录（SDK会通过该参数尝试从服务端获取商品描述等信息，若未获取到，则尝试调用callbackUrl请求上游获取，若上游也未返回，则留空）
    public String name = "";//    string 是	游戏内商品订阅名称
    public String desc = "";//    string 是	游戏内商品订阅描述
    public String callbackUrl = "";//    string 否	上游提供此字段来获取商品描述详细信息时的CGI地址
    public String sdk_param = "";//    string 否	复杂参数使用JSON字符串描述


    /**
     * Each key is checked and copied independently, so {"order_id":"A1"} gives order_id "A1",
     * price "0" and empty strings elsewhere. A present value must be a String at runtime, or its
     * cast throws ClassCastException.
     */
    public PayInfo(String info) {
        Log.d(TAG,"info: "+info);
        // The parsed map is only read from, and any keys outside the eight listed are ignored.
        Map<String,Object> params = JsonUtils.jsonStringToMap(info);
        if(params.containsKey("order_id")){
            order_id = (String) params.get("order_id");
        }
        if(params.containsKey("order_info")){
            order_info = (String) params.get("order_info");
        }
        if(params.containsKey("price")){
            price = (String) params.get("price");
        }
        if(params.containsKey("shopid")){
            shopid = (String) params.get("shopid");
        }

        if(params.containsKey("name")){
            name = (String) params.get("name");
        }
        if(params.containsKey("desc")){
            desc = (String) params.get("desc");
        }
        if(params.containsKey("sdk_param")){
            sdk_param = (String) params.get("sdk_param");
        }
        if(params.containsKey("callbackUrl")){
            callbackUrl = (String) params.get("callbackUrl");
        }
        // Logged after parsing, so the defaults for absent keys also appear.
        Log.d(TAG,"PayInfo orderid:"+order_id);
        Log.d(TAG,"PayInfo order_info:"+order_info);
        Log.d(TAG,"PayInfo price:"+price);
        Log.d(TAG,"PayInfo shopid:"+shopid);
        Log.d(TAG,"PayInfo name:"+name);
        Log.d(TAG,"PayInfo desc:"+desc);
        Log.d(TAG,"PayInfo sdk_param:"+sdk_param);
        Log.d(TAG,"PayInfo callbackUrl:"+callbackUrl);
    }
}
