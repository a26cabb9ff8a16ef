/*
 * Wraps EMF+ records in one outer record. It writes the payload size plus 4, a fixed identifier
 * int, then the first count records in order. A dataSize of -1 means the size is summed from the
 * records' getSize on the first write and then kept.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.c.a.c.a.emf.EmfRecord2;
import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusRecordContainer extends EmfRecord2 {
    private EmfPlusRecord2[] records;
    private int dataSize;
    private int count;

    public EmfPlusRecordContainer() {
        this(null, 0, -1);
    }

    public EmfPlusRecordContainer(EmfPlusRecord2[] records, int count) {
        this(records, count, -1);
    }

    public EmfPlusRecordContainer(EmfPlusRecord2[] records, int count, int dataSize) {
        super(70, 1);
        this.records = records;
        this.count = count;
        this.dataSize = dataSize;
    }

    public void setCount(int count) {
        this.count = count;
        // Resetting dataSize to -1 makes the next write sum the sizes again. setCountAndSize
        // instead keeps a size the caller already knows.
        this.dataSize = -1;
    }

    public void setCountAndSize(int count, int dataSize) {
        this.count = count;
        this.dataSize = dataSize;
    }

    @Override
    public void write(int offset, EmfWriter writer) throws IOException {
        // Nothing is written when count is 0 or less, or when the sizes sum to 0, and records must
        // hold at least count entries. Records of 12 and 28 bytes give a written size of 44.
        if (this.count > 0) {
            if (this.dataSize < 0) {
                this.dataSize = 0;
                for (int i = 0; i < this.count; i++) {
                    this.dataSize += this.records[i].getSize();
                }
            }
            if (this.dataSize > 0) {
                writer.writeInt(this.dataSize + 4);
                writer.writeInt(0x2B464D45); // "EMF+" identifier
                for (int i = 0; i < this.count; i++) {
                    this.records[i].write(writer);
                }
            }
        }
    }
}
