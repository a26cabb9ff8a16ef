/*
 * Template for copying load-option entries onto a request as headers. copyHeaders writes each key
 * that WebHeaderRules does not restrict straight into the HTTP header collection, then hands the
 * same options to the subclass's applyRequestHeaders for the rest. Every request passed in is cast
 * to HttpWebRequest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.requests;

import com.belvovio.editor.internal.c.a.pd.internal.loading.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebHeaderRules;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;

import java.util.Iterator;

public abstract class WebRequestHeaderCopier<TRequest extends WebRequest> extends WebRequestHandler {
    /**
     * Called after the plain headers are set, with the full options, so a subclass sees every key
     * again and has to filter them itself.
     */
    protected abstract void applyRequestHeaders(WebRequest request, LoadOptions2 loadOptions);

    @Override
    public void copyHeaders(WebRequest request, LoadOptions2 loadOptions) {
        Iterator<String> it = loadOptions.getKeys().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (!WebHeaderRules.isRestricted(key)) {
                ((HttpWebRequest) request).getHeaders().set_Item(key, loadOptions.get_Item(key));
            }
        }
        applyRequestHeaders(request, loadOptions);
    }
}
