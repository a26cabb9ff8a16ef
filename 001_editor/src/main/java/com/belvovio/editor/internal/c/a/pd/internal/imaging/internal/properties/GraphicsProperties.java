/*
 * Reads graphic-effect attributes of a style through the property scope handed to the base class.
 * Each getter reads one property id and converts it in one of three ways: raw values become value
 * objects through that type's parse method, enum-like values come from getTypedValue with the
 * target class, and opacity is taken from a length. The class keeps no state of its own, so every
 * call reads the scope again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FillValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.RectangleHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ChannelKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ResampleKind;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyScope;

/**
 * Exposes graphics style attributes.
 */
public class GraphicsProperties extends CssStyleBase
{
	public GraphicsProperties(PropertyScope propertyScope)
	{
		super(propertyScope);
	}

	public FillValue getFill()
	{
		// A parsed result is built on every call, so two calls give separate objects.
		return FillValue.parse(getValue(PropertyId.GRAPHICS_FILL));
	}

	public Length2 getLine()
	{
		return Length2.parse(getValue(PropertyId.GRAPHICS_LINE));
	}

	public Length2 getOffset()
	{
		return Length2.parse(getValue(PropertyId.GRAPHICS_OFFSET));
	}

	public BlendMode2 getEffect()
	{
		return getTypedValue(PropertyId.GRAPHICS_EFFECT, BlendMode2.class);
	}

	public RectangleHolder getPattern()
	{
		return RectangleHolder.parse(getValue(PropertyId.GRAPHICS_PATTERN));
	}

	public ChannelKind getShadow()
	{
		return getTypedValue(PropertyId.GRAPHICS_SHADOW, ChannelKind.class);
	}

	public ResampleKind getGlow()
	{
		return getTypedValue(PropertyId.GRAPHICS_GLOW, ResampleKind.class);
	}

	public float getOpacity()
	{
		// Only the numeric amount of the length is returned, and any unit the length carries is
		// dropped.
		return getLength(PropertyId.GRAPHICS_OPACITY).getAmount();
	}
}
