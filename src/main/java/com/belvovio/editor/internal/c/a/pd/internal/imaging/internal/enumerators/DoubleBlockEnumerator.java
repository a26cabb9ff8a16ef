/*
 * Gives double access to the element at the enumerator's current position within the page block
 * loaded by BlockEnumerator, falling back to the source's default value when no block is loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

public class DoubleBlockEnumerator extends BlockEnumerator
{

    public DoubleBlockEnumerator(PagedArray<Double> src, int index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }

    public DoubleBlockEnumerator(PagedArray<Double> src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public final double getDouble()
    {
        double[] values = (double[])getBlock();
        if (values == null)
        {
            return (Double) source.getDefaultValue();
        }

        return values[(int) (position % source.pageLength)];
    }

  	/**
  	 * Refuses writes on a read-only enumerator; otherwise stores into the loaded page array in
  	 * place, or does nothing when the position has no block.
  	 */
  	public final void setDouble(double value)
    {
        if (readOnly)
        {
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");
        }

        double[] values = (double[])getBlock();
        if (values == null)
            return;

        values[(int) (position % source.pageLength)] = value;
    }
}
