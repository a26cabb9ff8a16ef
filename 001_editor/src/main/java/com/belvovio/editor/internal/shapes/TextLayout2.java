/*
 * Draws and measures text inside a rectangle on a Canvas, either as one horizontal string that may
 * be rotated or as vertical columns of single characters. The draw path turns integer alignment
 * codes into RenderHints through mapAlignment. It then draws the string directly, or draws it
 * under a saved-and-restored rotation, or hands column layout to drawWrappedText. The measure path
 * follows the same branches: rotation 0 and ±90 ask the canvas for a size within bounds, other
 * angles shrink the rotated box of the unrotated size, and column mode walks the characters the
 * way drawWrappedText does. fitTextSize renders into a small bitmap and scans pixels to get a
 * tighter width, and measurePadding builds on it; no state is kept between calls.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Alignment;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.engine.model.shapes.runtime.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.regex.match.Pattern2;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Holds only static methods and no fields, so each result depends only on the arguments and the
 * canvas.
 */
final class TextLayout2
{
	/**
	 * Copies the Bounds into a RectF with the same position and size, then delegates with every
	 * other argument unchanged.
	 */
	public static void drawTextInBox(Canvas canvas, Bounds bounds, String paragraphs, int rotation, Border2 font, Color textColor, int horizontalAlignment, int verticalAlignment, int wordOrientation, int wordFlow) {
		RectF rect = new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
		drawTextInRect(canvas, rect, paragraphs, rotation, font, textColor, horizontalAlignment, verticalAlignment, wordOrientation, wordFlow);
	}

	/**
	 * A wordOrientation of 0 draws one string, and any other value goes to column layout, with
	 * wordOrientation passed as the mode and wordFlow as the flow direction.
	 */
	public static void drawTextInRect(Canvas canvas, RectF rect, String paragraphs, int rotation, Border2 font, Color textColor, int horizontalAlignment, int verticalAlignment, int wordOrientation, int wordFlow) {
		RenderHints renderHints = new RenderHints();
		renderHints.setHorizontalAlignment(mapAlignment(horizontalAlignment));
		renderHints.setVerticalAlignment(mapAlignment(verticalAlignment));
		if (wordOrientation == 0) {
			GraphicsState currentState = null;
			// Math.abs picks the case, so 90 and -90 share a branch, but the signed value still
			// reaches canvas.rotate and the two turn opposite ways.
			switch (Math.abs(rotation)) {
				case 0:
					canvas.drawString(paragraphs, font, new SolidBrush2(textColor), rect, renderHints);
					break;
				case 90:
					currentState = canvas.save();
					// Rotation happens about the rectangle's centre. For a 100x40 rect at (10,20)
					// the origin moves to (60,40) and the swapped rect becomes (-20,-50,40,100),
					// centred on that origin.
					canvas.translate(rect.getLeft() + rect.getWidth() / 2, rect.getTop() + rect.getHeight() / 2);
					canvas.rotate((float) -rotation);
					RectF rotatedRect = new RectF(-(float) rect.getHeight() / 2, -(float) rect.getWidth() / 2, (float) rect.getHeight(), (float) rect.getWidth());
					canvas.drawString(paragraphs, font, new SolidBrush2(textColor), rotatedRect, renderHints);
					// Restoring the saved state keeps the translation and rotation from affecting
					// later drawing on the same canvas.
					canvas.restore(currentState);
					break;
				default:
					currentState = canvas.save();
					// The diagonal is the longest straight run inside the rect and serves as the
					// wrap width, for example sqrt(100²+40²) ≈ 107.7, which is cast to 107.
					double size = Math.sqrt(Math.pow(rect.getWidth(), 2) + Math.pow(rect.getHeight(), 2));
					// The flags are set before measuring so that the measured size and the later
					// drawString use the same hints.
					renderHints.setFlags(4096);
					SizeF2 textSize = canvas.measureString(paragraphs, font, (int) size, renderHints);
					canvas.translate(rect.getLeft() + rect.getWidth() / 2, rect.getTop() + rect.getHeight() / 2);
					canvas.rotate((float) -rotation);
					// The drawing rect takes the measured text size, centred on the origin, so the
					// text turns about its own centre, placed at the rect's centre.
					RectF rotatedRect2 = new RectF(-textSize.getWidth() / 2, -textSize.getHeight() / 2, textSize.getWidth(), textSize.getHeight());
					canvas.drawString(paragraphs, font, new SolidBrush2(textColor), rotatedRect2, renderHints);
					canvas.restore(currentState);
					break;
			}
		}
		else {
			// The float that drawWrappedText returns is not used here.
			drawWrappedText(canvas, paragraphs, font, textColor, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), wordOrientation, wordFlow);
		}
	}

	public static Size2 measureText(Canvas canvas, String paragraphs, int rotation, Border2 font, Size2 boundsSize, int horizontalAlignment, int verticalAlignment, int wordOrientation, boolean wordOrientationAngle) throws Exception {
		return measureTextInBounds(canvas, paragraphs, rotation, font, new SizeF2(boundsSize.getWidth(), boundsSize.getHeight()), horizontalAlignment, verticalAlignment, wordOrientation, wordOrientationAngle);
	}

	public static Size2 measureTextInBounds(Canvas canvas, String paragraphs, int rotation, Border2 font, SizeF2 boundsSize, int horizontalAlignment, int verticalAlignment, int wordOrientation, boolean wordOrientationAngle) throws Exception {
		// Appending a space makes the text end on a non-newline character, so the column branch
		// below reaches its last-index bookkeeping and adds the final column's width.
		if (paragraphs.endsWith("\n")) {
			paragraphs = paragraphs + " ";
		}
		if (wordOrientation == 0) {
			Size2 resultSize = null;
			switch (Math.abs(rotation)) {
				case 0:
					return measureLine(canvas, paragraphs, font, boundsSize, horizontalAlignment, verticalAlignment);
				case 90:
					// For ±90 the bounds are swapped before measuring and the result is swapped
					// back. Bounds of 200x50 are measured as 50x200.
					resultSize = measureLine(canvas, paragraphs, font, new SizeF2((int) boundsSize.getHeight(), (int) boundsSize.getWidth()), horizontalAlignment, verticalAlignment);
					return new Size2(resultSize.getHeight(), resultSize.getWidth());
				default:
					// Blank text gives an empty size, which fitRotatedSize turns into zero width
					// and height since both terms scale with it.
					SizeF2 unrotatedSize = StringHelper.isBlank(paragraphs) ? SizeF2.empty() : MathUtil.measureWrappedWithHints(canvas, wordOrientationAngle, paragraphs, font, new RenderHints(RenderHints.defaultFlags()));
					return fitRotatedSize(unrotatedSize, boundsSize, Math.abs(rotation));
			}
		}
		else {
			// In this branch width is the running length down the current column, height is that
			// column's widest character, totalHeight sums column widths across, and maxWidth keeps
			// the longest column. The returned Size2 is therefore (across, down).
			int len = paragraphs.length();
			float width = 0f;
			float height = 0f;
			float columnCount = 0f;
			float totalHeight = 0f;
			float maxWidth = 0f;
			int charsInColumn = 0;
			int index;
			int i = 0;
			for (i = 0; i < len; ++i) {
				index = i;
				// A newline closes the column. An empty column takes its length from the first
				// printable character's height, and the column width added is that character's
				// width, not the column's widest character.
				if (paragraphs.charAt(index) == '\n') {
					SizeF2 tempSize = MathUtil.toSizeF(measureStringSize(canvas, firstChar(paragraphs), font));
					width = (width == 0f) ? tempSize.getHeight() : width;
					if (width > maxWidth) {
						maxWidth = width;
					}
					totalHeight += tempSize.getWidth();
					width = (height = 0f);
					columnCount += 1f;
				}
				else {
					// size1 is measured with an unlimited wrap width and size2 with a plain
					// measureString. Punctuation, and non-CJK characters in mode 2, are laid
					// sideways: across the column they take size2's height and down it size1's
					// width.
					SizeF2 size1 = measureUnwrapped(canvas, Character.toString(paragraphs.charAt(index)), font);
					SizeF2 size2 = MathUtil.toSizeF(measureStringSize(canvas, Character.toString(paragraphs.charAt(index)), font));
					if (CharacterClassifier.isPunctuation(paragraphs.charAt(index)) || (wordOrientation == 2 && !CharacterClassifier.isCjk(paragraphs.charAt(index)))) {
						size2 = new SizeF2(size2.getHeight(), size1.getWidth());
					}
					else {
						// Upright characters advance down the column by 95% of their unwrapped
						// height.
						size2.setHeight(size1.getHeight() * 0.95f);
					}
					if (size2.getWidth() > height) {
						height = size2.getWidth();
					}
					// The charsInColumn guard lets a character taller than the bounds sit alone in
					// a column, so the retry below cannot repeat forever on that character.
					if (width + size2.getHeight() > boundsSize.getHeight() && charsInColumn != 0) {
						if (width > maxWidth) {
							maxWidth = width;
						}
						totalHeight += height;
						width = (height = 0f);
						columnCount += 1f;
						// measure this character again at the top of the next column
						--i;
						charsInColumn = 0;
					}
					else {
						width += size2.getHeight();
						// While still in the first column, maxWidth grows with each character,
						// because no earlier column has set it.
						if (columnCount == 0f) {
							maxWidth += size2.getHeight();
						}
						// No newline follows the last character, so the open column is closed here
						// by adding its width to the total.
						if (index == paragraphs.length() - 1) {
							if (width + size2.getHeight() > maxWidth) {
								maxWidth = width + size2.getHeight();
							}
							totalHeight += height;
						}
						++charsInColumn;
					}
				}
			}
			return new Size2(MathUtil.toInt(totalHeight), MathUtil.toInt(maxWidth));
		}
	}

	/**
	 * Returns the first character that is not a newline. An empty or all-newline string yields
	 * "a", so callers always have a character to measure.
	 */
	private static String firstChar(String text) {
		int len = text.length();
		for (int i = 0; i < len; ++i) {
			if (text.charAt(i) != '\n') {
				return Character.toString(text.charAt(i));
			}
		}
		return "a";
	}

	private static Size2 measureLine(Canvas canvas, String line, Border2 font, SizeF2 boundsSize, int horizontalAlignment, int verticalAlignment) {
		RenderHints hints = new RenderHints();
		// Flag 2048 is added only when the line ends in fewer than 20 spaces.
		if (line.endsWith(" ") && countTrailingSpaces(line) < 20) {
			hints.setFlags(hints.getFlags() | 2048);
		}
		hints.setHorizontalAlignment(mapAlignment(horizontalAlignment));
		hints.setVerticalAlignment(mapAlignment(verticalAlignment));
		SizeF2 resultSize = SizeF2.empty();
		try {
			// Blank lines skip measuring and, like a thrown exception, produce a 0x0 size.
			if (!StringHelper.isBlank(line)) {
				resultSize = canvas.measureString(line, font, boundsSize, hints);
			}
		}
		catch (Exception exc) {
			// a failed measurement leaves the empty size
		}
		int width = MathUtil.toInt(resultSize.getWidth());
		int height = MathUtil.toInt(resultSize.getHeight());
		return new Size2(width, height);
	}

	/**
	 * Strips one trailing space per pass. "ab  " gives 2, and an all-space string counts every
	 * character.
	 */
	private static int countTrailingSpaces(String text) {
		int count = 0;
		String trimmed = text;
		while (trimmed.endsWith(" ")) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
			count++;
		}
		return count;
	}

	private static Size2 fitRotatedSize(SizeF2 size, SizeF2 boundsSize, int angle) {
		// The angle is reduced modulo 90, so 120 uses the formulas for 30 and 180 uses the
		// unrotated size.
		double radians = Math.abs(angle % 90) / 180.0 * Math.PI;
		// For 100x20 at 30°: width = 100·0.866 + 20·0.5 ≈ 96.6 and height = 100·0.5 + 20·0.866 ≈
		// 67.3. With bounds 80 wide, height becomes 80·67.3/96.6 ≈ 55.7 and width becomes 80.
		double width = size.getWidth() * Math.cos(radians) + size.getHeight() * Math.sin(radians);
		double height = size.getWidth() * Math.sin(radians) + size.getHeight() * Math.cos(radians);
		// scale the rotated bounding box down to fit the bounds, keeping its proportions
		if (width > boundsSize.getWidth()) {
			height = boundsSize.getWidth() * height / width;
			width = boundsSize.getWidth();
		}
		// The height check runs after the width scaling, so both limits hold at the end.
		if (height > boundsSize.getHeight()) {
			width = boundsSize.getHeight() * width / height;
			height = boundsSize.getHeight();
		}
		return new Size2(MathUtil.toInt(width), MathUtil.toInt(height));
	}

	/**
	 * Measures without bounds or hints and converts both sides through MathUtil.toInt.
	 */
	static Size2 measureStringSize(Canvas canvas, String text, Border2 font) {
		SizeF2 sizeF = canvas.measureString(text, font);
		int width = MathUtil.toInt(sizeF.getWidth());
		int height = MathUtil.toInt(sizeF.getHeight());
		return new Size2(width, height);
	}

	public static Size2 measureTextSize(Canvas canvas, String paragraphs, int rotation, Border2 font, Size2 boundsSize, int horizontalAlignment, int verticalAlignment, boolean newOrientation) throws Exception {
		return measureTextFitted(canvas, paragraphs, rotation, font, new SizeF2(boundsSize.getWidth(), boundsSize.getHeight()), horizontalAlignment, verticalAlignment, newOrientation);
	}

	/**
	 * This mirrors measureTextInBounds but has no column branch and no trailing-newline handling.
	 * Other angles measure through MathUtil.measureWrapped before fitting.
	 */
	public static Size2 measureTextFitted(Canvas canvas, String paragraphs, int rotation, Border2 font, SizeF2 boundsSize, int horizontalAlignment, int verticalAlignment, boolean newOrientation) throws Exception {
		Size2 resultSize = null;
		switch (Math.abs(rotation)) {
			case 0:
				return measureWrapped(canvas, paragraphs, font, boundsSize, horizontalAlignment, verticalAlignment, newOrientation);
			case 90:
				resultSize = measureWrapped(canvas, paragraphs, font, new SizeF2((int) boundsSize.getHeight(), (int) boundsSize.getWidth()), horizontalAlignment, verticalAlignment, newOrientation);
				return new Size2(resultSize.getHeight(), resultSize.getWidth());
			default:
				SizeF2 unrotatedSize = MathUtil.measureWrapped(canvas, newOrientation, paragraphs, font);
				return fitRotatedSize(unrotatedSize, boundsSize, Math.abs(rotation));
		}
	}

	/**
	 * Unlike measureLine, this always adds flag 2048, skips the blank check, and lets exceptions
	 * from measureString propagate.
	 */
	private static Size2 measureWrapped(Canvas canvas, String paragraphs, Border2 font, SizeF2 boundsSize, int horizontalAlignment, int verticalAlignment, boolean newOrientation) {
		RenderHints hints = new RenderHints(RenderHints.defaultFlags());
		hints.setFlags(hints.getFlags() | 2048);
		hints.setHorizontalAlignment(mapAlignment(horizontalAlignment));
		hints.setVerticalAlignment(mapAlignment(verticalAlignment));
		SizeF2 resultSize = canvas.measureString(paragraphs, font, boundsSize, hints);
		int width = MathUtil.toInt(resultSize.getWidth());
		int height = MathUtil.toInt(resultSize.getHeight());
		return new Size2(width, height);
	}

	public static SizeF2 measureUnwrapped(Canvas canvas, String line, Border2 font) {
		RenderHints hints = new RenderHints(RenderHints.defaultFlags());
		hints.setFlags(hints.getFlags() | 2048);
		// An Integer.MAX_VALUE wrap width keeps the text on one line. Both sides pass through
		// MathUtil.toInt before being returned as floats.
		SizeF2 sizeF = canvas.measureString(line, font, Integer.MAX_VALUE, hints);
		int width = MathUtil.toInt(sizeF.getWidth());
		int height = MathUtil.toInt(sizeF.getHeight());
		return new SizeF2(width, height);
	}

	private static SizeF2 measureWithSize(Canvas canvas, String line, Border2 font, Size2 boundsSize) {
		return fitTextSize(canvas, line, font, new SizeF2(boundsSize.getWidth(), boundsSize.getHeight()));
	}

	/**
	 * The width is trimmed by rendering the tail of the text into a bitmap and removing blank
	 * pixel columns at its right edge. Empty or null text gives zero width and one line height.
	 */
	private static SizeF2 fitTextSize(Canvas canvas, String line, Border2 font, SizeF2 boundsSizeF) {
		SizeF2 resultSize = new SizeF2(boundsSizeF.getWidth(), boundsSizeF.getHeight());
		int normalHeight = MathUtil.toInt(canvas.getGraphics().getLineHeight(font));
		if (line == null || line.length() == 0) {
			return new SizeF2(0, normalHeight);
		}
		Pattern2 newLine = new Pattern2("\\n");
		Pattern2 whiteSpace = new Pattern2("^\\s{1,}$");
		// When text that is not all whitespace ends in whitespace, a "|" is appended so the
		// trailing spaces lie before a visible glyph.
		if (!whiteSpace.matches(line) && whiteSpace.matches(line.substring(line.length() - 1))) {
			line = line + "|";
		}
		if (!newLine.matches(line) && whiteSpace.matches(line)) {
			SizeF2 spaceSizeF = canvas.measureString(line, font, new PointF2(0, 0), new RenderHints(2048));
			// If whitespace measures taller than 1.5 line heights, the raw measurement is returned
			// unchanged.
			if (spaceSizeF.getHeight() > normalHeight * 1.5f) {
				return spaceSizeF;
			}
			// the width of whitespace is the growth it causes between two runs of letters
			String aString = "aaaaaaaaaa";
			String paddedLine = aString + line + aString;
			SizeF2 maxSize = new SizeF2((float) Integer.MAX_VALUE, (float) Integer.MAX_VALUE);
			SizeF2 aStringSizeF = fitTextSize(canvas, aString, font, maxSize);
			SizeF2 twoSpaceSizeF = fitTextSize(canvas, paddedLine, font, maxSize);
			float spaceWidth = (twoSpaceSizeF.getWidth() - 2.0f * aStringSizeF.getWidth() > 0.0f) ? (twoSpaceSizeF.getWidth() - 2.0f * aStringSizeF.getWidth()) : (normalHeight / 5.0f);
			resultSize = new SizeF2(spaceWidth, spaceSizeF.getHeight());
			return resultSize;
		}
		RenderHints hints = new RenderHints(RenderHints.defaultFlags());
		hints.setFlags(hints.getFlags() | 2048);
		SizeF2 sizeF = canvas.measureString(line, font, resultSize, hints);
		boolean newline = false;
		// For a single line, a "|" is appended and the bounds widen by one line height so that the
		// bar does not wrap. newline then selects the one-row scan below.
		if (sizeF.getHeight() < normalHeight * 1.5f) {
			line = line + "|";
			resultSize.setWidth(resultSize.getWidth() + normalHeight);
			sizeF = canvas.measureString(line, font, resultSize, hints);
			newline = true;
		}
		int maxHeight = MathUtil.toInt(sizeF.getHeight());
		// A zero-sized measurement is returned before any bitmap is created.
		if (maxHeight < 1 || sizeF.getWidth() < 1.0f) {
			return sizeF;
		}
		// The bitmap is a tenth of the measured width, with a minimum of 10. Text of width 250
		// gives a bitmap 25 wide, drawn starting at x = 25 − 250 = −225, so only its right end
		// lands on the bitmap.
		int maxWidth = (int) ((double) sizeF.getWidth() * 0.1);
		maxWidth = ((maxWidth < 10) ? 10 : maxWidth);
		Bitmap2 bitmap = new Bitmap2(maxWidth, maxHeight);
		GraphicsContext2 context = GraphicsContext2.fromImage(bitmap);
		float width = (float) MathUtil.toInt(sizeF.getWidth());
		// draw the text flush with the bitmap's right edge and trim blank columns from the measured width
		if (!newline) {
			context.setColor(Color.getWhite());
			RectF layout = new RectF((float) maxWidth - width, 0.0f, width, maxHeight);
			context.drawString(line, font, Alignment.defaultAlignment(), layout, hints);
			for (int i = maxWidth - 1; i >= 0; --i) {
				width -= 1.0f;
				int j;
				for (j = 0; j < maxHeight && (bitmap.getPixel(i, j).getR() & 255) == 255; ++j) {
				}
				if (j < maxHeight) {
					width += 1.0f;
					break;
				}
			}
		}
		else {
			context.setColor(Color.getWhite());
			context.drawString(line, font, Alignment.defaultAlignment(), (float) maxWidth - width, 0.0f, hints);
			// Only row normalHeight/2 is sampled, and the subtraction comes before the test, so
			// the column where ink is found is also removed. Three blank columns then ink reduce
			// the width by 4.
			for (int i = maxWidth - 1; i >= 0; --i) {
				width -= 1.0f;
				if ((bitmap.getPixel(i, normalHeight / 2).getR() & 255) != 255) {
					break;
				}
			}
		}
		if (bitmap != null) {
			bitmap.dispose();
		}
		if (context != null) {
			context.release();
		}
		// The width goes negative when the scan passes more blank columns than the measured width.
		// A measured width of 5 in a 10-wide bitmap that is all blank gives −5, and that case
		// falls back to 5.
		if (width < 0.0f) {
			width = sizeF.getWidth();
		}
		sizeF = new SizeF2(width, maxHeight);
		return sizeF;
	}

	/**
	 * Codes 0 and 8 map to 2, codes 7 and 9 map to 0, and every other value, unknown ones
	 * included, maps to 1. The same mapping serves both horizontal and vertical alignment.
	 */
	public static int mapAlignment(int ha) {
		switch (ha) {
			case 1:
				return 1;
			case 0:
			case 8:
				return 2;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return 1;
			case 7:
			case 9:
				return 0;
			default:
				return 1;
		}
	}

	/**
	 * Splits the text on whitespace runs and returns the widest word as measured by
	 * MathUtil.measureWrapped, or 0 when the split yields no elements.
	 */
	public static float maxWordWidth(Canvas canvas, boolean newRendeing, String Text, Border2 font, boolean hints) throws Exception {
		float maxWidth = 0f;
		Pattern2 pattern2 = new Pattern2("\\s+");
		String[] wordList = pattern2.split(Text);
		int len = wordList.length;
		for (int i = 0; i < len; ++i) {
			SizeF2 sizeF = SizeF2.empty();
			RenderHints renderHints = null;
			if (hints) {
				renderHints = new RenderHints(RenderHints.defaultFlags());
			}
			else {
				renderHints = new RenderHints();
			}
			sizeF = MathUtil.measureWrapped(canvas, newRendeing, wordList[i], font);
			if (sizeF.getWidth() > maxWidth) {
				maxWidth = sizeF.getWidth();
			}
		}
		return maxWidth;
	}

	/**
	 * Subtracts the pixel-trimmed size from the plain measurement, giving the blank margin the
	 * plain size includes. For example, 64x20 against 60x19 gives 4x1.
	 */
	public static SizeF2 measurePadding(Canvas canvas, String line, Border2 font) {
		Size2 boundsSize = new Size2(Integer.MAX_VALUE, Integer.MAX_VALUE);
		Size2 strSize = measureStringSize(canvas, line, font);
		SizeF2 fittedSize = measureWithSize(canvas, line, font, boundsSize);
		return new SizeF2(strSize.getWidth() - fittedSize.getWidth(), strSize.getHeight() - fittedSize.getHeight());
	}

	/**
	 * Characters are buffered into a column until the next one would pass the bottom of the
	 * bounds, or until a newline or the last character comes. The column is then drawn centred on
	 * its mid-line, and currentX moves by the column width. Flow value 2 starts at the right edge
	 * and moves leftward, and any other value moves rightward.
	 */
	public static float drawWrappedText(Canvas canvas, String paragraphs, Border2 font, Color textColor, float textXPosition, float textYPosition, float boundsWidth, float boundsHeight, int mode, int wordOrientationAngle) {
		float currentX = textXPosition;
		if (wordOrientationAngle == 2) {
			currentX = textXPosition + boundsWidth;
		}
		float currentY = textYPosition;
		// These three lists stay the same length, and index j in each describes the same buffered
		// character.
		ArrayList<String> characters = new ArrayList<String>();
		ArrayList<SizeF2> characterSizes = new ArrayList<SizeF2>();
		ArrayList<Boolean> rotate = new ArrayList<Boolean>();
		Brush2 brush = new SolidBrush2(textColor);
		try {
			float width = 0f;
			int len = paragraphs.length();
			int index;
			for (int i = 0; i < len; ++i) {
				index = i;
				if (paragraphs.charAt(index) == '\n') {
					float columnWidth = 0f;
					int j = 0;
					for (j = 0; j < characters.size(); ++j) {
						columnWidth += characterSizes.get(j).getHeight();
					}
					// A column shorter than the bounds is centred vertically. A 120-long column in
					// 200 of height starts 40 below the top.
					float currentUpY = (boundsHeight > columnWidth) ? (textYPosition + (boundsHeight - columnWidth) / 2.0f) : textYPosition;
					// The mid-line lies half the column width from currentX, toward the direction
					// of flow.
					float centralPoint = (wordOrientationAngle == 2) ? (currentX - width / 2.0f) : (currentX + width / 2.0f);
					for (j = 0; j < characters.size(); ++j) {
						SizeF2 sizeF = characterSizes.get(j);
						if (rotate.get(j)) {
							GraphicsState oldState = canvas.save();
							// A sideways character is drawn about its own centre. Its stored size
							// is already swapped, so the half-size offsets centre the turned glyph
							// on that point.
							canvas.translate(centralPoint, currentUpY + sizeF.getHeight() / 2.0f);
							canvas.rotate(90.0f);
							canvas.drawString(characters.get(j), font, brush, -sizeF.getHeight() / 2.0f, -sizeF.getWidth() / 2.0f);
							canvas.restore(oldState);
							currentUpY += sizeF.getHeight();
						}
						else {
							canvas.drawString(characters.get(j), font, brush, centralPoint - sizeF.getWidth() / 2.0f, currentUpY);
							currentUpY += sizeF.getHeight();
						}
					}
					// After a newline, X advances by the width of the first printable character,
					// not by the widest character in the column.
					SizeF2 tempSize = MathUtil.toSizeF(measureStringSize(canvas, firstChar(paragraphs), font));
					currentY = textYPosition;
					if (wordOrientationAngle == 2) {
						currentX -= tempSize.getWidth();
					}
					else {
						currentX += tempSize.getWidth();
					}
					width = 0f;
					characters.clear();
					characterSizes.clear();
					rotate.clear();
				}
				else {
					SizeF2 size1 = measureUnwrapped(canvas, Character.toString(paragraphs.charAt(index)), font);
					SizeF2 size2 = MathUtil.toSizeF(measureStringSize(canvas, Character.toString(paragraphs.charAt(index)), font));
					size2.setHeight(size1.getHeight());
					boolean rotated = false;
					if (CharacterClassifier.isPunctuation(paragraphs.charAt(index)) || (mode == 2 && !CharacterClassifier.isCjk(paragraphs.charAt(index)))) {
						rotated = true;
						size2 = new SizeF2(size2.getHeight(), size1.getWidth());
					}
					else {
						size2.setHeight(size1.getHeight() * 0.95f);
					}
					if (size2.getWidth() > width) {
						width = size2.getWidth();
					}
					// A flush happens when the character overflows the bounds or is the last one.
					// smallText records whether that last character still fits.
					if (currentY + size2.getHeight() > textYPosition + boundsHeight || index == paragraphs.length() - 1) {
						boolean smallText = false;
						if (currentY + size2.getHeight() <= textYPosition + boundsHeight) {
							smallText = true;
						}
						if (index == paragraphs.length() - 1 && smallText) {
							ListUtil.add(characters, Character.toString(paragraphs.charAt(index)));
							ListUtil.add(characterSizes, size2);
							ListUtil.add(rotate, rotated);
						}
						currentY = textYPosition;
						float columnWidth = 0f;
						float centralPoint = (wordOrientationAngle == 2) ? (currentX - width / 2.0f) : (currentX + width / 2.0f);
						for (int j = 0; j < characterSizes.size(); ++j) {
							columnWidth += characterSizes.get(j).getHeight();
						}
						float middleGap = 0f;
						// Only the final column is centred vertically. Columns closed by overflow
						// are drawn from the top.
						if (index == paragraphs.length() - 1 && columnWidth < boundsHeight) {
							middleGap = (boundsHeight - columnWidth) / 2.0f;
						}
						for (int j = 0; j < characters.size(); ++j) {
							SizeF2 sizeF2 = characterSizes.get(j);
							if (rotate.get(j)) {
								GraphicsState oldState2 = canvas.save();
								canvas.translate(centralPoint, currentY + sizeF2.getHeight() / 2.0f + middleGap);
								canvas.rotate(90.0f);
								canvas.drawString(characters.get(j), font, brush, -sizeF2.getHeight() / 2.0f, -sizeF2.getWidth() / 2.0f);
								canvas.restore(oldState2);
								currentY += sizeF2.getHeight();
							}
							else {
								canvas.drawString(characters.get(j), font, brush, centralPoint - sizeF2.getWidth() / 2.0f, currentY + middleGap);
								currentY += sizeF2.getHeight();
							}
						}
						if (index == paragraphs.length() - 1 && smallText) {
							return currentY;
						}
						// handle this character again in the next column
						--i;
						if (wordOrientationAngle == 2) {
							currentX -= width;
							// Once currentX passes the left or right edge of the bounds, drawing
							// stops and the rest of the text is dropped.
							if (currentX < textXPosition) {
								return currentY;
							}
						}
						else {
							currentX += width;
							if (currentX > textXPosition + boundsWidth) {
								return currentY;
							}
						}
						currentY = textYPosition;
						width = 0f;
						characters.clear();
						characterSizes.clear();
						rotate.clear();
					}
					else {
						currentY += size2.getHeight();
						ListUtil.add(characters, Character.toString(paragraphs.charAt(index)));
						ListUtil.add(characterSizes, size2);
						ListUtil.add(rotate, rotated);
					}
				}
			}
		}
		finally {
			if (brush != null) {
				brush.dispose();
			}
		}
		return currentY;
	}
}
