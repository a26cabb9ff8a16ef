/*
 * Turns PCL drawing operations (arcs, ellipses, rectangles, rounded rectangles, pie slices, point
 * lists and glyph runs) into path and glyph nodes on a canvas or the composer's page. Shape
 * methods either add to the open path, held as loose nodes in pathNodes and finished figures in
 * pathFigures, or output one styled figure at once. commitPath groups the pending pieces into one
 * GraphicsPath2 and stores it in the composer's PclState. emitPaths later styles everything stored
 * there and places it. Most entry points call initialize lazily, which builds the canvas, its
 * transform and its clip; endRendering clears the flag so the next call builds a fresh canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierEllipse;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.composer.BaseComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.composer.PclComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclFont;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclPaintMode;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclText;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SoftFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.state.PclGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state.PclPageState;
import com.belvovio.editor.internal.c.a.pd.internal.state.PclState;
import com.belvovio.editor.internal.c.a.pd.internal.state.TextPathOrientation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PclPathPainter extends PathPainterBase implements PclPainter
{
	/**
	 * Cached reference to the composer's PclState, fetched again at the start of most methods so
	 * the painter works against whatever state the composer holds at that moment.
	 */
	private PclState graphicsState;

	/**
	 * Set only at the end of initialize and cleared by endRendering; the drawing entry points test
	 * it to decide whether to build a canvas first.
	 */
	private boolean initialized;

	SoftFontHelper softFontHelper;

	public PclPathPainter(BaseComposer composer, SoftFontHelper softFontHelper)
	{
		super(composer);
		// The composer must be a PclComposer, or this cast throws ClassCastException.
		this.graphicsState = (PclState) ((PclComposer)composer).getPclState();
		this.textLayout = new PclTextLayout(this);
		// The current point starts at the origin and is moved by the glyph and shape methods so
		// that later text and arcs continue from it.
		this.currentPoint = new Point2D.Float(0, 0);
		this.softFontHelper = softFontHelper;
	}

	@Override
	public void reset()
	{
		if (!initialized)
		{
			// The canvas is built before the pending path data below is cleared.
			initialize(0);
		}
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();

		// Drops every loose node, grouped figure and stored path, and leaves the path open so the
		// next shape adds to a new path.
		this.pathNodes.clear();
		this.pathOpen = true;
		this.groupPending = false;
		this.pathFigures.clear();
		this.graphicsState.setPaths((List<GraphicsPath2>) null);
	}

	/*
	 * Groups path nodes into path figures.
	 */
	@Override
	public void groupPathNodes()
	{
		// The pending flag is set even when there is nothing to group.
		this.groupPending = true;

		if (this.pathNodes.size() < 1)
		{
			return;
		}

		PathFigure pathFigure = new PathFigure();

		for (ApsNode pathNode : this.pathNodes)
		{
			// Nodes that are already figures are kept as separate figures; loose segments gathered
			// before them are first closed into a figure of their own. Example: nodes [A, B, F,
			// C], with F a figure, give figures [closed {A, B}, F, {C}], and the trailing {C} is
			// not marked closed.
			if (pathNode instanceof PathFigure)
			{
				if (pathFigure.getCount() > 0)
				{
					pathFigure.setClosed(true);
					this.pathFigures.add(pathFigure);

					pathFigure = new PathFigure();
				}

				this.pathFigures.add((PathFigure) pathNode);
			}
			else
			{
				pathFigure.add(pathNode);
			}
		}

		if (pathFigure.getCount() > 0)
		{
			this.pathFigures.add(pathFigure);
		}

		// Clearing the nodes keeps a second call from grouping the same segments twice.
		this.pathNodes.clear();
	}

	@Override
	public void commitPath()
	{
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();
		// The path is marked closed before grouping; any later shape method opens it again.
		this.pathOpen = false;
		groupPathNodes();

		GraphicsPath2 graphicsPath = new GraphicsPath2();
		// The loop body is empty: the update clause moves each figure into one GraphicsPath2, so
		// all figures of this path share one brush and pen when emitted.
		for (Iterator<PathFigure> it = this.pathFigures.iterator(); it.hasNext(); graphicsPath.add((ApsNode) it.next()))
		{
			;
		}

		// Cleared so the next commit starts from no figures.
		this.pathFigures.clear();

		// An empty path is not stored, and the list of paths in the state is created only on the
		// first non-empty commit.
		if (graphicsPath.getCount() > 0)
		{
			if (this.graphicsState.getPaths() == null)
			{
				this.graphicsState.setPaths(new ArrayList<GraphicsPath2>());
			}

			this.graphicsState.getPaths().add(graphicsPath);
		}
	}

	@Override
	public void emitPaths()
	{
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();

		// A path that is still open is committed first, so its figures are part of the output.
		if (this.pathOpen)
		{
			commitPath();
		}

		// When output is disabled, the committed paths stay in the state and nothing is placed.
		if (this.graphicsState.isPathOutputDisabled())
		{
			return;
		}

		for (GraphicsPath2 graphicsPath : this.graphicsState.getPaths())
		{
			// Brush, pen and rotation are applied before the path is placed.
			appendPathBundle(graphicsPath);
			// Inside a canvas group the path goes to the canvas as it is; otherwise it is first
			// moved into page coordinates with the canvas transform and added straight to the
			// page.
			if (this.canvas.getGroup() != null)
			{
				this.canvas.add((ApsNode) graphicsPath);
			}
			else
			{
				graphicsPath.transform(this.canvas.getState().getTransform());

				((PclComposer)this.getComposer()).getPage().add((ApsNode) graphicsPath);
			}
		}

		// Glyphs deferred by proportional drawGlyphs get their brush and pen here, from the fill
		// and stroke colors current at emit time rather than at draw time.
		if (this.graphicsState.getGlyphs().size() > 0)
		{
			for (GlyphsNode glyphsNode : this.graphicsState.getGlyphs())
			{
				// Set the brush.
				glyphsNode.setBrush(BrushFactory.createBrush(this.graphicsState.getFillColor(), this.graphicsState.getStrokeColor(),
						getPageWidth() * getHorizontalScale(), getPageHeight() * getVerticalScale()));
				glyphsNode.setPen(createStrokePen(this.graphicsState.getStrokeColor()));
			}
		}
	}

	@Override
	public void drawGlyphs(char[] enc, int[] advX, int[] advY, boolean proportionalHMove)
	{
		if (!initialized)
		{
			initialize(0);
		}
		this.fontState = this.getComposer().getFontState(true);
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();

		// Apply heading direction.
		if (this.graphicsState.getCharScale().y < 0)
		{
			this.textLayout.setHeading(-this.graphicsState.getCharScale().x * this.graphicsState.getTextTransform().getScaleX());
		}
		else
		{
			this.textLayout.setHeading(this.graphicsState.getCharScale().x * this.graphicsState.getTextTransform().getScaleX());
		}

		// Apply the scaled font size.
		float fontSize = (this.fontState.getPointSize() * this.graphicsState.getCharScale().y * this.graphicsState.getTextTransform().getScaleY());

		// The size is the font point size times the vertical char scale times the text scale y;
		// for example 12 * 1 * 1.5 = 18.
		this.softFontHelper.setFontSize(fontSize, true);

		// Vertical text paths lay glyphs upward; all others lay them to the right.
		if (this.graphicsState.getTextOrientation() == TextPathOrientation.Vertical)
		{
			this.textLayout.setDirection(WritingDirection.UP);
		}
		else
		{
			this.textLayout.setDirection(WritingDirection.RIGHT);
		}

		PclFont pclFont = this.fontState.getPclFont();
		float currentX = (float) this.currentPoint.x;
		float currentY = (float) this.currentPoint.y;

		// Glyphs are placed one by one only when advances exist for the active orientation;
		// otherwise the whole run goes through layoutText.
		if ((this.graphicsState.getTextOrientation() == TextPathOrientation.Horizontal &&
				advX != null) || (this.graphicsState.getTextOrientation() == TextPathOrientation.Vertical && advY != null))
		{
			for (int i = 0; i < enc.length; i++)
			{
				PclTextLayout layout = (PclTextLayout) this.textLayout;
				PclText text = layout.layoutChar(enc[i], currentX, currentY, pclFont);

				// The glyph rotation is the painter rotation plus the character angle, negated.
				text.setRotation(-(this.rotation + this.graphicsState.getCharAngle()));

				if (text != null)
				{
					// In proportional mode glyphs are kept in the state and styled by emitPaths;
					// otherwise they take the current fill and stroke now and go straight to the
					// canvas.
					if (proportionalHMove)
					{
						GlyphsNode glyphsNode = text.renderScaled(this, true);

						this.graphicsState.getGlyphs().add(glyphsNode);
					}
					else
					{
						applyFillStroke(text.getFont());
						GlyphsNode glyphsNode = text.renderScaled(this, true);

						this.canvas.add(glyphsNode);
					}

					// The layout rotation is set to the negated painter rotation only for the
					// advance and restored afterwards, so later layout calls see the saved value.
					float savedCTM = this.textLayout.getRotation();
					this.textLayout.setRotation(-this.rotation);

					Point2D.Float nextPoint;
					if (this.graphicsState.getTextOrientation() == TextPathOrientation.Vertical)
					{
						// Vertical runs pass the coordinates swapped and scale the advance by
						// scaleY; horizontal runs scale it by scaleX. Example: advX 100 with
						// scaleX 0.24 moves the pen 24 units.
						nextPoint = this.textLayout.advance(currentY, currentX, advY[i] * this.scaleY, 0);
					}
					else
					{
						nextPoint = this.textLayout.advance(currentX, currentY, advX[i] * this.scaleX, 0);
					}
					currentX = (float) nextPoint.x;
					currentY = (float) nextPoint.y;

					this.textLayout.setRotation(savedCTM);
				}
			}

			// The current point ends after the last glyph, so the next run continues from there.
			this.currentPoint.x = currentX;
			this.currentPoint.y = currentY;
		}
		else
		{
			PclTextLayout layout = (PclTextLayout) this.textLayout;
			List<PclText> textList = layout.layoutText(enc, currentX, currentY, pclFont);

			float savedCTM = this.textLayout.getRotation();

			// For a whole run the layout uses the painter rotation without negation, and each
			// glyph takes the text transform rotation.
			this.textLayout.setRotation(this.rotation);

			if (textList.size() > 0)
			{
				if (proportionalHMove)
				{
					for (PclText text : textList)
					{
						text.setRotation(this.graphicsState.getTextTransform().getRotation());

						GlyphsNode glyphsNode = text.renderScaled(this, true);

						this.graphicsState.getGlyphs().add(glyphsNode);
					}
				}
				else
				{
					for (PclText text : textList)
					{
						text.setRotation(this.graphicsState.getTextTransform().getRotation());
						applyFillStroke(text.getFont());
						GlyphsNode glyphsNode = text.renderScaled(this, true);

						this.canvas.add(glyphsNode);
					}
				}
			}

			this.textLayout.setRotation(savedCTM);

			this.finishTextRun();
		}
	}

	@Override
	public void addArc(Rectangle2D.Float rect, Point2D.Float startPoint, Point2D.Float endPoint, boolean closePath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}
		if (!this.pathOpen)
		{
			this.pathOpen = true;
		}

		RectangleF2 ellipseRect = new RectangleF2(rect.x, rect.y, rect.width, rect.height);
		BezierEllipse ellipse4Bezier = null;

		// Equal start and end points mean a full ellipse; the pending flag is set only in this
		// case.
		if (startPoint.equals(endPoint))
		{
			ellipse4Bezier = new BezierEllipse(ellipseRect);
			this.groupPending = true;
		}
		else
		{
			Point2D.Float centerPoint = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);
			// The angle of a point is measured from the center, so a point on the center has no
			// angle and is refused.
			if (centerPoint.equals(startPoint) || centerPoint.equals(endPoint))
			{
				throw new IllegalArgumentException(
						"Neither start point of arc nor end point of arc must not be equal to center of the arc.");
			}

			// Calculate arc angle
			float angleFrom = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) startPoint.x, (float) startPoint.y);
			float angleTo = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) endPoint.x, (float) endPoint.y);

			// Without closePath both angles turn by 180 degrees. Example: angleFrom -90 becomes
			// 90; with closePath it stays -90 and the next step makes it 270.
			if (!closePath)
			{
				angleFrom += 180;
				angleTo += 180;
			}

			if (angleFrom < 0)
			{
				angleFrom += 360;
			}

			// The sweep is the absolute difference, so it holds no direction: angles 30 and 120
			// give 90 whichever is the start.
			float angleSweep = Math.abs(angleTo - angleFrom);

			ellipse4Bezier = new BezierEllipse(ellipseRect, angleFrom, angleSweep);
		}

		// The arc goes in as loose segments and becomes part of a figure only when groupPathNodes
		// runs.
		for (CubicBezier currBezierSegment : ellipse4Bezier.getBeziers())
		{
			BezierSegment3 bezierSegment = new BezierSegment3(currBezierSegment);

			this.pathNodes.add(bezierSegment);
		}

		// The current point moves to the arc end point.
		this.currentPoint.x = endPoint.x;
		this.currentPoint.y = endPoint.y;
	}

	@Override
	public void addScaledPath(float[] p, boolean stroke)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}
		if (!this.pathOpen)
		{
			this.pathOpen = true;
		}

		// The current point is divided into unscaled units for the base method and multiplied back
		// afterwards. Example: scaleX 2 turns x 100 into 50 for the base call, and the result is
		// doubled again.
		this.currentPoint = new Point2D.Float((float) (this.currentPoint.x / this.scaleX), (float) (this.currentPoint.y / this.scaleY));
		super.addScaledPath(p, stroke);
		this.currentPoint = new Point2D.Float((float) (this.currentPoint.x * this.scaleX), (float) (this.currentPoint.y * this.scaleY));
	}

	@Override
	public void addClosedPath(float[] p, boolean stroke)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}
		if (!this.pathOpen)
		{
			this.pathOpen = true;
		}
		// closeSubpath is saved, set from stroke for this call only, and restored at the end;
		// newSubpath makes the points start a new subpath.
		boolean closePath = this.closeSubpath;
		this.closeSubpath = stroke;
		this.newSubpath = true;

		this.currentPoint = new Point2D.Float((float) (this.currentPoint.x / this.scaleX), (float) (this.currentPoint.y / this.scaleY));
		super.addPathPoints(p);
		this.currentPoint = new Point2D.Float((float) (this.currentPoint.x * this.scaleX), (float) (this.currentPoint.y * this.scaleY));
		this.closeSubpath = closePath;
	}

	@Override
	public void strokeArc(Rectangle2D.Float rect, Point2D.Float startPoint, Point2D.Float endPoint, boolean addToPath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}

		// The figure is built apart from the pending path and is always marked closed.
		PathFigure pathFigure = new PathFigure();
		pathFigure.setClosed(true);

		RectangleF2 ellipseRect = new RectangleF2(rect.x, rect.y, rect.width, rect.height);
		BezierEllipse ellipse4Bezier = null;

		if (startPoint.equals(endPoint))
		{
			ellipse4Bezier = new BezierEllipse(ellipseRect);

			for (CubicBezier currBezierSegment : ellipse4Bezier.getBeziers())
			{
				BezierSegment3 bezierSegment = new BezierSegment3(currBezierSegment);
				pathFigure.add(bezierSegment);
			}
		}
		else
		{
			Point2D.Float centerPoint = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);
			if (centerPoint.equals(startPoint) || centerPoint.equals(endPoint))
			{
				throw new IllegalArgumentException(
						"Neither start point of arc nor end point of arc must not be equal to center of the arc.");
			}

			// Calculate arc angle
			float angleFrom = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) startPoint.x, (float) startPoint.y);
			float angleTo = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) endPoint.x, (float) endPoint.y);

			// Negative angles are shifted by 360 so both lie above zero before they are ordered.
			if (angleTo < 0)
			{
				angleTo += 360;
			}
			if (angleFrom < 0)
			{
				angleFrom += 360;
			}

			// Swap angles if they are on wrong position
			if (angleFrom < angleTo)
			{
				float temp = angleTo;
				angleTo = angleFrom;
				angleFrom = temp - 360;
			}

			ellipse4Bezier = new BezierEllipse(ellipseRect, angleTo, angleFrom);

			for (CubicBezier currBezierSegment : ellipse4Bezier.getBeziers())
			{
				BezierSegment3 bezierSegment = new BezierSegment3(currBezierSegment);
				pathFigure.add(bezierSegment);
			}

			// A straight chord from the start point to the end point is added after the curve
			// segments.
			pathFigure.add(new PolyLine(new float[]{startPoint.x, startPoint.y, endPoint.x, endPoint.y}));
		}

		// With addToPath the figure joins the pending path; otherwise it is styled and output at
		// once.
		if (addToPath)
		{
			if (!this.pathOpen)
			{
				this.pathOpen = true;
			}

			addSubpath(pathFigure);

			// Set the current point to be the end of the path: start point of the added rectangle.
			this.currentPoint.x = rect.x;
			this.currentPoint.y = rect.y;
		}
		else
		{
			flushSubpath(pathFigure);
		}
	}

	@Override
	public void addRectangle(Rectangle2D.Float rect, boolean addToPath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}

		// The figure is built from BezierEllipse over the rectangle, the same construction
		// strokeArc uses when start and end points are equal.
		BezierEllipse newtera = new BezierEllipse(new RectangleF2(rect.x, rect.y, rect.width, rect.height));

		PathFigure pathFigure = new PathFigure();
		pathFigure.setClosed(true);

		for (CubicBezier currBezierSegment : newtera.getBeziers())
		{
			BezierSegment3 bezierSegment = new BezierSegment3(currBezierSegment);
			pathFigure.add(bezierSegment);
		}

		if (addToPath)
		{
			addSubpath(pathFigure);

			// Set the current point to be the end of the path: start point of the added rectangle.
			this.currentPoint.x = rect.x;
			this.currentPoint.y = rect.y;
		}
		else
		{
			flushSubpath(pathFigure);
		}
	}

	@Override
	public void addRectPath(Rectangle2D.Float rect, boolean addToPath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}

		// Unlike addRectangle, this builds the straight-edged rectangle through
		// PathFigure.fromRectangle.
		PathFigure pathFigure = PathFigure.fromRectangle(new RectangleF2(rect.x, rect.y, rect.width, rect.height));
		pathFigure.setClosed(true);

		if (addToPath)
		{
			addSubpath(pathFigure);

			// Set the current point to be the end of the path: start point of the added rectangle.
			this.currentPoint.x = rect.x;
			this.currentPoint.y = rect.y;
		}
		else
		{
			flushSubpath(pathFigure);
		}
	}

	@Override
	public void addRoundedRectangle(Rectangle2D.Float rect, float radiusX, float radiusY, boolean addToPath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}

		// The figure runs top edge, right edge, bottom edge, left edge, with a cubic corner
		// joining the end of each edge to the start of the next; each control point lies radius *
		// k from its corner, e.g. radiusX 10 puts it 4.477 units from the corner along x.
		PathFigure pathFigure = new PathFigure();
		pathFigure.setClosed(true);
		// Distance of the corner control points from the corner, relative to the radius.
		float k = 0.4477F;

		// Top edge
		pathFigure.add(new PolyLine(new float[]{rect.x + radiusX, rect.y,
				rect.x + rect.width - radiusX, rect.y}));
		// Top right corner
		pathFigure.add(new BezierSegment3(new PointF2[]{
					new PointF2(rect.x + rect.width - radiusX, rect.y),
					new PointF2(rect.x + rect.width - radiusX * k, rect.y),
					new PointF2(rect.x + rect.width, rect.y + radiusY * k),
					new PointF2(rect.x + rect.width, rect.y + radiusY)
		}));

		// Right edge
		pathFigure.add(new PolyLine(new float[]{rect.x + rect.width, rect.y + radiusY,
				rect.x + rect.width, rect.y + rect.height - radiusY}));
		// Bottom right corner
		pathFigure.add(new BezierSegment3(new PointF2[]{
					new PointF2(rect.x + rect.width, rect.y + rect.height - radiusY),
					new PointF2(rect.x + rect.width, rect.y + rect.height - radiusY * k),
					new PointF2(rect.x + rect.width - radiusX * k, rect.y + rect.height),
					new PointF2(rect.x + rect.width - radiusX, rect.y + rect.height)
		}));

		// Bottom edge
		pathFigure.add(new PolyLine(new float[]{rect.x + rect.width - radiusX, rect.y + rect.height,
				rect.x + radiusX, rect.y + rect.height}));
		// Bottom left corner
		pathFigure.add(new BezierSegment3(new PointF2[]{
					new PointF2(rect.x + radiusX, rect.y + rect.height),
					new PointF2(rect.x + radiusX * k, rect.y + rect.height),
					new PointF2(rect.x, rect.y + rect.height - radiusY * k),
					new PointF2(rect.x, rect.y + rect.height - radiusY)
		}));

		// Left edge
		pathFigure.add(new PolyLine(new float[]{rect.x, rect.y + rect.height - radiusY,
				rect.x, rect.y + radiusY}));
		// Top left corner
		pathFigure.add(new BezierSegment3(new PointF2[]{
					new PointF2(rect.x, rect.y + radiusY),
					new PointF2(rect.x, rect.y + radiusY * k),
					new PointF2(rect.x + radiusX * k, rect.y),
					new PointF2(rect.x + radiusX, rect.y)
		}));

		// In both modes the finished figure is the same; only where it goes differs.
		if (addToPath)
		{
			addSubpath(pathFigure);
			// Set the current point to be the end of the path: start point of the added rectangle.
			this.currentPoint.x = rect.x;
			this.currentPoint.y = rect.y;
		}
		else
		{
			flushSubpath(pathFigure);
		}
	}

	/*
	 * Adds a pie slice: a line from the start point to the center, the elliptic arc bounded by the rectangle
	 * and a line from the center to the end point.
	 * @param rect Rectangle that bounds the ellipse.
	 * @param startPoint Start point of the arc.
	 * @param endPoint End point of the arc.
	 * @param addToPath If true, the slice is appended to the current path. Otherwise, it is added to the output at once.
	 */
	@Override
	public void addPieSlice(Rectangle2D.Float rect, Point2D.Float startPoint, Point2D.Float endPoint,
							boolean addToPath)
	{
		if (!this.initialized)
		{
			this.initialize(0);
		}

		// The figure is not marked closed; its two straight lines meet at the center instead.
		PathFigure pathFigure = new PathFigure();

		RectangleF2 ellipseRect = new RectangleF2(rect.x, rect.y, rect.width, rect.height);

		Point2D.Float centerPoint = new Point2D.Float(rect.x + rect.width / 2, rect.y + rect.height / 2);
		if (centerPoint.equals(startPoint) || centerPoint.equals(endPoint))
		{
			throw new IllegalArgumentException(
					"Neither start point of arc nor end point of arc must not be equal to center of the arc.");
		}

		// Calculate arc angle
		float angleFrom = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) startPoint.x, (float) startPoint.y);
		float angleTo = PCLCalculator.getAngle(centerPoint.x, centerPoint.y, (float) endPoint.x, (float) endPoint.y);

		// lineToCenter runs from the center to the end point, and lineFromCenter runs from the
		// start point to the center.
		PolyLine lineToCenter = new PolyLine(new float[]{centerPoint.x, centerPoint.y,
				endPoint.x, endPoint.y});

		PolyLine lineFromCenter = new PolyLine(new float[]{startPoint.x, startPoint.y,
				centerPoint.x, centerPoint.y});

		if (angleTo < 0)
		{
			angleTo += 360;
		}
		if (angleFrom < 0)
		{
			angleFrom += 360;
		}

		// Swap angles if they are on wrong position
		if (angleFrom < angleTo)
		{
			float temp = angleTo;
			angleTo = angleFrom;
			angleFrom = temp - 360;
		}

		BezierEllipse ellipse4Bezier = new BezierEllipse(ellipseRect, angleTo,
				angleFrom);

		CubicBezier[] bezierArray = ellipse4Bezier.getBeziers();

		// Order of pieces: start point to center, then the curve segments, then center to end
		// point.
		pathFigure.add(lineFromCenter);

		for (CubicBezier currBezierSegment : bezierArray)
		{
			BezierSegment3 bezierSegment = new BezierSegment3(currBezierSegment);
			pathFigure.add(bezierSegment);
		}

		pathFigure.add(lineToCenter);

		if (addToPath)
		{
			this.addSubpath(pathFigure);

			// Set the current point to be the end of the path: start point of the added rectangle.
			this.currentPoint.x = rect.x;
			this.currentPoint.y = rect.y;
		}
		else
		{
			this.flushSubpath(pathFigure);
		}
	}

	@Override
	public void initialize(int x)
	{
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();
		// Each scale is the page unit scale times the text transform scale; for example unit scale
		// 0.24 with text scale 1 gives 0.24.
		this.scaleX = (float) (((PclPageState) this.getComposer()
				.getPageState()).getUnitScale() * this.graphicsState.getTextTransform().getScaleX());
		this.scaleY = (float) (((PclPageState) this.getComposer()
				.getPageState()).getUnitScale() * this.graphicsState.getTextTransform().getScaleY());

		// Apply the pen size of the page.
		this.setPenWidth(this.getComposer().getPageState().getPenSize().getWidth());
		this.setPenHeight(this.getComposer().getPageState().getPenSize()
				.getHeight());

		this.rotation = this.graphicsState.getTextTransform().getRotation();

		// Earlier canvases are dropped, so after this the new canvas is the only one in the list.
		this.canvases.clear();

		this.canvas = new Canvas();
		Matrix2 fontTransform = new Matrix2();
		fontTransform.translate(
				this.graphicsState.getTextTransform().getOrigin().x * this.scaleX,
				this.graphicsState.getTextTransform().getOrigin().y * this.scaleY);

		Matrix2 pclToPSGraphicsScale = new Matrix2();
		pclToPSGraphicsScale.scale(this.scaleX, this.scaleY);

		Matrix2 graphicsTransform = new Matrix2();
		graphicsTransform.rotateAt(-this.rotation, new PointF2(this.currentPoint.x, this.currentPoint.y));

		// The canvas transform combines the scaled text origin translation with the unit scale.
		fontTransform.multiply(pclToPSGraphicsScale);

		this.canvas.setTransform(fontTransform);

		// The same matrix is kept as the painter transform.
		this.transform = fontTransform;

		// A clip is applied only when the state's clip holds paths or regions.
		if (this.graphicsState.getClip() != null
				&& (((PclGraphicsState) this.graphicsState.getClip()).getClipPaths().size() > 0
				|| ((PclGraphicsState) this.graphicsState.getClip()).getClipRegions().size() > 0))
		{
			List<GraphicsPath2> paths = ((PclGraphicsState) this.graphicsState.getClip()).getClipPaths();
			// One clip path is used as it is; several are merged into one GraphicsPath2 by copying
			// their figures. With regions but no paths, the loop runs zero times and no clip is
			// set.
			if (paths.size() == 1)
			{
				this.canvas.setClip(paths.get(0));
			}
			else
			{
				GraphicsPath2 subpathes = new GraphicsPath2();
				for (GraphicsPath2 gPath : paths)
				{
					for (int i = 0; i < gPath.getCount(); i++)
					{
						subpathes.add((PathFigure) gPath.get(i));
					}

					// The clip is set again after each path, so the last call holds the figures of
					// every clip path.
					this.canvas.setClip(subpathes);
				}
			}
		}

		this.canvases.add(this.canvas);
		// The flag is set last, once the canvas is in the list.
		this.initialized = true;
	}

	@Override
	public List<Canvas> endRendering()
	{
		// Clearing the flag makes the next drawing call build a new canvas.
		this.initialized = false;

		return super.endRendering();
	}

	@Override
	public void restartPath(float[] pa)
	{
		// The path is cleared and the canvas rebuilt even when the painter is already initialized.
		this.clearPath();
		this.initialize(0);
	}

	@Override
	public void setStyle(PclFont font)
	{
		applyFillStroke(font);
	}

	@Override
	public boolean isInitialized()
	{
		return this.initialized;
	}

	public SoftFontHelper getSoftFontHelper()
	{
		return softFontHelper;
	}

	/**
	 * Applies the current rotation, fill brush and pen of the graphics state to the given path.
	 */
	protected void appendPathBundle(GraphicsPath2 path)
	{
		this.graphicsState = (PclState)((PclComposer)this.getComposer()).getPclState();

		this.rotation = this.graphicsState.getTextTransform().getRotation();

		// Path geometry is turned by the negated rotation; a rotation of zero leaves it as it is.
		if (this.rotation != 0)
		{
			Matrix2 tm = new Matrix2();
			tm.rotate(-this.rotation);
			path.transform(tm);
		}

		// A brush and fill rule are set only when there is a fill color, and the stroke color
		// target is updated then too.
		if (this.graphicsState.getFillColor() != null)
		{
			if (this.graphicsState.getStrokeColor() != null
					&& this.strokeColorTarget != null)
			{
				this.strokeColorTarget.setColor(this.graphicsState.getStrokeColor());
			}

			path.setBrush(BrushFactory.createBrush(this.graphicsState.getFillColor(),
					this.graphicsState.getStrokeColor(), this.getPageWidth()
							* this.getHorizontalScale(),
					this.getPageHeight() * this.getVerticalScale()));

			if (this.graphicsState.getFillRule() != null)
			{
				path.setFillRule(this.graphicsState.getFillRule().ordinal());
			}
		}

		if (this.graphicsState.getStrokeColor() != null)
		{
			// Dividing by the absolute pen scale keeps the stroke width as the state asks once the
			// pen scale applies. Example: line width 2 with penScaleX -0.5 gives 4.
			float lineWidth = this.graphicsState.getLineWidth() / Math.abs(this.penScaleX);
			Pen2 pen = new Pen2(BrushFactory.createBrush(
					this.graphicsState.getStrokeColor(), null,
					this.penScaleX, this.penScaleY),
					lineWidth);

			// Both line ends use the same cap.
			pen.setStartCap(this.graphicsState.getLineCap().getValue());
			pen.setEndCap(pen.getStartCap());
			pen.setLineJoin(this.graphicsState.getLineJoin().getValue());
			pen.setMiterLimit(this.graphicsState.getMiterLimit());

			if (this.graphicsState.getDashStyle() != null)
			{
				// The dash pattern is taken at unit scale.
				pen.setDashPattern(this.graphicsState.getDashStyle().getPattern(1.0F, 1.0F));
			}

			path.setPen(pen);
		}
	}

	@Override
	protected void applyFillStroke(PclFont currentFont)
	{
		this.graphicsState = (PclState)((PclComposer)this.getComposer())
				.getPclState();

		currentFont.setFillColor(this.graphicsState.getFillColor());
		currentFont.setStrokeColor(this.graphicsState.getStrokeColor());

		// Fill only gives FILL, stroke only gives STROKE, both give FILL_STROKE, and neither gives
		// INVISIBLE.
		if (this.graphicsState.getFillColor() != null
				&& this.graphicsState.getStrokeColor() == null)
		{
			currentFont.setPaintMode(PclPaintMode.FILL);
		}
		else if (this.graphicsState.getFillColor() == null
				&& this.graphicsState.getStrokeColor() != null)
		{
			currentFont.setPaintMode(PclPaintMode.STROKE);
		}
		else if (this.graphicsState.getFillColor() != null
				&& this.graphicsState.getStrokeColor() != null)
		{
			currentFont.setPaintMode(PclPaintMode.FILL_STROKE);
		}
		else
		{
			currentFont.setPaintMode(PclPaintMode.INVISIBLE);
		}

		float pointSize = this.graphicsState.getLineWidth();
		// A nonzero stroke weight sizes the stroke from the font instead of the line width; for
		// example font size 12 with weight 0.05 gives 0.6 before the pen scale.
		if (this.graphicsState.getStrokeWeight() != 0)
		{
			pointSize = currentFont.getSize() * this.graphicsState.getStrokeWeight();
		}

		currentFont.setStrokeWidth(pointSize / Math.abs(this.penScaleX));
	}

	/**
	 * The figure goes straight into pathFigures, while loose nodes join it only when grouped, so a
	 * loose arc added before this figure ends up after it in the path.
	 */
	private void addSubpath(PathFigure pathFigure)
	{
		// Save the path figure for later drawing operations.
		this.pathFigures.add(pathFigure);
		// Set the group pending flag.
		this.groupPending = true;
	}

	private void flushSubpath(PathFigure pathFigure)
	{
		// Loose pending nodes are dropped; figures already grouped into pathFigures are kept.
		this.pathNodes.clear();

		GraphicsPath2 pathBundle = new GraphicsPath2();

		pathBundle.add((ApsNode) pathFigure);

		this.appendPathBundle(pathBundle);

		// Placement follows the same rule as emitPaths: the canvas inside a group, otherwise
		// transformed into page coordinates and added to the page.
		if (this.canvas.getGroup() != null)
		{
			this.canvas.add((ApsNode) pathBundle);
		}
		else
		{
			pathBundle.transform(this.canvas.getState().getTransform());

			((PclComposer)this.getComposer()).getPage()
					.add((ApsNode) pathBundle);
		}
	}

	@Override
	public FontHelper getFontHelper()
	{
		// The font helper is the soft font helper given to the constructor.
		return getSoftFontHelper();
	}
}
