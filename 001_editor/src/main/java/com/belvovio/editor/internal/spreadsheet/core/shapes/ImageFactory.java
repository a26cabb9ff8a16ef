/*
 * Lays out and draws the text of spreadsheet shapes onto a DrawingCanvas, and computes how much
 * space that text needs. drawRotatedText builds a StringFormat from the shape's overflow,
 * visibility and multi-line settings, positions the text for the rotation angle, and hands it to
 * drawCellContent. drawCellContent adjusts the font for zoom and passes it to drawTextWithEffects,
 * which draws shadows and strike lines before the text itself, or fills glyph outlines when
 * isPlaceable rejects the line. measureText and measureRotatedText estimate text size without
 * drawing. The rotated cases save and restore the canvas state around their transforms, and some
 * paths change shared shape data while they draw.
 */
package com.belvovio.editor.internal.spreadsheet.core.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.drawing.Brush;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.drawing.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.drawing.SolidBrush;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.drawing.StringFormat;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.runtime.text.regex.Regex;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.spreadsheet.core.shapes.util.graphics.Pen;

final class ImageFactory {

	static Font defaultFont = new Font("Arial", 8.0F);
	static String MAX_WIDTH_KEY = "MAXWIDTH";
	static String endLineMarker = "ENDLINE";

	// Measures text stacked character by character into columns no taller than maxSize.
	private static Size measureText(DrawingCanvas canvas, boolean isVertical, String text, Font font, SizeF maxSize) {
		// Every character is treated as the size of one "H", so the result counts character cells
		// rather than real glyph widths.
		SizeF singleCharSize = canvas.measureString("H", font);

		singleCharSize.setWidth(floorToInt(singleCharSize.getWidth()));
		singleCharSize.setHeight(floorToInt(singleCharSize.getHeight()));

		// Null or empty text measures as 0x0, after the "H" probe has already been taken.
		if (text == null || text.length() == 0) {
			return new Size(0, 0);
		}
		// Width starts at one column, so any non-empty text is at least one character cell wide.
		float currentWidth = singleCharSize.getWidth();
		float maxHeight = singleCharSize.getHeight();
		float lastLineHeight = 0;
		float currentHeight = 0;
		boolean localEndLineMarker = false;
		// Each match is a run of whitespace; the words between runs are placed first, then the
		// whitespace run itself.
		MatchCollection lineBreaks = new Regex("(\\s){1,}").matchAll(text);
		if (lineBreaks.getCount() > 0) {
			for (int k = 0; k < lineBreaks.getCount(); k++) {
				String currentTest = "";
				// For the first run, the word is the text before it; it stays empty when the text
				// starts with whitespace.
				if (k == 0) {
					if (lineBreaks.get(k).getIndex() != 0) {
						currentTest = text.substring(0, 0 + lineBreaks.get(k).getIndex());
					}
				} else
					currentTest = text.substring(lineBreaks.get(k - 1).getIndex() + lineBreaks.get(k - 1).getLength(),
							lineBreaks.get(k - 1).getIndex() + lineBreaks.get(k - 1).getLength()
									+ (lineBreaks.get(k).getIndex() - (lineBreaks.get(k - 1).getIndex()
											+ lineBreaks.get(k - 1).getLength())));
				// The whole word is moved to a new column if it would overflow a column that
				// already holds something, so short words are not split across columns.
				if (currentHeight != 0 && currentHeight + singleCharSize.getHeight() * currentTest.length() > maxSize
						.getHeight())

				{
					currentWidth += singleCharSize.getWidth();
					currentHeight = 0;
				}
				for (int i = 0; i < currentTest.length(); i++) {
					canvas.measureString(currentTest.substring(i, i + 1), font);

					// When a character would overflow, the column is closed, its height is kept in
					// lastLineHeight, and i-- places the same character again at the top of the
					// new column.
					if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
						currentWidth += singleCharSize.getWidth();
						lastLineHeight = currentHeight;
						currentHeight = 0;
						localEndLineMarker = true;
						i--;
					} else {
						currentHeight += singleCharSize.getHeight();
					}
				}
				if (currentHeight > maxHeight)
					maxHeight = currentHeight;
				// A newline inside the whitespace run always starts a new column; the whitespace
				// before and after it still adds height, unless a column fills first.
				int index = lineBreaks.get(k).getText().indexOf("\n");
				if (index >= 0) {
					for (int i = 0; i < index; i++) {
						if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
							currentWidth += singleCharSize.getWidth();
							currentHeight = 0;
							break;
						} else {
							currentHeight += singleCharSize.getHeight();
						}
					}
					currentWidth += singleCharSize.getWidth();
					currentHeight = 0;
					for (int i = index + 1; i < lineBreaks.get(k).getLength(); i++) {
						if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
							currentWidth += singleCharSize.getWidth();
							currentHeight = 0;
							break;
						} else {
							currentHeight += singleCharSize.getHeight();
						}
					}
				} else {
					// Whitespace without a newline adds one cell per character; the loop stops at
					// the first overflow, so the rest of that run is not counted.
					for (int i = 0; i < lineBreaks.get(k).getLength(); i++) {
						if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
							currentWidth += singleCharSize.getWidth();
							currentHeight = 0;
							break;
						} else {
							currentHeight += singleCharSize.getHeight();
						}
					}
				}
				if (k == lineBreaks.getCount() - 1) {
					// After the last whitespace run, the trailing word (from the run's end to the
					// end of text) is placed with the same column rules.
					String currentTest1 = text.substring(lineBreaks.get(k).getIndex() + lineBreaks.get(k).getLength(),
							lineBreaks.get(k).getIndex() + lineBreaks.get(k).getLength()
									+ (text.length() - (lineBreaks.get(k).getIndex() + lineBreaks.get(k).getLength())));
					if (currentHeight != 0
							&& currentHeight + singleCharSize.getHeight() * currentTest1.length() > maxSize.getHeight())

					{

						currentWidth += singleCharSize.getWidth();
						currentHeight = 0;
					}
					for (int i = 0; i < currentTest1.length(); i++) {
						canvas.measureString(currentTest1.substring(i, i + 1), font);
						if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
							currentWidth += singleCharSize.getWidth();
							lastLineHeight = currentHeight;
							currentHeight = 0;
							localEndLineMarker = true;
							i--;
						} else {
							currentHeight += singleCharSize.getHeight();
						}
					}
					if (currentHeight > maxHeight)
						maxHeight = currentHeight;
				}
			}
		} else {
			for (int i = 0; i < text.length(); i++) {
				canvas.measureString(text.substring(i, i + 1), font);
				if (currentHeight + singleCharSize.getHeight() > maxSize.getHeight() && currentHeight != 0) {
					currentWidth += singleCharSize.getWidth();
					lastLineHeight = currentHeight;
					localEndLineMarker = true;
					currentHeight = 0;
					i--;
				} else {
					currentHeight += singleCharSize.getHeight();
				}
			}
			if (currentHeight > maxHeight)
				maxHeight = currentHeight;
		}
		// Once any character has wrapped, the height reported is that of the last column closed by
		// a wrap, not the tallest column. Example: cells 10x12, max height 30, text "ABCD": A and
		// B fill 24, C wraps, so the result is 20x24.
		if (localEndLineMarker)
			maxHeight = lastLineHeight;

		// Adding 0.5 before the int cast rounds the float sizes to the nearest whole pixel.
		return new Size((int) (currentWidth + 0.5f), (int) (maxHeight + 0.5f));
	}

	/**
	 * Lays out the text inside the maximum size with the given alignments, then returns the
	 * bounding box of that box after rotation.
	 */
	private static Size measureRotatedText(DrawingCanvas canvas, ShapeStyle shape, SizeF maxTextSize, String text,
			int textRotationAngle, Font font, Color color, int horizontalAlignment, int verticalAlignment) {
		// Only an angle of exactly 90 swaps the width and height limits; other angles keep them as
		// they are.
		if (textRotationAngle == 90)
			maxTextSize = new SizeF(maxTextSize.getHeight(), maxTextSize.getWidth());

		StringFormat stringFormat = new StringFormat();

		stringFormat.setHorizontalAlignment(toAlignment(horizontalAlignment));

		stringFormat.setVerticalAlignment(toAlignment(verticalAlignment));

		SizeF textSize = canvas.layoutText(text, font, maxTextSize, stringFormat);

		// The laid-out size is rounded up to whole pixels before rotation.
		int w = MathUtils.ceilToInt((double) textSize.getWidth());
		int h = MathUtils.ceilToInt((double) textSize.getHeight());

		SizeF figureSize = new SizeF(w, h);

		// Bounding box of the text rectangle rotated by the angle.
		double rad = textRotationAngle * Math.PI / 180;
		// Example: a 100x20 box at 30 degrees gives 100*0.866+20*0.5 ≈ 96.6, rounded to 97 wide,
		// and 100*0.5+20*0.866 ≈ 67.3, rounded to 67 high.
		int rotatedWidth = (int) (figureSize.getWidth() * Math.abs(Math.cos(rad))
				+ figureSize.getHeight() * Math.abs(Math.sin(rad)) + 0.5);
		int rotatedHeight = (int) (figureSize.getWidth() * Math.abs(Math.sin(rad))
				+ figureSize.getHeight() * Math.abs(Math.cos(rad)) + 0.5);

		return new Size(rotatedWidth, rotatedHeight);

	}

	/**
	 * Draws the text rotated about the centre of bounds, optionally scaled so its natural size
	 * fills bounds.
	 */
	private static void drawRotatedText(DrawingCanvas canvas, ShapeStyle shape, RectangleF bounds, String text,
			int textRotationAngle, Font font, Color color, int horizontalAlignment, int verticalAlignment)
			throws Exception {
		StringFormat stringFormat = new StringFormat(StringFormat.getDefault());

		// When both overflow settings are 2, the 0x2000 and 4 flag bits are cleared; when both are
		// 0, vertical shapes lose bit 0x4000.
		if (shape.properties.getTextHorizontalOverflow() == 2
				&& shape.properties.getTextVerticalOverflow() == 2) {
			stringFormat.setFormatFlags(stringFormat.getFormatFlags() & ~0x2000 & ~4);
		} else if (shape.properties.getTextHorizontalOverflow() == 0
				&& shape.properties.getTextVerticalOverflow() == 0) {
			if (shape.isVertical())
				stringFormat.setFormatFlags(stringFormat.getFormatFlags() & ~0x4000);
		}
		// Hidden shapes add bit 0x1000 to the format.
		if (!shape.visible) {
			stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x1000);
		}

		// Multi-line text longer than one character ignores the requested alignments and uses
		// alignment 0 in both directions.
		if (shape.isMultiLine() && (shape.getText().length() > 1)) {
			stringFormat.setHorizontalAlignment(0);

			stringFormat.setVerticalAlignment(0);
		} else {
			stringFormat.setHorizontalAlignment(toAlignment(horizontalAlignment));

			stringFormat.setVerticalAlignment(toAlignment(verticalAlignment));

		}
		if (shape.isMultiLine()) {
			stringFormat.setFormatFlags(stringFormat.getFormatFlags() & ~0x2000);
		}
		boolean isNeedShrinkAlignment = false;

		float scaleX = 1;
		float scaleY = 1;

		RectangleF newBounds = RectangleF.empty();

		int align = shape.properties.getTextBody().getTextAlignment().getTextShapeType();

		// These text shape types are drawn at their natural size and scaled into the bounds.
		if (align == 170 || align == 171 || align == 169 || align == 168)
			isNeedShrinkAlignment = true;
		if (isNeedShrinkAlignment) {
			// The scale factors stretch the natural text size to fill bounds. Example: bounds
			// 200x50 and a needed size of 100x25 give a scale of 2 on both axes.
			SizeF neededSize = MathUtils.measureText(canvas, shape.isVertical(), shape.getText(), font);

			newBounds = new RectangleF(bounds.getX(), bounds.getY(), neededSize.getWidth(), neededSize.getHeight());

			scaleX = bounds.getWidthValue() / neededSize.getWidth();
			scaleY = bounds.getHeightValue() / neededSize.getHeight();
		}
		// The absolute value is switched on, so -90 and -180 take the same layout branches, while
		// rotate still uses the signed angle.
		switch (Math.abs(textRotationAngle)) {
		case 180: {
			// The saved state undoes the scale, translation and rotation after drawing, so later
			// drawing on the canvas is unaffected.
			GraphicsState state = canvas.saveState();
			RectangleF rotatedBounds = bounds;

			if (isNeedShrinkAlignment) {
				canvas.scale(scaleX, scaleY);
				rotatedBounds = newBounds;
			}
			canvas.translate(rotatedBounds.getLeft() + rotatedBounds.getWidthValue() / 2,
					rotatedBounds.getTop() + rotatedBounds.getHeightValue() / 2);
			// The origin is now the centre of the box, so the text rectangle is centred on (0,0)
			// before drawing.
			canvas.rotate(-textRotationAngle);
			RectangleF newBounds2 = new RectangleF(-rotatedBounds.getWidthValue() / 2,
					-rotatedBounds.getHeightValue() / 2, rotatedBounds.getWidthValue(),
					rotatedBounds.getHeightValue());

			drawCellContent(canvas, shape.lineFormat, text, font, new SolidBrush(color), newBounds2, stringFormat);
			canvas.restore(state);
		}
			break;
		case 0: {
			// Long vertical text is drawn as a single run through the paragraph renderer, and the
			// shape's paragraphs are replaced for the duration of the call.
			if (shape.isVertical() && text.length() > 20) {

				RunProperties runProperties = new RunProperties(text, font, color, shape.getSettings(), 2,
						shape.getFontMetrics());
				runProperties.shading = shape.lineFormat;
				shape.getParagraphs().clear();
				ListUtil.add(shape.getParagraphs(), runProperties);
				drawCellText(canvas, shape, bounds);

				// The paragraph list is cleared again afterwards, so the shape ends with no
				// paragraphs; its earlier paragraphs were removed at the start of this branch.
				shape.getParagraphs().clear();
			} else {
				drawCellContent(canvas, shape.lineFormat, text, font, new SolidBrush(color), bounds, stringFormat);
			}
		}
			break;
		case 90: {
			GraphicsState state = canvas.saveState();
			RectangleF rotatedBounds = bounds;
			if (isNeedShrinkAlignment) {
				canvas.scale(scaleX, scaleY);
				rotatedBounds = newBounds;
			}
			canvas.translate(rotatedBounds.getLeft() + rotatedBounds.getWidthValue() / 2,
					rotatedBounds.getTop() + rotatedBounds.getHeightValue() / 2);
			canvas.rotate(-textRotationAngle);
			// At 90 degrees the rectangle's width and height swap, so the text is laid out along
			// the rotated axis.
			RectangleF newBounds2 = new RectangleF(-rotatedBounds.getHeightValue() / 2,
					-rotatedBounds.getWidthValue() / 2, rotatedBounds.getHeightValue(),
					rotatedBounds.getWidthValue());

			drawCellContent(canvas, shape.lineFormat, text, font, new SolidBrush(color), newBounds2, stringFormat);
			canvas.restore(state);

		}
			break;
		default: {
			GraphicsState state = canvas.saveState();
			RectangleF rotatedBounds = bounds;
			if (isNeedShrinkAlignment) {
				canvas.scale(scaleX, scaleY);
				rotatedBounds = newBounds;
			}
			// Other angles wrap the text at the diagonal of the bounds.
			double newWidth = Math.sqrt(Math.pow(rotatedBounds.getWidthValue(), 2)
					+ Math.pow(rotatedBounds.getHeightValue(), 2));

			// This replaces every flag set earlier with the single 0x1000 bit.
			stringFormat.setFormatFlags(4096);
			// The text is wrapped at the diagonal length; for example, 30x40 bounds give a wrap
			// width of 50.
			SizeF size = canvas.measureWrapped(text, font, (int) newWidth, stringFormat);
			canvas.translate(rotatedBounds.getLeft() + rotatedBounds.getWidthValue() / 2,
					rotatedBounds.getTop() + rotatedBounds.getHeightValue() / 2);
			canvas.rotate(-textRotationAngle);
			// The text is centred on the rotation point using its measured wrapped size, not the
			// original bounds.
			RectangleF newBounds2 = new RectangleF(-size.getWidth() / 2, -size.getHeight() / 2, size.getWidth(),
					size.getHeight());

			drawCellContent(canvas, shape.lineFormat, text, font, new SolidBrush(color), newBounds2, stringFormat);
			canvas.restore(state);

		}
			break;
		}

	}

	static void drawCellContent(DrawingCanvas canvas, LineFormat line, String text, Font font, Brush fillBrush,
			RectangleF bounds, StringFormat stringFormat) throws Exception {
		// The font is only adjusted when the line belongs to a visible shape that lies on a
		// worksheet.
		if (line != null && line.getShape() != null && line.getShape().visible && line.getShape().isOnWorksheet()) {
			TextLineLayout tlc = ShapeImageConverter.layoutString(canvas, text, font, bounds, stringFormat);

			if ((tlc != null) && (tlc.lines != null)) {
				// Only text that lays out on more than one line has its font size divided by the
				// worksheet zoom factor. Example: 11pt at a factor of 1.1 becomes 10pt.
				if (tlc.lines.size() > 1) {
					float coef = ZoomCalculator.computeZoom(line.getShape().properties.getWorksheet(),
							line.getShape().isOnWorksheet());
					font = new Font(font.getFamily(), font.getSize() / coef, font.getStyle(), font.getUnit());
				}
			}
		}
		// A null run format makes drawTextWithEffects take the strike-through choice from the
		// shape's font.
		drawTextWithEffects(canvas, line, text, font, null, fillBrush, bounds, stringFormat);

	}

	/**
	 * Draws text with its shadow and strike lines when the line can be placed; otherwise it fills
	 * the glyph outlines with the line's fill and outline styles.
	 */
	static void drawTextWithEffects(DrawingCanvas canvas, LineFormat line, String text, Font font,
			TextRunFormat runFormat, Brush fillBrush, RectangleF bounds, StringFormat stringFormat) throws Exception {
		if (isPlaceable(line)) {
			if (line != null) {
				// A transparent line fill swaps the brush through transformFill before any
				// drawing.
				if (line.getFill().transparent)
					fillBrush = transformFill(fillBrush, false);

				// A run format decides strike-through when one is given; otherwise the shape
				// font's strike type 1 does.
				boolean isXlsTText = false;
				if (runFormat != null)
					isXlsTText = runFormat.isStrikeThrough();
				else
					isXlsTText = (line.getShape().properties.getFont().getStrikeType() == 1);
				ShadowEffect ef = line.getShape().properties.getShadowEffect();

				ShadowEffect shadow = line.getShadow();

				boolean shadowFound = (shadow != null) && (shadow.getEffectType() != 0);

				boolean shapeShadowFound = (ef != null) && (ef.getEffectType() != 0);

				boolean sdr = line.getShape().getTextEffects().isEnabled();

				// If both the line shadow and an enabled shape shadow are present, no shadow is
				// drawn; otherwise the shape shadow wins when text effects are on, and the line
				// shadow is drawn if it exists.
				if (!shadowFound || !(shapeShadowFound && sdr)) {
					if (sdr && shapeShadowFound) {
						drawShadowText(canvas, text, font, bounds, stringFormat, ef, true);
					} else {
						if (shadowFound)
							drawShadowText(canvas, text, font, bounds, stringFormat, shadow, false);

					}
				}

				// Shadows and strike lines are drawn before the text, so the text appears on top
				// of them.
				if (isXlsTText)
					drawUnderline(canvas, text, font, fillBrush, bounds, stringFormat);
			}
			canvas.drawText(text, font, fillBrush, bounds, stringFormat);
		} else {
			// Blank text produces no outline path, so nothing is filled.
			if (text.trim().length() == 0)
				return;

			GraphicsPath path = new GraphicsPath();
			// Font points are converted to device pixels for the path; for example, 12pt at 96 dpi
			// gives 16.
			path.addString(text, font.getFamily(), font.getStyle(),
					font.getSize() * UnitConverter.getDeviceDpi() / 72.0F, bounds, stringFormat);

			RectangleF tb = line.getShape().getBounds();

			// Multi-line shapes base the fill geometry on the text bounds, or on the transformed
			// path when bit 0x4000 is set, instead of the whole shape's bounds.
			if (line != null && line.getShape().isMultiLine()) {
				tb = bounds;
				if ((stringFormat.getFormatFlags() & 0x4000) == 16384)

				{
					Matrix matrix = new Matrix();
					tb = path.transform(matrix);
				}
			}

			FillProperties fill = line.getFill();
			// The fill brush is built over rectangle tb but painted only inside the glyph path.
			if (!fill.isNoFill()) {
				GraphicsPath gp = new GraphicsPath();
				gp.addRectangle(tb);
				canvas.fillPath(createFill(fill, gp), path);
			}

			ChartStyle cs = line.getOutline();
			if (!cs.isOpaque()) {
				int angle = cs.getAngle();
				int offset = cs.getMarginRight();
				// Angle and right margin are zeroed only while the fill is created and then
				// restored, because the outline style belongs to the line and is read again later.
				cs.setAngle(0);
				cs.setMarginRight(0);

				GraphicsPath gp = new GraphicsPath();
				gp.addRectangle(line.getShape().getBounds());
				canvas.fillPath(createChartStyleFill(cs, gp), path);
				cs.setAngle(angle);
				cs.setMarginRight(offset);
			}
		}
	}

	/**
	 * Renders a blurred copy of the text offscreen and draws it shifted by the shadow's distance
	 * and direction.
	 */
	static void drawShadowText(DrawingCanvas canvas, String text, Font font, RectangleF bounds,
			StringFormat stringFormat, ShadowEffect shadow, boolean isShape) throws Exception {
		if (shadow == null)
			return;

		// Only effect type 2 draws anything; every other type returns without drawing.
		switch (shadow.getEffectType()) {
		case 2: {
			ShadowStyle os = shadow.getOuterShadow();
			int shadowWidth = 0, shadowHeight = 0;
			switch (os.getType()) {
			default: {
				float offsetX, offsetY;
				int radius;
				if (isShape) {
					double distance = UnitConverter.getDeviceDpi() * os.getDistance() / 72.0;
					double direction = Math.PI * os.getDirection() / 180.0;
					double scale = os.getScale();
					// For shape shadows, any scale other than 1 leaves the shadow undrawn.
					if (scale != 1)
						break;
					// Offsets are half-pixel shifted floats. Example: 96 dpi, distance 3pt at
					// direction 0 gives 4 px, so offsetX is 4.5 and offsetY is 0.5.
					offsetX = (float) (Math.cos(direction) * distance + 0.5);
					offsetY = (float) (Math.sin(direction) * distance + 0.5);
					// The blur radius in pixels is divided by 3 for shapes; for example, a 6pt
					// blur at 96 dpi gives 8/3, which rounds to 3.
					radius = (int) (UnitConverter.getDeviceDpi() * os.getBlurRadius() / 72.0 / 3.0 + 0.5);
				} else {
					// Non-shape shadows halve the distance and divide the blur by 5, so they come
					// out tighter than shape shadows.
					double distance = UnitConverter.getDeviceDpi() * os.getDistance() / 72.0 / 2.0;
					double direction = Math.PI * os.getDirection() / 180.0;
					double scale = os.getScale();
					offsetX = (float) (Math.cos(direction) * distance + 0.5);
					offsetY = (float) (Math.sin(direction) * distance + 0.5);
					radius = (int) (UnitConverter.getDeviceDpi() * os.getBlurRadius() / 72.0 / 5.0 + 0.5);
				}
				SolidBrush brush = (new SolidBrush(os.getColorFormat().getColor()));

				int textX = 0, textY = 0;

				// Infinite bounds cannot size a bitmap, so twice the measured text size is used
				// instead.
				if (!((bounds.getWidthValue() == Float.POSITIVE_INFINITY)
						|| (bounds.getHeightValue() == Float.POSITIVE_INFINITY))) {
					shadowWidth = (int) (bounds.getWidthValue());
					shadowHeight = (int) (bounds.getHeightValue());
				} else {
					SizeF size = canvas.measureString(text, font);
					shadowWidth = (int) (size.getWidth() * 2);
					shadowHeight = (int) (size.getHeight() * 2);
				}
				// A zero-sized bitmap is skipped, and no shadow is drawn.
				if (shadowWidth != 0 && shadowHeight != 0) {
					DrawingCanvas shadowGraphics = GraphicsFactory.createGraphics(2, shadowWidth, shadowHeight,
							ImageFormat.getPng(), canvas.getOptions(), null, null, new FontFallbackResolver());
					Color background = Color.getWhite();
					// The white background is drawn first so that it can be keyed out below;
					// pixels within 15 of white in every channel become transparent.
					shadowGraphics.drawRect(new SolidBrush(background), 0, 0, shadowWidth, shadowHeight);
					shadowGraphics.drawText(text, font, brush, new RectangleF(0, 0, shadowWidth, shadowHeight),
							stringFormat);
					Bitmap bmp = shadowGraphics.createResult();
					// Make near-white pixels transparent so that only the text is blurred.
					for (int i = 0; i < bmp.getWidth(); i++) {
						for (int j = 0; j < bmp.getHeight(); j++) {
							Color color = bmp.getPixel(i, j);
							if ((background.getA() & 0xFF) - (color.getA() & 0xFF) < 15
									&& (background.getR() & 0xFF) - (color.getR() & 0xFF) < 15
									&& (background.getG() & 0xFF) - (color.getG() & 0xFF) < 15
									&& (background.getB() & 0xFF) - (color.getB() & 0xFF) < 15)

								bmp.setPixel(i, j, Color.getTransparent());
						}
					}
					BlurFilter filter = new BlurFilter(bmp);
					bmp = filter.apply(radius);
					// The source and destination are reduced by the offset, so the shifted shadow
					// does not extend past the bitmap's own width and height.
					canvas.drawImage(bmp,
							new RectangleF(textX + bounds.getX() + offsetX, textY + bounds.getY() + offsetY,
									bmp.getWidth() - offsetX, bmp.getHeight() - offsetY),
							new RectangleF(0, 0, bmp.getWidth() - offsetX, bmp.getHeight() - offsetY), 2);
					// The shadow bitmap is disposed right after it is drawn, because it is created
					// for each call.
					bmp.dispose();
				}
			}
				break;
			}
			break;
		}
		default:
			break;
		}
	}

	// Draws two parallel lines across the middle of the measured text.
	static void drawUnderline(DrawingCanvas canvas, String text, Font font, Brush fillBrush, RectangleF bounds,
			StringFormat stringFormat) throws Exception {

		// Line positions come from the text's measured size and not from bounds, so the lines
		// cover only the text.
		SizeF size = MathUtils.measureText(canvas, false, text, font);
		// Pen width is one twentieth of the text height; for example, height 20 gives a 1 px pen
		// and a first line at 11 px below the top.
		float pwidth = size.getHeight() / 20;
		float x = bounds.getX();
		float y = bounds.getY() + size.getHeight() * (float) 0.55;

		if (stringFormat != null) {
			// Alignment 1 centres the lines and 2 aligns them to the far edge. Example: text 100
			// wide in 160-wide bounds with alignment 1 starts 30 px in.
			if (stringFormat.getHorizontalAlignment() == 1)
				x += (bounds.getWidthValue() - size.getWidth()) / 2;
			else if (stringFormat.getHorizontalAlignment() == 2)
				x += bounds.getWidthValue() - size.getWidth();
			if (stringFormat.getVerticalAlignment() == 1)
				y += (bounds.getHeightValue() - size.getHeight()) / 2;
			else if (stringFormat.getVerticalAlignment() == 2)
				y += (bounds.getHeightValue() - size.getHeight());

		}
		canvas.drawLine(new Pen(fillBrush, pwidth), x, y, x + size.getWidth(), y);
		// The second line sits two pen widths below the first.
		canvas.drawLine(new Pen(fillBrush, pwidth), x, y + pwidth * 2, x + size.getWidth(), y + pwidth * 2);

	}

}
