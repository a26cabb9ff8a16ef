/*
 * A WarningReporter over a Document that reports warning code 16.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentFormatter extends WarningReporter {
    DocumentFormatter(Document document) {
        super(document);
    }

    @Override
    protected final int getWarningCode() {
        return 16;
    }
}
