package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds one shape's geometry and colors as a XAML Rectangle element; toString returns that
 * element's markup.
 */
class WpfRectangleObject implements Marker2 {

    private float _left;
    private float _top;
    private float _width;
    private float _height;
    private float _strokeThickness;
    private Color2 _fill = new Color2();
    private Color2 _stroke = new Color2();
    private XamlOptions _options;

    /**
     * Gets the space between this object 'Rectangle' and the left window border.
     */
    public final float getLeft() {
        return _left;
    }

    /**
     * Sets the space between this object 'Rectangle' and the left window border.
     *
     * @param value
     * The value.
     */
    private void setLeft(float value) {
        _left = value;
    }

    /**
     * Gets the space between this object 'Rectangle' and the top window border.
     */
    public final float getTop() {
        return _top;
    }

    /**
     * Sets the space between this object 'Rectangle' and the top window border.
     *
     * @param value
     * The value.
     */
    private void setTop(float value) {
        _top = value;
    }

    /**
     * Gets the width of object 'Rectangle'.
     */
    public final float getWidth() {
        return _width;
    }

    /**
     * Sets the width of object 'Rectangle'.
     *
     * @param value
     * The value.
     */
    private void setWidth(float value) {
        _width = value;
    }

    /**
     * Gets the height of object 'Rectangle'.
     */
    public final float getHeight() {
        return _height;
    }

    /**
     * Sets the height of object 'Rectangle'.
     *
     * @param value
     * The value.
     */
    private void setHeight(float value) {
        _height = value;
    }

    /**
     * Gets the stroke thickness of object 'Rectangle'.
     */
    public final float getStrokeThickness() {
        return _strokeThickness;
    }

    /**
     * Sets the stroke thickness of object 'Rectangle'.
     *
     * @param value
     * The value.
     */
    private void setStrokeThickness(float value) {
        _strokeThickness = value;
    }

    /**
     * Gets the fill color of object 'Rectangle'.
     */
    public final Color2 getFill() {
        return _fill.copy();
    }

    /**
     * Sets the fill color of object 'Rectangle'.
     *
     * @param value
     * The value.
     */
    private void setFill(Color2 value) {
        _fill = value.copy();
    }

    /**
     * Gets the stroke color of object 'Rectangle'.
     */
    public final Color2 getStroke() {
        return _stroke.copy();
    }

    /**
     * Sets the stroke color of object 'Rectangle'.
     *
     * @param value
     * The value.
     */
    private void setStroke(Color2 value) {
        _stroke = value.copy();
    }

    @Override
    public String toString() {
        return buildXaml();
    }

    /**
     * Initializes a new instance of the {@link WpfRectangleObject} class.
     *
     * @param shape
     * The shape.
     * @param options
     * The options.
     */
    public WpfRectangleObject(IShape shape, XamlOptions options) {
        // Null arguments raise ConversionException naming the class and parameter, before any
        // state is set.
        if (shape == null) {
            String exceptionMessage = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", "WpfRectangleObject", "shape");
            throw new ConversionException(exceptionMessage);
        }

        if (options == null) {
            String exceptionMessage = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", "WpfRectangleObject", "options");
            throw new ConversionException(exceptionMessage);
        }

        setLeft(0);
        setTop(0);
        setWidth(0);
        setHeight(0);
        // Both colors start as Color2.ArgbConstants, which formatBrush treats as "no brush", so a
        // shape without a solid fill or stroke emits no Fill or Stroke attribute.
        setFill(Color2.ArgbConstants.copy());
        setStroke(Color2.ArgbConstants.copy());

        // Options must be stored before loadShape runs, because every size conversion in it reads
        // _options.
        _options = options;
        loadShape(shape);
    }

    private void loadShape(IShape shape) {
        // space between rectangle and the left border of window.
        setLeft(WpfSizeScaler.computeScaledSize(_options, _options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(), shape.getX()));
        // Positions and sizes are scaled with both the options' style-context converter and the
        // slide-size converter, then rounded to two decimals, so 12.3456 is stored as 12.35 before
        // formatting.
        setLeft((float)MathHelper.round(getLeft(), 2));

        // space between rectangle and the top border of window.
        setTop(WpfSizeScaler.computeScaledSize(_options, _options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(), shape.getY()));
        setTop((float)MathHelper.round(getTop(), 2));

        // width of rectangle .
        setWidth(WpfSizeScaler.computeScaledSize(_options, _options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(), shape.getWidth()));
        setWidth((float)MathHelper.round(getWidth(), 2));

        // height of rectangle.
        setHeight(WpfSizeScaler.computeScaledSize(_options, _options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(), shape.getHeight()));
        setHeight((float)MathHelper.round(getHeight(), 2));

        final IFillFormatEffectiveData fillFormat = shape.getFillFormat().getEffective();
        final ILineFormatEffectiveData lineFormat = shape.getLineFormat().getEffective();

        // fill of rectangle (fill type 1 is a solid fill).
        if (fillFormat.getFillType() == 1) {
            setFill(((FillFormatEffectiveDataImpl) fillFormat).hasFontSchemeChanged().copy());
        }

        // stroke of rectangle and its thickness (line style -1 means not defined).
        if (lineFormat.getStyle() != -1 &&
                lineFormat.getFillFormat().getFillType() == 1) {
            // Stroke color and thickness are loaded only for a defined line style with a solid
            // line fill; otherwise the thickness keeps its zero default and is not written.
            setStroke(((LineFillFormatData) lineFormat.getFillFormat()).getSolidFillColorData().copy());

            // The line width is turned into a float before it is scaled like the other sizes.
            final float lineWidth = ConvertHelper.toSingle(Double.valueOf(lineFormat.getWidth()));
            setStrokeThickness(WpfSizeScaler.computeScaledSize(_options, _options.getStyleContext().getUnitConverter(),
                    ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(), lineWidth));
            setStrokeThickness((float)MathHelper.round(getStrokeThickness(), 2));
        }
    }

    private String buildXaml() {
        // Attribute order is fixed: Margin, Fill, Stroke, Width and Height, then StrokeThickness.
        // Each fragment carries its own leading space or is empty, so plain concatenation stays a
        // valid attribute list, e.g. <Rectangle Margin="10, 20" Width="100" Height="50"/>.
        final String formatMargin = formatMargin();

        // fill.
        final String formatFill = formatBrush(getFill().copy(), "Fill");

        // stroke.
        final String formatStroke = formatBrush(getStroke().copy(), "Stroke");

        // width/height.
        final String formatSize = formatSize();

        // stroke thickness.
        final String formatStrokeThickness = formatStrokeThickness();

        // Create xaml object.
        return StringHelper.format("<Rectangle{0}{1}{2}{3}{4}/>",
                formatMargin, formatFill, formatStroke, formatSize, formatStrokeThickness);
    }

    private String formatBrush(Color2 brush, String suffix) {
        // A null brush or the ArgbConstants default yields an empty string, so the attribute is
        // left out entirely.
        if (brush == null || Color2.isEqual(brush, Color2.ArgbConstants)) {
            return StringHelper.EMPTY;
        }

        // Writes the color as #AARRGGBB, each channel as two uppercase hex digits; alpha 255, red
        // 0, green 128, blue 255 gives "#FF0080FF".
        return StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", suffix,
                Int32Helper.toText(brush.getAlpha(), "X2"),
                Int32Helper.toText(brush.getRed(), "X2"),
                Int32Helper.toText(brush.getGreen(), "X2"),
                Int32Helper.toText(brush.getBlue(), "X2"));
    }

    private String formatMargin() {
        // Numbers go through the binding-context format provider rather than the default locale.
        return StringHelper.format(" Margin=\"{0}, {1}\"",
                SingleUtils.formatWithProvider(getLeft(), XmlLocale.BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(getTop(), XmlLocale.BindingContext.getFormatProvider()));
    }

    private String formatSize() {
        return StringHelper.format(" Width=\"{0}\" Height=\"{1}\"",
                SingleUtils.formatWithProvider(getWidth(), XmlLocale.BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(getHeight(), XmlLocale.BindingContext.getFormatProvider()));
    }

    private String formatStrokeThickness() {
        // NaN or zero thickness omits the attribute, which covers shapes whose stroke was never
        // loaded.
        if (SingleUtils.isNaN(getStrokeThickness()) || getStrokeThickness() == 0) {
            return StringHelper.EMPTY;
        }

        return StringHelper.format(" StrokeThickness=\"{0}\"",
                SingleUtils.formatWithProvider(getStrokeThickness(), XmlLocale.BindingContext.getFormatProvider()));
    }
}
