/*
 * Turns a base URI plus a relative reference into resource results. getResource sends data:
 * strings to loadDataUri and everything else through resolveUri and loadResource, which picks a
 * loading path by URI scheme. File URIs are read through the abstract fetchBytes, http and https
 * go through createRequest, where WebRequestHandlerFactory supplies a handler that copies headers
 * from the load options, and res URIs go to the overridable fetchFallbackBytes. Bytes are wrapped
 * by createResource and HTTP responses by createResourceFromResponse, each with the default text
 * encoding when none is given. Runtime failures in getResource and loadResource come back as an
 * error ResourceResult instead of being thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.loading;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.results.ByteResourceResult;
import com.belvovio.editor.internal.c.a.pd.internal.results.HttpResponseResult;
import com.belvovio.editor.internal.c.a.pd.internal.results.ResourceResult;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebRequestSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebResponse;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

/**
 Base class responsible for resource retrieve.
 */
public abstract class ResourceLoader {
    /**
     * Groups 1 to 3 capture the text after data: up to the first semicolon, the next segment, and
     * the payload after the base64 comma; loadDataUri reads group 1 and decodes group 3.
     */
    private static final RegexUtil DATA_URI_PATTERN = new RegexUtil("data:([^;]*);\\s*([^;]*);*\\s*base64\\s*,\\s*([^;]*)", 66);
    private static final String DATA_PREFIX = "data:";
    /**
     * The index of a match drives the switches in loadResource: 0 to 3 are compared with the URI
     * scheme, while index 4 is compared with the extension PathUtil returns, so a .css path with
     * no content type gets text/css.
     */
    private static final KeywordTable SUPPORTED_SCHEMES = new KeywordTable("file", "http", "https", "res", ".css");

    protected ResourceLoader() {
    }

    /**
     Retrieves a <see cref="Uri">Uri<code></code></see> instance from the specified base URI and relative URI.
     </summary>
     <param name="baseUri">The base URI to which relativeUri is combined.</param>
     <param name="relativeUri">A string that represents the relative path of the path specified by baseUri.</param>
     <returns>
     <para>An instance of the <see cref="Uri">Uri<code></code></see> class that combine baseUri
     with relativeUri.</para>
     </returns>
     */
    public Uri resolveUri(Uri baseUri, String relativeUri) {
        // A null base, or a relative base with an empty original string, leaves nothing to combine
        // with, so the relative string is parsed alone, and a non-empty relative result is turned
        // into a full path by PathUtil.getFullPath.
        if (baseUri == null || (!baseUri.isAbsoluteUri() && baseUri.getOriginalString().length() == 0)) {
            Uri uri = new Uri(relativeUri, 0);
            if (!uri.isAbsoluteUri() && uri.getOriginalString().length() > 0) {
                uri = new Uri(PathUtil.getFullPath(relativeUri));
            }
            return uri;
        }
        // Null or empty relative text returns the base unchanged, even when that base is relative.
        if (StringUtil.isNullOrEmpty(relativeUri)) {
            return baseUri;
        }
        if (!baseUri.isAbsoluteUri()) {
            // A relative base is first turned into a full path and the method recurses with it, so
            // the final combine below gets that path as its base.
            return resolveUri(new Uri(PathUtil.getFullPath(baseUri.getOriginalString())), relativeUri);
        }
        return new Uri(baseUri, relativeUri);
    }

    /**
     Retrieves the resource result.
     </summary>
     <param name="baseUri">Uri to the base resource path.</param>
     <param name="relativeUri">Uri to the relative resource path.</param>
     <param name="options">Options used for resource loading.</param>
     <returns>An instance of <see cref="ResourceResult">ResourceResult<code></code></see>.</returns>
     */
    public ResourceResult getResource(Uri baseUri, String relativeUri, LoadOptions2 options) {
        // data: strings are never resolved against the base; a decode failure, such as
        // FormatException2 from a string the pattern rejects, becomes an error result here.
        if (relativeUri != null && StringUtil.startsWith(relativeUri, DATA_PREFIX)) {
            try {
                return loadDataUri(relativeUri, options);
            } catch (RuntimeException ex) {
                return createErrorResource(ex);
            }
        }
        return loadResource(resolveUri(baseUri, relativeUri), options);
    }

    protected ResourceResult loadResource(Uri uri, LoadOptions2 options) {
        byte[] bytes;
        // One-element array acts as an out parameter, so fetchBytes and fetchFallbackBytes can
        // report a content type next to the bytes they return.
        String[] contentType = {null};
        try {
            // 0 is file, 1 and 2 are http and https, which return their own response-backed
            // result, and 3 is res; any other value leaves bytes null.
            switch (SUPPORTED_SCHEMES.indexOf(uri.getScheme())) {
                case 0:
                    bytes = fetchBytes(uri, contentType);
                    break;
                case 1:
                case 2:
                    return loadFromRequest(uri, options);
                case 3:
                    bytes = fetchFallbackBytes(uri, contentType);
                    break;
                default:
                    bytes = null;
                    break;
            }
            String contentType2 = contentType[0];
            // Only when the fetch reported no content type does the extension check run; without a
            // .css extension the type stays null.
            if (contentType2 == null) {
                switch (SUPPORTED_SCHEMES.indexOf(PathUtil.getExtension(uri.getAbsoluteUri()))) {
                    case 4:
                        contentType2 = "text/css";
                        break;
                }
            }
            // A scheme outside the table still yields a normal result holding null bytes, not an
            // error result.
            return createResource(bytes, contentType2);
        } catch (RuntimeException ex) {
            return createErrorResource(ex);
        }
    }

    /**
     * Subclasses read file URIs here and may store a content type in contentType[0]; leaving it
     * null lets the extension rule apply.
     */
    protected abstract byte[] fetchBytes(Uri uri, String[] contentType);

    protected WebRequest createRequest(Uri uri, LoadOptions2 options) {
        WebRequest webRequest = WebRequest.create(uri);
        // With null options the request keeps only the default settings; otherwise the factory
        // picks a handler by the concrete request type, which copies the option keys onto the
        // request as headers.
        webRequest.setSettings(WebRequestSettings.getDefault());
        if (options != null) {
            WebRequestHandlerFactory.getInstance().createHandler(webRequest).copyHeaders(webRequest, options);
        }
        return webRequest;
    }

    protected ResourceResult loadFromRequest(Uri uri, LoadOptions2 options) {
        // getResponse is called at once, so the request runs here; the returned result keeps the
        // live response and reads its body later.
        return createResourceFromResponse(createRequest(uri, options).getResponse());
    }

    /**
     * Returns null, so res URIs give a result with null bytes unless a subclass overrides this.
     */
    protected byte[] fetchFallbackBytes(Uri uri, String[] contentType) {
        return null;
    }

    /**
     Decodes the data according to RFC 2397.
     </summary>
     <param name="uri">Data URI</param>
     */
    protected ResourceResult loadDataUri(String uri, LoadOptions2 options) {
        Match match = DATA_URI_PATTERN.match(uri);
        if (!match.isSuccess()) {
            throw new FormatException2(StringUtil.format("The '{0}' is not Base64 string.", new Object[]{uri}));
        }
        String mimeType = match.getGroups().get(1).getValue();
        // Only the literal ";base64," with no spaces takes the decode path; the pattern allows
        // whitespace around base64 and the comma, so "data:a;b; base64,QQ==" matches yet gives a
        // result with null content.
        if (uri.indexOf(";base64,") >= 0) {
            return createResource(Convert2.fromBase64String(match.getGroups().get(3).getValue()));
        }
        return createResource(null);
    }

    protected ResourceResult createErrorResource(Exception ex) {
        return new ResourceResult(ex);
    }

    protected ResourceResult createResource(byte[] bytes) {
        return createResource(bytes, (TextEncoding) null, (String) null);
    }

    protected ResourceResult createResource(byte[] bytes, TextEncoding cachePolicy) {
        return createResource(bytes, cachePolicy, (String) null);
    }

    protected ResourceResult createResource(byte[] bytes, String contentType) {
        return createResource(bytes, (TextEncoding) null, contentType);
    }

    protected ResourceResult createResource(byte[] bytes, TextEncoding cachePolicy, String contentType) {
        // A null encoding falls back to TextEncoding.getDefault, so results built here never carry
        // a null encoding.
        if (cachePolicy == null) {
            cachePolicy = TextEncoding.getDefault();
        }
        return new ByteResourceResult(bytes, cachePolicy, contentType);
    }

    protected ResourceResult createResourceFromResponse(WebResponse webResponse) {
        return createResourceFromResponse(webResponse, null);
    }

    protected ResourceResult createResourceFromResponse(WebResponse webResponse, TextEncoding cachePolicy) {
        if (cachePolicy == null) {
            cachePolicy = TextEncoding.getDefault();
        }
        TextEncoding cp = cachePolicy;
        // Only HttpWebResponse is handled; any other response type ends in ArgumentException2
        // naming that type.
        HttpWebResponse response = TypeHelper.asType(webResponse, HttpWebResponse.class);
        if (response != null) {
            return new HttpResponseResult(response, cp);
        }
        throw new ArgumentException2("Unknown WebResponse Type: " + RuntimeTypes.typeOf(webResponse));
    }
}
