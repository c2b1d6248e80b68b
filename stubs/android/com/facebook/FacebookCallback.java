// Stand-in for the Facebook SDK's FacebookCallback (also the app's callback.LoginCallback).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
