/*
 * Holds a server reply's envelope, made of a success flag, a message and a content string, and
 * builds it from JSON text that can first be AES-decrypted.
 */
package cc.rs.gc.base;

import android.text.TextUtils;

import cc.andtools.utils.AES;
import cc.rs.gc.utils.Logs;

import org.json.JSONObject;

public class BaseResponse {
    private boolean Code = false; // 请求是否成功
    private String Message; // 返回的提示信息
    private String Content; // 返回的内容

    public BaseResponse() {

    }

    public BaseResponse(boolean b, String message, String data) {
        Code = b;
        Message = message;
        Content = data;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isCode() {
        return Code;
    }

    public String getContent() {
        return Content;
    }

    public void setCode(boolean code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * @param isencode 为true说明需要解密
     * @param json     素材json 即被加密的数据
     */
    public static BaseResponse getBaseResponse(String json, Boolean isencode) {
        // Returns null both for empty input and for any failure in decrypting or parsing. A null
        // isencode also lands in the catch through unboxing, so callers must check for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            if (isencode) {
                json = AES.decrypt(json, "YOUR_AES_KEY");
            }
            // Passes the decrypted text to Logs.show before parsing.
            Logs.show("e",json);
            JSONObject object = new JSONObject(json);
            // Missing keys give false and empty strings. A nested JSON object under Content comes
            // back as its text for the caller to parse.
            return new BaseResponse(object.optBoolean("Code"),
                    object.optString("Message"),
                    object.optString("Content"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public String toString() {
        return "BaseResponse{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
