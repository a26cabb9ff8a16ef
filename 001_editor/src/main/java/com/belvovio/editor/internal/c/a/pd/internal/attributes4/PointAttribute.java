/*
 * Reads a 2D point as two consecutive CoordinateAttribute values, x first and then y, and exposes
 * them as a float PointF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PointAttribute extends Attribute {
    private CoordinateAttribute xValue;
    private CoordinateAttribute yValue;

    public PointAttribute(Stream stream, ReaderContext context) {
        super(stream, context);
    }

    /**
     * Creates an instance that does not read, for sizeOf, where only the context is needed.
     */
    private PointAttribute(Stream stream, ReaderContext context, boolean performReading) {
        super(stream, context, performReading);
    }

    @Override
    public void read() {
        // The order matters: x is taken from the stream before y.
        this.xValue = new CoordinateAttribute(stream, context);
        this.yValue = new CoordinateAttribute(stream, context);
    }

    @Override
    public int getSize() {
        // A point is two coordinates, so its size is twice one coordinate's size in this context.
        return CoordinateAttribute.sizeOf(context) * 2;
    }

    public static int sizeOf(ReaderContext context) {
        // getSize looks only at the context, so this throwaway instance needs no stream.
        return new PointAttribute(null, context, false).getSize();
    }

    public CoordinateAttribute getX() {
        return this.xValue;
    }

    public CoordinateAttribute getY() {
        return this.yValue;
    }

    public PointF getPoint() {
        return new PointF((float) getX().getValue(), (float) getY().getValue());
    }
}
