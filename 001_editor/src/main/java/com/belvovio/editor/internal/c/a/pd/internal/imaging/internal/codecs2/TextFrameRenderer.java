/*
 * Text of a layer is turned into pixels in two passes: render first rebuilds the line layout from
 * the layer's engine data and text spans, then rasterizes that layout. During layout each span
 * gets a font (with fallback and script offsets) and is split into font runs. Each run is measured
 * glyph by glyph with blank bitmaps to find wrap points, and every resulting line piece is drawn
 * into its own ARGB buffer before it joins the shared line list in runs. Rasterizing measures the
 * lines, may push overflowing pieces onto the next line, and composites each line by per-pixel
 * ARGB blending. It applies the layer's perspective matrix when there is one and writes the result
 * back into the source layer, whose bounds shift by alignment and whose CMYK channels may be
 * rebuilt.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PerspectiveFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderFlags;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ArgbBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Lays out the text of a text layer into lines of styled runs and rasterizes them into a {@link RasterImage4}.
 *
 * <p>Applies font fallback, superscript / subscript scaling, line wrapping, alignment and an optional
 * transform of the layer, and returns the resulting image.
 */
public class TextFrameRenderer
{
	/**
	 * Callback that lets splitIntoGlyphs run the same measuring loop either with zero-filled
	 * bitmaps (the wrapping pass) or with really drawn glyphs (the final pass of wrapLine).
	 */
	private interface GlyphRenderer
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> renderGlyph(String text, Font2 baseFont, Color2 color, SizeF2 size);
	}
	
	/**
	 * Used to clear each glyph canvas before drawing, so untouched pixels stay zero and the
	 * blank-row and blank-column scans can find them.
	 */
	public static final Color2 TRANSPARENT = Color2.getTransparent();
	/**
	 * The layer being rendered. Its text, spans, matrix and style table are read here, and
	 * placeImage later rewrites its bounds and pixels.
	 */
	private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion source;
	private final PsdImage document;
	/**
	 * Shared line list. Each entry is an ImageLayerInfo whose items are StyledRun pieces. It is
	 * created in the constructor with the content width and filled by addSpan and wrapAndAdd.
	 */
	private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lines.LineList runs;
	private final ObjectList<StyledRun> lines = new ObjectList<StyledRun>();
	/**
	 * Starts as the size from the layer metadata and is replaced by the text block bounds in
	 * updateLayout when an editor exists. When it is empty, the frame-width limits in justifyLines
	 * and renderPixels are off.
	 */
	private final SizeF2 frameSize = new SizeF2();
	/**
	 * Taken from the first style sheet. While true (and the frame is not empty), renderPixels
	 * stops at the first line wider than the frame and justifyLines moves nothing.
	 */
	private boolean fitToWidth = true;
	/**
	 * Set by render, and forced to true by updateLayout when needsRelayout reports a change. It
	 * enables justifyLines and lets renderPixels narrow the output to the frame width.
	 */
	private boolean shrinkToFit = false;
	/**
	 * True only when the layer section has render info and that info reports isSelected. It keeps
	 * renderPixels from narrowing the image to the frame width.
	 */
	private final boolean hasParentFrame;
	/**
	 * Holds the superscript and subscript factors copied from the text block in updateLayout.
	 * createSpanFont reads them to resize fonts and shift baselines.
	 */
	private final ScriptMetrics fontMetrics = new ScriptMetrics();
	/**
	 * Only the second constructor sets this. Without it applyColorModel leaves the channels alone.
	 */
	private RawDataSettings2 rawSource;
	
	/**
	 * frameSize is copied before computeContentBounds runs, because that method reads the frame
	 * width and height to size the line list it creates at the end.
	 */
	public TextFrameRenderer(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion source)
	{
		this.source = source;
		source.flushMetadata().getSize().CloneTo(frameSize);
		document = TypeHelper.castTo(source.getContainer(), PsdImage.class);
		// Both conditions are needed: the cast and the isSelected call run only when render info
		// is present.
		hasParentFrame = document.getLayerAndMaskSection().getRenderInfo() != null && TypeHelper.<RenderFlags>castTo(document.getLayerAndMaskSection().getRenderInfo(), RenderFlags.class).isSelected();
		int width = computeContentBounds().getWidth();
		runs = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lines.LineList(width);
	}
	
	/**
	 * Adds the raw pixel settings that let applyColorModel rebuild CMYK channel data after a
	 * render.
	 */
	public TextFrameRenderer(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion source, RawDataSettings2 rawSource)
	{
		this(source);
		this.rawSource = rawSource;
		source.flushMetadata().getSize().CloneTo(frameSize);
	}
	
	/**
	 * Returns the live line list itself, which stays empty until render has laid out the spans.
	 */
	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lines.LineList getRuns()
	{
		return runs;
	}
	
	/**
	 * The flag is stored before updateLayout, because layout can force it to true and both
	 * justifyLines and renderPixels read it afterwards.
	 */
	public final RasterImage4 render(boolean shrinkToFit)
	{
		this.shrinkToFit = shrinkToFit;
		updateLayout();
		return renderPixels();
	}
	
	/**
	 * Merges neighbouring style runs whose sheets are equal and returns the sheets and their
	 * lengths through the one-element arrays. Example: lengths [3,4,5] with sheets A,A,B gives
	 * sheets [A,B] and lengths [7,5].
	 */
	public static void splitStyleRuns(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData data, ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet>[] styleRuns, ObjectList<Integer>[] runLengths)
	{
		runLengths[0] = data.getStyleRunLengths();
		int size = runLengths[0].size();
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet current = data.getStyleSheet(0);
		// A single run is returned as a one-element sheet list, and the lengths stay as they are.
		if (size == 1)
		{
			ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet> single = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet>();
			single.addItem(current);
			styleRuns[0] = single;
			return;
		}
		styleRuns[0] = new ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet>();
		// removed counts the merges so far. Every merge shortens the length list by one, so
		// positions in it lag behind index by that count.
		int index = 1;
		int removed = 0;
		boolean merged = false;
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet next;
		do
		{
			next = data.getStyleSheet(index);
			if (!merged)
			{
				styleRuns[0].addItem(current);
			}
			if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet.sameAs(next, current))
			{
				// The merged length is kept in the earlier slot and the later slot is removed. In
				// the example, index 1 turns [3,4,5] into [7,5].
				runLengths[0].set_Item(index - 1 - removed, runLengths[0].get_Item(index - 1 - removed).intValue() + runLengths[0].get_Item(index - removed).intValue());
				runLengths[0].removeAt(index - removed);
				++removed;
				merged = true;
			}
			else
			{
				merged = false;
				current = next;
			}
		} while (++index < size);
		// After a merge the last sheet is already covered by current, which was added earlier, so
		// it is appended only when the final comparison did not merge.
		if (!merged)
		{
			styleRuns[0].addItem(next);
		}
	}
	
	/**
	 * When the layer has no FreeTextEditor data source, nothing is laid out and runs stays empty.
	 */
	private void updateLayout()
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor editor = TypeHelper.castTo(source.createEmptyDataSource(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor.class);
		if (editor != null)
		{
			fitToWidth = editor.getTextBlock().getStyleSheet(0).isFitToWidth();
			// The text block bounds at the layer's matrix scale become the frame size used for
			// wrapping and fitting.
			float scale = ScriptMetrics.getMatrixScale(source.findUnicodeName());
			editor.getTextBlock().getBounds(scale).getSize().CloneTo(frameSize);
		}
		if (editor == null)
		{
			return;
		}
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData textBlock = editor.getTextBlock();
		// The superscript size, superscript position and subscript size go into the metrics that
		// createSpanFont uses to resize fonts and move baselines.
		fontMetrics.setOffsetX((float) textBlock.getSuperscriptSize());
		fontMetrics.setOffsetY((float) textBlock.getSuperscriptPosition());
		fontMetrics.setScaleX((float) textBlock.getSubscriptSize());
		fontMetrics.setSizeFactor((float) textBlock.getSmallCapSize());
		textBlock.getText();
		// If the engine text and the layer text differ, the layout is treated as needing a fit and
		// shrinkToFit is forced on.
		if (needsRelayout(editor, new boolean[1]))
		{
			shrinkToFit = true;
		}
		placeRuns();
	}
	
	/**
	 * Reports a change when the engine text and the layer text differ after both are normalized.
	 * If they match, it still reports a change when the engine text length differs from the sum of
	 * the style run lengths. flags[0] is set when there is no change or when the run total covers
	 * the layer text. Callers here pass throwaway arrays.
	 */
	private boolean needsRelayout(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor editor, boolean[] flags)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData textBlock = editor.getTextBlock();
		String engineText = textBlock.getText();
		char[] specialChars = ScriptMetrics.getSpecialChars();
		// Normalization maps the second special character to the first and removes carriage
		// returns and NUL characters from both strings before they are compared.
		boolean changed = !(StringUtils.equals(StringUtils.replace(
			StringUtils.replace(
				StringUtils.replace(engineText, specialChars[1], specialChars[0]),
				"\r",
				StringUtils.EMPTY),
			"\0",
			StringUtils.EMPTY),
			StringUtils.replace(
				StringUtils.replace(
					StringUtils.replace(source.getText(), specialChars[1], specialChars[0]),
					"\r",
					StringUtils.EMPTY),
				"\0",
				StringUtils.EMPTY)));
		int total = 0;
		ObjectList[] runs = new ObjectList[1];
		ObjectList<Integer>[] lengths = new ObjectList[1];
		// Merging in splitStyleRuns keeps the sum of the lengths, so total equals the sum of the
		// original style run lengths.
		splitStyleRuns(textBlock, runs, lengths);
		for (Integer length : lengths[0])
		{
			total += length;
		}
		if (!changed)
		{
			// This compares against the raw engine text length, before the normalization used
			// above.
			changed = engineText.length() != total;
		}
		flags[0] = !changed || total >= source.getText().length();
		return changed;
	}
	
	/**
	 * Resizes the font by the matrix scale. If the result is not installed and the document gives
	 * a non-empty default font name, that name is put in its place.
	 */
	private Font2 scaleFont(Font2 font, float scale)
	{
		Font2 scaled = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion.resizeFont(font, font.getSize(), scale);
		String fallbackName = getDefaultFontName();
		// Falls back to the document's default font name when the scaled font is not usable.
		if (!com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion.isFontInstalled(scaled)
			&& !StringUtils.isEmpty(fallbackName))
		{
			scaled = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion.withFontName(scaled, fallbackName);
		}
		return scaled;
	}
	
	/**
	 * Turns the layer's spans into lines. Leading spans that hold only special characters are
	 * skipped. A span whose text has nothing but special characters adds an empty line piece
	 * styled like the previous span. Any other span is split and wrapped into pieces.
	 */
	private void placeRuns()
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan[] spans = source.findLastModified().getTertiaryImageData();
		if (spans.length > 0)
		{
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData textBlock = TypeHelper.castTo(source.createEmptyDataSource(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor.class).getTextBlock();
			RunIndexMap runIndex = new RunIndexMap(textBlock);
			int skip = 0;
			// Skips the leading spans that are blank once the special characters are trimmed.
			for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan span : spans)
			{
				if (!StringUtils.isEmpty(StringUtils.trim(
					StringUtils.replace(span.getText(), ScriptMetrics.getSpecialChars()[1], ScriptMetrics.getSpecialChars()[0]),
					ScriptMetrics.getSpecialChars())))
				{
					break;
				}
				++skip;
			}
			int lineIndex = 0;
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan previous = null;
			for (int k = skip; k < spans.length; ++k)
			{
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan span = spans[k];
				String text = StringUtils.replace(span.getText(), ScriptMetrics.getSpecialChars()[1], ScriptMetrics.getSpecialChars()[0]);
				// A new line starts when the previous span ends with the first special character,
				// so every span after such a span lands on the next line index.
				if (previous != null && StringUtils.endsWith(StringUtils.replace(previous.getText(), ScriptMetrics.getSpecialChars()[1], ScriptMetrics.getSpecialChars()[0]), Char2.toString(ScriptMetrics.getSpecialChars()[0])))
				{
					++lineIndex;
				}
				if (StringUtils.isEmpty(StringUtils.trim(text, ScriptMetrics.getSpecialChars())))
				{
					// previous cannot be null here: the first span after the skip is non-blank by
					// the same test, so a blank span always has a predecessor.
					addSpan(previous, lineIndex);
				}
				else if (!StringUtils.isEmpty(StringUtils.trimEnd(text, ScriptMetrics.getSpecialChars())))
				{
					// addSpanRuns returns one plus the extra lines its wrapping made, so lineIndex
					// advances only by the extra lines. Wrapping into 3 lines adds 2.
					lineIndex += addSpanRuns(span, lineIndex, runIndex) - 1;
				}
				previous = span;
			}
		}
	}
	
	/**
	 * Builds the font for a span from the style table entry at the span's font id. It also writes
	 * the span's baseline offset, scaled, into offset[0].
	 */
	private Font2 createSpanFont(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan span, float scale, double[] offset)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextAttributes attributes = source.getRuns()[span.getStyle().getFontId()];
		// Style bits are OR-ed in: bold 1, italic 2, underline 4, strike 8. When a flag is false,
		// the value is OR-ed with itself and stays unchanged.
		attributes.setOrder(attributes.getOrder() | (span.getStyle().isBold() ? 1 : attributes.getOrder()));
		attributes.setOrder(attributes.getOrder() | (span.getStyle().isItalic() ? 2 : attributes.getOrder()));
		attributes.setOrder(attributes.getOrder() | (span.getStyle().isUnderline() ? 4 : attributes.getOrder()));
		attributes.setOrder(attributes.getOrder() | (span.getStyle().isStrike() ? 8 : attributes.getOrder()));
		String name = (attributes.getValue() != null ? attributes.getValue() : attributes.getName());
		Font2 font = scaleFont(new Font2(name, (float) span.getStyle().getFontSize(), attributes.getOrder(), 2), scale);
		offset[0] = span.getStyle().getOffset() * scale;
		// Script type 1 raises the baseline by size times the superscript position and multiplies
		// the size by the superscript size factor. For a size of 20 and factors 0.3 and 0.5, the
		// offset grows by 6 and the size becomes 10.
		if (span.getStyle().getScriptType() == 1)
		{
			offset[0] += font.getSize() * fontMetrics.getOffsetY();
			font = new Font2(font.getName(), font.getSize() * fontMetrics.getOffsetX(), font.getStyle(), font.getUnit());
		}
		else if (span.getStyle().getScriptType() == 2)
		{
			offset[0] -= font.getSize() * fontMetrics.getScaleY();
			font = new Font2(font.getName(), font.getSize() * fontMetrics.getScaleX(), font.getStyle(), font.getUnit());
		}
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor editor = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor) source.createEmptyDataSource();
		boolean flag = needsRelayout(editor, new boolean[1]);
		// When the text differs and the editor reports a size change, the font size is replaced by
		// the editor text bounds size.
		if (flag && editor.isSizeChanged())
		{
			font = new Font2(font.getName(), editor.getTextBounds().getSize(), font.getStyle(), font.getUnit());
		}
		return font;
	}
	
	/**
	 * With no document this returns an empty name, which keeps scaleFont from changing the font.
	 */
	private String getDefaultFontName()
	{
		if (document != null)
		{
			return document.getDefaultFontName();
		}
		return StringUtils.EMPTY;
	}
	
	/**
	 * Adds a piece for an empty line: its text is "\r", styled from the span. Its pixel buffer is
	 * a zero-filled column one pixel wide and as tall as the font size in its unit.
	 */
	private void addSpan(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan span, int index)
	{
		float scale = ScriptMetrics.getMatrixScale(source.findUnicodeName());
		double[] offset = new double[1];
		Font2 font = createSpanFont(span, scale, offset);
		double offsetValue = offset[0];
		// Horizontal and vertical scales are applied per thousand: size 24 with scale 1000 gives
		// 24.
		int width = NumberConverter2.toInt(Double.valueOf(font.getSize() * span.getStyle().getHorizontalScale() / 1000.0));
		double height = NumberConverter2.toInt(Double.valueOf(font.getSize() * span.getStyle().getVerticalScale() / 1000.0));
		int tracking = TypeHelper.clampToInt(span.getStyle().getTracking() * scale);
		float spacing = (float) span.getMetrics().getAdvance();
		int alignment = ScriptMetrics.invertAlignment(span.getMetrics().getAlignment());
		StyledRun run = new StyledRun("\r", index, font, span.getStyle().getColor().Clone(), width, height, span.getStyle().isVisible() ? 0 : 1, tracking, spacing, offsetValue, alignment);
		run.setCachedLength(NumberConverter2.toInt(Float.valueOf(FontUtils.getLineSpacing(font))));
		Size2 size = new Size2(1, NumberConverter2.toInt(Float.valueOf(FontUtils.getFontSizeInUnit(font))));
		// The buffer size is width times height of the blank column, and the cached start and end
		// hold that width and height, as renderLine expects.
		run.setCharCodes(new int[size.getWidth() * size.getHeight()]);
		run.setCachedStart(size.getWidth());
		run.setCachedEnd(size.getHeight());
		runs.addRun(run, true);
	}
	
	/**
	 * Splits the span's trimmed text into font runs, wraps each one, and returns one plus the
	 * extra lines the wrapping produced. For two runs that wrap into 3 lines and 1 line, it
	 * returns 1+2+0 = 3. Every run gets the same starting line index.
	 */
	private int addSpanRuns(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextSpan span, int index, RunIndexMap runIndex)
	{
		String text = StringUtils.trimEnd(StringUtils.replace(span.getText(), ScriptMetrics.getSpecialChars()[1], ScriptMetrics.getSpecialChars()[0]), ScriptMetrics.getSpecialChars());
		int index2 = 1;
		float scale = ScriptMetrics.getMatrixScale(source.findUnicodeName());
		int tracking = TypeHelper.clampToInt(span.getStyle().getTracking() * scale);
		double spacing = span.getMetrics().getAdvance();
		double[] offset = new double[1];
		Font2 font = createSpanFont(span, scale, offset);
		double offsetValue = offset[0];
		for (com.belvovio.editor.internal.imaging.pixels.Pair<Font2, String> p : fontMetrics.splitIntoRuns(span.getStyle().getSplitMode(), font, text))
		{
			int width = NumberConverter2.toInt(Double.valueOf(p.getFirst().getSize() * span.getStyle().getHorizontalScale() / 1000.0));
			// Height here is rounded with roundToEven, while addSpan truncates it with toInt.
			double height = ExtendedMath.roundToEven(p.getFirst().getSize() * span.getStyle().getVerticalScale() / 1000.0);
			int align = ScriptMetrics.invertAlignment(span.getMetrics().getAlignment());
			String fontName = p.getSecond();
			StyledRun run = new StyledRun(fontName, index, p.getFirst(), span.getStyle().getColor().Clone(), width, height, span.getStyle().isVisible() ? 0 : 1, tracking, (float) spacing, offsetValue, align);
			index2 += wrapAndAdd(run, runIndex) - 1;
		}
		return index2;
	}
	
	/**
	 * Wraps the run against the space left on its line, adds every resulting piece to the line
	 * list, and returns the number of pieces.
	 */
	private int wrapAndAdd(StyledRun run, RunIndexMap runIndex)
	{
		ObjectList<StyledRun> list = wrapLine(run, runIndex, getLineRect(run));
		for (int i = 0; i < list.size(); ++i)
		{
			StyledRun item = list.get_Item(i);
			runs.addRun(item, false);
		}
		return list.size();
	}

	/**
	 * Without editor data this is the layer's own bounds. Otherwise the size comes from frameSize,
	 * and the left edge is the smallest position implied by any paragraph's alignment. If no
	 * paragraph has alignment 0, 1 or 2, the left stays Integer.MAX_VALUE; callers here read only
	 * the width and size.
	 */
	private Rectangle2 computeContentBounds()
	{
		int width = Integer.MAX_VALUE;
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor editor = TypeHelper.castTo(source.createEmptyDataSource(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor.class);
		if (editor == null)
		{
			return new Rectangle2(source.getLeft(), source.getTop(), source.getWidth(), source.getHeight());
		}
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData textBlock = editor.getTextBlock();
		int count = textBlock.getParagraphRunCount();
		for (int i = 0; i < count; ++i)
		{
			int alignment = ScriptMetrics.invertAlignment(textBlock.getParagraphSheet(i).getJustification());
			if (alignment == 0)
			{
				width = ExtendedMath.min(width, source.getLeft());
			}
			else if (alignment == 2)
			{
				// For right alignment with left 100, layer width 300 and frame width 200, this
				// gives 200. Centre alignment at the next branch gives 150.
				width = ExtendedMath.min(width, TypeHelper.clampToInt(ExtendedMath.roundToEven(source.getLeft() + (source.getWidth() - frameSize.getWidth()))));
			}
			else if (alignment == 1)
			{
				width = ExtendedMath.min(width, TypeHelper.clampToInt(ExtendedMath.roundToEven(source.getLeft() + (source.getWidth() - frameSize.getWidth()) / 2.0f)));
			}
		}
		return new Rectangle2(width, source.getTop(), TypeHelper.clampToInt(ExtendedMath.roundToEven(frameSize.getWidth())), TypeHelper.clampToInt(ExtendedMath.roundToEven(frameSize.getHeight())));
	}
	
	/**
	 * Returns the horizontal span still free for the run. When the run's id falls within the
	 * existing lines, it starts after the last line's width plus its last piece's getAngle value
	 * and uses that line's layout width. Otherwise it is a fresh line from 0 at the content width.
	 * The height is always 1, since only the horizontal part is used.
	 */
	private Rectangle2 getLineRect(StyledRun run)
	{
		int count = runs.getCount();
		int width = computeContentBounds().getWidth();
		Rectangle2 rect;
		if (count > 0)
		{
			ImageLayerInfo line = runs.getItem(count - 1);
			ObjectList<StyledRun> items = line.getItems();
			StyledRun item = items.get_Item(items.size() - 1);
			if (count - 1 >= run.getId())
			{
				rect = new Rectangle2(TypeHelper.clampToInt(line.getLineWidth() + item.getAngle()), 0, line.getLayoutWidth(), 1);
			}
			else
			{
				rect = new Rectangle2(0, 0, width, 1);
			}
		}
		else
		{
			rect = new Rectangle2(0, 0, width, 1);
		}
		return rect;
	}
	
	/**
	 * Turns each character of the run into a glyph through the renderer. It returns the glyphs and
	 * their combined box: the left edge is the smallest glyph left, the top is the largest glyph
	 * top, and the height is the tallest non-space glyph. The pen position after the last glyph
	 * goes into cachedY and the first glyph's getOffsetY into cachedX. An empty text gives a
	 * zero-width box.
	 */
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<ObjectList<TextRun>, Rectangle2> splitIntoGlyphs(StyledRun run, float scale, int offset, GlyphRenderer renderer)
	{
		String text = run.getFontName();
		ObjectList<TextRun> glyphs = new ObjectList<TextRun>();
		TextRun previous = null;
		int top = 0;
		int height = 0;
		int length = text.length();
		double x = 0.0;
		double maxRight = 0.0;
		double minLeft = 0.0;
		for (int i = 0; i < length; ++i)
		{
			TextRun glyph = createGlyph(i, run, renderer);
			// A top of -1 is ignored when the shared top is chosen.
			if (glyph.getBounds().getTop() != -1)
			{
				top = ExtendedMath.max(top, glyph.getBounds().getTop());
			}
			if (height < glyph.getBounds().getHeight() && !" ".equals(glyph.getText()))
			{
				height = glyph.getBounds().getHeight();
			}
			// When scale is above 1, every glyph after the first is pulled left by the previous
			// glyph's width times (scale - 1). For width 10 and scale 1.2, that is 2 pixels.
			if (previous != null && scale > 1.0f)
			{
				glyph.setOffsetY(glyph.getOffsetY() - (int) (previous.getBounds().getWidth() * (scale - 1.0f)));
			}
			else if (previous == null && offset != 0)
			{
				// The first glyph's offset is lowered further to the scaled-width shift when that
				// shift is more negative.
				if (scale > 1.0f)
				{
					int delta = -TypeHelper.clampToInt(glyph.getBounds().getWidth() * (scale - 1.0f));
					if (delta < offset)
					{
						offset = delta;
					}
				}
				glyph.setOffsetY(glyph.getOffsetY() + offset);
			}
			if (i == 0)
			{
				run.setCachedX(glyph.getOffsetY());
				x = glyph.getWidthPx() + glyph.getOffsetY();
				maxRight = glyph.getWidthPx();
				minLeft = 0.0;
			}
			else
			{
				// Example with widths 10 and 12 and no offsets: x is 10 after the first glyph,
				// then 22; maxRight is 22 and minLeft 0, so the total width is 22.
				x += glyph.getWidthPx() + glyph.getOffsetY();
				if (maxRight < x)
				{
					maxRight = x;
				}
				double left = x - glyph.getWidthPx();
				if (left < minLeft)
				{
					minLeft = left;
				}
			}
			glyphs.addItem(glyph);
			previous = glyph;
		}
		int totalWidth = TypeHelper.clampToInt(maxRight - minLeft);
		run.setCachedY(x);
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<ObjectList<TextRun>, Rectangle2>(glyphs, new Rectangle2(TypeHelper.clampToInt(minLeft), top, totalWidth, height));
	}
	
	/**
	 * Measures the run with zero-filled glyphs, lets LineLayout break it within the content size
	 * starting at the clip's left, then cuts the run's text into one piece per wrapped line. Each
	 * non-empty piece is drawn with real glyph bitmaps into its own ARGB buffer, and its size,
	 * line spacing and pen position are stored on the piece for renderLine.
	 */
	private ObjectList<StyledRun> wrapLine(StyledRun run, RunIndexMap runIndex, Rectangle2 clip)
	{
		float scale = ScriptMetrics.getStyleScale(run);
		// The run's position in the line list is passed to splitIntoGlyphs as the first-glyph
		// offset.
		int offset = runs.indexOfRun(run);
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<ObjectList<TextRun>, Rectangle2> split = splitIntoGlyphs(
			run,
			scale,
			offset,
			new GlyphRenderer()
			{
				@Override
				public PixelResult<int[], Rectangle2> renderGlyph(String text, Font2 font, Color2 color, SizeF2 size)
				{
					return emptyBitmap(size);
				}
			});
		LineLayout layout = new LineLayout(split.getFirst(), runIndex);
		Rectangle2 content = computeContentBounds();
		ObjectList<ObjectList<TextRun>> wrapped;
		// Text that is blank after trimming is not wrapped and stays a single line.
		if (!StringUtils.isEmpty(StringUtils.trim(run.getFontName())))
		{
			wrapped = layout.wrapLinesFrom(content.getSize(), clip.getLeft());
		}
		else
		{
			wrapped = new ObjectList<ObjectList<TextRun>>();
			wrapped.addItem(split.getFirst());
		}
		int i = 0;
		int lineSpacing = NumberConverter2.toInt(Float.valueOf(FontUtils.getLineSpacing(run.getFont())));
		int carry = 0;
		ObjectList<StyledRun> result = new ObjectList<StyledRun>();
		for (int lineIndex = 0; lineIndex < wrapped.size(); ++lineIndex)
		{
			// The third argument is the wrapped line's glyph count, and i is the number of
			// characters used up by earlier lines.
			String lineText = StringUtils.substring(run.getFontName(), i, wrapped.get_Item(lineIndex).size());
			// On a continuation line that starts a fresh clip and has trailing whitespace after
			// some text, carry is the count of that whitespace. The text is cut again starting
			// carry characters later and carry characters shorter, and i later advances by carry
			// extra.
			if (lineIndex > 0 && !StringUtils.equals(lineText, StringUtils.trimEnd(lineText)) && clip.getLeft() == 0 && StringUtils.trimEnd(lineText).length() > 0)
			{
				carry = lineText.length() - StringUtils.trimEnd(lineText).length();
				lineText = StringUtils.substring(run.getFontName(), i + carry, wrapped.get_Item(lineIndex).size() - carry);
			}
			final String lineString = lineText;
			// Each piece gets the id of the original run plus its line number within the wrap.
			StyledRun lineRun = new StyledRun(run, run.getId() + lineIndex, lineString);
			i += wrapped.get_Item(lineIndex).size() + carry;
			carry = 0;
			result.addItem(lineRun);
			if (!StringUtils.isEmpty(lineString))
			{
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<ObjectList<TextRun>, Rectangle2> inner = splitIntoGlyphs(
					lineRun,
					scale,
					offset,
					new GlyphRenderer()
					{
						@Override
						public PixelResult<int[], Rectangle2> renderGlyph(String text, Font2 font, Color2 color, SizeF2 size)
						{
							return renderGlyphBitmap(text, font, color, size);
						}
					});
				lineRun.setRuns(inner.getFirst());
				Rectangle2 innerBounds = inner.getSecond();
				// The piece buffer has exactly the size of the glyph box, and each glyph is
				// written only where its rectangle overlaps that buffer.
				int[] buffer = new int[innerBounds.getHeight() * innerBounds.getWidth()];
				Rectangle2 bufferArea = new Rectangle2(0, 0, innerBounds.getWidth(), innerBounds.getHeight());
				double x = innerBounds.getLeft();
				int maxTop = 0;
				for (int g = 0; g < inner.getFirst().size(); ++g)
				{
					TextRun glyph = inner.getFirst().get_Item(g);
					if (glyph.getOffsetX() > 0.0)
					{
						x += glyph.getOffsetX();
					}
					if (g > 0)
					{
						x += glyph.getOffsetY();
					}
					maxTop = TypeHelper.clampToInt(ExtendedMath.max(glyph.getAscent() - lineSpacing, maxTop));
					Rectangle2 glyphRect = new Rectangle2(TypeHelper.clampToInt(x), glyph.getBounds().getTop(), glyph.getBounds().getWidth(), glyph.getBounds().getHeight());
					Rectangle2 glyphOverlap = Rectangle2.intersect(bufferArea, glyphRect);
					// blendGlyph takes the buffer in a one-element array. The reference is read
					// back afterwards so any replacement buffer is kept.
					int[][] bufferRef = new int[][] { buffer };
					blendGlyph(bufferRef, bufferArea, glyph.getGlyphIds(), glyphRect, glyphOverlap);
					buffer = bufferRef[0];
					x += (double) glyph.getBounds().getWidth();
				}
				lineRun.setCachedLength(lineSpacing);
				lineRun.setCharCodes(buffer);
				lineRun.setCachedStart(innerBounds.getWidth());
				lineRun.setCachedEnd(innerBounds.getHeight());
				// The final pen x is kept as kerning and is what computeSize reduces when it
				// strips trailing whitespace glyphs.
				lineRun.setKerning(x);
			}
		}
		return result;
	}
	
	/**
	 * Returns the first row holding a non-zero pixel, or the height when every pixel is zero, so
	 * renderLine can crop that many rows from the top.
	 */
	private static int findTopBlank(int[] pixels, Rectangle2 area)
	{
		int height = area.getHeight();
		int width = area.getWidth();
		for (int row = 0; row < height; ++row)
		{
			for (int col = 0; col < width; ++col)
			{
				if (pixels[col + row * width] != 0)
				{
					return row;
				}
			}
		}
		return height;
	}
	
	/**
	 * Same scan as findTopBlank but column by column. It returns the first column holding a
	 * non-zero pixel, or the width if there is none.
	 */
	private static int findLeftBlank(int[] pixels, Rectangle2 area)
	{
		int width = area.getWidth();
		int height = area.getHeight();
		for (int col = 0; col < width; ++col)
		{
			for (int row = 0; row < height; ++row)
			{
				if (pixels[col + row * width] != 0)
				{
					return col;
				}
			}
		}
		return width;
	}
	
	/**
	 * Builds the glyph for one character of the run. A tab is measured as four spaces. The glyph's
	 * x is the run's start index, plus the run's getAngle spacing for every glyph after the first.
	 * The fractional part of the measured width that clampToInt leaves out is kept as trailing.
	 */
	private static TextRun createGlyph(int index, StyledRun run, GlyphRenderer renderer)
	{
		String text = Char2.toString(run.getFontName().charAt(index));
		Font2 font = run.getFont();
		Color2 color = run.getColor();
		SizeF2 size = new SizeF2();
		if ("\t".equals(text))
		{
			Graphics2.measureString(font, "    ").CloneTo(size);
		}
		else
		{
			Graphics2.measureString(font, text).CloneTo(size);
		}
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> bitmap = renderer.renderGlyph(text, font, color, size);
		double spacing = run.getAngle();
		double x = run.getStartIndex() + ((index > 0 ? 1 : 0) != 0 ? spacing : 0.0);
		float trailing = size.getWidth() - TypeHelper.clampToInt(size.getWidth());
		return new TextRun(text, bitmap.getFirst(), bitmap.getSecond(), x, (x < 0.0 ? x : 0.0), run.getBaseline(), size.getHeight(), trailing);
	}
	
	/**
	 * Bitmap for the measuring pass: a zero-filled buffer of the measured size, with nothing
	 * drawn, so wrapping costs no rasterizing.
	 */
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> emptyBitmap(SizeF2 size)
	{
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2>(
			new int[TypeHelper.clampToInt(size.getWidth() * size.getHeight())],
			new Rectangle2(0, 0, TypeHelper.clampToInt(size.getWidth()), TypeHelper.clampToInt(size.getHeight())));
	}
	
	/**
	 * Draws one glyph at the origin of a transparent canvas of its measured size, finds the drawn
	 * bounds with ScriptMetrics.computeBounds, and loads that width and height of pixels from the
	 * origin. A measured size below one pixel returns an empty buffer. The canvas is closed in
	 * finally even when drawing fails.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> renderGlyphBitmap(String text, Font2 font, Color2 color, SizeF2 size)
	{
		if (TypeHelper.clampToInt(size.getWidth()) <= 0 || TypeHelper.clampToInt(size.getHeight()) <= 0)
		{
			return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2>(
				new int[0],
				new Rectangle2(0, 0, TypeHelper.clampToInt(size.getWidth()), TypeHelper.clampToInt(size.getHeight())));
		}
		CachedRasterImage image = new CachedRasterImage(document, TypeHelper.clampToInt(size.getWidth()), TypeHelper.clampToInt(size.getHeight()));
		try
		{
			Graphics2 graphics = new Graphics2(image);
			graphics.beginUpdate();
			graphics.clear(TextFrameRenderer.TRANSPARENT);
			graphics.drawString(text, font, new SolidBrushWriter(color), 0.0f, 0.0f);
			graphics.endUpdate();
			Rectangle2 bounds = ScriptMetrics.computeBounds(image);
			Rectangle2 area = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());
			int[] pixels = image.loadArgb32Pixels(area);
			return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2>(pixels, area);
		}
		finally
		{
			image.close();
		}
	}
	
	/**
	 * Computes the image size for the laid-out lines and returns it through one-element arrays.
	 * Before measuring, it drops trailing blank lines and may push overflowing pieces onto the
	 * next line. Per line it widens the ascent and descent fields to fit raised or lowered pieces,
	 * strips trailing whitespace glyphs, and accumulates the vertical extent.
	 */
	private void computeSize(Size2[] sizeOut, double[] topOut, double[] heightOut)
	{
		topOut[0] = 0.0;
		heightOut[0] = 0.0;
		int count = lines.size();
		for (int i = 0; i < count; ++i)
		{
			StyledRun run = lines.get_Item(i);
			if (i == 0)
			{
				// heightOut starts with the first entry's end, and each later entry adds the gap
				// from its predecessor plus its own end.
				heightOut[0] += run.getCachedEnd();
			}
			else
			{
				StyledRun prev = lines.get_Item(i - 1);
				double gap = prev.getResolvedWidth() - (prev.getCachedEnd() - prev.getCachedLength()) - run.getCachedLength();
				heightOut[0] += gap + run.getCachedEnd();
			}
		}
		// Trimming and justification run before the width and height pass, so those only see the
		// final line contents.
		trimTrailingLines();
		justifyLines(0);
		int maxWidth = 0;
		int lineCount = runs.getCount();
		double running = 0.0;
		double maxExtent = 0.0;
		for (int r = 0; r < lineCount; ++r)
		{
			ImageLayerInfo line = runs.getItem(r);
			ObjectList<StyledRun> items = line.getItems();
			if (maxWidth < line.getLineWidth())
			{
				maxWidth = line.getLineWidth();
			}
			for (int k = 0; k < items.size(); ++k)
			{
				StyledRun piece = items.get_Item(k);
				// extent is a piece's pixel height minus its line spacing. When it passes the
				// line's top minus height, the ascent is raised by the overflow.
				int extent = piece.getCachedEnd() - piece.getCachedLength();
				int overflow = extent - (line.getTop() - line.getHeight());
				if (overflow > 0)
				{
					line.setAscent(line.getTop() + overflow);
				}
				if (piece.getBaseline() > 0.0)
				{
					int clamped = TypeHelper.clampToInt(ExtendedMath.roundToEven(-(line.getHeight() - piece.getBaseline() + extent - piece.getCachedEnd())));
					if (clamped > 0 && line.getAscent() < clamped)
					{
						line.setWidth(clamped);
					}
				}
				else if (piece.getBaseline() < 0.0)
				{
					int clamped = TypeHelper.clampToInt(ExtendedMath.roundToEven(line.getHeight() + extent - piece.getBaseline() - line.getTop() + 1.0));
					if (clamped > 0 && line.getDescent() < clamped)
					{
						line.setHeight(clamped);
					}
				}
			}
			// Counts the trailing characters of the line's last piece that trimEnd removes when no
			// explicit characters are given.
			int trailing = items.get_Item(items.size() - 1).getFontName().length() - StringUtils.trimEnd(items.get_Item(items.size() - 1).getFontName(), new char[0]).length();
			if (trailing > 0)
			{
				StyledRun last = items.get_Item(items.size() - 1);
				ObjectList<TextRun> glyphs = last.getRuns();
				if (glyphs != null)
				{
					// One glyph is removed per trailing character, starting from the end, and its
					// width is subtracted from the piece's kerning.
					for (int i3 = 0; i3 < trailing; ++i3)
					{
						int idx = glyphs.size() - 1;
						line.setTop(line.getLineWidth() - glyphs.get_Item(idx).getWidthPx());
						last.setKerning(last.getKerning() - glyphs.get_Item(idx).getWidthPx());
						maxWidth = line.getLineWidth();
						glyphs.removeAt(idx);
					}
					// When every glyph is gone, the first-glyph offset kept in cachedX is also
					// taken off the width.
					if (glyphs.size() == 0)
					{
						maxWidth -= NumberConverter2.toInt(Double.valueOf(last.getCachedX()));
					}
				}
			}
			line.setDescent(line.getTop() + line.getAscent() + line.getDescent());
			line.setBottom(line.getHeight() + line.getAscent());
			// Lines after the first add their bottom plus offset to the running extent. A negative
			// running position pushes the top out by the previous bottom plus offset. The first
			// line sets the top to its ascent and the extent to its bottom.
			if (r > 0)
			{
				ImageLayerInfo prev = runs.getItem(r - 1);
				line.setLineWidth(line.getMaxWidth() - (prev.getBottom() - prev.getHeight()) - line.getHeight());
				if (running + line.getOffset() < 0.0)
				{
					topOut[0] += (double) -(prev.getBottom() + line.getOffset());
				}
				running += (double) (line.getBottom() + line.getOffset());
				if (maxExtent < running)
				{
					maxExtent = running;
				}
			}
			else
			{
				topOut[0] = line.getAscent();
				maxExtent = line.getBottom();
				running = maxExtent;
			}
		}
		// The width is the widest line seen, or the value left by trailing-whitespace stripping.
		// The height is the largest running extent, rounded.
		sizeOut[0] = new Size2(maxWidth, TypeHelper.clampToInt(ExtendedMath.roundToEven(maxExtent)));
	}
	
	/**
	 * Removes lines from the end for as long as every piece in them is blank after trimming,
	 * stopping at the first line with text. If all lines are blank, all are removed.
	 */
	private void trimTrailingLines()
	{
		int hasText = 0;
		int count = runs.getCount();
		for (int r = count - 1; r >= 0; --r)
		{
			ObjectList<StyledRun> items = runs.getItem(r).getItems();
			for (int k = items.size() - 1; k >= 0; --k)
			{
				if (!StringUtils.isEmpty(StringUtils.trim(items.get_Item(k).getFontName())))
				{
					hasText = 1;
					break;
				}
			}
			if (hasText != 0)
			{
				break;
			}
			runs.removeLine(r);
			--count;
		}
	}
	
	/**
	 * Only runs when shrinkToFit is on, the frame is not empty and fitToWidth is off. For each
	 * line wider than the frame, it walks the pieces from the end and, at the first point where
	 * the rest fits, moves the later pieces to the start of the next line, or appends them as
	 * pieces with raised ids on the last line. It then rebuilds the affected lines and rechecks
	 * from the same line.
	 */
	private void justifyLines(int startIndex)
	{
		boolean justify = shrinkToFit && !frameSize.isEmpty() && !fitToWidth;
		int maxWidth = TypeHelper.clampToInt(ExtendedMath.roundToEven(frameSize.getWidth()));
		int count = runs.getCount();
		if (justify)
		{
			for (int r = startIndex; r < count; ++r)
			{
				ImageLayerInfo line = runs.getItem(r);
				int lineWidth = line.getLineWidth();
				ObjectList<StyledRun> items = line.getItems();
				if (lineWidth > maxWidth)
				{
					int size = items.size();
					double extent = 0.0;
					for (int k = size - 1; k >= 0; --k)
					{
						StyledRun piece = items.get_Item(k);
						extent += (double) piece.getCachedStart();
						if (piece.getCachedX() < 0.0)
						{
							extent -= piece.getCachedX();
						}
						if (lineWidth - extent < maxWidth)
						{
							// When only the first piece would remain, k is 0 and nothing moves, so
							// a single piece wider than the frame stays in place.
							if (k > 0)
							{
								if (r < count - 1)
								{
									ImageLayerInfo nextLine = runs.getItem(r + 1);
									// The current last piece is inserted at the front of the next
									// line each time, so the moved pieces keep their order. Each
									// id rises by one.
									for (; k < size; ++k)
									{
										StyledRun moved = items.get_Item(items.size() - 1);
										moved.setId(moved.getId() + 1);
										nextLine.getItems().insertItem(0, moved);
										items.removeItem(moved);
									}
									// After the move, both lines are reset and their pieces added
									// again so the line list recomputes their measurements.
									runs.getItem(r).reset();
									Iterator<StyledRun> iterator = items.iterator();
									try
									{
										while (iterator.hasNext())
										{
											StyledRun item = iterator.next();
											runs.addRun(item, false);
										}
									}
									finally
									{
										// The iterator is disposed only when it implements
										// Disposable.
										if (TypeHelper.isInstanceOf(iterator, Disposable.class))
										{
											((Disposable) iterator).dispose();
										}
									}
									ImageLayerInfo nextAfter = runs.getItem(r + 1);
									ObjectList<StyledRun> nextItems = nextAfter.getItems();
									nextAfter.reset();
									Iterator<StyledRun> nextIterator = nextItems.iterator();
									try
									{
										while (nextIterator.hasNext())
										{
											StyledRun item = nextIterator.next();
											runs.addRun(item, false);
										}
									}
									finally
									{
										if (TypeHelper.isInstanceOf(nextIterator, Disposable.class))
										{
											((Disposable) nextIterator).dispose();
										}
									}
								}
								else
								{
									// On the last line the piece at the fixed split position is
									// taken each time; removing it shifts the next one into that
									// slot, so order is kept.
									int fixed = k;
									while (k < size)
									{
										StyledRun moved = items.get_Item(fixed);
										moved.setId(moved.getId() + 1);
										items.removeItem(moved);
										runs.addRun(moved, false);
										++k;
									}
									line.reset();
									Iterator<StyledRun> iterator = items.iterator();
									try
									{
										while (iterator.hasNext())
										{
											StyledRun item = iterator.next();
											runs.addRun(item, false);
										}
									}
									finally
									{
										if (TypeHelper.isInstanceOf(iterator, Disposable.class))
										{
											((Disposable) iterator).dispose();
										}
									}
								}
								// Rechecking from the same line catches lines that are still too
								// wide and the next line that just grew.
								justifyLines(r);
							}
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sizes the canvas from computeSize, composites each line at its vertical position with its
	 * alignment, then either saves the pixels directly or passes them through the layer's
	 * perspective transform. In both cases placeImage updates the source layer from the alignment
	 * of the widest tracked line. A zero width or height returns an empty image without touching
	 * the layer.
	 */
	private RasterImage4 renderPixels()
	{
		Size2 size = new Size2();
		double totalY = 0.0;
		Size2[] sizes = new Size2[] { size };
		computeSize(sizes, new double[1], new double[1]);
		sizes[0].CloneTo(size);
		int width = ExtendedMath.max(size.getWidth(), source.getWidth());
		int height = size.getHeight();
		boolean empty = frameSize.isEmpty();
		// With a non-empty frame, shrinkToFit on and no parent frame, the canvas width is the
		// rounded frame width, even when that is narrower than the text.
		if (!empty && shrinkToFit && !hasParentFrame)
		{
			width = TypeHelper.clampToInt(ExtendedMath.roundToEven(frameSize.getWidth()));
		}
		if (width == 0 || height == 0)
		{
			return new CachedRasterImage(document, width, height);
		}
		Rectangle2 clip = new Rectangle2(0, 0, width, height);
		int[] pixels = new int[width * height];
		int runCount = runs.getCount();
		RectangleF2 sourceBounds = source.flushMetadata();
		boolean emptyBounds = sourceBounds.isEmpty();
		float sourceWidth = sourceBounds.getWidth();
		int widestLine = 0;
		for (int r = 0; r < runCount; ++r)
		{
			ImageLayerInfo line = runs.getItem(r);
			int lineWidth = line.getLineWidth();
			totalY += (double) line.getOffset();
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> lineResult = renderLine(line);
			// The line is rendered before this check. With fitToWidth and a non-empty frame, the
			// first line wider than the frame ends compositing, and every later line is dropped.
			if (!empty && fitToWidth && lineWidth > frameSize.getWidth())
			{
				break;
			}
			int left = 0;
			if (lineWidth > sourceWidth)
			{
				if (!emptyBounds)
				{
					continue;
				}
				widestLine = r;
				sourceWidth = lineWidth;
			}
			int align = line.getAlign();
			if (align == 1)
			{
				left = (width - lineWidth) / 2;
			}
			else if (align == 2)
			{
				left = width - lineWidth;
			}
			// The line's offset is added before its top is rounded, and its bottom after it is
			// blended, so the next line starts below it.
			int top = TypeHelper.clampToInt(ExtendedMath.roundToEven(totalY));
			Rectangle2 lineBounds = new Rectangle2(left, top, lineResult.getSecond().getWidth(), lineResult.getSecond().getHeight());
			Rectangle2 overlap = Rectangle2.intersect(clip, lineBounds);
			int[][] pixelsRef = new int[][] { pixels };
			blendGlyph(pixelsRef, clip, lineResult.getFirst(), lineBounds, overlap);
			pixels = pixelsRef[0];
			totalY += (double) line.getBottom();
		}
		RasterImage4 result = null;
		AffineMatrix matrix = new AffineMatrix();
		matrix.setMatrix(source.findUnicodeName());
		if (!matrix.hasTransform())
		{
			RasterImage4 plain = new CachedRasterImage(document, width, height);
			plain.saveArgb32Pixels(plain.getBounds(), pixels);
			// placeImage gets the untransformed size and pixels, and may move the layer's left
			// edge and store those pixels in it.
			placeImage(width, height, widestLine, pixels);
			return plain;
		}
		ArgbBuffer buffer = new ArgbBuffer(new Rectangle2(0, 0, width, height));
		buffer.saveArgb32Pixels(buffer.getBounds(), pixels);
		// pending stays true until the transformed image is fully written, so the finally block
		// disposes a half-built result when any step throws.
		boolean pending = true;
		try
		{
			PerspectiveFilter filter = new PerspectiveFilter(source.findUnicodeName(), width, height);
			PixelSource pixelSource = new PixelSource(buffer, filter);
			Argb32Loader.load(buffer.getBounds(), pixelSource);
			result = new CachedRasterImage(document, filter.getBounds().getWidth(), filter.getBounds().getHeight());
			// The image size and pixels come from the filter after loading, because the transform
			// can change the bounds.
			placeImage(filter.getBounds().getWidth(), filter.getBounds().getHeight(), widestLine, filter.getBuffer());
			result.saveArgb32Pixels(filter.getBounds(), filter.getBuffer());
			pending = false;
		}
		finally
		{
			if (pending && result != null)
			{
				result.dispose();
			}
		}
		return result;
	}
	
	/**
	 * With raw settings in CMYK or CMYKA format, every channel gets a new byte array with one byte
	 * per pixel and is refilled from the rendered pixels. The channel count is read as an unsigned
	 * 16-bit value.
	 */
	private void applyColorModel(int[] pixels)
	{
		int channels = source.getChannelCount() & 0xFFFF;
		ChannelData2[] channelData = source.getChannels();
		if (rawSource != null)
		{
			PixelDataFormat format = rawSource.getPixelDataFormat();
			byte[] bytes = new byte[pixels.length * 4];
			PixelCopier.INSTANCE.copyToBytes(pixels, bytes);
			int cmykMode = ((channels == 5) ? 1 : 0);
			// Rebuilds the CMYK channel data from the rendered ARGB pixels.
			if (PixelDataFormat.op_Equality(format, PixelDataFormat.getCmyk()) || PixelDataFormat.op_Equality(format, PixelDataFormat.getCmyka()))
			{
				for (int c = 0; c < channels; ++c)
				{
					channelData[c].setData(new byte[pixels.length]);
				}
				for (int p = 0; p < pixels.length; ++p)
				{
					byte[] converted;
					if (cmykMode != 0)
					{
						// Five channels use the ARGB conversion and any other count uses the RGB
						// one. Byte c of the converted value goes to channel c, so the converted
						// array must have at least as many bytes as there are channels.
						converted = ColorConverter3.argbToCmykBytes(pixels[p]);
					}
					else
					{
						converted = ColorConverter3.rgbIntToCmykBytes(pixels[p]);
					}
					for (int c2 = 0; c2 < channels; ++c2)
					{
						channelData[c2].getData()[p] = converted[c2];
					}
				}
			}
		}
	}
	
	/**
	 * Moves the layer's left edge by the alignment of the given line, then sets its right and
	 * bottom from the image size. Pixels and colour data are stored only when the bounds actually
	 * changed. Example: layer width 300 and image 200 move a centred layer 50 right, or 100 when
	 * right-aligned.
	 */
	private void placeImage(int width, int height, int runIndex, int[] pixels)
	{
		switch (runs.getItem(runIndex).getAlign())
		{
			case 1:
			{
				source.setLeft(source.getLeft() + (source.getWidth() - width) / 2);
				break;
			}
			case 2:
			{
				source.setLeft(source.getLeft() + (source.getWidth() - width));
				break;
			}
			default:
				break;
		}
		Rectangle2 bounds = source.getBounds();
		source.setRight(source.getLeft() + width);
		source.setBottom(source.getTop() + height);
		boolean boundsChanged = Rectangle2.op_Inequality(source.getBounds(), bounds);
		if (boundsChanged)
		{
			// A new cached image gets the pixels unless raw data is both in use and available; the
			// colour model is applied either way.
			if (!source.getUseRawData() || !source.isRawDataAvailable())
			{
				Rectangle2 area = new Rectangle2(0, 0, width, height);
				source.setCachedImage(new CachedImage(width, height, source.getLoadOptions(), source.getColorProfile()));
				source.saveArgb32Pixels(area, pixels);
			}
			applyColorModel(pixels);
		}
	}
	
	/**
	 * Composites a line's pieces left to right on a canvas of the line width by its bottom, then
	 * crops blank rows from the top and blank columns from the left. Example: three blank left
	 * columns on a 50-wide line leave 47.
	 */
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2> renderLine(ImageLayerInfo line)
	{
		Rectangle2 area = new Rectangle2(0, 0, line.getLineWidth(), line.getBottom());
		int[] pixels = new int[line.getLineWidth() * line.getBottom()];
		ObjectList<StyledRun> items = line.getItems();
		double x = 0.0;
		int height = line.getHeight();
		Iterator<StyledRun> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				StyledRun run = iterator.next();
				// A piece is placed at the pen x plus its cachedX, but never left of 0. Its top is
				// the line height minus the piece's line spacing and baseline, rounded.
				Rectangle2 bounds = new Rectangle2(NumberConverter2.toInt(Double.valueOf(ExtendedMath.max(0.0, x + run.getCachedX()))), TypeHelper.clampToInt(ExtendedMath.roundToEven(height - run.getCachedLength() - run.getBaseline())), run.getCachedStart(), run.getCachedEnd());
				Rectangle2 clipped = Rectangle2.intersect(bounds, area);
				// A piece with no area is skipped without moving the pen.
				if (!bounds.hasArea())
				{
					continue;
				}
				int[][] pixelsRef = new int[][] { pixels };
				blendGlyph(pixelsRef, area, run.getCharCodes(), bounds, clipped);
				pixels = pixelsRef[0];
				x += run.getCachedY();
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		int top = findTopBlank(pixels, area);
		int left = findLeftBlank(pixels, area);
		pixels = PixelBlender.cropPixels(pixels, area, new Rectangle2(left, top, area.getWidth() - left, area.getHeight() - top));
		area.setWidth(area.getWidth() - left);
		area.setHeight(area.getHeight() - top);
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult<int[], Rectangle2>(pixels, area);
	}
	
	/**
	 * Blends the overlap region of a source buffer into the target with full weight. Target
	 * indices use the target width. Source indices count from the overlap's top-left corner in
	 * rows of the source width. An empty overlap writes nothing.
	 */
	private static void blendGlyph(int[][] target, Rectangle2 targetArea, int[] src, Rectangle2 srcArea, Rectangle2 overlap)
	{
		int right = overlap.getRight();
		int bottom = overlap.getBottom();
		int top = overlap.getTop();
		int[] dst = target[0];
		int width = targetArea.getWidth();
		int y = overlap.getY();
		int width1 = srcArea.getWidth();
		for (int left = overlap.getLeft(); left < right; ++left)
		{
			for (int row = top; row < bottom; ++row)
			{
				int dstIndex = left + row * width;
				int srcIndex = left - overlap.getX() + (row - y) * width1;
				dst[dstIndex] = ImageBlender.blendArgb(dst[dstIndex], src[srcIndex], 1.0f);
			}
		}
	}
}
