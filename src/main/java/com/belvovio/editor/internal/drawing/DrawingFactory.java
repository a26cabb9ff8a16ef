package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingPathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Single source for colors, brushes, matrices, paths, pens and regions, so drawing code needs no
 * native graphics types. The Object overloads of CreateColor, CreateMatrix, CreatePath and
 * CreateRegion wrap a native value, and the ToNative methods convert back. The class argument
 * fixes the result type, except for colors, whose result is a plain Object the caller must cast.
 * CreateColor(int) takes a full ARGB value, alpha included: 0xFF0000FF is opaque blue, while
 * 0x0000FF has alpha 0. A boxed Integer binds to CreateColor(Object), not CreateColor(int),
 * because Java prefers an overload needing no unboxing. The three- and four-int CreateColor
 * overloads differ only in argument count, so a dropped argument shifts every channel. Enumerated
 * arguments such as hatch style and wrap mode are plain ints. Paths from CreatePath are Disposable
 * and belong to the caller.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory")
public interface DrawingFactory extends IService
{

	/**
	 Creates an RGB value.
	 @param rgb The ARGB value.
	 @return The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateColor(int)")
	DrawingColor createColor(int rgb);

	/**
	 Creates an RGB value.
	 @param alpha the value
	 @param tone the tone
	 @return The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateColor(int,IDrColor)")
	DrawingColor createColor(int alpha, DrawingColor tone);

	/**
	 Creates an RGB value using r, g, and b.
	 @param r The red value.
	 @param g The green value
	 @param b The blue value.
	 @return The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateColor(int,int,int)")
	DrawingColor createColor(int r, int g, int b);

	/**
	 Creates an RGB value using argb.
	 @param a The alpha value.
	 @param r The red value.
	 @param g The green value
	 @param b The blue value.
	 @return The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateColor(int,int,int,int)")
	DrawingColor createColor(int a, int r, int g, int b);

	/**
	 Creates an RGB value using the native type.
	 @param value The value.
	 @return The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateColor(object)")
	DrawingColor createColor(Object value);

	/**
	 Creates a HatchBrush.
	 @param style The HatchStyle.
	 @param foreColor The foreColor.
	 @param backColor The backColor.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateHatchBrush(HatchStyle,IDrColor,IDrColor)")
	DrawingHatchBrush CreateHatchBrush(int style, DrawingColor foreColor, DrawingColor backColor);

	/**
	 @param color The color.
	 @param position The position.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateInterpolationColor(IDrColor,float)")
	DrawingInterpolationColor CreateInterpolationColor(DrawingColor color, float position);

	/**
	 Creates a LinearGradientBrush.
	 @param bounds The bounds.
	 @param color1 The color1.
	 @param color2 The color2.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateLinearGradientBrush(RectangleF,IDrColor,IDrColor)")
	LinearGradientBrush2 CreateLinearGradientBrush(RectangleF2 bounds, DrawingColor color1, DrawingColor color2);

	/**
	 Creates a LinearGradientBrush.
	 @param bounds The bounds.
	 @param angle The angle.
	 @param isAngleScaleable The isAngleScaleable.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateLinearGradientBrush(RectangleF,double,bool)")
	LinearGradientBrush2 CreateLinearGradientBrush(RectangleF2 bounds, double angle, boolean isAngleScaleable);

	/**
	 Creates a Matrix.
	 @return The Matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateMatrix()")
	DrawingMatrix CreateMatrix();

	/**
	 Creates a Matrix.
	 @param m11 The m11 value.
	 @param m12 The m12 value.
	 @param m21 The m21 value.
	 @param m22 The m22 value.
	 @param dx The dx value.
	 @param dy The dy value.
	 @return The Matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateMatrix(float,float,float,float,float,float)")
	DrawingMatrix CreateMatrix(float m11, float m12, float m21, float m22, float dx, float dy);

	/**
	 Creates a Matrix using the native type.
	 @param value The native type.
	 @return The Matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateMatrix(object)")
	DrawingMatrix CreateMatrix(Object value);

	/**
	 Creates a Path.
	 @return The IDrPath.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePath()")
	DrawingPath CreatePath();

	/**
	 Creates a Path using the native type.
	 @param value The native type.
	 @return The IDrPath.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePath(object)")
	DrawingPath CreatePath(Object value);

	/**
	 Creates a PathGradientBrush.
	 @param path The IDrPath.
	 @param centerPoint The centerPoint.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePathGradientBrush(IDrPath,PointF)")
	DrawingPathGradientBrush CreatePathGradientBrush(DrawingPath path, PointF2 centerPoint);

	/**
	 Creates a Pen.
	 @param brush The Brush.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePen(IDrBrush)")
	DrawingPen CreatePen(Brush2 brush);

	/**
	 Creates a Pen.
	 @param brush The Brush.
	 @param width The width.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePen(IDrBrush,float)")
	DrawingPen CreatePen(Brush2 brush, float width);

	/**
	 Creates a Pen.
	 @param color The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePen(IDrColor)")
	DrawingPen CreatePen(DrawingColor color);

	/**
	 Creates a Pen.
	 @param color The Color.
	 @param width The width.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreatePen(IDrColor,float)")
	DrawingPen CreatePen(DrawingColor color, float width);

	/**
	 Creates a Region using the native type.
	 @param value The native type.
	 @return The DrRegion.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateRegion(object)")
	DrRegion CreateRegion(Object value);

	/**
	 Creates a SolidBrush.
	 @param color The Color.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateSolidBrush(IDrColor)")
	DrawingSolidBrush CreateSolidBrush(DrawingColor color);

	/**
	 Creates a TextureBrush.
	 @param image The Image.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateTextureBrush(byte[])")
	DrawingTextureBrush CreateTextureBrush(byte[] image);

	/**
	 Creates a TextureBrush.
	 @param image The Image.
	 @param wrapMode The WrapMode.
	 @return The TextureBrush.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.CreateTextureBrush(byte[],WrapMode)")
	DrawingTextureBrush CreateTextureBrush(byte[] image, int wrapMode);

	/**
	 Converts the Brush to the native type.
	 @param type The native type.
	 @param brush The Brush.
	 @return The native type.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.ToNative(IDrBrush)")
	<T> T ToNative(Class<T> type, Brush2 brush);

	/**
	 Converts the Color to the native type.
	 @param color The Color.
	 @return The native type.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.ToNative(IDrColor)")
	Object ToNative(DrawingColor color);

	/**
	 Converts the Matrix to the native type.
	 @param type The native type.
	 @param matrix The Matrix.
	 @return The native type.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.ToNative(IDrMatrix)")
	<T> T ToNative(Class<T> type, DrawingMatrix matrix);

	/**
	 Converts the IDrPath to the native type.
	 @param type The native type.
	 @param path The IDrPath.
	 @return The native type.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.ToNative(IDrPath)")
	<T> T ToNative(Class<T> type, DrawingPath path);

	/**
	 Converts the Pen to the native type.
	 @param type The native type.
	 @param pen The Pen.
	 @return The native type.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrawingFactory.ToNative(IDrPen)")
	<T> T ToNative(Class<T> type, DrawingPen pen);
}
