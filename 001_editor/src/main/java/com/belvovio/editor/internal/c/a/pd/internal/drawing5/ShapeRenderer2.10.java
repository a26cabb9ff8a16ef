package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLineBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.units.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.Single;
import java.awt.FontMetrics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

class ShapeRenderer2 extends Canvas
{
	private Integer modeSetting = 3;
	private int levelSetting = 4;
	private int stateValue;
	private ClipState clipState;
	private GraphicsState clipOwner = null;
	/**
	 * This is the bound used for the unconstrained axis when measuring text for alignment.
	 */
	static int maxWidth = 999999;

	private List<TextLine> splitLines(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y,
			float width, float height, RenderOptions options, boolean mayAdjustFontKind)
	{
		if (brush == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("brush");
		}
		if (font == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("font");
		}

		// When the text has tabs but no options are given, a copy of the default options gets a
		// tab stop derived from the width of a space. Example: space width 5 and font size 10 give
		// 5 * (9.5 + 4) = 67.5 for a proportional font and 5 * (5.5 + 1) = 32.5 for a fixed-width
		// one.
		if (text.contains("\t") && options == null)
		{
			options = (RenderOptions)RenderOptions.getDefault().deepClone();
			float tabStopSize = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.graphicsFor(this).getFontMetrics(
					com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2.toAwtFont(font)).charWidth(' ');
			if (!hasFixedWidth(this, font))
			{
				options.setTabStops(0, new float[]{tabStopSize * (9.5f + font.getSize() * 0.4f)});

			}
			else
			{
				options.setTabStops(0, new float[]{tabStopSize * (5.5f + font.getSize() * 0.1f)});

			}
		}
		else if (options == null || (!containsTab(text, options) && !options.isNoWrap()))
		{
			// The box is adjusted only when wrapping applies and both sides are positive. A zero
			// or negative side is passed on unchanged.
			if (!text.contains("\t") && (options == null || (options != null && options.isWordWrap())) &&
					(width > 0 && height > 0))
			{
				SizeF2 sizeF = adjustSize(font, new SizeF2(width, height), options);
				width = sizeF.getWidth();
				height = sizeF.getHeight();
			}

			drawLines(text, font, brush, x, y, width, height, options);


			// Null means the text was already drawn directly; only the tab and NoWrap paths return
			// laid-out lines.
			return null;
		}

		if (options != null && options.isWordWrap())
		{
			if (options.isTrimmed())
			{
				// This changes the caller's options object itself, before the layout copy is made,
				// so the change outlives this call.
				options.setFlags(options.getFlags() | 0x4000);
			}
		}

		ArrayList lines = new ArrayList();
		RectangleF2 rectF = new RectangleF2(x, y, width, height);

		// Layout works on a deep copy, so the alignment swap below never reaches the caller's
		// options.
		RenderOptions layoutOptions = (RenderOptions) options.deepClone();
		if (options.isVertical())
		{
			rectF = new RectangleF2(x, y, height, width);
			/*
			 * Need to reverse alignment on axis: Y<->X
			 */
			if (!layoutOptions.isNoWrap())
			{
				// For vertical text, alignments 0 and 2 trade places and 1 stays as it is.
				if (layoutOptions.getAlignment() == 0)
				{
					layoutOptions.setAlignment(2);
				}
				else if (layoutOptions.getAlignment() == 2)
				{
					layoutOptions.setAlignment(0);
				}
			}
		}

		int tempIndex = 0;
		// layoutLine appends to lines and returns the next start index; a negative value ends the
		// loop.
		while (tempIndex >= 0)
		{
			tempIndex = layoutLine(text, lines, tempIndex, font, rectF, layoutOptions);
		}

		layoutLines(lines, rectF, font, brush, layoutOptions, mayAdjustFontKind);

		return lines;
	}

	private void drawLines(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, RenderOptions options)
	{
		renderText(text, font, brush, x, y, width, height, options, false);
	}

	private PointF2 measureText(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, RenderOptions options, boolean measureOnly)
	{
		return renderTextCore(text, font, brush, x, y, width, height, options, measureOnly, true);
	}

	private PointF2 renderText(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, RenderOptions options, boolean measureOnly)
	{
		return renderTextCore(text, font, brush, x, y, width, height, options, measureOnly, false);
	}

	private PointF2 renderTextCore(String text, Font2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width,
			float height, RenderOptions options, boolean measureOnly, boolean mayAdjustFontKind)
	{
		if (brush == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("brush");
		}
		if (font == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("font");
		}

		// A width of 0 means unbounded, which also turns off clipping below.
		if (width == 0)
		{
			width = Float.POSITIVE_INFINITY;
		}

		// The clip box is captured before alignment moves x, y, width and height, so clipping
		// always uses the caller's original box and not the shifted one.
		float clipWidth = width;
		float clipHeight = height;
		float clipX = x;
		float clipY = y;

		if (options != null && options.getAlignment() != 0)
		{
			SizeF2 sizeF = measureText(text, font, options, options.isVertical() ? maxWidth : width,
					options.isVertical() ? height : maxWidth, null).getSize();
			float horAlignBound = width;
			float verAlignBound = height;
			// With an unbounded width, both alignment bounds become 0, so alignOn is minus the
			// measured size (half of it when centred) and the text is placed before its origin
			// instead of inside a box.
			if (Single.isPositiveInfinity(width))
			{
				horAlignBound = verAlignBound = 0;
			}
			// Example: height 100 and measured height 40 give alignOn 60 for alignment 2 and 30
			// for alignment 1 (centred).
			float alignOn = options.isVertical() ? horAlignBound - sizeF.getWidth() : verAlignBound - sizeF.getHeight();

			if (options.getAlignment() == 1)
			{
				alignOn /= 2;
			}

			/*
			 * Need to reverse alignment on axis: Y<->X
			 */
			if (options.isVertical())
			{
				// A vertical NoWrap line with alignment 2 keeps its x; every other vertical case
				// is shifted.
				if (!options.isNoWrap() || options.getAlignment() != 2)
				{
					x += alignOn;
				}
				if (!Single.isPositiveInfinity(width))
				{
					width -= alignOn;
				}
			}
			else
			{
				y += alignOn;
				if (!Single.isPositiveInfinity(height))
				{
					height -= alignOn;
				}
			}
		}

		// Measuring returns the aligned origin without touching paint, transform or clip.
		if (measureOnly)
		{
			return new PointF2(x, y);
		}

		Paint sourcePaint = getGraphics4().getPaint();
		getGraphics4().setPaint(brush);
		Matrix2 mtxForPaint = applyBrushTransform(brush);
		try
		{
			AffineTransform graphicsTransform = getGraphics4().getTransform();
			try
			{
				getGraphics4().setTransform(computeTransform());
				// Clipping is also skipped when the options ask for clip-to-bounds.
				boolean isNoClip = Single.isPositiveInfinity(width) ||  // no set length on axis X
						(options != null && options.isClipToBounds());
				Shape oldClip = null;
				// This condition must stay identical to the one in the finally block, so the old
				// clip is restored exactly when a clip was added.
				if (!isNoClip && (width != 0 && height != 0))
				{
					oldClip = getGraphics4().getClip();

					getGraphics4().clip(new Rectangle2D.Float(clipX, clipY, clipWidth, clipHeight));
				}
				try
				{
					int kind = font.getKind();
					// The size is divided by the scale and converted from the font's kind to unit
					// 2 and back, so the drawn glyphs come out at the intended size once the
					// scaled transform is applied.
					if (getScale() != 1 && !ImageConverter.isSupportedType(font.getKind())
							&& !ImageConverter.isSupportedType(getStrokeWidth()))
					{
						float size = font.getSize();
						float newSize = ImageConverter.computeFontScale(font.getKind(), 2, size / getScale());
						newSize = ImageConverter.computeFontScale(2, font.getKind(), newSize);
						font = new Font2(font.getFamily(), newSize, font.isBold(), font.getKind(), font
								.isUnderline(), font.isStrikeout());
					}

					// The first matching branch wins, so order matters: stroke width 5 with kind 3
					// or 6 resolves the font before the more general supported-kind test for 5.
					// The final branch resolves in every remaining case except stroke width 4 with
					// a supported kind, which keeps the font as it is.
					if (getStrokeWidth() == 6
							&& ImageConverter.isSupportedType(kind))
						{
						font = Font2.deriveFont(font, getStrokeWidth(), getDeviceHeight());
					}
					else if (getStrokeWidth() == 5
							&& (kind == 3 || kind == 6))
					{
						font = Font2.resolveFont(this, font);
					}
					else if (getStrokeWidth() == 5
							&& ImageConverter.isSupportedType(kind))
					{
						font = Font2.deriveFont(font, getStrokeWidth(), getDeviceHeight());
					}
					else if (getStrokeWidth() == 3
							&& (kind == 6 || kind == 5 || kind == 4))
					{
						font = Font2.deriveFont(font, getStrokeWidth(), getDeviceHeight());
					}
					else if (getStrokeWidth() != 4
							|| !ImageConverter.isSupportedType(kind))
					{
						font = Font2.resolveFont(this, font);
					}
					// This tests the kind of the possibly replaced font, while the local kind
					// still holds the original kind, which is what the line builder receives.
					if (getScale() != 1 && font.getKind() != 1
							&& ImageConverter.isSupportedType(getStrokeWidth()))
					{
						float size = font.getSize() / getScale();
						font = new Font2(font.getFamily(), size, font.isBold(), font.getKind(), font
								.isUnderline(), font.isStrikeout());
					}
					TextLineBuilder textLineBuilder = new TextLineBuilder(this, text, font, kind,
							getGraphics4().getFontRenderContext(), options, width, height, mayAdjustFontKind, 1);
					getGraphics4().transform(textLineBuilder.getTransform());

					float x_dev = getDeviceWidth();
					float y_dev = getDeviceHeight();

					/*
					 * Offset of the converted origin from the current translation
					 */
					AffineTransform t = getRenderState().getTransform();
					// delta_x and delta_y are the change that unit conversion makes to the current
					// translation. They are added after converting each coordinate, so drawn
					// positions keep their offset from the converted origin.
					float delta_x = ImageConverter.adjustCoordinate(1,
							getStrokeWidth(), x_dev, (float) (t.getTranslateX() / t.getScaleX()))
							- (float) (t.getTranslateX() / t.getScaleX());
					float delta_y = ImageConverter.adjustCoordinate(1,
							getStrokeWidth(), y_dev, (float) (t.getTranslateY() / t.getScaleY()))
							- (float) (t.getTranslateY() / t.getScaleY());
					com.belvovio.editor.internal.c.a.pd.internal.textlayout2.TextLine tempLine = textLineBuilder.nextLine();
					while (tempLine != null)
					{
						// The transform is saved for each line and restored after drawing, so the
						// italic shear never builds up across lines.
						AffineTransform originalTransform = getGraphics4().getTransform();

						Matrix2 matrix = new Matrix2();
						matrix.multiply(Matrix2.fromAffineTransform(originalTransform));

						float ts_x = 0;

						/*
						 * Emulate italic style with a shear for fonts that have no italic angle
						 */
						if (font.isItalic()
								&& Font2.toAwtFont(font).getItalicAngle() == 0)
						{
							double angle = -0.17; // ~10 degrees
							matrix.getTransform().concatenate(AffineTransform.getShearInstance(angle, 0.0));
							getGraphics4().setTransform(matrix.getTransform());
							/*
							 * Need to adjust string X position - on Y.Offset (cause shift after Shear
							 * transform)
							 */
							GeometryPath itGP = new GeometryPath();
							SizeF2 sz = measureString(text, font, new PointF2(x, y), options).getSize();
							itGP.addRectangle(x, y, sz.getWidth(), sz.getHeight());
							itGP.transform(Matrix2.fromAffineTransform(AffineTransform.getShearInstance(angle, 0.0)));
							FontMetrics fm = getGraphics4().getFontMetrics(Font2.toAwtFont(font));
							// ts_x cancels the horizontal shift the shear causes at the baseline.
							// The baseline is found by interpolating between the first and last
							// path points at the fraction ascent / height of the font.
							if (itGP.getPointCount() > 0)
							{
								ts_x = x
										- (itGP.getPoints()[0].getX() + (itGP.getLastPoint().getX() - itGP.getPoints()[0].getX())
												* fm.getAscent() / fm.getHeight());
							}
						}

						TextLayout textLayout = tempLine.getLayout();
						// A first line that reports zero baseline, ascent and descent but a
						// positive advance gets a synthetic baseline. The change to y carries over
						// to the following lines and to the returned point.
						if (tempLine.getOffset() == 0 && textLayout.getBaseline() == 0
								&& textLayout.getAscent() == 0f && textLayout.getDescent() == 0f
								&& textLayout.getAdvance() > 0 && textLayout.getVisibleAdvance() > 0
								&& width > 0 && height > 0)
						{
							if (getStrokeWidth() == 2 && kind == 3)
							{
								y += ImageConverter.adjustCoordinate(kind, getStrokeWidth(), y_dev, font
										.getSize());
							}
							else
							{
								y += font.getSize() * 0.85;

							}
						}

						// For a PaintHook brush, end always runs even if drawing throws. Such
						// lines are drawn at the raw coordinates, without unit conversion.
						if (brush instanceof PaintHook)
						{
							((PaintHook) brush).begin(this);
							try
							{
								tempLine.draw(getGraphics4(), x + ts_x, y);
							}
							finally
							{
								((PaintHook) brush).end(this);
							}
						}
						else
						{
							float drawAtX = x;
							float drawAtY = y;
							// With stroke width 1, coordinates are used as given, with no
							// conversion or delta.
							if (1 != getStrokeWidth())
							{
								drawAtX = ImageConverter.adjustCoordinate(1, getStrokeWidth(), x_dev, x) + delta_x;
								drawAtY = ImageConverter.adjustCoordinate(1, getStrokeWidth(), y_dev, y) + delta_y;
							}
							tempLine.draw(getGraphics4(), drawAtX + ts_x, drawAtY);
						}
						getGraphics4().setTransform(originalTransform);
						tempLine = textLineBuilder.nextLine();
					}
				}
				finally
				{
					if (!isNoClip && (width != 0 && height != 0))
					{
						getGraphics4().setClip(oldClip);
					}
				}
			}
			finally
			{
				getGraphics4().setTransform(graphicsTransform);
			}
		}
		finally
		{
			getGraphics4().setPaint(sourcePaint);
			// The brush transform was rewritten by applyBrushTransform and is put back here, after
			// the paint has been restored.
			if (mtxForPaint != null)
			{
				brush.setTransform(mtxForPaint);
			}
		}

		return new PointF2(x, y);
	}

	/**
	 * Rewrites the brush transform in place and returns the previous one, which the caller must
	 * restore. The brush is scaled by the unit factor only when that factor differs from 1 by more
	 * than 1e-3. It then keeps its linear part but takes its translation from the canvas transform
	 * combined with the brush transform.
	 */
	private Matrix2 applyBrushTransform(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush)
	{
		Matrix2 mtxForPaint = brush.getTransform();
		float u_x = ImageConverter.adjustCoordinate(2, getStrokeWidth(), getDeviceHeight(), 1f);
		float u_y = ImageConverter.adjustCoordinate(2, getStrokeWidth(), getDeviceHeight(), 1f);
		if (Math.abs(u_x - 1f) > 1e-3 || Math.abs(u_y - 1f) > 1e-3)
		{
			brush.multiply(new Matrix2(u_x, 0f, 0f, u_y, 0f, 0f), 1);
		}

		AffineTransform t = computeTransform();

		/*
		 * Brush transform is applied in source space
		 */
		float[] offsetMatrixData = brush.getTransform().getMatrix();
		t.concatenate(brush.getTransform().getTransform());
		brush.setTransform(new Matrix2(offsetMatrixData[0], offsetMatrixData[1], offsetMatrixData[2],
				offsetMatrixData[3], (float) t.getTranslateX(), (float) t.getTranslateY()));
		return mtxForPaint;
	}

	/**
	 * clipOwner is the top of a stack of states linked through their parents; each push makes the
	 * previous top the parent of the new one.
	 */
	private void pushState(GraphicsState state)
	{
		state.setParent(clipOwner);
		clipOwner = state;
	}

	/**
	 * Callers must ensure the stack is not empty.
	 */
	private GraphicsState popState()
	{
		GraphicsState state = clipOwner;
		clipOwner = clipOwner.getParent();
		return state;
	}

	/**
	 * Walks from the top of the stack towards the root, checking by identity.
	 */
	private boolean containsState(GraphicsState value)
	{
		GraphicsState prevState = clipOwner;
		while (true)
		{
			if (prevState == value)
			{
				return true;
			}

			prevState = prevState.getParent();
			if (prevState == null)
			{
				break;
			}
		}
		return false;
	}

	/**
	 * Restores the state held by the given graphics container.<br/>
	 *
	 * @param value graphics container.
	 */
	@Override
	public void clipGraphics(Graphics2 value)
	{
		if (value == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("Value of 'container' cannot be null");
		}

		needsAlphaProcessing(value.getState());
	}

	/**
	 * Begins a new graphics container with the identity transform.<br/>
	 *
	 * @return the new container.
	 */
	@Override
	public Graphics2 copy()
	{
		GraphicsState state = beginState(Matrix2.Identity, true);
		return new Graphics2(state);
	}

	/**
	 * Begins a new graphics container whose transform relates the given bounds, scaled from the given
	 * unit to the current one.<br/>
	 *
	 * @param sourceBounds the source boundary of canvas.
	 * @param targetBounds the target boundary of canvas at current graphics drawing.
	 * @param sourceUnit unit of the source boundary.
	 * @return the new container.
	 */
	@Override
	public Graphics2 createCanvas(Rectangle3 sourceBounds, Rectangle3 targetBounds, int sourceUnit)
	{
		Matrix2 matrix2 = new Matrix2(targetBounds.getAngle(), new Point2[]{
				new Point2(sourceBounds.getX(), sourceBounds.getY()),
				new Point2(sourceBounds.getX() + sourceBounds.getWidth(), sourceBounds.getY()),
				new Point2(sourceBounds.getX(), sourceBounds.getY() + sourceBounds.getHeight())});
		// The matrix is scaled by the ratio of the current unit's table entry to the source
		// unit's. For example, an entry twice as large scales by 2.
		float unitsFix = (float) (ImageConverter.getScaleTable()[getStrokeWidth()] / ImageConverter
				.getScaleTable()[sourceUnit]);
		matrix2.scale(unitsFix, unitsFix);
		GraphicsState state = beginState(matrix2, true);
		return new Graphics2(state);
	}

	/**
	 * Begins a new graphics container whose transform relates the given bounds, scaled from the given
	 * unit to the current one.<br/>
	 *
	 * @param sourceBounds the source boundary of canvas.
	 * @param targetBounds the target boundary of canvas at current graphics drawing.
	 * @param sourceUnit unit of the source boundary.
	 * @return the new container.
	 */
	@Override
	public Graphics2 createCanvas(RectangleF2 sourceBounds, RectangleF2 targetBounds, int sourceUnit)
	{
		Matrix2 matrix2 = new Matrix2(targetBounds.getAngle(), new PointF2[]{
				new PointF2(sourceBounds.getX(), sourceBounds.getY()),
				new PointF2(sourceBounds.getX() + sourceBounds.getWidth(), sourceBounds.getY()),
				new PointF2(sourceBounds.getX(), sourceBounds.getY() + sourceBounds.getHeight())});
		float unitsFix = (float) (ImageConverter.getScaleTable()[getStrokeWidth()] / ImageConverter
				.getScaleTable()[sourceUnit]);
		matrix2.scale(unitsFix, unitsFix);

		GraphicsState state = beginState(matrix2, true);
		return new Graphics2(state);
	}

	private GraphicsState beginState(Matrix2 matrix, boolean withClip)
	{
		GraphicsState state = new GraphicsState(this, matrix, withClip);
		pushState(state);
		return state;
	}

	/**
	 * Saves the current state of this graphics.<br/>
	 *
	 * @return new {@linkplain GraphicsState}.
	 */
	@Override
	public GraphicsState saveState()
	{
		// Unlike containers, a saved state starts with the identity transform and no clip flag.
		return beginState(Matrix2.Identity, false);
	}

	/**
	 * Restores the given state; all states saved after it are discarded.
	 *
	 * @param value the state to restore.
	 */
	@Override
	public void needsAlphaProcessing(GraphicsState value)
	{
		// A state that is not on the stack is ignored. Otherwise every state down to and including
		// the given one is popped before it is applied.
		if (containsState(value))
		{
			while (true)
			{
				GraphicsState lastState = popState();
				if (lastState == value)
				{
					break;
				}

			}
			value.applyTo(this);
		}
	}

	/**
	 * Not supported by this implementation.<br/>
	 *
	 * @throws NotSupportedException3 thrown always.
	 */
	@Override
	public void writeBytes(byte[] bytes)
	{
		throw new NotSupportedException3();
	}

	private void clipArea(Area area)
	{
		AffineTransform ty = computeTransform();
		if (!ty.isIdentity())
		{
			// The area is cloned before transforming, so the caller's Area or region is never
			// changed in place. With an identity transform, no copy is made.
			area = (Area) area.clone();
			area.transform(ty);
		}
		// Subtracting from the stored clip area excludes the shape; the graphics clip is then
		// narrowed to the updated area.
		clipState.getInputState().getArea().subtract(area);

		updateClip();

		getGraphics4().clip(clipState.getInputState());
	}

	/**
	 * Excludes the specified rectangle from the clipping region.<br/>
	 *
	 * @param rect the rectangle to exclude
	 */
	@Override
	public void clipRectangle(Rectangle3 rect)
	{
		clipArea(new Area(rect.toShape()));
	}

	/**
	 * Excludes the specified region from the clipping region.<br/>
	 *
	 * @param region the region to exclude
	 */
	@Override
	public void clipByRegion(ClipRegion region)
	{
		if (region == null)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("region");
		}

		clipArea(region.getArea());
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value)
	{
		// Defaults: fill mode 0 and tension 0.5.
		paintPoints(brush, value, 0);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value)
	{
		paintPoints(brush, value, 0);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value, int fillMode)
	{
		paintPoints(brush, value, fillMode, 0.5f);
	}

	/**
	 * Paints a curve through the specified points with tension 0.5.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value, int fillMode)
	{
		paintPoints(brush, value, fillMode, 0.5f);
	}

	/**
	 * Paints a curve through the specified points.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 * @param tension tension of the curve.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, PointF2[] value, int fillMode, float tension)
	{
		GeometryPath path = new GeometryPath(fillMode);
		path.addCurve(value, tension);
		paintPath(brush, path);
	}

	/**
	 * Paints a curve through the specified points.<br/>
	 *
	 * @param brush the brush to paint curve.
	 * @param value array of curve key points.
	 * @param fillMode fill mode of the path.
	 * @param tension tension of the curve.
	 */
	@Override
	public void paintPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Point2[] value, int fillMode, float tension)
	{
		GeometryPath path = new GeometryPath(fillMode);
		path.addCurve(value, tension);
		paintPath(brush, path);
	}

	/**
	 * Fills an ellipse specified by a <see cref="Rectangle3" /> structure.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param bounds boundary rectangle of the ellipse.
	 */
	@Override
	public void drawEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, Rectangle3 bounds)
	{
		drawEllipse(brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Fills an ellipse specified by a <see cref="RectangleF2" /> structure.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param bounds boundary rectangle of the ellipse.
	 */
	@Override
	public void drawEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, RectangleF2 bounds)
	{
		drawEllipse(brush, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Fills an ellipse specified by a bounding rectangle.<br/>
	 *
	 * @param brush brush for ellipse filling.
	 * @param x x-coordinate of upper-left corner of bounding rectangle to define the ellipse.
	 * @param y y-coordinate of upper-left corner of bounding rectangle to define the ellipse.
	 * @param width width of bounding rectangle to define the ellipse.
	 * @param height height of bounding rectangle to define the ellipse.
	 */
	@Override
	public void drawEllipse(com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint brush, float x, float y, float width, float height)
	{
		Ellipse2D.Float oval = new Ellipse2D.Float(x, y, width, height);
		fillShapeWithState(brush, oval);
	}

	class TextLine
	{
		java.util.List<TextSegment2> segments = new ArrayList<TextSegment2>();
		java.util.List<Float> tabWidths = new ArrayList<Float>();
		TextSegment2 lastSegment = null;
		float width = 0;

		@Override
		public String toString()
		{
			String s = "line: width=" + width + " tabs widthes: ";
			for (int i = 0; i < tabWidths.size(); i++)
			{
				s += i + "-" + tabWidths.get(i) + " ";
			}
			return s;
		}
	}

	class TextSegment2
	{
		float x = 0;
		float y = 0;
		float segmentWidth = 0;
		float segmentHeight = 0;
		String text = "";
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;

		/**
		 * positioned becomes true only through this method.
		 */
		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
			positioned = true;
		}

		@Override
		public String toString()
		{
			return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
		}
	}

}
