/*
 * Record of type 58 whose 4-byte int payload becomes the renderer's opacity when applied. It can
 * be built empty, to be filled by read, or with a value to be written; write stores the int and
 * returns the position four bytes further on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.IOException;

public final class  Int58Record extends Record {
    int value;

    public Int58Record() {
    }

    public Int58Record(int value) {
        this.value = value;
    }

    @Override
    public void read(byte[] buffer, int position, int length) throws ImageFormatException, IOException {
        this.value = BinaryIO.readInt(buffer, position);
    }

    @Override
    public int getRecordType() {
        return 58;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(byte[] buffer, int bufferPosition) {
        BinaryIO.writeInt(buffer, bufferPosition, value);
        bufferPosition += 4;
        return bufferPosition;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, final int state) throws ImageFormatException {
        // The int is widened to float without scaling, so a stored 255 reaches setOpacity as 255.0
        // and 1 as 1.0; no mapping to a 0 to 1 range is done here.
        renderer.setOpacity((float) value);
    }
}
