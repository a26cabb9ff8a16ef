/*
 * Holds one frame's bounds, palette-index pixels and optional colour table, with copies that share
 * the pixel array and colour table and a field-by-field equality check.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.drawing6.RgbColor;
import com.belvovio.editor.internal.c.a.s.internal.util.Pair;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Represents a frame of an animated GIF image, including its bounds and pixel
 * data.
 */
public class GifFrame extends PropertyBase {
    /**
     * GifFrameEncoder treats first as one corner and second as the opposite corner, taking width
     * and height as second minus first.
     */
    public Pair<Point> bounds;
    /**
     * One palette index per byte; the encoder reads the first width times height bytes.
     */
    public byte[] pixels;
    public IGenericList<RgbColor> colorTable;

    public GifFrame() {
        bounds = new Pair<Point>();
    }

    /**
     * Bounds go through Pair.copyTo, but pixels and colorTable are assigned by reference, so the
     * copy shares them with this frame.
     */
    public void copyInto(GifFrame target) {
        bounds.copyTo(target.bounds);
        target.pixels = pixels;
        target.colorTable = colorTable;
    }

    public GifFrame copy() {
        GifFrame value = new GifFrame();
        copyInto(value);
        return value;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(GifFrame other) {
        return ObjectHelper.areEqual(other.bounds, this.bounds) &&
                ObjectHelper.areEqual(other.pixels, this.pixels) &&
                ObjectHelper.areEqual(other.colorTable, this.colorTable);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and same-instance cases are settled before contentEquals compares bounds, pixels
        // and colorTable.
        boolean isNull = false;
        isNull = (ObjectHelper.referenceEquals(null, obj));
        if (isNull) {
            return false;
        }
        boolean isSame = false;
        isSame = (ObjectHelper.referenceEquals(this, obj));
        if (isSame) {
            return true;
        }
        if (!(obj instanceof GifFrame)) {
            return false;
        }
        return this.contentEquals((GifFrame) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a GifFrame, otherwise the cast throws ClassCastException.
        copyInto((GifFrame) target);
    }

}
