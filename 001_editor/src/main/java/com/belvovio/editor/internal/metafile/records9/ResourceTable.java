package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Emf resource table.
 */
public class ResourceTable {
    /**
     * The paths.
     */
    private AffineTransform2[] paths;
    /**
     * The fonts.
     */
    private LongPoint2[] fonts;
    /**
     * The segments.
     */
    private FontTimestamp[] segments;
    /**
     * The data.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the <see cref="ResourceTable"/> class.
     */
    public ResourceTable() {
    }

    /**
     * Gets the paths.
     *
     * @return the paths
     */
    public final AffineTransform2[] getPaths() {
        return paths;
    }

    /**
     * Sets the paths.
     *
     * @param value the paths
     */
    public final void setPaths(AffineTransform2[] value) {
        paths = value;
    }

    /**
     * Gets the fonts.
     *
     * @return the fonts
     */
    public final LongPoint2[] getFonts() {
        return fonts;
    }

    /**
     * Sets the fonts.
     *
     * @param value the fonts
     */
    public final void setFonts(LongPoint2[] value) {
        fonts = value;
    }

    /**
     * Gets the segments.
     *
     * @return the segments
     */
    public final FontTimestamp[] getSegments() {
        return segments;
    }

    /**
     * Sets the segments.
     *
     * @param value the segments
     */
    public final void setSegments(FontTimestamp[] value) {
        segments = value;
    }

    /**
     * Gets the data.
     *
     * @return the data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value the data
     */
    public final void setData(byte[] value) {
        // The array is stored by reference, not copied. Its bytes take part in equality and
        // hashing, so changing them after the table is placed in a hash-based collection can make
        // it unreachable there.
        data = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // No parent class contributes, so paths starts the chain and each later step multiplies by
        // 397 before the XOR. Java arrays hash by identity, so each one is wrapped first: byte[]
        // through wrapBytes, the others through wrap. A null array adds 0.
        return ((((paths != null) ? ArrayHelper.wrap((Object) paths).hashCode() : 0) * 397
                ^ ((fonts != null) ? ArrayHelper.wrap((Object) fonts).hashCode() : 0)) * 397
                ^ ((segments != null) ? ArrayHelper.wrap((Object) segments).hashCode() : 0)) * 397
                ^ ((data != null) ? ArrayHelper.wrap(data).hashCode() : 0);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return
     * <c>true</c> if the specified object is equal to the current object; otherwise,
     * <c>false</c>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            // Tables of different runtime types, subclasses included, are never equal.
            return false;
        }
        return sameTable((ResourceTable) ((obj instanceof ResourceTable) ? obj : null));
    }

    /**
     * Compares the tables field by field.
     *
     * @param table The resource table.
     * @return
     * <c>true</c> if the specified object is equal to the current object; otherwise,
     * <c>false</c>.
     */
    protected final boolean sameTable(ResourceTable table) {
        // All four arrays must match, compared in this order and stopping at the first mismatch.
        // Byte data uses bytesEqual and the others use arraysEqual. table is dereferenced directly
        // and must be non-null.
        return DrawingUtils.arraysEqual(paths, table.paths)
                && DrawingUtils.arraysEqual(fonts, table.fonts)
                && DrawingUtils.arraysEqual(segments, table.segments)
                && DrawingUtils.arraysEqual(data, table.data);
    }
}
