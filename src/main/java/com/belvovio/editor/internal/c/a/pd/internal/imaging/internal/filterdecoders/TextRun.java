package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;

/**
 * Base of the decoding filters: reads the encoded text from a reader and gives the decoded bytes
 * chunk by chunk.
 */
public abstract class TextRun {

    private CharReader reader;
    private OperandStack stack;

    /**
     * The reader of the encoded text.
     */
    public final CharReader getReader() {
        return reader;
    }

    public final void setReader(CharReader value) {
        reader = value;
    }

    /**
     * Sets the operand stack the filter was made from. The filter takes its parameters from the
     * top of it at once, before the data source below them is popped.
     */
    public final void setStack(OperandStack value) {
        stack = value;
        initialize(value);
    }

    /**
     * Takes the filter's parameters from the operand stack. Filters without parameters take
     * nothing.
     *
     * @param operandStack The operand stack containing the arguments to the decoder.
     */
    public void initialize(OperandStack operandStack) {
    }

    /**
     * Decodes the next chunk of the text provided by the reader into data[0].
     *
     * @param data The decoded bytes (set to <c>null</c> if unable to parse).
     * @return <c>true</c> if a chunk was decoded; <c>false</c> at the end of the data.
     */
    public abstract boolean decode(byte[][] data);
}
