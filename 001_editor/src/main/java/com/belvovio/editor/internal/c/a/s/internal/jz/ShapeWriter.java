/*
 * Writes one shape definition record with tag code 83 for a frame: bounds from ShapeConverter,
 * then fill and line styles, then the path records. Fill, line and record output are delegated to
 * ShapeWriter2, LineWriter, PathWriter and ShapeRecordWriter. Each of them is built on this
 * writer's context, and all are called between scope.begin and scope.end.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

/**
 * Writes shape data into SWF files.
 */
public class ShapeWriter extends WriterBase {

    /**
     * Initializes a new instance of the {@link ShapeWriter} class.
     *
     * @param context The serialization context.
     */
    public ShapeWriter(WriterContext context) {
        super(context);
    }

    /**
     * Writes a shape into the file.
     *
     * @param source The source shape.
     * @param shapeId The shape ID.
     */
    public final void writeShape(FrameElement source, short shapeId) {
        RectangleF2 bounds = ShapeConverter.convert(source).copyRect();
        // Bounds outside the signed 16-bit range make the method return before the scope opens, so
        // nothing is written for this shape; a left edge of -40000, for example, drops it.
        if ((bounds.getLeft() < -32768.0f) || (bounds.getLeft() > 32767.0f)
                || (bounds.getRight() < -32768.0f) || (bounds.getRight() > 32767.0f)
                || (bounds.getTop() < -32768.0f) || (bounds.getTop() > 32767.0f)
                || (bounds.getBottom() < -32768.0f) || (bounds.getBottom() > 32767.0f)) {
            return;
        }

        RecordScope scope = new RecordScope(getContext());
        scope.begin();

        getBitWriter().writeShort(shapeId);
        // The same rounded rectangle, in left, right, top, bottom order, is written twice.
        getBitWriter().writeQuadValues(ArgumentGuard.roundToInt(bounds.getLeft()), ArgumentGuard.roundToInt(bounds.getRight()), ArgumentGuard.roundToInt(bounds.getTop()), ArgumentGuard.roundToInt(bounds.getBottom()));
        getBitWriter().writeQuadValues(ArgumentGuard.roundToInt(bounds.getLeft()), ArgumentGuard.roundToInt(bounds.getRight()), ArgumentGuard.roundToInt(bounds.getTop()), ArgumentGuard.roundToInt(bounds.getBottom()));
        getBitWriter().writeUnsignedBits(0, 5, false);
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);
        getBitWriter().writeUnsignedBits(0, 1, false);

        Brush2 paint;
        // The source fill is kept only when isSimpleGroup accepts the frame; otherwise, or when
        // there is no fill, a solid default fill replaces it.
        if ((source.getFill() != null) && ShapeStateTracker.isSimpleGroup(source)) {
            paint = source.getFill();
        } else {
            paint = new SolidBrush2(Color2.defaultFill);
        }

        new ShapeWriter2(getContext()).writeEntry(paint);
        // A missing pen becomes a default stroke pen of width 1.
        Pen2 pen = (source.getPen() != null) ? source.getPen() : new Pen2(Color2.defaultStroke, 1.0f);
        new LineWriter(getContext()).writePen(pen);
        getBitWriter().writeUnsignedBits(1, 4, false);
        getBitWriter().writeUnsignedBits(1, 4, false);

        ShapeRecordWriter shapeWriter = new ShapeRecordWriter(getContext());
        // The stroke and fill end records come before the path, and endShape closes the record
        // list after it.
        shapeWriter.endStroke();
        shapeWriter.endFill();
        new PathWriter(getContext()).writePath(source);
        shapeWriter.endShape();

        // Write the full shape into the definition tag.
        scope.end(83);
    }
}
