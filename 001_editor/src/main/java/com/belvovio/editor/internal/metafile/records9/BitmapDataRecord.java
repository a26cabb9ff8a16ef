/*
 * Carries a source rectangle, an offset and a byte payload on top of an AbstractStateRecord built
 * from an EmfRecord2, and gives the record value equality. equals checks for null, identity and
 * exact runtime type before handing off to equalsRecord, which adds these three fields to the base
 * comparison. hashCode folds the same fields into the base hash, so records that are equal hash
 * alike.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BitmapDataRecord extends AbstractStateRecord
{
    private Rectangle2 source;
    private long offset;
    private byte[] data;

    /**
     * Initializes a new instance of BitmapDataRecord class
     * 
     * @param record An instance of EmfRecord2 type.
     */
    public BitmapDataRecord(EmfRecord2 record)
    {
        // Only the base record is set up here; source, offset and data stay null or zero until
        // their setters run.
        super(record);
    }

    /**
     * Gets the source.
     * 
     * @return The source.
     */
    public final Rectangle2 getSourceBounds()
    {
        return source;
    }

    /**
     * Sets the source.
     * 
     * @param value The source.
     */
    public final void setSource(Rectangle2 value)
    {
        source = value;
    }

    /**
     * Gets the offset.
     * 
     * @return The offset.
     */
    public final long getOffsetValue()
    {
        return offset;
    }

    /**
     * Sets the offset.
     * 
     * @param value The offset.
     */
    public final void setOffsetValue(long value)
    {
        offset = value;
    }
    
    public final byte[] getData()
    {
        // Returns the stored array itself, not a copy, so changing its bytes changes later
        // equality and hash results.
        return data;
    }

    public final void setData(byte[] value)
    {
        data = value;
    }

    protected final boolean equalsRecord(BitmapDataRecord record)
    {
        return super.matchesFields(record) && ObjectHelper.areEqual(source, record.source) && offset == record.offset && DrawingUtils.arraysEqual(data, record.data);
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
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsRecord((BitmapDataRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = (hash * 397) ^ ((source != null) ? source.hashCode() : 0);
        // The cast keeps only the low 32 bits of offset, so offsets that differ only above bit 31
        // share this term; equals still tells them apart.
        hash = (hash * 397) ^ (int)offset;
        hash = (hash * 397) ^ ((data != null) ? ArrayHelper2.wrap(data).hashCode() : 0);
        return hash;
    }
}
