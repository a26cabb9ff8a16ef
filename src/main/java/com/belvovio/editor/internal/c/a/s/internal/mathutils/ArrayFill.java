/*
 * Sets every cell to fill, taking each row's length from row 0, so no row may be shorter.
 */
package com.belvovio.editor.internal.c.a.s.internal.mathutils;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ArrayFill
{

	public static void fill(int[][] array, int fill)
	{
		for (int i = 0; i < ArrayHelper2.view(array).getLength(); ++i)
		{
			for (int j = 0; j < array[0].length; ++j)
			{
				array[i][j] = fill;
			}
		}
	}
}
