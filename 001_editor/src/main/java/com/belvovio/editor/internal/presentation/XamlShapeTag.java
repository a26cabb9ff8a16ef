/*
 * Produces a XAML opening tag for a shape with a Margin attribute and an optional Rotation
 * attribute. The constructor validates its arguments, then loadGeometry reads position, size and
 * rotation once, scaling the four lengths to the output units. toString later formats the stored
 * values into blockOpenTag, whose {0} placeholder receives the attribute text. Width and height
 * are stored but never written into the tag.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamlShapeTag implements Marker2
{
	private float x;
	public final float getX()
	{
		return x;
	}
	private void setX(float value)
	{
		x = value;
	}

	private float y;
	public final float getY()
	{
		return y;
	}
	private void setY(float value)
	{
		y = value;
	}

	private float width;
	public final float getWidth()
	{
		return width;
	}
	private void setWidth(float value)
	{
		width = value;
	}

	private float height;
	public final float getHeight()
	{
		return height;
	}
	private void setHeight(float value)
	{
		height = value;
	}

	private float rotation;
	public final float getRotation()
	{
		return rotation;
	}
	private void setRotation(float value)
	{
		rotation = value;
	}

	private XamlOptions options;


	/**
	 * Format pattern for the tag; its {0} is replaced with the attribute text, so a pattern
	 * without it produces a tag with no attributes.
	 */
	private String blockOpenTag;

	@Override
	public String toString()
	{
		return buildTag();
	}

	/**
	 * A null shape, null options, or a null or empty blockOpenTag throws ConversionException.
	 */
	public XamlShapeTag(IShape shape, XamlOptions options, String blockOpenTag)
	{
		if (shape == null)
		{
			String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinBlockOpenTag", "shape"});
			throw new ConversionException(message);
		}
		if (options == null)
		{
			String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinBlockOpenTag", "options"});
			throw new ConversionException(message);
		}
		if (StringHelper.isNullOrEmpty(blockOpenTag))
		{
			String message = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinBlockOpenTag", "blockOpenTag"});
			throw new ConversionException(message);
		}

		// These zero defaults are overwritten by loadGeometry at the end of the constructor. That
		// call must come after options is stored, because scaling reads it.
		this.setX(0);
		this.setY(0);
		this.setWidth(0);
		this.setHeight(0);
		this.setRotation(0);
		this.options = options;
		this.blockOpenTag = blockOpenTag;
		this.loadGeometry(shape);
	}

	/**
	 * Each length is scaled using the options' units and the slide size scale, then rounded to two
	 * decimal places; rotation is copied without scaling or rounding.
	 */
	private void loadGeometry(IShape shape)
	{
		this.setX(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getUnits(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getScale(), shape.getX()));
		this.setX((float) MathHelper.round((double) this.getX(),2));

		this.setY(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getUnits(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getScale(), shape.getY()));
		this.setY((float)MathHelper.round((double) this.getY(),2));

		this.setHeight(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getUnits(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getScale(), shape.getHeight()));
		this.setHeight((float)MathHelper.round((double) this.getHeight(),2));

		this.setWidth(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getUnits(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getScale(), shape.getWidth()));
		this.setWidth((float)MathHelper.round((double) this.getWidth(),2));

		this.setRotation(shape.getRotation());
	}

	private String buildTag()
	{
		String marginPart = this.marginAttribute();
		String rotationPart = this.rotationAttribute();
		String attributes = StringHelper.format("{0}{1}", new Object[]{marginPart, rotationPart});
		String result = StringHelper.format(this.blockOpenTag, new Object[]{attributes});
		return result;
	}

	/**
	 * Both coordinates are formatted with the invariant format provider, and the leading space
	 * separates the attribute from the preceding tag text.
	 */
	private String marginAttribute()
	{
		String assignedValue = StringHelper.format(" Margin=\"{0}, {1}\"", new Object[]{SingleUtils.formatWithProvider(this.getX(), BindingContext.getInvariant()), SingleUtils.formatWithProvider(this.getY(), BindingContext.getInvariant())});
		return assignedValue;
	}

	private String rotationAttribute()
	{
		// Rotation is omitted only when it is exactly 0; any other value, negative included, is
		// written.
		if (0 != this.getRotation())
		{
			String assignedValue = StringHelper.format(" Rotation=\"{0}\"", new Object[]{SingleUtils.formatWithProvider(this.getRotation(), BindingContext.getInvariant())});
			return assignedValue;
		}
		return StringHelper.Empty;
	}
}
