package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Represents a single element on the clip stack. Consists of a path, a
 * matrix to interpret the path in the correct context, and whether or not
 * the entry is clipped with an even-odd rule.
 */
class ClipEntry implements DeepCloneable, Cloneable
{
    /**
     * Gets the path activated by this clip entry.
     */
    private PathSegment privpath;

    public final PathSegment getPath()
    {
        return privpath;
    }

    private void setPath(PathSegment value)
    {
        privpath = value;
    }

    /**
     * Gets a value indicating whether the even/odd rule will be used for
     * this clipping path.
     */
    private boolean privevenOdd;

    public final boolean isEvenOdd()
    {
        return privevenOdd;
    }

    private void setEvenOdd(boolean value)
    {
        privevenOdd = value;
    }

    /**
     * Create a new instance of this class.
     * @param path The path to be used for the new clipping entry.
     * @param evenOdd Whether or not the even/odd rule will be applied.
     */
    public ClipEntry(PathSegment path, boolean evenOdd)
    {
        setPath(path);
        setEvenOdd(evenOdd);
    }

    /**
     * Creates a deep copy of this instance.
     * @return A cloned instance of the object
     */
    @Override
    public final Object deepClone()
    {
        // This will take care of derived classes
        ClipEntry rv = (ClipEntry) cloneObject();
        // The clone's path shares this path's operator list, and its matrix is the new segment's
        // default rather than this path's matrix.
        rv.setPath(this.getPath().copyOperators());
        return rv;
    }

    /**
     * A shallow copy keeps evenOdd; deepClone then replaces the path.
     */
    protected Object cloneObject()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
