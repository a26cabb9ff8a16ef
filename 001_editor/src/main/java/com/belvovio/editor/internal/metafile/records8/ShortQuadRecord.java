package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.io.IOException;

/**
 * Represents a set of USHORT four values for scaling.
 */
abstract class ShortQuadRecord extends RecordBase {
    /**
     * Gets the right coordinate.
     */
    short right;

    /**
     * Gets the bottom coordinate.
     */
    short bottom;

    /**
     * Gets the top coordinate.
     */
    short top;

    /**
     * Gets the left coordinate.
     */
    short left;

    /**
     * Leaves all four fields at zero until read fills them.
     */
    protected ShortQuadRecord() {
    }

    /**
     * Parameter order is right, bottom, top, left. This is the reverse of the order read takes
     * from raw data, which is left, top, bottom, right.
     */
    protected ShortQuadRecord(short right, short bottom, short top, short left) {
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.left = left;
    }

    /**
     * Load raw data
     */
    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        // Read left
        left = ByteUtils.readShort(data, index);
        // Each value takes two bytes. Size is not checked, so eight bytes from index must exist.
        index += 2;

        // Read top
        top = ByteUtils.readShort(data, index);
        index += 2;

        // Read bottom
        bottom = ByteUtils.readShort(data, index);
        index += 2;

        // Read right
        right = ByteUtils.readShort(data, index);
        index += 2;
    }
}
