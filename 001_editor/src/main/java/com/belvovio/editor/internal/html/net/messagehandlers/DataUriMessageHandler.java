/*
 * Serves data: URIs whose payload is base64. invoke matches the full href against a shared regular
 * expression, decodes the third group into an in-memory stream, and returns it as a 200 response
 * typed by the first group. A failed match, a failed decode or a missing second group produces a
 * 400 response whose text quotes the href.
 */
package com.belvovio.editor.internal.html.net.messagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.ProtocolMessageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * Provides the ability to process data URI
 */
public class DataUriMessageHandler extends MessageHandler {

    private static final String DATA_PREFIX = "data:";
    /**
     * Lazily created, guarded by patternLock.
     */
    private static RegexUtil pattern;

    private static Object patternLock = new Object();

    public DataUriMessageHandler() {
        getFilters().addItem(new ProtocolMessageFilter(UriScheme.forScheme(DomConstants.SchemeNames.DATA)));
    }

    /**
     * Creates the pattern once, on first use. The inner check under patternLock stops two threads
     * that both passed the outer check from each creating one, and later calls skip the lock.
     */
    private static RegexUtil getPattern() {
        if (pattern == null) {
            synchronized (patternLock) {
                if (pattern == null) {
                    // Group 1 is the media type up to the first semicolon, group 2 is any
                    // parameter text before "base64", and group 3 is the payload after the comma.
                    // For example, "data:text/plain;charset=utf-8;base64,AAAA" gives "text/plain",
                    // "charset=utf-8" and "AAAA", and "data:image/png;base64,AAAA" leaves group 2
                    // empty. "data:text/plain,hi" has no semicolon or base64 marker, so it fails
                    // to match.
                    pattern = new RegexUtil("data:([^;]*);\\s*([^;]*);*\\s*base64\\s*,\\s*([^;]*)", 66);
                }
            }
        }

        return pattern;
    }

    /**
     * Unlike the success path, this response is not linked back to the request.
     */
    private void sendBadRequest(INetworkOperationContext context) {
        String message = StringUtil.format("The '{0}' is not the Base64 string.", new Object[]{context.getRequest().getRequestUri().getHref()});
        context.setResponse(new ResponseMessage(400));
        context.getResponse().setContent(new StringContent(message));
    }

    @Override
    public void invoke(INetworkOperationContext context) {
        Match matches = getPattern().match(context.getRequest().getRequestUri().getHref());

        if (!matches.isSuccess()) {
            sendBadRequest(context);
            // This path returns before next, while the decode-failure and group-2 paths below fall
            // through to next.
            return;
        } else {
            String mimeType = matches.getGroups().get(1).getValue();
            MemoryStream2 output = new MemoryStream2();
            if (matches.getGroups().get(2).isSuccess()) {
                try {
                    byte[] data = Convert2.fromBase64String(matches.getGroups().get(3).getValue());
                    output.write(data, 0, data.length);
                    output.flush();
                    // rewind to the beginning
                    output.seek(0L, 0);
                    context.setResponse(new ResponseMessage(200));
                    context.getResponse().setRequest(context.getRequest());
                    context.getResponse().setContent(new StreamContent(output));
                    // An empty group 1, as in "data:;base64,AAAA", is served as plain text.
                    context.getResponse().getHeaders().getContentType().setMediaType(StringUtil.isNullOrEmpty(mimeType) ?
                            DomConstants.MimeTypes.TEXT_PLAIN :
                            MimeType.to_MimeType(mimeType));
                } catch (RuntimeException ignored) {
                    sendBadRequest(context);
                }
            } else {
                sendBadRequest(context);
            }
        }

        next(context);
    }
}
