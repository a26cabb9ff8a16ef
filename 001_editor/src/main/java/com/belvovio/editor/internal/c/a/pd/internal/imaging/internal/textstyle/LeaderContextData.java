/*
 * Reads a table of offsets inside a record and turns each entry of type 8 into an affine matrix,
 * then replaces the matrix list of the GraphicsState found from the parent. All offsets, including
 * the position restored at the end, are relative to the record start. Entries outside the clamped
 * record size are skipped. How scale and translation are stored depends on the version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

public class LeaderContextData extends RecordHandler {
    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        GraphicsState state = TypeHelper.find(parent, GraphicsState.class);
        if (state == null)
            return;

        Stream2 stream = context.getStream();
        long start = stream.getPosition();
        long end = stream.getLength();
        if(start >= end)
            return;

        // Clamps size to the bytes left when it overruns the stream; for example, start 100, end
        // 150 and size 80 give 50.
        size = (size > end || end - size < start) ? (int)(end - start) : size;
        int restorePosition = context.readInt(document.getColorDepth());
        int count = context.readInt(document.getColorDepth());
        int offset = context.readInt(document.getColorDepth()); // offs
				
        // An offset outside the record ends the handler without changing the state or restoring
        // the position.
        if (offset < 0 || offset >= size)
            return;

        if (count < 0)
            count = 0;

        // Caps the table at four bytes per entry, so size 50 with offset 10 allows 10 entries.
        if (count > (size - offset) / 4)
            count = (size - offset) / 4;

        int[] offsets = new int[count];
        int index = 0;
        stream.seek(start + offset, 0);
        while (index < count)
            offsets[index++] = context.readInt(document.getColorDepth());

        ObjectList matrices = new ObjectList();
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] < 0 || offsets[i] >= size)
                continue;

            stream.seek(start + offsets[i], 0);
            // Version 1300 and later put 8 bytes before the entry's type field.
            if (document.getVersion() >= 1300)
                stream.seek(8, 1);

            short recordType = context.readShort();
            if(recordType == 8) {
                if(document.getVersion() >= 600)
                    stream.seek(6, 1);

                double a;
                double b;
                double c;
                double d;
                double tx;
                double ty;
                if(document.getVersion() >= 500) {
                    a = context.readDouble();
                    b = context.readDouble();
                    // The translation is read between the scale pairs and scaled down: from
                    // version 600 a raw 254000 becomes 1.0, while below 600 a raw 1000 does.
                    tx = context.readDouble() / (document.getVersion() >= 600 ? 254000.0 : 1000.0);
                    c = context.readDouble();
                    d = context.readDouble();
                    ty = context.readDouble() / (document.getVersion() >= 600 ? 254000.0 : 1000.0);
                }
                else {
                    a = context.readFloat();
                    b = context.readFloat();
                    tx = context.readInt() / 1000.0;
                    c = context.readFloat();
                    d = context.readFloat();
                    ty = context.readInt() / 1000.0;
                }

                // The constructor takes a, b, c, d, tx, ty, not the stream order a, b, tx, c, d,
                // ty.
                matrices.addItem(new Matrix2((float)a, (float)b, (float)c, (float)d, (float)tx, (float)ty));
            }
        }

        // Entries of any other type add nothing, so the list can be empty. The stream then moves
        // to the position given by the header's first field.
        state.setMatrices(matrices);
        stream.seek(start + restorePosition, 0);
    }
}
