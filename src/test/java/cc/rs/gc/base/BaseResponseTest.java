/*
 * Checks that BaseResponse.getBaseResponse, given true as its second argument, reads a body
 * encoded by AES.encode into its Code, Message and Content fields. For the same body encoded under
 * another key, or for an empty string, it returns null.
 */
package cc.rs.gc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.andtools.utils.AES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseTest {

    @Test
    public void decodesAnEncodedBodyAndRefusesOneItCannotRead() throws Exception {
        String body = "{\"Code\":true,\"Message\":\"ok\",\"Content\":\"[1,2]\"}";
        BaseResponse response = BaseResponse.getBaseResponse(AES.encode(body, "YOUR_AES_KEY"), true);
        assertTrue(response.isCode());
        assertEquals("ok", response.getMessage());
        assertEquals("[1,2]", response.getContent());

        // The call returns null without throwing, so the wrong key only makes the result null and
        // the test carries on.
        assertNull(BaseResponse.getBaseResponse(AES.encode(body, "ANOTHER_KEY"), true));
        assertNull(BaseResponse.getBaseResponse("", true));
    }
}
