/*
 * Immutable error made of a numeric code and a message, built by ErrorBuilder and passed to
 * listener failure callbacks; toString prints both fields, for example AdTimingError{code:401,
 * message:SDK not initialized}.
 */
package com.mibera.sdk.utils.error;

public class AdTimingError {

    public final int code;
    public final String message;

    public AdTimingError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdTimingError{code:" + code + ", message:" + message + "}";
    }
}
