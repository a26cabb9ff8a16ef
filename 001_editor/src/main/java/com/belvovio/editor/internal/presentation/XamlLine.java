/*
 * Turns a shape into a single XAML Line element string. The constructor checks its arguments,
 * resets every value, stores the options and then reads the shape. Reading scales position, size
 * and line width into output units, rounds them to two decimals, and takes a stroke colour only
 * from a solid line fill. toString builds the element from three attribute pieces, and each piece
 * is dropped when its value is NaN, zero or empty.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.NumberHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamlLine implements Marker2 {
    private float x1;

    public final float getX1() {
        return x1;
    }

    private void setX1(float value) {
        x1 = value;
    }

    private float y1;

    public final float getY1() {
        return y1;
    }

    private void setY1(float value) {
        y1 = value;
    }

    private float x2;

    public final float getX2() {
        return x2;
    }

    private void setX2(float value) {
        x2 = value;
    }

    private float y2;

    public final float getY2() {
        return y2;
    }

    private void setY2(float value) {
        y2 = value;
    }

    private float strokeThickness;

    public final float getStrokeThickness() {
        return strokeThickness;
    }

    private void setStrokeThickness(float value) {
        strokeThickness = value;
    }

    /**
     * Set to EMPTY in the constructor and replaced only for a solid line fill; an EMPTY colour
     * leaves out the Stroke attribute.
     */
    private Color2 stroke = new Color2();

    public final Color2 getStroke() {
        return stroke.copy();
    }

    private void setStroke(Color2 value) {
        stroke = value.copy();
    }

    @Override
    public String toString() {
        return buildXml();
    }

    private XamlOptions options;

    public XamlLine(IShape shape, XamlOptions options) {
        // Null arguments raise ConversionException rather than a null-argument exception, with a
        // message naming WpfLineObject.
        if (shape == null) {
            String error = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"WpfLineObject", "shape"});
            throw new ConversionException(error);
        }

        if (options == null) {
            String error = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"WpfLineObject", "options"});
            throw new ConversionException(error);
        }

        setX1(0.0f);
        setY1(0.0f);
        setX2(0.0f);
        setY2(0.0f);
        setStroke(Color2.EMPTY.copy());

        // Set before readShape, because every scaling call there reads these options.
        this.options = options;
        readShape(shape);
    }

    /**
     * Each coordinate is scaled from the slide size in points to the style context's units and
     * then rounded to two decimals. X2 and Y2 take the shape's width and height, not its far
     * corner.
     */
    private void readShape(IShape shape) {
        // Read coordinates

        setX1(ScaleHelper.computeScaledSize(options, options.getStyleContext().toUnits(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().toUnits(), shape.getX()));
        setX1((float) MathHelper.round(getX1(), 2));
        setY1(ScaleHelper.computeScaledSize(options, options.getStyleContext().toUnits(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().toUnits(), shape.getY()));
        setY1((float) MathHelper.round(getY1(), 2));
        setY2(ScaleHelper.computeScaledSize(options, options.getStyleContext().toUnits(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().toUnits(), shape.getHeight()));
        setY2((float) MathHelper.round(getY2(), 2));
        setX2(ScaleHelper.computeScaledSize(options, options.getStyleContext().toUnits(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().toUnits(), shape.getWidth()));
        setX2((float) MathHelper.round(getX2(), 2));

        ILineFormatEffectiveData effectiveFormat = shape.getLineFormat().getEffective();

        float scaledStrokeWidth = 0.0f;

        // A NaN line width counts as 0; that 0 is still scaled and then leaves out
        // StrokeThickness.
        if (!DoubleUtils.isNaN(effectiveFormat.getWidth()))
            scaledStrokeWidth = ConvertHelper.toFloat(Double.valueOf(effectiveFormat.getWidth()));

        scaledStrokeWidth = ScaleHelper.computeScaledSize(options, options.getStyleContext().toUnits(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().toUnits(), scaledStrokeWidth);
        setStrokeThickness(scaledStrokeWidth);
        setStrokeThickness((float) MathHelper.round(getStrokeThickness(), 2));

        // Read stroke fill

        if (effectiveFormat.getFillFormat().getFillType() == FillType.Solid)
            setStroke(((LineFillFormatData) effectiveFormat.getFillFormat()).getSolidFillColorData().copy());
    }

    private String buildXml() {

        String coordinatesXml = buildCoordinates();
        String strokeXml = buildColorAttribute(getStroke().copy(), "Stroke");
        String strokeThicknessXml = buildThicknessAttribute();

        // Each piece carries its own leading space or is empty, so dropped attributes leave no
        // gaps; e.g. with an EMPTY colour the result has coordinates and thickness but no Stroke.
        return StringHelper.format("<Line{0}{1}{2}/>", new Object[]
                {
                        coordinatesXml,
                        strokeXml,
                        strokeThicknessXml
                });
    }

    private String buildCoordinates() {

        // If any coordinate is NaN, all four are left out.
        if (SingleUtils.isNaN(getX1()) || SingleUtils.isNaN(getY1()) || SingleUtils.isNaN(getX2()) || SingleUtils.isNaN(getY2()))
            return StringHelper.EMPTY;

        // A zero X2 or Y2 is written as X1 or Y1, so a zero-width shape gives a vertical line:
        // X1=10, Y1=5, X2=0, Y2=40 writes X2 as 10. Invariant-culture formatting keeps a dot as
        // the decimal mark in every locale.
        return StringHelper.format(" X1=\"{0}\" Y1=\"{1}\" X2=\"{2}\" Y2=\"{3}\"", new Object[]
                {
                        SingleUtils.formatWithProvider(getX1(), CultureInfo.getInvariantCulture()),
                        SingleUtils.formatWithProvider(getY1(), CultureInfo.getInvariantCulture()),
                        getX2() != 0 ? SingleUtils.formatWithProvider(getX2(), CultureInfo.getInvariantCulture()) : SingleUtils.formatWithProvider(getX1(), CultureInfo.getInvariantCulture()),
                        getY2() != 0 ? SingleUtils.formatWithProvider(getY2(), CultureInfo.getInvariantCulture()) : SingleUtils.formatWithProvider(getY1(), CultureInfo.getInvariantCulture())
                });
    }

    private String buildColorAttribute(Color2 color, String colorName) {

        // A null or EMPTY colour omits the attribute. Otherwise alpha comes first, then red, green
        // and blue, each formatted with X2.
        if (color == null || Color2.matches(color, Color2.EMPTY))
            return StringHelper.EMPTY;

        return StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", new Object[]{
                colorName,
                NumberHelper.toHexString(color.getAlpha(), "X2"),
                NumberHelper.toHexString(color.getRed(), "X2"),
                NumberHelper.toHexString(color.getGreen(), "X2"),
                NumberHelper.toHexString(color.getBlue(), "X2")
        });
    }

    private String buildThicknessAttribute() {

        // Zero and NaN thickness both omit the attribute, so a line with no width gets no
        // StrokeThickness.
        if (SingleUtils.isNaN(getStrokeThickness()) || getStrokeThickness() == 0.0f)
            return StringHelper.EMPTY;

        return StringHelper.format(" StrokeThickness=\"{0}\"",
                new Object[]{SingleUtils.formatWithProvider(getStrokeThickness(), CultureInfo.getInvariantCulture())});
    }
}
