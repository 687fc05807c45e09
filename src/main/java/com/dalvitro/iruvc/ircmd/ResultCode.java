/*
 * Pairs each outcome with an int code and a message string. getCode and getMsg read them, and
 * toString renders both.
 */
package com.dalvitro.iruvc.ircmd;

public enum ResultCode {
    SUCCESS(0, "success"),
    UNKNOWN_ERROR(-1, "unknown fail"),
    DEVICE_INFO_ERROR(1000, "Get device info fail, please try again"),
    DEVICE_SDK_NOT_MATCH(1001,"The device does not match current sdk"),
    MISS_PARAMETER_PRIVATE_KEY(1002,"Private key can not be empty, please call setPrivateKey()"),
    READ_PRIVATE_KEY_FAIL(1003,"Read private key from device memory fail"),
    WRITE_PRIVATE_KEY_FAIL(1004,"Write private key fail"),
    WRITE_NEW_PRIVATE_KEY_FAIL(1004,"Write new private key fail"),

    HAND_SHAKE_FAIL(1005,"Hand shake fail"),
    PRIVATE_KEY_ERROR(1006,"Private key is error"),
    PRIVATE_MAX_LENGTH_PROMPT(1007,"Private key max length is 4091"),
    NEW_PRIVATE_MAX_LENGTH_PROMPT(1008,"New private key max length is 4091")
    ;

    /**
     * Not final, so setCode can change it after construction.
     */
    private int code;
    /**
     * Not final, so setMsg can replace it after construction.
     */
    private String msg;

    ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Each enum constant is a single shared instance, so a change made here is seen by every
     * holder of that constant for as long as the class stays loaded.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The result omits the constant's name; for example, SUCCESS renders as ResultCode{code=0,
        // msg='success'}.
        return "ResultCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
