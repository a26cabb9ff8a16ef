package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * BoundedRecord that also keeps its own bounds, destination and source coordinates, and
 * offset/size pairs for BMI, bits and palette. It also holds a DibImage named colorSpace.
 */
public class StretchDibRecord extends BoundedRecord
{
    /**
     * Kept apart from the BoundedRecord base. equalsRecord checks the base through
     * boundedRecordEquals and checks this field on its own.
     */
    private Rectangle2 bounds;
    private int destX;
    private int destY;
    private int srcX;
    private int srcY;
    /**
     * cxSrc and cySrc are plain ints with no sign or zero check, so any value, including a
     * negative one, is stored.
     */
    private int cxSrc;
    private int cySrc;
    /**
     * The offset/size pairs are stored as given. Nothing here checks them against each other or
     * against a record length.
     */
    private long offsetBmi;
    private long sizeBmi;
    private long offsetBits;
    private long sizeBits;
    private long offsetPalette;
    private long sizePalette;
    // Only compared and hashed; no accessor exposes it.
    private long clipBottom;
    private DibImage colorSpace;
    
    public StretchDibRecord(EmfRecord2 record)
    {
        super(record);
    }

    /**
     * Gets the bounds.
     * 
     * @return The bounds.
     */
    public final Rectangle2 getBounds()
    {
        return bounds;
    }

    /**
     * Sets the bounds.
     * 
     * @param value The bounds.
     */
    public final void setBounds(Rectangle2 value)
    {
        bounds = value;
    }

    /**
     * Gets the X destination.
     * 
     * @return The X destination.
     */
    public final int getDestX()
    {
        return destX;
    }

    /**
     * Sets the X destination.
     * 
     * @param value The X destination.
     */
    public final void setDestX(int value)
    {
        destX = value;
    }

    /**
     * Gets the Y destination.
     * 
     * @return The Y destination.
     */
    public final int getDestY()
    {
        return destY;
    }

    /**
     * Sets the Y destination.
     * 
     * @param value The Y destination.
     */
    public final void setDestY(int value)
    {
        destY = value;
    }

    /**
     * Gets the X source.
     * 
     * @return The X source.
     */
    public final int getSrcX()
    {
        return srcX;
    }

    /**
     * Sets the X source.
     * 
     * @param value The X source.
     */
    public final void setSrcX(int value)
    {
        srcX = value;
    }

    /**
     * Gets the Y source.
     * 
     * @return The Y source.
     */
    public final int getSrcY()
    {
        return srcY;
    }

    /**
     * Sets the Y source.
     * 
     * @param value The Y source.
     */
    public final void setSrcY(int value)
    {
        srcY = value;
    }

    /**
     * Gets the width of the source rectangle.
     * 
     * @return The width of the source rectangle.
     */
    public final int getCxSrc()
    {
        return cxSrc;
    }

    /**
     * Sets the width of the source rectangle.
     * 
     * @param value The width of the source rectangle.
     */
    public final void setCxSrc(int value)
    {
        cxSrc = value;
    }

    /**
     * Gets the height of the source rectangle.
     * 
     * @return The height of the source rectangle.
     */
    public final int getCySrc()
    {
        return cySrc;
    }

    /**
     * Sets the height of the source rectangle.
     * 
     * @param value The height of the source rectangle.
     */
    public final void setCySrc(int value)
    {
        cySrc = value;
    }

    /**
     * Gets the offset BMI.
     * 
     * @return The offset BMI.
     */
    public final long getOffsetBmi()
    {
        return offsetBmi;
    }

    /**
     * Sets the offset BMI.
     * 
     * @param value The offset BMI.
     */
    public final void setOffsetBmi(long value)
    {
        offsetBmi = value;
    }

    /**
     * Gets the size BMI.
     * 
     * @return The size BMI.
     */
    public final long getSizeBmi()
    {
        return sizeBmi;
    }

    /**
     * Sets the size BMI.
     * 
     * @param value The size BMI.
     */
    public final void setSizeBmi(long value)
    {
        sizeBmi = value;
    }

    /**
     * Gets the offset bits.
     * 
     * @return The offset bits.
     */
    public final long getOffsetBits()
    {
        return offsetBits;
    }

    /**
     * Sets the offset bits.
     * 
     * @param value The offset bits.
     */
    public final void setOffsetBits(long value)
    {
        offsetBits = value;
    }

    /**
     * Gets the size bits.
     * 
     * @return The size bits.
     */
    public final long getSizeBits()
    {
        return sizeBits;
    }

    /**
     * Sets the size bits.
     * 
     * @param value The size bits.
     */
    public final void setSizeBits(long value)
    {
        sizeBits = value;
    }

    /**
     * Gets the offset of palette.
     * 
     * @return The offset of palette.
     */
    public final long getOffsetPalette()
    {
        return offsetPalette;
    }

    /**
     * Sets the offset of palette.
     * 
     * @param value The offset of palette.
     */
    public final void setOffsetPalette(long value)
    {
        offsetPalette = value;
    }

    /**
     * Gets the size of palette.
     * 
     * @return The size of palette.
     */
    public final long getSizePalette()
    {
        return sizePalette;
    }

    /**
     * Sets the size of palette.
     * 
     * @param value The size of palette.
     */
    public final void setSizePalette(long value)
    {
        sizePalette = value;
    }

    /**
     * Gets the color space.
     * 
     * @return The color space.
     */
    public final DibImage getColorSpace()
    {
        return colorSpace;
    }

    /**
     * Stored by reference. A null colorSpace hashes as 0.
     */
    public final void setColorSpace(DibImage value)
    {
        colorSpace = value;
    }

    protected final boolean equalsRecord(StretchDibRecord record)
    {
        // Every field takes part, including the offsets. Two records with the same image data at
        // different offsets are therefore unequal.
        return super.matchesFields(record) && ObjectHelper.areEqual(bounds, record.bounds) && destX == record.destX && destY == record.destY && srcX == record.srcX && srcY == record.srcY && cxSrc == record.cxSrc && cySrc == record.cySrc && offsetBmi == record.offsetBmi && sizeBmi == record.sizeBmi && offsetBits == record.offsetBits && sizeBits == record.sizeBits && offsetPalette == record.offsetPalette && sizePalette == record.sizePalette && clipBottom == record.clipBottom && ObjectHelper.areEqual(colorSpace, record.colorSpace);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // The runtime types must match exactly, so a subclass instance never equals a
        // StretchDibRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsRecord((StretchDibRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Fields are mixed in declaration order. Reordering these lines changes every hash value
        // but not equality.
        int hash = super.hashCode();
        hash = (hash * 397) ^ ((bounds != null) ? bounds.hashCode() : 0);
        hash = (hash * 397) ^ destX;
        hash = (hash * 397) ^ destY;
        hash = (hash * 397) ^ srcX;
        hash = (hash * 397) ^ srcY;
        hash = (hash * 397) ^ cxSrc;
        hash = (hash * 397) ^ cySrc;
        // The long fields keep only their low 32 bits here. For example, sizeBits 0x100000010
        // hashes like 16.
        hash = (hash * 397) ^ (int)offsetBmi;
        hash = (hash * 397) ^ (int)sizeBmi;
        hash = (hash * 397) ^ (int)offsetBits;
        hash = (hash * 397) ^ (int)sizeBits;
        hash = (hash * 397) ^ (int)offsetPalette;
        hash = (hash * 397) ^ (int)sizePalette;
        hash = (hash * 397) ^ (int)clipBottom;
        hash = (hash * 397) ^ ((colorSpace != null) ? colorSpace.hashCode() : 0);
        return hash;
    }
}
