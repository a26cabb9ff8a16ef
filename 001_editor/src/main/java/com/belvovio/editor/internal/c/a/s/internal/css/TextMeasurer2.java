/*
 * Measures text and font metrics through the graphics layer and reports them in points, converting
 * pixel results at 0.75pt per pixel. getInstance lazily creates an instance held in a
 * ThreadLocalValue, and each instance owns a 1x1 bitmap that every measurement wraps in a fresh
 * render context. Both public methods create the font and the context on each call and dispose the
 * font, then the context, in finally blocks, so both are released even when measuring throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2;

/**
 * A helper class to measure font metrics and strings
 */
public class TextMeasurer2
{

	private final RasterBitmap identityMatrix = new RasterBitmap(1, 1);
	/**
	 * Holds null until getInstance first runs, which then creates and stores an instance.
	 */
	private static final ThreadLocalValue<TextMeasurer2> instanceHolder = new ThreadLocalValue<TextMeasurer2>((TextMeasurer2) null);
	private TextMeasurer2()
	{
	}

	public static TextMeasurer2 getInstance()
	{
		if(instanceHolder.get() == null)
		{
			instanceHolder.set(new TextMeasurer2());
		}
		return instanceHolder.get();
	}
	/**
	 * Measures the size for the specified string in the font.
	 *
	 * @param word Word to measure.
	 * @return measured bounds
	 */
	public final SizeF2 measureWord(String word, String fontFamily, float fontSize, int fontStyle)
	{
		ArgumentGuard.requireNonEmpty(word, "word");
		ArgumentGuard.requireNonEmpty(fontFamily, "fontFamily");

		SizeF2 boundsSize = new SizeF2();

		RenderContext2 g = RenderContext2.forImage(identityMatrix);
		try
		{
			EditorFont font = EditorFont.create(fontFamily, fontSize, fontStyle);
			try
			{
				g.measureText(word, font).copyTo(boundsSize);
				String trimmedWord = StringHelper.trim(word);
				// Text with visible characters has its measureText size replaced by the outline
				// bounds; a whitespace-only word keeps the measureText size.
				if (!StringHelper.isNullOrEmpty(trimmedWord))
				{
					measureBounds(g, word, font).copyTo(boundsSize);
				}
			}
			finally
			{
				if (font != null)
					font.dispose();
			}
		}
		finally
		{
			if (g != null)
				g.dispose();
		}

		float width = CssUnits.pixelsToPoints(boundsSize.getWidth());
		float height = CssUnits.pixelsToPoints(boundsSize.getHeight());

		return new SizeF2(width, height);

	}

	public final SizeF2 measureAlphabet(String fontName, float fontSize, int fontStyle)
	{
		ArgumentGuard.requireNonEmpty(fontName, "familyName");

		String referenceString = "QWERTYUIOPASDFGHJKLZXCVBNM ";

		SizeF2 boundsSize = new SizeF2();

		RenderContext2 g = RenderContext2.forImage(identityMatrix);

		try
		{
			EditorFont font = EditorFont.create(fontName, fontSize, fontStyle);
			try
			{
				g.measureText(referenceString, font).copyTo(boundsSize);
			}
			finally
			{
				if (font != null)
					font.dispose();
			}
		}
		finally
		{
			if (g != null)
				g.dispose();
		}

		// The 27-character reference string includes a space, so this is an average: 270px wide
		// gives 10px, which becomes 7.5pt per letter.
		float singleLetterWidth = CssUnits.pixelsToPoints(boundsSize.getWidth() / referenceString.length());
		float height = CssUnits.pixelsToPoints(boundsSize.getHeight());

		return new SizeF2(singleLetterWidth, height);
	}
	
	private static SizeF2 measureBounds(RenderContext2 context, String text, EditorFont font)
	{    
		// Create string format to work with helper
		StringFormat2 format = new StringFormat2(StringFormat2.getGenericTypographic());
		
		// The 1000x1000 box leaves room for the text, and one measurement range spans every
		// character, so region 0 covers the whole word.
		RectangleF2 layoutRect = new RectangleF2(0, 0, 1000, 1000);
		format.setMeasurementRanges(new TabStop2[] { new TabStop2(0, text.length()) });

		// measure the range covering the whole text
		RectangleF2 bounds = context.createTextOutlines(text, font, layoutRect.copyRect(), format)[0].getBounds(context).copyRect();

		// Extract corresponding dimensions
		float xLeft = bounds.getX();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		float ascent = bounds.getY();
		
		// The offsets are subtracted from the extents: bounds at x 2, width 40, y 5 and height 20
		// give 38 by 15.
		return new SizeF2(width - xLeft, height - ascent);		
	}
}
