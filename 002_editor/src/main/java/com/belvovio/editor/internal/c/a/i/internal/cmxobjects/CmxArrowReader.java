/*
 * Reads arrow records: a path-point list followed by one arrow offset coordinate, stored by index
 * in the context's arrow table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class CmxArrowReader extends CmxObjectReader implements CmxRecordReader<CmxArrowSpec> {

    @Override
    public final void readValue(CmxReaderContext context, CmxArrowSpec arrow) {
        // Each point costs 5 bytes in the untagged layout when clamping the point count.
        CmxPathPointSpec[] points = readPathPoints(context, 5);
        arrow.setPoints(points);
        arrow.setArrowOffset(context.getReader().readCoordinate());
    }

    @Override
    public final void readValueTagged(CmxReaderContext context, CmxArrowSpec value, byte tag, int recordSize) {
        // Only tag 1 carries arrow data, with 9 bytes per point; other tags are ignored and
        // readInto skips them by size.
        if (tag == 1) {
            CmxPathPointSpec[] points = readPathPoints(context, 9);
            value.setPoints(points);
            value.setArrowOffset(context.getReader().readCoordinate());
        }
    }

    @Override
    public final void readValueAt(CmxReaderContext context, CmxArrowSpec value, int objectIndex) {
        // The index is taken as unsigned 16-bit, so -1 maps to slot 65535.
        context.getTables().getArrows().set(objectIndex & 0xffff, value);
    }
}
