/*
 * Builds a pie chart from a list of values and paints it, together with its data labels and leader
 * lines. Each value becomes a ShadedArc slice whose sweep is its share of 360 degrees, starting at
 * the rotation angle. A slice can be pushed outward along its middle angle by its explosion
 * offset, and the slices are stored in a reordered paint sequence that drawOrder maps back to
 * value indices. applyChartView copies settings from a ChartView, builds the slices and can scale
 * them into the target rectangle. paint, drawSliceLabels and dispose all read the slices array, so
 * buildSlices must run before them. drawSliceLabels places each label by its position code, moving
 * it around its slice to avoid overlaps, then draws a leader line when the chart asks for one.
 */
package com.belvovio.editor.internal.engine.rendering.charts;

import java.util.ArrayList;

import com.belvovio.editor.internal.engine.rendering.charts.graphics.geometry.PathUtils;
import com.belvovio.editor.internal.engine.rendering.charts.graphics.pens.Pen;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.ArrayUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.ResourceRegistry;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.collections.ArrayListUtil;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.drawing.RectUtils;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.drawing.Region;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.drawing.TextFormat;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.rendering.charts.support.core.drawing.paths.GraphicsState;

/**
 * As an IDisposable it owns the ShadedArc objects it builds: dispose and close release them, while
 * finalization only marks the renderer as disposed.
 */
class PieChartRenderer implements IDisposable
{
	/**
	 * Target rectangle origin and size: computeSize and computeDepth divide the space, fitToBounds
	 * scales the built slices into it, and isOverlapping uses it as the region that labels are
	 * tested against.
	 */
	protected float left;
	protected float top;
	protected float width;
	protected float height;
	/**
	 * A fraction of the height rather than a pixel amount: computeSize keeps height*(1-depth) for
	 * the ellipse and computeDepth gives height*depth to the slice thickness; paint draws slice
	 * bodies only when it is above zero.
	 */
	protected float depth = 0;
    /**
     * Start angle in degrees of the first slice; setRotation keeps it in [0, 360).
     */
    protected float rotation = 0;
	/**
	 * Slices in paint order, which can differ from value order; buildSlices fills it and drawOrder
	 * gives each entry's value index.
	 */
	protected ShadedArc[] slices;
	/**
	 * Parallel to slices: entry i holds the index into values of slices[i].
	 */
	protected ArrayList drawOrder = new ArrayList();

	protected double[] values = new double[0];
    /**
     * Optional data points; buildSlices attaches point idx to slice idx, and drawSliceLabels takes
     * its renderer from it, so it must be set before labels are drawn.
     */
    protected PointSeries points = null;
	/**
	 * Slice colours, used in turn and cycled from the start once every colour has been used.
	 */
	protected Color[] palette;
	 {
			// The instance initializer runs before any constructor body, so a constructor that
			// takes a palette replaces this default afterwards.
			palette = new Color[]{Color.getRed(), Color.getGreen(), Color.getBlue(),
                Color.getYellow(), Color.getPurple(), Color.getOlive(),
                Color.getNavy(), Color.getAqua(), Color.getLime(),
                Color.getMaroon(), Color.getTeal(), Color.getFuchsia()};

	}

    /**
     * One name per value: buildSlices reads labels[idx] for every value, so this array must be at
     * least as long as values, and drawSliceLabels skips slices whose name is empty.
     */
    protected String[] labels;

    /**
     * Copied from the data label border in applyChartView.
     */
    protected Border2 borderStyle;

	/**
	 * Copied from the data label colour in applyChartView.
	 */
	protected Color sliceColor = SystemColors.defaultColor;

	/**
	 * Explosion fractions per slice, in units of the pie size. Entries beyond the last are not
	 * needed: buildSlices reuses the last one, so the default single 0 leaves every slice in
	 * place.
	 */
	protected float[] explosions = new float[]{0f};

	/**
	 * shadeMode, shadeStrength and shadeStart are handed unchanged to every ShadedArc that
	 * createSlice builds.
	 */
	protected int shadeMode = 1;

	protected float shadeStrength = 1f;

	protected int shadeStart = 0;

	/**
	 * When true, applyChartView rescales the built slices so their combined bounds fill the target
	 * rectangle.
	 */
	protected boolean autoFitBounds = true;

	/**
	 * The slice at this value index is built through the createSlice overload without a data point
	 * and with an adjusted colour; -1 matches no index, since indices start at 0.
	 */
	protected int explodedIndex = -1;

	protected PieChartRenderer()
	{
	}


	/**
	 * Each wider constructor calls the narrower one first and then sets its extra field, so all of
	 * them store the rectangle and values before anything else.
	 */
	public PieChartRenderer(float left, float top, float width, float height, double[]values)
	{
		this();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.setValues(values);
	}


	public PieChartRenderer(float left, float top, float width, float height, double[]values, float depth)
	{
		this(left, top, width, height, values);
		this.depth = depth;
	}


	public PieChartRenderer(float left, float top, float width, float height, double[]values, Color[] palette, float depth)
	{
		this(left, top, width, height, values, depth);
		this.palette = palette;
	}


	public PieChartRenderer(float left, float top, float width, float height, double[]values, Color[] palette, float depth, String[] labels)
	{
		this(left, top, width, height, values, palette, depth);
		this.labels = labels;
	}

    public PieChartRenderer(float left, float top, float width, float height, double[]values, Color[] palette, float depth, String[] labels, PointSeries points)
    {
        this(left, top, width, height, values, palette, depth, labels);
        this.points = points;
    }


	/**
	 * Runs releaseResources(false), which only sets the disposed flag and leaves the slices alone.
	 */
	@SuppressWarnings("FinalizeDeclaration")
    @Override
    protected void finalize() throws Exception
	{
		this.releaseResources(false);
	}


	/**
	 * Disposes the slices, then tells ResourceRegistry to skip finalization, since the cleanup has
	 * already run.
	 */
	@Override
	public void dispose()
	{
		this.releaseResources(true);
		ResourceRegistry.suppressFinalize(this);
	}


    /**
     * Same as dispose.
     */
    public void close()
    {
        dispose();
    }


	/**
	 * Guarded by the disposed flag, so a second call does nothing; slices are disposed only on the
	 * dispose path, where disposing is true.
	 */
	protected void releaseResources(boolean disposing)
	{
		if (!disposed)
		{
			if (disposing)
			{
				// dispose managed
				for (ShadedArc slice : slices)
				{
					slice.dispose();
				}
			}
			// dispose unmanaged
			disposed = true;
		}
	}

	private boolean disposed = false;


	/**
	 * Stores the array without rebuilding anything; the slices reflect it only after buildSlices
	 * runs again.
	 */
	public void setValues(double[]values)
	{
		this.values = values;
	}


	public void setColor(Color color)
	{
		this.sliceColor = color;
	}


	/**
	 * Like setValues, this takes effect at the next buildSlices.
	 */
	public void setOffsets(float[]explosions)
	{
		this.explosions = explosions;
	}

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is moved up by 360: -90
     * gives 270 and 450 gives 90.
     */
    public void setRotation(float angle)
    {
        this.rotation = angle%360;
        if (this.rotation<0) this.rotation+=360;
    }


    /**
     * Settings must be copied before buildSlices, and buildSlices must run before getBounds, which
     * reads slices[0]. The start angle is shifted by -90 (a start angle of 0 becomes a rotation of
     * 270) and explosion percentages become fractions (25 becomes 0.25).
     */
    void applyChartView(ChartView chart)
    {
        PointSeries points = chart.getPoints();
        setRotation(chart.getSettings().getStartAngle() - 90);
        float[] offsets = new float[points.getCount()];
        for (int idx=0; idx<points.getCount(); idx++)
        {
            float value = points.get(idx).getExplosion();
            offsets[idx] = value/100;
        }
        setOffsets(offsets);

        DataLabelFormat labelFormat = chart.getDataLabels();
        borderStyle = labelFormat.getLabel()
                .getBorder();
        setColor(labelFormat.getLabel()
                .getColor());

        buildSlices();

        if (autoFitBounds) fitToBounds(getBounds());
    }


	/**
	 * Three passes, each wrapped in saveState/restoreState so the render mode set for one pass
	 * does not leak into the next: edge effects in mode 4, slice bodies in mode 0, then the bodies
	 * again in mode 4 followed by the checked edge effects.
	 */
	public void paint(DrawingCanvas canvas) throws Exception
	{
		// Edge effect
		GraphicsState savState = canvas.saveState();
        canvas.setRenderMode(4, true);
		this.applyEdgeEffects(canvas);
		canvas.restoreState(savState);

		// Slice body
		savState = canvas.saveState();
        canvas.setRenderMode(0, true);
        if(depth>0) {
		paintSlices(canvas);
		}
		canvas.restoreState(savState);

		// Edge effect mask
		savState = canvas.saveState();
		canvas.setRenderMode(4, true);
        if(depth>0) {
		paintSlices(canvas);
		}
		this.applyEdgeEffectsChecked(canvas);
		canvas.restoreState(savState);
	}

    /**
     * For each named slice whose label is shown and not skipped, the method measures the label,
     * picks its spot from the label position code, fits it into the renderer bounds, draws it and,
     * for positions 9 and 0, adds a leader line. It needs points and slices to be set.
     */
    public void drawSliceLabels(DrawingCanvas canvas, ChartView chart) throws Exception
    {
        ChartHelper.prepare(chart.getPoints());

        TextFormat options = new TextFormat();
        options.setAlignment(1);
        options.setLineAlignment(1);

        ChartRenderer pieRenderer = this.points.getRenderer();

        // Plain sum of the values; each label's ratio below uses the absolute point value over
        // this sum, and a zero sum gives a ratio of 0 instead of a division.
        double totalValue = 0;
        for (double value : this.values)
        {
            totalValue += value;
        }
        // Bounds of the outline built from both arcs of every slice; drawLeaderLine uses its
        // centre to decide which way to move the line's end point.
        RectF chartBounds = PathUtils.getBounds(this.buildOutline());
        // placedBounds and placedCenters are used only by position 4. A centre is added before its
        // label is adjusted and a rectangle after, so entry n of each belongs to the same earlier
        // label when the next one is checked.
        ArrayList placedBounds = new ArrayList();
        ArrayList placedCenters = new ArrayList();

        int sliceNumber = 0;
        for(ShadedArc slice: this.slices) {
            sliceNumber++;
            if(slice == null || slice.getName().length() < 1) {
                continue;
            }
            DataPoint2 point = slice.getPoint();
            ChartView chartView = point.getOwner().getChart();
            DataLabelFormat labelFormat =  point.getDataLabels();
            if(!labelFormat.isShown() || ChartHelper.isSkipped(point)) {
                continue;
            }
            double ratio = (totalValue == 0) ? 0. :
                (Math.abs(point.getValue()) / totalValue);
            // The label may take at most 20% of the renderer width, or 17.5% when the caption is
            // compact.
            float labelWidthRatio = 0.2f;
            if (labelFormat.getLabel().getCaption().isCompact())
            {
                labelWidthRatio = 0.175f;
            }
            float labelHeightRatio = pieRenderer.getHeight();
            SizeF2 labelSize = ChartHelper
                .measureLabel(canvas, pieRenderer.getContext(), chartView.getLabelSettings(), point.getLabelInfo(), ratio,
                              pieRenderer.getWidth() * labelWidthRatio, labelHeightRatio, 0.0);

            RectF.empty();
            float[] rotation = {0f};
            // rotation[0] receives the angle at which pointAt found the anchor; the adjustment
            // helpers below work from it.
            PointF2 bestLabelPos = PointF2.empty();
            boolean avoidShape = false;
            int labelPosition = labelFormat.getPosition();
            //Get the label position.
            while (!avoidShape)
            {
                switch (labelPosition)
                {
                    // Anchor at 0.25 along the slice, with the label centred on it: an anchor of
                    // (100,80) and a size of 40x20 give a top-left corner of (80,70).
                    case 1:
                        float trailingDistanceRatio = .25f;
                        bestLabelPos = slice.pointAt(trailingDistanceRatio, rotation);
                        bestLabelPos.setX(bestLabelPos.getX() - labelSize.getWidth() / 2f);
                        bestLabelPos.setY(bestLabelPos.getY() - labelSize.getHeight() / 2f);
                        avoidShape = true;
                        break;
                    // Anchor at 0.485, shifted according to its angle by the four-argument
                    // adjustLabelPosition, with no check against other labels.
                    case 3:
                        float trailingDistanceRatioCentre = 0.485f;
                        bestLabelPos = slice.pointAt(trailingDistanceRatioCentre, rotation);
                        PointF2[] tempPT = { bestLabelPos };
                        adjustLabelPosition(slice, tempPT, rotation[0], labelSize);
                        bestLabelPos = tempPT[0];
                        avoidShape = true;
                        break;
                    // Anchor at 0.5. This anchor is recorded before adjusting, so later position-4
                    // labels can be pushed away from the line between it and this label's corner.
                    case 4:
                        float trailingEdgeDistanceRatio = .50f;

                        bestLabelPos = slice.pointAt(trailingEdgeDistanceRatio, rotation);
                        ArrayListUtil.add(placedCenters, new PointF2(bestLabelPos.getX(), bestLabelPos.getY()));

                        PointF2[] tempPT4 = { bestLabelPos };
                        adjustLabelPosition(slice, tempPT4, rotation[0], labelSize, placedBounds, placedCenters);
                        bestLabelPos = tempPT4[0];

                        ArrayListUtil.add(placedBounds, new RectF(bestLabelPos, labelSize));
                        avoidShape = true;
                        break;
                    // Null history lists skip the collision loop in adjustLabelPosition. The
                    // result is fitted into the renderer, stored as the label's custom bounds, and
                    // then the position computed by the label's own updateLayout is used.
                    case 9:
                        float trailingEdgeDistanceRatioOutside = 0.5f;
                        bestLabelPos = slice.pointAt(trailingEdgeDistanceRatioOutside, rotation);
                        PointF2[] tempPT5 = { bestLabelPos };
                        adjustLabelPosition(slice, tempPT5, rotation[0], labelSize, null, null);
                        bestLabelPos = tempPT5[0];

                        RectF bounds1 = new RectF(
                                MathUtils.toFloat((double)(bestLabelPos.getX())),
                                MathUtils.toFloat((double)(bestLabelPos.getY())),
                                MathUtils.toFloat((double)(labelSize.getWidth())),
                                MathUtils.toFloat((double)(labelSize.getHeight())));

                        RectF[] rectTemp = { bounds1 };
                        pieRenderer.fitBounds(rectTemp);
                        bounds1 = rectTemp[0];
                        labelFormat.getLabel().customBounds = MathUtils.toBounds(RectUtils.round(bounds1));
                        labelFormat.getLabel().updateLayout();
                        bestLabelPos = new PointF2(labelFormat.getLabel().position.getX(), labelFormat.getLabel().position.getY());

                        avoidShape = true;
                        break;
                    // Anchor at 0.47. If isOverlapping returns true, that spot is kept. Otherwise
                    // findFreePosition searches nearby angles, and an empty result switches to
                    // position 4 for the next pass of the loop.
                    default:
                        float trailingEdgeDistanceRatio1 = 0.47f;
                        bestLabelPos = slice.pointAt(trailingEdgeDistanceRatio1, rotation);
                        PointF2[] tempPT3 = { bestLabelPos };
                        adjustLabelPosition(slice, tempPT3, rotation[0], labelSize);
                        bestLabelPos = tempPT3[0];

                        avoidShape = isOverlapping(canvas, slice, new RectF(bestLabelPos, labelSize));
                        if (avoidShape) break;

                        PointF2 freePT = findFreePosition(canvas, slice, labelSize,
                                                                 rotation[0]);
                        if (freePT.isEmpty())
                        {
                            labelPosition = 4;
                        }
                        else
                        {
                            bestLabelPos = freePT;
                            avoidShape = true;
                        }
                        break;
                }
            }

            // Every case goes through fitBounds once more, so a label is drawn only at a position
            // the renderer has fitted.
            RectF bounds = new RectF(bestLabelPos, labelSize);
            RectF[] tempBounds = { bounds };
            pieRenderer.fitBounds(tempBounds);
            bounds = tempBounds[0];

            ChartHelper.drawLabel(canvas, pieRenderer, chartView.getLabelSettings(),
                                  point.getLabelInfo(), ratio, bounds, 0.0);
            //draw the leader lines here
            if (point.getOwner().getChart().hasLeaderLines())
            {
                // Only positions 9 and 0 get leader lines. The line starts at 0.5 along the slice,
                // moved by the slice depth for angles from 0 to 180, the same offset buildOutline
                // uses for each slice's second arc.
                if (labelFormat.getPosition() == 9 || labelFormat.getPosition() == 0)
                {
                    float trailingEdgeDistanceRatioDisplayLabel = 0.5f;
                    PointF2 outerPointDisplayLabel = slice.pointAt(trailingEdgeDistanceRatioDisplayLabel, rotation);

                    if (rotation[0] >= 0 && rotation[0] <= 180)
                    {
                        outerPointDisplayLabel.setY(outerPointDisplayLabel.getY() + slice.getDepth());
                    }

                    //Get the leader line format.
                    ShapeFormat2 leaderFormat = point.getOwner().getChart().getLeaderLineFormat();
                    drawLeaderLine(canvas, chartBounds, slice, leaderFormat, bounds, outerPointDisplayLabel);
                }
            }
        }
        pieRenderer = null;
        chart = null;
    }

    // Rotates a copy of the slice in small steps until the label no longer overlaps the chart.
    private PointF2 findFreePosition(DrawingCanvas canvas, ShadedArc slice, SizeF2 labelSize, float angle)
    {
        // Steps of 0.5 degrees: alteredSliceRotation holds the signed total rotation tried, and
        // rotateAngle adds up only the steps whose label bounds overlapped.
        float alteredSliceRotation = 0;
        float deltaRotation = 0.5f;
        float rotateAngle = 0;
        boolean rectOverLapping = false;

        // Anchors below 90 degrees or in [180, 270) search in the increasing direction first and
        // then the decreasing one; the remaining angles search in the reverse order. Each sweep
        // covers half the slice span from its start angle.
        if (angle < 90 || (angle >= 180 && angle < 270))
        {
            ShadedArc sliceItem = rotateSlice(slice, 0);
            while (sliceItem.getAngle() < slice.getAngle() + slice.getSpan() / 2)
            {
                sliceItem = rotateSlice(sliceItem, deltaRotation);

                RectF bounds1 = computeLabelBounds(sliceItem, labelSize);

                alteredSliceRotation += deltaRotation;
                // Overlap is always tested against the original slice; only the label bounds move.
                // A result is returned only at the first free step after a run of overlapping
                // steps.
                if (!isOverlapping(canvas, slice, bounds1))
                {
                    if (rectOverLapping)
                    {
                        // The answer backs off by half of the overlapping rotation. Four
                        // overlapping steps (rotateAngle 2.0) then a free fifth (altered 2.5) give
                        // 2.5 - 1.0 = 1.5 degrees from the starting slice.
                        float finalAngle = alteredSliceRotation - rotateAngle / 2;

                        sliceItem = rotateSlice(slice, 0);

                        sliceItem = rotateSlice(sliceItem, finalAngle);

                        RectF rectof = computeLabelBounds(sliceItem, labelSize);

                        return rectof.getLocation();
                    }
                    rectOverLapping = false;
                }
                else
                {
                    rotateAngle += deltaRotation;

                    if (!rectOverLapping)
                    {
                        rectOverLapping = true;
                    }
                    continue;
                }
            }

            // Only the overlap flag is reset for the second sweep; the two rotation totals carry
            // over from the first.
            rectOverLapping = false;
            sliceItem = rotateSlice(slice, 0);

            while (sliceItem.getAngle() > slice.getAngle() - slice.getSpan() / 2)
            {
                sliceItem = rotateSlice(sliceItem, -deltaRotation);

                RectF bounds1 = computeLabelBounds(sliceItem, labelSize);

                alteredSliceRotation -= deltaRotation;
                if (!isOverlapping(canvas, slice, bounds1))
                {
                    if (rectOverLapping)
                    {
                        float finalAngle = alteredSliceRotation - rotateAngle / 2;

                        sliceItem = rotateSlice(slice, 0);

                        sliceItem = rotateSlice(sliceItem, finalAngle);

                        RectF rectof = computeLabelBounds(sliceItem, labelSize);

                        return rectof.getLocation();
                    }
                    rectOverLapping = false;
                }
                else
                {
                    rotateAngle -= deltaRotation;

                    if (!rectOverLapping)
                    {
                        rectOverLapping = true;
                    }
                    continue;
                }
            }
        }
        else
        {
            ShadedArc sliceItem = rotateSlice(slice, 0);
            while (sliceItem.getAngle() > slice.getAngle() - slice.getSpan() / 2)
            {
                sliceItem = rotateSlice(sliceItem, -deltaRotation);

                RectF bounds1 = computeLabelBounds(sliceItem, labelSize);

                alteredSliceRotation -= deltaRotation;

                if (!isOverlapping(canvas, slice, bounds1))
                {
                    if (rectOverLapping)
                    {
                        float finalAngle = alteredSliceRotation - rotateAngle / 2;

                        sliceItem = rotateSlice(slice, 0);

                        sliceItem = rotateSlice(sliceItem, finalAngle);

                        RectF rectof = computeLabelBounds(sliceItem, labelSize);

                        return rectof.getLocation();
                    }
                    rectOverLapping = false;
                }
                else
                {
                    rotateAngle -= deltaRotation;

                    if (!rectOverLapping)
                    {
                        rectOverLapping = true;
                    }
                    continue;
                }
            }

            rectOverLapping = false;
            sliceItem = rotateSlice(slice, 0);

            while (sliceItem.getAngle() < slice.getAngle() + slice.getSpan() / 2)
            {
                sliceItem = rotateSlice(sliceItem, deltaRotation);

                RectF bounds1 = computeLabelBounds(sliceItem, labelSize);

                alteredSliceRotation += deltaRotation;
                if (!isOverlapping(canvas, slice, bounds1))
                {
                    if (rectOverLapping)
                    {
                        float finalAngle = alteredSliceRotation - rotateAngle / 2;

                        sliceItem = rotateSlice(slice, 0);

                        sliceItem = rotateSlice(sliceItem, finalAngle);

                        RectF rectof = computeLabelBounds(sliceItem, labelSize);

                        return rectof.getLocation();
                    }
                    rectOverLapping = false;
                }
                else
                {
                    rotateAngle += deltaRotation;

                    if (!rectOverLapping)
                    {
                        rectOverLapping = true;
                    }
                    continue;
                }
            }
        }

        // No free spot after a run of overlaps in either sweep; drawSliceLabels treats this empty
        // point as a fallback to position 4.
        return PointF2.empty();
    }

    /**
     * Returns the result of ShadedArc.rotate; an angle of 0 is used to start a search from the
     * given slice.
     */
    private ShadedArc rotateSlice(ShadedArc slice, float rotateAngle)
    {
        ShadedArc sliceItem = slice;
        sliceItem = sliceItem.rotate(rotateAngle);
        return sliceItem;
    }

    /**
     * The anchor at 0.485 becomes a corner of the label: for angles up to 90 or from 270 on, the
     * label sits to its left, and for angles 0 to 180, above it. At 45 degrees both apply, so the
     * anchor is the bottom-right corner; at 200 degrees neither applies, so it is the top-left
     * corner.
     */
    private RectF computeLabelBounds(ShadedArc slice, SizeF2 labelSize)
    {
        float fraction = 0.485f;

        float[] dummy = { 0 };
        PointF2 labelPoint = slice.pointAt(fraction, dummy);

        float rotation = dummy[0];

        if (rotation <= 90 || rotation >= 270)
            labelPoint.setX(labelPoint.getX() - labelSize.getWidth());

        if (rotation >= 0 && rotation <= 180)
            labelPoint.setY(labelPoint.getY() - labelSize.getHeight());

        return new RectF(labelPoint, labelSize);
    }

    /**
     * l_sPt is the point on the slice; labelBounds is the drawn label. The line runs from an
     * anchor on a label edge through a short elbow to the slice point, using the pen that
     * ConnectorRouteUtils.tryRoute puts into overlappingSlice.
     */
    private void drawLeaderLine(DrawingCanvas cEngine, RectF bounds, ShadedArc slice, ShapeFormat2 leaderFormat, RectF labelBounds, PointF2 l_sPt)
    {
        //Skip when the leader line is hidden.
        if (!leaderFormat.isVisible()) return;

        // The elbow length is 5% of half the slice rectangle width: a width of 200 gives 5.
        float labelY = (slice.getRect().getWidth()/2) * 0.05f;
        PointF2 topPoint, bottomPoint, leftPoint, rightPoint;
        //Holds the leader line points.
        PointF2 i_sPt, midPt;
        //Gets the chart center point.
        float x = bounds.getX() + (bounds.getWidth() / 2);
        float y = bounds.getY() + (bounds.getHeight() / 2);
        PointF2 chartCenter = new PointF2(x, y);
        //Gets the arc point
        i_sPt = MathUtils.copy(l_sPt);

        //Moves the arc point one unit away from the chart center.
        if (l_sPt.getX() < (float)chartCenter.getX())
        {
            i_sPt.setX(i_sPt.getX() - 1);
        }
        else
        {
            i_sPt.setX(i_sPt.getX() + 1);
        }

        if (l_sPt.getY() < (float)chartCenter.getY())
        {
            i_sPt.setY(i_sPt.getY() - 1);
        }
        else
        {
            i_sPt.setY(i_sPt.getY() + 1);
        }

        // Anchors by what the code computes: topPoint is on the label's left edge a third of the
        // way down, bottomPoint is on its top edge a third of the way across, leftPoint is on its
        // right edge a third of the way down, and rightPoint is on its bottom edge a third of the
        // way across.
        topPoint = new PointF2(labelBounds.getLeft(),
                labelBounds.getTop() + (labelBounds.getHeight() / 3));
        bottomPoint = new PointF2(labelBounds.getLeft() + (labelBounds.getWidth() / 3),
                labelBounds.getTop());
        leftPoint = new PointF2(labelBounds.getRight(),
                labelBounds.getTop() + (labelBounds.getHeight() / 3));
        rightPoint = new PointF2(labelBounds.getLeft() + (labelBounds.getWidth() / 3),
                labelBounds.getBottom());


        int quadrant = quadrantOf(l_sPt, labelBounds);
        ArrayList overlappingSlice = new ArrayList();
        midPt = PointF2.empty();
        ArrayList linePoints = new ArrayList();
        // Labels to the left of the point (1, 2, 8) start from the right edge with the elbow going
        // +x, labels to the right (4, 5, 6) start from the left edge going -x, label 3 starts from
        // the bottom edge going down and label 7 from the top edge going up. Corner cases 2, 4, 6
        // and 8 try a second anchor when the first fails. Case 0, where the label covers the
        // point, draws nothing.
        switch (quadrant)
        {
            case 0:
                break;
            case 1:
                midPt = new PointF2(leftPoint.getX() + labelY,
                        leftPoint.getY());

                linePoints.clear();
                ArrayListUtil.add(linePoints, leftPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);
                // The elbow is drawn only if routing succeeds and the midpoint has not passed the
                // slice point in the elbow's direction.
                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                   midPt.getX() <= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(leftPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                break;
            case 2:
                midPt = new PointF2(leftPoint.getX() + labelY,
                        leftPoint.getY());

                linePoints.clear();
                ArrayListUtil.add(linePoints, leftPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);

                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getX() <= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(leftPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                else
                {
                    midPt = new PointF2(rightPoint.getX(),
                            rightPoint.getY() + labelY);

                    linePoints.clear();
                    ArrayListUtil.add(linePoints, rightPoint);
                    ArrayListUtil.add(linePoints, midPt);
                    ArrayListUtil.add(linePoints, i_sPt);

                    if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                        midPt.getY() <= l_sPt.getY())
                    {
                        GeometryPath cornerPath = new GeometryPath();
                        cornerPath.addLine(rightPoint, midPt);
                        cornerPath.addLine(midPt, l_sPt);
                        cEngine.drawPath((Pen) overlappingSlice.get(0),
                                                                   cornerPath);
                        cornerPath.reset();
                    }
                }

                break;
            case 3:
                midPt = new PointF2(rightPoint.getX(),
                        rightPoint.getY() + labelY);

                linePoints.clear();
                ArrayListUtil.add(linePoints, rightPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);
                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getY() <= l_sPt.getY())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(rightPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                break;
            case 4:
                midPt = new PointF2(topPoint.getX() - labelY,
                        topPoint.getY());

                ArrayListUtil.add(linePoints, topPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);

                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getX() >= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(topPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                else
                {
                    midPt = new PointF2(rightPoint.getX(),
                            rightPoint.getY() + labelY);

                    linePoints.clear();
                    ArrayListUtil.add(linePoints, rightPoint);
                    ArrayListUtil.add(linePoints, midPt);
                    ArrayListUtil.add(linePoints, i_sPt);

                    if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                        midPt.getY() <= l_sPt.getY())
                    {
                        GeometryPath cornerPath = new GeometryPath();
                        cornerPath.addLine(rightPoint, midPt);
                        cornerPath.addLine(midPt, l_sPt);
                        cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                        cornerPath.reset();
                    }
                }

                break;
            case 5:
                midPt = new PointF2(topPoint.getX() - labelY,
                        topPoint.getY());

                linePoints.clear();
                ArrayListUtil.add(linePoints, topPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);

                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getX() >= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(topPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                break;
            case 6:
                midPt = new PointF2(topPoint.getX() - labelY,
                        topPoint.getY());

                linePoints.clear();
                ArrayListUtil.add(linePoints, topPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);

                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getX() >= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(topPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                else
                {
                    midPt = new PointF2(bottomPoint.getX(),
                            bottomPoint.getY() - labelY);

                    linePoints.clear();
                    ArrayListUtil.add(linePoints, bottomPoint);
                    ArrayListUtil.add(linePoints, midPt);
                    ArrayListUtil.add(linePoints, i_sPt);

                    if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                        midPt.getY() >= l_sPt.getY())
                    {
                        GeometryPath cornerPath = new GeometryPath();
                        cornerPath.addLine(bottomPoint, midPt);
                        cornerPath.addLine(midPt, l_sPt);
                        cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                        cornerPath.reset();
                    }
                }
                break;
            case 7:
                midPt = new PointF2(bottomPoint.getX(),
                        bottomPoint.getY() - labelY);

                linePoints.clear();
                ArrayListUtil.add(linePoints, bottomPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);
                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getY() >= l_sPt.getY())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(bottomPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                break;
            case 8:
                midPt = new PointF2(leftPoint.getX() + labelY,
                        leftPoint.getY());

                linePoints.clear();
                ArrayListUtil.add(linePoints, leftPoint);
                ArrayListUtil.add(linePoints, midPt);
                ArrayListUtil.add(linePoints, i_sPt);

                if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                    midPt.getX() <= l_sPt.getX())
                {
                    GeometryPath cornerPath = new GeometryPath();
                    cornerPath.addLine(leftPoint, midPt);
                    cornerPath.addLine(midPt, l_sPt);
                    cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                    cornerPath.reset();
                }
                else
                {
                    midPt = new PointF2(bottomPoint.getX(),
                            bottomPoint.getY() - labelY);

                    linePoints.clear();
                    ArrayListUtil.add(linePoints, bottomPoint);
                    ArrayListUtil.add(linePoints, midPt);
                    ArrayListUtil.add(linePoints, i_sPt);

                    if (ConnectorRouteUtils.tryRoute(cEngine, linePoints, leaderFormat, slices, overlappingSlice) &&
                        midPt.getY() >= l_sPt.getY())
                    {
                        GeometryPath cornerPath = new GeometryPath();
                        cornerPath.addLine(bottomPoint, midPt);
                        cornerPath.addLine(midPt, l_sPt);
                        cEngine.drawPath((Pen) overlappingSlice.get(0), cornerPath);
                        cornerPath.reset();
                    }
                }
                break;
            default:
                break;
        }
        // The pen that tryRoute supplied is disposed once the line is drawn.
        if(overlappingSlice.size()>0 && overlappingSlice.get(0)!=null){((Pen) overlappingSlice.get(0)).dispose();}
    }

    /**
     * Codes by where the label lies relative to the point, with smaller y meaning above. Fully
     * left of the point gives 2 (above), 8 (below) or 1 (level); fully right gives 4, 6 or 5;
     * overlapping it horizontally gives 3, 7 or 0. For a point (100,100) and a label
     * (20,30,40,20), the label's right edge 60 and bottom edge 50 are both less than 100, so the
     * code is 2.
     */
    private int quadrantOf(PointF2 center, RectF labelBounds)
    {
        int i = 0;
        // check if location is before the center.
        if (labelBounds.getRight() < center.getX())
        {
            if (labelBounds.getBottom() < center.getY()) //location is above the center
            {
                i = 2;
            }
            else if (labelBounds.getTop() > center.getY())
            {
                i = 8;
            }
            else
            {
                i = 1;
            }
        }
        else if (labelBounds.getLeft() > center.getX())
        {
            if (labelBounds.getBottom() < center.getY())
            {

                i = 4;
            }
            else if (labelBounds.getTop() > center.getY())
            {
                i = 6;
            }
            else
            {
                i = 5;
            }
        }
        else
        {
            if (labelBounds.getBottom() < center.getY())
            {

                i = 3;
            }
            else if (labelBounds.getTop() > center.getY())
            {
                i = 7;
            }
            else
            {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Each slice adds two arcs, the second moved down by its depth; the path is used only for its
     * bounds.
     */
    private GeometryPath buildOutline()
    {
        GeometryPath gp = new GeometryPath();
        for (ShadedArc slice : slices)
        {
            gp.addArc((float)slice.getRect().getX(),
                    (float)slice.getRect().getY(), (float)slice.getRect().getWidth(), (float)slice.getRect()
                            .getHeight(), (float)slice.getStartAngle(), (float)slice.getSweepAngle());
            gp.addArc((float)slice.getRect().getX(),
                    (float)slice.getRect().getY() + (float)slice.getDepth(), (float)slice.getRect().getWidth(), (float)slice.getRect()
                            .getHeight(), (float)slice.getStartAngle(), (float)slice.getSweepAngle());
        }
        return gp;
    }

    /**
     * Builds a region from the renderer rectangle minus the slice's first arc, intersects it with
     * the label rectangle, and returns whether the canvas clip touches what remains. The region is
     * released before returning and disposed in the finally block.
     */
    private boolean isOverlapping(DrawingCanvas cEngine, ShadedArc slice, RectF bound)
    {
        // The rectangle is rebuilt here so that the offset applied below for hidden captions moves
        // only this rectangle, not the caller's bounds.
        RectF labelRect = new RectF(bound.getX(), bound
                .getY(), bound.getWidth(), bound.getHeight());

        GeometryPath path = new GeometryPath();
        try
        {
            path.addRectangle(new RectF(left, top, width, height));

            GeometryPath gp = new GeometryPath();
            gp.addArc((float)slice.getRect().getX(),
                    (float)slice.getRect().getY(), (float)slice.getRect().getWidth(), (float)slice.getRect()
                            .getHeight(), (float)slice.getStartAngle(), (float)slice.getSweepAngle());

            Region region = new Region(path);
            try
            {
                region.exclude(gp);

                if (slice.getPoint().getDataLabels().getLabel().getCaption().getMode() == 0 ||
                   slice.getPoint().getDataLabels().getLabel().getCaption().getText().isEmpty())
                {
                    labelRect.offset(-ChartHelper.hiddenOffset,
                                              -ChartHelper.hiddenOffset);
                }

                region.intersect(labelRect);

                //Intersecting the label region
                if (cEngine.getClip().intersects(region))
                {
                    region.release();
                    return true;
                }
                region.release();
                return false;
            }
            finally
            {
                if(region!=null){region.dispose();}
            }
        }
        finally
        {
            if(path!=null){path.dispose();}
        }
    }

    // Moves the label point away from the slice depending on the slice angle.
    private void adjustLabelPosition(ShadedArc slice, PointF2[] labelPoint,
                                     float rotation, SizeF2 labelSize)
    {
        // The horizontal shift goes from the full width up to 67.5 degrees, through a linear ramp
        // to zero at 112.5 (half the width at 90), none from 112.5 to 247.5, and a ramp back to
        // full from 247.5 to 292.5 (half at 270).
        if ((rotation > 67.5) && rotation < 112.5)
        {
            labelPoint[0].setX((float)(labelPoint[0].getX() - (112.5 - rotation) * labelSize.getWidth() / 45));
        }
        else if (rotation > 247.5 && rotation < 292.5)
        {
            labelPoint[0].setX((float)(labelPoint[0].getX() - (rotation - 247.5) * (labelSize.getWidth()) / 45));
        }
        else if (rotation <= 67.5 || rotation >= 292.5)
        {
            labelPoint[0].setX((labelPoint[0].getX() - labelSize.getWidth()));
        }


        // The vertical shift goes from half the height at 0 to the full height at 22.5, is the
        // full height from 22.5 to 157.5, half at 180, none from 202.5 to 337.5, and returns to
        // half just below 360.
        if (rotation < 22.5)
        {
            labelPoint[0].setY((labelPoint[0].getY() - labelSize.getHeight() / 2 - rotation * labelSize.getHeight() / 45));
        }
        else if (rotation > 337.5)
        {
            labelPoint[0].setY((labelPoint[0].getY() - labelSize.getHeight() / 2 + (360 - rotation) * labelSize.getHeight() / 45));
        }
        else if (rotation > 157.5 && rotation < 202.5)
        {
            labelPoint[0].setY((float)(labelPoint[0].getY() - (202.5 - rotation) * labelSize.getHeight() / 45));
        }
        else if (rotation <= 157.5 && rotation >= 22.5)
        {
            labelPoint[0].setY((labelPoint[0].getY() - labelSize.getHeight()));
        }
    }

    private void adjustLabelPosition(ShadedArc slice, PointF2[] labelPoint,
                                     float rotation, SizeF2 LabelSize, ArrayList previousBounds, ArrayList previousCalcPoints)
    {
        // The ramps run the other way from the four-argument version: 90 gives -w/2, 112.5 to
        // 247.5 gives -w, 270 gives -w/2, and angles outside 67.5 to 292.5 are not shifted.
        if ((rotation > 67.5) && rotation < 112.5)
        {
            labelPoint[0].setX((float) (labelPoint[0].getX() - (rotation - 67.5) * LabelSize.getWidth() / 45));
        }
        else if (rotation >= 112.5 && rotation <= 247.5)
        {
            labelPoint[0].setX((float) (labelPoint[0].getX() - LabelSize.getWidth()));
        }
        else if (rotation > 247.5 && rotation < 292.5)
        {
            labelPoint[0].setX((float) (labelPoint[0].getX() - LabelSize.getWidth() + (rotation - 247.5) * (LabelSize.getWidth()) / 45));
        }

        // From 0 to 180 the point moves down by the slice depth. Past 180 it moves up: 200 degrees
        // gives -(65/90)h, 225 to 315 gives -h, and the shift eases back to 0 at 360.
        if (rotation >= 0 && rotation <= 180)
        {
            labelPoint[0].setY(labelPoint[0].getY() + slice.getDepth());
        }
        else if (rotation < 225 && rotation > 180)
        {
            labelPoint[0].setY((float) (labelPoint[0].getY() - (rotation -135) * LabelSize.getHeight() / 90));
        }
        else if (rotation >= 225 && rotation <= 315)
        {
            labelPoint[0].setY((float) (labelPoint[0].getY() - LabelSize.getHeight()));
        }
        else if (rotation > 315 && rotation <= 360)
        {
            labelPoint[0].setY((float) (labelPoint[0].getY() - LabelSize.getHeight() + (rotation - 315) * LabelSize.getHeight() / 90));
        }

        // Each earlier position-4 label is checked in turn, paired with the anchor recorded at the
        // same index; with null lists nothing is checked.
        if (previousBounds != null && previousBounds.size() > 0)
        {
            RectF rect = null;
            PointF2 calcPoint = null;
            for (int count = 0; count < previousBounds.size(); count++)
            {
                rect = (RectF)previousBounds.get(count);
                calcPoint = (PointF2)previousCalcPoints.get(count);
                RectF newRect = rect;

                RectF[] tempRect = {newRect};
                resolveCollision(tempRect,labelPoint, rotation, LabelSize, count, calcPoint);
                newRect = tempRect[0];
            }
        }
    }

    /**
     * A collision is either an intersection with the earlier rectangle or the new label's corner
     * lying between the earlier label's corner and its anchor. Only angles from 180 to 360 move
     * the point. At 200 degrees: delta -42 and delta1 -45 give x -52.5 and y -1.78. At 300
     * degrees: delta 2 and delta1 50 give x +2.5 and y +1.6.
     */
    private void resolveCollision(RectF[] newRect,
                                  PointF2[] labelPoint, float rotation, SizeF2 LabelSize,
                                  int index, PointF2 calcPoint)
    {
        float delta;
        float delta1;
        RectF tempRect = new RectF(labelPoint[0], LabelSize);

        if (newRect[0].intersectsWith(tempRect) || overlapsLabel(newRect[0].getLocation(),
                calcPoint,
                tempRect))
        {
            newRect[0].getLocation();
            delta = 0;
            delta1 = 0;

            if (rotation >= 0 && rotation < 90)
            {
            }
            else if (rotation >= 90 && rotation < 180)
            {
            }
            else if (rotation >= 180 && rotation < 270)
            {
                delta = rotation - 180 - 62;
                delta1 = rotation - 180 - 65;
                labelPoint[0].setX(labelPoint[0].getX() + 10*(delta/8));
                labelPoint[0].setY((float)(labelPoint[0].getY() - 10*Math.abs(8/delta1)));
            }
            else if (rotation >= 270 && rotation < 360)
            {
                delta = rotation - 270 - 28;
                delta1 = rotation - 270 + 20;
                labelPoint[0].setX((float)(labelPoint[0].getX() + 10*Math.abs(delta/8)));
                labelPoint[0].setY(labelPoint[0].getY() + 10*(Math.abs(8/delta1)));
            }
        }
    }

    /**
     * True when the point 10 right and 2 below the new rectangle's corner lies strictly inside the
     * axis-aligned box spanned by the two given points. For corners (0,0) and (50,40), a rectangle
     * at (5,5) tests (15,7), which is inside.
     */
    private boolean overlapsLabel(PointF2 previousCenter,
                                  PointF2 previousLabelPoint, RectF newRect)
    {
        boolean return0 = false;
        float x1, x2, y1, y2, y3, x3;
        x1 = Math.max((float)previousLabelPoint.getX(),
                (float)previousCenter.getX());
        x2 = Math.min((float)previousLabelPoint.getX(),
                (float)previousCenter.getX());
        y1 = Math.max((float)previousLabelPoint.getY(),
                (float)previousCenter.getY());
        y2 = Math.min((float)previousLabelPoint.getY(),
                (float)previousCenter.getY());

        x3 = newRect.getLocation().getX() + 10;
        y3 = newRect.getLocation().getY() + 2;

        if (x3 > x2 && x3 < x1 && y3 > y2 && y3 < y1)
        {
            return0 = true;
        }
        return return0;
    }

    /**
     * Union of every slice's bounds; slices must hold at least one entry, since the first one is
     * read without a check.
     */
    protected RectF getBounds()
    {
        RectF r = this.slices[0].getBounds();
        for (int i = 1; i < this.slices.length; i++)
        {
            RectF c = this.slices[i].getBounds();
            r = RectF.union(r, c);
        }
        return r;
    }


    /**
     * Sizes and depth scale by target over bounds, while positions are only shifted by the offset
     * between the bounds origin and left/top. Bounds of (10,20,50,40) into a 100x80 target at
     * (0,0) give factors of 2 and 2 and shifts of 10 and 20, so a slice at (15,25) moves to (5,5)
     * and doubles in size.
     */
    protected void fitToBounds(RectF bounds)
    {
        float factorW = this.width / bounds.getWidth();
        float factorH = this.height / bounds.getHeight();
        float deltaW = (float)bounds.getX() - this.left;
        float deltaH = (float)bounds.getY() - this.top;
        for (ShadedArc slice : this.slices)
        {
            slice.resize(
                (float)slice.getRect().getX() - deltaW,
                (float)slice.getRect().getY() - deltaH,
                (float)slice.getRect().getWidth()*factorW,
                (float)slice.getRect().getHeight()*factorH,
                (float)slice.getDepth()*factorH);
        }
    }


	/**
	 * The largest explosion among entries that have a matching value, never below 0: {0.1, 0.4}
	 * with three values gives 0.4.
	 */
	protected float maxOffset()
	{
		float max = 0;
		for (int i = 0; i < this.explosions.length && i < this.values.length; i++)
		{
			if (this.explosions[i] > max) max = this.explosions[i];
		}
		return max;
	}


	/**
	 * Shrinks the pie so the largest explosion still fits. A width of 300, a height of 200, a max
	 * offset of 0.5 and a depth of 0.2 give 200 x 106.67.
	 */
	protected SizeF2 computeSize()
	{
		float f = 1+ maxOffset();
		float w = this.width/f;
		float h = this.height/f*(1-depth);
		return new SizeF2(w, h);
	}


	/**
	 * Scales by maxOffset itself, not 1 + maxOffset, so with no explosions the result is zero and
	 * buildSlices puts slices at left/top.
	 */
	protected SizeF2 computeBounds()
	{
		float factor = maxOffset();
		float w = computeSize().getWidth()*factor;
		float h = computeSize().getHeight()*factor;
		return new SizeF2(w, h);
	}


	/**
	 * With the numbers from computeSize this gives 200/1.5*0.2 = 26.67, and adding it to that
	 * height restores 200/1.5.
	 */
	protected float computeDepth()
	{
		float f = 1+ maxOffset();
		return this.height/f*depth;
	}


	/**
	 * Each sweep is value/total*360, so the values are expected to have a nonzero sum: {1,1,2}
	 * gives 90, 90 and 180.
	 */
	protected void buildSlices()
	{
		double total = 0;
		for(double value: this.values)
		{
			total+=value;
		}

		SizeF2 size = computeSize();

		SizeF2 bounds = computeBounds();

		// offsetIdx stops at the last explosion entry, so a short array repeats its final value
		// for every slice after it.
		int maxIdx = this.explosions.length-1;
		maxOffset();

		ArrayList lst = new ArrayList();
		this.drawOrder.clear();
		int clrIdx = 0;
		int insertIdx = -1;
		int offsetIdx = 0;
		double curAngle = this.rotation;

		for(int idx = 0; idx < this.values.length; idx++)
		{
			double angle = this.values[idx]/total*360;
			// With a zero offset the raw value 0 is used; a positive one is replaced by the
			// displacement along the slice's middle angle.
			float offX = this.explosions[offsetIdx];
			float offY = this.explosions[offsetIdx];
			if(offX > 0)
			{
				SizeF2 cdelta = offsetFor((float)(curAngle+angle/2), this.explosions[offsetIdx]);
				offX = cdelta.getWidth();
				offY = cdelta.getHeight();
			}

			ShadedArc slice = null;
			if(idx == this.explodedIndex)
			{
				slice = createSlice(this.left+bounds.getWidth()/2+offX, this.top+bounds.getHeight()/2+offY, size.getWidth(), size.getHeight(), computeDepth(), (float)(curAngle%360), (float)angle, palette[clrIdx], shadeStart, shadeMode, shadeStrength);
			}
			else
			{
                // The data point is null when no points are set or there are fewer points than
                // values.
                DataPoint2 dp = (points!=null && idx<points.getCount()) ? points.getPoint(idx) : null;
				slice = createSlice(this.left+bounds.getWidth()/2+offX, this.top+bounds.getHeight()/2+offY, size.getWidth(), size.getHeight(), computeDepth(), (float)(curAngle%360), (float)angle, palette[clrIdx], shadeStart, shadeMode, shadeStrength, dp);
			}
            slice.setName(this.labels[idx]);
			// The first slice whose sweep crosses 270 (or 630 when starting at or above 270), and
			// every slice after it, go to the front in order. For rotation 0 and sweeps 90, 90,
			// 180, only the third slice crosses, giving slices [s2, s0, s1] and drawOrder [2, 0,
			// 1].
			if(insertIdx > -1 || (curAngle <= 270 && curAngle+angle > 270) || (curAngle >= 270 && curAngle+angle > 360+270))
			{
				lst.add(++insertIdx, slice);
				this.drawOrder.add(insertIdx, idx);
			}
			else
			{
				ArrayListUtil.add(lst, slice);
				ArrayListUtil.add(this.drawOrder, idx);
			}

			if(offsetIdx < maxIdx) offsetIdx++;
			clrIdx++;
			if(clrIdx >= palette.length) clrIdx = 0;
			curAngle += angle;
			// A single subtraction keeps the angle at or below 360; createSlice applies % 360
			// again for the slice itself.
			if(curAngle > 360) curAngle -= 360;
		}
		this.slices = new ShadedArc[lst.size()];
		for(int idx = 0; idx < lst.size(); idx++) ArrayUtil.set(this.slices, (ShadedArc)lst.get(idx), idx);
	}


	protected ShadedArc createSlice(float x, float y, float width, float height, float depth, float angle, float sweep, Color color, int style, int mode, float strength, DataPoint2 point)
	{
		return new ShadedArc(x, y, width, height, depth, angle%360, sweep, color, style, mode, strength, point);
	}


	/**
	 * Used only for explodedIndex: the colour is passed through ColorUtils.adjust with 0.3 and no
	 * data point is attached.
	 */
	protected ShadedArc createSlice(float x, float y, float width, float height, float depth, float angle, float sweep, Color color, int style, int mode, float strength)
	{
		Color dcol = ColorUtils.adjust(color, 0.3f);
		return new ShadedArc(x, y, width, height, depth, angle%360, sweep, dcol, style, mode, strength);
	}


	/**
	 * Moves by half the pie size times the offset along the angle: a 200x100 pie, an offset of 0.2
	 * and an angle of 0 give (20, 0), and 90 degrees gives about (0, 10).
	 */
	protected SizeF2 offsetFor(float angle, float offset)
	{
		if(offset == 0) return SizeF2.empty();
		float x = (float)(computeSize().getWidth()*offset/2*Math.cos(angle*Math.PI/180));
		float y = (float)(computeSize().getHeight()*offset/2*Math.sin(angle*Math.PI/180));
		return new SizeF2(x, y);
	}


	protected void paintSlices(DrawingCanvas canvas) throws Exception
	{
		ArrayList lst = new ArrayList();
		for(int idx=0; idx<this.slices.length; idx++)
		{
			ArrayListUtil.add(lst, this.slices[idx]);
		}

        // The first slice may be split in two so that its halves can be drawn at opposite ends of
        // the sequence; split(0) keeps part 0 in front, while split(180) puts part 1 in front and
        // moves part 0 to the end.
        float sa = slices[0].getStartAngle(), ea = sa + slices[0].getSweepAngle();

        // Split the first slice where it crosses the back of the pie.
        if (sa > 90 && sa<= 270 && ea > 450) {
            ShadedArc[] ss = ((ShadedArc)lst.get(0)).split(0);
            lst.set(0, ss[0]);
            if (ss[1].getSweepAngle()>0) lst.add(1, ss[1]);
        } else if ((sa > 270 && ea > 450) || (sa < 90 && ea>270)) {
            ShadedArc[] ss = ((ShadedArc)lst.get(0)).split(180);
            lst.set(0, ss[1]);
            if (ss[1].getSweepAngle()>0) ArrayListUtil.add(lst, ss[0]);
        }
		((ShadedArc)lst.get(0)).draw(canvas);
		int min = 1;
		int max = lst.size()-1;
		// Two pointers work inward from both ends, drawing the front slice while its (450 - end) %
		// 360 is at least the back slice's start - 90, each value clamped to 0 outside [0, 180]. A
		// front end of 300 gives 150 against a back start of 200 giving 110, so the front is
		// drawn.
		while (min < max)
		{
			ShadedArc last = (ShadedArc)lst.get(max);
            float mea = last.getStartAngle()-90;
			if (mea>180 || mea<0) mea = 0;

			ShadedArc next = (ShadedArc)lst.get(min);
			float lsa = (450 - next.getEndAngle()) % 360;
			if (lsa>180 || lsa<0) lsa = 0;

			if (lsa>=mea)
			{
				next.draw(canvas);
				min++;
				continue;
			}
			if (lsa<mea)
			{
				last.draw(canvas);
				max--;
			}
		}
		((ShadedArc)lst.get(max)).draw(canvas);
	}


	/**
	 * Unchecked edge effects for every slice, in paint order.
	 */
	protected void applyEdgeEffects(DrawingCanvas canvas) throws Exception
	{
		for(ShadedArc slice: this.slices)
		{
			slice.applyEdgeEffect(canvas);
		}
	}


	/**
	 * Checked edge effects, run last by paint, after the mode-4 body pass.
	 */
	protected void applyEdgeEffectsChecked(DrawingCanvas canvas) throws Exception
	{
		for(ShadedArc slice: this.slices)
		{
			slice.applyEdgeEffectChecked(canvas);
		}
	}
}
