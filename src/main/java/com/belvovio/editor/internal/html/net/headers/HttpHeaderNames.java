package com.belvovio.editor.internal.html.net.headers;

/**
 * Contains the string value representations of header names.
 */
public class HttpHeaderNames {

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ETAG = "ETag";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SET_COOKIE = "Set-Cookie";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String LAST_MODIFIED = "Last-Modified";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_ENCODING = "Content-Encoding";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String TRANSFER_ENCODING = "Transfer-Encoding";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_LENGTH = "Content-Length";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String MAX_FORWARDS = "Max-Forwards";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ACCEPT = "Accept";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String AGE = "Age";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ALLOW = "Allow";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String DATE = "Date";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String EXPECT = "Expect";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String EXPIRES = "Expires";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String PROXY_AUTHENTICATE = "Proxy-Authenticate";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String PROXY_AUTHORIZATION = "Proxy-Authorization";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String RETRY_AFTER = "Retry-After";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String USER_AGENT = "User-Agent";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String AUTHORIZATION = "Authorization";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CACHE_CONTROL = "Cache-Control";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONNECTION = "Connection";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_LANGUAGE = "Content-Language";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_LOCATION = "Content-Location";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_MD5 = "Content-MD5";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String CONTENT_RANGE = "Content-Range";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String COOKIE = "Cookie";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String COOKIE2 = "Cookie2";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String HOST = "Host";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String KEEP_ALIVE = "Keep-Alive";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String PRAGMA = "Pragma";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String RANGE = "Range";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String REFERER = "Referer";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String VIA = "Via";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ACCEPT_RANGES = "Accept-Ranges";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String IF_MATCH = "If-Match";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String IF_MODIFIED_SINCE = "If-Modified-Since";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String IF_NONE_MATCH = "If-None-Match";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String UPGRADE = "Upgrade";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String WARNING = "Warning";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String IF_RANGE = "If-Range";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String IF_UNMODIFIED_SINCE = "If-Unmodified-Since";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ACCEPT_CHARSET = "Accept-Charset";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String WWW_AUTHENTICATE = "WWW-Authenticate";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String FROM = "From";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String TRAILER = "Trailer";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String PROXY_CONNECTION = "Proxy-Connection";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String TE = "TE";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String LOCATION = "Location";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String VARY = "Vary";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SERVER = "Server";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SET_COOKIE2 = "Set-Cookie2";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String ORIGIN = "Origin";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SEC_WEBSOCKET_EXTENSIONS = "Sec-WebSocket-Extensions";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SEC_WEBSOCKET_KEY = "Sec-WebSocket-Key";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SEC_WEBSOCKET_PROTOCOL = "Sec-WebSocket-Protocol";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SEC_WEBSOCKET_VERSION = "Sec-WebSocket-Version";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String SEC_WEBSOCKET_ACCEPT = "Sec-WebSocket-Accept";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String P3P = "P3P";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String X_ASPNET_VERSION = "X-AspNet-Version";

    /**
     * Specifies the corresponding header value representation.
     */
    public static final String X_POWERED_BY = "X-Powered-By";
}
