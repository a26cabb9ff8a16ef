/*
 * Turns an IShape into the text of a XAML Ellipse element. The constructor rejects null arguments,
 * resets the fields and reads the shape. Reading scales the position, size and stroke width
 * through ScaleHelper against the slide width in points, rounds each to two decimals and takes
 * solid fill and stroke colours. toString builds the element, leaving out any attribute whose
 * value is Empty or NaN.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ConvertHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamarinEllipseObject implements Marker2
{
	/**
	 * Kept for readShape, which passes it and its style cache to ScaleHelper.
	 */
	private XamlOptions options;

	public final float getLeft()
	{
		return left;
	}
	private void setLeft(float value)
	{
		left = value;
	}
	private float left;
	public final float getTop()
	{
		return top;
	}
	private void setTop(float value)
	{
		top = value;
	}
	private float top;
	public final float getWidth()
	{
		return width;
	}
	private void setWidth(float value)
	{
		width = value;
	}
	private float width;
	public final float getHeight()
	{
		return height;
	}
	private void setHeight(float value)
	{
		height = value;
	}
	private float height;
	public final float getStrokeWidth()
	{
		return strokeWidth;
	}
	private void setStrokeWidth(float value)
	{
		strokeWidth = value;
	}
	/**
	 * Never reset by the constructor, so it keeps Java's default 0 when the shape has no solid
	 * stroke.
	 */
	private float strokeWidth;
	
	/**
	 * Replaced by Color2.Empty in the constructor, so an unread colour compares equal to Empty and
	 * produces no attribute.
	 */
	private Color2 fill = new Color2();
	public final Color2 getFill()
	{
		return fill.copy();
	}
	private void setFill(Color2 value)
	{
		fill = value.copy();
	}
	
	private Color2 stroke = new Color2();
	public final Color2 getStroke()
	{
		return stroke.copy();
	}
	private void setStroke(Color2 value)
	{
		stroke = value.copy();
	}

	@Override
	public String toString()
	{
		return toXml();
	}
	
	/** 
	 * Initializes new Xamarin Ellipse object representation.
	 * @param shape The ellipse shape.
	 * @param options Xamarin Ellipse options.
	*/
	public XamarinEllipseObject(IShape shape, XamlOptions options)
	{
		// Both null checks throw NullParameterException with a message naming this class and the
		// null parameter.
		if (shape == null)
		{
			String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
				new Object[]{"XamarinEllipseObject", "shape"});
			throw new NullParameterException(message);
		}
		if (options == null)
		{
			String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
				new Object[]{"XamarinEllipseObject", "options"});
			throw new NullParameterException(message);
		}
		// Geometry and colours are reset before readShape so that any value it does not set stays
		// at its neutral default.
		setLeft(0);
		setTop(0);
		setWidth(0);
		setHeight(0);
		setFill(Color2.Empty.copy());
		setStroke(Color2.Empty.copy());
		this.options = options;
		readShape(shape);
	}
	
	private void readShape(IShape shape)
	{
		// All four values are scaled against the same reference, the slide width in points, then
		// rounded to two decimals. For example, a scaled 12.3456 is stored as 12.35.
		setLeft(ScaleHelper.computeScaledSize(options, options.getStyleContext().getCache(),
			((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getX()));
		setLeft((float)MathHelper.round((double)getLeft(), 2));
		setTop(ScaleHelper.computeScaledSize(options, options.getStyleContext().getCache(),
			((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getY()));
		setTop((float)MathHelper.round((double)getTop(), 2));
		setWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().getCache(),
			((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getWidth()));
		setWidth((float)MathHelper.round((double)getWidth(), 2));
		setHeight(ScaleHelper.computeScaledSize(options, options.getStyleContext().getCache(),
			((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getHeight()));
		setHeight((float)MathHelper.round((double)getHeight(), 2));

		IFillFormatEffectiveData fillFormat = shape.getFillFormat().getEffective();
		ILineFormatEffectiveData lineFormat = shape.getLineFormat().getEffective();
		
		// Only fill type 1 copies a colour; any other type leaves Fill as Empty, so no Fill
		// attribute is written.
		if (fillFormat.getFillType() == 1)
		{
			setFill(((FillFormatEffectiveDataImpl)fillFormat).getSolidFillColor().copy());
		}
		
		// A stroke needs both a line style other than -1 and a line fill of type 1; otherwise
		// Stroke stays Empty and the width stays 0.
		if ((lineFormat.getStyle() != -1) && lineFormat.getFillFormat().getFillType() == 1)
		{
			setStroke(((LineFillFormatData)lineFormat.getFillFormat()).getSolidFillColorData().copy());
			// The line width is narrowed to float before scaling, because ScaleHelper receives a
			// float here.
			float width = ConvertHelper.toSingle(Double.valueOf(lineFormat.getWidth()));
			setStrokeWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().getCache(),
				((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), width));
			setStrokeWidth((float)MathHelper.round((double)getStrokeWidth(), 2));
		}
	}
	
	/**
	 * The attributes always appear in this order: LayoutBounds, Fill, Stroke, the size pair and
	 * then StrokeThickness.
	 */
	private String toXml()
	{
        String layoutBounds = layoutBoundsAttribute();
        String fillAttr = fillAttribute(getFill().copy(), "Fill");
        String strokeAttr = fillAttribute(getStroke().copy(), "Stroke");
        String sizeAttr = sizeAttributes();
        String strokeStrokeAttr = strokeAttribute();
		return StringHelper.format("<Ellipse{0}{1}{2}{3}{4}/>",
			new Object[]{layoutBounds, fillAttr, strokeAttr, sizeAttr, strokeStrokeAttr});
	}
	
	private String fillAttribute(Color2 fill, String attributeName)
	{
		// The colour is written as alpha, red, green and blue in two-digit hex. For example, alpha
		// 255, red 16, green 0 and blue 255 give "#FF1000FF".
		if (fill == null || Color2.isSameAs(fill, Color2.Empty))
			return StringHelper.Empty;
		return StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", new Object[]{attributeName, NumberFormatter.format(fill.getAlpha(), "X2"),
			NumberFormatter.format(fill.getRed(), "X2"), NumberFormatter.format(fill.getGreen(), "X2"),
			NumberFormatter.format(fill.getBlue(), "X2")});
	}
	
	private String layoutBoundsAttribute()
	{
		// All four values are checked even though only Left and Top are printed; a NaN in any one
		// drops the attribute.
		if (SingleUtils.isNaN(getLeft()) || SingleUtils.isNaN(getTop()) || SingleUtils.isNaN(getWidth()) ||
			SingleUtils.isNaN(getHeight()))
			return StringHelper.Empty;
		// Invariant formatting keeps "." as the decimal separator, for example
		// AbsoluteLayout.LayoutBounds="12.5, 30".
		return StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"", new Object[]{
		SingleUtils.formatWithProvider(getLeft(), BindingContext.getInvariant()),
		SingleUtils.formatWithProvider(getTop(), BindingContext.getInvariant())});
	}
	
	private String sizeAttributes()
	{
		// This uses the same all-four NaN rule as the bounds attribute, so the two attributes are
		// either both present or both absent.
		if (SingleUtils.isNaN(getLeft()) || SingleUtils.isNaN(getTop()) || SingleUtils.isNaN(getWidth()) || SingleUtils.isNaN(getHeight()))
			return StringHelper.Empty;
		return StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"", new Object[]{
		SingleUtils.formatWithProvider(getWidth(), BindingContext.getInvariant()),
		SingleUtils.formatWithProvider(getHeight(), BindingContext.getInvariant())});
	}
	private String strokeAttribute()
	{
		// Because strokeWidth defaults to 0 rather than NaN, a shape without a stroke still gets
		// StrokeThickness="0".
		if (SingleUtils.isNaN(getStrokeWidth()))
			return StringHelper.Empty;
		return StringHelper.format(" StrokeThickness=\"{0}\"", new Object[]{
			SingleUtils.formatWithProvider(getStrokeWidth(), BindingContext.getInvariant())});
	}
}
