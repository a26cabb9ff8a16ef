package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.GlyphPathFactory;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.WriterTextProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

/// <summary>
/// Class to store additional info about glyph run that needed to draw underline or strike-out decorations.
/// </summary>
class DecoratedGlyphRun extends GlyphRun
{
	private float underlineThickness;

	/// <summary>
	/// Initializes new instance of DecoratedGlyphRun class.
	/// </summary>
	public DecoratedGlyphRun(FontMetrics2 font, Color2 brush, Color2 pen, PointF2 location, String text, SizeF2 size, float originWidth)
	{
		super(font,brush,pen,location,text,size,originWidth);
	}

	/// <summary>
	/// Gets or sets the underline thickness.
	/// </summary>
	float getUnderlineThickness()
	{
		return this.underlineThickness;
	}

	void setUnderlineThickness(float value)
	{
		this.underlineThickness = value;
	}

	/// <summary>
	/// Calculates the bounding box of this text element, including the underline thickness.
	/// </summary>
	@Override
	public Rectangle2 getBounds()
	{
		return new Rectangle2(this.getX(), this.getLocation().getY() - this.getSize().getHeight(), this.getSize().getWidth(), this.getSize().getHeight() + this.underlineThickness);
	}

	/// <summary>
	/// Gets the bounding shape path
	/// </summary>
	@Override
	public PathObject getPath()
	{
		return this.getPath(false);
	}

	/// <summary>
	/// Gets bounding shape path.
	/// </summary>
	/// <param name="insertGlyph">flag indicating whether actual glyph paths should be inserted</param>
	@Override
	public PathObject getPath(boolean insertGlyph)
	{
		WriterTextProcessor writer = new WriterTextProcessor(this);
		writer.process();
		GlyphPathFactory visitor = new GlyphPathFactory(this, writer.getWriter(), insertGlyph);
		visitor.process();

		return visitor.getResult();
	}

}
