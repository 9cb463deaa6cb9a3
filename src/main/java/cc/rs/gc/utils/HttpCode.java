/*
 * The constructor maps a request failure to a code and a user message in one pass; only an
 * HttpException carries a status code.
 */
package cc.rs.gc.utils;

import org.xutils.ex.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把网络请求的异常换成错误码和给用户看的提示。
 * 错误码：服务器回应了错误状态时为 HTTP 状态码，其他情况为 -1。
 */
public class HttpCode {

    private int code = -1;
    private String msg;

    public HttpCode(Throwable ex) {
        if (ex instanceof HttpException) {
            code = ((HttpException) ex).getCode();
            // Example: 503 falls into the 500-and-above branch, while 401 or 403 get the generic
            // message.
            if (code == 404) {
                msg = "请求的地址不存在";
            } else if (code >= 500) {
                msg = "服务器繁忙,请稍后再试";
            } else {
                msg = "网络繁忙,请再试一次";
            }
        } else if (ex instanceof SocketTimeoutException) {
            msg = "网络连接超时,请稍后再试";
        } else if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
            msg = "网络连接失败,请检查网络";
        } else {
            // Any other throwable, including null, gets the generic message.
            msg = "网络繁忙,请再试一次";
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
