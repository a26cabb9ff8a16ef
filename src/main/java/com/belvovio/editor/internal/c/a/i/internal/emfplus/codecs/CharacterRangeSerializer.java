package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCharacterRange;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to read EMF+ CharacterRange object from any stream (i.e. network).
 */
public final class CharacterRangeSerializer
{

    /**
     * Reads the character range.
     * 
     * @param reader The reader.
     * @return EmfPlusCharacterRange object.
     */
    public static EmfPlusCharacterRange readCharacterRange(BinaryReader2 reader)
    {
        // Reads two 32-bit integers (first, then length), 8 bytes in all. The values are stored as
        // read, with no range check.
        EmfPlusCharacterRange characterRange = new EmfPlusCharacterRange();
        characterRange.setFirst(reader.readInt32());
        characterRange.setLength(reader.readInt32());

        return characterRange;
    }

    /**
     * Writes the character range.
     * 
     * @param record The record.
     * @param writer The writer.
     */
    public static void writeCharacterRange(EmfPlusCharacterRange record, BinaryWriter writer)
    {
        // The order must match readCharacterRange: first, then length.
        writer.writeInt32(record.getFirst());
        writer.writeInt32(record.getLength());
    }

    private CharacterRangeSerializer()
    {
    }
}
