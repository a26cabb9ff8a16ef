/*
 * Draws one combining mark as a filled glyph shape sized against the character it sits on. The
 * constructor picks a placement category from the character. layoutChildren builds the glyph and
 * adds it to the content. It then leaves the glyph as is, scales it horizontally to the full or
 * half character width, or clips it to that width. Finally it shifts the glyph so its bounds start
 * at the origin, and those bounds become the element's size.
 */
package com.belvovio.editor.internal.layout4;

final class CombiningMarkLayout extends MathTextElement
{
	/**
	 * Width of the base character, set through setCharWidth and read by placements 1 to 3; it
	 * stays 0 if layout runs before it is set.
	 */
	private float charWidth;
	private char character;
	private int placement;

	CombiningMarkLayout(DocumentContext context, char character, RunProperties runProperties)
	{
		super(context, Character.toString(character), runProperties);
		this.character = character;
		// The category is worked out once here, since character is not reassigned after
		// construction.
		placement = getCombiningPlacement(this.character);
	}

	@Override
	protected final void layoutChildren() throws Exception
	{
		com.belvovio.editor.internal.support.internal.ShapeNode glyphRun = createGlyphRun();
		getContent().add(glyphRun);
		switch (placement)
		{
			case 0:
				break;

			case 1:
				adjustWidth(charWidth, glyphRun);
				break;

			case 2:
				// Half width: with charWidth 12 the glyph is scaled to 6 wide.
				adjustWidth(charWidth / 2, glyphRun);
				break;

			case 3:
				ShapeClipper.applyClip(glyphRun, charWidth);
				break;
		}
		// Bounds are read after the width step above and serve both to shift the glyph and as the
		// element's size.
		com.belvovio.editor.internal.graphics.RectF bounds = getContext().getCache().getBounds((com.belvovio.editor.internal.engine.doc.layout.internal.GraphicElement)glyphRun);
		// Move the glyph so that its bounds start at the origin
		com.belvovio.editor.internal.support.internal.Matrix3 matrix = new com.belvovio.editor.internal.support.internal.Matrix3(); 
		matrix.translate(-bounds.getX(), -bounds.getY(), 1);
		glyphRun.setTransform(matrix);
		setBounds(new com.belvovio.editor.internal.graphics.RectF(0, 0, bounds.getWidth(), bounds.getHeight()));
	}
	
	private void adjustWidth(float width, com.belvovio.editor.internal.support.internal.ShapeNode glyphRun) throws Exception
	{
		com.belvovio.editor.internal.graphics.RectF bounds = getContext().getCache().getBounds((com.belvovio.editor.internal.engine.doc.layout.internal.GraphicElement)glyphRun);
		// No transform is set when the glyph already has the target width within NumberUtil's
		// tolerance.
		if (com.belvovio.editor.internal.support.internal.NumberUtil.nearlyEquals(bounds.getWidth(), width))
			return;
		// Only x is scaled: a glyph 8 wide with a target of 6 gives 0.75, and the height is
		// unchanged.
		float scale = width / bounds.getWidth();
		com.belvovio.editor.internal.support.internal.Matrix3 matrix = new com.belvovio.editor.internal.support.internal.Matrix3(); 
		matrix.scale(scale, 1.0f, 1);
		glyphRun.setTransform(matrix);
	}

	private com.belvovio.editor.internal.support.internal.ShapeNode createGlyphRun() throws Exception
	{
		// The glyph comes from getCambriaMetrics at the run's font size and is filled with the
		// element's brush.
		com.belvovio.editor.internal.support.internal.GlyphRenderer renderer = new com.belvovio.editor.internal.support.internal.GlyphRenderer(getCambriaMetrics(), getFontMetrics().getFontSize(), new String(new char[] { character } ), false, false);
		com.belvovio.editor.internal.support.internal.ShapeNode glyphRun = new com.belvovio.editor.internal.support.internal.ShapeNode(renderer.getGlyph(character));
		glyphRun.setFill(new com.belvovio.editor.internal.support.internal.SolidFill2(getBrush()));
		return glyphRun;
	}

	final void setCharWidth(float width)
	{
		charWidth = width;
	}

	// 0: keep as is, 1: stretch to the char width, 2: stretch to half the char width, 3: clip to the char width
	private static int getCombiningPlacement(char c)
	{
		switch (c)
		{
			case '\u0300':
			case '\u0301':
			case '\u0307':
			case '\u0308':
			case '\u20DB':
			case '\u20DC':
				return 0;

			case '\u0302':
			case '\u0303':
			case '\u0306':
			case '\u030C':
				return 2;

			case '\u20D0':
			case '\u20D1':
			case '\u20D6':
			case '\u20D7':
			case '\u20E1':
				return 3;

			// Any character not listed above is stretched to the full character width.
			default:
				return 1;
		}
	}
}
