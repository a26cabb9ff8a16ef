package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.fontfaces.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Sends request messages and returns their responses.
 */
public interface INetwork extends Disposable {
    /**
     * Sends the request through the message handlers and returns the response.
     */
    ResponseMessage send(RequestMessage request);

    /**
     * Fetches the font at the url: its media type and bytes, or null when the response is not a
     * success. This form caches nothing; Network keeps the fonts it fetched.
     */
    default FontResource fetchFont(Url url) {
        RequestMessage request = new RequestMessage(url);
        try {
            ResponseMessage response = send(request);
            try {
                if (!response.isSuccess()) {
                    return null;
                }
                return new FontResource(response.getHeaders().getContentType().getMediaType(), response.getContent().readAsByteArray());
            } finally {
                response.dispose();
            }
        } finally {
            request.dispose();
        }
    }
}
