/*
 * Describes how a stroke is drawn. A brush supplies the paint, and width, alignment, dash
 * settings, caps, line join, miter limit and compound array set the stroke's shape. Each property
 * is a getter and setter pair, and enum-like properties are passed as plain ints, such as the
 * PenAlignment codes for alignment. DrawingFactory creates pens from a brush or a color, with or
 * without a width, and its ToNative turns a pen into a platform object.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.IDrPen")
public interface DrawingPen
{

	/**
	 * Returns an int code. PenAlignment defines 0 as Center, 1 as Inset, 2 as Outset, 3 as Left
	 * and 4 as Right, but an int parameter does not limit values to those five.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Alignment")
	int getAlignment();

	/**
	 * Takes any int, so passing a PenAlignment constant is up to the caller: use
	 * PenAlignment.INSET_VALUE, not the PenAlignment object itself.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Alignment")
	void setAlignment(int value);

	/**
	 Gets or sets a Brush that determines attributes of this Pen.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Brush")
	Brush2 getBrush();

	/**
	 Gets or sets a Brush that determines attributes of this Pen.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Brush")
	void setBrush(Brush2 value);

	/**
	 * Compound array uses an array type, so a caller that gets or sets it may share that array
	 * with the pen.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.CompoundArray")
	float[] getCompoundArray();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.CompoundArray")
	void setCompoundArray(float[] value);

	/**
	 * Dash cap, start cap, end cap, dash style and line join all use bare int codes, like
	 * alignment.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashCap")
	int getDashCap();

	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashCap")
	@ApiOverride
	void setDashCap(int value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashOffset")
	float getDashOffset();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashOffset")
	void setDashOffset(float value);

	/**
	 * Dash pattern and dash style are separate properties, each with its own getter and setter.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashPattern")
	float[] getDashPattern();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashPattern")
	void setDashPattern(float[] value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashStyle")
	int getDashStyle();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.DashStyle")
	void setDashStyle(int value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.EndCap")
	int getEndCap();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.EndCap")
	void setEndCap(int value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.LineJoin")
	int getLineJoin();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.LineJoin")
	void setLineJoin(int value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.MiterLimit")
	float getMiterLimit();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.MiterLimit")
	void setMiterLimit(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.StartCap")
	int getStartCap();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.StartCap")
	void setStartCap(int value);

	/**
	 * Width is a float, and DrawingFactory.CreatePen(brush, width) or CreatePen(color, width) can
	 * set it when the pen is created.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Width")
	float getWidth();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrPen.Width")
	void setWidth(float value);

	/**
	 Creates a copy of this Pen.
	 @return Object reference to a shallow copy.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrPen.ShallowClone()")
	DrawingPen ShallowClone();
}
