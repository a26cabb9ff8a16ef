/*
 * Reads and writes a metafile payload that may be split across several records. The first call
 * reads the type and data size, checks the sizes against the stream and creates a buffer for the
 * whole payload. Each call then fills that buffer with its own record's bytes. An unfinished
 * buffer is parked in the shared state entries under the current state index for the next call to
 * pick up. Once the buffer is full, its bytes become the metafile data and the entry is removed.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusMetafile;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.emfbuffer.FixedByteBuffer;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class MetafileCodec {

    public static EmfPlusMetafile read(EmfPlusMetafile existingMetafile, int contentSize, int dataSize, BinaryReader2 reader, EmfPlusState state) {
        IntKeyMap entries = state.getEntries();
        EmfPlusMetafile metafile;
        int metafileDataSize;
        FixedByteBuffer buffer;
        if (existingMetafile == null) {
            metafile = new EmfPlusMetafile();
            int type = reader.readInt();
            metafile.setType(type);
            metafile.setMetafileDataSize(reader.readInt());
            // The 8 header bytes just read are taken off both sizes: this part holds contentSize
            // minus 8 payload bytes, and the whole payload is dataSize minus 8.
            metafileDataSize = contentSize - 8;
            int bufferSize = dataSize - 8;
            Stream input = reader.getStream();
            // Negative sizes, or a total larger than what is left in the stream, are rejected
            // before any buffer is allocated.
            if (bufferSize < 0 || metafileDataSize < 0 || bufferSize > input.getLength() - input.getPosition()) {
                throw new EmfException("Invalid metafile data size.");
            }
            buffer = new FixedByteBuffer(bufferSize);
        } else {
            metafile = existingMetafile;
            metafileDataSize = contentSize;
            buffer = (FixedByteBuffer) entries.get(state.getStateIndex());
        }
        Stream stream = reader.getStream();
        long position = stream.getPosition();
        if (buffer.fillFrom(metafileDataSize, reader)) {
            byte[] metafileData = buffer.getData();
            setMetafileData(metafile, metafileData);
            entries.remove(state.getStateIndex());
        } else {
            entries.put(state.getStateIndex(), buffer);
        }
        // Each call must consume exactly this part's bytes, or the record boundaries would drift,
        // so any mismatch fails the read.
        if (position + metafileDataSize != stream.getPosition()) {
            throw new EmfException("Read byte count is greater than the object size.");
        }
        return metafile;
    }

    public static void write(EmfPlusMetafile metafile, BinaryWriter writer) {
        writer.writeInt(metafile.getType());
        writer.writeInt(metafile.getMetafileDataSize());
        byte[] metafileData = metafile.getMetafileData();
        writer.write(metafileData, 0, metafileData.length);
    }

    private static void setMetafileData(EmfPlusMetafile metafile, byte[] metafileData) {
        metafile.setMetafileData(metafileData);
    }

    private MetafileCodec() {
    }
}
