/*
 * Holds an embedded OLE object as a prog ID, raw storage bytes and a presentation payload. It
 * serializes them as a link record, a 32-bit length, the bytes, then the payload. It can be built
 * by reading that layout back from a binary reader, or by saving an OleStorage into compound-file
 * bytes with an optional metafile picture.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;

final class EmbeddedObject extends OleObjectBase
{
    private byte[] data;
    private PresentationObject payload;

    EmbeddedObject(ExternalLinkRecord first, BinaryReader2 reader) throws Exception
    {
        progId = first.getFirst();
        int from = (int)reader.readInt32();
        // The declared length is capped at the bytes left in the stream. For example, a length of
        // 500 with 120 bytes remaining reads 120.
        data = reader.readBytes((int)MathUtil.min(from,
            (int)(reader.getBaseStream().getLength() - reader.getBaseStream().getPosition())));
        // The payload follows the data bytes, so the data must be consumed first.
        payload = PresentationObject.read(reader);
    }

    EmbeddedObject(String progId, OleStorage oleStorage, byte[] metafile) throws Exception
    {
        this.progId = progId;

        CompoundFile oleFile = new CompoundFile(oleStorage);
        ByteStream2 stream = new ByteStream2();
        oleFile.save(stream);
        // The whole compound file is serialized in memory and kept as the data bytes.
        data = stream.toArray();

        if (metafile != null)
        {
            payload = new MetafilePictureData(metafile);
        }
        else
        {
            // With no metafile an EmptyObject is used, so payload is never null when it is
            // written.
            payload = new EmptyObject();
        }
    }

    @Override
    final void read(BinaryWriter writer) throws Exception
    {
        // Writes the record with type 1 and two empty strings, then the length, bytes and payload,
        // in the order the reading constructor consumes them.
        ExternalLinkRecord ex = new ExternalLinkRecord(1, progId, "", "");
        ex.write(writer);
        writer.writeInt32(data.length);
        writer.writeBytes(data);
        payload.process(writer);
    }

    @Override
    final int getObjectType()
    {
        return 1;
    }

    final byte[] getData()
    {
        return data;
    }
}
