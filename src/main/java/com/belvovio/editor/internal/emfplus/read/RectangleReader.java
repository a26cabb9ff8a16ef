/*
 * Reads six single-precision floats and passes them to the Matrix2 constructor in the order they
 * were read.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class RectangleReader
{
	public static Matrix2 readRectangle(BinaryReader2 reader)
	{
		return new Matrix2(
				reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle()
		);
	}
}
