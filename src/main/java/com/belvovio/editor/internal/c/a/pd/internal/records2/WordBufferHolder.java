/*
 * Wraps a WordBuffer followed by a 16-bit trailer that is skipped on read and written as zero.
 * With a buffer count of 3, the holder spans 2 + 6 + 2 = 10 bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class WordBufferHolder extends BaseXmlWriter {
    /**
     * The buffer is created here because emitValue and emitAttribute both use it without a null
     * check.
     */
    public WordBufferHolder() {
        this.setWordBuffer(new WordBuffer());
    }

    private WordBuffer privWordBuffer;

    /**
     * Gets the word buffer.
     *
     * @return The word buffer.
     */
    public WordBuffer getWordBuffer() {
        return this.privWordBuffer;
    }

    /**
     * Sets the word buffer.
     *
     * @param value The word buffer.
     */
    public void setWordBuffer(WordBuffer value) {
        this.privWordBuffer = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        getWordBuffer().writeValue(reader);
        // The two trailing bytes are consumed but not kept.
        reader.readBytes(2);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getWordBuffer().writeValue(writer);
        BitConverter2.writeUInt16(writer, 0);
    }

}
