package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Integer constants naming HTTP header fields, not a Java enum. Each field's value must equal the
 * number registered for its name in the static block, so the two lists have to change together.
 */
public final class HttpHeader extends EnumBase {
    /**
     * The Cache-Control general header field is used to specify directives
     * that must be obeyed by all caching mechanisms along the
     * request/response chain.
     */
    public static final int cacheControl = 0;

    /**
     * The Connection general header field allows sender to specify options
     * that are desired for that particular connection and must not be
     * communicated by proxies over further connections.
     */
    public static final int connection = 1;

    /**
     * The Date general header field represents the date and time at which
     * the message originated.
     */
    public static final int date = 2;

    /**
     * The Keep-Alive connection header can be used to set a certain
     * timeout/max value on idle connections.
     */
    public static final int keepAlive = 3;

    /**
     * The Pragma general header field is used to include implementation-
     * specific directives that might apply to any recipient along the
     * request/response chain.
     */
    public static final int pragma = 4;

    /**
     * The Trailer general field value indicates that the given set of header
     * fields is present in the trailer of a message encoded with chunked
     * transfer coding.
     */
    public static final int trailer = 5;

    /**
     * The Transfer-Encoding general header field indicates what (if any)
     * type of transformation has been applied to the message body.
     */
    public static final int transferEncoding = 6;

    /**
     * The Upgrade general header field allows the client to specify what
     * additional communication protocols it supports and would like to use
     * if the server finds it appropriate to switch protocols.
     */
    public static final int upgrade = 7;

    /**
     * The Via general header field must be used by gateways and proxies to
     * indicate the intermediate protocols and recipients between the user
     * agent and the server on requests, and between the origin server and
     * the client on responses.
     */
    public static final int via = 8;

    /**
     * The Warning general header field is used to carry additional
     * information about the status or transformation of a message that might
     * not be reflected in the message.
     */
    public static final int warning = 9;

    /**
     * The Allow entity header field lists the set of methods supported by
     * the resource identified by the request URI.
     */
    public static final int allow = 10;

    /**
     * The Content-Length entity header field indicates the size of the
     * entity-body sent to the recipient.
     */
    public static final int contentLength = 11;

    /**
     * The Content-Type entity header field indicates the media type of the
     * entity-body sent to the recipient.
     */
    public static final int contentType = 12;

    /**
     * The Content-Encoding entity header field indicates what additional
     * content codings have been applied to the entity-body.
     */
    public static final int contentEncoding = 13;

    /**
     * The Content-Language entity header field describes the natural
     * language(s) of the intended audience for the enclosed entity.
     */
    public static final int contentLanguage = 14;

    /**
     * The Content-Location entity header field supplies the resource
     * location for the entity enclosed in the message when that entity is
     * accessible from a location separate from the requested resource's URI.
     */
    public static final int contentLocation = 15;

    /**
     * The Content-MD5 entity header field is an MD5 digest of the
     * entity-body for the purpose of providing an end-to-end message
     * integrity check of the entity-body.
     */
    public static final int contentMd5 = 16;

    /**
     * The Content-Range entity header is sent with a partial entity-body to
     * specify where in the full body the partial body should be applied.
     */
    public static final int contentRange = 17;

    /**
     * The Expires entity header field gives the date/time after which the
     * enclosed entity should be considered stale.
     */
    public static final int expires = 18;

    /**
     * The Last-Modified entity header field indicates the date and time at
     * which the origin server believes the variant was last modified.
     */
    public static final int lastModified = 19;

    /**
     * Header "Accept-Ranges"
     */
    public static final int acceptRanges = 20;

    /**
     * The Age response-header field conveys the sender's estimate of the
     * amount of time since the response (or its revalidation) was generated
     * at the origin server.
     */
    public static final int age = 21;

    /**
     * The ETag response-header field provides the current value of the
     * entity tag for the requested variant.
     */
    public static final int eTag = 22;

    /**
     * The Location response-header field is used to redirect the recipient
     * to a location other than the Request-URI for completion of the request
     * or identification of a new resource.
     */
    public static final int location = 23;

    /**
     * The Proxy-Authenticate response-header field consists of a challenge
     * that indicates the authentication scheme and parameters applicable to
     * the proxy for this Request-URI.
     */
    public static final int proxyAuthenticate = 24;

    /**
     * The value of a Retry-After header field can be either an HTTP-date or
     * an integer number of seconds after the time of the response.
     */
    public static final int retryAfter = 25;

    /**
     * The Server response-header field contains information about the
     * software used by the origin server to handle the request.
     */
    public static final int server = 26;

    /**
     * The Set-Cookie response-header field sends a cookie to the recipient.
     */
    public static final int setCookie = 27;

    /**
     * The Vary response-header field sets up possible response
     * representations relative to the requested resource identified by the
     * URI.
     */
    public static final int vary = 28;

    /**
     * The WWW-Authenticate response-header field consists of at least one
     * challenge that indicates the authentication scheme(s) and parameters
     * applicable to the Request-URI.
     */
    public static final int wwwAuthenticate = 29;

    static {
        // Runs once, when the class is initialized, and pairs each upper-camel name with its
        // number. The values are written as long literals, but the underlying type is Integer, so
        // each must fit in an int.
        EnumBase.register(new ConstantEnumBuilder(HttpHeader.class, Integer.class) {
            {
                // Numbers run from 0 to 29 with no gaps, in the same order as the fields. A new
                // header needs both a field and a constant with the next free number.
                addConstant("CacheControl", 0L);
                addConstant("Connection", 1L);
                addConstant("Date", 2L);
                addConstant("KeepAlive", 3L);
                addConstant("Pragma", 4L);
                addConstant("Trailer", 5L);
                addConstant("TransferEncoding", 6L);
                addConstant("Upgrade", 7L);
                addConstant("Via", 8L);
                addConstant("Warning", 9L);
                addConstant("Allow", 10L);
                addConstant("ContentLength", 11L);
                addConstant("ContentType", 12L);
                addConstant("ContentEncoding", 13L);
                addConstant("ContentLanguage", 14L);
                addConstant("ContentLocation", 15L);
                addConstant("ContentMd5", 16L);
                addConstant("ContentRange", 17L);
                addConstant("Expires", 18L);
                addConstant("LastModified", 19L);
                // Following the field comments, 0 to 9 are general headers, 10 to 19 entity
                // headers and 20 to 29 response headers. Accept-Ranges is the first of the
                // response group.
                addConstant("AcceptRanges", 20L);
                addConstant("Age", 21L);
                addConstant("ETag", 22L);
                addConstant("Location", 23L);
                addConstant("ProxyAuthenticate", 24L);
                addConstant("RetryAfter", 25L);
                addConstant("Server", 26L);
                addConstant("SetCookie", 27L);
                addConstant("Vary", 28L);
                addConstant("WwwAuthenticate", 29L);
            }
        });
    }

    /**
     * Only the constants are used, so the class is never instantiated.
     */
    private HttpHeader() {
    }
}
