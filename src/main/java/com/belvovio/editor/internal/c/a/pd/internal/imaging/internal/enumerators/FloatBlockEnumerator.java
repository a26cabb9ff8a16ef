/*
 * Reads and writes float elements at the enumerator's current position, working directly on the
 * page block the base class loaded for that position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

public class FloatBlockEnumerator extends BlockEnumerator
{

	public FloatBlockEnumerator(PagedArray<Float> src, int index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }
	
	public FloatBlockEnumerator(PagedArray<Float> src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public final float getFloat()
    {
        float[] values = (float[])getBlock();
        if (values == null)
        {
            // No block is loaded after reset or when the position lies outside the array, so the
            // source's default value is returned.
            return (Float) source.getDefaultValue();
        }

        return values[(int) (position % source.pageLength)];
    }

	public final void setFloat(float value)
    {
        if (readOnly)
        {
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");
        }

        float[] values = (float[])getBlock();
        if (values == null)
            return;

        // Same offset as the read: position 10 with pageLength 8 writes element 2 of the second
        // page.
        values[(int) (position % source.pageLength)] = value;
    }
}
