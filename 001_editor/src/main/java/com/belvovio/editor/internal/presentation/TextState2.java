/*
 * Holds the state of one text run. At construction it copies bounds, colors and formatting flags
 * from a PortionStyle and sets a start point shifted by escapement. appendText then adds
 * characters and width to the run, and advancePosition moves its X. equalsState reports whether
 * two runs have the same style values and top edge.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

final class TextState2
{
	/**
	 * getBounds returns this same object, so callers see the width that appendText adds.
	 */
	private RectangleF2 bounds = new RectangleF2();
	private PointF2 location = new PointF2();
	private final Color2 fillColor = new Color2();
	private final Color2 lineColor = new Color2();
	private final Color2 shadowColor = new Color2();
	private final TextBuilder2 textBuilder;
	/**
	 * Holds formatInfo.getFontName(), not the run's characters; getTextContent returns those.
	 */
	private final String text;
	private final boolean bold;
	private final boolean italic;
	private final boolean hasShadow;
	private final boolean enabled;
	private final boolean hasReflection;
	private final boolean hasGlow;
	private final boolean hasInnerShadow;
	private final boolean underlined;
	private final boolean hasValidFill;
	private final float scaledSize;
	private final PortionStyle formatInfo;
	/**
	 * The font name passed to the constructor, kept apart from the style font name in text.
	 */
	private String fontName;

	public TextState2(String value, RectangleF2 initialBounds, PortionStyle formatInfo, String fontName)
	{
		textBuilder = new TextBuilder2(value);
		initialBounds.copyTo(bounds);
		this.fontName = fontName;
		this.formatInfo = formatInfo;

		// computeStartLocation receives cp, not initialBounds.
		RectangleF2 cp = initialBounds.copyRect();
		PointF2 location = computeStartLocation(cp, formatInfo);
		location.copyTo(this.location);

		formatInfo.getFillColor().copyTo(this.fillColor);
		formatInfo.getTextColor().copyTo(this.lineColor);
		formatInfo.color.copyTo(this.shadowColor);

		this.text = formatInfo.getFontName();
		this.bold = formatInfo.isBold();
		this.italic = formatInfo.isItalic();
		this.hasShadow = formatInfo.hasShadow();
		this.enabled = formatInfo.getFlag();
		this.hasReflection = formatInfo.hasReflection();
		this.hasGlow = formatInfo.hasGlow();
		this.hasInnerShadow = formatInfo.hasInnerShadow();
		this.underlined = formatInfo.isUnderline();
		// True only when a line format exists, is filled and has a fill type other than -1.
		this.hasValidFill = formatInfo.getLineFormat() != null
				&& formatInfo.getLineFormat().isFilled()
				&& formatInfo.getLineFormat().getFillType() != -1;
		this.scaledSize = formatInfo.getScaledSize();
	}

	/**
	 * Compares the colors, style font name, flags, scaled size and bounds Y. It ignores
	 * hasInnerShadow, hasValidFill, fontName, location, bounds X and width, and the text content.
	 * A null other throws NullPointerException.
	 */
	public final boolean equalsState(TextState2 other)
	{
		boolean result = Color2.areEqual(this.fillColor, other.fillColor);
		result = result && Color2.areEqual(this.lineColor, other.lineColor);
		result = result && Color2.areEqual(this.shadowColor, other.shadowColor);
		result = result && StringHelper.areEqual(this.text, other.text);
		result = result && this.bold == other.bold;
		result = result && this.italic == other.italic;
		result = result && this.hasShadow == other.hasShadow;
		result = result && this.enabled == other.enabled;
		result = result && this.hasReflection == other.hasReflection;
		result = result && this.hasGlow == other.hasGlow;
		result = result && this.underlined == other.underlined;
		result = result && this.scaledSize == other.scaledSize;
		result = result && this.bounds.getY() == other.bounds.getY();
		return result;
	}

	public final RectangleF2 getBounds()
	{
		return bounds;
	}

	public final PortionStyle getFormatInfo()
	{
		return formatInfo;
	}

	public final PointF2 getLocation()
	{
		return location;
	}

	public final Color2 getFillColor()
	{
		return fillColor;
	}

	public final Color2 getLineColor()
	{
		return lineColor;
	}

	public final Color2 getShadowColor()
	{
		return shadowColor;
	}

	public final String getText()
	{
		return text;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final boolean hasReflection()
	{
		return hasReflection;
	}

	public final boolean isItalic()
	{
		return italic;
	}

	public final boolean hasGlow()
	{
		return hasGlow;
	}

	public final boolean isUnderlined()
	{
		return underlined;
	}

	public final boolean hasValidFill()
	{
		return hasValidFill;
	}

	public final float getScaledSize()
	{
		return scaledSize;
	}

	public final boolean hasShadow()
	{
		return hasShadow;
	}

	public final boolean isBold()
	{
		return bold;
	}

	public final String getTextContent()
	{
		return textBuilder.toString();
	}

	/**
	 * Only X moves, so the escapement shift in Y is kept.
	 */
	public final void advancePosition(float delta)
	{
		location.setX(location.getX() + delta);
	}

	/**
	 * Grows the text and the bounds width together; the location is left unchanged.
	 */
	public final void appendText(String prefix, float width)
	{
		textBuilder.append(prefix);
		bounds.setWidth(bounds.getWidth() + width);
	}

	public final String getFontName()
	{
		return this.fontName;
	}

	/**
	 * Y = top − escapement / 100 × lineHeight. Escapement 30 with line height 20 lowers Y by 6; a
	 * negative escapement raises it.
	 */
	private PointF2 computeStartLocation(RectangleF2 initialBounds, PortionStyle formatInfo)
	{
		PointF2 computededStartLocation = new PointF2(initialBounds.getLocation().getX(), initialBounds.getLocation().getY());
		float shiftedY = computededStartLocation.getY() - formatInfo.getEscapement() / 100.0F * formatInfo.getLineHeight();
		computededStartLocation.setY(shiftedY);
		return computededStartLocation;
	}
}
