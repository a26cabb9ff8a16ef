/*
 * Fetches http and https addresses through a web request and turns the reply into the pipeline's
 * response. invoke first builds the outgoing request from the context: method, credentials,
 * timeout, cookies, headers and, for POST or PUT, the body. It then sends the request, buffers the
 * whole reply in memory with its status, cookies and headers, and calls next. The two static
 * helpers copy headers in each direction, skipping or rerouting the ones WebHeaderRules flags as
 * restricted.
 */
package com.belvovio.editor.internal.html.net.messagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.HttpMethod;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.ProtocolMessageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebHeaderRules;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebRequestSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.ICredentials;

import java.util.Iterator;

public class HttpRequestMessageHandler extends MessageHandler {

    /**
     * Each name's position, 0 to 3, is a case label in copyRequestHeaders, so reordering these
     * names changes which setter receives each value.
     */
    private static final KeywordTable RESTRICTED_HEADERS = new KeywordTable("Accept", "User-Agent", "Content-Type", "Expect");

    public HttpRequestMessageHandler() {
        getFilters().addItem(new ProtocolMessageFilter(UriScheme.forScheme(DomConstants.SchemeNames.HTTP), UriScheme.forScheme(DomConstants.SchemeNames.HTTPS)));
    }

    /**
     * Copies each response header that isRestricted(header, true) does not flag; flagged headers
     * are left out. The iterator is disposed in finally when it is Disposable, even if a copy
     * throws.
     */
    public static void copyResponseHeaders(WebResponse response, ResponseMessage httpResponse) {
        Iterator enumerator = response.getHeaders().getKeys().iterator();
        try {
            while (enumerator.hasNext()) {
                String header = (String) enumerator.next();
                if (!WebHeaderRules.isRestricted(header, true)) {
                    httpResponse.getHeaders().add(header, response.getHeaders().get(header));
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * Unrestricted names go through the request's header collection; restricted ones go through
     * the matching HttpWebRequest property.
     */
    public static void copyRequestHeaders(WebHeaderRules webHeaders, WebRequest request) {
        Iterator enumerator = webHeaders.getKeys().iterator();
        try {
            while (enumerator.hasNext()) {
                String header = (String) enumerator.next();
                if (!WebHeaderRules.isRestricted(header)) {
                    request.getHeaders().set(header, webHeaders.get_Item(header));
                } else {
                    // restricted headers can only be set through the request's properties
                    HttpWebRequest httpRequest = TypeHelper.cast(request, HttpWebRequest.class);
                    // When the cast gives null, restricted headers are dropped. A restricted name
                    // that maps to none of cases 0 to 3 is also dropped, since the switch has no
                    // default.
                    if (httpRequest != null) {
                        switch (RESTRICTED_HEADERS.indexOf(header)) {
                            case 0: {
                                httpRequest.setAccept(webHeaders.get_Item(header));
                                break;
                            }

                            case 1: {
                                httpRequest.setUserAgent(webHeaders.get_Item(header));
                                break;
                            }

                            case 2: {
                                httpRequest.setContentType(webHeaders.get_Item(header));
                                break;
                            }

                            case 3: {
                                httpRequest.setExpect(webHeaders.get_Item(header));
                                break;
                            }
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    @Override
    public void invoke(INetworkOperationContext context) {
        // Only writeResponse catches failures, so an exception while building the request leaves
        // invoke before next runs.
        HttpWebRequest webRequest = createWebRequest(context);
        writeResponse(context, webRequest);
        next(context);
    }

    /**
     * Any RuntimeException from the send, the read or the copy becomes a 400 response carrying the
     * exception message.
     */
    private static void writeResponse(INetworkOperationContext context, HttpWebRequest webRequest) {
        try {
            HttpWebResponse webResponse = (HttpWebResponse) webRequest.getResponse();
            try {
                Stream stream = webResponse.getResponseStream();
                try {
                    MemoryStream2 output = new MemoryStream2();
                    // Copying the whole body into memory lets the stream and the response be
                    // disposed in the finally blocks below while the content stays readable.
                    HexUtil.copyStream(stream, output);
                    output.flush();
                    // rewind to the beginning
                    output.seek(0L, 0);
                    context.setResponse(new ResponseMessage(webResponse.getStatusCode()));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setContent(new StreamContent(output));
                    context.getResponse().setCookies(webResponse.getCookies());
                    // This must follow setResponse, because the headers are added to the message
                    // set there.
                    copyResponseHeaders(webResponse, context.getResponse());
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (webResponse != null) {
                    webResponse.dispose();
                }
            }
        } catch (RuntimeException e) {
            context.setResponse(new ResponseMessage(400));
            context.getResponse().setContent(new StringContent(e.getMessage()));
        }
    }

    private static HttpWebRequest createWebRequest(INetworkOperationContext context) {
        HttpWebRequest webRequest = (HttpWebRequest) WebRequest.create(context.getRequest().getRequestUri().getHref());
        // A null method means GET. Null credentials fall back to the defaults, and a null cookie
        // container is replaced with a fresh one.
        webRequest.setMethod(context.getRequest().getMethod() != null ? context.getRequest().getMethod().getName() : HttpMethod.getGet().getName());
        ICredentials credentials = context.getRequest().getCredentials();
        if (credentials == null) {
            credentials = WebRequestSettings.getDefaultCredentials();
        }

        webRequest.setCredentials(credentials);
        webRequest.setPreAuthenticate(context.getRequest().getPreAuthenticate());
        webRequest.setTimeout(TypeHelper.toInt(Double.valueOf(context.getRequest().getTimeout().getSeconds()), 14));
        CookieContainer cookies = context.getRequest().getCookieContainer();
        if (cookies == null) {
            cookies = new CookieContainer();
        }

        webRequest.setCookieContainer(cookies);
        copyRequestHeaders(context.getRequest().getHeaders(), webRequest);
        // This runs after copyRequestHeaders, so it overrides any Accept value that arrived
        // through setAccept.
        webRequest.setAccept("*/*");
        // A body is sent only for POST or PUT with non-null content. For those requests the
        // content headers are copied too, so a Content-Type there goes to setContentType. All
        // bytes are then read into memory and written before the stream is closed.
        if ((HttpMethod.getPost().equals(context.getRequest().getMethod()) || HttpMethod.getPut().equals(context.getRequest().getMethod())) && context.getRequest().getContent() != null) {
            copyRequestHeaders(context.getRequest().getContent().getHeaders(), webRequest);
            Stream stream = webRequest.getRequestStream();
            byte[] buffer = context.getRequest().getContent().readAsByteArray();
            stream.write(buffer, 0, buffer.length);
            stream.close();
        }

        return webRequest;
    }
}
