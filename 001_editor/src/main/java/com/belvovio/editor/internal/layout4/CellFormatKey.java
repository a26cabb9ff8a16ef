package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Equality uses borders, shading, frame and the locked flag; extensions take no part.
 */
final class CellFormatKey extends ExtensionHolder implements Cloneable
{
    CellFormatKey()
    {
        this(false);
    }

    CellFormatKey(boolean isMergedRow)
    {
        this.locked = isMergedRow;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (!MapUtil.sameType(this, obj))
            return false;

        CellFormatKey key = (CellFormatKey)obj;

        // getBorders and getShading create empty instances when absent, so comparing or hashing
        // allocates them and never sees null. The frame may stay null.
        return key.locked == locked
                && MapUtil.areEqual(key.getBorders(), getBorders())
                && MapUtil.areEqual(key.getShading(), getShading())
                && MapUtil.areEqual(key.frame, frame)
                ;
    }

    @Override
    public final int hashCode()
    {
        // Built from the same members as equals.
        int hashCode = getBorders().hashCode() ^ getShading().hashCode();
        if (frame != null)
        {
            hashCode ^= frame.hashCode();
        }

        return hashCode ^ HashUtil.hashOf(locked);
    }

    /// <summary>
    /// Creates a new instance of CellFormatKey that is a clone of this object.
    /// It deep clones the contents of borders, shading and frame properties.
    /// </summary>
    final CellFormatKey deepClone()
    {
        // The shallow clone shares borders, shading and frame. Each is replaced by a copy so
        // changing the clone leaves the original alone.
        CellFormatKey clone = (CellFormatKey)memberwiseClone();

        if (borders != null)
            clone.borders = borders.copy();

        if (shading != null)
            clone.shading = ShadingProperties.cloneShading(shading);

        if (frame != null)
            clone.frame = frame.copy();

        clone.setExtensions(copyExtensions());

        return clone;
    }


    /// <summary>
    /// Cell border properties.
    /// </summary>
    private GraphicParams borders;

    /// <summary>
    /// Cell shading properties.
    /// </summary>
    private ShadingProperties shading;

    /// <summary>
    /// Cell frame properties.
    /// </summary>
    private BorderTriple frame;

    /// <summary>
    /// Flag given at construction; takes part in equality and hash code.
    /// </summary>
    private boolean locked;

    final GraphicParams getBorders()
    {
        if (borders == null)
            borders = new GraphicParams();

        return borders;
    }

    final void setBorders(GraphicParams value)
    {
        borders = value;
    }

    final ShadingProperties getShading()
    {
        if (shading == null)
            shading = new ShadingProperties(null, false);

        return shading;
    }

    final void setShading(ShadingProperties value)
    {
        shading = value;
    }

    final BorderTriple getFrame()
    {
        return frame;
    }

    final void setFrame(BorderTriple value)
    {
        frame = value;
    }

    final boolean isLocked()
    {
        return locked;
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

}
