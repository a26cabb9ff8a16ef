/*
 * Completes header copying for HTTP requests. WebRequestHeaderCopier.copyHeaders first sets every
 * unrestricted option key directly on the header collection, then calls applyRequestHeaders here,
 * which handles the restricted keys. Of those, only Accept and User-Agent are applied, through the
 * typed setters of HttpWebRequest; every other restricted key is dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.requests;

import com.belvovio.editor.internal.c.a.pd.internal.loading.LoadOptions2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebHeaderRules;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;

import java.util.Iterator;

/**
 Operations on http headers.
 */
public class WebRequestHeaderApplier extends WebRequestHeaderCopier {
    /**
     * Position 0 maps to setAccept and 1 to setUserAgent below; any other lookup result skips the
     * key.
     */
    private static final KeywordTable headerNames = new KeywordTable("Accept", "User-Agent");

    @Override
    protected void applyRequestHeaders(WebRequest request, LoadOptions2 loadOptions) {
        // The cast is unchecked; the factory gives this class only to HttpWebRequest instances.
        HttpWebRequest httpWebRequest = (HttpWebRequest) request;
        Iterator<String> iterator = loadOptions.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Unrestricted keys were already written by copyHeaders, so only restricted ones
                // are handled here.
                if (WebHeaderRules.isRestricted(key)) {
                    switch (headerNames.indexOf(key)) {
                        case 0:
                            httpWebRequest.setAccept(loadOptions.get_Item(key));
                            break;
                        case 1:
                            httpWebRequest.setUserAgent(loadOptions.get_Item(key));
                            break;
                    }
                }
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if a setter throws.
            if (TypeHelper.isType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
