package com.mellerel.formobpush;

/**
 * A push result as Gson writes it for the game: {code, msg, data}.
 */
public class ResultBean<T> {
    /**
     * Field names are the JSON keys. The subclasses fix T, so Gson knows data's type.
     */
    private int code;
    private String msg;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
