/*
 * Draws one chart data-point marker as a path. onSizeChanged fixes the square side and the
 * pen-width cap maxLineWidth. activate then picks the outline from the symbol code and falls back
 * to the series marker's line and fill where the marker's own are unset. It draws inside a
 * PathTransformState that is always restored. The X, cross and diagonal-cross symbols first draw
 * line effects through prepareLine and then stroke the path. Because maxLineWidth stays 0 until
 * onSizeChanged runs and drawing clamps pens to it, onSizeChanged has to run before activate.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class MarkerPainter extends ItemAction
{
    private final ItemInfo owner;
    /**
     * The marker's own settings; a symbol of 4 here hides the painter through isVisible.
     */
    private IMarker marker;
    /**
     * Cap on any pen width used in drawing; 0 until onSizeChanged sets it.
     */
    private float maxLineWidth;
    /**
     * Side length of the square marker; 0 means onSizeChanged derives it from the series line
     * width.
     */
    private int size;
    /**
     * A value of -1 makes getSymbol derive the symbol from the series index.
     */
    private int symbol;
    /**
     * When true, getDepthHint returns a fixed 5 instead of asking the parent.
     */
    private boolean useDefaultFill = false;

    @Override
    public int getDepthHint()
    {
        if (useDefaultFill)
        {
            return 5;
        }

        return this.getParent().getDepthHint();
    }

    @Override
    public boolean isVisible()
    {
        // Tests the marker's own symbol, not the resolved one from getSymbol, so a derived symbol
        // never hides the marker here.
        return marker.getSymbol() != 4 && super.isVisible();
    }

    @Override
    public void setVisible(boolean value)
    {
        super.setVisible(value);
    }

    // a zero size means the size is derived from the series line width
    public final boolean getRecalculateOnlySize()
    {
        return size == 0;
    }

    public final int getSize()
    {
        return size;
    }

    public final int getSymbol()
    {
        // The field is -1 only when both the marker and its defaults give -1; the symbol then
        // comes from the series index, for example index 0 maps to symbol 2.
        return symbol != -1 ? symbol : symbolToShapeType(owner.getSeries().getSeriesData().getIndex());
    }

    public MarkerPainter(IMarker marker, ItemInfo owner)
    {
        this.marker = marker;
        this.owner = owner;

        // A marker size of 0 or symbol of -1 falls back to the owner's marker defaults; a default
        // size of 0 is kept and later triggers recalculation in onSizeChanged.
        this.size = (this.marker.getSize() != 0) ? this.marker.getSize() : this.owner.getMarker().getDefaults().getSize();
        this.symbol = (this.marker.getSymbol() != -1) ? this.marker.getSymbol() : this.owner.getMarker().getDefaults().getSymbol();

        // if parent is not a marker series renderer and the series has no line, use the default depth (5)
        if (!TypeHelper.isInstanceOf(getParent(), AbstractMarkerSeriesRenderer.class) && this.owner != null && this.owner.getSeries().getFormat().getLine().getFillFormat().getFillType() == 0)
        {
            this.useDefaultFill = true;
        }
    }

    @Override
    protected void onSizeChanged(TextEvent e)
    {
        // Example: series line width 2 and an event of 5 by 6 give size 3 + 4 = 7, then max(7, 6)
        // = 7. Width and height become 7, and maxLineWidth becomes 7 - 1.75 = 5.25 under a marker
        // series renderer.
        int max = TypeHelper.toInt(MathHelper.max(e.getHeight(), e.getWidth()), 13);
        if (getRecalculateOnlySize())
        {
            // Since size is overwritten here, a later call recomputes from the line width only if
            // size is still 0.
            double lw = owner.getSeries().getFormat().getLine().getWidth();
            if (DoubleUtils.isNaN(lw))
            {
                // A NaN series line width is replaced by the chart's line width.
                lw = com.belvovio.editor.internal.presentation.SenderPhoneWorkField.getChartLineWidth(owner.getSeries().getChart());
            }
            size = 3 + TypeHelper.toInt(lw * 2, 14);
        }

        // The marker is never smaller than the larger dimension of the event.
        size = MathHelper.max(size, max);

        setWidth(size);
        setHeight(size);

        // Under a marker series renderer a pen may be at most three quarters of the marker height;
        // elsewhere the cap is the fixed 1584.
        if (TypeHelper.isInstanceOf(getParent(), AbstractMarkerSeriesRenderer.class))
        {
            maxLineWidth = (getHeight() - (getHeight() / 4f));
        }
        else
        {
            maxLineWidth = 1584;
        }
    }

    @Override
    protected void activate()
    {
        // The transform is set from the parent group's absolute rectangle, and the finally block
        // restores it even if drawing throws.
        RectangleF bounds = new RectangleF(getParentGroup().getAbsoluteX(), getParentGroup().getAbsoluteY(), getParentGroup().getWidth(), getParentGroup().getHeight());

        PathTransformState pts = new PathTransformState(owner.getChart());
        pts.setTransform(bounds.copyRect());

        try
        {
			LineFormat line = (LineFormat)marker.getFormat().getLine();
			FillFormat fill = (FillFormat)marker.getFormat().getFill();

			// A fill type equal to (byte)0xFF, which is -1, switches that part to the series
			// marker's format; line and fill are checked independently.
			if( line.getFillFormat().getFillType() == (byte)0xFF)
			{
				line = (LineFormat)owner.getSeries().getMarker().getFormat().getLine();
			}
			if( fill.getFillType() == (byte)0xFF )
			{
				fill = (FillFormat)owner.getSeries().getMarker().getFormat().getFill();
			}
            // the symbol code selects the marker outline; 4 (no symbol) and other codes draw nothing
            switch (getSymbol())
            {
                case 0:
                    drawCircle(fill, line);
                    break;
                case 1:
                    drawArc(fill, line);
                    break;
                case 3:
                    drawPie(fill, line);
                    break;
                case 5:
                case 7:
                    drawSquare(fill, line);
                    break;
                case 2:
                    drawDiamond(fill, line);
                    break;
                case 9:
                    drawTriangle(fill, line);
                    break;
                case 10:
                    drawX(fill, line);
                    break;
                case 6:
                    drawCross(fill, line);
                    break;
                case 8:
                    drawDiagonalCross(fill, line);
                    break;
                default:
                    break;
            }
        }
        finally
        {
            pts.restore();
        }
    }

    private void drawDiamond(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();
        // Vertices run left-middle, top-center, right-middle, bottom-center; addPolygon closes the
        // outline back to the first.
        addPolygon(gp, new PointF[]{
            new PointF(getAbsoluteX(), getCenter().getY()),
            new PointF(getCenter().getX(), getAbsoluteY()),
            new PointF(getAbsoluteX() + size, getCenter().getY()),
            new PointF(getCenter().getX(), getAbsoluteY() + size)
        });
        drawPath(fill, line, gp);
    }

    private void drawTriangle(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();
        // Apex at top center, base along the bottom edge from right to left.
        addPolygon(gp, new PointF[]{
            new PointF(getCenter().getX(), getAbsoluteY()),
            new PointF(getAbsoluteX() + size, getAbsoluteY() + size),
            new PointF(getAbsoluteX(), getAbsoluteY() + size)
        });
        drawPath(fill, line, gp);
    }

    private void drawSquare(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();
        // Corners run top-right, bottom-right, bottom-left, top-left, and the outline then closes
        // to the first.
        addPolygon(gp, new PointF[]{
            new PointF(getAbsoluteX() + size, getAbsoluteY()),
            new PointF(getAbsoluteX() + size, getAbsoluteY() + size),
            new PointF(getAbsoluteX(), getAbsoluteY() + size),
            new PointF(getAbsoluteX(), getAbsoluteY())
        });
        drawPath(fill, line, gp);
    }

    private void drawCircle(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();
        // Uses the bounds rectangle as the path.
        gp.addRectangle(getBounds().copyRect());
        drawPath(fill, line, gp);
    }

    private void drawX(FillFormat fill, LineFormat line)
    {
        // Line effects are drawn before the two corner-to-corner strokes.
        prepareLine(fill, line);

        GraphicsPath gp = new GraphicsPath();
        gp.addLine(new PointF(getAbsoluteX(), getAbsoluteY()), new PointF(getAbsoluteX() + size, getAbsoluteY() + size));
        gp.invalidate();
        gp.addLine(new PointF(getAbsoluteX() + size, getAbsoluteY()), new PointF(getAbsoluteX(), getAbsoluteY() + size));

        drawPath(fill, line, gp);
    }

    private void drawCross(FillFormat fill, LineFormat line)
    {
        prepareLine(fill, line);

        GraphicsPath gp = new GraphicsPath();
        // One vertical and one horizontal stroke through the center, each spanning size.
        gp.addLine(new PointF(getCenter().getX(), getAbsoluteY()), new PointF(getCenter().getX(), getAbsoluteY() + size));
        gp.invalidate();
        gp.addLine(new PointF(getAbsoluteX(), getCenter().getY()), new PointF(getAbsoluteX() + size, getCenter().getY()));

        drawPath(fill, line, gp);
    }

    private void drawDiagonalCross(FillFormat fill, LineFormat line)
    {
        // Draws three strokes: two diagonals and a vertical through the center. The second
        // diagonal starts at getWidth(), which equals size once onSizeChanged has run.
        prepareLine(fill, line);

        GraphicsPath gp = new GraphicsPath();
        gp.addLine(new PointF(getAbsoluteX(), getAbsoluteY()), new PointF(getAbsoluteX() + size, getAbsoluteY() + size));
        gp.invalidate();
        gp.addLine(new PointF(getAbsoluteX() + getWidth(), getAbsoluteY()), new PointF(getAbsoluteX(), getAbsoluteY() + size));
        gp.invalidate();
        gp.addLine(new PointF(getCenter().getX(), getAbsoluteY()), new PointF(getCenter().getX(), getAbsoluteY() + size));

        drawPath(fill, line, gp);
    }

    private void drawArc(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();
        // The path is the bounds shifted up by width / 2.5; for example, a width of 10 moves it up
        // by 4.
        gp.addRectanglePath(RectangleF.offsetCopy(getBounds().copyRect(), 0, - (getBounds().getWidth() / 2.5f)).copyRect().copyRect());

        drawPath(fill, line, gp);
    }

    private void drawPie(FillFormat fill, LineFormat line)
    {
        GraphicsPath gp = new GraphicsPath();

        // Same shifted bounds, narrowed to the right half: x moves to the center x and the width
        // is halved, for example from 10 to 5.
        RectangleF rectA = RectangleF.offsetCopy(getBounds().copyRect(), 0, - (getBounds().getWidth() / 2.5f)).copyRect();
        rectA.setX(getCenter().getX());
        rectA.setWidth(getWidth() / 2);

        gp.addRectanglePath(rectA.copyRect());

        drawPath(fill, line, gp);
    }

    private void prepareLine(FillFormat fill, LineFormat line)
    {
        // Cap and join styles are set on the caller's LineFormat itself, so they stay on it after
        // drawing.
        line.setCapStyle((byte) 2);
        line.setJoinStyle((byte) 0);

        LineFormat lineA = new LineFormat(line);
        Color fillColor = Color.ArgbConstants.copy();

        // The drawn line uses the effective width clamped to maxLineWidth, for example 9 becomes
        // 5.25 when the cap is 5.25.
        lineA.setWidth(line.getEffective().getWidth());
        if (lineA.getWidth() > maxLineWidth)
        {
            lineA.setWidth(maxLineWidth);
        }

        // For fill type 3 the pattern's fore color replaces the starting color taken from
        // Color.ArgbConstants.
        if (fill.getFillType() == 3)
        {
            ((ColorFormat)fill.getPatternFormat().getForeColor()).getColorValue().copyTo(fillColor);
        }

        com.belvovio.editor.internal.presentation.SenderPhoneWorkField.drawLineAndEffects(fillColor.copy(), Color.ArgbConstants.copy(), getParentGroup().clearFlags(), new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight()), lineA, fill, null);
    }

    private void drawPath(FillFormat fill, LineFormat line, GraphicsPath gp)
    {
        // The pen is built from the effective line width and its brush from path gp; the width is
        // capped at maxLineWidth, and the shape brush uses the series fill color.
        LineStyle ls = com.belvovio.editor.internal.presentation.SenderPhoneWorkField.createLinePen(owner.getSeriesStyle().copy(), line, owner.getChart(), (float)line.getEffective().getWidth());
        ls.fillData = com.belvovio.editor.internal.presentation.SenderPhoneWorkField.createLineFillBrush(owner.getSeriesStyle().copy(), (LineFillFormat)line.getFillFormat(), owner.getChart(), 1, gp);

        if (ls.getWidth() > maxLineWidth)
        {
            ls.setWidth((double) maxLineWidth);
        }

        ShapeFill fl = com.belvovio.editor.internal.presentation.SenderPhoneWorkField.createFillBrush(owner.getSeries().getFillColor().copy(), fill, owner.getChart(), 1, gp);

        owner.getChart().getRenderer().drawPath(gp, ls, fl);
    }

    private static void addPolygon(GraphicsPath gp, PointF[] points)
    {
        PointF start = points[0].copy();
        // The loop runs to points.length inclusive and wraps to points[0], so n points give n
        // segments, the last one closing the shape. For example, 3 points give 0-1, 1-2 and 2-0.
        // An empty array throws ArrayIndexOutOfBoundsException.
        for (int i = 1; i < (points.length + 1); i++)
        {
            PointF next = ((i == points.length) ? points[0] : points[i]).copy();
            gp.addLine(start.copy(), next.copy());
            next.copyTo(start);
        }
    }

    /**
     * The low 32 bits of seriesStyle, read unsigned, taken mod 9 and plus 2, give pos 2 to 10, so
     * the symbols repeat every nine series. For example, 0 gives pos 2 and symbol 2, 4 gives pos 6
     * and symbol 8, and 9 gives symbol 2 again. 3 and 6 both give 10, and -1 masks to 4294967295,
     * remainder 3, pos 5 and symbol 10.
     */
    static int symbolToShapeType(long seriesStyle)
    {
        // Transform series style to series marker style.
        final int pos = (int) (((seriesStyle & 0xffffffffL) % 9L & 0xffffffffL & 0xffffffffL) + 2L & 0xffffffffL);

        switch (pos)
        {
            case 2:
                return 2;
            case 3:
                return 7;
            case 4:
                return 9;
            case 5:
                return 10;
            case 6:
                return 8;
            case 7:
                return 0;
            case 8:
                return 10;
            case 9:
                return 3;
            case 10:
                return 1;
            default:
                return 4; // no symbol
        }
    }
}
