/*
 * Lays out a sequence of styled text runs inside a rectangle, with wrapping, alignment and
 * optional justification, and then draws the resulting words. The constructor copies the runs into
 * FormattedText items. layout then splits those items into CR, space and word items and measures
 * each one into its shadow. arrangeLines gives each item a padding rectangle, the alignment passes
 * shift the lines horizontally and vertically, and adjustOverhang moves the shorter words by font
 * ascent before the box around the placed text is returned. render draws only the word items,
 * substituting fonts through findFont, and calls layout itself when layout has not run yet. Every
 * pass rewrites the shared items list in place, and canvas must be set by layout or render before
 * any measuring happens.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Iterator;

import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.pdf.content.FontInfo2;
import com.belvovio.editor.internal.pdf.content.TextHelper;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;

/**
 * The items list is rewritten in place by layout, so splits and positions persist between layout
 * and render calls on the same instance.
 */
class TextFlowLayout
{
	/**
	 * Set by layout and render; splitItems, splitToFit, measureHeight and the remeasuring in
	 * arrangeLines all read it, so it must be assigned before any of them run.
	 */
	private DrawingCanvas canvas;
	/**
	 * Passed through to every MathUtil.measureText call.
	 */
	private boolean measureOnly = false;
	private com.belvovio.editor.internal.graphics.RectF bounds;
	/**
	 * In layout, horizontal 0, 1 or any other value selects left, center or right, and vertical 0,
	 * 2 or any other value selects top, bottom or middle.
	 */
	private LayoutOptions2 alignment;
	/**
	 * Default font; layout measures "A" in it to get lineHeight.
	 */
	private com.belvovio.editor.internal.graphics.Border2 font;
	/**
	 * Advance used when a line being wrapped has no measured word height yet; set by layout.
	 */
	private float lineHeight;
	/**
	 * Multiplied into measured widths in splitItems; scaleY likewise scales heights, lineHeight
	 * and the overhang shift.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * FormattedText items in reading order, split, positioned and drawn in place; getIndex() 0
	 * marks a CR, 1 a run of whitespace and 2 a word.
	 */
	private java.util.ArrayList items;
	/**
	 * Set once layout finishes; render calls layout only while this is false.
	 */
	private boolean layoutDone = false;
	/**
	 * Set by render just before it calls layout, which makes arrangeLines finish with alignLines.
	 */
	private boolean autoLayout = false;
	/**
	 * Enables justifyRange and the extra horizontal pass that render makes for left alignment.
	 */
	private boolean justified = false;
	
	/**
	 * When non-null, splitItems splits CJK runs out of words and findFont may pick the far-east
	 * font named here.
	 */
	TextOptions textOptions;
	
	/**
	 * Gates the overhang adjustment of the last line in adjustOverhang.
	 */
	boolean kerningEnabled = true;
	
	boolean reflowPending = false;
	
	/**
	 * Receives a WarningInfo each time findFont substitutes a font; may be null.
	 */
	IWarningCallback warningCallback;
	
	/**
	 * When false, a word that follows a space stays on the current line even if it is wider than
	 * the space left.
	 */
	boolean breakWords = true;
	
	/**
	 * Same as the five-argument Bounds constructor, then overrides the default breakWords value of
	 * true.
	 */
	public TextFlowLayout(com.belvovio.editor.internal.graphics.Bounds bounds, LayoutOptions2 alignment, RunList runs, com.belvovio.editor.internal.graphics.Border2 font, boolean justified, boolean breakWords)
	{
		this(new com.belvovio.editor.internal.graphics.RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), alignment, runs, font, justified);
		this.breakWords = breakWords;
	}
	
	/**
	 * Builds a new RectF from the Bounds values, so later layout moves do not touch the caller's
	 * object.
	 */
	public TextFlowLayout(com.belvovio.editor.internal.graphics.Bounds bounds, LayoutOptions2 alignment, RunList runs, com.belvovio.editor.internal.graphics.Border2 font, boolean justified)
	{
		this(new com.belvovio.editor.internal.graphics.RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), alignment, runs, font, justified);
	}
	
	/**
	 * Uses a scale of 1 on both axes.
	 */
	public TextFlowLayout(com.belvovio.editor.internal.graphics.RectF bounds, LayoutOptions2 alignment, RunList runs, com.belvovio.editor.internal.graphics.Border2 font, boolean justified)
	{
		this(bounds, alignment, runs, font, justified, 1, 1);
	}
	
	/**
	 * Each run becomes one FormattedText whose getIndex() is the run's index, so runs arrive
	 * already marked as CR, space or word; splitItems refines them later.
	 */
	public TextFlowLayout(com.belvovio.editor.internal.graphics.RectF bounds, LayoutOptions2 alignment, RunList runs, com.belvovio.editor.internal.graphics.Border2 font, boolean justified, float scaleX, float scaleY)
	{
		this.bounds = bounds;
		this.alignment = alignment;
		this.items = new java.util.ArrayList();
		for (int i = 0; i < runs.getCount(); i++)
		{
			com.belvovio.editor.internal.shapes.TextRun2 run = runs.getItem(i);
			com.belvovio.editor.internal.collections.ListHelper.add(items, new com.belvovio.editor.internal.shapes.FormattedText(run.getName(), run.getFill(), run.getColor(), run.getLine(), run.getIndex()));
		}
		
		this.font = font;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.justified = justified;
	}
	
	/**
	 * Splits, measures and places all items inside bounds, then returns the box around the placed
	 * spaces and words. An empty RectF comes back when bounds has no area or there are no items.
	 */
	public com.belvovio.editor.internal.graphics.RectF layout(DrawingCanvas canvas, boolean measureOnly) throws Exception
	{
		// canvas is stored first because splitItems and every later pass measure through it.
		this.canvas = canvas;
		this.measureOnly = measureOnly;
		if (!hasPositiveSize())
		{
			return com.belvovio.editor.internal.graphics.RectF.empty();
		}
		
		// Height of "A" in the default font, scaled by scaleY; for example, a height of 14 with
		// scaleY 1.5 gives 21.
		lineHeight = this.canvas.measureText("A", font).getHeight() * scaleY;
		if (items != null && items.size() > 0)
		{
			com.belvovio.editor.internal.graphics.RenderHints hints = new com.belvovio.editor.internal.graphics.RenderHints();
			hints.setHorizontal(alignment.getHorizontal());
			hints.setVertical(alignment.getVertical());
			// Turns the runs into CR, space and word items and fills each shadow with its measured
			// size; the passes below rely on these sizes.
			splitItems(items);
			// Every branch runs arrangeLines first to assign positions, then the alignment shifts,
			// and adjustOverhang last, so its baseline offsets are added after the lines have been
			// moved.
			if (alignment.getVertical() == 0)
			{
				if (alignment.getHorizontal() == 0)
				{
					// top-left
					arrangeLines(items);
					adjustOverhang(items);
				}
				else if (alignment.getHorizontal() == 1)
				{
					// top-center
					arrangeLines(items);
					alignHorizontally(items, bounds, true);
					adjustOverhang(items);
				}
				else
				{
					// top-right
					arrangeLines(items);
					alignHorizontally(items, bounds, false);
					adjustOverhang(items);
				}
			}
			else if (alignment.getVertical() == 2)
			{
				if (alignment.getHorizontal() == 0)
				{
					// bottom-left
					arrangeLines(items);
					alignVertically(items, false);
					adjustOverhang(items);
				}
				else if (alignment.getHorizontal() == 1)
				{
					// bottom-center
					arrangeLines(items);
					alignHorizontally(items, bounds, true); // center
					alignVertically(items, false); // bottom
					adjustOverhang(items);
				}
				else
				{
					// bottom-right
					arrangeLines(items);
					alignHorizontally(items, bounds, false);
					alignVertically(items, false);
					adjustOverhang(items);
				}
			}
			else // middle-*
			{
				if (alignment.getHorizontal() == 0)
				{
					// middle-left
					arrangeLines(items);
					alignVertically(items, true);
					adjustOverhang(items);
				}
				else if (alignment.getHorizontal() == 1)
				{
					// middle-center
					arrangeLines(items);
					alignHorizontally(items, bounds, true);
					alignVertically(items, true);
					adjustOverhang(items);
				}
				else
				{
					// middle-right
					arrangeLines(items);
					alignHorizontally(items, bounds, false);
					alignVertically(items, true);
					adjustOverhang(items);
				}
			}
			
			// calculate actual bounds
			float minX = 0, minY = 0, maxX = 0, maxY = 0;
			// Union of all space and word rectangles. CR items are skipped because arrangeLines
			// gives them the full bounds width, and the first counted item seeds all four
			// extremes.
			boolean isFirstItem = true;
			for (int i = 0; i < items.size(); i++)
			{
				FormattedText fmTxt = (FormattedText)items.get(i);
				if (fmTxt.getIndex() == 2 || fmTxt.getIndex() == 1)
				{
					if (isFirstItem)
					{
						minX = fmTxt.padding.getLeft();
						minY = fmTxt.padding.getTop();
						maxX = fmTxt.padding.getRight();
						maxY = fmTxt.padding.getBottom();
						isFirstItem = false;
					}
					else
					{
						if (fmTxt.padding.getLeft() < minX)
						{
							minX = fmTxt.padding.getLeft();
						}
						if (fmTxt.padding.getTop() < minY)
						{
							minY = fmTxt.padding.getTop();
						}
						if (fmTxt.padding.getRight() > maxX)
						{
							maxX = fmTxt.padding.getRight();
						}
						if (fmTxt.padding.getBottom() > maxY)
						{
							maxY = fmTxt.padding.getBottom();
						}
					}
				}
			}
			layoutDone = true;
			// Width and height pass through MathUtil.toInt while the origin keeps its float value;
			// words spanning x 10 to 130.5, for example, give a width of toInt(120.5).
			int w = MathUtil.toInt(maxX - minX);
			int h = MathUtil.toInt(maxY - minY);
			return new com.belvovio.editor.internal.graphics.RectF(minX, minY, w, h);
		}
		
		return com.belvovio.editor.internal.graphics.RectF.empty();
	}
	
	/**
	 * Draws the word items. When layout has not run yet, this sets autoLayout and runs it here;
	 * otherwise it keeps the stored positions and only swaps in the new canvas.
	 */
	public void render(DrawingCanvas canvas, boolean measureOnly) throws Exception
	{
		this.measureOnly = measureOnly;
		for (Iterator localIterator = items.iterator(); localIterator.hasNext();)
	    {
			FormattedText fmTxt = (FormattedText)localIterator.next();
		  
			// Each item's padding is moved to the bounds origin before layout may run below.
			fmTxt.padding.setX(bounds.getX());
			fmTxt.padding.setY(bounds.getY());
		}

		// area is the rectangle the later alignHorizontally call measures against: bounds, or the
		// box layout returns when it runs here.
		com.belvovio.editor.internal.graphics.RectF area = bounds;
		if (!layoutDone)
		{
			autoLayout = true;
			area = layout(canvas, measureOnly);
		}
		else
		{
			this.canvas = canvas;
		}
		
		// For a justified, left-aligned layout, every line is shifted once more by the width of
		// area minus the line's width, with trailing spaces excluded.
		if (justified && alignment.getHorizontal() == 0)
		{
			alignHorizontally(items, area, false);
		}
	    
		// DrawText ignores CR and space items, so only words reach the canvas.
		for (Iterator localIterator = items.iterator(); localIterator.hasNext();)
	    {
			FormattedText fmTxt = (FormattedText)localIterator.next();
			DrawText(canvas, fmTxt);
		}
	  }
	  
	  /**
	   * Draws one word item. With plain effects it draws at the item's padding location in its
	   * possibly substituted font; other effects derive a resized font and an optional baseline
	   * shift.
	   */
	  private void DrawText(DrawingCanvas canvas, FormattedText fmTxt)
		    throws Exception
		  {
		    if (fmTxt.getIndex() == 2)
		    {
		      Border2 itemFont = getItemFont(fmTxt);

		      // Font metrics are ratios to the em height, so each value below scales the rounded
		      // line height; for example, measuredHeight 20 with cell ascent 1600 and em height
		      // 2000 gives height 16.
		      float measuredHeight = measureHeight(itemFont);
		      float height = measuredHeight * itemFont.getMetrics().getCellAscent(itemFont.getSize()) / itemFont.getMetrics().getEmHeight(itemFont.getSize());
		      float descent = measuredHeight * itemFont.getMetrics().getCellDescent(itemFont.getSize()) / itemFont.getMetrics().getEmHeight(itemFont.getSize());
		      float nextRowDistance = measuredHeight * itemFont.getMetrics().getLineSpacing(itemFont.getSize()) / itemFont.getMetrics().getEmHeight(itemFont.getSize());
		      float outerLineSpacing = nextRowDistance - height - descent;
		      // Baseline estimate: the item's top, minus half the extra line spacing, plus the
		      // ascent. For example, y 100, nextRowDistance 24, measuredHeight 20 and height 16
		      // give 114; only the baseline-shift branch uses it.
		      float y = fmTxt.padding.getY() - (nextRowDistance - measuredHeight) / 2.0F + height;
		      RenderHints hints = new RenderHints(RenderHints.defaults());

		      FontEffects line = fmTxt.getLine();
		      if (line.isPlain())
		      {
		        canvas.drawText(fmTxt.getName(), itemFont, new SolidBrush2(fmTxt.getColor()), fmTxt.padding.getLocation(), hints);
		      }
		      else
		      {
		        String text = fmTxt.getName();
		        // All caps and small caps both draw the whole string upper-cased; small caps get
		        // no separate size here.
		        if ((line.isAllCaps()) || (line.isSmallCaps()))
		        {
		          text = text.toUpperCase();
		        }
		        // The em size comes from the item's own fill rather than from the substituted
		        // itemFont, while the metrics passed below come from itemFont.
		        float emSize = fmTxt.getFill().getEmSize();
		        // Superscript enlarges the em size by 1.2 and either underline scales it by 0.7;
		        // other effects keep the fill's em size.
		        if (line.isSuperscript())
		        {
		          emSize *= 1.2F;
		        }
		        else if ((line.isDoubleUnderline()) || (line.isSingleUnderline()))
		        {
		          emSize *= 0.7F;
		        }
		        Border2 smallItemFont = new Border2(itemFont.getMetrics(), emSize, fmTxt.getFill().getSize());

		        PointF2 point = new PointF2(fmTxt.padding.getLocation().getX(), fmTxt.padding.getLocation().getY());
		        // Only a non-zero shift moves the point; otherwise the text starts at the item's
		        // top-left, as in the plain case.
		        if (line.getBaselineShift() != 0.0D)
		        {
		          float nonOverlappedHeight = measureHeight(smallItemFont);
		          float fontDescent = nonOverlappedHeight * smallItemFont.getMetrics().getCellDescent(smallItemFont.getSize()) / smallItemFont.getMetrics().getEmHeight(smallItemFont.getSize());
		          float fontHeight = nonOverlappedHeight * smallItemFont.getMetrics().getCellAscent(smallItemFont.getSize()) / smallItemFont.getMetrics().getEmHeight(smallItemFont.getSize());
		          float fontNextRowDistance = nonOverlappedHeight * smallItemFont.getMetrics().getLineSpacing(smallItemFont.getSize()) / smallItemFont.getMetrics().getEmHeight(smallItemFont.getSize());
		          float fontOuterLineSpacing = fontNextRowDistance - fontHeight - fontDescent;
		          // The shift is a percentage of measuredHeight, and positive values move up; for
		          // example, y 114, fontHeight 12, shift 25 and measuredHeight 20 give 114 - 12 -
		          // 5 = 97.
		          point.setY(y - fontHeight - (float)(line.getBaselineShift() / 100.0D * measuredHeight));
		        }

		        canvas.drawText(text, smallItemFont, new SolidBrush2(fmTxt.getColor()), point, hints);
		      }
		    }
		  }

	/**
	 * Resolves the font for an item's text from its fill, applying far-east and fallback
	 * substitution.
	 */
	private Border2 getItemFont(FormattedText item) throws Exception
	{
		return findFont(item.getName(), item.getFill());
	}
	
	/**
	 * Returns the given font unless a substitute is needed. It first tries the textOptions
	 * far-east font when the text has CJK characters and that font can render it, then looks for a
	 * fallback when the font's family cannot render the text.
	 */
	private Border2 findFont(String text, Border2 font) throws Exception
	{
		Border2 textFont = font;
		FontSubstitutor fontSubstitutor;
		if (hasTextOptions() && containsFarEast(text))
		{
			// If the far-east font cannot render the text, the normal availability check below
			// still runs.
			if (FontRegistry.getFontProvider().isAvailable(textOptions.getFarEastName(), textFont.getSize(), text))
			{
				// Keeps the original em size and size, marks the font embedded and issues no
				// warning.
				return (new FontInfo2(textOptions.getFarEastName(), textFont.getEmSize(), textFont.getSize())).setEmbedded(true);
			}
		}
		
		String textFontFamily = textFont.getFamily();
		if (!FontRegistry.getFontProvider().isAvailable(textFontFamily, textFont.getSize(), text))
		{
			// FontSubstitutor is asked first. Only when it returns null does the font provider
			// search for any family that can render the text, and if that also fails the original
			// family name is kept.
			fontSubstitutor = new FontSubstitutor();
			String fallbackFont =  fontSubstitutor.findFallbackFont(textFontFamily, textFont.getSize(), text);
		      if (fallbackFont == null)
		      {
		        Evaluable evFont = FontRegistry.getFontProvider().findFont(textFont.getSize(), text);
		        if (evFont != null)
		        {
		          textFontFamily = evFont.getFamily();
		        }
		      }
		      else
		      {
		        textFontFamily = fallbackFont;
		      }
		      // The font is rebuilt and the warning issued even when no other family was found, so
		      // a warning follows every case where the original family was reported unavailable.
		      textFont = new FontInfo2(textFontFamily, textFont.getEmSize(), textFont.getSize()).setEmbedded(true);
		      if (warningCallback != null)
		      {
		        warningCallback.warning(new WarningInfo(0,TextHelper.describeSubstitution(textFont)));
		      }
		}

		return textFont;
	}
	
	/**
	 * False when width or height is zero or negative; layout then returns an empty RectF without
	 * measuring.
	 */
	private boolean hasPositiveSize()
	{
		if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
		{
			return false;
		}
		return true;
	}
	
	private boolean hasTextOptions()
	{
		return textOptions != null;
	}
	
	/**
	 * Returns true at the first CJK character; an empty string gives false, and a null one throws
	 * NullPointerException.
	 */
	static boolean containsFarEast(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			if (isFarEastChar(text.charAt(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Tests single UTF-16 chars, so characters outside the Basic Multilingual Plane never match.
	 */
	static boolean isFarEastChar(char c)
	{
		// CJK ranges, compatibility ideographs and half/full-width forms
		return (c >= 0x2E80 && c <= 0x9FFF || c >= 0xF900 && c <= 0xFAFF ||
				c >= 0xFF00 && c <= 0xFFEF);
	}
	
	/**
	 * Three passes rewrite items in place: newlines become CR items, whitespace runs become space
	 * items, and CJK runs are separated when textOptions is set. A final pass gives every item its
	 * measured size in shadow. New items are inserted before their source item, which is then
	 * removed, so the loop index must step past the insertions.
	 */
	private void splitItems(java.util.ArrayList items) throws Exception
	{
		com.belvovio.editor.internal.regex.match.Pattern2 newline = new com.belvovio.editor.internal.regex.match.Pattern2("\\n");
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			// Only text that contains a newline is rewritten; single-line items keep their
			// original index.
			String[] lines = newline.split(fmTxt.getName());
			if (lines.length > 1)
			{
				// Text ab, newline, cd inserts word ab, a CR and word cd, then removes the source
				// item. Empty middle lines still insert their CR, so blank lines survive, and an
				// empty final piece stops the loop.
				for (int ln = 0; ln < lines.length; ln++)
				{
					if (!"".equals(lines[ln]))
					{
						items.add(i, new com.belvovio.editor.internal.shapes.FormattedText(lines[ln], fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 2));
						i++;
					}
					else if ("".equals(lines[ln]) && ln == lines.length - 1)
					{
						break;
					}
					// add CR
					if (ln != lines.length - 1)
					{
						items.add(i, new com.belvovio.editor.internal.shapes.FormattedText("", fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 0));
						i++;
					}
				}
				// After the insertions the source item sits at i; removing it and stepping back
				// makes the next iteration start at the item that followed it.
				items.remove(i);
				i--;
			}
		}
		
		// Each match covers one or more whitespace characters, so a double space becomes a single
		// space item holding both characters.
		com.belvovio.editor.internal.regex.match.Pattern2 spaces = new com.belvovio.editor.internal.regex.match.Pattern2("(\\s){1,}");
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			com.belvovio.editor.internal.regex.match.MatchCollection spacesMatches = spaces.matches(fmTxt.getName());
			
			if (spacesMatches.getCount() > 0)
			{
				// spaceIndex marks the end of the previous match, and the text between it and the
				// next match is a word. For example, hi followed by two spaces and there gives
				// word hi, a two-character space item, then word there starting at index 4.
				int spaceIndex = 0;
				for (int s = 0; s < spacesMatches.getCount(); s++)
				{
					if (spacesMatches.get(s).getIndex() > spaceIndex)
					{
						String word = fmTxt.getName().substring(spaceIndex, spaceIndex + (spacesMatches.get(s).getIndex() - spaceIndex));
						items.add(i, new com.belvovio.editor.internal.shapes.FormattedText(word, fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 2));
						i++;
					}
					
					items.add(i, new com.belvovio.editor.internal.shapes.FormattedText(spacesMatches.get(s).getValue(), fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 1));
					i++;
					spaceIndex = (spacesMatches.get(s).getIndex() + spacesMatches.get(s).getValue().length());
					if (s == spacesMatches.getCount() - 1)
					{
						// Text after the last whitespace run becomes a final word; trailing
						// whitespace leaves nothing to add.
						if (spaceIndex <= fmTxt.getName().length() - 1)
						{
							String word = fmTxt.getName().substring(spaceIndex,
									spaceIndex + (fmTxt.getName().length() - spaceIndex));
							items.add(i, new FormattedText(word, fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 2));
							i++;
						}
					}
				}
				items.remove(i);
				i--;
			}
		}
		
		// Runs after the whitespace split, so only word items are scanned for CJK runs.
		if (hasTextOptions())
		{
			splitFarEastWords(items);
		}
		
		com.belvovio.editor.internal.graphics.RenderHints hints = new com.belvovio.editor.internal.graphics.RenderHints();
		hints.setFlags(0x800);
		
		// CR items are measured as "A" in their fill so they carry a line height, while other
		// items use the substituted font. Widths are multiplied by scaleX and heights by scaleY
		// before being stored in shadow.
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			com.belvovio.editor.internal.graphics.SizeF2 size = fmTxt.getIndex() == 0 ? MathUtil.measureText(canvas, measureOnly, "A", fmTxt.getFill()) : MathUtil.measureText(canvas, measureOnly, fmTxt.getName(), getItemFont(fmTxt));
			size.setWidth(size.getWidth() * scaleX);
			size.setHeight(size.getHeight() * scaleY);
			fmTxt.shadow = size;
		}
	}
	
	/**
	 * Splits each non-empty word into alternating non-CJK and CJK pieces, each with its own font
	 * from findFont, and replaces the word with those pieces. For example, two Latin letters, two
	 * ideographs and two more Latin letters give three word items; a word with no CJK character is
	 * left untouched.
	 */
	private void splitFarEastWords(java.util.ArrayList items) throws Exception
	{
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			if (fmTxt.getIndex() == 2)
			{
				if (fmTxt.getName() == null || !(fmTxt.getName().length() > 0))
				{
					continue;
				}
				
				// str collects the non-CJK characters seen since the last piece was flushed.
				String str = "";
				boolean modified = false;
				boolean word = false;
				com.belvovio.editor.internal.graphics.Border2 f = fmTxt.getFill();
				for (int j = 0; j < fmTxt.getName().length(); j++)
				{
					char c = fmTxt.getName().charAt(j);
					boolean farEast = isFarEastChar(c);
					boolean newWord = false;
					// A CJK character ends any pending non-CJK text, which is flushed as its own
					// item before the CJK run is collected.
					if (str.length() > 0 && (farEast || word))
					{
						// flush current string so far
						Border2 strFont = findFont(str, fmTxt.getFill());
						FormattedText strItem = new FormattedText(str, strFont, fmTxt.getColor(), fmTxt.getLine(), 2);
						items.add(i++, strItem);
						newWord = true;
						str = Character.toString(c);
					}
					
					// Collects the longest run of consecutive CJK characters starting here; j
					// stops on the last of them, so the outer loop's j++ resumes on the following
					// character.
					if (farEast)
					{
						// get far east run
						String farEastWord = Character.toString(c);
						j++;
						for (; j < fmTxt.getName().length(); j++)
						{
							c = fmTxt.getName().charAt(j);
							if (!isFarEastChar(c))
							{
								j--;
								break;
							}
							farEastWord += c;
						}
						Border2 farEastFont = findFont(farEastWord, fmTxt.getFill());
						FormattedText farEastItem = new FormattedText(farEastWord, farEastFont, fmTxt.getColor(), fmTxt.getLine(), 2);
						items.add(i++, farEastItem);
						newWord = true;
						str = "";
					}
					
					word = false;
					if (newWord)
					{
						modified = true;
					}
					else
					{
						str += c;
					}
				}
				
				// The remaining non-CJK tail is added only when something was split off; if str
				// covers the whole name, the word needs no change.
				if (str.length() > 0 && str.length() < fmTxt.getName().length())
				{
					Border2 strFont = findFont(str, fmTxt.getFill());
					FormattedText strItem = new FormattedText(str, fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 2);
					items.add(i++, strItem);
					modified = true;
				}
				
				// items.add(i++, ...) left the source word just after the new pieces; removing it
				// at i and stepping back resumes with the item after it.
				if (modified)
				{
					str = "";
					items.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Returns the longest prefix of name whose measured width does not exceed width, plus the
	 * rest. For example, abcdef at 10 per character with width 30 measures abcd as 40 and returns
	 * abc and def. An empty or null name gives two empty strings, and a single character is
	 * returned whole.
	 */
	private String[] splitToFit(String name, float width, com.belvovio.editor.internal.graphics.Border2 fill) throws Exception
	{
		if (name == null || name.length() < 1)
		{
			return new String[]
			{ "", "" };
		}
		
		String[] ret = new String[2];
		if (name.length() == 1)
		{
			return new String[]
			{ name, "" };
		}
		
		// If the full name fits, the loop never breaks and both entries stay null. If the first
		// character alone is too wide, the prefix is empty and the whole name is the rest. Widths
		// here are measured without scaleX.
		for (int i = 1; i <= name.length(); i++)
		{
			String piece = name.substring(0, 0 + (i));
			com.belvovio.editor.internal.graphics.SizeF2 textSize = MathUtil.measureText(canvas, measureOnly, piece, fill);
			if (textSize.getWidth() > width)
			{
				ret[0] = name.substring(0, 0 + (i - 1));
				ret[1] = name.substring((i - 1));
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Flows the items left to right from the top-left of bounds, giving each a padding rectangle
	 * and wrapping at the right edge. location is the pen position, and lineMaxItemHeight is the
	 * tallest word on the current line, with -Float.MAX_VALUE meaning none yet; each wrap moves
	 * down by that height, or by lineHeight when the line has no word. Words wider than a line are
	 * cut with splitToFit, and the remainder goes after the placed part.
	 */
	private void arrangeLines(java.util.ArrayList items) throws Exception
	{
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 location = bounds.getLocation();
		float lineMaxItemHeight = -3.4028235e+38f;
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			// Space left on the current line, recomputed for every item.
			float availableWidth = bounds.getRight() - location.getX();
			// A CR spans the whole width at the current y, with the height of "A" in its font, and
			// returns the pen to the left edge.
			if (fmTxt.getIndex() == 0)
			{
				// CR
				fmTxt.padding = new com.belvovio.editor.internal.graphics.RectF(bounds.getX(), location.getY(), bounds.getWidth(), fmTxt.shadow.getHeight());
				location.setX(bounds.getLocation().getX());
				com.belvovio.editor.internal.shapes.FormattedText previousItem = null;
				
				if (i > 0)
				{
					previousItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i - 1);
				}
				
				// When the line ends in spaces after some content, the code walks back over them:
				// y advances only if a word comes before them, not if they reach back to the left
				// edge. A line whose last item is not a space always advances.
				if (availableWidth != bounds.getRight() - bounds.getLeft() && previousItem != null && previousItem.getIndex() == 1)
				{
					boolean hasNotSpace = false;
					int x = i - 1;
					while (i > 0)
					{
						com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(x);
						if (fd.getIndex() == 2)
						{
							hasNotSpace = true;
							break;
						}
						else if (fd.padding.getX() == bounds.getX())
						{
							break;
						}
						x--;
					}
					
					if (hasNotSpace)
					{
						// An empty line advances by the CR's own measured height.
						location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? fmTxt.shadow.getHeight() : lineMaxItemHeight));
					}
				}
				else
				{
					location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? fmTxt.shadow.getHeight() : lineMaxItemHeight));
				}
				lineMaxItemHeight = -3.4028235e+38f;
			}
			else if (fmTxt.getIndex() == 1)
			{
				// word space
				if (fmTxt.shadow.getWidth() <= availableWidth)
				{
					// fit
					fmTxt.padding.setLocation(location);
					// Spaces move the pen but never raise lineMaxItemHeight.
					fmTxt.padding.setSize(fmTxt.shadow);
					location.setX(location.getX() + fmTxt.shadow.getWidth());
				}
				else if (availableWidth != 0)
				{
					// A space that overflows is clipped to the remaining width and ends the line.
					fmTxt.shadow.setWidth(availableWidth);
					fmTxt.padding.setLocation(location);
					fmTxt.padding.setSize(fmTxt.shadow);
					location.setX(bounds.getX());
					location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
					lineMaxItemHeight = -3.4028235e+38f;
				}
				else
				{
					// The pen is exactly at the right edge; the exact-fit word branches that leave
					// it there have already moved down a line, so this zero-width space only
					// returns x to the left edge.
					fmTxt.shadow.setWidth(availableWidth);
					fmTxt.padding.setLocation(location);
					fmTxt.padding.setSize(fmTxt.shadow);
					location.setX(bounds.getX());
					lineMaxItemHeight = -3.4028235e+38f;
				}
			}
			else if (fmTxt.getIndex() == 2)
			{
				// word
				com.belvovio.editor.internal.shapes.FormattedText previousItem = null;
				com.belvovio.editor.internal.shapes.FormattedText nextItem = null;
				if (i > 0)
				{
					previousItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i - 1);
				}
				
				if (i + 1 < items.size())
				{
					nextItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i + 1);
				}
				
				// After a space, a word is measured together with any word items that directly
				// follow it, such as CJK pieces or split parts, because no break point lies
				// between them.
				if (previousItem != null && previousItem.getIndex() == 1)
				{
					if (fmTxt.shadow.getWidth() <= availableWidth || !breakWords)
					{
						// next word
						float nextWordWidth = 0;
						nextWordWidth += fmTxt.shadow.getWidth();
						int j = i + 1;
						// Stops at the first non-word item, or once the running total exceeds the
						// space left.
						while (j < items.size() && nextItem.getIndex() == 2)
						{
							nextItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
							if (nextItem.getIndex() == 2)
							{
								nextWordWidth += nextItem.shadow.getWidth();
								if (nextWordWidth > availableWidth)
								{
									break;
								}
							}
							else
							{
								break;
							}
							
							j++;
						}
						
						if (nextWordWidth <= availableWidth || !breakWords)
						{
							// word fits available space
							for (; i < j; i++)
							{
								// The whole group fits, or breaking is disabled, so it is placed
								// item by item; i then ends at j - 1, so the outer loop resumes at
								// j.
								nextItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
								nextItem.padding.setLocation(location);
								nextItem.padding.setSize(nextItem.shadow);
								if (lineMaxItemHeight < nextItem.shadow.getHeight())
								{
									lineMaxItemHeight = nextItem.shadow.getHeight();
								}
								location.setX(location.getX() + nextItem.shadow.getWidth());
							}
							i = i - 1;
						}
						else if (Math.abs(nextWordWidth - availableWidth) < 0.0001)
						{
							for (; i < j; i++)
							{
								nextItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
								nextItem.padding.setLocation(location);
								nextItem.padding.setSize(nextItem.shadow);
								if (lineMaxItemHeight < nextItem.shadow.getHeight())
								{
									lineMaxItemHeight = nextItem.shadow.getHeight();
								}
								location.setX(location.getX() + nextItem.shadow.getWidth());
							}
							
							i = i - 1;
							// The group overshot by less than 0.0001 and was placed anyway; the
							// line ends here, advancing by the last item's height.
							location.setY(location.getY() + nextItem.shadow.getHeight());
							lineMaxItemHeight = -3.4028235e+38f;
						}
						else if (location.getX() == bounds.getX())
						{
							for (; i < j; i++)
							{
								// The group is wider than a whole empty line, so its items are
								// placed one by one and the one that overflows is cut.
								nextItem = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);

								availableWidth -= nextItem.shadow.getWidth();
								if (availableWidth < 0)
								{
									// Overflow after at least one item was placed: wrap, and let
									// the outer loop retry the current item on the new line.
									if (location.getX() != bounds.getX())
									{
										// next word doesn't fit
										// actual available space
										location.setX(bounds.getX());
										location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
										lineMaxItemHeight = -3.4028235e+38f;
										break;
									}
									else
									{
										// split current word to fit
										com.belvovio.editor.internal.graphics.Border2 fill = getItemFont(nextItem);
										String[] split = splitToFit(nextItem.getName(), bounds.getWidth(), fill);
						                  
										FormattedText splitItem = new FormattedText(split[0], fill, nextItem.getColor(), fmTxt.getLine(), 2);
										splitItem.padding = new RectF(location, new SizeF2(availableWidth, nextItem.shadow.getHeight()));
										splitItem.shadow = splitItem.padding.getSize();
										items.add(i, splitItem);

										nextItem.setName(split[1]);
										nextItem.shadow = MathUtil.measureText(canvas, measureOnly, nextItem.getName(), fill);
										if (lineMaxItemHeight < nextItem.shadow.getHeight())
											lineMaxItemHeight = nextItem.shadow.getHeight();
										location.setX(bounds.getX());
										location.setY(location.getY() + 
												(lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
										lineMaxItemHeight = -3.4028235e+38f;
									}
								}
								
								nextItem.padding.setLocation(location);
								nextItem.padding.setSize(nextItem.shadow);
								if (lineMaxItemHeight < nextItem.shadow.getHeight())
								{
									lineMaxItemHeight = nextItem.shadow.getHeight();
								}
								location.setX(location.getX() + nextItem.shadow.getWidth());
							}
							i = i - 1;
						}
						else
						{
							// next word doesn't fit actual available space
							location.setX(bounds.getX());
							// The line already has content, so wrap and retry the word from the
							// left edge of the next line through i - 1.
							location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
							lineMaxItemHeight = -3.4028235e+38f;
							i = i - 1;
						}
					}
					else
					{
						// word doesn't fit available space
						location.setX(bounds.getX());
						// A single word wider than the space left: wrap first, then place it,
						// handle an exact fit, or cut it against the fresh line width.
						location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ?
				                 lineHeight : lineMaxItemHeight));
						lineMaxItemHeight = fmTxt.shadow.getHeight();
						availableWidth = bounds.getRight() - location.getX();
						if (fmTxt.shadow.getWidth() < availableWidth)
						{
							fmTxt.padding.setLocation(location);
							fmTxt.padding.setSize(fmTxt.shadow);
							location.setX(location.getX() + fmTxt.shadow.getWidth());
						}
						else if (Math.abs(fmTxt.shadow.getWidth() - availableWidth) < 0.0001)
						{
							fmTxt.padding.setLocation(location);
							fmTxt.padding.setSize(fmTxt.shadow);
							location.setX(bounds.getX());
							location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
							lineMaxItemHeight = -3.4028235e+38f;
						}
						else
						{
							Border2 fill = getItemFont(fmTxt);
							String[] split = splitToFit(fmTxt.getName(), availableWidth, fill);
							// After the wrap the pen is always at the left edge, so any empty part
							// from splitToFit only moves down another line without placing the
							// word.
							if (location.getX() == bounds.getX() && split.length == 2 &&
							("".equals(split[0]) || "".equals(split[1])))
							{
								// next word doesn't fit actual available space
								location.setX(bounds.getX());
								location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
								lineMaxItemHeight = -3.4028235e+38f;
							}
							else if ("".equals(split[0]))
							{
								i--;
								if (lineMaxItemHeight < fmTxt.shadow.getHeight())
								{
									lineMaxItemHeight = fmTxt.shadow.getHeight();
								}
							}
							else
							{
								// The fitting part becomes a new item inserted before the word;
								// the word keeps the remainder and is reached next by the outer
								// loop.
								FormattedText newFmTxt = new FormattedText(split[0], fill, fmTxt.getColor(), fmTxt.getLine(), 2);
								newFmTxt.padding = new RectF(location, new SizeF2(availableWidth, fmTxt.shadow.getHeight()));
								newFmTxt.shadow = newFmTxt.padding.getSize();
								items.add(i, newFmTxt);
								fmTxt.setName(split[1]);
								fmTxt.shadow = MathUtil.measureText(canvas, measureOnly, fmTxt.getName(), fill);
								if (lineMaxItemHeight < fmTxt.shadow.getHeight())
								{
									lineMaxItemHeight = fmTxt.shadow.getHeight();
								}
								location.setX(bounds.getX());
								location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
								lineMaxItemHeight = -3.4028235e+38f;
							}
						}
					}
				}
				else if (fmTxt.shadow.getWidth() < availableWidth)
				{
					// fit
					fmTxt.padding.setLocation(location);
					// No space precedes the word (it is the first item, follows a CR, or is a
					// piece of the same word), so it is placed alone without looking ahead.
					fmTxt.padding.setSize(fmTxt.shadow);
					if (lineMaxItemHeight < fmTxt.shadow.getHeight())
					{
						lineMaxItemHeight = fmTxt.shadow.getHeight();
					}
					location.setX(location.getX() + fmTxt.shadow.getWidth());
				}
				    else if (Math.abs(fmTxt.shadow.getWidth() - availableWidth) < 0.0001)
				    {
				      fmTxt.padding.setLocation(location);
				      fmTxt.padding.setSize(fmTxt.shadow);
				      if (lineMaxItemHeight < fmTxt.shadow.getHeight())
				      {
				        lineMaxItemHeight = fmTxt.shadow.getHeight();
				      }
				      location.setX(location.getX() + fmTxt.shadow.getWidth());
				      // An exact fit ends the line.
				      location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
				      lineMaxItemHeight = -3.4028235e+38f;
				      // a following CR starts on the new line
				      if(nextItem != null && nextItem.getIndex() == 0)
				      {
				        // The CR gets a zero-width rectangle and is skipped with i++, so it does
				        // not advance y a second time.
				        nextItem.padding = new RectF(bounds.getX(), location.getY(), 0, lineHeight);
				        location.setX(bounds.getX());
				        i++;
				      }
				    }
				    else
				    {
				      // word doesn't fit actual available space
				      String[] split = splitToFit(fmTxt.getName(), availableWidth, getItemFont(fmTxt));

				      // The word is cut at the space left on this line; at the left edge with an
				      // empty part, it is not placed and only y moves.
				      if (location.getX() == bounds.getX() && split.length == 2 &&
				        ("".equals(split[0]) || "".equals(split[1])))
				      {
				        // next word doesn't fit actual available space
				        location.setX(bounds.getX());
				        location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
				        lineMaxItemHeight = -3.4028235e+38f;
				      }
				      else
				      {
				        if ("".equals(split[0]))
				        {
				          // Not even the first character fits after the existing content, so i--
				          // makes the outer loop retry this word after the wrap below.
				          i--;
				          if (lineMaxItemHeight < fmTxt.shadow.getHeight())
				          {
				            lineMaxItemHeight = fmTxt.shadow.getHeight();
				          }
				        }
				        else
				        {
				          // The fitting prefix is inserted before the word, which keeps the
				          // remainder, is remeasured and is handled next on the new line.
				          FormattedText newFmTxt = new FormattedText(split[0], fmTxt.getFill(), fmTxt.getColor(), fmTxt.getLine(), 2);
				    	  newFmTxt.padding = new RectF(location, new SizeF2(availableWidth, fmTxt.shadow.getHeight()));
				    	  newFmTxt.shadow = newFmTxt.padding.getSize();
				    	  items.add(i, newFmTxt);
				    	  fmTxt.setName(split[1]);
				    	  fmTxt.shadow = MathUtil.measureText(canvas, measureOnly, fmTxt.getName(), getItemFont(fmTxt));
				    	  if (lineMaxItemHeight < fmTxt.shadow.getHeight())
				          {
				            lineMaxItemHeight = fmTxt.shadow.getHeight();
				          }
				        }
				        location.setX(bounds.getX());
				        location.setY(location.getY() + (lineMaxItemHeight == -3.4028235e+38f ? lineHeight : lineMaxItemHeight));
				        lineMaxItemHeight = -3.4028235e+38f;
				      }
				    }
			}
		}
		
		// Runs only when render started the layout; alignLines works on the final positions set
		// above.
		if (autoLayout)
		{
			alignLines(items);
		}
	}
	
	/**
	 * Shifts each line right by its free width for right alignment, or by half of it for centring.
	 * A line starts where an item's y is greater than the previous non-CR item's; x is the line's
	 * first index and z its summed width, with trailing spaces subtracted. For example, width 200
	 * with items of 60, 10 and 50 plus a trailing 10 gives z 120, so dx is 80, or 40 centred.
	 */
	private void alignHorizontally(java.util.ArrayList items, com.belvovio.editor.internal.graphics.RectF bounds, boolean isCentred)
	{
		int x = 0;
		float prevY = Float.MAX_VALUE;
		float z = 0;
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			if (fmTxt.getIndex() == 0)
			{
				continue;
			}
			
			if (fmTxt.padding.getY() > prevY)
			{
				// Walks back from the line's end, subtracting spaces until a word is reached; the
				// item at x itself is not examined.
				for (int j = i - 1; j > x; j--)
				{
					com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
					if (fd.getIndex() == 2)
					{
						break;
					}
					else if (fd.getIndex() == 1)
					{
						z -= fd.shadow.getWidth();
					}
				}
				
				float dx;
				
				if (isCentred)
				{
					dx = (bounds.getWidth() - z) / 2.0f;
				}
				else
				{
					dx = bounds.getWidth() - z;
				}
				
				// Every item of the line moves, CRs included, by adding dx to its existing x.
				for (int j = x; j < i; j++)
				{
					com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
					fd.padding.setX(fd.padding.getX() + dx);
				}
				z = 0;
				x = i;
			}
			z += fmTxt.shadow.getWidth();
			prevY = fmTxt.padding.getY();
		}
		
		// No following item closes the last line, so it is handled here the same way.
		for (int j = items.size() - 1; j > x; j--)
		{
			com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
			if (fd.getIndex() == 2)
			{
				break;
			}
			else if (fd.getIndex() == 1)
			{
				z -= fd.shadow.getWidth();
			}
		}
		
		float dx;
		
		if (isCentred)
		{
			dx = (bounds.getWidth() - z) / 2.0f;
		}
		else
		{
			dx = bounds.getWidth() - z;
		}
		
		for (int j = x; j < items.size(); j++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
			fd.padding.setX(fd.padding.getX() + dx);
		}
	}
	
	/**
	 * Within each line of mixed word heights, moves the shorter words so their tops line up with
	 * the ascent of the tallest word's font. The shift is (tallest ascent - word ascent - tallest
	 * external leading) * scaleY; for example, 16 - 10 - 2 = 4. Words within diff (1) of the
	 * tallest height are left alone.
	 */
	private void adjustOverhang(java.util.ArrayList items) throws Exception
	{
		int x = 0;
		float prevY = Float.MAX_VALUE;
		float minHeight = Float.MAX_VALUE;
		float maxHeight = -3.4028235e+38f;
		float diff = 1F;
		com.belvovio.editor.internal.shapes.FormattedText WordWithMaxSize = null;
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			if (fmTxt.getIndex() != 2)
			{
				continue;
			}
			// A greater y means a new line, so the line just finished is adjusted before the
			// statistics reset.
			if (fmTxt.padding.getY() > prevY)
			{
				// A line whose words all share one height needs no change.
				if (minHeight != maxHeight)
				{
					com.belvovio.editor.internal.graphics.Border2 fillA = getItemFont(WordWithMaxSize);
					float asccentA = measureHeight(fillA) * fillA.getMetrics().getCellAscent(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize());
					float descentA = measureHeight(fillA) * fillA.getMetrics().getCellDescent(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize());
					float outerLineSpacing = measureHeight(fillA) * fillA.getMetrics().getLineSpacing(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize()) - asccentA - descentA;
					float newHeight;
					
					for (int j = x; j < i; j++)
					{
						com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
						if (fd.getIndex() == 2)
						{
							if (fd.padding.getHeight() + diff < maxHeight)
							{
								com.belvovio.editor.internal.graphics.Border2 fillB = getItemFont(fd);
								float heightB = measureHeight(fillB);
								float descentB = heightB * fillB.getMetrics().getCellDescent(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize());
								float asccentB = heightB * fillB.getMetrics().getCellAscent(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize());
								float outerLineSpacingB = heightB * fillB.getMetrics().getLineSpacing(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize()) - asccentB - descentB;
								newHeight = asccentA - asccentB - outerLineSpacing;
								fd.padding.setY(fd.padding.getY() + (newHeight * scaleY));
							}					
						}
					}
				}
				x = i;
				minHeight = Float.MAX_VALUE;
				maxHeight = -3.4028235e+38f;
				
			}
			
			// The first word of the new line is counted after the reset, so it starts that line's
			// statistics.
			prevY = fmTxt.padding.getY();
			if (fmTxt.shadow.getHeight() < minHeight)
			{
				minHeight = fmTxt.shadow.getHeight();
			}
			
			if (fmTxt.shadow.getHeight() > maxHeight)
			{
				maxHeight = fmTxt.shadow.getHeight();
				WordWithMaxSize = fmTxt;
			 }
			
		}
		
		// The last line is adjusted like the others, but only when kerningEnabled is true and the
		// line has at least two word heights.
		if (minHeight != maxHeight && minHeight != Float.MAX_VALUE && maxHeight != -3.4028235e+38f && WordWithMaxSize != null && kerningEnabled)
		{
			com.belvovio.editor.internal.graphics.Border2 fillA = getItemFont(WordWithMaxSize);
			float heightA = measureHeight(fillA);
			float asccentA = heightA * fillA.getMetrics().getCellAscent(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize());
			float descentA = heightA * fillA.getMetrics().getCellDescent(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize());
			float outerLineSpacing = heightA * fillA.getMetrics().getLineSpacing(fillA.getSize()) / fillA.getMetrics().getEmHeight(fillA.getSize()) - asccentA - descentA;
			float newHeight;
			
			for (int j = x; j < items.size(); j++)
			{
				com.belvovio.editor.internal.shapes.FormattedText fd = (com.belvovio.editor.internal.shapes.FormattedText)items.get(j);
				if (fd.getIndex() == 2)
				{
					if (fd.padding.getHeight() + diff < maxHeight)
					{
						com.belvovio.editor.internal.graphics.Border2 fillB = getItemFont(fd);
						float heightB = measureHeight(fillB);
						float descentB = heightB * fillB.getMetrics().getCellDescent(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize());
						float asccentB = heightB * fillB.getMetrics().getCellAscent(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize());
						float outerLineSpacingB = heightB * fillB.getMetrics().getLineSpacing(fillB.getSize()) / fillB.getMetrics().getEmHeight(fillB.getSize()) - asccentB - descentB;
						newHeight = asccentA - asccentB - outerLineSpacing;
						fd.padding.setY(fd.padding.getY() + (newHeight * scaleY));
					}
				}
			}
		}
	}
	
	/**
	 * Sums the heights of all lines by walking backwards, then shifts every item down by the free
	 * height, or by half of it when centred. For example, two 20-high word lines in bounds 100
	 * high give a total of 40, so dy is 60 at the bottom or 30 centred.
	 */
	private void alignVertically(java.util.ArrayList items, boolean isCentred)
	{
		float lineMaxItemHeight = -3.4028235e+38f;
		float prevY = -3.4028235e+38f;
		float y = 0;
		String lastFont = null;
		for (int i = items.size() - 1; i >= 0; i--)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			// A CR closes the line that follows it: it adds that line's tallest word if the line
			// starts with a word, or lineHeight for a blank line; a CR at the end of the list adds
			// nothing.
			if (fmTxt.getIndex() == 0)
			{
				if (i < items.size() - 1)
				{
					com.belvovio.editor.internal.shapes.FormattedText next = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i + 1);
					if (next.getIndex() == 2)
					{
						y += lineMaxItemHeight;
					}
					else
					{
						y += lineHeight;
					}
				}
				lineMaxItemHeight = -3.4028235e+38f;
				prevY = -3.4028235e+38f;
			}
			else if (fmTxt.getIndex() == 2)
			{
				// Going backwards, a smaller y means a wrapped line above, so the height of the
				// finished line is added.
				if (fmTxt.padding.getY() < prevY)
				{
					y += lineMaxItemHeight;
					lineMaxItemHeight = -3.4028235e+38f;
				}
				
				prevY = fmTxt.padding.getY();
				if (fmTxt.shadow.getHeight() > lineMaxItemHeight)
				{
					lineMaxItemHeight = fmTxt.shadow.getHeight();
					lastFont = fmTxt.getFill().getFamily();
				}
			}
		}
		
		// Adds the first line, which no CR or wrap has closed.
		if (lineMaxItemHeight != -3.4028235e+38f)
		{
			y += lineMaxItemHeight;
		}
		
		float dy;
		if (isCentred)
		{
			com.belvovio.editor.internal.shapes.FormattedText first = (com.belvovio.editor.internal.shapes.FormattedText)items.get(0);
			com.belvovio.editor.internal.shapes.FormattedText last = (com.belvovio.editor.internal.shapes.FormattedText)items.get(items.size() - 1);
			
			dy = (bounds.getHeight() - y) / 2.0f;
		}
		else
		{
			dy = bounds.getHeight() - y;
		}
		
		// All items move, CRs and spaces included.
		for (int i = items.size() - 1; i >= 0; i--)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			fmTxt.padding.setY(fmTxt.padding.getY() + dy);
		}
	}
	
	/**
	 * Cuts the items into lines at each rise in y or at each CR and passes each range to
	 * justifyRange; CR items are excluded from the ranges.
	 */
	private void alignLines(java.util.ArrayList items)
	{
		int x = 0;
		float prevY = Float.MAX_VALUE;
		for (int i = 0; i < items.size(); i++)
		{
			com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
			if (fmTxt.getIndex() != 0)
			{
				if (fmTxt.padding.getY() > prevY)
				{
					if (i - 1 >= x)
					{
						justifyRange(items, x, i - 1);
					}
					
					x = i;
				}
				prevY = fmTxt.padding.getY();
			}
			else
			{
				if (i - 1 >= x)
				{
					justifyRange(items, x, i - 1);
				}
				
				x = i + 1;
				prevY = fmTxt.padding.getY();
			}
		}
		// Final line; when the list ends with a CR, the range is empty and justifyRange does
		// nothing.
		justifyRange(items, x, items.size() - 1);
	}
	
	/**
	 * When justified, packs the items of one line edge to edge from bounds.getLeft(). Items are
	 * visited from the last word back to startIndex, each set at the running x, which then
	 * advances by its width. Trailing spaces and CRs after the last word keep their positions, and
	 * a range with no word is untouched.
	 */
	private void justifyRange(java.util.ArrayList items, int startIndex, int endIndex)
	{
		if (justified)
		{
			float x = bounds.getLeft();
			
			int trailingWhiteSpaceIndex = endIndex;
			while (trailingWhiteSpaceIndex >= startIndex && trailingWhiteSpaceIndex >= 0 && ((com.belvovio.editor.internal.shapes.FormattedText)items.get(trailingWhiteSpaceIndex)).getIndex() != 2)
			{
				trailingWhiteSpaceIndex--;
			}
			
			for (int i = trailingWhiteSpaceIndex; i >= startIndex && i >= 0; i--)
			{
				com.belvovio.editor.internal.shapes.FormattedText fmTxt = (com.belvovio.editor.internal.shapes.FormattedText)items.get(i);
				fmTxt.padding.setX(x);
				x += fmTxt.padding.getWidth();
			}
		}
	}
	
	/**
	 * Used as the pixel scale for font metric ratios in DrawText and adjustOverhang and needs
	 * canvas to be set; for example, a line height of 13.2 gives 14.
	 */
	private float measureHeight(com.belvovio.editor.internal.graphics.Border2 font)
	{
		// line height rounded up to a whole number
		return (int) Math.ceil(canvas.getGraphics().getLineHeight(font));
	}
}
