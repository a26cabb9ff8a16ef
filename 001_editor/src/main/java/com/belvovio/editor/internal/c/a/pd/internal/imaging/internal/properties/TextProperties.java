package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ColorSetValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FontValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.KeywordValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.TitleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PathKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind;
import com.belvovio.editor.internal.c.a.pd.internal.generics.ValueHolder;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.TagSchema;

/**
 * Exposes text style attributes.
 */
public class TextProperties extends CssStyleBase
{
	/**
	 * Initializes a new instance for the given tag schema.
	 * <param name="tag">The tag.</param>
	 */
	public TextProperties(TagSchema tag) {
		super(tag);
	}

	/**
	 * Gets the text title.
	 */
	public ValueHolder<String> getTitle()	{
		// The title is parsed and then unwrapped, so callers get the inner holder rather than the
		// TitleValue.
		return TitleValue.parse(getValue(PropertyId.TEXT_TITLE)).getValue();
	}

    /**
	 * Gets the text font.
	 */
	public FontValue getFont()	{
		return FontValue.parse(getValue(PropertyId.TEXT_FONT));
	}

    /**
	 * Gets the text anchor.
	 */
	public Length2 getAnchor()	{
		// The anchor is returned as the full length with its unit. Opacity keeps only the amount.
		return getLength(PropertyId.TEXT_ANCHOR);
	}

    /**
	 * Gets the text path.
	 */
	public PathKind getPath()	{
		return getTypedValue(PropertyId.TEXT_PATH, PathKind.class);
	}

    /**
	 * Gets the text layer.
	 */
	public LayerProperties getLayer()	{
		// Each call builds a new LayerProperties over the same scope, so values set through one
		// instance are seen by the others.
		return new LayerProperties(getScope());
	}

	/**
	 * Gets the text color.
	 */
	public ColorSetValue getColor()	{
		return ColorSetValue.parse(getValue(PropertyId.TEXT_COLOR));
	}

    /**
	 * Gets the text stroke.
	 */
	public StrokeKind getStroke()	{
		return getTypedValue(PropertyId.TEXT_STROKE, StrokeKind.class);
	}

    /**
	 * Gets the text bounds.
	 */
	public KeywordValue getBounds()	{
		// Bounds is parsed per call from the raw stored value, like font and color.
		return KeywordValue.parse(getValue(PropertyId.TEXT_BOUNDS));
	}
}
