package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * A category axis whose labels sit around a circle; point and value conversions are not supported
 * and throw.
 */
class RadarAxis extends CategoryAxisLayout
{
    /**
     The scratch size.
    */
    private SizeF2 scratchSize = new SizeF2();

    /**
     Initializes a new instance of the <see cref="RadarAxis"/> class.

     @param axisRenderer the axis renderer.
    */
    RadarAxis(AxisRenderer2 axisRenderer)
    {
        super(axisRenderer);
    }
    /**
      Lays out the axis within the given client bounds.
      @param clientBounds Client Bounds of the entity being rendered.
     */
    @Override
    protected void onStateChanged(LayoutSize clientBounds)
    {
        this.prepareLayout();
        this.buildLabels(clientBounds);

        // Labels are measured against a fixed 1000x1000 box. The result only decides which client
        // dimension has less spare room.
        SizeF2 labelSize = applySize(new LayoutSize(1000f, 1000f)).copy();


        computeScale(clientBounds).copyTo(scratchSize);

        ChartPlotArea plotArea = TypeHelper.asType(this.getAxisRenderer().getChartLayout().getChart().getPlotArea(), ChartPlotArea.class);

        if (plotArea.isLocationAutocalculated())
        {
            // If the spare width after two label widths exceeds the spare height, height is the
            // limit. The square side is then client height minus twice the scaled label height,
            // otherwise the width-based equivalent. Example: client 400x300 with label 50x20 gives
            // spare 300 vs 260, so a scaled height of 30 yields 300 - 60 = 240 for both sides.
            float minLabelSize = (clientBounds.getWidth() - labelSize.getWidth() * 2) > (clientBounds.getHeight() - labelSize.getHeight() * 2) ? scratchSize.getHeight() : scratchSize.getWidth();
            float plotDimension = (clientBounds.getWidth() - labelSize.getWidth() * 2) > (clientBounds.getHeight() - labelSize.getHeight() * 2) ? clientBounds.getHeight() : clientBounds.getWidth();

            this.setWidth(plotDimension - minLabelSize * 2);
            this.setHeight(plotDimension - minLabelSize * 2);
        }
        else
        {
            // With a manual plot location the axis takes the client bounds as they are and need
            // not be square.
            this.setWidth(clientBounds.getWidth());
            this.setHeight(clientBounds.getHeight());
        }

        this.setLayoutSize(scratchSize.copy());
    }

    /**
     Places the category labels evenly around the radar circle.

     @param clientOffset Client Offset of the entity being rendered.
    */
     @Override
    protected void onPositionChanged(LayoutSize clientOffset)
    {
        // With no labels this gives Infinity rather than throwing, and the loop below never runs.
        double deltaTheta = 2 * Math.PI / this.labels.size();

        double xCord = (this.getWidth()) / 2.0;
        double yCord = (this.getHeight()) / 2.0;
        // Starts one step past 90 degrees and steps down before use, so the first label sits at
        // the top. Decreasing angles with y = centre - sin then run clockwise on screen.
        double theta = Math.PI / 2 + deltaTheta;

        // Puts labels just outside the circle. Example: width and height 350 give radius 175 + 10
        // = 185.
        double radius = ((this.getWidth()) / 2) + ((this.getHeight()) / 35);

        for (int count = 0; count < this.labels.size(); count++)
        {
            theta -= deltaTheta;

            double xPoint = xCord + radius * MathHelper.cos(theta);
            double yPoint = yCord - radius * MathHelper.sin(theta);

            // Rounded to whole degrees so the exact checks against 90, -90 and -270 below can
            // match.
            double vDegree = theta / Math.PI * 180;
            vDegree = MathHelper.round(vDegree);

            // Labels on the left half are shifted by their full width so the text ends at the
            // anchor point. Labels at the top or bottom are centred horizontally.
            if ((vDegree > -270) && (vDegree < -90))
            {
                xPoint -= this.labels.get_Item(count).getWidth();
            }
            else if ((vDegree == -270) || (vDegree == 90) || (vDegree == -90))
            {
                xPoint -= this.labels.get_Item(count).getWidth() / 2;
            }

            // A top label is lifted by its full height to sit above the point. A bottom label
            // hangs below it unchanged, and all others are centred vertically.
            if ((vDegree == -270) || (vDegree == 90))
            {
                yPoint -= this.labels.get_Item(count).getHeight();
            }
            else if (vDegree != -90)
            {
                yPoint -= this.labels.get_Item(count).getHeight() / 2;
            }

            this.labels.get_Item(count).setX((float) xPoint);
            this.labels.get_Item(count).setY((float) yPoint);
        }

        for (ShapeNode shapeNode : this.getNodes())
        {
            shapeNode.markDirty();
        }
    }

    /**
     Not supported by the radar axis.

     @param data the data.
     @return Never returns; always throws.
    */
    @Override
    protected LayoutSize transformPoint(LayoutSize data)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    /**
     Not supported by the radar axis.

     @param rectSize Size of the rect.
    */
    @Override
    protected void applyPosition(LayoutSize rectSize)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    /**
     Fetches the label size.

     @return The label size required to render the label.
    */
    @Override
    public SizeF2 getLabelSize()
    {
        if (!this.isVisible())
        {
            return new SizeF2(0, 0);
        }
        else
        {
            // Only the first label's size is reported.
            return new SizeF2(this.labels.get_Item(0).getWidth(), this.labels.get_Item(0).getHeight());
        }
    }

    /**
     Not supported by the radar axis.

     @param value The value which has to be converted in pixel.
     @return Never returns; always throws.
    */
    @Override
    float toPixels(double value)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    /**
     Computes the scale.

     @param rectSize Size of the rect.
     @return Resultant rect size.
    */
    protected final SizeF2 computeScale(LayoutSize rectSize)
    {
        // Example: a plot area of 800x600 passes 200x600 to applySize; only the width is
        // quartered.
        ChartAxisScaling categoryAxisScaling = TypeHelper.asType(this.getOwner().getOwner(), ChartAxisScaling.class);

        LayoutBounds2 plotAreaBounds = categoryAxisScaling.applyPosition(new LayoutSize(this.getAxisRenderer().getChartLayout().getWidth(), this.getAxisRenderer().getChartLayout().getHeight()));

        float scale = .25f;

        return applySize(new LayoutSize(plotAreaBounds.getWidth() * scale, plotAreaBounds.getHeight()));
    }

    /**
     Not supported by the radar axis.
    */
    @Override
    protected void isEffectivelyVisible()
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }
}
