/*
 * All the CSS objects of a browsing context are obtained through this one service, which extends
 * IService. The engine is built per document from a configuration. Style containers exist both for
 * whole documents and for single elements. Serializers, their settings and writer factories each
 * come from a call of their own that takes no arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.css.CSSEngineConfiguration;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSEngine;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleContainer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The service that builds the CSS parts of a browsing context: the engine of a document, style
 * containers, style sheet lists, serializers and their settings (serviceimpl.CSSFactoryService).
 */
public interface ICSSFactoryService extends IService {
    /**
     * The serializer and its settings come from separate calls, and nothing in this interface ties
     * one to the other.
     */
    ICSSSerializer createCSSSerializer();

    CSSWriterFactory createCSSWriterFactory();

    ICSSEngine createEngine(HtmlDocument document, CSSEngineConfiguration configuration);

    ICSSSerializationSettings createSerializationSettings();

    /**
     * Style containers can be created for a whole document or for a single element, and both
     * overloads return the same interface.
     */
    ICSSStyleContainer createStyleContainer(HtmlDocument document);

    ICSSStyleContainer createStyleContainer(Element element);

    IStyleSheetList createStyleSheetList(HtmlDocument document);
}
