package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * An entry holding a code, a flag, an offset and a length.
 */
public class ColorEntry extends CloneableBase {
    /**
     * Byte's code.
     */
    public byte code;

    /**
     * Additional information.
     */
    public byte flag;

    /**
     * Offset of data.
     */
    public int offset;

    /**
     * Length of data.
     */
    public int length;

    /**
     * Copies to.
     *
     * @param dst the Destination.
     */
    public void copyTo(ColorEntry dst) {
        dst.code = code;
        dst.flag = flag;
        dst.offset = offset;
        dst.length = length;
    }

    /**
     * Returns a new, independent instance; clone and Clone both delegate here.
     */
    public ColorEntry copy() {
        ColorEntry dest = new ColorEntry();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * All four fields take part, the same ones that hashCode mixes, so equal entries hash equally.
     */
    private boolean sameAs(ColorEntry entry) {
        return entry.code == code && entry.flag == flag && entry.offset == offset && entry.length == length;
    }

    /**
     * Equalses the specified object2.
     *
     * @param object2 the object2.
     * @return is equaled
     */
    @Override
    public boolean equals(Object object2) {
        assert object2 != null;
        if (TypeResolver.referenceEquals(null, object2)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, object2)) {
            return true;
        }

        if (!(object2 instanceof ColorEntry)) {
            return false;
        }

        return sameAs((ColorEntry) object2);
    }

    /**
     * Equalses the specified left object.
     *
     * @param leftObject  the Left object.
     * @param rightObject the Right object.
     * @return is equaled
     */
    public static boolean areEqual(ColorEntry leftObject, ColorEntry rightObject) {
        // leftObject must not be null; it is dereferenced directly.
        return leftObject.equals(rightObject);
    }

    /**
     * Gets the hash code.
     *
     * @return the Integer
     */
    @Override
    public int hashCode() {
        // code and flag are signed bytes, so values above 127 contribute negatively. Example: code
        // 1 with all other fields 0 gives 1·31·31·31 = 29791.
        int i = code;
        i = (31 * i) + flag;
        i = (31 * i) + offset;
        i = (31 * i) + length;
        return i;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // dest must be a ColorEntry, or the cast throws ClassCastException.
        copyTo((ColorEntry) dest);
    }
}
