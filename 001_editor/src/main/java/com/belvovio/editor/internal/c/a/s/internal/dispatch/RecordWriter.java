/*
 * Applies one of six clip-related record types to a DeviceContext. For every type except 28, it
 * then records the context's source clip as a new child element of the current surface. write
 * returns without doing anything when StateOperator.needsHandling rejects the record. Otherwise
 * each helper changes the context state and then calls writeAppended, which makes the new element
 * the current surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.dispatch;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.LinkWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.clipops.ConcatMatrixOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.RestoreStateOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetPaintOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetStrokeOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetStyleOp;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;

public class RecordWriter {
    public static void write(EmfRecord2 record, DeviceContext context) {
        // A rejected record is dropped silently, and RecordDispatcher still reports it as handled.
        boolean result = StateOperator.needsHandling(record, context);
        if (!result) {
            return;
        }

        switch ((int)record.getType()) {
            case 75:
                writeHeader(record, context);
                break;
            case 29:
                writeGroup(record, context);
                break;
            case 67:
                writeNested(record, context);
                break;
            case 30:
                writeBlock(record, context);
                break;
            case 28:
                // Type 28 only restores state and appends no element.
                RestoreStateOp.restoreState(context);
                break;
            case 26:
                writeRow(record, context);
                break;
            default:
                // Any type outside the six cases is refused with an exception.
                throw new ArgumentException();
        }
    }

    private static void writeGroup(EmfRecord2 record, DeviceContext context) {
        LinkWriter.writeLink(record, context);
        RecordWriter.writeAppended(context.getSourceClip(), context);
    }

    private static void writeHeader(EmfRecord2 record, DeviceContext context) {
        SetStyleOp.applyStyle(record, context);
        RecordWriter.writeAppended(context.getSourceClip(), context);
    }

    private static void writeBlock(EmfRecord2 record, DeviceContext context) {
        SetPaintOp.applyPaint(record, context);
        writeAppended(context.getSourceClip(), context);
    }

    private static void writeRow(EmfRecord2 record, DeviceContext context) {
        ConcatMatrixOp.applyMatrix(record, context);
        writeAppended(context.getSourceClip(), context);
    }

    private static void writeNested(EmfRecord2 record, DeviceContext context) {
        SetStrokeOp.applyStroke(record, context);
        // Unlike the other helpers, this one appends nothing when applying the stroke leaves the
        // context with no clip region.
        if (context.getClipRegion() == null) {
            return;
        }

        writeAppended(context.getSourceClip(), context);
    }

    // Adds a child element holding the clip mapped back through the inverted context matrix and makes it the current surface
    private static void writeAppended(ClipRegion clip, DeviceContext context) {
        ParagraphElement2 element = ((ParagraphElement2) context.getSurface());
        // When the current surface has an offset, the new element goes to its parent, so it
        // becomes a sibling of the current surface rather than its child.
        if (element.getOffset() != null) {
            element = ((ParagraphElement2)element.getParent());
        }

        Matrix2 matrix = context.computeMatrix();
        matrix.invert();

        // Transforming a copy leaves the context's source clip unchanged for later records.
        ClipRegion clip1 = clip.copy();
        clip1.transform(matrix);

        ParagraphElement2 element1 = new ParagraphElement2();
        element1.setContent(GeometryCodec.toGeometry(clip1));

        element.addChild(element1);
        // Later appends nest under this element, so each write adds one level to the surface chain
        // unless the offset case above applies.
        context.setSurface(element1);
    }
}
