/*
 * Names an HTTP method and compares it by name regardless of case. The getters return the same
 * shared GET, POST and PUT instances on every call, and any other name can be wrapped through the
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.net;

/**
 * An HTTP method (GET, POST...). Two methods are equal when their names are equal regardless of case.
 */
public class HttpMethod {
    private static final HttpMethod GET = new HttpMethod("GET");
    private static final HttpMethod POST = new HttpMethod("POST");
    private static final HttpMethod PUT = new HttpMethod("PUT");

    private final String name;

    public HttpMethod(String name) {
        // A null, empty or whitespace-only name is rejected; any other name is kept exactly as
        // given.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("name");
        }
        this.name = name;
    }

    public static HttpMethod getGet() {
        return GET;
    }

    public static HttpMethod getPost() {
        return POST;
    }

    public static HttpMethod getPut() {
        return PUT;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HttpMethod && name.equalsIgnoreCase(((HttpMethod) obj).name);
    }

    @Override
    public int hashCode() {
        // Upper-casing in the root locale makes "get" and "GET" hash alike, as equals treats them
        // as equal.
        return name.toUpperCase(java.util.Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
