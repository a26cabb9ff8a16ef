/*
 * Draws one chart marker centred at a point, choosing its shape from a symbol code and passing the
 * painting to ChartShapeRenderer. drawMarker resolves the size, the symbol and the line, fill and
 * effect formats. It takes each of them from the marker itself and falls back to the series marker
 * from the ItemInfo2 context when the marker's own value is unset. getDefaultSymbol cycles through
 * symbols by series index, and getDefaultMarkerSize picks a size from the chart style. The
 * series-style and automatic colours passed to each draw call come from the same context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 The class is used to draw a marker.
*/
class PointMarkerRenderer
{
    /**
     * Marker whose symbol and formats take priority over those of the series marker.
     */
    private IMarker field;
    private ChartLayout _chart;
    /**
     * Provides the series, the series marker formats used as fallbacks, and the style and
     * automatic colours.
     */
    private ItemInfo2 _seriesContext;
    private boolean _autoSymbol = true;
    private PointF2 _scratchPoint = new PointF2();

    PointMarkerRenderer(ChartLayout chart, IMarker marker, ItemInfo2 seriesContext)
    {
        field = marker;
        _chart = chart;
        _seriesContext = seriesContext;
    }

    public final IMarker getMarker()
    {
return field;
        
    }

    /**
     * A sizeOffset of 0 selects the style-based default; any other value is used as the full
     * marker size. sizeDiv2 is the rounded half size, so size 10 gives a 10 by 10 box spanning x -
     * 5 to x + 5.
     */
    final void drawMarker(float x, float y, float sizeOffset)
    {
        float size;
        if (sizeOffset == 0f)
        {
            size = getDefaultMarkerSize();
        }
        else
        {
            size = sizeOffset;
        }

        int sizeDiv2 = MathHelper.roundToInt(size / 2.0f);

        GraphicsPath2 path = new GraphicsPath2();

        int symbol = getMarker().getSymbol();
        // Only a marker whose immediate parent is a ChartDataPoint inherits the symbol of the
        // context's marker. A symbol that is still -1 afterwards falls back to getDefaultSymbol.
        if (getMarker().getSymbol() == -1 && TypeHelper
.isInstance(TypeHelper.cast(getMarker(), ParentProvider.class).getParent_Immediate(), ChartDataPoint.class))
        {
            symbol = _seriesContext.getMarker().getMarker().getSymbol();
        }
        if (symbol == -1)
        {
            symbol = getDefaultSymbol();
        }

        LineFormat markerLine = (LineFormat) getMarker().getFormat().getLine();
        // Line, fill and effect each fall back on their own. A fill type of -1 marks an unset line
        // or fill, and an effect with no effects is replaced by the series marker's effect.
        if (markerLine.getFillFormat().getFillType() == -1)
        {
            markerLine = (LineFormat) _seriesContext.getSeries().getMarker().getFormat().getLine();
        }

        FillFormat markerFill = (FillFormat) getMarker().getFormat().getFill();
        if (markerFill.getFillType() == -1)
        {
            markerFill = (FillFormat) _seriesContext.getSeries().getMarker().getFormat().getFill();
        }

        IEffectFormat markerEffect = getMarker().getFormat().getEffect();
        if (markerEffect.isNoEffects())
        {
            markerEffect = _seriesContext.getSeries().getMarker().getFormat().getEffect();
        }

        ChartSeries series = _seriesContext.getSeries();

        // Codes without a case, such as 4, 5 and 6, add nothing to the path and draw nothing.
        switch (symbol)
        {
            case 0:
                path.addRectangle(x - sizeDiv2, y - sizeDiv2, sizeDiv2 * 2f, sizeDiv2 * 2f);
                ChartShapeRenderer.drawWithBuffer(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, path, markerLine, markerFill, markerEffect);
                break;

            case 1:
                // Draws a flat bar centred on the point, as wide as the full size and a quarter as
                // tall: size 8 gives an 8 by 2 bar spanning x - 4 to x + 4.
                int markerWidth = MathHelper.roundToInt(size);
                int markerHeight = MathHelper.roundToInt((size / 4.0f));
                ChartShapeRenderer.drawLineAndEffects(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, new RectangleF2((float)(x - markerWidth / 2.0), (float)(y - markerHeight / 2.0), markerWidth, markerHeight), markerLine, markerFill, markerEffect);
                break;

            case 2:
                // Four vertices, offset by sizeDiv2 along each axis from the centre, form a
                // diamond.
                PointF2[] points = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 4));

                points[0].setX( x - sizeDiv2);
                points[0].setY( y);

                points[1].setX( x);
                points[1].setY( y - sizeDiv2);

                points[2].setX( x + sizeDiv2);
                points[2].setY( y);

                points[3].setX( x);
                points[3].setY( y + sizeDiv2);

                path.addPolygon(points);

                ChartShapeRenderer.drawWithBuffer(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, path, markerLine, markerFill, markerEffect);
                break;

            case 3:
                // The bar is half the size wide and a quarter of it tall, and it starts at x, so
                // it extends only to the right of the point. When the height rounds below 2, half
                // a pixel is added to the top edge: size 4 gives height 1 and startY = y - 0.5 +
                // 0.5 = y.
                int xLineWidth = MathHelper.roundToInt(size / 2.0f);
                int xLineHeight = MathHelper.roundToInt(size / 4.0f);

                float startY;
                if (xLineHeight < 2)
                {
                    startY = TypeHelper.toFloat(Double.valueOf(y - xLineHeight / 2.0 + 0.5), 14);
                }
                else
                {
                    startY = (float)(y - xLineHeight / 2.0);
                }

                ChartShapeRenderer.drawLineAndEffects(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, new RectangleF2(x, startY, xLineWidth, xLineHeight), markerLine, markerFill, markerEffect);
                break;

            case 7:
                path.addRectanglePath(new RectangleF2(x - sizeDiv2, y - sizeDiv2, 2f * sizeDiv2,
                                                      2f * sizeDiv2));
                ChartShapeRenderer.drawWithBuffer(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, path, markerLine, markerFill, markerEffect);
                break;

            case 8:
                {
                    float tlx = x - sizeDiv2;
                    float tly = y - sizeDiv2;
                    // Fills the box with the marker's own format using two Color.ArgbConstants
                    // colours. It then draws both diagonals and a vertical line through the centre
                    // with the marker line.
                    ChartShapeRenderer.drawFormat(Color.ArgbConstants.toArgb(), Color.ArgbConstants.toArgb(), _chart, new RectangleF2(tlx, tly, sizeDiv2 * 2.0f, sizeDiv2 * 2.0f), (Format)getMarker().getFormat());
                    ChartShapeRenderer.drawLine(new PointF2(tlx, tly), new PointF2(tlx + sizeDiv2 * 2, tly + sizeDiv2 * 2), _seriesContext.getSeriesStyle().toArgb(), markerLine, _chart);
                    ChartShapeRenderer.drawLine(new PointF2(tlx, tly + sizeDiv2 * 2), new PointF2(tlx + sizeDiv2 * 2, tly), _seriesContext.getSeriesStyle().toArgb(), markerLine, _chart);
                    ChartShapeRenderer.drawLine(new PointF2(tlx + sizeDiv2, tly), new PointF2(tlx + sizeDiv2, tly + sizeDiv2 * 2),
                             _seriesContext.getSeriesStyle().toArgb(), markerLine, _chart);
                    break;
                }

            case 9:
                // Triangle whose base lies at y + sizeDiv2 and whose apex lies at (x, y -
                // sizeDiv2).
                PointF2[] pts = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 3));
                pts[0].setX( x - sizeDiv2);
                pts[0].setY( y + sizeDiv2);

                pts[1].setX( x);
                pts[1].setY( y - sizeDiv2);

                pts[2].setX( x + sizeDiv2);
                pts[2].setY( y + sizeDiv2);

                path.addPolygon(pts);

                ChartShapeRenderer.drawWithBuffer(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, path, markerLine, markerFill, markerEffect);
                break;
            case 10:
                {
                    float tlx = x - sizeDiv2;
                    float tly = y - sizeDiv2;
                    // Works like case 8 but uses the series colours and draws only the two
                    // diagonals.
                    ChartShapeRenderer.drawFormat(_seriesContext.getSeriesStyle().toArgb(), series.getAutoColor().toArgb(), _chart, new RectangleF2(tlx, tly, sizeDiv2 * 2.0f, sizeDiv2 * 2.0f), (Format)getMarker().getFormat());
                    ChartShapeRenderer.drawLine(new PointF2(tlx, tly), new PointF2(tlx + sizeDiv2 * 2, tly + sizeDiv2 * 2), _seriesContext.getSeriesStyle().toArgb(), markerLine, _chart);
                    ChartShapeRenderer.drawLine(new PointF2(tlx, tly + sizeDiv2 * 2), new PointF2(tlx + sizeDiv2 * 2, tly),
                             _seriesContext.getSeriesStyle().toArgb(), markerLine, _chart);
                    break;
                }
        }
    }

    /**
     * A series index of -1 gives symbol 7, and series type 68 gives 0. Otherwise index % 9 + 2 is
     * mapped through the table: index 0 gives 2, and index 10 gives 10 % 9 + 2 = 3, which maps to
     * 7. Indices 3 and 6 both map to 10.
     */
    final int getDefaultSymbol()
    {
        ChartSeries series = _seriesContext.getSeries();
        int seriesSymbol = (int)series.getIndexInfo().getIndex();
        if (seriesSymbol == -1)
        {
            seriesSymbol = 7;
        }
        else if (series.getType() == 68)
        {
            seriesSymbol = 0;
        }
        else
        {
            // cycle through the marker symbols by series index
            int next = (seriesSymbol % 9) + 2;
            switch (next)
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
                // Reached only when the remainder is negative, because Java's % keeps the sign:
                // index -3 gives -3 + 2 = -1.
                default:
                    return 4;
            }
        }
        return seriesSymbol;
    }

    /**
     * Maps chart style + 1 to a marker size: up to 8 gives 5, up to 24 gives 7, up to 32 gives 11,
     * and anything larger gives 7. For example, style 20 becomes 21 and yields 7.
     */
    private int getDefaultMarkerSize()
    {
        int next = _chart.getChart().getStyle() + 1;
        if (next <= 8)
        {
            return 5;
        }
        if (next <= 24)
        {
            return 7;
        }
        if (next <= 32)
        {
            return 11;
        }
        return 7;
    }
}
