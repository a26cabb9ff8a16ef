/*
 * Holds one 32-bit depth value for record type 0xf9f, read and written as four bytes. Stored
 * values outside the accepted set are replaced by a value derived from the record's enclosing
 * containers.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;

public class BitDepthRecord
        extends ParentedRecord {
    public BitDepthRecord(RecordContext ctx) {
        super(ctx);
        this.getHeader().setRecordType(0xf9f);
    }

    @Override
    protected void readData(BinaryReader2 br) {
        int dp = br.readInt32();
        // Values below 0, above 8, or exactly 3 are rejected. For example, a stored 9 or 3 goes to
        // resolveDepth, while 0 to 8 other than 3 is kept as read.
        if (dp < 0 || dp > 8 || dp == 3) {
            dp = resolveDepth();
        }
        this.depth = dp;
    }

    /**
     * Walks up the parent chain through ContainerRecord2 ancestors until one is an
     * EscherContainer. It returns 4 when there is no such ancestor, no main container or no style
     * cache. Otherwise it asks PlaceholderSizes using the style cache's flags and group count.
     */
    private int resolveDepth() {
        ContainerRecord2 col = TypeHelper.asType(this.getParent(), ContainerRecord2.class);
        if (col == null) {
            Debug.writeLine("!!! No parent record!");
            return 4;
        }
        EscherContainer cgx = null;
        while (col != null) {
            cgx = TypeHelper.asType(col, EscherContainer.class);
            if (cgx != null) {
                break;
            }
            col = TypeHelper.asType(col.getParent(), ContainerRecord2.class);
        }

        if (cgx == null) {
            return 4;
        }
        ShapeHeaderRecord csr = null;
        if (cgx.getMainContainer() != null) {
            csr = cgx.getMainContainer().getStyleCache();
        }
        if (csr == null) {
            return 4;
        }
        return PlaceholderSizes.getPlaceholderSize(csr.getFlags(), csr.getGroupCount());
    }

    @Override
    public void writeData(BinaryWriter output) {
        output.writeInt(this.depth);
    }

    /**
     * A fixed four-byte body matches the single writeInt in writeData, and writeRecord checks the
     * two against each other.
     */
    @Override
    public int getRecordSize() {
        return 4;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    private int depth;
}
