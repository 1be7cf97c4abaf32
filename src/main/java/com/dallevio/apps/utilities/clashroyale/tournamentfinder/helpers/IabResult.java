package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

/**
 * Outcome of a billing operation: the store's response code (0 is success, negative codes are
 * the helper's own failures) and a message for the user.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
