package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomEndCapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Contains methods to serialize EMF+ CustomEndCapData object from any stream (i.e. network).
 */
public final class CustomEndCapSerializer
{

    /**
     * Reads the custom end cap data.
     * 
     * @param reader The reader.
     * @return EmfPlusCustomEndCapData object.
     */
    public static EmfPlusCustomEndCapData readCustomEndCap(BinaryReader2 reader)
    {
        EmfPlusCustomEndCapData data = new EmfPlusCustomEndCapData();

        // The size prefix covers the nested custom line cap.
        int size = reader.readInt32();
        // The position is taken before the nested read so the bytes actually consumed can be
        // measured.
        long startPos = reader.getBaseStream().getPosition();
        data.setCustomEndCap(CustomLineCapSerializer.readCustomLineCap(reader));
        // The consumed count must equal the prefix exactly. Reading fewer or more bytes both raise
        // EmfException.
        if (size != (int) (reader.getBaseStream().getPosition() - startPos))
            throw new EmfException("Read bytes count is greater than the object size.");

        return data;
    }

    /**
     * Writes the custom end cap data.
     * 
     * @param data The data.
     * @param writer The writer.
     */
    public static void writeCustomEndCap(EmfPlusCustomEndCapData data, BinaryWriter writer)
    {
        // The line cap is serialized into a scratch stream first, because its byte length must be
        // written before it.
        MemoryStream stream1 = new MemoryStream();
        BinaryWriter writer2 = new BinaryWriter(stream1);
        try
        {
            CustomLineCapSerializer.writeCustomLineCap(data.getCustomEndCap(), writer2);
        }
        finally
        {
            // writer2 is disposed even if serializing the line cap throws.
            writer2.dispose();
        }

        byte[] bytes = stream1.toArray();
        writer.writeInt32(bytes.length);
        writer.write(bytes, 0, bytes.length);
    }

    private CustomEndCapSerializer()
    {
    }
}
