package cc.rs.gc.base;

import android.text.TextUtils;

import cc.andtools.utils.AES;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.Logs;

import org.json.JSONObject;

/**
 * 加密的返回: 整个返回体是用Constant.gg_key加密的{Code, Message, Content}
 * getBaseResponse不返回null, 解不开时Code为false, Message为空
 */
public class EncrybtBaseResponse extends BaseResponse {

    public EncrybtBaseResponse() {
    }

    public EncrybtBaseResponse(boolean b, String message, String data) {
        super(b, message, data);
    }

    /**
     * @param json 加密后的返回体
     */
    public static EncrybtBaseResponse getBaseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new EncrybtBaseResponse();
        }
        try {
            String str = AES.decrypt(json, Constant.gg_key);
            Logs.show("e", str);
            JSONObject object = new JSONObject(str);
            return new EncrybtBaseResponse(object.optBoolean("Code"),
                    object.optString("Message"),
                    object.optString("Content"));
        } catch (Exception e) {
            e.printStackTrace();
            return new EncrybtBaseResponse();
        }
    }
}
