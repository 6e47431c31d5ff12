/*
 * Feeds sample server JSON through the toBean of Result1 and ResultList1 and checks success, code,
 * msg and result. For an object reply result is a nested map, for an array reply it is a list, and
 * for a failure reply without a result field it is null.
 */
package cn.selletia.heartsafetymerchant.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** The reply envelopes the presenters parse server answers with. */
public class ResultTest {

    @Test
    public void result1ReadsAnObjectReply() throws Exception {
        Result1<Object> r = new Result1<Object>().toBean(
                "{\"success\":true,\"code\":\"200\",\"msg\":\"ok\",\"result\":{\"name\":\"A\",\"num\":2}}");
        assertTrue(r.success);
        assertEquals("ok", r.msg);
        // With Object as the type argument, the nested JSON object comes back as a Map, so its
        // fields are read by key.
        assertEquals("A", ((Map<?, ?>) r.result).get("name"));
    }

    @Test
    public void resultList1ReadsAListAndAFailure() throws Exception {
        ResultList1<Object> list = new ResultList1<Object>().toBean(
                "{\"success\":true,\"result\":[{\"pkey\":1},{\"pkey\":2}]}");
        assertEquals(2, list.result.size());

        ResultList1<Object> refused = new ResultList1<Object>().toBean(
                "{\"success\":false,\"code\":\"farmMerchantApp-003\",\"msg\":\"登录失效\"}");
        assertFalse(refused.success);
        assertEquals("farmMerchantApp-003", refused.code);
        // A reply with no result field leaves result null, not an empty list.
        assertNull(refused.result);
    }
}
