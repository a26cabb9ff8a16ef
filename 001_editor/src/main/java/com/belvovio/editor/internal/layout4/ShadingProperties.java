/*
 * Holds a shading value made of foreground colour, background colour and texture, with value
 * equality over those three fields and a hash cached through CachedHashable. Setters go through
 * checkMutable, and both shared statics have computeHashOnce called on them. copyOf interns
 * unfrozen owned instances in the owner's sectionMap so equal values share one object.
 * cloneShading gives an editable copy, and getShading converts the value to a Shading object.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShadingProperties extends CachedHashable
{
    /**
     * Built in the static block from empty colours with no owner, so copyOf returns it unchanged
     * before computeHashOnce is called on it.
     */
    static ShadingProperties defaultShading;
    /**
     * Field initializers run before the constructor body, so the hash computed there covers
     * texture 0 and empty colours.
     */
    static ShadingProperties emptyShading = new ShadingProperties(null, true);
    private int texture = 0;
    private ColorValue2 foreground = ColorValue2.EMPTY;
    private ColorValue2 background = ColorValue2.EMPTY;

    static
    {
        ColorValue2 empty = ColorValue2.EMPTY;
        defaultShading = create(null, empty, empty, 0);
        defaultShading.computeHashOnce();
    }

    ShadingProperties(ClonedObjectMaps owner, boolean freeze)
    {
        super(owner);

        if (freeze)
            computeHashOnce();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this) return true;

        // hashEquals is checked first, so the cast and field comparison run only when it passes.
        if (!hashEquals(obj)) return false;

        ShadingProperties lhs = (ShadingProperties)obj;

        boolean result = MapUtil.equalValues(this.foreground, lhs.foreground) &&
            MapUtil.equalValues(this.background, lhs.background) &&
            this.texture == lhs.texture;

        return result;
    }

    @Override
    protected final void appendFields()
    {
        // The hash inputs are the same three fields that equals compares, in foreground,
        // background, texture order.
        appendObject(this.foreground);
        appendObject(this.background);
        appendInt(this.texture);
    }

    final boolean isEmpty()
    {
        // The foreground is ignored: texture 0 or 65535 with an empty background counts as empty,
        // whatever the foreground is.
        return (this.texture == 0 || this.texture == 65535) && background.isEmpty();
    }

    /**
     * True when the shading paints something (see isEmpty).
     */
    final boolean isVisible()
    {
        return !isEmpty();
    }

    final int getTexture()
    {
        return texture;
    }

    final void setTexture(int value)
    {
        checkMutable();
        texture = value;
    }

    final ColorValue2 getForeground()
    {
        return foreground;
    }

    final void setForeground(ColorValue2 value)
    {
        checkMutable();
        foreground = value;
    }

    final ColorValue2 getBackground()
    {
        return background;
    }

    final void setBackground(ColorValue2 value)
    {
        checkMutable();
        background = value;
    }

    // Returns the owner's shared instance equal to src, registering src if none exists yet.
    static ShadingProperties copyOf(ShadingProperties src)
    {
        if (src == null)
            throw new IllegalArgumentException("src");

        ShadingProperties shading = src;

        // Ownerless or frozen instances are returned as they are. Otherwise an equal instance
        // already in the map wins, and src itself is stored when there is none. The result may
        // therefore be shared, and changing it affects every holder.
        if (shading.getOwner() != null && !shading.isFrozen())
        {
            shading = MapUtil.get(shading.getOwner().sectionMap, shading);

            if (shading == null)
            {
                shading = src;
                MapUtil.put(shading.getOwner().sectionMap, shading, shading);
            }
        }

        return shading;
    }

    static ShadingProperties cloneShading(ShadingProperties source)
    {
        // A null source yields a new ownerless instance with computeHashOnce already called and
        // default fields, the same values as emptyShading.
        if (source == null)
            return new ShadingProperties(null, true);

        // The copy keeps the source's owner but does not have computeHashOnce called, so it can be
        // edited and later passed to copyOf.
        ShadingProperties clone = new ShadingProperties(source.getOwner(), false);

        clone.setForeground(source.foreground);
        clone.setBackground(source.background);
        clone.setTexture(source.texture);

        return clone;
    }

    final Shading getShading()
    {
        // Each call builds a new Shading from the current fields.
        Shading shading = new Shading();

        shading.setForegroundColorObject(this.foreground);
        shading.setBackgroundColorObject(this.background);
        shading.setTexture(this.texture);

        return shading;
    }

    private static ShadingProperties create(ClonedObjectMaps sectionMap, ColorValue2 foreground, ColorValue2 background, int texture)
    {
        ShadingProperties shading = new ShadingProperties(sectionMap, false);

        shading.setForeground(foreground);
        shading.setBackground(background);
        shading.setTexture(0);

        return copyOf(shading);
    }
}
