package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

/**
 * The line information of a reader: getAttributeCount is the line number and getEntityIndex the
 * position in the line (both 1-based) of the current node; canReadBinary tells whether the reader
 * keeps line information.
 */
public interface XmlNodeCapabilities {

    boolean canReadBinary();

    int getAttributeCount();

    int getEntityIndex();
}
