/*
 * Builds the XAML text of a Rectangle element for a shape. The constructor reads position, size,
 * solid fill colour and solid line colour and width from the shape's effective formats. Each
 * length is passed through ScaleHelper against the slide width and the options' style context
 * width, then rounded to two decimals. toString then turns these values into attributes, leaving
 * out any that are unset. Setters are private, so the values are fixed once construction ends.
 */
package com.belvovio.editor.internal.presentation;

class XamarinRectangle implements Marker2 {
	public final float getLeft() {
		return left;
	}
	private void setLeft(float value) {
		left = value;
	}
    private float left;
	public final float getTop() {
		return top;
	}
	private void setTop(float value) {
		top = value;
	}
    private float top;
	public final float getWidth() {
		return width;
	}
	private void setWidth(float value) {
		width = value;
	}
    private float width;
	public final float getHeight() {
		return height;
	}
	private void setHeight(float value) {
		height = value;
	}
    private float height;
	public final float getStrokeThickness() {
		return strokeThickness;
	}
	private void setStrokeThickness(float value) {
		strokeThickness = value;
	}
    private float strokeThickness;

    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getFill() {
        // Both getter and setter copy the colour, so callers never share the stored instance.
        return fill.copy();
    }
    private void setFill(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 value) {
        fill = value.copy();
    }
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 fill = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getStroke() {
        return stroke.copy();
    }
    private void setStroke(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 value) {
        stroke = value.copy();
    }
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 stroke = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

	private final XamlOptions options;

	@Override
    public String toString() {
		// Each call rebuilds the string from the current fields.
		String result = toXaml();
		return result;
	}

	/**
	 * A null shape or null options throws ConversionException. Otherwise all lengths start at 0
	 * and both colours start at ArgbConstants, which colorXaml treats as "no colour". options must
	 * be assigned before initFromShape runs, because every scaling call reads it.
	 */
	public XamarinRectangle(IShape shape, XamlOptions options) {
        if (shape == null) {
            String errorMessage = com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinRectangleObject", "shape"});
            throw new ConversionException(errorMessage);
        }
		if (options == null)
		{
			String errorMessage = com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinRectangleObject", "options"});
            throw new ConversionException(errorMessage);
		}
        setLeft(0.0F);
        setTop(0.0F);
        setWidth(0.0F);
        setHeight(0.0F);
        setFill(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.ArgbConstants.copy());
        setStroke(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.ArgbConstants.copy());
        this.options = options;
        initFromShape(shape);
	}

    private void initFromShape(IShape shape) {
        // All four values, including top and height, are scaled with the same pair of widths:
        // style context width and slide width in points. Each is then rounded to two decimals, so
        // a scaled left of 12.3456 is stored as 12.35.
        setLeft(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getX()));
        setLeft((float)com.belvovio.editor.internal.lib.presentation.slides.ms.System.MathHelper.round(getLeft(), 2));
        setTop(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getY()));
        setTop((float)com.belvovio.editor.internal.lib.presentation.slides.ms.System.MathHelper.round(getTop(), 2));
        setWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getWidth()));
        setWidth((float)com.belvovio.editor.internal.lib.presentation.slides.ms.System.MathHelper.round(getWidth(), 2));
        setHeight(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getHeight()));
        setHeight((float)com.belvovio.editor.internal.lib.presentation.slides.ms.System.MathHelper.round(getHeight(), 2));

        IFillFormatEffectiveData fillFormat = shape.getFillFormat().getEffective();
        ILineFormatEffectiveData lineFormat = shape.getLineFormat().getEffective();

        // Only fill type 1 sets a fill colour, taken as a copy of hasFontSchemeChanged() on the
        // cast effective data. Any other type keeps the default, which produces no Fill attribute.
        if (fillFormat.getFillType() == 1) {
            setFill(((FillFormatEffectiveDataImpl)fillFormat).hasFontSchemeChanged().copy());
        }

        // A line style of -1 skips stroke handling altogether. Stroke colour and thickness are
        // only set for a line fill of type 1; otherwise the stroke stays default and the thickness
        // stays 0.
        if (lineFormat.getStyle() != -1) {
            if (lineFormat.getFillFormat().getFillType() == 1) {
                setStroke(((LineFillFormatData)lineFormat.getFillFormat()).getSolidFillColorData().copy());
                // The line width goes through the same scale-and-round steps as the geometry,
                // after conversion to float.
                float value = com.belvovio.editor.internal.lib.presentation.slides.ms.System.Base64Converter.toSingle((double)lineFormat.getWidth());
                setStrokeThickness(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), value));
                setStrokeThickness((float)com.belvovio.editor.internal.lib.presentation.slides.ms.System.MathHelper.round(getStrokeThickness(), 2));
            }
        }
    }

    /**
     * Attributes come out in a fixed order: layout bounds, Fill, Stroke, size, then
     * StrokeThickness. Each part either starts with a space or is empty, so omitted parts leave no
     * extra spaces.
     */
    private String toXaml() {
        String xamlBoundsLayout = layoutBoundsXaml();
        String xamlBoundsFill = colorXaml(getFill().copy(), "Fill");
        String xamlBoundsStroke = colorXaml(getStroke().copy(), "Stroke");
        String xamlBoundsSize = sizeXaml();
        String xamlBoundsStrokeThickness = strokeThicknessXaml();
        return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format("<Rectangle{0}{1}{2}{3}{4}/>",
            new Object[]{xamlBoundsLayout,
            xamlBoundsFill,
            xamlBoundsStroke,
            xamlBoundsSize,
            xamlBoundsStrokeThickness});
    }

    /**
     * A null colour or one equal to ArgbConstants returns an empty string. Otherwise the colour is
     * written as ARGB with two uppercase hex digits per channel, so A=255, R=0, G=128, B=255 gives
     * ` Fill="#FF0080FF"`.
     */
    private String colorXaml(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color, String prop) {
        if (color == null || com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.areEqual(color, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.ArgbConstants)) {
            return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.EMPTY;
        }
        return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"",
            new Object[]{prop,
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.HexFormatter.format(color.getA(), "X2"),
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.HexFormatter.format(color.getR(), "X2"),
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.HexFormatter.format(color.getG(), "X2"),
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.HexFormatter.format(color.getB(), "X2")});
    }

    private String layoutBoundsXaml() {
        // If any of the four values is NaN, no layout bounds are written. sizeXaml uses the same
        // check, so position and size always appear together or not at all.
        if (com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getLeft())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getTop())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getWidth())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getHeight()))
        {
            return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.EMPTY;
        }
        return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"",
            new Object[]{com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.formatWithProvider(getLeft(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()),
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.formatWithProvider(getTop(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider())});
    }

    private String sizeXaml() {
        if (com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getLeft())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getTop())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getWidth())
            || com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getHeight()))
        {
            return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.EMPTY;
        }
        return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"",
            new Object[]{com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.formatWithProvider(getWidth(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider()),
            com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.formatWithProvider(getHeight(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider())});
    }

    private String strokeThicknessXaml() {
        // Only NaN suppresses the attribute. A thickness of 0, the value when no solid line was
        // found, is still written.
        if (com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.isNaN(getStrokeThickness())) {
            return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.EMPTY;
        }
        return com.belvovio.editor.internal.lib.presentation.slides.ms.System.StringHelper.format(" StrokeThickness=\"{0}\"",
            new Object[]{com.belvovio.editor.internal.lib.presentation.slides.ms.System.SingleUtils.formatWithProvider(getStrokeThickness(), com.belvovio.editor.internal.lib.presentation.slides.internal.XmlLocale.BindingContext.getFormatProvider())});
    }
}
