package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Text defined by real position information.
 */
public abstract class PositionedText extends Element2
{
	/**
	 The location.
	 */
	private PointF2 location = PointF2.empty.copy();
	/**
	 * Returns the live instance, so changes to it move the text. setLocation copies into that
	 * instance instead of replacing it.
	 */
	public final PointF2 getLocation()
	{
		return this.location;
	}
	public final void setLocation(PointF2 value)
	{
		value.copyTo(this.location);
	}

	/**
	 Gets the bounds.
	 */
	public abstract RectangleF2 getBounds();

	/**
	 The text.
	 */
	private String text;
	/**
	 Gets the text.
	 */
	public final String getText()
	{
		return this.text;
	}

	/**
	 The visibility.
	 */
	private boolean visible;
	/**
	 Gets the visibility.
	 */
	public final boolean isVisible()
	{
		return this.visible;
	}

	/**
	 The name of the font.
	 */
	private String fontName;

	public final void setFontName(String value)
	{
		this.fontName = value;
	}

	private ParagraphElement2 paragraph;
	/**
	 Gets the paragraph.

	 @return Paragraph.
	 */
	public final ParagraphElement2 getParagraph()
	{
		return this.paragraph;
	}

	public final void setParagraph(ParagraphElement2 value)
	{
		this.paragraph = value;
		// hasParagraph stays in step with paragraph on every set, including null.
		this.hasParagraph = this.paragraph != null;
	}

	private boolean hasParagraph;

	/**
	 Initializes a new instance of the PositionedText class.

	 @param location The position.
	 @param text The text.
	 */
	protected PositionedText(PointF2 location, String text)
	{
		this.location = PointF2.empty.copy();
		this.visible = true;
		this.fontName = StringHelper.empty;
		this.paragraph = null;
		this.hasParagraph = false;
		// The location is copied, so the caller keeps its own point.
		location.copyTo(this.location);
		this.text = text;
	}

	/**
	 * Text stays null with this constructor.
	 */
	protected PositionedText()
	{
		this.location = PointF2.empty.copy();
		this.visible = true;
		this.fontName = StringHelper.empty;
		this.paragraph = null;
		this.hasParagraph = false;
	}
}
