package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;

/**
 * What a DOM implementation builds for its documents: elements and attributes by qualified name,
 * and the event listeners behind handler attributes (script text) and handler objects.
 */
public interface IDOMFactory {
    Element createElement(QualifiedName qualifiedName, HtmlDocument document);

    Attr createAttr(QualifiedName qualifiedName, HtmlDocument document);

    IEventListener createEventListener(EventTarget target, String code);

    IEventListener createEventListener(EventTarget target, CssValue handler);

    IEventListener createConditionalEventListener(EventTarget target, CssValue condition);
}
