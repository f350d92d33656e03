package com.torlatec.audio.bean;

/**
 * The server's reply: status 2000000 is success, any other status carries an error message.
 */
public class BaseBean<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
