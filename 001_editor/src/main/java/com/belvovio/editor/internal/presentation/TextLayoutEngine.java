/*
 * Measures and draws text runs for a Presentation. layoutText walks a string by code point and
 * cuts it wherever font fallback changes the style or an outermost bidi override opens or closes.
 * It measures each piece through measureWith and returns the summed width with a height from
 * computeLineMetrics; the measureText overloads and layoutParagraph build on it. All measuring
 * goes through one 32×32 raster TextRenderer, which each instance creates on first use. The static
 * glyphMetricsByFont table, shared by all instances, lets measureWith and drawString split text
 * into runs and fix their widths for the fonts it lists.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TextLayoutEngine
{
	/**
	 * Filled once by the static initializer below; lookups use the portion style's font name.
	 */
	final static Dictionary<String, GlyphMetrics2> glyphMetricsByFont = new Dictionary<String, GlyphMetrics2>(StringComparer2.getCultureIgnoreCase());
	private final Presentation presentation;
	private RenderContext3 measuringContext = null;
	
	static
	{
		// Each entry pairs three code boundaries with three widths. measureWith and drawString
		// multiply a width by the font size, so 0.5 at size 20 gives a cached size of 10, while
		// NaN keeps the style unchanged.
		glyphMetricsByFont.addItem("wingdings", new GlyphMetrics2(new int[] { 0x0000, 0x0080, 0x0100 }, new float[] { Float.NaN, .5f, Float.NaN }));
		glyphMetricsByFont.addItem("wingdings 2", new GlyphMetrics2(new int[] { 0x0000, 0x0080, 0x0100 }, new float[] { Float.NaN, .5f, Float.NaN }));
		glyphMetricsByFont.addItem("wingdings 3", new GlyphMetrics2(new int[] { 0x0000, 0x0080, 0x0100 }, new float[] { Float.NaN, .5f, Float.NaN }));
	}
	
	public TextLayoutEngine(Presentation presentation)
	{
		this.presentation = presentation;
	}
	
	/**
	 Basic uniline text layout.
	 
	 @param text Text to layout.
	 @param fontInfo Original font information.
	 @param style Portion style used for measurements.
	 
	 @return Layout size.
	*/
	public final SizeF2 layoutText(String text, FontInfo2 fontInfo, PortionStyle style, boolean realtionToLineHeight, int nodeIndex, Vector3[] lineMetrics)
	{
		// The width sum is returned. lineMetrics[0], which the caller supplies, receives the
		// chosen font's line metrics, and the returned height is their x component.
		final char RLO = '\u202E';
		final char LRO = '\u202D';
		final char PDF = '\u202C';
		float contentWidth = 0;
		
		FontFallbackResolver resolver = null;
		List<Byte> BidiStack = new List<Byte>();
		List<Byte> BidiFix = new List<Byte>();
		
		boolean hasBidi = false;
		String actualFontName = fontInfo.getFont().getFamily().getName();
		text = TextFrameLayout.resolveFontName(text, actualFontName);
		// The replacement runs before len is taken, so the loop sees the longer string: each
		// ellipsis becomes three characters.
		if (text.length() > 0 && actualFontName.equalsIgnoreCase("Futura Medium"))
			text = text.replaceAll("\u2026", "...");
		int len = text.length();
		int resolvedIndex = 0;
		int startIndex = 0;
		PortionStyle processStyle = style;
		while (resolvedIndex < len)
		{
			boolean isSurrogate = CharHelper.isSurrogateAt(text, resolvedIndex);
			int c = isSurrogate ? CharHelper.toCodePoint(text.charAt(resolvedIndex), text.charAt(resolvedIndex + 1)) : text.charAt(resolvedIndex);
			PortionStyle runStyle = style;
			boolean reset = false;
			// Characters in this set act as override controls and skip the fallback check. With
			// the constants above, LRO (U+202D) has low bits 1 and pushes 1. RLO (U+202E) has 2
			// and pushes -1, or pushes 0 and also consumes an LRO that directly follows it. PDF
			// (U+202C) has 0 and pops.
			if (CharClassifier.charSet.containsItem((char)c))
			{
				// the low two bits of the control character select the stack operation
				switch (c & 3)
				{
					case 1:
						reset = BidiStack.size() == 0;
						hasBidi |= reset;
						BidiStack.addItem((byte) 1);
						break;
					case 2:
						reset = BidiStack.size() == 0;
						hasBidi |= reset;
						if (resolvedIndex + 1 < len && text.charAt(resolvedIndex + 1) == LRO)
						{
							BidiStack.addItem((byte) 0);
							resolvedIndex++;
						}
						else
							BidiStack.addItem((byte) -1);
						break;
					default:
						int stackSize = BidiStack.size();
						if (stackSize > 0)
						{
							stackSize--;
							reset = stackSize == 0;
							BidiStack.removeAt(stackSize);
						}
						break;
				}
				// reset is true only when the stack goes from empty to one level, or from one
				// level to empty. Inner or unmatched controls are skipped here without a cut, and
				// they stay in the next measured substring because startIndex does not move.
				if (reset == false)
				{
					resolvedIndex += isSurrogate ? 2 : 1;
					continue;
				}
			}
			else
			{
				if (isFallbackNeeded(fontInfo, style, c))
				{
					if (resolver == null)
						resolver = new FontFallbackResolver(this.presentation, style);
					runStyle = resolver.resolveFont(c);
				}
				// After an outermost override opens, the first ordinary character sets
				// processStyle to its own style. The new piece therefore starts in that
				// character's font instead of being cut again at once.
				if (hasBidi)
				{
					processStyle = runStyle;
					hasBidi = false;
				}
			}
			if (reset | (processStyle != runStyle))
			{
				// A closing PDF stays at the end of the piece it closes (adj 1), while an opening
				// control begins the next piece.
				int adj = c == PDF ? 1 : 0;
				if (startIndex < resolvedIndex + adj)
				{
					String BidiPrefix = "";
					// Levels left open by the previous piece are reopened at the start of this
					// one: 1 adds LRO, -1 adds RLO, and 0 adds RLO then LRO, matching the pair
					// that pushed it.
					if (BidiFix.size() > 0)
					{
						Iterator iterator = BidiFix.iterator();
						try
						{
							while (iterator.hasNext())
							{
								byte b = TypeHelper.castTo(iterator.next(), byte.class).byteValue();
								if (b <= 0)
									BidiPrefix = StringHelper.appendChar(BidiPrefix, RLO);
								if (b >= 0)
									BidiPrefix = StringHelper.appendChar(BidiPrefix, LRO);
							}
						}
						finally
						{
							if (TypeHelper.isAssignable(iterator, IDisposable.class))
								((IDisposable) iterator).dispose();
						}
						BidiFix.clear();
					}
					String stringToProcess = StringHelper.concat(BidiPrefix, StringHelper.substring(text, startIndex, (resolvedIndex + adj) - startIndex));
					// A piece cut inside overrides is closed with one PDF per open level, so two
					// levels add two PDFs. Those levels are saved in BidiFix for the next piece.
					if (BidiStack.size() > 0)
					{
						BidiFix.addRange(BidiStack);
						stringToProcess = StringHelper.concat(stringToProcess, StringHelper.multiplyChars(PDF, BidiStack.size()));
					}
					contentWidth += measureWith(getMeasuringContext(), stringToProcess, processStyle.getFont(), processStyle, realtionToLineHeight, nodeIndex).getSize().getWidth();
					startIndex = resolvedIndex + adj;
				}
				processStyle = runStyle;
			}
			resolvedIndex += isSurrogate ? 2 : 1;
		}
		if (startIndex < resolvedIndex)
		{
			String stringToProcess = StringHelper.substring(text, startIndex, resolvedIndex - startIndex);
			contentWidth += measureWith(getMeasuringContext(), stringToProcess, processStyle.getFont(), processStyle, realtionToLineHeight, nodeIndex).getSize().getWidth();
		}
		
		// When fallback was used and tryGetFirstEmbedded returns true, the line metrics come from
		// that font; otherwise they come from the style's font.
		if (resolver != null)
		{
			FontInfo2[] tempRef_first = { null };
			boolean epmpty = resolver.tryGetFirstEmbedded(tempRef_first);
			FontInfo2 first = tempRef_first[0];
			if (epmpty)
			{
				computeLineMetrics(first.getFont()).copyTo(lineMetrics[0]);
				return new SizeF2(contentWidth, lineMetrics[0].x);
			}
		}
		
		computeLineMetrics(style.getFont().getFont()).copyTo(lineMetrics[0]);
		return new SizeF2(contentWidth, lineMetrics[0].x);
	}
	
	/**
	 * When fontInfo is not measured and the style names a different family, fallback is always
	 * needed. Otherwise, characters below 32 never need it, and other characters need it only if
	 * the glyph table lacks them and the font cannot encode them.
	 */
	public final boolean isFallbackNeeded(FontInfo2 fontInfo, PortionStyle style, int c)
	{
		boolean missingGlyph = fontInfo.getFontData().getPlatformFamily().getGlyphs().getGlyphMetrics(c) == null;
		if (fontInfo.isMeasured() || StringHelper.equalsStrings(style.getFontName(), fontInfo.getFont().getFamilyName()))
			return c < 32 ? false : missingGlyph && !fontInfo.canEncode((char)c);
		return true;
	}
	
	/**
	 * Lays out word after word until start is no longer compatible with end, taking each next
	 * word's style from selectStyle. Each word's metrics are added component-wise, so
	 * lineMetrics[0] ends as the sum over all words, not their maximum.
	 */
	public final float layoutParagraph(ParagraphRuns paragraph, Node2 start, Node2 end, FontInfo2 baseFont, PortionStyle style, int nodeIndex, boolean realtionToLineHeight, UnaryDelegate<Node2, PortionStyle> selectStyle, Vector3[] lineMetrics)
	{
		Vector3.ZERO.copyTo(lineMetrics[0]);
		float contentWidth = 0;
		while (true)
		{
			OpenTypeTable table = new OpenTypeTable(paragraph, start, baseFont, realtionToLineHeight);
			
			// The start node's child char value is used only when nodeIndex is set (not
			// Integer.MIN_VALUE) and differs from the node's position index plus its length.
			int renderStart = start.getPosition().getIndex() + start.getLength() != nodeIndex && nodeIndex != Integer.MIN_VALUE ? (int) start.getChild().getCharValue() : Integer.MIN_VALUE;
			Node2[] tempRef_start = { start };
			ValidatedText text = TextLayoutHelper.layoutWord(paragraph, tempRef_start, end, table).getValidatedText();
			start = tempRef_start[0];
			
			if (style.getTextCapTypeValue() == 2)
			{
				text.deepCopy().copyTo(text);
			}
			
			Vector3 localMetrics = new Vector3();
			Vector3[] tempRef_localMetrics = { localMetrics };
			// layoutText always receives true here; realtionToLineHeight only reaches the
			// OpenTypeTable.
			SizeF2 localSize = layoutText(text.validatedString, baseFont, style, true, renderStart, tempRef_localMetrics).getSize();
			tempRef_localMetrics[0].copyTo(localMetrics);
			contentWidth += localSize.getWidth();
			Vector3.add(lineMetrics[0].duplicate(), localMetrics.duplicate()).copyTo(lineMetrics[0]);
			
			if (!start.isCompatibleWith(end))
				return contentWidth;
			
			style = selectStyle.invoke(start);
		}
	}
	
	/**
	 * baseline[0] receives the y component of the metrics, which is the descent share of the line
	 * height.
	 */
	public final SizeF2 measureText(String text, FontInfo2 fontInfo, PortionStyle style, float[] baseline)
	{
		Vector3 metrics = new Vector3();
		final Vector3[] tempRef_Vector3 = { metrics };
		SizeF2 tempVar = layoutText(text, fontInfo, style, true, Integer.MIN_VALUE, tempRef_Vector3).getSize();
		tempRef_Vector3[0].copyTo(metrics);
		baseline[0] = metrics.y;
		return tempVar;
	}
	
	public final SizeF2 measureText(String text, FontInfo2 fontInfo, PortionStyle style)
	{
		Vector3 metrics = new Vector3();
		final Vector3[] tempRef_Vector3 = { metrics };
		SizeF2 tempVar = layoutText(text, fontInfo, style, true, Integer.MIN_VALUE, tempRef_Vector3).getSize();
		tempRef_Vector3[0].copyTo(metrics);
		return tempVar;
	}

	public final SizeF2 measureText(String text, PortionStyle style, boolean relationToLineHeight)
	{
		final FontInfo2 fontInfo = style.getFont();
		Vector3 metrics = new Vector3();
		final Vector3[] tempRef_Vector3 = { metrics };
		SizeF2 tempVar = layoutText(text, fontInfo, style, relationToLineHeight, Integer.MIN_VALUE, tempRef_Vector3).getSize();
		tempRef_Vector3[0].copyTo(metrics);
		return tempVar;
	}
	
	public final SizeF2 measureText(String text, PortionStyle style)
	{
		final FontInfo2 fontInfo = style.getFont();
		Vector3 metrics = new Vector3();
		final Vector3[] tempRef_Vector3 = { metrics };
		SizeF2 tempVar = layoutText(text, fontInfo, style, true, Integer.MIN_VALUE, tempRef_Vector3).getSize();
		tempRef_Vector3[0].copyTo(metrics);
		return tempVar;
	}
	
	public final void drawString(RenderContext3 renderer, String line, RectangleF2 bounds, PortionStyle style)
	{
		// Specific font processings
		GlyphMetrics2[] tempRef_metrics = { null };
		glyphMetricsByFont.tryGetValue(style.getFontName(), tempRef_metrics);
		GlyphMetrics2 metrics = tempRef_metrics[0];
		float startX = bounds.getX();
		// Each run is measured with its possibly fixed-size style and drawn at the running x,
		// using its own width and the full bounds height.
		if (metrics != null)
		{
			int i = 0;
			while (i < line.length())
			{
				int[] tempRef_i = { i };
				String run = metrics.readRun(line, tempRef_i);
				i = tempRef_i[0];
				
				float w = metrics.getCharWidth(run.charAt(0)) * style.getFontSize();
				PortionStyle finalStyle = style;
				if (SingleUtils.isNaN(w) == false)
				{
					finalStyle = style.cloneSelf();
					finalStyle.setCachedSize(w);
				}
				SizeF2 size = getMeasuringContext().measure(run, finalStyle).getSize();
				renderer.drawString(run, new RectangleF2(startX, bounds.getY(), size.getWidth(), bounds.getHeight()), finalStyle);
				startX += size.getWidth();
			}
		}
		else
		{
			// Only non-SVG renderers with a non-default line format try the bitmap path. The base
			// code point is built from the first two chars.
			if (TypeHelper.is(renderer, SvgRenderer.class) == false && line.length() > 1 && style.getLineFormat().isDefault() == false && CharClassifier.startsCluster(line.charAt(0)))
			{
				int c = CharHelper.toCodePoint(line.charAt(0), line.charAt(1));
				if (CharClassifier.isGraphemeBase(c))
				{
					// potential grapheme cluster: a base followed by combining marks, joiners and spacing marks
					List<Integer> codePoints = new List<Integer>();
					int index = 1;
					do
					{
						codePoints.addItem(c);
						index++;
						if (index >= line.length())
							break;
						c = line.charAt(index);
						if (CharClassifier.startsCluster(line.charAt(index)))
						{
							c = CharHelper.toCodePoint(line.charAt(index), line.charAt(index + 1));
							index++;
						}
					} while (CharClassifier.isCombining(c) || c == 0x200D || CharClassifier.isSpacingMark(c));
					
					FontMetrics2 fontMetrics = style.getFont().getFontData();
					RasterBitmap cluster = fontMetrics.getPlatformFamily().rasterize(codePoints);
					try
					{
						if (cluster != null)
						{
							// The bitmap is scaled to the bounds width while keeping its aspect
							// ratio: 64×80 pixels into a width of 32 gives scale 2 and height 40.
							// It is then raised by the ascent and shifted by half the gap between
							// the line height and the bounds height.
							float scale = cluster.getWidth() / bounds.getWidth();
							float height = cluster.getHeight() / scale;
							float offset = (fontMetrics.getLineHeight() - bounds.getHeight()) / 2f;
							renderer.drawBitmap(cluster, bounds.getX(), bounds.getY() + -fontMetrics.getAscent() + offset, bounds.getWidth(), height);
							return;
						}
					}
					finally
					{
						// A null bitmap falls through to the plain drawString below.
						if (cluster != null)
							cluster.dispose();
					}
				}
			}
			renderer.drawString(line, bounds.copyRect(), style);
		}
	}
	
	/**
	 * Unlike the other overloads, this one skips layoutText, so there is no fallback, no bidi
	 * cutting and no ellipsis replacement.
	 */
	public final SizeF2 measureText(String text, FontInfo2 fontInfo, PortionStyle style, int currentNodeIndex)
	{
		return measureWith(getMeasuringContext(), text, fontInfo, style, true, currentNodeIndex);
	}
	
	private static SizeF2 measureWith(RenderContext3 renderer, String line, FontInfo2 fontInfo, PortionStyle style, boolean realtionToLineHeight, int currentNodeIndex)
	{
		// Specific font processings
		GlyphMetrics2 metrics = null;
		if (style.getFontName() != null)
		{
			GlyphMetrics2[] tempRef_metrics = { metrics };
			glyphMetricsByFont.tryGetValue(style.getFontName(), tempRef_metrics);
			metrics = tempRef_metrics[0];
		}
		// Without a table entry, or when realtionToLineHeight is false, the whole line is measured
		// in one call.
		if (metrics == null || realtionToLineHeight == false)
			return renderer.measure(line, fontInfo, style, currentNodeIndex);
		
		SizeF2 totalSize = new SizeF2(0, 0);
		int i = 0;
		while (i < line.length())
		{
			int[] tempRef_i = { i };
			String run = metrics.readRun(line, tempRef_i);
			i = tempRef_i[0];
			
			float w = metrics.getCharWidth(run.charAt(0)) * style.getFontSize();
			PortionStyle finalStyle = style;
			if (SingleUtils.isNaN(w) == false)
			{
				finalStyle = style.cloneSelf();
				finalStyle.setCachedSize(w);
			}
			SizeF2 size = renderer.measure(run, fontInfo, finalStyle, currentNodeIndex).getSize();
			// Run widths add up, and the height is the largest run height: runs of 10×12 and 6×14
			// give 16×14.
			totalSize.setWidth(totalSize.getWidth() + size.getWidth());
			totalSize.setHeight(MathHelper.max(totalSize.getHeight(), size.getHeight()));
		}
		return totalSize;
	}
	
	public static Vector3 computeLineMetrics(EditorFont font)
	{
		Vector3 size = new Vector3();
		PlatformFontFamily family = font.getFamily();
		
		// line height: 2 for tiny fonts, otherwise 1.6 times the font size
		if (font.getSize() < 1.245f)
			size.x = 2;
		else
			size.x = font.getSize() * 1.6f;
		
		float ascent = family.getAscent4(font.getStyle());
		float descent = family.getDescent4(font.getStyle());
		float linesSum = ascent + descent;
		float lineSpacing = family.getLineSpacing(font.getStyle());
		// y is the descent share of the line height, and z is the share of line spacing beyond
		// ascent plus descent. At size 10, x is 16, and with ascent 0.8, descent 0.2 and spacing
		// 1.2, y is 3.2 and z is about 2.67. The 1.245 threshold keeps x nearly continuous, since
		// 1.245 × 1.6 ≈ 1.99.
		size.y = size.x * descent / linesSum;
		size.z = size.x * (lineSpacing - linesSum) / lineSpacing;
		
		return size;
	}
	
	public static float getNextTabStop(ParagraphRuns paraInfo, float currentOffset, int[] alignment)
	{
		final ParagraphEffectiveData paraProps = paraInfo.format;
		
		alignment[0] = 0;
		// A non-positive default size becomes 1e-05, so the modulo and division below never divide
		// by zero.
		final float defaultTabSize = (paraProps.getDefaultTabSize() <= 0) ? 1e-05F : paraProps.getDefaultTabSize();
		float baseOffset = currentOffset;
		
		// An off-grid offset that is not within 0.1 of the next default stop, outside numbered
		// paragraphs, is rounded up to a whole unit; for example, 100.3 becomes 101.
		if (currentOffset % defaultTabSize > 1e-5 && (defaultTabSize - currentOffset % defaultTabSize) > 0.1 && ListLabelBuilder.hasNumberingText(paraInfo) == false)
			baseOffset = (float)MathHelper.ceiling(currentOffset - 0.0001f);
		
		int beforeSkippingIndex = 0;
		ITabEffectiveData[] activeTabs = paraProps.getTabs();
		
		if (activeTabs.length > 0)
		{
			// Tabs at or before currentOffset + 1e-5 are skipped, except that a first tab at 0 is
			// taken when the offset is also 0.
			while (beforeSkippingIndex < activeTabs.length)
			{
				if (activeTabs[0].getPosition() == 0.0 && currentOffset == 0.0f)
					break;
				if ((float)activeTabs[beforeSkippingIndex].getPosition() > currentOffset + 1e-5f)
					break;
				// skip tab stops at or before the current offset
				beforeSkippingIndex++;
			}
			
			if (beforeSkippingIndex < activeTabs.length)
			{
				ITabEffectiveData tab = activeTabs[beforeSkippingIndex];
				if (currentOffset < paraProps.getMarginLeft() && tab.getPosition() > paraProps.getMarginLeft())
				{
					// offset lies left of the margin
					return (paraProps.getMarginLeft() - currentOffset);
				}
				alignment[0] = tab.getAlignment();
				if (tab.getPosition() == 0.0 && currentOffset == 0.0f)
					return Float.MIN_VALUE; // zero-width tab
				return (float)(tab.getPosition() - currentOffset);
			}
			
			// Reached only when every tab lies at or before the offset. The last tab is returned
			// only if it passes one of the tolerance checks; otherwise the default grid below
			// applies.
			if (beforeSkippingIndex == activeTabs.length)
			{
				ITabEffectiveData tab = activeTabs[beforeSkippingIndex - 1];
				if (tab.getPosition() - currentOffset >= 1e-3 || (MathHelper.abs(tab.getPosition() - currentOffset) > 1e-3 && MathHelper.ceiling(tab.getPosition()) >= MathHelper.ceiling(currentOffset)))
					return (float)(tab.getPosition() - currentOffset);
			}
		}
		
		if (currentOffset < paraProps.getMarginLeft())
			// offset lies left of the margin
			return (float)(paraProps.getMarginLeft() - currentOffset);
		
		// Gives the next default stop after baseOffset. With size 72, offset 100 gives floor(1 +
		// 100/72) = 2 and 144 - 100 = 44. Offset 100.3 uses base 101 and gives 43.7, and offset
		// 144 exactly gives a full 72.
		return ((float)MathHelper.floor((float)1.0f + baseOffset / defaultTabSize)) * defaultTabSize - currentOffset;
	}
	
	private RenderContext3 getMeasuringContext()
	{
		if (measuringContext == null)
		{
			measuringContext = new TextRenderer(new RasterBitmap(32, 32), 32, 32);
		}
		return measuringContext;
	}
}
