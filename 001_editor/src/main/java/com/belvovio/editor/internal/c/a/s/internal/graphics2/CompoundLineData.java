/*
 * Stores float compound line values with an int that gives their number, and supplies text form,
 * value equality, a hash and a byte size. As in the other array records, size trusts the stored
 * count and not the array length, so the count must match the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Compound line data
 */
public class CompoundLineData extends RecordBase
{
    private float[] compoundLineData;
    private int compoundLineDataSize;

    /**
     * Compound line data
     * 
     */
    public final float[] getCompoundLineData()
    {
        return compoundLineData;
    }
    
    public final void setCompoundLineData(float[] value)
    {
        compoundLineData = value;
    }
    
    public final int getCompoundLineDataSize()
    {
        return compoundLineDataSize;
    }
    
    public final void setCompoundLineDataSize(int value)
    {
        compoundLineDataSize = value;
    }

    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();
        // Needs a non-null array; each value is appended as a raw float followed by ", ", the last
        // one included.
        for (float f : compoundLineData)
        {
            builder.append(f);
            builder.append(", ");
        }
        return StringHelper.format("CompoundLineData: [{0}], CompoundLineDataSize: {1}", new Object[] { builder, Integer.valueOf(compoundLineDataSize) });
    }

    protected final boolean sameAs(CompoundLineData other)
    {
        // Called only from equals once the runtime types have matched; the array and the count
        // must both agree.
        return (DrawingUtils.arraysEqual(compoundLineData, other.compoundLineData)) && (compoundLineDataSize == other.compoundLineDataSize);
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
        // Needs an exact class match, so instances of subclasses never compare equal to a plain
        // CompoundLineData.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return sameAs((CompoundLineData)obj);
    }

    @Override
    public int hashCode()
    {
        // A null array adds 0 to the hash before it is XORed with the count.
        return ((compoundLineData != null) ? ArrayHelper2.toList(compoundLineData).hashCode() : 0) * 397 ^ compoundLineDataSize;
    }

    @Override
    public int size()
    {
        // Four bytes for the count plus four per value in int arithmetic; a count of 2 gives 12,
        // and a count of 0 gives 4.
        return 4 + 4 * compoundLineDataSize;
    }
}
