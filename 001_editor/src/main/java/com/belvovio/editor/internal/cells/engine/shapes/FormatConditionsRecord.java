/*
 * Record 1046 for a format condition collection; its payload is built only when write is called.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class FormatConditionsRecord extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord {

    FormatConditionsRecord() {
        recordId = 1046;
    }

    /**
     * The buffer is the writer's size plus 8 trailing bytes: a 4-byte condition count after the
     * written body, then a 4-byte field whose first byte is 1 when the collection is flagged.
     */
    void write(FormatConditionCollection fcc) throws Exception {
        FormatConditionWriter w = new FormatConditionWriter(fcc);
        data = new byte[w.getSize() + 8];
        int offset = w.writeTo(data, 0);
        System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.toBytes(fcc.getCount()), 0, data, offset, 4);
        offset += 4;
        if (fcc.flagged) {
            data[offset] = 01;
        }
        offset += 4;
    }
}
