package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A collection of protocol headers (the .NET WebHeaderCollection role): names are compared without
 * regard to case and keep the order they were first added in.
 */
public class WebHeaderRules {
    /**
     * Header names by the index of the .NET HttpRequestHeader enumeration (12 is Content-Type,
     * 15 Content-Location).
     */
    private static final String[] REQUEST_HEADER_NAMES = {
            "Cache-Control", "Connection", "Date", "Keep-Alive", "Pragma", "Trailer", "Transfer-Encoding",
            "Upgrade", "Via", "Warning", "Allow", "Content-Length", "Content-Type", "Content-Encoding",
            "Content-Language", "Content-Location", "Content-MD5", "Content-Range", "Expires", "Last-Modified",
            "Accept", "Accept-Charset", "Accept-Encoding", "Accept-Language", "Authorization", "Cookie",
            "Expect", "From", "Host", "If-Match", "If-Modified-Since", "If-None-Match", "If-Range",
            "If-Unmodified-Since", "Max-Forwards", "Proxy-Authorization", "Referer", "Range", "Te",
            "Translate", "User-Agent"};

    /**
     * Request headers that a web request sets only through its own properties.
     */
    private static final String[] RESTRICTED_REQUEST = {
            "Accept", "Connection", "Content-Length", "Content-Type", "Date", "Expect", "Host",
            "If-Modified-Since", "Range", "Referer", "Transfer-Encoding", "User-Agent", "Proxy-Connection"};

    /**
     * Response headers that a response sets only itself.
     */
    private static final String[] RESTRICTED_RESPONSE = {"Content-Length", "Transfer-Encoding", "WWW-Authenticate"};

    private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final List<String> keys = new ArrayList<String>();

    /**
     * Tells whether the request header can only be set through a web request's properties.
     */
    public static boolean isRestricted(String headerName) {
        return isRestricted(headerName, false);
    }

    /**
     * Tells whether the header is restricted for responses (response true) or requests.
     */
    public static boolean isRestricted(String headerName, boolean response) {
        for (String name : response ? RESTRICTED_RESPONSE : RESTRICTED_REQUEST) {
            if (name.equalsIgnoreCase(headerName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The header names, in the order they were added.
     */
    public List<String> getKeys() {
        return new ArrayList<String>(keys);
    }

    public int size() {
        return keys.size();
    }

    /**
     * The value of the header, or null when it is absent.
     */
    public String get(String name) {
        return values.get(name);
    }

    public String get_Item(String name) {
        return get(name);
    }

    /**
     * Replaces the header's value; a null value removes the header.
     */
    public void set(String name, String value) {
        if (value == null) {
            remove(name);
            return;
        }
        if (!values.containsKey(name)) {
            keys.add(name);
        }
        values.put(name, value);
    }

    public void set_Item(String name, String value) {
        set(name, value);
    }

    /**
     * Adds a value to the header; a second value is joined to the first with a comma.
     */
    public void add(String name, String value) {
        String old = values.get(name);
        set(name, old == null ? value : old + "," + value);
    }

    public void remove(String name) {
        if (values.remove(name) != null) {
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).equalsIgnoreCase(name)) {
                    keys.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The value of the header given by its HttpRequestHeader index.
     */
    public String getByHttpRequestHeader(int header) {
        return get(requestHeaderName(header));
    }

    /**
     * Sets the header given by its HttpRequestHeader index.
     */
    public void setByHttpRequestHeader(int header, String value) {
        set(requestHeaderName(header), value);
    }

    private static String requestHeaderName(int header) {
        if (header < 0 || header >= REQUEST_HEADER_NAMES.length) {
            throw new IndexOutOfBoundsException("header");
        }
        return REQUEST_HEADER_NAMES[header];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append(": ").append(values.get(key)).append("\r\n");
        }
        return sb.append("\r\n").toString();
    }
}
