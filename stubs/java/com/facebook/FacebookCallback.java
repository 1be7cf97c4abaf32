/*
 * Stand-in for the Facebook SDK's FacebookCallback (it lives in facebook-common, not in
 * facebook-core): the result callback that ShareDialog.registerCallback takes.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
