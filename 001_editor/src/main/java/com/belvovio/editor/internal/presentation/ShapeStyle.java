/*
 * Style of a shape: line, fill, effect and font colors plus a style index for each, owned by the
 * shape. Every index setter raises a private version counter. copy makes a new style for the same
 * owner, and copyFrom fills each color and index from another style.
 */
package com.belvovio.editor.internal.presentation;

public class ShapeStyle extends DomObject<Shape> implements IShapeStyle
{
    private final ColorFormat lineColor = new ColorFormat(this);

    @Override
    public final IColorFormat getLineColor()
    {
        return lineColor;
    }

    /// <summary>
    /// Line style index; only the low 16 bits are used.
    /// </summary>
    private long lineStyleIndex;

    @Override
    public final int getLineStyleIndex()
    {
        // Only the low 16 bits come back; setLineStyleIndex(70000) stores 70000 & 0xFFFF = 4464.
        return (int)(lineStyleIndex & 0xFFFF);
    }

    @Override
    public final void setLineStyleIndex(int value)
    {
        lineStyleIndex = (value & 0xFFFF);
        incrementVersion();
    }

    private final ColorFormat fillColor = new ColorFormat(this);

    @Override
    public final IColorFormat getFillColor()
    {
        return fillColor;
    }

    /// <summary>
    /// Fill style index; a negative index is stored as 1000 plus its magnitude.
    /// </summary>
    private long fillStyleIndex;

    @Override
    public final short getFillStyleIndex()
    {
        // The remainder mod 1000 gives the magnitude, and values of 1000 and up read as negative.
        short num = (short)(int)((fillStyleIndex & 0xFFFFFFFFL) % 1000);

        if ((fillStyleIndex & 0xFFFFFFFFL) < 1000)
        {
            // Values below 1000, such as 5, come back unchanged.
            return (short)num;
        }
        else
        {
            return (short)(-num);
        }
    }

    @Override
    public final void setFillStyleIndex(short value)
    {
        if (value < 0)
        {
            // A negative value is stored as 1000 + |value|: -3 becomes 1003, and the getter reads
            // 1003 % 1000 = 3 as -3.
            fillStyleIndex = ((1000 - value) & 0xFFFFFFFFL);
        }
        else
        {
            fillStyleIndex = (value & 0xFFFFFFFFL);
        }
        incrementVersion();
    }

    private final ColorFormat effectColor = new ColorFormat(this);

    @Override
    public final IColorFormat getEffectColor()
    {
        return effectColor;
    }

    private long effectStyleIndex;

    @Override
    public final long getEffectStyleIndex()
    {
        return effectStyleIndex;
    }

    @Override
    public final void setEffectStyleIndex(long value)
    {
        effectStyleIndex = value;
        incrementVersion();
    }

    private final ColorFormat fontColor = new ColorFormat(this);

    @Override
    public final IColorFormat getFontColor()
    {
        return fontColor;
    }

    private byte fontCollectionIndex;

    @Override
    public final byte getFontCollectionIndex()
    {
        return (byte)fontCollectionIndex;
    }

    @Override
    public final void setFontCollectionIndex(byte value)
    {
        fontCollectionIndex = value;
        incrementVersion();
    }

    private long version;

    /// <summary>
    /// Increment current object version.
    /// </summary>
    private void incrementVersion()
    {
        // Raised once by each index setter; copyFrom leaves it unchanged.
        this.version += 1;
    }

    ShapeStyle(Shape parent)
    {
        super(parent);
    }

    /// <summary>
    /// Copy the object of the ShapeStyle class with the same parent object.
    /// </summary>
    /// <returns>New object of the ShapeStyle class.</returns>
    final ShapeStyle copy()
    {
        // The copy shares this style's owner shape.
        ShapeStyle shapeStyleCopy = new ShapeStyle(owner);
        shapeStyleCopy.copyFrom(this);
        return shapeStyleCopy;
    }

    final void copyFrom(IShapeStyle source)
    {
        this.lineColor.copyFrom(source.getLineColor());
        this.fillColor.copyFrom(source.getFillColor());
        this.effectColor.copyFrom(source.getEffectColor());
        this.fontColor.copyFrom(source.getFontColor());
        // Colors are copied through the interface first; the cast then requires source to be a
        // ShapeStyle to read the raw index fields.
        ShapeStyle styleFrom = (ShapeStyle)source;
        this.lineStyleIndex = styleFrom.lineStyleIndex;
        this.fillStyleIndex = styleFrom.fillStyleIndex;
        this.effectStyleIndex = styleFrom.effectStyleIndex;
        this.fontCollectionIndex = styleFrom.fontCollectionIndex;
    }

    /// <summary>
    /// Get the owner slide for the current object.
    /// </summary>
    /// <returns>The owner slide for the current object or null.</returns>
    final IBaseSlide getOwnerSlide()
    {
        // Looks up the slide through the owner shape.
        return owner.getSlide();
    }
}
