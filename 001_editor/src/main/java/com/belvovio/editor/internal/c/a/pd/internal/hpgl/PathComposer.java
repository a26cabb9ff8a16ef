package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.pcl.composer.Pcl6PdfComposer2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.BoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ElementMarker;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.GraphicsObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.MarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PaintMode;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathGroup;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RectElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SoftFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.DocumentGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.WritingMode2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A Path-enabled composer.
 */
public class PathComposer extends HPGLPathGraphics implements ShapeRenderer2
{
	private DocumentGraphicsState state;
	private boolean initialized;
	/**
	 * Soft font helper used for text output.
	 */
	SoftFontHelper fontHelper2;

	/**
	 * Initializes a new instance of the {@link PathComposer} class.
	 * 
	 * @param parent
	 *            The PCL composer.
	 */
	public PathComposer(PclComposer2 parent)
	{
		super(parent);
		// The parent must be a Pcl6PdfComposer2 whose page model is a DocumentGraphicsState, or
		// the casts fail.
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)parent).getPageModel();
		textBuilder = new TextPathBuilder(this);
		currentPoint = new Point2D.Float(0, 0);
		fontHelper2 = new SoftFontHelper(parent, true);
	}

	/**
	 * Completes current path.
	 */
	@Override
	public void endPath()
	{
		// Drawing entry points start the path object lazily on first use after construction or
		// after getObjectBuffer.
		if (!initialized)
		{
			this.setOrientation(0);
		}
		// The page model is read again on every call instead of relying on the constructor's copy,
		// so the model current at call time is used.
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();

		this.pathItems.clear();
		this.pathStarted = true;
		this.pathChanged = false;
		this.pendingPaths.clear();

		// Discards any group gathered by endText, so the next path starts with no current object.
		state.setCurrentObject(null);
	}

	/**
	 * Moves the buffered path items into the pending paths.
	 */
	@Override
	public void beginText()
	{
		// pathChanged is set even when nothing is buffered.
		pathChanged = true;

		if (pathItems.size() < 1)
			return;

		PathSegment segment = new PathSegment();
		for (PathItem item : pathItems)
		{
			// ElementMarker items collect into the open segment; a MarkerElement closes that
			// segment, if non-empty, and is queued on its own. Items of any other type are
			// dropped.
			if (item instanceof ElementMarker)
			{
				segment.getElements().add((ElementMarker)item);
			}
			else if (item instanceof MarkerElement)
			{
				if (segment.getElements().size() > 0)
				{
					segment.close();
					pendingPaths.add(segment);
					segment = new PathSegment();
				}
				pendingPaths.add((MarkerElement)item);
			}
		}

		if (segment.getElements().size() > 0)
			pendingPaths.add(segment);

		pathItems.clear();
	}

	/**
	 * Groups the pending paths and attaches them to the current object.
	 */
	@Override
	public void endText()
	{
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();
		// Cleared before the flush so that endClip does not call endText a second time for the
		// same path.
		pathStarted = false;
		beginText();

		PathGroup group = new PathGroup();
		for (PathElement element : pendingPaths)
		{
			group.getElements().add(element);
		}

		pendingPaths.clear();

		if (group.getElements().size() > 0)
		{
			// The first non-empty group becomes the current object; later groups nest inside it,
			// which requires the current object to be a PathGroup.
			if (state.getCurrentObject() == null)
				state.setCurrentObject(group);
			else
				((PathGroup)state.getCurrentObject()).getElements().add(group);
		}
	}

	/**
	 * Finishes the current object and adds it to the path object.
	 */
	public void endClip()
	{
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();
		// Pending path items must be grouped before the current object is read.
		if (pathStarted)
			endText();

		// While the state is open, the current object stays in the state and is not added to the
		// path object yet.
		if (state.isOpen())
		{
			return;
		}

		GraphicsObject obj = state.getCurrentObject();
		applyPathState(obj);
		((PathObject)pathObject).getElements().add(obj);

		// Buffered text gets its paint modes here, from the paints current at clip time rather
		// than at layout time.
		if (state.getTextElements().size() > 0)
		{
			for (TextElement text : state.getTextElements())
				applyDrawMode(text.getFont());
		}
	}

	/**
	 * Lays out the specified glyphs as text elements.
	 * 
	 * @param glyphs
	 *            The glyphs.
	 * @param glyphAdvanceXs
	 *            The glyph advance xs.
	 * @param glyphAdvanceYs
	 *            The glyph advance ys.
	 * @param buffered
	 *            A value indicating whether the text elements are kept in the
	 *            page state instead of being added to the path object.
	 */
	public void drawGlyphs(char[] glyphs, int[] glyphAdvanceXs, int[] glyphAdvanceYs, boolean buffered)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		fontState = this.getComposer().getFontState(true);
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();

		// A negative vertical scale mirrors the layout, so the horizontal offset is negated to
		// match.
		if (state.getScale().y < 0)
		{
			textBuilder.setHorizontalOffset(-state.getScale().x * state.getGraphicsState().getScaleX());
		}
		else
		{
			textBuilder.setHorizontalOffset(state.getScale().x * state.getGraphicsState().getScaleX());
		}

		// E.g. font size 12, page scale y 2 and graphics scale y 0.5 give a line space of 12.
		float lineSpace = fontState.getSize() * state.getScale().y * (state.getGraphicsState().getScaleY());

		fontHelper2.setFontSize(lineSpace, true);

		if (state.getWritingMode() == WritingMode2.Vertical)
		{
			textBuilder.setDirection(TextDirection.UP);
		}
		else
		{
			textBuilder.setDirection(TextDirection.RIGHT);
		}

		Font2 font = this.getComposer().getFontState(true).getFont();

		float x = currentPoint.x;
		float y = currentPoint.y;

		// Per-glyph layout is used only when advances exist for the active writing mode; the
		// arrays must then be at least as long as glyphs.
		if (state.getWritingMode() == WritingMode2.Horizontal && glyphAdvanceXs != null
				|| state.getWritingMode() == WritingMode2.Vertical && glyphAdvanceYs != null)
		{
			for (int index = 0; index < glyphs.length; index++)
			{
				TextElement text = ((TextPathBuilder)textBuilder).layoutChar(glyphs[index], x, y, font);
				text.setAngle(rotation + state.getCharOffset());

				if (text != null)
				{
					// Buffered text stays in the page state and gets its paint modes in endClip;
					// otherwise they are applied now.
					if (buffered)
					{
						state.getTextElements().add(text);
					}
					else
					{
						applyDrawMode(text.getFont());
						((PathObject)pathObject).getTextElements().add(text);
					}

					// Advances are computed with the composer rotation; the builder's own rotation
					// is restored after each glyph.
					float currentTextRotation = this.textBuilder.getRotation();
					this.textBuilder.setRotation(rotation);

					Point2D.Float point = null;

					if (state.getWritingMode() == WritingMode2.Vertical)
					{
						// Advances are in unscaled units and are multiplied by the axis scale
						// here.
						point = this.textBuilder.advance(y, x, glyphAdvanceYs[index] * scaleY, 0);
					}
					else
					{
						point = this.textBuilder.advance(x, y, glyphAdvanceXs[index] * scaleX, 0);
					}
					x = point.x;
					y = point.y;

					this.textBuilder.setRotation(currentTextRotation);
				}
			}

			// Only the per-glyph branch moves the current point.
			currentPoint.x = x;
			currentPoint.y = y;
		}

		else
		{
			List<TextElement> elements = ((TextPathBuilder)this.textBuilder).layoutText(glyphs, x, y, font);

			float currentTextRotation = this.textBuilder.getRotation();
			this.textBuilder.setRotation(rotation);

			if (elements.size() > 0)
			{
				if (buffered)
				{
					for (TextElement text : elements)
					{
						text.setAngle(state.getGraphicsState().getRotation());
						state.getTextElements().add(text);
					}
				}
				else
				{
					for (TextElement text : elements)
					{
						text.setAngle(state.getGraphicsState().getRotation());
						applyDrawMode(text.getFont());
						((PathObject)pathObject).getTextElements().add(text);
					}
				}
			}

			this.textBuilder.setRotation(currentTextRotation);

			flushTextRun();
		}
	}

	private void updateFont()
	{
		if (this.getComposer().getFontState(true).isChanged())
		{
			fontHelper2.update(this.getComposer().getFontState(true));
		}
	}

	/**
	 * Adds an arc, or a box when both arc points are equal, to the buffered path.
	 * 
	 * @param rect
	 *            The rectangle that is approximated by the ellipse path.
	 * @param start
	 *            The start arc point.
	 * @param end
	 *            The end arc point.
	 * @param isOuterArc
	 *            A value indicating whether the angles are used as given;
	 *            otherwise they are turned by 180 degrees.
	 */
	public void drawGradientRect(Rectangle2D.Float rect, Point2D.Float start, Point2D.Float end, boolean isOuterArc)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		if (!pathStarted)
			pathStarted = true;

		// Equal arc points yield a box; its y is the far edge, rect.y + rect.height, unlike
		// drawRect, which passes rect.y.
		if (start.equals(end))
		{
			pathItems.add(new BoxElement(rect.x, rect.y + rect.height, rect.width, rect.height));
			pathChanged = true;
		}
		else
		{
			Point2D.Float center = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);

			// A point at the center has no defined angle and would give a zero radius.
			if (center.equals(start) || center.equals(end))
				throw new IllegalArgumentException("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

			// The radius is taken from the start point only; the end point contributes just its
			// angle.
			float radius = PCLCalculator.distance(center.x, start.x, center.y, start.y);
			float startAngle = PCLCalculator.angle(center.x, center.y, start.x, start.y);
			float endAngle = PCLCalculator.angle(center.x, center.y, end.x, end.y);
			if (!isOuterArc)
			{
				startAngle += 180;
				endAngle += 180;
			}
			ArcElement arc = new ArcElement(center.x, center.y, radius, startAngle, endAngle);
			pathItems.add(arc);
		}

		// The current point ends at the arc end point, where the next segment continues.
		currentPoint.x = end.x;
		currentPoint.y = end.y;
	}

	/**
	 * Passes the specified values to the base implementation with the current
	 * point in unscaled units.
	 * 
	 * @param transform
	 *            The values.
	 * @param normal
	 *            The flag passed to the base implementation.
	 */
	@Override
	public void setColorArray(float[] transform, boolean normal)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		if (!pathStarted)
			pathStarted = true;

		// The base implementation works with the unscaled current point.
		currentPoint = new Point2D.Float(currentPoint.x / scaleX, currentPoint.y / scaleY);

		super.setColorArray(transform, normal);

		// Scale the current point back.
		currentPoint = new Point2D.Float(currentPoint.x * scaleX, currentPoint.y * scaleY);
	}

	/**
	 * Draws the polygon given by the specified coordinates.
	 * 
	 * @param dashArray
	 *            The coordinates.
	 * @param normal
	 *            The stroke mode used while drawing.
	 */
	public void drawPolygon(float[] dashArray, boolean normal)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		if (!pathStarted)
			pathStarted = true;

		// The caller's stroke mode applies only to this polygon and is restored afterwards.
		boolean strokeOriginal = this.strokeMode;
		this.strokeMode = normal;
		polygonMode = true;

		// The base implementation works with the unscaled current point.
		currentPoint = new Point2D.Float(currentPoint.x / scaleX, currentPoint.y / scaleY);

		super.setDashArray(dashArray);

		// Scale the current point back.
		currentPoint = new Point2D.Float(currentPoint.x * scaleX, currentPoint.y * scaleY);

		this.strokeMode = strokeOriginal;
	}

	/**
	 * Fills the specified shape, filled with the current fill shader.
	 * 
	 * @param rect
	 *            The rectangle that is approximated by the ellipse path.
	 * @param start
	 *            The start arc point.
	 * @param end
	 *            The end arc point.
	 * @param isOuterArc
	 *            A value indicating whether the shape is added to the pending
	 *            paths; otherwise it is added to the path object at once.
	 */
	public void fillGradientRect(Rectangle2D.Float rect, Point2D.Float start, Point2D.Float end, boolean isOuterArc)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		PathElement path = null;

		if (start.equals(end))
		{
			path = new BoxElement(rect.x, rect.y + rect.height, rect.width, rect.height);
		}
		else
		{
			Point2D.Float center = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);

			if (center.equals(start) || center.equals(end))
				throw new IllegalArgumentException("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

			float radius = PCLCalculator.distance(center.x, start.x, center.y, start.y);
			float startAngle = PCLCalculator.angle(center.x, center.y, start.x, start.y);
			float endAngle = PCLCalculator.angle(center.x, center.y, end.x, end.y);

			// Angles are brought into 0..360 and the start is then pushed above the end, so the
			// arc always runs upward from endAngle to startAngle; e.g. start -30 and end 45 give
			// 330 and 45, an arc from 45 to 330, while start 10 and end 200 give 370 and 200, an
			// arc from 200 to 370.
			if (endAngle < 0)
				endAngle += 360;
			if (startAngle < 0)
				startAngle += 360;
			if (startAngle < endAngle)
				startAngle += 360;

			ArcElement arc = new ArcElement(center.x, center.y, radius, endAngle, startAngle);
			PathSegment segment = new PathSegment();
			segment.getElements().add(arc);
			// add a line to connect start point and end point.
			LineElement line = new LineElement(new float[] { start.x, start.y, end.x, end.y });
			segment.getElements().add(line);

			path = segment;
		}

		// Outer shapes wait in the pending paths for endText; others go into the path object at
		// once through addClipPath.
		if (isOuterArc)
		{
			if (!pathStarted)
			{
				pathStarted = true;
			}
			this.addElement(path);

			currentPoint.x = rect.x;
			currentPoint.y = rect.y;
		}
		else
		{
			this.addClipPath(path);
		}
	}

	/**
	 * Draws the specified rectangle as a box element.
	 * 
	 * @param rect
	 *            The rectangle to be drawn.
	 * @param isOuterRect
	 *            A value indicating whether the shape is added to the pending
	 *            paths; otherwise it is added to the path object at once.
	 */
	public void drawRect(Rectangle2D.Float rect, boolean isOuterRect)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		// Unlike drawGradientRect, the box is placed at rect.y as given.
		PathElement fill = new BoxElement(rect.x, rect.y, rect.width, rect.height);

		if (isOuterRect)
		{
			this.addElement(fill);

			currentPoint.x = rect.x;
			currentPoint.y = rect.y;
		}
		else
		{
			this.addClipPath(fill);
		}
	}

	/**
	 * Fills the specified rectangle, filled with the current Fill shader.
	 * 
	 * @param rect
	 *            The rectangle to be filled.
	 * @param isOuterRect
	 *            A value indicating whether the shape is added to the pending
	 *            paths; otherwise it is added to the path object at once.
	 */
	public void fillRect(Rectangle2D.Float rect, boolean isOuterRect)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		PathElement fill = new RectElement(rect.x, rect.y, rect.width, rect.height);

		if (isOuterRect)
		{
			this.addElement(fill);

			currentPoint.x = rect.x;
			currentPoint.y = rect.y;
		}
		else
		{
			this.addClipPath(fill);
		}
	}

	/**
	 * Draws the outline of the specified rectangle.
	 * 
	 * @param rect
	 *            The rectangle to be drawn.
	 * @param cornerWidth
	 *            The horizontal diameter of the arc at the four corners.
	 * @param cornerHeight
	 *            The vertical diameter of the arc at the four corners.
	 * @param isOuterRect
	 *            A value indicating whether the shape is added to the pending
	 *            paths; otherwise it is added to the path object at once.
	 */
	public void drawRoundRect(Rectangle2D.Float rect, float cornerWidth, float cornerHeight, boolean isOuterRect)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		RectElement fill = new RectElement(rect.x, rect.y, rect.width, rect.height);
		fill.setCornerWidth(cornerWidth);
		fill.setCornerHeight(cornerHeight);

		if (isOuterRect)
		{
			this.addElement(fill);

			currentPoint.x = rect.x;
			currentPoint.y = rect.y;
		}
		else
		{
			this.addClipPath(fill);
		}
	}

	/**
	 * Draws the sector of the ellipse bounded by the specified arc points.
	 * 
	 * @param rect
	 *            The rectangle that is approximated by the ellipse path.
	 * @param start
	 *            The start arc point.
	 * @param end
	 *            The end arc point.
	 * @param isOuterStyle
	 *            A value indicating whether the shape is added to the pending
	 *            paths; otherwise it is added to the path object at once.
	 */
	public void clipGradientRect(Rectangle2D.Float rect, Point2D.Float start, Point2D.Float end, boolean isOuterStyle)
	{
		if (!initialized)
		{
			this.setOrientation(0);
		}

		PathElement path = null;
		// Unlike fillGradientRect, this always builds an arc, even when start equals end.
		Point2D.Float center = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);

		if (center.equals(start) || center.equals(end))
			throw new IllegalArgumentException("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

		float radius = PCLCalculator.distance(center.x, start.x, center.y, start.y);
		float startAngle = PCLCalculator.angle(center.x, center.y, start.x, start.y);
		float endAngle = PCLCalculator.angle(center.x, center.y, end.x, end.y);

		// Lines from the center to the arc end points close the sector.
		LineElement line1 = new LineElement(new float[] { center.x, center.y, end.x, end.y });
		LineElement line2 = new LineElement(new float[] { start.x, start.y, center.x, center.y });

		// Same normalisation as in fillGradientRect: after it startAngle is never below endAngle,
		// and the arc is built from endAngle to startAngle.
		if (endAngle < 0)
			endAngle += 360;
		if (startAngle < 0)
			startAngle += 360;
		if (startAngle < endAngle)
			startAngle += 360;

		ArcElement arc = new ArcElement(center.x, center.y, radius, endAngle, startAngle);
		PathSegment segment = new PathSegment();
		// Order matters: center to end, arc, then start back to center gives one closed sector
		// outline.
		segment.getElements().add(line1);
		segment.getElements().add(arc);
		segment.getElements().add(line2);

		path = segment;

		if (isOuterStyle)
		{
			this.addElement(path);

			currentPoint.x = rect.x;
			currentPoint.y = rect.y;
		}
		else
		{
			this.addClipPath(path);
		}
	}

	/**
	 * Starts a new path object using the current scale, rotation, origin and
	 * clip path of the page state.
	 * 
	 * @param orientation
	 *            Not used.
	 */
	@Override
	public void setOrientation(int orientation)
	{
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();
		scaleX = ((GraphicsState)this.getComposer().getGraphicsState()).getUnitScale() * state.getGraphicsState().getScaleX();
		// The y scale is negated to flip the y axis, which is why translateY starts at pageHeight;
		// e.g. unit scale 0.5, graphics scale 1 and position y 100 give scaleY -0.5 and translateY
		// pageHeight - 50.
		scaleY = -((GraphicsState)this.getComposer().getGraphicsState()).getUnitScale() * state.getGraphicsState().getScaleY();

		this.setLineWidth(this.getComposer().getGraphicsState().getLineAttributes().getLineWidth());
		this.setMiterLimit(this.getComposer().getGraphicsState().getLineAttributes().getMiterLimit());

		rotation = state.getGraphicsState().getRotation();

		// The buffer is cleared first, so after this call it holds exactly the one new path
		// object.
		this.objectBuffer.clear();

		pathObject = new PathObject(this.pageWidth, this.pageHeight);
		pathObject.getTransform().setTranslateX(0
				+ state.getGraphicsState().getPosition().x * scaleX);
		pathObject.getTransform().setTranslateY(this.pageHeight
				+ state.getGraphicsState().getPosition().y * scaleY);
		pathObject.getTransform().setRotation(rotation);
		pathObject.getTransform().setScaleX(scaleX);
		pathObject.getTransform().setScaleY(scaleY);

		// A clip is attached only when it has elements or paths, so an empty clip never masks the
		// object.
		if (state.getClipPath() != null &&
				(((ClipPath)state.getClipPath()).getElements().size() > 0 || ((ClipPath)state.getClipPath()).getPaths().size() > 0))
		{
			pathObject.setClipPath(state.getClipPath());
		}

		this.objectBuffer.add(pathObject);

		initialized = true;
	}

	/**
	 * Gets a List{PathObject} instances used to support path-enabled graphics and
	 * text.
	 * 
	 * @return A List{PathObject} object used to support path-enabled graphics.
	 */
	@Override
	public List<PathObject> getObjectBuffer()
	{
		// Clearing the flag means the next drawing call runs setOrientation again, which empties
		// the buffer and starts a new path object.
		initialized = false;
		return super.getObjectBuffer();
	}

	/**
	 * Resets the state and starts a new path object; the pattern is not applied.
	 * 
	 * @param pattern
	 *            Specifies the dash pattern.
	 */
	@Override
	public void setDashPattern(float[] pattern)
	{
		this.initState();
		this.setOrientation(0);
	}

	///
	/// Applies the paint modes of the current state to the specified font.
	///
	/// <param name="font">Specifies the font to draw with.</param>
	public void drawTextRun(Font2 font)
	{
		this.applyDrawMode(font);
	}

	///
	/// Sets the current point for the renderer.
	///
	/// <param name="point">The current point value.</param>
	@Override
	public void setCurrentPoint(Point2D.Float point)
	{
		currentPoint = point;
	}

	/**
	 * Gets a value indicating whether the current path object has been
	 * initialized.
	 * 
	 * @return <c>true</c> if initialized; otherwise, <c>false</c>.
	 */
	public boolean isSupported()
	{
		return initialized;
	}

	///
	/// Applies the current path state on current drawing operator.
	///
	protected void applyPathState(GraphicsObject obj)
	{
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();
		// E.g. pen width 2 and penScale -4 give a line width of 0.5; the sign of penScale is
		// ignored.
		obj.getAttributes().setLineWidth(state.getPenWidth() / Math.abs(penScale));
		obj.getAttributes().setLineCap(state.getLineCap());
		obj.getAttributes().setLineJoin(state.getLineJoin());
		obj.getAttributes().setMiterLimit((int)state.getMiterLimit());
		// Stroking is off by default and turned on only when a stroke paint exists.
		obj.getAttributes().setStrokeEnabled(false);

		if (state.getTransform() != null)
		{
			// The dash array is the transform applied to the point (1, 1).
			float[] offset = state.getTransform().apply(1, 1);
			obj.getAttributes().setDashArray(offset);
		}

		if (state.getFillPaint() != null)
		{
			obj.getAttributes().setFillEnabled(true);

			if (state.getStrokePaint() != null && patternRegistry != null)
				patternRegistry.registerPattern(state.getStrokePaint());

			obj.getAttributes().setFillPaint(state.getFillPaint());

			if (state.getColorMode() != null)
				obj.getAttributes().setColorMode(state.getColorMode().name());
		}

		if (state.getStrokePaint() != null)
		{
			obj.getAttributes().setStrokeEnabled(true);
			obj.getAttributes().setStrokePaint(state.getStrokePaint());
		}
	}

	/**
	 * Applies the fill or stroke paint modes on current drawing operator.
	 * 
	 * @param font
	 *            The graphic object as a text font.
	 */
	@Override
	protected void applyDrawMode(Font2 font)
	{
		state = (DocumentGraphicsState)((Pcl6PdfComposer2)this.getComposer()).getPageModel();

		font.setFillPaint(state.getFillPaint());
		font.setStrokePaint(state.getStrokePaint());

		if (state.getFillPaint() != null && state.getStrokePaint() == null)
			font.setPaintMode(PaintMode.FILL);
		else if (state.getFillPaint() == null && state.getStrokePaint() != null)
			font.setPaintMode(PaintMode.STROKE);
		else if (state.getFillPaint() != null && state.getStrokePaint() != null)
			font.setPaintMode(PaintMode.FILL_STROKE);
		else
			font.setPaintMode(PaintMode.INVISIBLE);

		// A zero line width leaves the font size unchanged; otherwise e.g. size 10, line width 0.5
		// and scaleX 2 give 10.
		if (state.getLineWidth() != 0)
			font.setSize(font.getSize() * state.getLineWidth() * scaleX);
	}

	private void addElement(PathElement element)
	{
		pendingPaths.add(element);
		this.pathChanged = true;
	}

	private void addClipPath(PathElement element)
	{
		// Buffered path items not yet flushed by beginText are discarded here.
		this.pathItems.clear();
		// The element must also be a GraphicsObject; path state is applied at once because it
		// bypasses endClip.
		applyPathState((GraphicsObject)element);
		((PathObject)pathObject).getElements().add(element);
	}
}
