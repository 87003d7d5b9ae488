package com.facebook;

/** Stand-in for the Facebook SDK's HTTP methods (a sign-in service, not rebuilt). */
public enum HttpMethod {
    GET,
    POST
}
