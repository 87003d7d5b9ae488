package com.facebook;

/** Stand-in for the Facebook SDK's response (a sign-in service, not rebuilt). */
public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
