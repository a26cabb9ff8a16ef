/*
 * Holds a list of float blend positions together with a separate position count, and gives them a
 * text form, value equality, a hash and a byte size. size is worked out from the count alone and
 * never from the array length, so whoever fills the record must keep the two in step. equals and
 * hashCode both look at the array and the count.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RecordBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Blend positions
 */
public class BlendPositions extends RecordBase
{
    private float[] blendPositions;
    private long positionCount;

    
    public final float[] getBlendPositions()
    {
        return blendPositions;
    }
    
    public final void setBlendPositions(float[] value)
    {
        blendPositions = value;
    }
    
    /**
     * The size of the array is the same as this field
     * 
     */
    public final long getPositionCount()
    {
        return positionCount;
    }
    
    public final void setPositionCount(long value)
    {
        positionCount = value;
    }

    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();
        // The loop reads the array with no null check, so toString needs blendPositions set; every
        // value, the last one too, is followed by ", ".
        for (float f : blendPositions)
            builder.append(StringHelper.concat(new String[] { SingleUtils.toInvariantString(f), ", " }));

        return StringHelper.format("BlendPositions: [{0}], PositionCount: {1}", new Object[] { builder, Long.valueOf(positionCount) });
    }

    
    protected final boolean sameAs(BlendPositions other)
    {
        // Called from equals only after the runtime types have matched, so other is non-null and
        // of the same class here.
        return (DrawingUtils.arraysEqual(blendPositions, other.blendPositions)) && (positionCount == other.positionCount);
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
        // Needs an exact runtime type match, so an instance of a subclass never equals a plain
        // BlendPositions.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return sameAs((BlendPositions)obj);
    }

    @Override
    public int hashCode()
    {
        // A null array adds 0; the list hash is multiplied by 397 and XORed with the count cut
        // down to int.
        return ((blendPositions != null) ? ArrayHelper2.toList(blendPositions).hashCode() : 0) * 397 ^ (int)positionCount;
    }

    @Override
    public int size()
    {
        // Four bytes for the count plus four for each position, with the count read as unsigned 32
        // bits; a count of 3 gives 4 + 12 = 16, and a count of 0 gives 4.
        return (int)(4L + (4L * (positionCount & 0xFFFFFFFFL) & 0xFFFFFFFFL));
    }
}
