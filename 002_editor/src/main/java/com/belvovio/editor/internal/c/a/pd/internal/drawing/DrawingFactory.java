/*
 * Implements the drawing factory interface by wrapping plain values or platform drawing objects in
 * this package's colour, matrix, path, pen, region and brush classes, and by turning those
 * wrappers back into platform objects. Creation methods that take an Object argument first cast
 * it, or unbox it through TypeHelper, to one specific platform type. Every toNative method routes
 * through NativeDrawingConverter, and where a target class is given, TypeHelper.convert adapts
 * that result to it. The factory has no fields, so one instance can serve any number of calls and
 * dispose has nothing to release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingPathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing.DrRegion;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPath;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.drawingapi.IDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.DrLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.DrPathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.DrTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.InterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.utils.NativeDrawingConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Web.Drawing.NETDrawingFactory")
public class DrawingFactory implements IDrawingFactory {

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateColor(int)")
    @Override
    public final DrawingColor createColor(final int argb) {
        // The single int is handed to NetColor unchanged as one packed value holding all four
        // channels.
        return new NetColor(argb);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateColor(int,IDrColor)")
    @Override
    public final DrawingColor createColor(final int a, final DrawingColor color) {
        // Pairs the alpha value a with an existing colour; how the two combine is decided by
        // NetColor.
        return new NetColor(a, color);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateColor(int,int,int)")
    @Override
    public final DrawingColor createColor(final int r, final int g, final int b) {
        // Three-channel form: no alpha is passed, so NetColor chooses it.
        return new NetColor(r, g, b);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateColor(int,int,int,int)")
    @Override
    public final DrawingColor createColor(final int a, final int r, final int g, final int b) {
        return new NetColor(a, r, g, b);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateColor(object)")
    @Override
    public final DrawingColor createColor(final Object netColor) {
        // The Object must unbox to Color2; its toArgb value then reaches the same packed-int
        // constructor that createColor(int) uses.
        return new NetColor(TypeHelper.<Color2>unbox(netColor, Color2.class).toArgb());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateHatchBrush(HatchStyle,IDrColor,IDrColor)")
    @Override
    public final DrawingHatchBrush createHatchBrush(final int hatchStyle,
                                                                        final DrawingColor foreColor,
                                                                        final DrawingColor backColor) {
        // hatchStyle is a plain int code passed through without checks; HatchBrush2 gives it its
        // meaning.
        return new HatchBrush2(hatchStyle, foreColor, backColor);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateInterpolationColor(IDrColor,float)")
    @Override
    public final DrawingInterpolationColor createInterpolationColor(final DrawingColor color, final float position) {
        return new InterpolationColor(color, position);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateLinearGradientBrush(RectangleF,IDrColor,IDrColor)")
    @Override
    public final DrawingLinearGradientBrush createLinearGradientBrush(final RectangleF2 boundsRect,
                                                                                  final DrawingColor startColor, final DrawingColor endColor) {
        // boundsRect is converted with toRectangleF before the brush sees it, so a null rectangle
        // raises NullPointerException here.
        return new DrLinearGradientBrush(boundsRect.toRectangleF(), startColor, endColor);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateLinearGradientBrush(RectangleF,double,bool)")
    @Override
    public final DrawingLinearGradientBrush createLinearGradientBrush(final RectangleF2 boundsRect,
                                                                                  double angle, final boolean isAngleScalable) {
        // Direction comes from angle rather than from two colours; isAngleScalable is passed
        // straight to the brush.
        return new DrLinearGradientBrush(boundsRect.toRectangleF(), angle, isAngleScalable);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateMatrix()")
    @Override
    public final DrawingMatrix createMatrix() {
        // No-argument form; the starting values are set by NetMatrix.
        return new NetMatrix();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateMatrix(float,float,float,float,float,float)")
    @Override
    public final DrawingMatrix createMatrix(final float m11, final float m12, final float m21, final float m22,
                                               final float offsetX, final float offsetY) {
        // Arguments follow the 2x3 affine layout: m11, m12, m21 and m22 form the linear part and
        // offsetX, offsetY the translation.
        return new NetMatrix(m11, m12, m21, m22, offsetX, offsetY);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateMatrix(object)")
    @Override
    public final DrawingMatrix createMatrix(final Object netDrMatrix) {
        // getElements must return at least six values in the order m11, m12, m21, m22, offsetX,
        // offsetY to match the constructor below; for example {1, 0, 0, 1, 5, 7} yields a matrix
        // that only shifts points by 5 and 7.
        final float[] values = ((Matrix2) netDrMatrix).getElements();
        return new NetMatrix(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePath()")
    @Override
    public final DrawingPath createPath() {
        // Empty path; anything added later goes through the returned object.
        return new Path2();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePath(object)")
    @Override
    public final DrawingPath createPath(final Object netDrPath) {
        // The argument is cast to GraphicsPath2, so any other non-null type raises
        // ClassCastException here.
        return new Path2((GraphicsPath2) netDrPath);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePathGradientBrush(IDrPath,PointF)")
    @Override
    public final DrawingPathGradientBrush createPathGradientBrush(final DrawingPath netPath,
                                                                                        final PointF2 bounds) {
        // Only the point's toPoint conversion reaches the brush; netPath is passed through as
        // given.
        return new DrPathGradientBrush(netPath, bounds.toPoint());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePen(IDrBrush)")
    @Override
    public final DrawingPen createPen(final DrawingBrush brush) {
        // No width is given, so Pen2 decides the default width.
        return new Pen2(brush);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePen(IDrBrush,float)")
    @Override
    public final DrawingPen createPen(final DrawingBrush brush, final float width) {
        // Same as the brush form, with an explicit width.
        return new Pen2(brush, width);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePen(IDrColor)")
    @Override
    public final DrawingPen createPen(final DrawingColor color) {
        // Colour-based pen; unlike the brush overloads, no brush is supplied, so Pen2 builds the
        // fill from the colour.
        return new Pen2(color);

    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreatePen(IDrColor,float)")
    @Override
    public final DrawingPen createPen(final DrawingColor color, final float width) {
        // Colour-based pen with an explicit width.
        return new Pen2(color, width);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateRegion(object)")
    @Override
    public final DrRegion createRegion(final Object netRegion) {
        // Casts to ClipRegion the same way createPath(Object) casts to GraphicsPath2, so a wrong
        // type fails at this cast.
        return new NetRegion((ClipRegion) netRegion);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateSolidBrush(IDrColor)")
    @Override
    public final DrawingSolidBrush createSolidBrush(final DrawingColor color) {
        // The colour wrapper is handed to SolidBrush2 unchanged.
        return new SolidBrush2(color);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateTextureBrush(byte[])")
    @Override
    public final DrawingTextureBrush createTextureBrush(final byte[] image) {
        // The image bytes are handed to DrTextureBrush without being read or checked here.
        return new DrTextureBrush(image);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.CreateTextureBrush(byte[],WrapMode)")
    @Override
    public final DrawingTextureBrush createTextureBrush(final byte[] image, final int wrapMode) {
        // wrapMode is an int code passed through unchecked, like hatchStyle in createHatchBrush.
        return new DrTextureBrush(image, wrapMode);
    }

    /**
     * Empty because the factory owns no resources; the objects it created are not tracked here and
     * are not released by this call.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.Dispose()")
    @Override
    public final void dispose() {
        // Do nothing
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.ToNative(IDrBrush)")
    @Override
    public final <T> T toNative(Class<T> asNativeBrushClass,
                                DrawingBrush netBrush) {
        // NativeDrawingConverter produces the platform brush and TypeHelper.convert adapts it to
        // asNativeBrushClass, so the caller chooses the static type of the result.
        return TypeHelper.<T>convert(NativeDrawingConverter.toNative(netBrush), asNativeBrushClass);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.ToNative(IDrColor)")
    @Override
    public final Object toNative(DrawingColor drColor) {
        // The only toNative overload without a target class: the platform colour comes back as a
        // plain Object that the caller must cast.
        return NativeDrawingConverter.toNative(drColor);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.ToNative(IDrMatrix)")
    @Override
    public final <T> T toNative(Class<T> asNativeMatrixClass,
                                DrawingMatrix netMatrix) {
        // Same two steps as the brush overload, applied to a matrix.
        return TypeHelper.<T>convert(NativeDrawingConverter.toNative(netMatrix), asNativeMatrixClass);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.ToNative(IDrPath)")
    @Override
    public final <T> T toNative(Class<T> asNativeDrawPathClass,
                                DrawingPath netDrPath) {
        // Same two steps, applied to a path.
        return TypeHelper.<T>convert(NativeDrawingConverter.toNative(netDrPath), asNativeDrawPathClass);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.NETDrawingFactory.ToNative(IDrPen)")
    @Override
    public final <T> T toNative(Class<T> asNativePenClass,
                                DrawingPen netDrPen) {
        // Same two steps, applied to a pen.
        return TypeHelper.<T>convert(NativeDrawingConverter.toNative(netDrPen), asNativePenClass);
    }
}
