package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCompoundLineData;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to serialize EMF+ CompoundLine object from any stream (i.e. network).
 */
public final class CompoundLineSerializer
{

    /**
     * Reads the compound line data.
     * 
     * @param reader The reader.
     * @return EmfPlusCompoundLineData object.
     */
    public static EmfPlusCompoundLineData readCompoundLine(BinaryReader2 reader)
    {
        EmfPlusCompoundLineData data = new EmfPlusCompoundLineData();

        // This 32-bit prefix is the byte count that ByteArrayCodec.read consumes next. No bound is
        // applied to it here.
        int size = reader.readInt32();
        data.setCompoundLineData(ByteArrayCodec.read(size, reader));
        return data;
    }

    /**
     * Writes the compound line data into binary writer.
     * 
     * @param data The data.
     * @param writer The writer.
     */
    public static void writeCompoundLine(EmfPlusCompoundLineData data, BinaryWriter writer)
    {
        // The array length is written before the bytes so readCompoundLine gets the same count
        // back. Null data throws NullPointerException at .length.
        writer.writeInt32(data.getCompoundLineData().length);
        ByteArrayCodec.write(data.getCompoundLineData(), writer);
    }

    private CompoundLineSerializer()
    {
    }
}
