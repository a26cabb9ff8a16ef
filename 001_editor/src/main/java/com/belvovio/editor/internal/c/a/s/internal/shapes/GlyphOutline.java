/*
 * Turns one character of a font into a size and a vector outline, looking the character up in the
 * layout's character map to get its glyph id. getSize scales the glyph's advance and the font size
 * minus the baseline by getDefaultValue(). getPath streams the glyph through a ContentWalker into
 * a PathSink that fills a PathBuilder, then scales, flattens and moves the result to
 * getPosition(). Whitespace gives an empty path.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.fonts.AbstractReader;
import com.belvovio.editor.internal.opentype.AffineMatrix2;
import com.belvovio.editor.internal.opentype.ContentWalker;
import com.belvovio.editor.internal.opentype.FontResolver;
import com.belvovio.editor.internal.opentype.ValueObject;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

final class GlyphOutline extends GeometryBase
{
	private final char character;
	private final ShapeFormat font;
	private FontResolver layout;

	public final ShapeFormat getFont()
	{
		return this.font;
	}
	public GlyphOutline(char character, ShapeFormat font, FontResolver layout) 
	{
		this.character = character;
		this.font = font;
		this.layout = layout;
	}
	@Override
	public PointF2 getSize() 
	{
		ValueObject glyphId = layout.getCharMap().get(this.character);
		// Height is the font size minus the baseline: for example, size 12 with a baseline of 3
		// gives 9, before the getDefaultValue() factor.
		double rb = (getFont().getFontSize() - layout.getMetrics().getBaseline(getFont().getFontSize())) * getDefaultValue();
		// units per em is read as an unsigned value
		double rw = (layout.getMetrics().getAdvance(glyphId) * getFont().getFontSize() / (layout.getMetrics().getUnitsPerEm() & 0xffffffffL)) * getDefaultValue();
		return new PointF2(rw, rb);
	}
	public final PathBuilder getPath() 
	{
		PathBuilder result = new PathBuilder();
		try
		{
			if (CharHelper.isWhiteSpace(this.character))
				return result;

			PathSink sink = new PathSink(result);
			AbstractReader gv = new ContentWalker(sink);

			double fh = getFont().getFontSize();

			AffineMatrix2 tm = new AffineMatrix2(new double[]{fh, 0.0, 0.0, -fh, 0.0, 0.0});

			gv.emit(this.layout, layout.getCharMap().get(this.character), tm);

			float sr = (float)getDefaultValue();			
			result.resetState();
			// Flattening runs at four times the target scale. The 0.25 scale that follows cancels
			// that factor, so the net scale stays sr.
			result.setScale(sr * 4, sr * 4, false);
			result.transform();
			result.flatten();
			result.setScale(0.25, 0.25,false);
			result.setOrigin(getPosition().getX(), getPosition().getY(),false);			
			result.transform();
		
		}
		catch (RuntimeException e)
		{
			result.reset();
			throw e;
		}
		return  result;
	}
}
