package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * One 4-byte layer entry of a shape record resource: the character code in the first two bytes,
 * then two bytes that the reader skips (written as zeros).
 */
public class FontIndexEntry {
    private char character;

    public char getCharacter() {
        return this.character;
    }

    public void setCharacter(char value) {
        this.character = value;
    }

    /**
     * Writes the 4 bytes ShapeRecordResource.getLength counts per entry. The version argument
     * does not change this layout.
     */
    public void writeTo(StreamContainer2 writer, int version) {
        writer.write(ByteConverter.toBytes(this.character));
        writer.write(new byte[2]);
    }
}
