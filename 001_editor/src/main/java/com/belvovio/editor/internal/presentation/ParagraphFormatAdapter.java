/*
 * Presents a ParagraphFormat as a ListLevelSource: the index is the format's depth, and each
 * getSource call wraps format.ky() in a new ListFormatImpl.
 */
package com.belvovio.editor.internal.presentation;

class ParagraphFormatAdapter implements ListLevelSource {
    public final ParagraphFormat format;

    public ParagraphFormatAdapter(ParagraphFormat format) {
        this.format = format;
    }

    @Override
    public final short getIndex() {
        return format.getDepth();
    }

    @Override
    public final ListFormat2 getSource() {
        return new ListFormatImpl(format.ky());
    }
}
