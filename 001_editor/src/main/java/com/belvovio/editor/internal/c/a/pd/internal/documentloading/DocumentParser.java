package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A parser that builds a document, or a fragment of one, from markup (HtmlDocumentParser).
 */
public interface DocumentParser {
    ParseCallback getCallback();

    void setCallback(ParseCallback value);

    boolean isXmlMode();

    HtmlDocument parseDocument(ParseOptions options, HtmlDocument.LoadWaiter loadWaiter);

    HtmlDocument parseText(String code);

    Node parseFragment(ParseOptions options, Node container, int context);

    void reset();
}
