package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.documentloading.DocumentParser;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.StreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeSerializer;

/**
 * The service that makes the parsers, serializers and resource handlers a browsing context loads
 * and saves documents with (implemented by defaults.DefaultFactory).
 */
public interface SaveService extends IService {
    DocumentParser createParser(DocumentBrowsingContext context, int options, String sourceUrl);

    NodeSerializer createSerializer();

    ParseOptions createParseOptions();

    StreamSource createStreamSource();

    ResourceWriter createResourceHandler(DocumentBrowsingContext context);
}
