/*
 * Groups bounds, a handle, two float scale factors, flags and an array of placement entries as one
 * record built from an EmfRecord2 source. Every field has a plain getter and setter with no
 * checks, so a caller can leave any of them at its default. equals runs the null, identity and
 * type checks and then equalsComplexPolygon. That method compares the inherited fields and then
 * each local field in declaration order, and hashCode mixes the same fields with the 397
 * multiply-and-XOR pattern.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Record with bounds, a handle, X and Y scale factors, flags and an array of ImagePlacement2 entries.
 * The scale factors are stored as floats exactly as set.
 */
public class ComplexPolygonRecord extends EmfRecordBase {
    private Rectangle2 bounds;
    /**
     * Held as a long, but hashCode keeps only its low 32 bits.
     */
    private long handle;
    private float scaleX;
    private float scaleY;
    /**
     * Compared in full by equals, yet hashed through an int cast like the handle.
     */
    private long flags;
    private ImagePlacement2[] polygons;

    public ComplexPolygonRecord(EmfRecord2 source) {
        super(source);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public final long getHandle() {
        return handle;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public final ImagePlacement2[] getPolygons() {
        return polygons;
    }

    public final void setPolygons(ImagePlacement2[] value) {
        polygons = value;
    }

    protected final boolean equalsComplexPolygon(ComplexPolygonRecord other) {
        // The scale factors go through SingleUtils.isEqual instead of ==, and the polygons array
        // goes through DrawingUtils.arraysEqual. The same helper pair shows up in hashCode as
        // SingleUtils.getHashCode and ArrayHelper2.wrap.
        return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds) && handle == other.handle && SingleUtils.isEqual(this.scaleX, other.scaleX) && SingleUtils.isEqual(this.scaleY, other.scaleY) && this.flags == other.flags && DrawingUtils.arraysEqual(polygons, other.polygons);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsComplexPolygon((ComplexPolygonRecord) obj);
    }

    @Override
    public int hashCode() {
        // The seven terms are combined left to right, each time multiplying by 397 and XORing in
        // the next one. Null bounds or polygons add 0. The cast to Object passes the whole
        // polygons array to wrap as a single argument.
        return (((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int)handle) * 397 ^ SingleUtils.getHashCode(this.scaleX)) * 397 ^ SingleUtils.getHashCode(this.scaleY)) * 397 ^ (int)flags) * 397 ^ (polygons != null ? ArrayHelper2.wrap((Object) polygons).hashCode() : 0);
    }
}
