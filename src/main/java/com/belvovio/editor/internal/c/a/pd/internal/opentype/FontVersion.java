/*
 * Stores a font version as major and minor numbers and converts it to and from a packed 32-bit
 * value, with major in the high 16 bits. Copying, cloning and equality all work through the two
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Font version helper class
 */
class FontVersion extends GenericWrapper
{
    /**
     * Gets or sets major version.
     */
    public int major;

    /**
     * Gets or sets minor version.
     */
    public int minor;

    /**
     * Packs major into bits 16-31 and minor into bits 0-15; e.g. major 2 and minor 1 give
     * 0x00020001.
     */
    public static long toLong(FontVersion version)
    {
        return ((0xffff&version.major) << 16) | (0xffff&version.minor);
    }

    /**
     * major becomes the upper half, but minor receives the whole low 32-bit value, so readers mask
     * it with 0xffff. For example, 0x00020002 gives major 2 and minor 0x20002, whose low half is
     * 2.
     */
    public static FontVersion fromLong(long version)
    {
        FontVersion result = new FontVersion();
        result.minor = (int)(0xFFFFFFFFl & version);
        result.major = (int)((0xFFFFFFFFl & version) >> 16);
        return result;
    }

    /**
     * Copies all properties values to the specified instance.
     * 
     * @param obj
     *            The object.
     */
    public void copyTo(FontVersion obj)
    {
        obj.major = this.major;
        obj.minor = this.minor;
    }

    /**
     * Create copy of current instance
     */
    public FontVersion copy()
    {
        FontVersion copy = new FontVersion();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean isSameVersion(FontVersion other)
    {
        return other.major == this.major && other.minor == this.minor;
    }

    /**
     * Two versions are equal when both fields match; the same reference short-circuits to true.
     */
    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj))
            return false;
        if (RuntimeTypes.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof FontVersion))
            return false;
        return isSameVersion((FontVersion)obj);
    }

    /**
     * obj1 must be non-null, since equals is called on it.
     */
    public static boolean areEqual(FontVersion obj1, FontVersion obj2)
    {
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Casts its argument, so anything other than a FontVersion throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((FontVersion)obj);
    }
}
