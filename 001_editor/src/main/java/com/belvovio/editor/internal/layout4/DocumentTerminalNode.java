/*
 * Wraps a Document as merge-field data whose isTerminal check always returns true.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentTerminalNode extends MergeFieldData
{
    DocumentTerminalNode(Document document) {
        super(document);
    }

    @Override
    final boolean isTerminal() {
        return true;
    }
}
