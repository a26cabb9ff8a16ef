/*
 * Extends an XML text writer with overloads that format numbers, colors, points, rectangles and
 * matrices as single attribute strings. Every number goes through Formats, and compound values are
 * joined with commas and no spaces.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.util.XmlTextWriter;

/**
 * XML writer with helpers that write numbers, colors, points, rectangles and matrices as attribute values.
 */
public class FormattedValueWriter extends XmlTextWriter {

	public FormattedValueWriter(SeekableStream stream, boolean leaveOpen) {

		super(stream, leaveOpen);
	}

	public final void putValue(String name, double value) {
		super.writeAttribute(name, Formats.formatDouble(value));
	}

	public final void putValue(String name, float value) {
		super.writeAttribute(name, Formats.formatFloat(value));
	}

	/**
	 * Writes '#' followed by the hex form of the packed ARGB integer, so the alpha channel comes
	 * first.
	 */
	public final void putValue(String name, Color2 value) {
		super.writeAttribute(name, StringHelper.format("#{0}", Formats.formatIntHexLong(value.toArgb())));
	}

	/**
	 * The point is written as "left,top" in a single attribute.
	 */
	public final void putValue(String name, float left, float top) {
		super.writeAttribute(name, StringHelper.format("{0},{1}", Formats.formatFloat(left), Formats.formatFloat(top)));
	}

	public final void putValue(String name, RectangleF2 value) {
		// Writes x,y,width,height, not the right and bottom edges, so a rectangle at 10,20 of size
		// 30 by 40 gives those four numbers in that order.
		super.writeAttribute(name, StringHelper.format("{0},{1},{2},{3}", 
				Formats.formatFloat(value.getX()), 
				Formats.formatFloat(value.getY()), 
				Formats.formatFloat(value.getWidth()), 
				Formats.formatFloat(value.getHeight())));
	}

	public final void putValue(String name, Matrix2 matrix) {
		
		// Writes the six affine components in the order M11, M12, M21, M22, OffsetX, OffsetY,
		// which for an identity matrix gives 1, 0, 0, 1, 0, 0.
		super.writeAttribute(name, StringHelper.format("{0},{1},{2},{3},{4},{5}", 
				Formats.formatFloat(matrix.getM11()), 
				Formats.formatFloat(matrix.getM12()),
				Formats.formatFloat(matrix.getM21()), 
				Formats.formatFloat(matrix.getM22()), 
				Formats.formatFloat(matrix.getOffsetX()), 
				Formats.formatFloat(matrix.getOffsetY())));
	}
}
