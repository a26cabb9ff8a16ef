package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * The default: the document type declaration is parsed.
 */
class DtdProcessingParse extends DtdProcessing {

    @Override
    boolean isParsed() {
        return true;
    }
}
