package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomStartCapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Provides methods to serialize EMF+ CustomStartCap object from any stream (i.e. network).
 */
public final class CustomStartCapSerializer
{

    /**
     * Reads the custom start cap data.
     * 
     * @param reader The reader.
     * @return EmfPlusCustomStartCapData object.
     */
    public static EmfPlusCustomStartCapData readCustomStartCap(BinaryReader2 reader)
    {
        EmfPlusCustomStartCapData data = new EmfPlusCustomStartCapData();

        // The size field is read and not used.
        reader.readInt32();
        // Unlike the end cap reader, the number of bytes consumed here is not compared with the
        // size prefix.
        data.setCustomStartCap(CustomLineCapSerializer.readCustomLineCap(reader));

        return data;
    }

    /**
     * Writes the custom start cap data.
     * 
     * @param data The data.
     * @param writer The writer.
     */
    public static void writeCustomStartCap(EmfPlusCustomStartCapData data, BinaryWriter writer)
    {
        // The line cap is buffered in a scratch stream so its byte length can be written first as
        // the size prefix.
        MemoryStream stream1 = new MemoryStream();
        BinaryWriter writer2 = new BinaryWriter(stream1);
        try
        {
            CustomLineCapSerializer.writeCustomLineCap(data.getCustomStartCap(), writer2);
        }
        finally
        {
            writer2.dispose();
        }

        byte[] bytes = stream1.toArray();
        writer.writeInt32(bytes.length);
        writer.write(bytes, 0, bytes.length);
    }

    private CustomStartCapSerializer()
    {
    }
}
