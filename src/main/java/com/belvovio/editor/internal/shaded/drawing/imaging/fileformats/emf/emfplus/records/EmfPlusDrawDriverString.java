/*
 * Wraps a record that draws glyphs at given positions. The object id and Color bit come from the
 * record flags. The brush id, option flags, glyph codes, positions and transform are plain fields.
 * Several of these values describe each other but are stored independently.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public final class EmfPlusDrawDriverString extends EmfPlusDrawingRecordType {
    private int brushId;
    private int driverStringOptionsFlags;
    /**
     * glyphCount is not derived from glyphs or glyphPos, and nothing checks that either array
     * holds that many entries.
     */
    private int glyphCount;
    private PointF[] glyphPos;
    private short[] glyphs;
    /**
     * matrixPresent is an int kept apart from transformMatrix, so setting one leaves the other as
     * it was.
     */
    private int matrixPresent;
    private Matrix transformMatrix;

    public EmfPlusDrawDriverString(EmfPlusRecord record) {
        super(record);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

    public int getDriverStringOptionsFlags() {
        return driverStringOptionsFlags;
    }

    public void setDriverStringOptionsFlags(int value) {
        driverStringOptionsFlags = value;
    }

    public int getGlyphCount() {
        return glyphCount;
    }

    public void setGlyphCount(int value) {
        glyphCount = value;
    }

    public PointF[] getGlyphPos() {
        return glyphPos;
    }

    public void setGlyphPos(PointF[] value) {
        glyphPos = value;
    }

    public short[] getGlyphs() {
        return glyphs;
    }

    public void setGlyphs(short[] value) {
        glyphs = value;
    }

    public boolean isColor() {
        return isFlagSet(15);
    }

    public void setColor(boolean value) {
        setFlag(15, value);
    }

    public int getMatrixPresent() {
        return matrixPresent;
    }

    public void setMatrixPresent(int value) {
        matrixPresent = value;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(Matrix value) {
        transformMatrix = value;
    }
}
