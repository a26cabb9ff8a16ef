/*
 * Row-conversion stage that rewrites in place every pixel equal to the target colour, or equal to
 * 0, into the replacement colour. It then passes the row on to the wrapped converter together with
 * copies of the rectangle and offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;

public class ColorReplaceFilter implements IndexedRowConverter
{
	public ColorReplaceFilter(int color, int newColor, IndexedRowConverter inner)
	{
		targetColor = color;
		replacementColor = newColor;
		this.inner = inner;
	}
	
	@Override
	public void convert(Rectangle2 rect, int[] row, Point2 rowRectOffset, Point2 rowOffset)
	{
		for (int i = 0; i < row.length; ++i)
		{
			if (row[i] == targetColor || row[i] == 0)
			{
				row[i] = replacementColor;
			}
		}
		inner.convert(rect.copy(), row, rowRectOffset.copy(), rowOffset.copy());
	}
	
	private final IndexedRowConverter inner;
	private final int targetColor;
	private final int replacementColor;
}
