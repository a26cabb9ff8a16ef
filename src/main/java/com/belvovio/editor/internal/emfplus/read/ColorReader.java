/*
 * Reads RectangleF2 values as four single-precision floats each, in X, Y, width, height order. It
 * reads either one value or an array of a given length.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ColorReader
{
	public static RectangleF2 readColor(BinaryReader2 reader)
	{
		RectangleF2 color = new RectangleF2();

		color.setX(reader.readSingle());
		color.setY(reader.readSingle());
		color.setWidth(reader.readSingle());
		color.setHeight(reader.readSingle());

		return color;
	}

	public static RectangleF2[] readColors(int length, BinaryReader2 reader)
	{
		// ArrayHelper2 builds the array at the requested length, and each pass reads 4 floats, so
		// a length of 3 reads 12 floats in order.
		RectangleF2[] colors = (RectangleF2[]) ArrayHelper2.toJavaArray(
				ArrayHelper2.createInstance(TypeHelper.getType(RectangleF2.class), length));
		for (int i = 0; i < colors.length; i++)
		{
			// copies the values read into the existing element
			new RectangleF2(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle()).copyTo(colors[i]);
		}

		return colors;
	}
}
