/*
 * Turns a tree of rendered APS nodes into Excel pages by acting as a visitor: render hands a node
 * to accept, and the visit callbacks fill the current ExcelPage with text runs and line segments.
 * visitPageStart must run before any glyph or path callback, because it creates the page they
 * write into, and visitPageEnd passes that page to the shared ExcelWriter. Each glyph run gets a
 * font resolved and rounded to half points, and is then split at unusually wide spaces into
 * separate text elements. When the options carry a debug output path, the same data is also
 * recorded as delimited strings and images are dumped to files. saveDocument finally streams the
 * writer's output.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConversionContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.excel.ExcelPageSet;
import com.belvovio.editor.internal.c.a.pd.internal.excel.ExcelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontRepository;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsImage;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsPage;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsPathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsPolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.GlyphWidths;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Font;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ExcelPage;
import com.belvovio.editor.internal.c.a.pd.internal.layout.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CharUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FloatUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.typography.FontChecker;

import java.io.FileOutputStream;

public class ApsToExcelConverter extends ApsVisitor
{
	private final ExcelSaveOptions		options;
	/**
	 * Debug record of every emitted text run: fields are separated by "||" and each record ends
	 * with "##" and CRLF.
	 */
	String								log					= "";
	ExcelWriter							writer				= new ExcelWriter();
	/**
	 * Set by visitPageStart; drawLine and emitTextRun write into it, so it must exist before they
	 * are called.
	 */
	ExcelPage							page;
	private final List<String>			lines				= new List<String>();
	private final List<String>			images				= new List<String>();
	private final List<String>			textFragments		= new List<String>();
	/**
	 * One-based counters used in debug image file names; imageNumber restarts at 1 when each page
	 * ends.
	 */
	private int							pageNumber			= 1;
	private int							imageNumber			= 1;
	/**
	 * Passed to ExcelWriter.write by saveDocument.
	 */
	protected boolean					EmbedResources		= false;

	public ApsToExcelConverter(ConversionContext context, ExcelSaveOptions options)
	{
		this.options = options;
	}

	public List<String> getLines()
	{
		return lines;
	}

	public List<String> getImages()
	{
		return images;
	}

	public List<String> getTextFragments()
	{
		return textFragments;
	}

	/**
	 * Adds the segment to the current page; in debug mode it is also recorded as "x1|y1|x2|y2|##"
	 * plus CRLF.
	 */
	private void drawLine(Point start, Point end) {
		page.addLine(start.getX(), start.getY(), end.getX(), end.getY());
		if (options != null && options.debugOutputPath != null) {
			lines.add(start.getX() + "|" + start.getY() +
					"|" + end.getX() + "|" + end.getY() + "|##\r\n");
		}
	}

	@Override
	public void visitPageStart(ApsPage obj) {
		page = new ExcelPage(obj.getWidth(), obj.getHeight());
		if (options != null && options.debugOutputPath != null) {
			// The debug lists are cleared at each page start, so after rendering they hold only
			// the last page's entries.
			lines.clear();
			textFragments.clear();
			images.clear();
		}
	}

	@Override
	public void visitPageEnd(ApsPage obj) {
		pageNumber++;
		imageNumber = 1;

		writer.addPage(page);
	}

	public void render(ApsNode node) {
		node.accept(this);
	}

	@Override
	public void visitGlyphs(ApsGlyphs obj) {
		// Whitespace-only runs produce no output.
		if (obj.getText().trim().equals(""))
		{
			return;
		}

		// A missing transform is replaced by a new Matrix so resolveFontSize has scale factors to
		// read.
		if (obj.getTransform() == null) {
			obj.setTransform(new Matrix());
		}

		boolean scaleTextMatrix = (obj.getTextState() != null) && (obj.getTextState().getHorizontalScaling() >= 1);
		boolean forceSize = false;
		Matrix fontMetrics = obj.getTransform();
		int fontSizeHandlingResult = 0;
		boolean isAdjustedFontSize = false;
		Font font = null;

		// Single-element arrays act as out parameters, so resolveFontSize can hand back the font
		// it found and the adjusted flag.
		boolean[] booleans = {isAdjustedFontSize};
		Font[] fonts = {font};
		boolean error = !resolveFontSize(obj, fontMetrics, booleans, fonts, forceSize, scaleTextMatrix);
		isAdjustedFontSize = booleans[0];
		font = fonts[0];

		// A resolved font size of zero ends processing of this run.
		if (error) return;

		float width = 0;
		String text = obj.getText();

		String textToDraw = "";
		float thrWidth = 0; // this is the previous width threshold
		float minspaceval = 0;
		int sidx = 0;
		Rectangle rect = obj.getBounds().deepClone();

		// With per-glyph advances, the run is rebuilt character by character: advances are summed
		// into width, and the run is cut where a space is much wider than the glyph before it.
		if (obj.getGlyphAdvances() != null) {
			GlyphWidths gaid = new GlyphWidths(obj.getGlyphAdvances(), text.length());

			// skip leading spaces that have no explicit advance
			for (int i = 0; i < gaid.getCount() && i < text.length() && text.charAt(i) == ' '
					&& FontChecker.isValid(font) && FloatUtils.areEqual(gaid.getWidth(i), -1f); i++) {
				sidx++;
			}

			for (int i = sidx; i < gaid.getCount(); i++) {
				if (i < text.length()) {
					char index = text.charAt(i);

					// The character's width measured with the run's own font state; it is used as
					// the advance whenever the explicit advance is -1.
					minspaceval = obj.getFontState().measureString(CharUtils.toString(index)).getWidth();

					float a = gaid.getWidth(i);

					// A glyph is kept when its advance or its measured width is non-zero, or when
					// it lies in U+0300–U+036F or U+0900–U+097F, so zero-width combining marks in
					// those Unicode blocks still reach the text.
					if (!FloatUtils.areEqual(a, 0f) ||
							!FloatUtils.areEqual(minspaceval, 0f) ||
							index >= '\u0300' && (index <= '\u036F' || index >= '\u0900') && index <= '\u097F') {
						// The bidirectional embedding and override controls U+202A–U+202E are
						// dropped and add nothing to width.
						if (index >= 0x202A && index <= 0x202E)
						{
							continue;
						}

						if (FloatUtils.areEqual(a, -1)) {
							a = minspaceval;
						}

						Size sz = font.measureString(CharUtils.toString(index));
						if (FloatUtils.areEqual(sz.getHeight(), 0f)) {
							sz.setHeight((float) (font.getMetrics().getAscent() - font.getMetrics().getDescent()) / font.getMetrics().getUnitsPerEm());
						}

						// a wide space splits the text into separate runs
						if (index == ' ' && thrWidth != 0 && a > thrWidth * 1.4) {
							// Example: with a previous advance of 5 and a space advance of 8, 8 >
							// 5 × 1.4 = 7, so the text so far is emitted with width as its box
							// width, the box start moves right by width + 8, and accumulation
							// restarts. Zeroing a also sets thrWidth to 0, so the very next space
							// cannot split again.
							Rectangle cloned = rect.deepClone();
							cloned.setWidth(width);

							emitTextRun(page, textToDraw, cloned, obj);
							rect = new Rectangle(rect.getX() + width + a, rect.getY(), rect.getWidth() - width - a, rect.getHeight());
							width = 0;
							a = 0;
							textToDraw = "";
						} else {
							// When the run starts with a space and the previous advance is over
							// 1.5 times the second character's advance, the box is moved right by
							// that previous advance and the accumulated text is discarded, so the
							// leading space is not drawn.
							if (i == 1 && obj.getText().charAt(0) == ' ' && thrWidth > a * 1.5) {
								rect = new Rectangle(rect.getX() + thrWidth, rect.getY(), rect.getWidth() - thrWidth, rect.getHeight());
								width = 0;
								a = 0;
								textToDraw = "";
							}

							textToDraw += index;
						}
						width += a;
						thrWidth = a;
					}
				}
			}
		} else {
			// Without advances the whole text is one run. Its stored size is replaced by the
			// measured size when either dimension is zero or the measured width is over twice the
			// stored width; only the height is replaced when the measured height is over twice the
			// stored height. Example: stored 10×8 and measured 25×9 give 2.5 > 2, so 25×9 is used.
			textToDraw = text;
			Size sz = font.measureString(obj.getText()).deepClone();
			if ((FloatUtils.areEqual(obj.getSize().getWidth(), 0f)) ||
					(FloatUtils.areEqual(obj.getSize().getHeight(), 0f))) {
				obj.setSize(sz.deepClone());
			} else if (sz.getWidth() / obj.getSize().getWidth() > 2f) {
				obj.setSize(sz.deepClone());
			} else if (sz.getHeight() / obj.getSize().getHeight() > 2f) {
				obj.setSize(new Size(obj.getSize().getWidth(), sz.getHeight()));
			}

			width = obj.getSize().getWidth();
		}
		// If advances were given but every glyph was filtered out, width stays 0 and nothing is
		// emitted; without advances, a zero width still emits the run with the original bounds
		// width.
		if (width != 0) {
			rect.setWidth(width);
		} else if (obj.getGlyphAdvances() != null) {
			return;
		}


		emitTextRun(page, textToDraw, rect, obj);
	}

	/**
	 * Maps the local box through the glyphs' transform when there is one, then adds a text element
	 * with its four edges and the fill colour as ARGB; in debug mode the same fields plus the font
	 * style are appended to log.
	 */
	private void emitTextRun(ExcelPage page, String text, Rectangle rect, ApsGlyphs obj) {
		if (obj.getTransform() != null) {
			rect = obj.getTransform().transform(rect);
		}
		page.addText(new TextElement(text,
				rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
				obj.getFontState().getColor().toArgb()));

		if (options != null && options.debugOutputPath != null) {
			log += text + "||";
			log += rect.getLeft() + "||" + rect.getTop() +
					"||" + rect.getRight() + "||" + rect.getBottom() + "||";
			log += obj.getFontState().getColor().toArgb() + "||";
			log += obj.getFontState().getFontStyle() + "||##\r\n";
		}
	}

	private boolean resolveFontSize(ApsGlyphs obj, Matrix fontMetrics,
									boolean[] isAdjustedFontSize, Font[] font,
									boolean forceSize, boolean isTextMatrixDefined) {
		// The flag is cleared first, so the requested size is the mean of the absolute x and y
		// scales times the font size; for example, scales 2 and -2 with size 6 give 12.
		isAdjustedFontSize[0] = false;
		float ascent = isAdjustedFontSize[0]
				? MathUtils.abs(fontMetrics.getScaleX()) * obj.getFontState().getFontSize()
				: (MathUtils.abs(fontMetrics.getScaleX()) + MathUtils.abs(fontMetrics.getScaleY())) / 2 * obj.getFontState().getFontSize();

		int flags = obj.getFontState().getFontFlags();
		font[0] = FontRepository.getInstance().findFont(obj.getFontState().getFontName(), ascent, flags);
		// A zero-size font from the repository makes the caller skip the run.
		if (FloatUtils.areEqual(font[0].getSize(), 0)) {
			return false;
		}

		// Round the size to the nearest half point.
		float fractionalPart = (font[0].getSize() - (float)MathUtils.floor(font[0].getSize()));
		// Examples: 12.2 becomes 12, 12.3 becomes 12.5, 12.8 becomes 13, and 0.1 becomes 0.5.
		if (fractionalPart <= 0.25) {
			// (-inf,0.25] -> [Af.0], a zero size becomes 0.5
			float intPart = (float)MathUtils.floor(font[0].getSize());
			if (!FloatUtils.areEqual(intPart, 0)) {
				font[0].setSize(intPart);
			} else {
				font[0].setSize(0.5f);
			}
		} else if (fractionalPart <= 0.75) {
			// (0.25,0.75] -> [Af.5]
			float intPart = (float)MathUtils.floor(font[0].getSize());
			font[0].setSize(intPart + 0.5f);
		} else {
			// (0.75,+inf) -> [Af+1.0]
			float intPart = (float)MathUtils.floor(font[0].getSize());
			font[0].setSize(intPart + 1);
		}

		return true;
	}

	@Override
	public void visitPathFigureStart(ApsPathFigure obj)
	{
	}

	// if the path is not closed, the last and first vertices must not be connected
	private boolean pendingPath = false;
	private Point firstPoint;
	private Point lastPoint;

	@Override
	public void visitPathFigureEnd(ApsPathFigure obj)
	{
		// firstPoint and lastPoint come from the latest polyline segment, and the closing line is
		// drawn only if a segment was visited since the previous figure end.
		if (pendingPath && obj.isClosed()) {
			drawLine(lastPoint, firstPoint);
		}

		pendingPath = false;
	}

	@Override
	public void visitPolyLineSegment(ApsPolyLineSegment obj)
	{
		boolean flag = false;
		Point prevPoint = null;
		// Points are consumed in pairs: each odd-indexed point is joined to the one before it, so
		// p0..p3 give lines p0–p1 and p2–p3 but no p1–p2 line. The last point is kept as lastPoint
		// for closing the figure.
		firstPoint = (Point) obj.getPoints().get(0);

		for (Point point : obj.getPoints())
		{
			if (flag)
			{
				drawLine(prevPoint, point);
			}
			flag = !flag;
			prevPoint = point;
		}

		lastPoint = prevPoint;
		pendingPath = true;
	}

	@Override
	public void visitImage(ApsImage obj) {
		// The parent must be an ApsContainer, or the cast throws.
		ApsContainer ctx = (ApsContainer)obj.getParent();
		Rectangle rect = new Rectangle(obj.getPlacement().getLocation(),
				obj.getSize().deepClone());
		// When the container has a transform, the box becomes the unit square mapped through it,
		// replacing the placement and size.
		if (ctx.getTransform() != null) {
			rect = ctx.getTransform().transform(new Rectangle(0, 0,1, 1));
		}

		String imageFormat = "jpeg";
		// Format codes 5–8 select png, bmp, gif and tiff; any other code keeps jpeg. The result is
		// used only in the debug record.
		switch (obj.getImageFormat()) {
		case 5:
			imageFormat = "png";
			break;
		case 6:
			imageFormat = "bmp";
			break;
		case 7:
			imageFormat = "gif";
			break;
		case 8:
			imageFormat = "tiff";
			break;
		default:
			break;
		}

		if (options != null && options.debugOutputPath != null) {
			images.add(rect.getX() + "|" + rect.getY() + "|" +
					Math.abs(rect.getWidth()) + "|" + Math.abs(rect.getHeight()) + "|" + imageFormat +
					"|" + ctx.getTransform().getScaleX() +
					"|" + ctx.getTransform().getScaleY() + "|##\r\n");
			// Writes the raw image bytes to debugOutputPath_page_image.png; a failure prints a
			// message and rendering continues.
			try {
				FileOutputStream fs = new FileOutputStream(
						options.debugOutputPath + "_" + pageNumber + "_" + imageNumber
								+ ".png");
				fs.write(obj.getData());
				fs.close();
			} catch (Exception e) {
				System.out.println("Path not found " + options.debugOutputPath);
			}
		}

		// Counts every image, in debug mode or not, so file numbers follow image order on the
		// page.
		imageNumber++;
	}

	/**
	 * Serialises the given pages through the shared writer and copies the resulting bytes to the
	 * stream one at a time.
	 */
	public void saveDocument(ExcelPageSet pages, Stream outputStream){
		byte[] tmpArr = writer.write(pages, EmbedResources).data;
		for (byte aTmp : tmpArr) {
			outputStream.writeByte(aTmp);
		}
	}
}
