/*
 * Triplet node built from an inline source and index, whose type code is always 0.
 */
package com.belvovio.editor.internal.layout4;

final class AsteriskDelimiter extends AbstractTripletNode {
    public AsteriskDelimiter(MarkdownInline source, int index) {
        super(source, index);
    }

    @Override
    final int getType() {
        return 0;
    }
}
