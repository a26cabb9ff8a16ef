package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * How a reader treats a document type declaration.
 */
abstract class DtdProcessing {

    /**
     * True when the declaration is parsed and its entities are expanded.
     */
    abstract boolean isParsed();
}
