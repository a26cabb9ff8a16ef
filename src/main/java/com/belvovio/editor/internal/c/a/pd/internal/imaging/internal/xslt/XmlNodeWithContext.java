package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;


/**
 * A reader that carries the parser context it reads in (name table, namespaces, base URI).
 */
public interface XmlNodeWithContext {

    XmlParserContext getContext();
}
