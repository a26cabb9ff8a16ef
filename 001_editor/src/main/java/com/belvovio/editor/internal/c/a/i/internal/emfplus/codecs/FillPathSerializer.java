package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFillPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Provides methods to serialize EMF+ FillPath object from any stream (i.e. network).
 */
public final class FillPathSerializer
{

    /**
     * Reads the fill path data.
     * 
     * @param reader The reader.
     * @return EmfPlusFillPath object.
     */
    public static EmfPlusFillPath readFillPath(BinaryReader2 reader)
    {
        EmfPlusFillPath fillPath = new EmfPlusFillPath();
        // The Int32 size prefix is read as an argument, so it is consumed before readPath reads
        // the path itself.
        fillPath.setFillPath(EmfPlusPathCodec.readPath(reader, true, reader.readInt32()));

        return fillPath;
    }

    /**
     * Writes the fill path data.
     * 
     * @param fillPath The fill path.
     * @param writer The writer.
     */
    public static void writeFillPath(EmfPlusFillPath fillPath, BinaryWriter writer)
    {
        // The path goes to a scratch stream first so its length can be written ahead of it. The
        // long length is cast to int.
        MemoryStream stream = new MemoryStream();
        try
        {
            BinaryWriter writer2 = new BinaryWriter(stream);
            try
            {
                // The flag true here matches the one passed to readPath when reading.
                EmfPlusPathCodec.writePath(fillPath.getFillPath(), writer2, true);
                writer.writeInt32((int) stream.getLength());
                writer.write(stream.toArray());
            }
            finally
            {
                writer2.dispose();
            }
        }
        finally
        {
            // Both the writer and the stream are disposed even when writing fails.
            stream.dispose();
        }
    }

    private FillPathSerializer()
    {
    }
}
