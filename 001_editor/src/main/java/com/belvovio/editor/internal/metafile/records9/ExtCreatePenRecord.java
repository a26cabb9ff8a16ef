/*
 * Holds the values of one pen definition record: an ihPen value, a style, width, color and alpha
 * as raw longs, an EmfPen2 and a DibImage. It is built from an EmfRecord2 through AbstractRecord
 * and filled by setters. It provides value-based equals and hashCode over all of these fields, and
 * a shorter toString.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ExtCreatePenRecord extends AbstractRecord {
    private long ihPen;

    public final long getIhPen() {
        return ihPen;
    }

    public final void setIhPen(long value) {
        ihPen = value;
    }

    private long penStyle;

    public final long getPenStyle() {
        return penStyle;
    }

    public final void setPenStyle(long value) {
        penStyle = value;
    }

    private long penWidth;

    public final long getPenWidth() {
        return penWidth;
    }

    public final void setPenWidth(long value) {
        penWidth = value;
    }

    private long penColor;

    public final long getPenColor() {
        return penColor;
    }

    public final void setPenColor(long value) {
        penColor = value;
    }

    private long penAlpha;

    public final long getPenAlpha() {
        return penAlpha;
    }

    public final void setPenAlpha(long value) {
        penAlpha = value;
    }

    /**
     * Compared with ObjectHelper.areEqual, so equality of the EmfPen2 itself decides whether two
     * records match; a null here hashes as 0.
     */
    private EmfPen2 elp;

    public final EmfPen2 getElp() {
        return elp;
    }

    public final void setElp(EmfPen2 value) {
        elp = value;
    }

    private DibImage bitmapBuffer;

    public final DibImage getBitmapBuffer() {
        return bitmapBuffer;
    }

    public final void setBitmapBuffer(DibImage value) {
        bitmapBuffer = value;
    }

    /**
     * Hands the record to AbstractRecord; every pen field stays 0 or null until set.
     */
    public ExtCreatePenRecord(EmfRecord2 record) {
        super(record);
    }

    @Override
    public String toString() {
        // Prints only ihPen, elp and bitmapBuffer; style, width, color and alpha are left out of
        // the text but still take part in equals and hashCode.
        return StringHelper.format("{0}, IhPen: {1}, Elp: {2}, BitmapBuffer: {3}", super.toString(), getIhPen(), getElp(), getBitmapBuffer());
    }

    /**
     * Starts with super.matchesFields and then checks the five longs before the two object fields,
     * stopping at the first difference.
     */
    protected final boolean isEqualTo(ExtCreatePenRecord info) {
        return super.matchesFields(info)
                && ihPen == info.ihPen
                && penStyle == info.penStyle
                && penWidth == info.penWidth
                && penColor == info.penColor
                && penAlpha == info.penAlpha
                && (ObjectHelper.areEqual(elp, info.elp))
                && (ObjectHelper.areEqual(bitmapBuffer, info.bitmapBuffer));
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((ExtCreatePenRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each long is cast to int before folding, so a penColor of 0xFFFFFFFFL adds -1; the
        // object fields add their own hash, or 0 when null.
        return ((((((super.hashCode() * 397 ^ (int) (ihPen)) * 397 ^ (int) (penStyle)) * 397 ^ (int) (penWidth)) * 397 ^ (int) (penColor)) * 397 ^ (int) (penAlpha)) * 397 ^ (elp != null ? elp.hashCode() : 0)) * 397 ^ (bitmapBuffer != null ? bitmapBuffer.hashCode() : 0);
    }
}
