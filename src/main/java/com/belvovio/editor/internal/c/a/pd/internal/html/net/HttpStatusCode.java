package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

/**
 * Contains the values of status codes defined for HTTP.
 */
@ApiMarker
public final class HttpStatusCode {
    /**
     * Continue.
     */
    @ApiMarker
    public static final int CONTINUE = 100;
    /**
     * Switching protocols.
     */
    @ApiMarker
    public static final int SWITCHING_PROTOCOLS = 101;
    /**
     * OK.
     */
    @ApiMarker
    public static final int OK = 200;
    /**
     * Created.
     */
    @ApiMarker
    public static final int CREATED = 201;
    /**
     * Accepted.
     */
    @ApiMarker
    public static final int ACCEPTED = 202;
    /**
     * Non-authoritative information.
     */
    @ApiMarker
    public static final int NON_AUTHORITATIVE_INFORMATION = 203;
    /**
     * No content.
     */
    @ApiMarker
    public static final int NO_CONTENT = 204;
    /**
     * Reset content.
     */
    @ApiMarker
    public static final int RESET_CONTENT = 205;
    /**
     * Partial content.
     */
    @ApiMarker
    public static final int PARTIAL_CONTENT = 206;
    /**
     * Multiple choices.
     */
    @ApiMarker
    public static final int MULTIPLE_CHOICES = 300;
    /**
     * Ambiguous.
     */
    @ApiMarker
    public static final int AMBIGUOUS = 300;
    /**
     * Moved permanently.
     */
    @ApiMarker
    public static final int MOVED_PERMANENTLY = 301;
    /**
     * Moved.
     */
    @ApiMarker
    public static final int MOVED = 301;
    /**
     * Found.
     */
    @ApiMarker
    public static final int FOUND = 302;
    /**
     * Redirect.
     */
    @ApiMarker
    public static final int REDIRECT = 302;
    /**
     * See other.
     */
    @ApiMarker
    public static final int SEE_OTHER = 303;
    /**
     * Redirect method.
     */
    @ApiMarker
    public static final int REDIRECT_METHOD = 303;
    /**
     * Not modified.
     */
    @ApiMarker
    public static final int NOT_MODIFIED = 304;
    /**
     * Use proxy.
     */
    @ApiMarker
    public static final int USE_PROXY = 305;
    /**
     * Unused.
     */
    @ApiMarker
    public static final int UNUSED = 306;
    /**
     * Temporary redirect.
     */
    @ApiMarker
    public static final int TEMPORARY_REDIRECT = 307;
    /**
     * Redirect keep verb.
     */
    @ApiMarker
    public static final int REDIRECT_KEEP_VERB = 307;
    /**
     * Bad request.
     */
    @ApiMarker
    public static final int BAD_REQUEST = 400;
    /**
     * Unauthorized.
     */
    @ApiMarker
    public static final int UNAUTHORIZED = 401;
    /**
     * Payment required.
     */
    @ApiMarker
    public static final int PAYMENT_REQUIRED = 402;
    /**
     * Forbidden.
     */
    @ApiMarker
    public static final int FORBIDDEN = 403;
    /**
     * Not found.
     */
    @ApiMarker
    public static final int NOT_FOUND = 404;
    /**
     * Method not allowed.
     */
    @ApiMarker
    public static final int METHOD_NOT_ALLOWED = 405;
    /**
     * Not acceptable.
     */
    @ApiMarker
    public static final int NOT_ACCEPTABLE = 406;
    /**
     * Proxy authentication required.
     */
    @ApiMarker
    public static final int PROXY_AUTHENTICATION_REQUIRED = 407;
    /**
     * Request timeout.
     */
    @ApiMarker
    public static final int REQUEST_TIMEOUT = 408;
    /**
     * Conflict.
     */
    @ApiMarker
    public static final int CONFLICT = 409;
    /**
     * Gone.
     */
    @ApiMarker
    public static final int GONE = 410;
    /**
     * Length required.
     */
    @ApiMarker
    public static final int LENGTH_REQUIRED = 411;
    /**
     * Precondition failed.
     */
    @ApiMarker
    public static final int PRECONDITION_FAILED = 412;
    /**
     * Request entity too large.
     */
    @ApiMarker
    public static final int REQUEST_ENTITY_TOO_LARGE = 413;
    /**
     * Request URI too long.
     */
    @ApiMarker
    public static final int REQUEST_URI_TOO_LONG = 414;
    /**
     * Unsupported media type.
     */
    @ApiMarker
    public static final int UNSUPPORTED_MEDIA_TYPE = 415;
    /**
     * Requested range not satisfiable.
     */
    @ApiMarker
    public static final int REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    /**
     * Expectation failed.
     */
    @ApiMarker
    public static final int EXPECTATION_FAILED = 417;
    /**
     * Internal server error.
     */
    @ApiMarker
    public static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * Not implemented.
     */
    @ApiMarker
    public static final int NOT_IMPLEMENTED = 501;
    /**
     * Bad gateway.
     */
    @ApiMarker
    public static final int BAD_GATEWAY = 502;
    /**
     * Service unavailable.
     */
    @ApiMarker
    public static final int SERVICE_UNAVAILABLE = 503;
    /**
     * Gateway timeout.
     */
    @ApiMarker
    public static final int GATEWAY_TIMEOUT = 504;
    /**
     * HTTP version not supported.
     */
    @ApiMarker
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
}
