package com.facebook;

/** Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the answer to a Graph request. */
public class GraphResponse {
}
