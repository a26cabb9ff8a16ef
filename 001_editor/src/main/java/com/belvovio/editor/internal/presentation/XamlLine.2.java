/*
 * Converts a presentation shape into a single XAML Line element string. The constructor reads the
 * shape's position, size and effective line format. It scales each value through ScaleHelper from
 * the slide's units to the output style's units and rounds it to two decimals. toString then
 * assembles the coordinate, Stroke and StrokeThickness attributes, dropping any whose value is NaN
 * or an empty colour. The setters are private, so the values are fixed once construction ends.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.HexFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamlLine implements Marker2 {
    public final float getX() {
        return this.x;
    }

    private void setX(float value) {
        this.x = value;
    }

    private float x;

    public final float getY() {
        return this.y;
    }

    private void setY(float value) {
        this.y = value;
    }

    private float y;

    public final float getWidth() {
        return this.width;
    }

    private void setWidth(float value) {
        this.width = value;
    }

    private float width;

    public final float getHeight() {
        return this.height;
    }

    private void setHeight(float value) {
        this.height = value;
    }

    private float height;

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    private void setStrokeWidth(float value) {
        this.strokeWidth = value;
    }

    private float strokeWidth;

    public final Color2 getStrokeColor() {
        return this.strokeColor.copy();
    }

    private void setStrokeColor(Color2 value) {
        this.strokeColor = value.copy();
    }

    private Color2 strokeColor = new Color2();

    /**
     * Used for the unit conversions done during initialize.
     */
    private XamlOptions options;

    @Override
    public String toString() {
        return this.toXaml();
    }

    /**
     * Both arguments are checked for null before any state is set, and a ConversionException names
     * the missing parameter.
     */
    public XamlLine(IShape shape, XamlOptions options) {
        if (shape == null) {
            throw new ConversionException(
                    StringHelper.format(
                            "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                            new Object[]{"XamarinLineObject", "shape"}));
        }

        if (options == null) {
            throw new ConversionException(
                    StringHelper.format(
                            "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                            new Object[]{"XamarinLineObject", "options"}));
        }

        // These defaults are set before initialize. The stroke colour starts as Color2.Empty,
        // which keeps the Stroke attribute out unless the shape has a solid line fill.
        this.setX(0F);
        this.setY(0F);
        this.setWidth(0F);
        this.setHeight(0F);
        this.setStrokeColor(Color2.Empty.copy());
        this.options = options;
        this.initialize(shape);
    }

    private void initialize(IShape shape) {
        // Every value goes through the same conversion, from the slide size's unit converter to
        // the style context's converter, and is then rounded to two decimal places; for example,
        // 12.3456 becomes 12.35.
        float convertCommand = ScaleHelper.computeScaledSize(
                this.options,
                this.options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(),
                shape.getX());

        this.setX(convertCommand);
        this.setX((float) MathHelper.round(this.getX(), 2));

        convertCommand = ScaleHelper.computeScaledSize(
                this.options,
                this.options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(),
                shape.getY());

        this.setY(convertCommand);
        this.setY((float) MathHelper.round(this.getY(), 2));

        convertCommand = ScaleHelper.computeScaledSize(
                this.options,
                this.options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(),
                shape.getHeight());

        this.setHeight(convertCommand);
        this.setHeight((float) MathHelper.round(this.getHeight(), 2));

        convertCommand = ScaleHelper.computeScaledSize(
                this.options,
                this.options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(),
                shape.getWidth());

        this.setWidth(convertCommand);
        this.setWidth((float) MathHelper.round(this.getWidth(), 2));

        // Stroke width and colour are read from the line format's effective data rather than from
        // values stored on the shape itself.
        ILineFormatEffectiveData effectiveData = shape.getLineFormat().getEffective();

        convertCommand = ScaleHelper.computeScaledSize(
                this.options,
                this.options.getStyleContext().getUnitConverter(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getUnitConverter(),
                HexParser.toSingle(Double.valueOf(effectiveData.getWidth())));
        this.setStrokeWidth(convertCommand);
        this.setStrokeWidth((float) MathHelper.round(this.getStrokeWidth(), 2));

        // Only fill type 1 supplies a colour, read from the solid fill colour data. Any other type
        // leaves the Empty default, so no Stroke attribute is written.
        if ((effectiveData.getFillFormat().getFillType() == 1)) {
            this.setStrokeColor(((FillFormatEffectiveData) effectiveData.getFillFormat()).getSolidFillColorData().copy());
        }
    }

    private String toXaml() {
        String strCoordinates = this.getCoordinates();

        String strFillStroke = this.getColorAttribute(this.getStrokeColor().copy(), "Stroke");

        String strStrokeThickness = this.getStrokeThickness();

        // Each attribute either starts with a space or is empty, so they concatenate directly
        // inside the element. When nothing is usable the result is "<Line/>".
        return StringHelper.format(
                "<Line{0}{1}{2}/>",
                new Object[]{
                        strCoordinates,
                        strFillStroke,
                        strStrokeThickness});
    }

    private String getCoordinates() {
        // A single NaN among the four values drops all four coordinate attributes together.
        if (SingleUtils.isNaN(this.getX())
                || SingleUtils.isNaN(this.getY())
                || SingleUtils.isNaN(this.getWidth())
                || SingleUtils.isNaN(this.getHeight())) {
            return StringHelper.Empty;
        }

        // X2 and Y2 are written from the width and height values themselves; a zero width or
        // height falls back to X or Y. For example, x 10 with width 0 gives X1="10" X2="10".
        // Numbers use the invariant culture, so the decimal separator does not change with the
        // locale.
        return StringHelper.format(
                " X1=\"{0}\" Y1=\"{1}\" X2=\"{2}\" Y2=\"{3}\"",
                new Object[]{
                        SingleUtils.formatWithProvider(
                                this.getX(),
                                XmlLocale.BindingContext.getInvariant()),
                        SingleUtils.formatWithProvider(
                                this.getY(),
                                XmlLocale.BindingContext.getInvariant()),
                        (this.getWidth() != 0)
                                ? SingleUtils.formatWithProvider(
                                this.getWidth(),
                                XmlLocale.BindingContext.getInvariant())
                                : SingleUtils.formatWithProvider(
                                this.getX(),
                                XmlLocale.BindingContext.getInvariant()),
                        (this.getHeight() != 0)
                                ? SingleUtils.formatWithProvider(
                                this.getHeight(),
                                XmlLocale.BindingContext.getInvariant())
                                : SingleUtils.formatWithProvider(
                                this.getY(),
                                XmlLocale.BindingContext.getInvariant())});
    }

    private String getColorAttribute(Color2 color, String attributeName) {
        // A null or Empty colour yields no attribute. Otherwise the value is #AARRGGBB, alpha
        // first, with each channel written using the X2 hex format.
        if ((color == null) || (Color2.areEqual(color, Color2.Empty))) {
            return StringHelper.Empty;
        }

        return StringHelper.format(
                " {0}=\"#{1}{2}{3}{4}\"",
                new Object[]{
                        attributeName,
                        HexFormatter.format(color.getAlpha(), "X2"),
                        HexFormatter.format(color.getRed(), "X2"),
                        HexFormatter.format(color.getGreen(), "X2"),
                        HexFormatter.format(color.getBlue(), "X2")});
    }

    private String getStrokeThickness() {
        // A NaN stroke width omits StrokeThickness entirely.
        if (SingleUtils.isNaN(this.getStrokeWidth())) {
            return StringHelper.Empty;
        }

        return StringHelper.format(
                " StrokeThickness=\"{0}\"",
                new Object[]{
                        SingleUtils.formatWithProvider(
                                this.getStrokeWidth(),
                                XmlLocale.BindingContext.getInvariant())});
    }
}
