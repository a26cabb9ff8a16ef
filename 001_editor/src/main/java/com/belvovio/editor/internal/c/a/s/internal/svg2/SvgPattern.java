/*
 * Models an SVG pattern element whose geometry, units, view box and transform can be inherited
 * from another pattern linked through xlink:href. resolveHref must run first to build the parent
 * chain; each getter then uses the element's own attribute when present and otherwise asks the
 * parent, reading this element's value, with a default where one is given, only at the end of the
 * chain. createPattern turns the effective patternTransform into a matrix.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.SvgConverter;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.SvgElementIndex;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.TransformParser;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.UrlHelper;
import com.belvovio.editor.internal.c.a.s.internal.svgelements.SvgElement;
import com.belvovio.editor.internal.c.a.s.internal.svgenums.UnitsConverter;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.c.a.s.internal.svgtypes.ViewBox;

public class SvgPattern extends SvgElement
{
	public SvgPattern()
	{
		tagName = "pattern";
	}

	public final int getPatternUnits()
	{
		int result = 0;

		// The first pattern in the chain that sets patternUnits wins; objectBoundingBox applies
		// only when no pattern in the chain sets it.
		if (!attributes.contains("patternUnits") && getParent2() != null)
		{
			result = getParent2().getPatternUnits();
		}
		else
		{
			result = UnitsConverter.parse(attributes.get("patternUnits","objectBoundingBox"));
		}
		return result;
	}

	public final void setPatternUnits(int value)
	{
		// Setters write only this element's attribute, which from then on hides the parent's value
		// for that getter.
		attributes.set("patternUnits",UnitsConverter.format(value));
	}

	/**
	 * Same lookup as getPatternUnits, but the end-of-chain default is userSpaceOnUse.
	 */
	public final int getPatternContentUnits()
	{
		int result = 0;

		if (!attributes.contains("patternContentUnits") && getParent2() != null)
		{
			result = getParent2().getPatternContentUnits();
		}
		else
		{
			result = UnitsConverter.parse(attributes.get("patternContentUnits","userSpaceOnUse"));
		}
		return result;
	}

	public final SvgLength getX()
	{
		SvgLength result = null;

		if (!attributes.contains("x") && getParent2() != null)
		{
			result = getParent2().getX();
		}
		else
		{
			// The end of the chain parses this element's own x, passing a zero length as the
			// fallback.
			result = SvgLength.parse(attributes.get("x"),SvgLength.create(0.0F));
		}
		return result;
	}

	public final void setX(SvgLength value)
	{
		attributes.set("x",value.toString());
	}

	public final SvgLength getY()
	{
		SvgLength result = null;

		if (!attributes.contains("y") && getParent2() != null)
		{
			result = getParent2().getY();
		}
		else
		{
			result = SvgLength.parse(attributes.get("y"),SvgLength.create(0.0F));
		}
		return result;
	}

	public final void setY(SvgLength value)
	{
		attributes.set("y",value.toString());
	}

	public final SvgLength getWidth()
	{
		SvgLength result = null;

		if (!attributes.contains("width") && getParent2() != null)
		{
			result = getParent2().getWidth();
		}
		else
		{
			result = SvgLength.parse(attributes.get("width"),SvgLength.create(0.0F));
		}
		return result;
	}

	public final void setWidth(SvgLength value)
	{
		attributes.set("width",value.toString());
	}

	public final SvgLength getHeight()
	{
		SvgLength result = null;

		if (!attributes.contains("height") && getParent2() != null)
		{
			result = getParent2().getHeight();
		}
		else
		{
			result = SvgLength.parse(attributes.get("height"),SvgLength.create(0.0F));
		}
		return result;
	}

	public final void setHeight(SvgLength value)
	{
		attributes.set("height",value.toString());
	}

	public final ViewBox getViewBox()
	{
		ViewBox result = null;

		if (!attributes.contains("viewBox") && getParent2() != null)
		{
			result = getParent2().getViewBox();
		}
		else
		{
			// Unlike the lengths, no fallback is passed, so the end-of-chain result is whatever
			// ViewBox.parse gives for this element's value.
			result = ViewBox.parse(attributes.get("viewBox"));
		}
		return result;
	}

	public final String getPatternTransform()
	{
		String result = null;

		if (!attributes.contains("patternTransform") && getParent2() != null)
		{
			result = getParent2().getPatternTransform();
		}
		else
		{
			result = attributes.get("patternTransform");
		}
		return result;
	}

	public final void setPatternTransform(String value)
	{
		attributes.set("patternTransform",value);
	}

	/**
	 * Link to the pattern this one inherits from; null until resolveHref sets it.
	 */
	private SvgPattern parent = null;

	public final SvgPattern getParent2()
	{
		return this.parent;
	}

	public final void setParent(SvgPattern value)
	{
		this.parent = value;
	}

	// links the pattern referenced by xlink:href, whose attributes act as defaults
	public final void resolveHref(SvgElementIndex index)
	{
		if (attributes.contains("xlink:href"))
		{
			setParent(TypeHelper.asType(index.getEntry(UrlHelper.extractId(attributes.get("xlink:href"))),SvgPattern.class));
			if (getParent2() != null)
			{
				getParent2().resolveHref(index);
			}
		}
	}

	/**
	 * Starts from a new Matrix2 and multiplies in the parsed effective transform, so with no
	 * transform in the chain the new matrix is returned untouched.
	 */
	public final Matrix2 createPattern(SvgConverter converter, SizeF2 size)
	{
		Matrix2 mat = new Matrix2();
		if (getPatternTransform() != null)
		{
			mat.multiply(new TransformParser(converter).parseTransform(getPatternTransform(),size.toSize()));
		}
		return mat;
	}
}
