/*
 * Models an svg element that starts out with version and namespace attributes. Width and height
 * default to 100%, and x and y default to 0. Whether the element is the root depends on its
 * parent's tag. That choice sets the default overflow, and clipsOverflow builds on that default.
 * create works out the element's rectangle. When the viewport is empty and a dimension is a
 * percentage, create first infers a size from the viewBox or from the union of its children's
 * bounds. If no size results, it falls back to 500 by 500 pixels, and it places the root at the
 * origin.
 */
package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.svg.attributes2.ClipShape;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SvgRoot extends SvgStyle implements ElementFactory
{
	public SvgRoot()
	{
		// A new instance already carries version 1.1 and the SVG and XLink namespace declarations
		// as attributes.
		this.tagName = "svg";
		this.attributes.set("version", "1.1");
		this.attributes.set("xmlns", "http://www.w3.org/2000/svg");
		this.attributes.set("xmlns:xlink", "http://www.w3.org/1999/xlink");
	}

	public final SvgLength getX()
	{
		return SvgLength.parseOrDefault(this.attributes.getOrDefault("X", "0"), SvgLength.createUserUnits(0f));
	}

	public final void setX(SvgLength v)
	{
		this.attributes.set("X", v.toString());
	}

	public final SvgLength getY()
	{
		return SvgLength.parseOrDefault(this.attributes.getOrDefault("y", "0"), SvgLength.createUserUnits(0));
	}

	public final void setY(SvgLength v)
	{
		this.attributes.set("Y", v.toString());
	}

	public final SvgLength getWidth()
	{
		// An absent width means 100% of the viewport; height below does the same.
		return SvgLength.parseOrDefault(this.attributes.getOrDefault("width", "100%"), SvgLength.createPercent(100));
	}

	public final void setWidth(SvgLength v)
	{
		this.attributes.set("width", v.toString());
	}

	public final SvgLength getHeight()
	{
		return SvgLength.parseOrDefault(this.attributes.getOrDefault("height", "100%"), SvgLength.createPercent(100));
	}

	public final void setHeight(SvgLength v)
	{
		this.attributes.set("height", v.toString());
	}

	/**
	 * Gets a value indicating whether this instance is root.
	 *
	 * @return A value indicating whether this instance is root.
	 */
	public final boolean isRoot()
	{
		// Requires parent to be non-null. The element is root only when its parent's tag name is
		// exactly "root".
		return "root".equals(this.parent.tagName);
	}

	@Override
	public String getOverflow()
	{
		// With no overflow attribute, the outermost svg shows its overflow and nested ones hide
		// it.
		String defaultOverflow = this.isRoot() ? "visible" : "hidden";
		return this.attributes.getOrDefault("overflow", defaultOverflow);
	}

	@Override
	public void setOverflow(String value)
	{
		this.attributes.set("overflow", value);
	}

	/**
	 * Gets a value indicating whether this instance clips overflow.
	 *
	 * @return A value indicating whether this instance clips overflow.
	 */
	public final boolean clipsOverflow()
	{
		String overflow = this.getOverflow();

		// Returns true only for hidden or scroll, under whatever comparison mode
		// StringHelper.equals applies.
		return StringHelper.equals("hidden", overflow, (short)3) || StringHelper.equals("scroll", overflow, (short)3);
	}

	/**
	 * Gets or sets view box.
	 */
	public final ClipShape getViewBox()
	{
		return ClipShape.parse(this.attributes.get("viewBox"));
	}

	public final void setViewBox(ClipShape value)
	{
		// A null value is passed on to the attribute store as null instead of as a string.
		this.attributes.set("viewBox", value == null ? null : value.toString());
	}

	/**
	 * Gets or sets value indicating how to scale image.
	 */
	public final PreserveAspectRatio getPreserveAspectRatio()
	{
		return PreserveAspectRatio.parse(this.attributes.get("preserveAspectRatio"));
	}

	public final void setPreserveAspectRatio(PreserveAspectRatio value)
	{
		this.attributes.set("preserveAspectRatio", value.toString());
	}

	@Override
	public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 viewportSize)
	{
		// Size inference runs only for an empty viewport with a percentage dimension, because
		// percentages cannot resolve against an empty size.
		if (viewportSize.isEmpty() && (this.getWidth().isPercent() || this.getHeight().isPercent()))
		{
			ClipShape vb = this.getViewBox();
			if (vb != null)
			{
				// A viewBox takes priority, and its size is copied into viewportSize, which is the
				// caller's object.
				vb.toRectangle(lengthConverter).getSize().copyTo(viewportSize);
			}
			else if (this.getWidth().getValue() != 100 || this.getHeight().getValue() != 100)
			{
				RectangleF2 bounds = new RectangleF2();
				for (int i = 0; i < this.getChildren().getCount(); i++)
				{
					// Children that do not implement ElementFactory are skipped.
					ElementFactory factory = TypeHelper.asType(this.getChildren().get(i), ElementFactory.class);
					if (factory != null)
					{
						// Each child is measured against a copy of the still-empty viewport, and
						// empty child bounds are left out of the union.
						RectangleF2 childBounds = factory.create(lengthConverter, viewportSize.copy()).copyRect();
						if (!childBounds.isEmpty())
						{
							RectangleF2.union(bounds.copyRect(), childBounds.copyRect()).copyTo(bounds);
						}
					}

				}
				// Only the size of the union is kept; its position is dropped.
				bounds.getSize().copyTo(viewportSize);
			}
		}

		if (viewportSize.isEmpty())
		{
			// This reassigns the local parameter only, so unlike the viewBox path the caller's
			// size object is not updated.
			viewportSize = new SizeF2(lengthConverter.toPixels(500), lengthConverter.toPixels(500));
		}

		// The root ignores its x and y attributes and sits at the origin.
		float x = this.isRoot() ? 0 : lengthConverter.computeLength(this.getX(), "x", this, viewportSize.copy());
		float y = this.isRoot() ? 0 : lengthConverter.computeLength(this.getY(), "y", this, viewportSize.copy());
		float w = lengthConverter.computeLength(this.getWidth(), "width", this, viewportSize.copy());
		float h = lengthConverter.computeLength(this.getHeight(), "height", this, viewportSize.copy());

		return new RectangleF2(x, y, w, h);
	}
}
