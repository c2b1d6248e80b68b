/*
 * Turns a numeric error code into an AdTimingError with a fixed message. A code outside the listed
 * cases still produces an error that keeps the given code, with the message "Unknown error".
 */
package com.mibera.sdk.utils.error;

public final class ErrorBuilder {

    public static AdTimingError build(int code) {
        String message;
        // For example, build(402) gives code 402 with the cap message, and build(500) gives code
        // 500 with "Unknown error".
        switch (code) {
            case 101:
                message = "Init failed: config request failed";
                break;
            case 210:
                message = "Offer wall load timeout";
                break;
            case 306:
                message = "Offer wall show failed: placement or session not found";
                break;
            case 307:
                message = "Offer wall show failed: setup error";
                break;
            case 401:
                message = "SDK not initialized";
                break;
            case 402:
                message = "Placement capped or shown too often";
                break;
            case 404:
                message = "Bid request failed";
                break;
            case 405:
                message = "No bid";
                break;
            case 406:
                message = "Bid response parse error";
                break;
            default:
                message = "Unknown error";
                break;
        }
        // A new object is made on each call; nothing is cached.
        return new AdTimingError(code, message);
    }
}
