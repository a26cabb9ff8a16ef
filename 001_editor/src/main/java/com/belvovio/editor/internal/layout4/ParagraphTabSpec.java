/*
 * Reports warnings for a document under warning code 18, using the base reporter.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphTabSpec extends WarningReporter {
    public ParagraphTabSpec(Document doc) {
        super(doc);
    }

    @Override
    protected final int getWarningCode() {
        return 18;
    }
}
