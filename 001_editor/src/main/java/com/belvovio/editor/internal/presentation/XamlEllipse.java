/*
 * Turns one shape into a single XAML Ellipse element string. The constructor checks its arguments,
 * zeroes the geometry, sets fill and stroke to the empty colour and then reads the shape. Position
 * and size are scaled against the slide size through the options and rounded to two decimals, and
 * colours are taken only from solid fills. toString renders the stored values as attributes,
 * leaving out brushes that are empty and a thickness that is zero or NaN.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamlEllipse implements Marker2 {
    private float left;

    public final float getLeft() {
        return left;
    }

    private void setLeft(float value) {
        left = value;
    }

    private float top;

    public final float getTop() {
        return top;
    }

    private void setTop(float value) {
        top = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private float strokeThickness;

    public final float getStrokeThickness() {
        return strokeThickness;
    }

    private void setStrokeThickness(float value) {
        strokeThickness = value;
    }

    private Color2 fill = new Color2();

    public final Color2 getFill() {
        return fill.copy();
    }

    private void setFill(Color2 value) {
        fill = value.copy();
    }

    private Color2 stroke = new Color2();

    public final Color2 getStroke() {
        return stroke.copy();
    }

    private void setStroke(Color2 value) {
        stroke = value.copy();
    }

    /**
     * The options are kept for every scaling call that applyShape makes.
     */
    private XamlOptions options;

    @Override
    public String toString() {
        return toXaml();
    }

    public XamlEllipse(IShape shape, XamlOptions styleContext) {
        // A null shape or null options throws ConversionException; the message names the class and
        // parameter in the text shown.
        if (shape == null) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"WpfEllipseObject", "shape"});
            throw new ConversionException(message);
        }

        if (styleContext == null) {
            String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"WpfEllipseObject", "options"});
            throw new ConversionException(message);
        }

        // These defaults stay in place when the shape has no solid fill or no drawn line.
        // strokeThickness is never set here and keeps 0, so no StrokeThickness attribute is
        // written.
        setLeft(0);
        setTop(0);
        setWidth(0);
        setHeight(0);
        setFill(Color2.Empty.copy());
        setStroke(Color2.Empty.copy());
        options = styleContext;
        applyShape(shape);
    }

    private void applyShape(IShape shape) {
        // Each of the four values goes through the same scaling against the slide size and is then
        // rounded to two decimals, for example 123.456 becoming 123.46.
        setLeft(ScaleHelper.computeScaledSize(options, options.getStyleContext().copy(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().copy(), shape.getX()));
        setLeft((float) MathHelper.round(getLeft(), 2));
        setTop(ScaleHelper.computeScaledSize(options, options.getStyleContext().copy(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().copy(), shape.getY()));
        setTop((float) MathHelper.round(getTop(), 2));
        setWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().copy(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().copy(), shape.getWidth()));
        setWidth((float) MathHelper.round(getWidth(), 2));
        setHeight(ScaleHelper.computeScaledSize(options, options.getStyleContext().copy(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().copy(), shape.getHeight()));
        setHeight((float) MathHelper.round(getHeight(), 2));
        IFillFormatEffectiveData fillFormatEffectiveData = shape.getFillFormat().getEffective();
        ILineFormatEffectiveData lineFormatEffectiveData = shape.getLineFormat().getEffective();
        // Only a solid fill sets a colour; any other fill type leaves the empty colour, so no Fill
        // attribute is written.
        if (fillFormatEffectiveData.getFillType() == 1/* FillType.SOLID */) {
            setFill(((FillFormatEffectiveDataImpl) fillFormatEffectiveData).getSolidFillColor().copy());
        }

        // A line style of -1 skips the stroke entirely. Otherwise a solid line sets both the
        // colour and a thickness scaled like the geometry.
        if (lineFormatEffectiveData.getStyle() != -1 && lineFormatEffectiveData.getFillFormat().getFillType() == 1/* FillType.SOLID */) {
            setStroke(((LineFillFormatData) lineFormatEffectiveData.getFillFormat()).getSolidFillColorData().copy());
            float sizeInPoints = HexParser.toSingle(Double.valueOf(lineFormatEffectiveData.getWidth()));
            setStrokeThickness(ScaleHelper.computeScaledSize(options, options.getStyleContext().copy(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().copy(), sizeInPoints));
            setStrokeThickness((float) MathHelper.round(getStrokeThickness(), 2));
        }
    }

    private String toXaml() {
        String canvasLeft = marginAttribute();
        String background = brushAttribute(getFill().copy(), "Fill");
        String stroke = brushAttribute(getStroke().copy(), "Stroke");
        String size = sizeAttribute();
        String strokeThichness = strokeAttribute();

        // Each attribute string carries its own leading space, so parts that come back empty leave
        // no gaps in the element.
        return StringHelper.format("<Ellipse{0}{1}{2}{3}{4}/>",
                new Object[]{canvasLeft, background, stroke, size, strokeThichness});
    }

    private String brushAttribute(Color2 color, String attributeName) {
        // A null colour or one equal to the empty colour yields no attribute. Any other colour is
        // written as two-digit hex in ARGB order; for example, A 255, R 0, G 128, B 255 gives
        // "#FF0080FF".
        if (color != null && !Color2.areEqual(color, Color2.Empty)) {
            return StringHelper.format(
                    " {0}=\"#{1}{2}{3}{4}\"",
                    new Object[]{attributeName,
                    Int32.toStringFormat(color.getA(), "X2"),
                    Int32.toStringFormat(color.getR(), "X2"),
                    Int32.toStringFormat(color.getG(), "X2"),
                    Int32.toStringFormat(color.getB(), "X2")});
        }
        return StringHelper.Empty;
    }

    private String marginAttribute() {
        // Left and top are written as a single Margin pair using the binding context's format
        // provider, so number formatting follows that provider.
        return StringHelper.format(" Margin=\"{0}, {1}\"",
                new Object[]{SingleUtils.formatWithProvider(getLeft(), BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(getTop(), BindingContext.getFormatProvider())});
    }

    private String sizeAttribute() {
        return StringHelper.format(" Width=\"{0}\" Height=\"{1}\"",
                new Object[]{SingleUtils.formatWithProvider(getWidth(), BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(getHeight(), BindingContext.getFormatProvider())});
    }

    private String strokeAttribute() {
        // A thickness that is NaN or zero leaves the attribute out entirely.
        if (SingleUtils.isNaN(getStrokeThickness()) || getStrokeThickness() == 0) {
            return StringHelper.Empty;
        }
        return StringHelper.format(" StrokeThickness=\"{0}\"",
                new Object[]{SingleUtils.formatWithProvider(getStrokeThickness(), BindingContext.getFormatProvider())});
    }
}
