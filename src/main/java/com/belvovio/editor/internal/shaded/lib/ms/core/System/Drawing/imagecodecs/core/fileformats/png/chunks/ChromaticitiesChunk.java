/*
 * Holds a white point and red, green and blue primaries as Point values and lays them out as a
 * 36-byte cHRM chunk body: the type, then eight 4-byte fields. Setters call CloneTo on the
 * incoming Point with the held field as target and never reassign the field. The chunk therefore
 * keeps the same four Point instances for its whole life.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ChromaticitiesChunk extends PngChunk {
    private Point _blue = new Point();
    private Point _green = new Point();
    private Point _red = new Point();
    private Point _whitePoint = new Point();

    /**
     * Returns the held instance itself, so changes made through it show up in the next
     * getChunkData.
     */
    public Point getBlue() {
        return _blue;
    }

    /**
     * A null value throws NullPointerException before the field is touched.
     */
    public void setBlue(Point value) {
        value.CloneTo(_blue);
    }

    public Point getGreen() {
        return _green;
    }

    public void setGreen(Point value) {
        value.CloneTo(_green);
    }

    public Point getRed() {
        return _red;
    }

    public void setRed(Point value) {
        value.CloneTo(_red);
    }

    public Point getWhitePoint() {
        return _whitePoint;
    }

    public void setWhitePoint(Point value) {
        value.CloneTo(_whitePoint);
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[36];

        // Field order is white point, red, green, blue, each as x then y at offsets 4 through 32,
        // which differs from the declaration order above.
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.cHRM, data, 0);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_whitePoint.getX(), 9), data, 4);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_whitePoint.getY(), 9), data, 8);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_red.getX(), 9), data, 12);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_red.getY(), 9), data, 16);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_green.getX(), 9), data, 20);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_green.getY(), 9), data, 24);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_blue.getX(), 9), data, 28);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_blue.getY(), 9), data, 32);

        return data;
    }

}
