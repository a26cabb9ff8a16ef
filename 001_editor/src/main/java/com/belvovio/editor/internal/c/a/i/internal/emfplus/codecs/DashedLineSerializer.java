package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusDashedLineData;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to read EMF+ DashedLineData object from any stream (i.e. network).
 */
public final class DashedLineSerializer
{

    /**
     * Reads the dashed line data.
     * 
     * @param reader The reader.
     * @return EmfPlusDashedLineData object.
     */
    public static EmfPlusDashedLineData readDashedLine(BinaryReader2 reader)
    {
        EmfPlusDashedLineData data = new EmfPlusDashedLineData();

        // This 32-bit prefix is the byte count that ByteArrayCodec.read consumes next. No bound is
        // applied to it here.
        int size = reader.readInt32();
        data.setDashedLineData(ByteArrayCodec.read(size, reader));
        return data;
    }

    /**
     * Writes the dashed line data into binary writer.
     * 
     * @param data Data.
     * @param writer Binary writer.
     */
    public static void writeDashedLine(EmfPlusDashedLineData data, BinaryWriter writer)
    {
        // The length is written before the bytes so readDashedLine gets the same count back. Null
        // data throws NullPointerException at .length.
        writer.writeInt32(data.getDashedLineData().length);
        ByteArrayCodec.write(data.getDashedLineData(), writer);
    }

    private DashedLineSerializer()
    {
    }
}
