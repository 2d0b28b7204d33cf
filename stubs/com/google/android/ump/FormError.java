// Stand-in for the consent SDK (User Messaging Platform, not served): the update succeeds, no form is required, and ads may be requested unless a test refuses them.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
