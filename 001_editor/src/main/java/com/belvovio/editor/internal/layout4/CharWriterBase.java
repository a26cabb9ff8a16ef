/*
 * Base for character-writing tasks: each subclass implements execute and writes through a
 * CharacterBuffer built over the same layout context.
 */
package com.belvovio.editor.internal.layout4;

abstract class CharWriterBase {
    protected TextBuffer layoutContext;
    protected CharacterBuffer writer;

    protected CharWriterBase(TextBuffer layoutContext) {
        this.layoutContext = layoutContext;
        this.writer = new CharacterBuffer(this.layoutContext);
    }

    abstract void execute();

    /**
     * Sets the character at start, then shifts the offsets that lie after end; writeChar passes
     * one position as both start and end.
     */
    protected final void writeCharRange(char ch, int start, int end) {
        this.writer.setCharAt(start, ch);
        this.writer.shiftOffsetsAfter(end);
    }

    protected final void writeChar(char ch, int startPos) {
        this.writeCharRange(ch, startPos, startPos);
    }
}
