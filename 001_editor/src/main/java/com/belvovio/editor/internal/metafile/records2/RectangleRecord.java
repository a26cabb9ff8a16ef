/*
 * Resource block that carries two Fraction values and four int edges. It writes the first fraction
 * and the left and right edges, then the second fraction and the top and bottom edges.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class RectangleRecord extends ResourceBlock {
    private Fraction a;
    private Fraction b;
    private int c;
    private int d;
    private int e;
    private int f;

    public RectangleRecord() {
        setResourceId((short) 1005);
    }

    public int getDataSize() {
        return 16;
    }

    public int getEncodedSize() {
        return 5;
    }

    /**
     * Returned as stored; writeData reads its numerator and denominator directly.
     */
    public Fraction getOrigin() {
        return a;
    }

    public void setOrigin(Fraction value) {
        this.a = value;
    }

    public Fraction getExtent() {
        return b;
    }

    public void setExtent(Fraction value) {
        this.b = value;
    }

    public int getLeft() {
        return c;
    }

    public void setLeft(int value) {
        this.c = value;
    }

    public int getTop() {
        return d;
    }

    public void setTop(int value) {
        this.d = value;
    }

    public int getRight() {
        return e;
    }

    public void setRight(int value) {
        this.e = value;
    }

    public int getBottom() {
        return f;
    }

    public void setBottom(int value) {
        this.f = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // The output interleaves values: origin parts, left, right, extent parts, top, bottom. It
        // does not follow the field order.
        stream.write(ByteConverter2.toFixedBytes(a.getNumerator()));
        stream.write(ByteConverter2.toFixedBytes(a.getDenominator()));
        // The edges are narrowed to short, so out-of-range values wrap. For example, 70000 is
        // written as 70000 - 65536 = 4464.
        stream.write(ByteConverter2.toBytes((short) c));
        stream.write(ByteConverter2.toBytes((short) e));
        stream.write(ByteConverter2.toFixedBytes(b.getNumerator()));
        stream.write(ByteConverter2.toFixedBytes(b.getDenominator()));
        // Top and bottom follow the extent fraction, pairing vertical edges with it as left and
        // right pair with the origin.
        stream.write(ByteConverter2.toBytes((short) d));
        stream.write(ByteConverter2.toBytes((short) f));
    }
}
