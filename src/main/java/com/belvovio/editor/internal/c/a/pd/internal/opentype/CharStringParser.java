package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Base of the readers that PsFontProgramRunner walks through a font program one token at a time.
 * The readers decode the token at position and leave position on the last byte they consumed;
 * hasNext steps past it to the next token.
 */
abstract class CharStringParser {
    protected SegmentedByteBuffer buffer;
    /**
     * Index of the current byte; -1 before the first hasNext.
     */
    protected int position = -1;

    protected CharStringParser(SegmentedByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Steps to the next byte and tells whether there is one.
     */
    public boolean hasNext() {
        return ++position < buffer.getLength();
    }

    /**
     * Steps to the next byte, for tokens that carry data bytes after them (hintmask, cntrmask).
     */
    public void advance() {
        position++;
    }
}
