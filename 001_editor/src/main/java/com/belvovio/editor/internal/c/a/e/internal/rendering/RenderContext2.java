package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PaintSourceHolder;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.globalization.FloatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.metafile.EmfMetafile;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.raster.FontStyleAttributes;
import com.belvovio.editor.internal.raster.GaussianBlur;
import com.belvovio.editor.internal.raster.RenderingHintKeys;
import com.belvovio.editor.internal.shared.graphics.engine.internal.state.StateHelper;
import com.belvovio.editor.internal.textlayout.TextElement;
import com.belvovio.editor.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class RenderContext2 extends Graphics2 {

	Graphics2D graphics;

	
	private int smoothingMode = 0; 

	private Integer interpolationValue = 3; 
	Integer requestedInterpolation = 3;

	private StateHelper stateHelper;

	private int antialiasMode = 0;
	private int renderQuality = 4;
	private int textRenderingHint;

	SourceImage image;

	private float resolutionX;
	private float resolutionY;
	Matrix2 transformState;
	private int pageUnit = 1;
	private float pageScale = 1.0f;
	/**
	 * After each transform change this holds the inverse of the world transform, and getClipRegion
	 * uses it to map the clip back. resetClip and resetTransform set it to identity.
	 */
	private AffineTransform currentTransform = new AffineTransform();
	Rectangle clipBounds;
	private IntPoint origin = new IntPoint(0, 0);
	private GraphicsState currentContainer = null;
	@Deprecated
	private PathFiller ellipseDrawer = new PathFiller(this);
	private PathDrawer pathDrawer = new PathDrawer(this);
	private ImageRenderer imageDrawer = new ImageRenderer(this);

	/**
	 * Stands for an unbounded extent when text is measured.
	 */
	private static int maxDimension = java.lang.Integer.MAX_VALUE;

	RenderContext2(SourceImage aImage) {
		if (aImage == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");

        // Indexed formats are rejected, so a context always draws on a direct-color surface.
        if (SourceImage.hasFlag16(aImage.pixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }

		// Drawing goes straight to the BufferedImage behind the source image's raster.
		this.graphics = (Graphics2D) aImage.currentFrame().getImage().getGraphics();
		this.image = aImage;

		setTransformState(new Matrix2());

        getGraphics().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

		setInterpolationMode(3);
        setTextQuality(0);
		setAntialiasMode(3);
		setShapeQuality(4);
		resolutionX = this.image.dpiX();
		resolutionY = this.image.dpiY();

		clipBounds = new Rectangle(this.image.width(), this.image.height());

		stateHelper = new StateHelper(this);

		// These hints let code that holds only the Graphics2D find this context and its DPI.
		graphics.setRenderingHint(RenderingHintKeys.GRAPHICS, this);
		graphics.setRenderingHint(RenderingHintKeys.DPI_X, resolutionX);
		graphics.setRenderingHint(RenderingHintKeys.DPI_Y, resolutionY);
	}

	Matrix2 getTransformState() {
		return transformState;
	}

	private void setTransformState(Matrix2 aValue) {
		this.transformState = aValue;
	}

	@Override
    public Graphics2D getGraphics() {
        return graphics;
	}

    boolean isNotIdentityMode(){

		// False only for render quality modes 4 and 2.
		return !( (getRenderQualityMode()==4) || (getRenderQualityMode()==2) );
    }

	@Override
	public void dispose() {
		// Disposes the underlying Graphics2D; the context cannot draw after this.
		getGraphics().dispose();
	}

	@Override
	public void clear(Color32 color) {
		int oldSmoothingMode = getSmoothingMode();
		try {
			if (SourceImage.hasFlag18(this.image.pixelFormat()) && (color.getAlpha() & 0xff) < 255) {
				int alpha = (color.getAlpha() & 0xff);
				double correction = 255.0 / alpha;
				color = Color32.fromArgb(alpha, (int) (Math.round((color.getRed() & 0xff) / correction) * correction),
						(int) (Math.round((color.getGreen() & 0xff) / correction) * correction),
						(int) (Math.round((color.getBlue() & 0xff) / correction) * correction));
				setSmoothing(1);
			}

			Shape clip = getGraphics().getClip();
			getGraphics().setClip(null);
			Area clipArea = new Area(clip == null ? new ClipBoundsProvider().getArea() : clip);
			Paint paint = getGraphics().getPaint();
			try {
				getGraphics().setPaint(color.toAwtColor());
				getGraphics().fill(clipArea);
			} finally {
				getGraphics().setPaint(paint);
				getGraphics().setClip(clip);
			}
		} finally {
			setSmoothing(oldSmoothingMode);
		}
	}

	@Override
	public void drawRectF(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
		drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
	}

	@Override
	public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addArc(x, y, width, height, startAngle, sweepAngle);
		drawPath(pen, path);
	}

	@Override
	public void drawCurve(Pen2 pen, FloatPoint[] points) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addPolylinePoints(points);
		drawPath(pen, path);
	}

	@Override
	public void drawCurveSegments(Pen2 pen, FloatPoint[] points, float tension, int pointsBegining) {
		GraphicsPath2 path = new GraphicsPath2(pointsBegining);
		path.addClosedCurve(points, tension);
		drawPath(pen, path);
	}

	@Override
	public void drawPolyline(Pen2 pen, IntPoint[] points) {
		drawPolyline(pen, points, 0.5f);
	}

	public void drawPolyline(Pen2 pen, IntPoint[] points, float tension) {
		if (points == null)
			throw new ArgumentNullException("Value 'points' cannot be null");

		drawCurveSegments(pen, points, 0, points.length - 1, tension);
	}

	public void drawCurveSegments(Pen2 pen, IntPoint[] points, int segments, int offset, float tension) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addCurveSegments(points, segments, offset, tension);
		drawPath(pen, path);
	}

	@Override
	public void drawCurveSpan(Pen2 pen, FloatPoint[] points, int segments, int offset, float tension) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addCurveSegments(points, segments, offset, tension);
		drawPath(pen, path);
	}

	@Override
	public void drawRect(Pen2 pen, RectangleF2 rect) {
		drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addEllipse(x, y, width, height);
		pathDrawer.drawPath(pen, path);
	}

	@Override
	public void drawImage(SourceImage image, IntPoint placement) {

		imageDrawer.drawWithPlacement(image, placement);
	}

	@Override
	public void drawImageAt(SourceImage image, int x, int y) {
		imageDrawer.drawAt(image, x, y);
	}

	@Override
	public void drawImageRegion(SourceImage image, RectangleF2 pos, RectangleF2 source, int units) {
		imageDrawer.drawInRect(image, pos, source, units);
	}

	@Override
	public void drawImagePoints(SourceImage image, FloatPoint[] destPoints, RectangleF2 source, int units) {
		imageDrawer.drawMapped(image, destPoints, source, units);
	}

	@Override
	public void drawImageRect(SourceImage image, int x, int y, int width, int height) {

		imageDrawer.drawRect(image, x, y, width, height);
	}

	@Override
	public void drawImageFrames(SourceImage image, FloatPoint[] destPoints, RectangleF2 source, int units,
			ImageFrameSet attributes) {
		imageDrawer.drawMapped(image, destPoints, source, units, attributes);
	}

	@Override
	public void drawWithTransform(SourceImage aSourceImage, Matrix2 matrix) {
        imageDrawer.drawWithTransform(aSourceImage, matrix, false);
	}

	@Override
	public void drawRectInt(Pen2 pen, int x1, int y1, int x2, int y2) {
		drawLineF(pen, x1, y1, x2, y2);
	}

	public void drawLineF(Pen2 pen, float x1, float y1, float x2, float y2) {
		// A zero-length line draws nothing.
		if (x1 == x2 && y1 == y2) {
			return;
		}

		GraphicsPath2 path = new GraphicsPath2();
		path.addLine(x1, y1, x2, y2);
		drawPath(pen, path);
	}

	@Override
	public void drawPolygon(Pen2 pen, FloatPoint[] points) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addPolygonPoints(points);
		pathDrawer.drawPath(pen, path);
	}

	Matrix2 getAdjustedTransformState() {
		Matrix2 normalTransform = getTransform();
		// The page-unit scale is added (order 1) only when converting one page unit to unit 2
		// differs from 1 by more than 0.001 and the unit depends on resolution. The returned copy
		// is the transform from before that change, for the caller to restore.
		if ((Math.abs(ColorMatrixHelper.convertUnits(2, getPageUnit(), getResolutionY()) - 1f) > 0.001
				&& !ColorMatrixHelper.isPixelUnit(getPageUnit()))) {
			float scaleX = ColorMatrixHelper.convertUnits(2, getPageUnit(), getResolutionX());
			float scaleY = ColorMatrixHelper.convertUnits(2, getPageUnit(), getResolutionY());
			applyMatrix(new Matrix2(scaleX, 0, 0, scaleY, 0, 0), 1);
		}
		return normalTransform;
	}

	@Override
	public void drawPath(Pen2 pen, GraphicsPath2 path) {
		pathDrawer.drawPath(pen, path);
	}

    @Override
	public void drawRectWithOffset(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
		drawArcAsCurves(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
	}

	public void drawArcAsCurves(Pen2 pen, float x, float y, float width, float height, float startAngle,
			float sweepAngle) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addPie(x, y, width, height, startAngle, sweepAngle);
		drawPath(pen, path);
	}

	@Override
	public void drawPie(Pen2 pen, float x, float y, float width, float height) {
		GraphicsPath2 path = new GraphicsPath2();
		path.addRectangle(x, y, width, height);
		pathDrawer.drawPath(pen, path);
	}

	@Override
	public void drawRects(Pen2 pen, RectangleF2[] rects) {
		for (RectangleF2 rect : rects) {
			drawPie(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
		}
	}

	@Override
	public void drawStringInRect(String aString, DrawingFont font, PaintBase brush, RectangleF2 pos) {
		drawStringCore(aString, font, brush, pos.getX(), pos.getY(), pos.getWidth(), pos.getHeight(), (StringFormat2) null);
	}

	@Override
	public void drawStringAt(String aS, DrawingFont font, PaintBase brush, FloatPoint location) {
		drawStringCore(aS, font, brush, location.getX(), location.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}

    @Override
	public void drawStringInRect(String s, DrawingFont font, PaintBase brush, RectangleF2 pos, StringFormat2 format) {
		drawStringCore(s, font, brush, pos.getX(), pos.getY(), pos.getWidth(), pos.getHeight(), format);
	}

	private void drawStringCore(String aS, DrawingFont font, PaintBase brush, float x, float y, float width,
			float height, StringFormat2 format) {
		if (brush == null) {
			throw new ArgumentNullException("brush");
		}

		if (font == null)
			throw new ArgumentNullException("font");

		DrawingFont fontOriginal = font;
		if (format != null) {
			ArrayHolder<DrawingFont> fnt = new ArrayHolder<DrawingFont>(font);
			aS = applyDigitSubstitution(aS, format, fnt);
			font = fnt.value;
		}
		// Characters are mapped by font name and then by font, before the font is chosen for the
		// mapped text. measureStringCore follows the same steps so the measured and drawn fonts
		// agree.
		String mappedText = FontFactory.replaceEllipsis(font, FontFactory.markPrivateUse(font.getFontName(), aS));
		font = FontFactory.findFallbackFont(font, mappedText);
		String sOriginalName = font.getFontName();
		font = substituteTimesFont(font);

		// Further substitution is tried only when the Times mapping actually changed the name,
		// compared ignoring case.
		boolean fontSubstituted = !sOriginalName.equalsIgnoreCase(font.getFontName());
		if (fontSubstituted) // Font was substituted. So we need to try further substitution
								// if
								// available
		{
			font = FontFactory.findFontForText(font, mappedText, 1);
		}

		aS = stripCombiningMarks(removeNulChars(mappedText));
		DrawingFont currentFont = font;
		currentFont = FontStyleAttributes.applyFormat(currentFont, format, getTextQuality());
		boolean needRestoreMode = disableTextAntialiasing(currentFont, format, getTextQuality());

		// Tab characters with no format get a deep-cloned default format carrying default tab
		// stops, so the shared default is never changed.
		if (aS.contains("\t") && format == null) {
			format = (StringFormat2) StringFormat2.createDefault().deepClone();
			format.setTabStops(0, FontStyleAttributes.getDefaultTabStops(this, currentFont));
		}
		drawTextCore(aS, currentFont, fontOriginal, brush, x, y, width, height, format);

		if (needRestoreMode) {
			setTextQuality(getTextQuality());
		}
	}

	private void drawTextCore(String aS, DrawingFont font, DrawingFont fontSource, PaintBase brush, float x, float y,
			float width, float height, StringFormat2 format) {

		// A width of 0 means no width limit, which also turns off clipping below.
		if (width == 0) {
			width = Float.POSITIVE_INFINITY;
		}
		// Store layout size and final drawing corner position before changing any parameter according to
		// corresponding StringFormat properties
		float layoutWidth = width;
		float layoutHeight = height;
		float finalDrawingCornerX = x;
		float finalDrawingCornerY = y;
		if (format != null && format.getLineAlignment() != 0) {
			SizeF2 layoutBounds = measureStringCore(aS, font, format, format.isDirectionVertical() ? maxDimension : width,
					format.isDirectionVertical() ? height : maxDimension, null);

			float currentRectLength = width;
			float stringLength = height;
			// With an unbounded width, both lengths are taken as 0. The adjustment is then minus
			// the measured extent, so center/far alignment moves the text up (or left) from the
			// given point instead of down.
			if (FloatUtils.isInfinite(width)) {
				stringLength = currentRectLength = 0;
			}

			// Example, horizontal: height 100 and measured height 40 give adjustment 60 for line
			// alignment 2 and 30 for alignment 1 (halved). y moves down by that amount and height
			// shrinks by it.
			float adjustment = format.isDirectionVertical() ? currentRectLength - layoutBounds.getWidth()
					: stringLength - layoutBounds.getHeight();
			if (format.getLineAlignment() == 1) {
				adjustment = adjustment / 2;
			}
			// set adjustment for bounding rect and string vertical alignment
			if (!format.isDirectionVertical()) {
				y += adjustment;
				if (!FloatUtils.isInfinite(height)) {
					height -= adjustment;
				}
			} else {
				// In vertical right-to-left text with line alignment 2, x is not moved; only the
				// width shrinks.
				if (!format.isDirectionRightToLeft() || format.getLineAlignment() != 2) {
					x += adjustment;
				}
				if (!FloatUtils.isInfinite(width)) {
					width -= adjustment;
				}
			}
		}

		Paint oldPaint = getGraphics().getPaint();
		AffineTransform currentTransform = getGraphics().getTransform();
		try {
			getGraphics().setPaint(brush);
			getGraphics().setTransform(getScaledTransform());

            boolean noClip = FloatUtils.isInfinite(width) || (format != null && format.isNoClip());
			Shape oldClip = null;
			if (!noClip && height != 0 && width != 0) {
				oldClip = getGraphics().getClip();
				// The clip uses the layout rectangle captured before line alignment moved x/y and
				// shrank width/height. The shifted text therefore stays clipped to the caller's
				// rectangle.
				getGraphics().clip(new Rectangle2D.Float(finalDrawingCornerX, finalDrawingCornerY, layoutWidth, layoutHeight));
			}

			try {
				font = FontStyleAttributes.toDeviceFont(this, font);
				fontSource = fontSource == null ? fontSource : FontStyleAttributes.toDeviceFont(this, fontSource);
                TextLayout2 textLayout = new TextLayout2(this, aS, font, fontSource, getGraphics().getFontRenderContext(),
                        format, width, height, false);
				getGraphics().transform(textLayout.getRotation());
				TextElement elem = textLayout.nextElement();
				while (elem != null) {
					AffineTransform elementTransform = getGraphics().getTransform();
					Matrix2 normalTransform = new Matrix2();
                    Matrix2.wrap(elementTransform).applyTo(normalTransform);
                    float xShiftCorrection = 0;
					// A requested italic whose AWT font reports italic angle 0 is drawn as a
					// sheared upright face. The shear is set on the graphics per element and
					// undone at the end of the loop body.
					if (font.isItalic2() && DrawingFont.toAwtFont(font).getItalicAngle() == 0) {
						normalTransform.getTransform().concatenate(AffineTransform.getShearInstance(-.17, 0));
						getGraphics().setTransform(normalTransform.getTransform());
                        GraphicsPath2 oblique = new GraphicsPath2();
						SizeF2 lineBounds = measureString(aS, font, new FloatPoint(x, y), format)
                                .copy();
						oblique.addRectangle(x, y, lineBounds.getWidth(), lineBounds.getHeight());
                        oblique.transform(Matrix2.wrap(AffineTransform.getShearInstance(-.17, 0)));
                        FontMetrics fontMetrics = getGraphics().getFontMetrics(DrawingFont.toAwtFont(font));
						if (oblique.getPointCount() > 0) {
							// The correction puts the shear back so the slanted text starts near
							// x. With the -0.17 shear, the first corner moves by -0.17*y, and the
							// left edge leans by -0.17*lineHeight, scaled here by
							// ascent/fontHeight. Example: y=100, line height 20, ascent/height 0.8
							// gives 17 + 2.72 = 19.72 added to x.
							xShiftCorrection = x
									- (oblique.getPoints()[0].getX() + ((oblique.getLastPoint().getX()
											- oblique.getPoints()[0].getX()) * fontMetrics.getAscent())
											/ fontMetrics.getHeight());
                        }
					}

					// draw item
					if (brush instanceof TextureBrush2) {
						((TextureBrush2) brush).saveGraphicsState(this);
						try {
							elem.draw(this, x + xShiftCorrection, y);
						} finally {
							((TextureBrush2) brush).restoreGraphicsState(this);
						}
					} else {
						elem.draw(this, x + xShiftCorrection, y);
					}
					// Puts back the element's starting transform so the shear of one element never
					// builds up on the next.
					getGraphics().setTransform(elementTransform);
					elem = textLayout.nextElement();
				}
			} finally {
				// The clip was applied under the scaled transform. Setting that transform again
				// first makes setClip read the old clip in the same user space.
				if (!noClip && height != 0 && width != 0) {
					getGraphics().setTransform(getScaledTransform());
					getGraphics().setClip(oldClip);
				}
			}
		} finally {
			getGraphics().setTransform(currentTransform);
			getGraphics().setPaint(oldPaint);
		}
	}

	private void findNumbers(String aS, ArrayHolder<List<String>> strings,
			ArrayHolder<List<Integer>> startPositions) {
		// A match is an optional sign, a run of digits, and an optional fraction after ',' or '.'.
		// Example: "-12,5" gives one entry, "-12,5", at its start offset. Both lists are filled in
		// order of appearance.
		Pattern p = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)",
				Pattern.UNIX_LINES | Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
						| Pattern.UNICODE_CASE | Pattern.CANON_EQ);

		Matcher m = p.matcher(aS);
		m.reset();
		while (m.find()) {
			strings.value.add(m.group(1));
			startPositions.value.add(m.start(1));
		}
	}

	private String applyDigitSubstitution(String aS, StringFormat2 format, ArrayHolder<DrawingFont> fnt) {

		int lang = format.getRangeStart();
        // Substitution runs only for a positive language id and methods 2 or 3; otherwise the text
        // is returned unchanged.
        if (lang > 0
                && (format.getRangeCount() == 3 || format.getRangeCount() == 2)) {

            CultureInfo2 culture = new CultureInfo2(lang);
			String s = aS;

			// Cultures whose name ends in "IN" are replaced by en-IN for method 2 and by mr-IN for
			// method 3.
			if (culture.getName().endsWith("IN")) {
				if (format.getRangeCount() == 2) {
					culture = new CultureInfo2("en-IN");
				} else {
					culture = new CultureInfo2("mr-IN");
				}
			}
			ArrayHolder<List<String>> numbers = new ArrayHolder<List<String>>(new ArrayList<String>());
			ArrayHolder<List<Integer>> numberStart = new ArrayHolder<List<Integer>>(new ArrayList<Integer>());
			findNumbers(s, numbers, numberStart);
            List<int[]> intervals = new ArrayList<int[]>();

            if (culture.getName().startsWith("ar")) { // Special case for arabic text
				int start = 0;
				int end = 0;

				// Arabic case: numbers whose gaps contain only whitespace (or nothing) join one
				// interval; any other character in a gap starts a new interval. split on a
				// whitespace-only gap gives an empty array, and on an empty gap gives one empty
				// string, so neither breaks the run.
				for (int i = 0; i < numberStart.value.size() - 1; i++) {

					String tmp = s.substring(numberStart.value.get(i) + numbers.value.get(i).length(),
							numberStart.value.get(i + 1));
					String[] split = tmp.split("[\\s]+"); // Regex for whitespace

					if ((split.length == 1 && split[0].length() > 0) || split.length > 1) {
						intervals.add(new int[] { start, end });
						start = i + 1;
					}
					end = i + 1;
                }
                intervals.add(new int[] { start, end });
                culture.getNumberFormat().setDigitLanguage(lang);

                for (int[] interval : intervals) {
					String partialResult = "";

					// Within an interval the numbers are written in reverse order, and the gaps
					// between them are taken in reverse order too. Example: "1 2" becomes "2 1" in
					// native digits.
					for (int j = 0; j <= interval[1] - interval[0]; j++) {

						String str = numbers.value.get(interval[1] - j).replaceFirst("[\\.,]",
								culture.getNumberFormat().getDecimalSeparator());

						for (int i = 0; i < 10; i++) {
							str = str.replaceAll(new Integer(i).toString(), culture.getNumberFormat().getNativeDigits()[i]);
                        }

						// When an interval holds more than one number, a leading sign is moved to
						// the end of its number.
						if (interval[1] > interval[0] && (str.startsWith("+") || str.startsWith("-"))) {
							str = str.substring(1) + str.charAt(0);
                        }

						partialResult += str;
						if (j < interval[1] - interval[0]) {
							partialResult += s.substring(numberStart.value.get(interval[1] - j - 1) + numbers.value.get(interval[1] - j - 1).length(), numberStart.value.get(interval[1] - j));
						}
					}

					s = s.substring(0, numberStart.value.get(interval[0])) + partialResult
							+ s.substring(numberStart.value.get(interval[1]) + numbers.value.get(interval[1]).length());
                }
            } else {
                for (int i = 0; i < numbers.value.size(); i++) {
                    // Only the first '.' or ',' in each number becomes the culture's decimal
                    // separator. Then each ASCII digit 0-9 is replaced by the culture's native
                    // digit at that index.
                    String str = numbers.value.get(i).replaceFirst("[\\.,]", culture.getNumberFormat().getDecimalSeparator());
                    for (int j = 0; j < 10; j++) {
                        str = str.replaceAll(new Integer(j).toString(), culture.getNumberFormat().getNativeDigits()[j]);
                    }

                    s = s.substring(0, numberStart.value.get(i)) + str
                            + s.substring(numberStart.value.get(i) + numbers.value.get(i).length());
                }
            }

			return s;
		}
		return aS;
	}
    private String stripCombiningMarks(String aS) {
        String[] patterns = { "\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486" };
        for (String sPattern : patterns) {
            String s;
            // collapse doubled marks into one
            do {
                s = aS;
                aS = s.replaceAll(sPattern, sPattern.substring(1));
            } while (aS.length() != s.length()); // some replacement has been done. Need to repeat
        }
        return aS;
    }

	private boolean disableTextAntialiasing(DrawingFont currentFont, StringFormat2 format, int mode) {
		// Only for Arial with a non-zero style, text quality 2, and a format that doesn't ask to
		// keep antialiasing. Text antialiasing is switched off on the Graphics2D directly, and
		// textRenderingHint is left alone. A true result tells the caller to apply setTextQuality
		// again afterwards.
		if (currentFont.getFontName().equalsIgnoreCase("Arial") && !(format != null && format.keepsTextAntialiasing())
				&& mode == 2 && currentFont.getStyle() != 0)
		{
			RenderingHints renderingHints = getGraphics().getRenderingHints();
			renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			getGraphics().setRenderingHints(renderingHints);
			return true;
		}
		return false;
	}

    private void pushContainer(GraphicsState container) {
        // Containers form a chain through their parent links, with currentContainer as the
        // innermost.
        container.setParent(currentContainer);
        currentContainer = container;
    }

    private GraphicsState popContainer() {
        GraphicsState res = currentContainer;
        currentContainer = currentContainer.getParent();
        return res;
    }

    private boolean containsContainer(GraphicsState container) {
        GraphicsState ptr = currentContainer;
        while (true) {
            if (ptr == container)
                return true;
            ptr = ptr.getParent();
            if (ptr == null)
                return false;
        }
    }

	@Override
	public void setPaintSource(PaintSourceHolder aState) {
		if (aState == null)
			throw new ArgumentNullException("Value of 'container' cannot be null");

		restoreContainer(aState.getSource());
	}

	@Override
	public PaintSourceHolder getContainerState() {
		return new PaintSourceHolder(createContainer(Matrix2.IDENTITY, true));
	}

	@Override
	public PaintSourceHolder createPaintSource(RectangleF2 aDestRect, RectangleF2 aSrcRect, int firstUnit) {
		// Maps the source rectangle onto the destination's top-left, top-right and bottom-left
		// corners. It then scales by one page unit converted to unit 2 and then to firstUnit.
		Matrix2 mat = new Matrix2(aSrcRect.copy(), new FloatPoint[] {
			new FloatPoint(aDestRect.getX(), aDestRect.getY()),
			new FloatPoint(aDestRect.getX() + aDestRect.getWidth(), aDestRect.getY()),
			new FloatPoint(aDestRect.getX(), aDestRect.getY() + aDestRect.getHeight()) });

        double coeffs = ColorMatrixHelper.convertUnits(2, firstUnit, ColorMatrixHelper.convertUnits(getPageUnit(), 2, 1.0));

		mat.scale((float) coeffs, (float) coeffs);
		return new PaintSourceHolder(createContainer(mat, true));
	}

	private GraphicsState createContainer(Matrix2 mat, boolean fixToRect) {
		GraphicsState container = new GraphicsState(this, mat, fixToRect);
		pushContainer(container);
		return container;
	}

	@Override
	public GraphicsState beginContainer() {
		return createContainer(Matrix2.IDENTITY, false);
	}

	@Override
	public void restoreContainer(GraphicsState aState) {

		// A state that is not on the chain is ignored. Otherwise containers are popped up to and
		// including it, and its saved state is restored.
		if (containsContainer(aState)) {
			do {
				GraphicsState container = popContainer();
				if (container == aState)
					break;
			} while (true);
			aState.restore(this);
		}
	}

	@Override
	public void fillPolygonWithTension(PaintBase aBrush, FloatPoint[] aPoints, int aPointsBegining, float tension) {

		GraphicsPath2 path = new GraphicsPath2(aPointsBegining);
		path.addClosedCurve(aPoints, tension);
		fillPath(aBrush, path);
	}

	@Override
	public void fillRect(PaintBase brush, RectangleF2 rect) {
		fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	public void fillEllipse(PaintBase brush, float x, float y, float width, float height) {
		ellipseDrawer.fillWithBrush(brush, new Ellipse2D.Float(x, y, width, height));
	}

	@Override
	public void fillPath(PaintBase aBrush, GraphicsPath2 aPath) {
		ellipseDrawer.fillPath(aBrush, aPath);
	}

	@Override
    public void fillArc(PaintBase aBrush, float erx, float ery, float aWidth, float aHeight, float aStartAngle, float arcAngle) {
        GraphicsPath2 path = new GraphicsPath2();
		path.addPie(erx, ery, aWidth, aHeight, aStartAngle, arcAngle);
		fillPath(aBrush, path);
	}

	@Override
	public void fillPolygon(PaintBase aBrush, FloatPoint[] points) {
		fillPolygon(aBrush, points, 0);
	}

	public void fillPolygon(PaintBase aBrush, FloatPoint[] points, int fillMode) {
		GraphicsPath2 path = new GraphicsPath2(fillMode);
		path.addPolygonPoints(points);
		path.closeFigure();
		fillPath(aBrush, path);
    }

	@Override
	public void fillRectI(PaintBase aBrush, Rectangle2 aRect) {

		fillRectInt(aBrush, aRect.getX(), aRect.getY(), aRect.getWidth(), aRect.getHeight());
	}

	@Override
	public void fillRectInt(PaintBase aBrush, int x, int y, int width, int height) {

		fillRectangle(aBrush, x, y, width, height);
	}

	@Override
	public void fillRectangle(PaintBase brush, float x, float y, float width, float height) {
		// With wrap mode 4 the brush's transform is saved and set back, so the call leaves it as
		// it was.
		if (brush instanceof TextureBrush2 && ((TextureBrush2) brush).getWrapMode() == 4) {
			Matrix2 curTransform = ((TextureBrush2) brush).getTransform();
			try {
				ellipseDrawer.fillWithBrush(brush, new Rectangle2D.Float(x, y, width, height));
			} finally {
				((TextureBrush2) brush).setTransform2(curTransform);
			}
		} else {
			ellipseDrawer.fillWithBrush(brush, new Rectangle2D.Float(x, y, width, height));
		}
	}

	@Override
	public void fillRects(PaintBase aBrush, RectangleF2[] rects) {

		// Null throws ArgumentNullException and an empty array throws ArgumentException; nothing
		// is drawn in either case.
		if (rects == null)
			throw new ArgumentNullException("Value of 'rects' cannot be null");

		if (rects.length == 0)
			throw new ArgumentException("Value of 'rects' cannot be empty");

		for (RectangleF2 rect : rects) {
			GraphicsPath2 path = new GraphicsPath2();
			path.addRectangleBounds(rect);
			ellipseDrawer.fillWithBrush(aBrush, path.getPath());
		}
	}

	@Override
	public void fillRegion(PaintBase aBrush, ClipBoundsProvider aRegion) {
		ellipseDrawer.fillWithBrush(aBrush, aRegion.getArea());
	}

	public SizeF2 measureString(String aS, DrawingFont font, FloatPoint gPoint, StringFormat2 format) {
		return measureStringCore(aS, font, format, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
	}

	private SizeF2 measureStringCore(String aS, DrawingFont font, StringFormat2 format, float aMaxWidth, float aMaxHeight,
			int[] linesFilled) {
		// Null or empty text returns an empty size before the font is checked, so a null font does
		// not throw here.
		if (aS == null || aS.isEmpty()) {
			return SizeF2.getEmpty();
		}

		if (font == null)
			throw new ArgumentNullException("font");
		DrawingFont fontSource = font;

		// Non-positive limits mean unbounded and become Integer.MAX_VALUE.
		if (aMaxWidth <= 0)
			aMaxWidth = maxDimension;
		if (aMaxHeight <= 0)
			aMaxHeight = maxDimension;

		// linesFilled needs at least two slots: [0] receives the chunk count and [1] the layout's
		// line end. Both are zeroed first.
		if (linesFilled != null) {
			linesFilled[0] = 0;
			linesFilled[1] = 0;
		}

		int smoothingMode = getTextQuality();
		try {
			aS = FontFactory.replaceEllipsis(font, FontFactory.markPrivateUse(font.getFontName(), aS));
			DrawingFont currentFont = FontFactory.findFallbackFont(font, aS);
			String sOriginalName = currentFont.getFontName();
			currentFont = substituteTimesFont(currentFont);
			boolean fontSubstituted = !sOriginalName.equalsIgnoreCase(currentFont.getFontName());
			if (fontSubstituted) // Font was substituted. So we need to try further substitution
									// if
									// available
			{
				currentFont = FontFactory.findFontForText(currentFont, aS, 1);
			}

			aS = stripCombiningMarks(removeNulChars(aS));
			currentFont = FontStyleAttributes.toDeviceFont(this, currentFont);
			fontSource = FontStyleAttributes.toDeviceFont(this, fontSource);
			currentFont = FontStyleAttributes.applyFormat(currentFont, format, getTextQuality());
            TextLayout2 textLayout = new TextLayout2(this, aS, currentFont, fontSource,
					getGraphics().getFontRenderContext(), format, aMaxWidth, aMaxHeight, true);

			int chunkCount = textLayout.getChunkCount();
			float h = textLayout.getMeasuredHeight();
			float w = textLayout.getLineSpacing();
			// The first size component comes from the measured height and the second from the line
			// spacing. Vertical formats swap them.
			if (format != null && format.isDirectionVertical()) {
				float tmp = h;
				h = w;
				w = tmp;
			}
			if (linesFilled != null) {
				linesFilled[0] = chunkCount;
				linesFilled[1] = textLayout.getLineEnd();
			}
			// Unless the format is NoClip, the first component is capped by aMaxWidth and the
			// second by aMaxHeight.
			if (format == null || !format.isNoClip()) {
				if (h > aMaxWidth)
					h = aMaxWidth;
				if (w > aMaxHeight)
					w = aMaxHeight;
			}
			return new SizeF2(h, w);
		} finally {
			// The text quality read on entry is applied again even when layout throws, which also
			// resets the matching rendering hints.
			setTextQuality(smoothingMode);
		}
	}

	@Override
	public void setMatrix(Matrix2 matrix) {
		applyMatrix(matrix, 0);
	}

	@Override
	public void applyMatrix(Matrix2 matrix, int i) {
		if (matrix == null) {
			throw new ArgumentNullException("Value of 'matrix' cannot be null");
		}
		// The inverse is computed right after, so singular matrices are rejected up front.
		if (!matrix.isInvertible())
			throw new ArgumentException("Value of 'matrix' is invalid");

		multiplyTransform(matrix.getTransform(), i);
		currentTransform = invertedTransform(getTransform());
	}

	@Override
	public void resetClip() {
		currentTransform = new AffineTransform();
		setClipShape(null);
	}

	@Override
	public void resetTransform() {
		getTransformState().reset();
		currentTransform = new AffineTransform();
	}

	@Override
	public void rotate(float angle, int aMatrixOrder) {
		multiplyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), aMatrixOrder);
		currentTransform = invertedTransform(getTransform());
	}

	public void scaleDefault(float aTransX, float aTransY) {
		scale(aTransX, aTransY, 0);
	}

	@Override
	public void scale(float transX, float transY, int aMatrixOrder) {
		// A zero factor would make the transform singular and its inverse undefined.
		if (transX == 0 || transY == 0) {
			throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
		}
		multiplyTransform(AffineTransform.getScaleInstance(transX, transY), aMatrixOrder);
		currentTransform = invertedTransform(getTransform());
	}

	public void setPath(GraphicsPath2 path) {
		clipPath(path, 0);
	}

	public void setClipRegion(ClipBoundsProvider region) {
        setClipRegion(region, 0);
	}

	@Override
	public void clipRect(RectangleF2 rect, int combineMode) {
		combineClip(new Area(rect.toAwtRectangle()), combineMode);
    }

    @Override
	public void setClipRegion(ClipBoundsProvider region, int aCombineMode) {
		if (region == null)
			throw new ArgumentNullException("region");

        if (region.isInfinite(this)) {
            applyClipRegion(region, aCombineMode);
            return;
        }

        Area clip = (Area) region.getArea().clone();
		combineClip(clip, aCombineMode);
	}

	@Override
	public void clipPath(GraphicsPath2 aPath, int aCombineMode) {
        if (aPath == null) {
            throw new ArgumentNullException("path");
        }

        Area path = new Area(ColorMatrixHelper.normalize(GraphicsPath2.toShape(aPath)));
        combineClip(path, aCombineMode);
	}

	@Override
	public void translateClip(float dx, float dy) {
		// Without a clip nothing changes. Otherwise the clip is taken back to world space, shifted
		// and set again, so the shift is in world units.
		if (getGraphics().getClip() == null)
			return;
		Area clip = (Area) getClipRegion().getArea().clone();
		clip.transform(AffineTransform.getTranslateInstance(dx, dy));
		combineClip(clip, 0);
	}

	@Override
	public void clipPolygonWithPen(Pen2 pen, FloatPoint[] points) {
		// Here drawCurve is the polyline draw.
		drawCurve(pen, points);
	}

	@Override
	public void fillPolygonWithPen(Pen2 pen, FloatPoint[] points) {
		GraphicsPath2 path = new GraphicsPath2();
		path.appendPoints(points);
		drawPath(pen, path);
	}

    private void applyClipRegion(ClipBoundsProvider aRegion, int aCombineMode) {
        Area clip = (Area) aRegion.getArea().clone();
        boolean emptyClip = getClipRegion().isInfinite(this);

        // For an unbounded region, replace (0) and union (2) leave no clip at all. Intersect (1)
        // does the same when the current clip is also unbounded. Modes 3-5 go through the normal
        // combine; any other mode throws.
        switch (aCombineMode) {
            case 0:
                setClipShape(null);
                break;
            case 1:
                if (emptyClip) {
                    setClipShape(null);
                    break;
                }
                combineClip(clip, aCombineMode);
                break;
            case 2:
                setClipShape(null);
                break;
            case 3:
            case 4:
            case 5:
                combineClip(clip, aCombineMode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    private void combineClip(Area clip, int aCombineMode) {
        // The clip is taken through the world transform and then the device transform, so the
        // Graphics2D clip is always held in device space.
        Shape shape = ColorMatrixHelper.normalize(ColorMatrixHelper.transform(
                ColorMatrixHelper.transform(clip, this.getTransform().getTransform()), deviceTransform(this)));
        // Mode 0 replaces the clip. It and mode 5 also refresh currentTransform, which
        // getClipRegion uses to map the device clip back.
        if (aCombineMode == 0) {
            currentTransform = invertedTransform(getTransform());
            setClipShape(shape);
        } else {
			Shape oldClip = getGraphics().getClip();
			// No clip is treated as the default area of a new ClipBoundsProvider, so combining still
			// has a finite left operand.
			Shape currentClip = oldClip == null ? new ClipBoundsProvider().getArea() : oldClip;
			Area tmpArea = new Area(ColorMatrixHelper.normalize(currentClip));
			Area area2 = new Area(shape);
			switch (aCombineMode) {
            // 1 intersects, 2 unites, 3 is exclusive-or, 4 removes the new area from the current
            // one, and 5 keeps the new area minus the current one.
            case 1:
                tmpArea.intersect(area2);
                setClipShape(tmpArea);
                break;
            case 2:
                tmpArea.add(area2);
                setClipShape(tmpArea);
                break;
            case 3:
                tmpArea.exclusiveOr(area2);
                setClipShape(tmpArea);
                break;
            case 4:
                tmpArea.subtract(area2);
                setClipShape(tmpArea);
                break;
            case 5:
                area2.subtract(tmpArea);
                setClipShape(area2);
				currentTransform = invertedTransform(getTransform());
                break;
            default:
                throw new ArgumentException();
            }
        }
    }

    static AffineTransform invertedTransform(Matrix2 matrix) {
        Matrix2 inverted = matrix.copy();
        inverted.invert();
        return inverted.getTransform();
    }

	void setClipShape(Shape aShape) {
		
		if (aShape == null)
			getGraphics().setClip(null);
		else {
			Shape deviceUnitsArea = ColorMatrixHelper.simplify(aShape);
			if (deviceUnitsArea instanceof Rectangle2D.Double) {
				Rectangle bounds = new ClipBoundsProvider().getBounds();
				Rectangle2D.Double deviceClientRect = (Rectangle2D.Double) deviceUnitsArea;
				// A simplified rectangle at least as wide or as tall as the default ClipBoundsProvider
				// bounds drops the clip entirely rather than storing it.
				if (deviceClientRect.getWidth() >= bounds.width || deviceClientRect.getHeight() >= bounds.height) {
					getGraphics().setClip(null);
				} else
					getGraphics().setClip(deviceClientRect);
			} else {
				// A non-rectangular shape is stored as given, not in its simplified form.
				getGraphics().setClip(aShape);
			}
		}
	}

	static AffineTransform deviceTransform(Graphics2 graphics) {
		AffineTransform affineTransform = new AffineTransform();

		// Order is DPI scale (resolution-dependent units only), then page scale (when the unit is
		// not 1), then conversion of one page unit into unit 1. Example: a resolution twice the
		// default DPI gives a factor of 2 from the first step.
		if (!ColorMatrixHelper.isPixelUnit(graphics.getPageUnit())) {
			AffineTransform at = new AffineTransform();
			at.scale(graphics.getResolutionX() / ColorMatrixHelper.getDefaultDpiX(),
					graphics.getResolutionY() / ColorMatrixHelper.getDefaultDpiY());
			affineTransform.concatenate(at);
		}

		if (graphics.getPageUnit() != 1) {
			AffineTransform at = new AffineTransform();
			at.scale(graphics.getPageScale(), graphics.getPageScale());
			affineTransform.concatenate(at);
		}

		AffineTransform at = new AffineTransform();
		double scale = ColorMatrixHelper.convertUnits(graphics.getPageUnit(), 1, 1.0);
		at.scale(scale, scale);
		
		affineTransform.concatenate(at);

		return affineTransform;
	}

	static AffineTransform inverseDeviceTransform(Graphics2 graphics) {
		AffineTransform result = deviceTransform(graphics);
		try {
			// A non-invertible device transform is logged, and identity is used so getClipRegion
			// still returns a region.
			return result.createInverse();
		} catch (NoninvertibleTransformException e) {
			DebugLog.logInfo(e.getMessage());
			return new AffineTransform();
		}
	}

	@Override
	public void translate(float dx, float dy) {
		translateWithMode(dx, dy, 0);
	}

	@Override
	public void translateWithMode(float dx, float dy, int order) {
		multiplyTransform(AffineTransform.getTranslateInstance(dx, dy), order);
		currentTransform = invertedTransform(getTransform());
	}

	@Override
	public ClipBoundsProvider getClipRegion() {
        
        Shape awtShape = getGraphics().getClip();
        // No clip gives a new ClipBoundsProvider. An empty clip gives one made empty. Otherwise the
        // clip is mapped back through the inverse device transform and then currentTransform.
        if (awtShape == null) {
            ClipBoundsProvider result = new ClipBoundsProvider();
            return result;
        } else {
            Area clip = new Area(awtShape);
            if (clip.isEmpty()) {
                ClipBoundsProvider result = new ClipBoundsProvider();
                result.makeEmpty();
                return result;
            } else {
                clip = clip.createTransformedArea(inverseDeviceTransform(this));
                clip = clip.createTransformedArea(currentTransform);
                return wrapShapeAsRegion(clip);
            }
        }
    }

    private ClipBoundsProvider wrapShapeAsRegion(Shape shape) {
        if (shape == null)
            return null;
        GraphicsPath2 path = GraphicsPath2.fromShape(shape);
        ClipBoundsProvider result = new ClipBoundsProvider(path);

        return result;
    }

	@Override
	public int getSmoothingMode() {
		return stateHelper.getSmoothingMode();
	}

	@Override
	public void setSmoothing(int aMode) {
		stateHelper.setSmoothingMode(aMode);
	}

	@Override
	public int getCompositingMode() {
		return stateHelper.getCompositingMode();
	}

	@Override
	public void setRenderQuality(int aValue) {
		stateHelper.setCompositingMode(aValue);

        RenderingHints renderingHints = getGraphics().getRenderingHints();
        // The value is kept as the state helper's compositing mode. Codes 2 and 3 choose quality
        // alpha interpolation, codes 0, 1 and 4 choose speed, and other codes leave the hint
        // unchanged.
        switch (aValue) {
            case 0:
            case 1:
            case 4:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                        RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;
            case 2:
            case 3:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                        RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;
            default:
                break;
        }
        getGraphics().setRenderingHints(renderingHints);
    }

	@Override
	public float getResolutionX() {
		return resolutionX;
	}

	@Override
	public float getResolutionY() {
		return resolutionY;
	}

	@Override
	public int getInterpolationMode() {
		RenderingHints renderingHints = getGraphics().getRenderingHints();
		if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
			Object aFlag = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (aFlag == RenderingHints.VALUE_INTERPOLATION_BILINEAR) {
                // A stored code is kept only if it matches the active hint family. Otherwise it
                // falls back to 3 for bilinear, 4 for bicubic, 5 for nearest neighbour, or 0 when
                // no hint or another hint is set.
                if (interpolationValue == 3 || interpolationValue == 6 || interpolationValue == 2) {
					return interpolationValue;
				}
				interpolationValue = 3;
			} else if (aFlag == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
                if (interpolationValue == 4 || interpolationValue == 7 || interpolationValue == 1) {
					return interpolationValue;
				}
				interpolationValue = 4;
			} else if (aFlag == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR) {
                interpolationValue = 5;
			} else {
                interpolationValue = 0;
            }
        } else {
			interpolationValue = 0;
		}

		return interpolationValue;
	}

    @Override
	public void setInterpolationMode(int aValue) {
		RenderingHints renderingHints = getGraphics().getRenderingHints();
		// Codes 0 and 1 store 3 and use bilinear. 2 stores 7; 2, 4 and 7 use bicubic. 3 and 6 use
		// bilinear, and 5 uses nearest neighbour. requestedInterpolation keeps the code as passed,
		// and any other code throws.
		switch (aValue) {
		case 0:
		case 1: {
			requestedInterpolation = aValue;
			interpolationValue = (aValue == 1 || aValue == 0) ? 3 : aValue;
			renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			break;
		}
		case 2:
		case 4:
		case 7: {
			requestedInterpolation = aValue;
			interpolationValue = (aValue == 2) ? 7 : aValue;
			renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			break;
		}
		case 3:
		case 6: {
			requestedInterpolation = aValue;
			interpolationValue = aValue;
			renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			break;
		}
		case 5: {
			requestedInterpolation = aValue;
			interpolationValue = aValue;
			renderingHints.put(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			break;
		}
		case -1: {
			throw new ArgumentException();
		}
		default: {
			throw new ArgumentException();
		}
		}
		getGraphics().setRenderingHints(renderingHints);
    }

	@Override
	public float getPageScale() {
		return pageScale;
	}

	@Override
	public void setPageScale(float aValue) {
		// Scale must be positive; zero or negative throws and keeps the old value.
		if (aValue <= 0) {
			throw new ArgumentException("PageScale property's value can not be less or equal to zero");
		} else {
			this.pageScale = aValue;
		}
	}

	@Override
	public int getPageUnit() {
		return pageUnit;
	}

    @Override
	public void setPageUnit(int aValue) {
		// Unit 0 is rejected; any other value is accepted as given.
		if (aValue == 0)
			throw new ArgumentException("Bad argument", "value");

		this.pageUnit = aValue;
	}

	AffineTransform getScaledTransform() {
		Matrix2 transfrom = getTransform();
		return ColorMatrixHelper.createPageTransform(transfrom.getTransform(), getPageUnit(), getPageScale());
    }

	@Override
	public int getRenderQualityMode() {
		return smoothingMode;
	}

	/**
	 * Pixel offset modes 2 (high quality) and 4 (half) shift drawing by half a pixel.
	 */
	boolean isHalfPixelOffset() {
		return smoothingMode == 2 || smoothingMode == 4;
	}

	@Override
	public void setCompositing(int aMode) {
		smoothingMode = aMode;
    }

	@Override
	public IntPoint getOriginPoint() {
		return origin;
	}

	@Override
	public void setOrigin(IntPoint aValue) {
		if (aValue == null)
			throw new ArgumentNullException("Argument cannot be null");
		origin = aValue;
	}

	int getAntialiasMode() {
		return antialiasMode;
	}

    @Override
	public int getAntialiasing() {
		RenderingHints renderingHints = getGraphics().getRenderingHints();
		Object tmp;
		if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
			tmp = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            // Antialiasing on gives 4 unless the rendering hint is speed, which gives 3. Every
            // other state gives 3.
            if (tmp == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
                    tmp = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (tmp == RenderingHints.VALUE_RENDER_QUALITY) {
                        return 4;
                    } else if (tmp == RenderingHints.VALUE_RENDER_SPEED) {
                        return 3;
                    }
                }
                return 4;
            } else if (tmp == RenderingHints.VALUE_ANTIALIAS_DEFAULT) {
                return 3;
            }
        }
        return 3;
    }

    @Override
	public void setAntialiasMode(int aValue)
    {
		antialiasMode = aValue;

		RenderingHints renderingHints = getGraphics().getRenderingHints();
		// Codes 0, 1 and 3 select speed with antialiasing off; 2 and 4 select quality with it on;
		// any other code throws.
		switch (aValue) {
		case 0:
		case 1:
		case 3: {
			renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
			renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			break;
		}
		case 2:
		case 4: {
			renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			break;
        }
        default:
            throw new ArgumentException("Invalid parameter used.");
        }
        getGraphics().setRenderingHints(renderingHints);
    }

    @Override
	public int getShapeQuality() {
		return renderQuality;
    }

	@Override
	public void setShapeQuality(int aValue) {
		if (aValue < 0 || aValue > 12)
			throw new ArgumentException();

		renderQuality = aValue;
	}

	@Override
	public int getTextQuality() {
		return textRenderingHint;
	}

	@Override
	public void setTextQuality(int aValue) {
		textRenderingHint = aValue;
		RenderingHints renderingHints = getGraphics().getRenderingHints();
		// Codes 2, 4 and 5 all give antialiased text with fractional metrics, and 3 uses GASP. An
		// unknown code is stored, but the hints are left as they were.
		switch (aValue) {
		case 0: {
			renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			break;
		}
		case 1: {
			renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			break;
		}
		case 2: {
			renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			break;
        }
        case 3:
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
            renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
            break;
        case 4:
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            break;
        case 5:
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            break;
        default:
            break;
        }
        getGraphics().setRenderingHints(renderingHints);
	}

	@Override
	public Matrix2 getTransform() {
		// Returns a copy; changing it does not affect the context.
		return getTransformState().copy();
	}

	@Override
	public void setTransform(Matrix2 matrix) {
		setTransformMatrix(matrix);
	}

	@Override
	public void setTransformMatrix(Matrix2 aValue) {
		if (aValue == null)
			throw new NullPointerException("Value of 'value' cannot be null");

		if (!aValue.isInvertible())
			throw new ArgumentException("Value of 'value' is invalid");
		// The value is copied into the existing state object, so the caller's matrix stays
		// separate from the context.
		aValue.applyTo(getTransformState());
		currentTransform = invertedTransform(getTransform());
    }

    @Override
	public Shape getClipShape() {
        // Always the full image rectangle from construction, whatever clip is set.
        return clipBounds;
    }

	static RasterBitmap scaleBitmapForDpi(RasterBitmap input, float aScaleX, float aScaleY) {
		aScaleX = Math.abs(aScaleX);
		aScaleY = Math.abs(aScaleY);
		// Only downscaling is filtered. A bitmap is returned unchanged when both absolute scales
		// are at least 1, and the result always keeps the input size.
		if (aScaleX >= 1 && aScaleY >= 1) {
			return input;
		}
		// The blur radius grows as the scale shrinks. Example: a scale of 0.25 gives filter size
		// 4.
		float xFilterSize = 1f / aScaleX;
		float yFilterSize = 1f / aScaleY;

		RasterBitmap image = null;

        // The constructor rejects indexed formats, so indexed input is first drawn into a new
        // bitmap of format 2498570, and that copy is written to.
        if (SourceImage.hasFlag16(input.pixelFormat())) {
            image = new RasterBitmap(input.width(), input.height(), 2498570);
			Graphics2.create(image).drawImage(input, new IntPoint(0, 0));
		} else {
			image = (RasterBitmap) input.deepClone(); // deep copy.
        }

		int width1 = input.width();
		int height1 = input.height();

		// Pixels are held as [x][y][A,R,G,B], which takes width*height*4 ints. They are read from
		// the input and written to the copy.
		int[][][] argbPixels = new int[width1][height1][4];
		for (int i = 0; i < width1; i++) {
			for (int k = 0; k < height1; k++) {
				Color32 pixel = input.getPixel(i, k);
                argbPixels[i][k][0] = pixel.getAlpha() & 0xff;
                argbPixels[i][k][1] = pixel.getRed() & 0xff;
                argbPixels[i][k][2] = pixel.getGreen() & 0xff;
                argbPixels[i][k][3] = pixel.getBlue() & 0xff;
            }
        }


		GaussianBlur.blur(argbPixels, xFilterSize, yFilterSize);


		for (int i = 0; i < width1; i++) {
			for (int k = 0; k < height1; k++) {

				int alpha = argbPixels[i][k][0];
				int remappedRed = argbPixels[i][k][1];
				int remappedGreen = argbPixels[i][k][2];
				int remappedBlue = argbPixels[i][k][3];

				image.setPixel(i, k, Color32.fromArgb(alpha, remappedRed, remappedGreen, remappedBlue));
			}
		}

		return image;

	}

    private static String removeNulChars(String aS) {
        return aS.replaceAll("\0", "");
    }

	private static DrawingFont substituteTimesFont(DrawingFont font) {
        // Substituting a Times font
        if (FontStyleAttributes.isTimesFont(font))
            return new DrawingFont("Times New Roman", font.getEmSize(), font.getStyle(), font.getUnit(),
                    font.getGdiCharSet(), font.isVertical());
        else
            return font;
    }

    private void multiplyTransform(AffineTransform aTransform, int aMatrixOrder) {
		Matrix2.multiplyTransforms(getTransformState().getTransform(), aTransform, aMatrixOrder);
	}

	public void drawImageWithTransform(TextEncoding image, FloatPoint[] destParallelogram,
			RectangleF2 sourceRect, int sourceUnit, Graphics2.PlayCallback callback) {

        RectangleF2 srcRect = ColorMatrixHelper.convertUnits(sourceUnit, 2, sourceRect);

		Matrix2 myMatrix = new Matrix2(srcRect, destParallelogram);
		// A singular or NaN mapping from the source rectangle to the parallelogram draws nothing.
		if (!myMatrix.isInvertible() || Double.isNaN(myMatrix.getTransform().getDeterminant())) {
			return;
		}
		AffineTransform transform = myMatrix.getTransform();
		AffineTransform imageScale = computeImageScale(image, sourceUnit);
		if (imageScale != null) {
			transform.concatenate(imageScale);
		}
        // The clip is narrowed to the destination parallelogram for the playback, then the saved
        // region is set back.
        ClipBoundsProvider oldClip = getClipRegion();
		setPath(makeBezierPath(destParallelogram));
        drawImageCore(image, callback, transform);

		setClipRegion(oldClip);
	}

	private void drawImageCore(TextEncoding image, Graphics2.PlayCallback callback, AffineTransform transform) {
		AffineTransform oldTransform = getGraphics().getTransform();
		float oldResolutionX = resolutionX;
		float oldResolutionY = resolutionY;
		try {
			// Final transform = graphics transform before the call, times world transform, times
			// image mapping (preConcatenate puts each on the outside).
			transform.preConcatenate(transformState.getTransform());
			if (oldTransform != null)
				transform.preConcatenate(oldTransform);

			getGraphics().setTransform(transform);

			Metafile mf = image.getContainer();
			int imageKind = mf.getKind();
			
			// For metafile kinds 4 and 5, the resolution fields take the EMF native DPI while
			// records play, and the finally block restores them. Records therefore see that DPI
			// through getResolutionX/Y.
			if (imageKind == 4 || imageKind == 5) {
				EmfMetafile emfMf = (EmfMetafile) mf;
				resolutionX = emfMf.getNativeDpiX();
				resolutionY = emfMf.getNativeDpiY();
			}

			try {
				IEnumerator2 recordsEnum = image.enumerateRecords(this);
				int recordNumber = 0;
				while (recordsEnum.hasNext()) {
					recordNumber++;
					callback.invoke(image, (PlayableRecord) recordsEnum.next(), this, null);
				}
			} finally {
				// Records attached for this context are removed even when a callback throws.
				image.removeRecords(this);
			}
		} finally {
			resolutionX = oldResolutionX;
			resolutionY = oldResolutionY;
			getGraphics().setTransform(oldTransform);
		}
	}

	private AffineTransform computeImageScale(TextEncoding image, int sourceUnit) {
		AffineTransform imageScale = null;
        // No scale for unit 2. Otherwise the device DPI is divided by the image DPI, e.g. 192/96
        // gives 2.
        if (sourceUnit != 2) {
			float horzScale = getResolutionX() / image.dpiX();
			float vertScale = getResolutionY() / image.dpiY();
			imageScale = AffineTransform.getScaleInstance(horzScale, vertScale);
		}
		return imageScale;
	}

	private GraphicsPath2 makeBezierPath(FloatPoint[] destPoints) {
		// toPoint is the midpoint of points 1 and 2, so 2*toPoint - p0 = p1 + p2 - p0 is the
		// fourth parallelogram corner. Example: p0(0,0), p1(10,0), p2(0,5) give (10,5). Points are
		// ordered to go round the shape. destPoints needs at least three entries.
		FloatPoint toPoint = new FloatPoint((destPoints[1].getX() + destPoints[2].getX()) / 2f,
				(destPoints[1].getY() + destPoints[2].getY()) / 2);

		return new GraphicsPath2(
				new FloatPoint[] { destPoints[0], destPoints[1],
						new FloatPoint(toPoint.getX() * 2 - destPoints[0].getX(),
								toPoint.getY() * 2 - destPoints[0].getY()),
						destPoints[2] },
                new byte[] { 0, 1, 1, 1 });
	}

	@Override
	public boolean equals(Object obj) {
		return isEqualGraphics(this, obj);
	}

	public static boolean isEqualGraphics(RenderContext2 graphics, Object o) {
		RenderContext2 aThis = graphics;
		if (aThis == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof RenderContext2))
			return false;
		RenderContext2 _other = (RenderContext2) o;
		// Clips that are not equal as shapes still count as equal when their path points match.
		// Besides the clip, the fields and the Graphics2D instance are compared.
		if (aThis.getGraphics().getClip() == null) {
			if (_other.getGraphics().getClip() != null)
				return false;
        } else if (!aThis.getGraphics().getClip().equals(_other.getGraphics().getClip())) {
            GraphicsPath2 aClip = GraphicsPath2.fromShape(aThis.getGraphics().getClip());
            GraphicsPath2 bClip = GraphicsPath2.fromShape(_other.getGraphics().getClip());

            if (!Arrays.equals(aClip.getPoints(), bClip.getPoints())) {
                return false;
            }
        }
		if (aThis.getCompositingMode() != _other.getCompositingMode())
			return false;

		if (aThis.interpolationValue == null) {
			if (_other.interpolationValue != null)
				return false;
		} else if (!aThis.interpolationValue.equals(_other.interpolationValue))
			return false;

		if (aThis.requestedInterpolation == null) {
			if (_other.requestedInterpolation != null)
				return false;
		} else if (!aThis.requestedInterpolation.equals(_other.requestedInterpolation))
			return false;

		if (aThis.graphics == null) {
			if (_other.graphics != null)
				return false;
		} else if (!aThis.graphics.equals(_other.graphics))
			return false;

		if (aThis.currentContainer == null) {
			if (_other.currentContainer != null)
				return false;
		} else if (!aThis.currentContainer.equals(_other.currentContainer))
			return false;

		if (Float.floatToIntBits(aThis.pageScale) != Float.floatToIntBits(_other.pageScale))
			return false;

		if (aThis.pageUnit != _other.pageUnit)
			return false;

		if (aThis.smoothingMode != _other.smoothingMode)
			return false;

		if (aThis.origin == null) {
			if (_other.origin != null)
				return false;
		} else if (!aThis.origin.equals(_other.origin))
			return false;

		if (aThis.renderQuality != _other.renderQuality)
			return false;

		if (aThis.textRenderingHint != _other.textRenderingHint)
			return false;

		if (aThis.transformState == null) {
			if (_other.transformState != null)
				return false;
		} else if (!aThis.transformState.equals(_other.transformState))
			return false;

		if (aThis.clipBounds == null) {
			if (_other.clipBounds != null)
				return false;
		} else if (!aThis.clipBounds.equals(_other.clipBounds))
			return false;



		return true;
	}
}
