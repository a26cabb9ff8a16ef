/*
 * Parses a small header into a DibInfo: two 16-bit values, a 32-bit size and an unsigned byte
 * count, nine bytes in all. On playback the count selects one of two fixed default backgrounds for
 * the metafile. write emits no bytes but still advances by the 40-byte getSize, so the output
 * keeps the reported length.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.imaging.emf.internal.header.DibInfo;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

public class HeaderRecord extends Record {
    /**
     * Created once per record and filled in place by read, so processRecord sees the values from
     * the latest read.
     */
    private DibInfo metrics = new DibInfo();

    @Override
    public void read(byte[] reader, int offset, int recordSize) throws MetafileException, IOException {
        metrics.left = ByteUtil.readShort(reader, offset);
        offset += 2;
        metrics.top = ByteUtil.readShort(reader, offset);
        offset += 2;
        metrics.size = ByteUtil.readInt(reader, offset);
        offset += 4;
        // The unsigned read keeps the byte in 0..255, so the mode comparisons below are not
        // affected by sign.
        metrics.count = ByteUtil.readUnsignedByte(reader, offset);
        offset += 1;

    }

    @Override
    public int getDeclaredSize() {
        return 0x68;
    }

    @Override
    public int getSize()
    {
        return 0x28;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        // The header contents are not written; only the offset is advanced.
        offset += getSize();
        return offset;
    }


    @Override
    public void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {

        // Counts other than modeSet and modeNone leave the metafile's default background
        // untouched.
        if (metrics.count == DibInfo.modeSet)
        {
            metaFile.setDefaultBackground(198659);
        }
        else if (metrics.count == DibInfo.modeNone)
        {
            metaFile.setDefaultBackground(2498570);
        }
    }
}
