// Stand-in for OpenMediation's InitCallback.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
