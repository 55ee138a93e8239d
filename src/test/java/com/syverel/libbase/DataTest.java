/*
 * Checks the libbase data classes and JsonUtils. PayInfo parsing is checked for present, null and
 * absent fields, and UserInfo is checked in its JSON form. The JsonUtils jobs cover which Java
 * types JSON numbers, nulls and nesting turn into, and which strings give null.
 */
package com.syverel.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void dataModels() throws Exception {
        // An explicit JSON null stays Java null, while absent keys such as name and callbackUrl
        // default to an empty string; price stays the string 600.
        PayInfo payInfo = new PayInfo("{\"order_id\":\"o-3\",\"price\":\"600\",\"desc\":null}");
        assertEquals("o-3", payInfo.order_id);
        assertEquals("600", payInfo.price);
        assertNull(payInfo.desc);
        assertEquals("", payInfo.name);
        assertEquals("", payInfo.callbackUrl);

        UserInfo user = new UserInfo();
        user.userid = "u-1";
        user.token = "t-1";
        JSONObject json = new JSONObject(user.toString());
        // Exactly four keys: the two set here, plus code 0 and an empty message, which are present
        // without being set.
        assertEquals(4, json.length());
        assertEquals("u-1", json.getString("userid"));
        assertEquals("t-1", json.getString("token"));
        assertEquals(0, json.getInt("code"));
        assertEquals("", json.getString("message"));
    }

    @Test
    public void jsonNumbersNullsAndNesting() {
        Map<String, Object> map = JsonUtils.jsonStringToMap("{\"int\":7,\"long\":3000000000,\"double\":1.5,\"null\":null,"
                + "\"object\":{\"list\":[1,\"a\"]}}");
        assertEquals(7, map.get("int"));
        // 3000000000 is above Integer.MAX_VALUE, 2147483647, so it comes back as a Long, while 7
        // stays an Integer; assertEquals on objects checks the type as well.
        assertEquals(3000000000L, map.get("long"));
        assertEquals(1.5, map.get("double"));
        assertTrue(map.containsKey("null"));
        assertNull(map.get("null"));
        // Nested values compare equal to a plain Map and List because toMap and toValue build a
        // HashMap and an ArrayList.
        assertEquals(Collections.singletonMap("list", Arrays.asList(1, "a")), map.get("object"));
        assertEquals("{\"errcode\":0}", JsonUtils.mapToJsonString(Collections.singletonMap("errcode", 0)));
    }

    @Test
    public void jsonThatIsNoObjectGivesNull() {
        // An array is valid JSON but not an object, so it gives null just like broken text; each
        // input is also the assertion message.
        for (String json : new String[] {null, "", "{oops", "[1]"}) {
            assertNull(json, JsonUtils.jsonStringToMap(json));
        }
    }
}
