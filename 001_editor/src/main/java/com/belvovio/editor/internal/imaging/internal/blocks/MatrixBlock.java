/*
 * Skips its payload while parsing. On demand, it reads the payload into EntropyData and builds a
 * SizedRaster from that data's decoder; both results are cached. The raster is disposed when the
 * block releases its managed resources, while the EntropyData stays referenced.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.EntropyData;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.SizedRaster;

public class MatrixBlock extends DataBlock2 {
    private SizedRaster resource;
    private EntropyData data;
    private long startPosition;

    public MatrixBlock() {
    }

    public MatrixBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.MATRIX;
    }

    public EntropyData getData() {
        if (this.data == null) {
            this.data = this.loadData();
        }
        return this.data;
    }

    public SizedRaster getResource() {
        if (this.resource == null) {
            // Goes through getData, so asking for the raster first reads the entropy data if that
            // has not happened yet.
            this.resource = this.getData().getDecoder().createRaster();
        }
        return this.resource;
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes the raster and clears the field before the base release, so a later getResource
        // would build a new one.
        if (this.resource != null) {
            this.resource.dispose();
            this.resource = null;
        }
        super.releaseManagedResources();
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.startPosition = reader.getPosition8();
        reader.setPosition8(reader.getPosition8() + this.getLength());
    }

    private EntropyData loadData() {
        // Read failures are not caught here. They propagate out of getData after the substream is
        // closed and leave data null.
        BinaryReader2 stream = this.getStream().substreamAt(this.startPosition, this.getLength());
        try {
            EntropyData result = new EntropyData();
            result.readData(stream);
            return result;
        } finally {
            stream.close();
        }
    }
}
