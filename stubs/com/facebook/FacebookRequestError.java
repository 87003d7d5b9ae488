package com.facebook;

/** Stand-in for the Facebook SDK's request error (a sign-in service, not rebuilt). */
public class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
