package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * Where an XML/XSLT node or error comes from: the URI of its source document. An implementor that
 * also is a LineInfo gives the line and position as well.
 */
public interface SourceInfo {

    String getSourceUri();
}
