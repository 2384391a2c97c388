// Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served by any registry): the
// error handed to RequestCallBack.onFailure by the stub HttpUtils.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
