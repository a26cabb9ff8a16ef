/*
 * Renders a conditional-format data bar for one cell in two forms: getItems rasterizes the bar
 * into a PNG bitmap and returns the stream with its pixel size, while evaluate builds a vector
 * DrawingGroup of fill, clip, border and dotted axis nodes. Both methods evaluate the max and min
 * threshold objects through the base class provider and turn the inherited scale into a length
 * fraction k. They map k into the bar's min/max length percentages, then pick a start offset and
 * growth direction from the axis position, the signs of the thresholds and the resolved direction.
 * Rectangles pass through clampBarRect for the bitmap or computeBarRect for the vector form; both
 * snap to device pixels when snapToPixels is set. An exception while drawing makes either method
 * return null.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.graphics.geometry.GradientBrush;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FillGeometry;
import com.belvovio.editor.internal.pdf.content.LinePaintItem;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.StrokePaintItem;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * The base class supplies scale, createProvider and the renderer contract; this subclass keeps the
 * data bar settings and the pixel-snapping flag that the snap helpers read.
 */
class DataBarPainter extends FormatRenderer
{
    /**
     * One lock shared by every instance, so bitmap fill and border calls from different threads
     * run one at a time.
     */
    private static final Object LOCK = new Object();

    /** The data bar. */
    DataBar dataBar;

    /** The snap to pixels. */
    private boolean snapToPixels = false;

    /**
     * Initializes a new instance of the DataBarPainter class.
     * 
     * @param area
     *            The area.
     * @param value
     *            The value.
     * @param dataBar
     *            The data bar.
     */
    public DataBarPainter(Area2 area, double value, DataBar dataBar)
    {
        super(area, value);
        // Kept by reference; getCondition and both drawing methods read the bar settings from this
        // object each time they run.
        this.dataBar = dataBar;
    }

    /**
     * Initializes a new instance of the DataBarPainter class.
     * 
     * @param area
     *            The area.
     * @param value
     *            The value.
     * @param dataBar
     *            The data bar.
     * @param snapToPixels
     *            a value indicating whether snap to pixels.
     */
    public DataBarPainter(Area2 area, double value, DataBar dataBar, boolean snapToPixels)
    {
        this(area, value, dataBar);
        // Set after the chained constructor. When false, both snap helpers return their input
        // unchanged and the 2-unit border shrink is skipped.
        this.snapToPixels = snapToPixels;
    }

    /**
     * Gets the condition.
     * 
     * @return The condition.
     */
    @Override
    FormatCondition getCondition()
    {
        // The same condition's parent sheet decides the direction when the data bar's direction
        // code is 0.
        return dataBar.condition;
    }

    /**
     * Gets the items.
     * 
     * @param cell_rect
     *            The cell rect.
     * 
     * @return The PNG stream, width and height of the bar image, or null.
     */
    @Override
    public ArrayList getItems(RectF cell_rect) throws Exception
    {
        // Filled in a fixed order on success: PNG stream, then bitmap width, then bitmap height.
        ArrayList items = new ArrayList();

        ValueEvaluator evaluator = createProvider();
        // Max is evaluated first, and min only when max is numeric. A non-numeric max leaves min
        // and sum at 0, which the sum == min test maps to k = 0.
        EvaluatedValue max = dataBar.getMaxCfvo().calculate(evaluator);

        double min = 0;
        // Despite its name, sum holds the evaluated maximum threshold.
        double sum = 0;

        if (max.isNumeric())
        {
            sum = ((NumericValue) max).toDouble();
            EvaluatedValue amin = dataBar.getMinCfvo().calculate(evaluator);
            if (amin.isNumeric())
                min = ((NumericValue) amin).toDouble();
        }

        // Disposed before drawing; only the two doubles are used from here on.
        evaluator.dispose();
        float k = 0.0f;

        try
        {
            // define barLength (most important!)
            if (sum == min)
            {
                // Equal thresholds leave no range to divide by. A zero pair gives 0; a value equal
                // to them gives 1 for max type 6 with min type 7 and 0.5 otherwise; a value above
                // them gives 1 and one below gives 0.
                if (sum == 0)
                    k = 0.0f;
                else if (scale == sum)
                {
                    if (dataBar.getMaxCfvo().getType() == 6 && dataBar.getMinCfvo().getType() == 7)
                        k = 1f;
                    else
                        k = 0.5f;
                }
                else if (scale > sum)
                    k = 1f;
                else
                    k = 0.0f;
            }
            else if (sum < min && min > 0 && dataBar.getMaxCfvo().getType() == 6
                && dataBar.getAxisPosition() == 0)
            {
                // Max type 6 on axis position 0 with a positive min above max gives k = 0, so only
                // the minimum length is drawn.
                k = 0.0f;
            }
            else
            {
                // Example: min 10, max 110, scale 60 gives (60 - 10) / 100 = 0.5. With min type 7
                // the ratio is measured from zero, 60 / 110, about 0.545. Axis position 1 then
                // halves either value.
                if (min >= 0)
                {
                    if (dataBar.getMinCfvo().getType() == 7)
                        k = (float) (scale / sum);
                    else
                        k = (float) ((scale - min) / (sum - min));

                    // with a middle axis the bar takes only half of the cell
                    if (dataBar.getAxisPosition() == 1)
                        k /= 2;
                }
                else if (sum <= 0)
                {
                    // Both thresholds non-positive. Example: min -50, max -10, scale -20: max type
                    // 6 gives 20 / 50 = 0.4, otherwise (-20 + 50) / 40 = 0.75. Axis 1 halves k and
                    // axis 2 turns it into 1 - k.
                    if (dataBar.getMaxCfvo().getType() == 6)
                        k = (float) (Math.abs(scale) / Math.abs(min));
                    else
                        k = (float) ((scale - min) / (sum - min));

                    if (dataBar.getAxisPosition() == 1)
                        k = k / 2;
                    else if (dataBar.getAxisPosition() == 2)
                        k = 1 - k;
                }
                else
                // sum > 0 && min < 0
                {
                    // Thresholds straddle zero. Example: min -20, max 80, scale 40: axis 0 gives
                    // 40 / 100 = 0.4, axis 1 gives 40 / 80 / 2 = 0.25, axis 2 gives 60 / 100 =
                    // 0.6. Any other code is handled like axis 0.
                    switch (dataBar.getAxisPosition())
                    {
                        case 0:
                            k = (float) (Math.abs(scale) / (sum - min));

                            break;
                        case 1:
                            double max2 = Math.max(Math.abs(min), Math.abs(sum)); // amplitude
                            k = (float) (Math.abs(scale) / max2 / 2);

                            break;
                        case 2:
                            k = (float) ((scale - min) / (sum - min));

                            break;
                        default:
                            k = (float) (Math.abs(scale) / (sum - min));

                            break;
                    }
                }
            }

            // Maps k into the percentage range as a fraction of the cell width. Example: minLength
            // 10, maxLength 90, k 0.5 gives (40 + 10) / 100 = 0.5.
            float barLength = (k * (dataBar.getMaxLength() - dataBar.getMinLength()) + dataBar.getMinLength()) / 100;

            // Caps overshoot: k 1.2 with the lengths above gives 1.06, cut to 0.9.
            if (barLength > (float) dataBar.getMaxLength() / 100)
                barLength = (float) dataBar.getMaxLength() / 100;

            // Raises undershoot: k -0.5 gives -0.3, raised to 0.1, so a non-empty bar keeps the
            // minimum length.
            if (barLength < (float) dataBar.getMinLength() / 100)
                barLength = (float) dataBar.getMinLength() / 100;

            // define colors
            Color color_body;
            // Alpha is forced to 255 whatever the stored color holds. Negative values use the main
            // color when the negative format's color type is 1.
            if (scale >= 0)
                color_body = Color.withAlpha(255, dataBar.getColor());
            else
                // <0
            {
                if (dataBar.getNegativeBarFormat().getColorType() == 1)
                    color_body = Color.withAlpha(255, dataBar.getColor()); // use mainColor
                else
                    color_body = Color.withAlpha(255, dataBar.getNegativeBarFormat().getColor()); // use barColor
            }

            // Opaque white is the far end of the gradient fill.
            Color color_body2 = Color.fromArgb(255, 255, 255, 255);

            int dir = dataBar.getDirection();
            // Direction code 0 follows the sheet: 2 when it displays right to left, 1 otherwise.
            // Other codes pass through unchanged.
            if (dir == 0)
            {
                if (dataBar.condition.parent.sheet.getDisplayRightToLeft())
                    dir = 2;
                else
                    dir = 1;
            }

            // Fraction of the cell width where the bar is anchored. Example: min -20, max 80 gives
            // 0.2 left to right and 0.8 right to left on axis 0. Axis 2 with straddling thresholds
            // keeps 0.
            float offset = 0.0f;
            // define barPosition (step 2)
            if (min < 0 && sum > 0) // offset = |min| / (|min| + max)
            {
                if (dataBar.getAxisPosition() == 0)
                {
                    if (dir == 2) // rtl
                        offset = (float) (sum / (sum - min));
                    else
                        offset = (float) (Math.abs(min) / (sum - min));
                }
                else if (dataBar.getAxisPosition() == 1)
                    offset = 0.5f;
            }
            else if (min >= 0)
            {
                // All non-negative: anchored at the left edge for direction 1, the right edge for
                // direction 2, or the middle for axis 1.
                if (dir == 2) // rtl
                    offset = 1.0f;
                else
                    offset = 0.0f;

                if (dataBar.getAxisPosition() == 1)
                    offset = 0.5f;
            }
            else if (sum <= 0)
            {
                // All non-positive mirrors the case above: right edge for direction 1, left edge
                // for direction 2, middle for axis 1.
                if (dir == 2) // rtl
                    offset = 0.0f;
                else
                    offset = 1.0f;

                if (dataBar.getAxisPosition() == 1)
                    offset = 0.5f;
            }

            // define barRectangl (most important!)
            // check whether min < 0 < max
            GeometryPath path = new GeometryPath();

            RectF rect = null;
            Brush2 brush = null;

            // Straddling thresholds without axis 2: the bar grows leftward from the anchor for
            // positive values right to left, or negative values left to right. Example: width 100,
            // offset 0.2, barLength 0.3 gives x = 20 - 30 = -10 and width 30.
            if (min < 0 && sum > 0 && dataBar.getAxisPosition() != 2)
            {
                if (dir == 2 && scale >= 0 || dir == 1 && scale < 0)
                    rect = new RectF(new PointF2(cell_rect.getLocation().getX() + cell_rect.getWidth() * offset - cell_rect.getWidth() * barLength, cell_rect.getLocation().getY() + 1), new SizeF2(cell_rect.getWidth() * barLength, cell_rect.getHeight() - 2));
                else
                    rect = new RectF(new PointF2(cell_rect.getLocation().getX() + cell_rect.getWidth() * offset, cell_rect.getLocation().getY() + 1), new SizeF2(cell_rect.getWidth() * barLength, cell_rect.getHeight() - 2));

                // The rect was built 1 below the cell top and 2 shorter; moving y up 1 and adding
                // 2 to the height restores the cell's vertical extent before snapping. X is set to
                // 0 so the fill starts at the bitmap's left edge whatever the bar's position in
                // the cell.
                rect = clampBarRect(rect, cell_rect);
                rect.setY(rect.getY() - 1);
                rect.setX(0);
                rect.setHeight(rect.getHeight() + 2);

                path.addRectangle(rect);

                // Fill type 0 gives a solid brush; any other type gives a 180-degree gradient from
                // the body color to white over the same rect.
                if (dataBar.getBarFillType() == 0)
                    brush = new SolidBrush2(color_body);
                else
                    // gradient
                    brush = new GradientBrush(rect, color_body, color_body2, 180f);
            }
            else if (dir == 2 && scale >= 0 || scale < 0 && (dir == 2 && dataBar.getAxisPosition() == 2 || dir == 1 && dataBar.getAxisPosition() != 2))
            {
                // Leftward growth here covers positive values right to left, negative values right
                // to left on axis 2, and negative values left to right on any other axis.
                rect = new RectF(new PointF2(cell_rect.getLocation().getX() + cell_rect.getWidth() * offset - cell_rect.getWidth() * barLength, cell_rect.getLocation().getY() + 1), new SizeF2(cell_rect.getWidth() * barLength, cell_rect.getHeight() - 2));

                rect = clampBarRect(rect, cell_rect);
                rect.setY(rect.getY() - 1);
                rect.setX(0);
                rect.setHeight(rect.getHeight() + 2);

                path.addRectangle(rect);

                if (dataBar.getBarFillType() == 0)
                    brush = new SolidBrush2(color_body);
                else
                    // gradient
                    brush = new GradientBrush(rect, color_body, color_body2, 180f);
            }
            else
            {
                // Rightward growth for the rest, such as positive values left to right, anchored
                // at the offset.
                rect = new RectF(new PointF2(cell_rect.getLocation().getX() + cell_rect.getWidth() * offset, cell_rect.getLocation().getY() + 1), new SizeF2(cell_rect.getWidth() * barLength, cell_rect.getHeight() - 2));

                rect = clampBarRect(rect, cell_rect);
                rect.setY(rect.getY() - 1);
                rect.setX(0);
                rect.setHeight(rect.getHeight() + 2);

                path.addRectangle(rect);

                if (dataBar.getBarFillType() == 0)
                {
                    brush = new SolidBrush2(color_body);
                }
                else
                {
                    // gradient
                    brush = new GradientBrush(rect, color_body, color_body2, 180f);
                }
            }

            // create bitmap
            int bitmapWidth = (int) rect.getWidth();
            // Sizes are truncated, so a 29.7-wide bar gives a 29-pixel bitmap. A zero width or
            // height returns null without drawing.
            int bitmapHeight = (int) rect.getHeight();

            Bitmap2 bmp;
            GraphicsContext2 g;

            if (bitmapWidth == 0 || bitmapHeight == 0)
                return null;
            else
            {
                // The bitmap is sized to the bar, not to the cell.
                bmp = new Bitmap2(bitmapWidth, bitmapHeight);
                g = GraphicsContext2.fromImage(bmp);

                synchronized (LOCK)
                {
                    // Fills the adjusted bar rect through the path's bounds.
                    g.fillRectangle(brush, new RectF((float) path.getBounds().getX(), (float) (path.getBounds().getY()), (float) (path.getBounds().getWidth()), (float) (path.getBounds().getHeight())));
                }
            }

            // Add border (optional)
            if (dataBar.getBarBorder().getType() == 1 && barLength > 0)
            {
                // Borders are drawn only for border type 1 and a positive bar length; negative
                // values may take a separate border color as the fill does.
                Color color_border;
                if (scale >= 0)
                    color_border = Color.withAlpha(255, dataBar.getBarBorder().getColor());
                else
                    // <0
                {
                    if (dataBar.getNegativeBarFormat().getBorderColorType() == 1)
                        color_border = Color.withAlpha(255, dataBar.getBarBorder().getColor()); // use mainBorderColor
                    else
                        color_border = Color.withAlpha(255, dataBar.getNegativeBarFormat().getBorderColor()); // use barBorderColor
                }

                // Shrink Rectangle to prevent drawing outside boundary
                Bounds rectBorder = new Bounds((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth() - 1, (int) rect.getHeight() - 2);
                // With a 1-unit pen, a 29 by 20 bitmap gets a 28 by 18 outline starting at the
                // truncated x and y.
                Pen2 barPen = new Pen2(color_border, 1.0f);

                // draw border
                synchronized (LOCK)
                {
                    g.drawRectangle(barPen, rectBorder);
                }
            }

            // Released before encoding, so every drawing call is finished when the bitmap is
            // saved.
            g.release();

            ByteArrayOutput stream = new ByteArrayOutput();
            // Encodes the bitmap as PNG into the in-memory stream, which is flushed before being
            // handed back.
            bmp.save(stream, ImageFormat.getPng());
            stream.flush();

            // The width and height are truncated exactly like the bitmap size above, so they match
            // the image's dimensions.
            ListUtil.add(items, stream);
            ListUtil.add(items, (int) rect.getWidth());
            ListUtil.add(items, (int) rect.getHeight());
        }
        catch (Exception ex)
        {
            // Failures return null, the same result as an empty bitmap, so callers cannot tell the
            // two apart.
            return null;
        }

        return items;
    }

    /**
     * Evaluates the parameters from base class and returns Drawing.
     * 
     * @param cell_rect
     *            Location, size and orientation of the cell
     * @param paddings
     *            Values whose first element scales the pen widths
     * @param offset
     *            Not used.
     * @param maxWidth
     *            Not used.
     * 
     * @return The drawing group, or null on failure
     */
    @Override
    public DrawingGroup evaluate(RectF cell_rect, double[] paddings, int offset, int maxWidth)
    {
        // draw clipper
        RectF canvas_rect = new RectF(cell_rect.getX() + 1, cell_rect.getY() + 1, cell_rect.getWidth() - 2, cell_rect.getHeight() - 2);

        ArrayList items = new ArrayList();

        ValueEvaluator evaluator = createProvider();
        // Threshold evaluation matches getItems: min is read only when max is numeric.
        EvaluatedValue max = dataBar.getMaxCfvo().calculate(evaluator);

        double min = 0;
        double sum = 0;

        if (max.isNumeric())
        {
            sum = ((NumericValue) max).toDouble();

            EvaluatedValue amin = dataBar.getMinCfvo().calculate(evaluator);
            if (amin.isNumeric())
                min = ((NumericValue) amin).toDouble();
        }

        evaluator.dispose();
        float k = 0.0f;

        try
        {
            // define barLength (most important!)
            if (sum == min)
            {
                if (sum == 0)
                    k = 0.0f;
                else if (scale == sum)
                {
                    if (dataBar.getMaxCfvo().getType() == 6 && dataBar.getMinCfvo().getType() == 7)
                        k = 1f;
                    else
                        k = 0.5f;
                }
                else if (scale > sum)
                    k = 1f;
                else
                    k = 0.0f;
            }
            else if (sum < min && min > 0 && dataBar.getMaxCfvo().getType() == 6
                && dataBar.getAxisPosition() == 0)
            {
                k = 0.0f;
            }
            else
            {
                if (min >= 0)
                {
                    if (dataBar.getMinCfvo().getType() == 7)
                        k = (float) (scale / sum);
                    else
                        k = (float) ((scale - min) / (sum - min));

                    // with a middle axis the bar takes only half of the cell
                    if (dataBar.getAxisPosition() == 1)
                        k /= 2;
                }
                else if (sum <= 0)
                {
                    // Differs from getItems when max type is not 6: (|scale| - |max|) / (max -
                    // min). Example: min -50, max -10, scale -20 gives (20 - 10) / 40 = 0.25, and
                    // 0.75 on axis 2.
                    if (dataBar.getMaxCfvo().getType() == 6)
                        k = (float) (Math.abs(scale) / Math.abs(min));
                    else
                        k = (float) ((Math.abs(scale) - Math.abs(sum)) / (sum - min));

                    if (dataBar.getAxisPosition() == 1)
                        k = k / 2;
                    else if (dataBar.getAxisPosition() == 2)
                        k = 1 - k;
                }
                else
                // sum > 0 && min < 0
                {
                    switch (dataBar.getAxisPosition())
                    {
                        case 0:
                            k = (float) (Math.abs(scale) / (sum - min));

                            break;
                        case 1:
                            double max2 = Math.max(Math.abs(min), Math.abs(sum)); // amplitude
                            k = (float) (Math.abs(scale) / max2 / 2);

                            break;
                        case 2:
                            k = (float) ((scale - min) / (sum - min));

                            break;
                        default:
                            k = (float) (Math.abs(scale) / (sum - min));

                            break;
                    }
                }
            }

            float barLength = (k * (dataBar.getMaxLength() - dataBar.getMinLength()) + dataBar.getMinLength()) / 100;

            if (barLength > (float) dataBar.getMaxLength() / 100)
                barLength = (float) dataBar.getMaxLength() / 100;

            if (barLength < (float) dataBar.getMinLength() / 100)
                barLength = (float) dataBar.getMinLength() / 100;

            // define colors
            Color color_body;
            if (scale >= 0)
                color_body = Color.withAlpha(255, dataBar.getColor());
            else
                // <0
            {
                if (dataBar.getNegativeBarFormat().getColorType() == 1)
                    color_body = Color.withAlpha(255, dataBar.getColor()); // use mainColor
                else
                    color_body = Color.withAlpha(255, dataBar.getNegativeBarFormat().getColor()); // use barColor
            }

            Color color_body2 = Color.fromArgb(255, 255, 255, 255);

            int dir = dataBar.getDirection();
            if (dir == 0)
            {
                if (dataBar.condition.parent.sheet.getDisplayRightToLeft())
                    dir = 2;
                else
                    dir = 1;
            }

            // Named apart from the offset parameter, which this method does not read.
            float offset_barPosition = 0.0f;
            // define barPosition (step 2)
            if (min < 0 && sum > 0) // offset = |min| / (|min| + max)
            {
                if (dataBar.getAxisPosition() == 0)
                {
                    if (dir == 2) // rtl
                        offset_barPosition = (float) (sum / (sum - min));
                    else
                        offset_barPosition = (float) (Math.abs(min) / (sum - min));
                }
                else if (dataBar.getAxisPosition() == 1)
                    offset_barPosition = 0.5f;
            }
            else if (min >= 0)
            {
                if (dir == 2) // rtl
                    offset_barPosition = 1.0f;
                else
                    offset_barPosition = 0.0f;

                if (dataBar.getAxisPosition() == 1)
                    offset_barPosition = 0.5f;
            }
            else if (sum <= 0)
            {
                if (dir == 2) // rtl
                    offset_barPosition = 0.0f;
                else
                    offset_barPosition = 1.0f;

                // Unlike getItems, axis 2 flips the anchor here: left to right moves from 1 to 0,
                // right to left from 0 to 1.
                if (dataBar.getAxisPosition() == 1)
                    offset_barPosition = 0.5f;
                else if (dataBar.getAxisPosition() == 2)
                    offset_barPosition = 1 - offset_barPosition;
            }

            // Returned even when no bar is drawn, so it may hold only the axis line or nothing.
            DrawingGroup drawing = new DrawingGroup();

            // Bar nodes are added only when the visible width exceeds 0.001; otherwise rect stays
            // null and the border is skipped.
            if ((barLength * canvas_rect.getWidth()) > 0.001F)
            {
                Iterable nodes = null;

                RectF rect = null;
                if (min < 0 && sum > 0 && dataBar.getAxisPosition() != 2)
                {
                    // Same leftward rule as getItems. Gradient strips start with white here and
                    // with the body color on rightward bars, so the color order follows the growth
                    // direction.
                    if (dir == 2 && scale >= 0 || dir == 1 && scale < 0)
                    {
                        RectF barRect = new RectF(new PointF2(canvas_rect.getLocation().getX() + canvas_rect.getWidth() * offset_barPosition - canvas_rect.getWidth() * barLength, canvas_rect.getLocation().getY()),
                            new SizeF2(canvas_rect.getWidth() * barLength, canvas_rect.getHeight()));

                        // computeBarRect only snaps and, with a border, shrinks; it does not pull
                        // the edges in from the canvas as clampBarRect does.
                        rect = computeBarRect(barRect, canvas_rect);
                        if (dataBar.getBarFillType() == 0)
                        {
                            // draw solid fill
                            PathNode node = new PathNode(rect);
                            node.setEffect(new SolidBrush2(color_body));
                            drawing.add(node);
                        }
                        else
                            // gradient
                            nodes = FillGeometry.buildStrips(color_body2, color_body, rect, 5, 1);
                    }
                    else
                    {
                        RectF barRect = new RectF(new PointF2(canvas_rect.getLocation().getX() + canvas_rect.getWidth() * offset_barPosition, canvas_rect.getLocation().getY()),
                            new SizeF2(canvas_rect.getWidth() * barLength, canvas_rect.getHeight()));

                        rect = computeBarRect(barRect, canvas_rect);

                        if (dataBar.getBarFillType() == 0)
                        {
                            // draw solid fill
                            PathNode node = new PathNode(rect);
                            node.setEffect(new SolidBrush2(color_body));
                            drawing.add(node);
                        }
                        else
                            // gradient
                            nodes = FillGeometry.buildStrips(color_body, color_body2, rect, 5, 1);
                    }
                }
                else if (dir == 2 && scale >= 0 || scale < 0 && (dir == 2 && dataBar.getAxisPosition() == 2 || dir == 1 && dataBar.getAxisPosition() != 2))
                {
                    RectF barRect = new RectF(new PointF2(canvas_rect.getLocation().getX() + canvas_rect.getWidth() * offset_barPosition - canvas_rect.getWidth() * barLength, canvas_rect.getLocation().getY()),
                        new SizeF2(canvas_rect.getWidth() * barLength, canvas_rect.getHeight()));

                    rect = computeBarRect(barRect, canvas_rect);

                    if (dataBar.getBarFillType() == 0)
                    {
                        // draw solid fill
                        PathNode node = new PathNode(rect);
                        node.setEffect(new SolidBrush2(color_body));
                        drawing.add(node);
                    }
                    else
                        // gradient
                        nodes = FillGeometry.buildStrips(color_body2, color_body, rect, 5, 1);
                }
                else
                {
                    RectF barRect = new RectF(new PointF2(canvas_rect.getLocation().getX() + canvas_rect.getWidth() * offset_barPosition, canvas_rect.getLocation().getY()),
                        new SizeF2(canvas_rect.getWidth() * barLength, canvas_rect.getHeight()));

                    rect = computeBarRect(barRect, canvas_rect);

                    if (dataBar.getBarFillType() == 0)
                    {
                        // draw solid fill
                        PathNode node = new PathNode(rect);
                        node.setEffect(new SolidBrush2(color_body));
                        drawing.add(node);
                    }
                    else
                        // gradient
                        nodes = FillGeometry.buildStrips(color_body, color_body2, rect, 5, 1);
                }

                // The clipper covering the inset canvas is added after any solid fill node and
                // before the gradient strips.
                PathNode clipper = new PathNode(canvas_rect);
                drawing.add(clipper);

                // Strips exist only for gradient fills; solid fills were added directly above.
                if (nodes != null)
                    for (PathNode node : (Iterable<PathNode>) nodes)
                        drawing.add(node);

                // The stroke width is scaled by paddings[0], so an empty paddings array throws and
                // the catch returns null.
                if (dataBar.getBarBorder().getType() == 1)
                {
                    Color color_border;
                    if (scale >= 0)
                        color_border = Color.withAlpha(255, dataBar.getBarBorder().getColor());
                    else
                        // <0
                    {
                        if (dataBar.getNegativeBarFormat().getBorderColorType() == 1)
                            color_border = Color.withAlpha(255, dataBar.getBarBorder().getColor()); // use mainBorderColor
                        else
                            color_border = Color.withAlpha(255, dataBar.getNegativeBarFormat().getBorderColor()); // use barBorderColor
                    }

                    // The outline reuses the fill's rect, so both follow the same snapping.
                    PathNode bar = new PathNode(rect);
                    bar.setFill(new StrokePaintItem(color_border, 1.0f * (float) paddings[0]));
                    drawing.add(bar);
                }
            }

            // draw axis (optional)
            if (!(offset_barPosition > 0 && offset_barPosition < 1 && dataBar.getAxisPosition() != 2))
                return drawing;

            // The axis is drawn only when the anchor lies strictly inside the canvas and the axis
            // position is not 2. Example: min -20, max 80 left to right gives 0.2; all
            // non-negative left to right gives 0 and no axis.
            Color color = Color.withAlpha(255, dataBar.getAxisColor());

            // don't draw a white axis line
            if (!((color.getR() & 0xff) == 255 && (color.getG() & 0xff) == 255 && (color.getB() & 0xff) == 255))
            {
                // A dotted pen: one unit on, one unit off, with the width scaled like the
                // border's.
                StrokePaintItem pen = new StrokePaintItem(color, 1.0f * (float) paddings[0]);
                pen.setDashStyle(0);
                pen.setDashPattern(new float[]
                    { 1.0f, 1.0f });

                // Placed at the bar's anchor. Example: canvas x 1, width 98, offset 0.2 gives x =
                // 1 + 19.6 = 20.6, spanning the full canvas height.
                float x = canvas_rect.getLocation().getX() + canvas_rect.getWidth() * offset_barPosition;

                LinePaintItem line = new LinePaintItem(x, canvas_rect.getLocation().getY(), x, canvas_rect.getLocation().getY() + canvas_rect.getHeight(), pen);
                drawing.add(line);
            }

            return drawing;
        }
        catch (Exception ex)
        {
            // Any failure during building discards the partial group and returns null.
            return null;
        }
    }

    /**
     * Gets a value indicating whether the cell value is shown.
     * 
     * @return a value indicating whether the cell value is shown.
     */
    @Override
    public boolean isReady()
    {
        return dataBar.getShowValue();
    }

    /**
     * Computes the rect of data bar.
     * 
     * @param rect
     *            The rect.
     * @param clientRect
     *            The client rect.
     * 
     * @return the rect of data bar
     */
    private RectF computeBarRect(RectF rect, RectF clientRect)
    {
        // Rebuilds the rect from its left and right edges: positions are snapped with rounding,
        // and sizes with a one-pixel minimum.
        float x = rect.getLeft();

        // With snapping and a border, width and height each shrink by 2 when they stay positive,
        // so width 30 becomes 28 while width 1.5 is kept. Without snapping the geometry comes back
        // unchanged.
        float x1 = rect.getRight();

        // 2 pixels for border
        if (snapToPixels && dataBar.getBarBorder().getType() == 1)
            return new RectF(snapCoordinate(x, false), snapCoordinate(rect.getTop(), false), snapCoordinate(x1 - x - 2 > 0 ? x1 - x - 2 : x1 - x, true), snapCoordinate(rect.getHeight() - 2 > 0 ? rect.getHeight() - 2 : rect.getHeight(), true));
        else
            return new RectF(snapCoordinate(x, false), snapCoordinate(rect.getTop(), false), snapCoordinate(x1 - x, true), snapCoordinate(rect.getHeight(), true));
    }

    /**
     * Snap a value to pixels.
     * 
     * @param val
     *            The value.
     * @param isLength
     *            the value is length, true: yes, false: no
     * 
     * @return The snapped value.
     */
    private float snapCoordinate(float val, boolean isLength)
    {
        // With snapping off the value is returned as given, so rects keep fractional coordinates.
        if (!snapToPixels)
            return val;

        // Treats the value as 1/72-inch units. Example at 96 DPI: 10 gives 13.33 + 0.5, truncated
        // to 13 pixels. Truncation rounds negatives toward zero: -1.2 gives -1.1, then -1.
        int pixels = (int) (val * UnitConverter.getDeviceDpi() / 72.0f + 0.5);

        if (isLength)
        {
            // Lengths keep at least one pixel: 0.3 at 96 DPI gives 0.9, truncated to 0 and raised
            // to 1.
            if (pixels == 0)
                pixels = 1;
        }

        // Converts back to 1/72-inch units on the pixel grid: 13 pixels at 96 DPI gives 9.75, and
        // 1 pixel gives 0.75.
        val = (float) (pixels * 72.0f / UnitConverter.getDeviceDpi());

        return val;
    }

    /**
     * Clamp the rect of data bar.
     * 
     * @param rect
     *            The rect.
     * @param clientRect
     *            The client rect.
     * 
     * @return the clamped rect of data bar
     */
    private RectF clampBarRect(RectF rect, RectF clientRect)
    {
        // Edges within 0.1 of the client edge are pulled in by 1. Example: client 0 to 100, bar 0
        // to 30 becomes 1 to 30, width 29.
        float x = rect.getLeft();

        float x1 = rect.getRight();

        if (Math.abs(x - clientRect.getLeft()) <= 0.1)
            x = clientRect.getLeft() + 1.0f;

        if (Math.abs(x1 - clientRect.getRight()) <= 0.1)
            x1 = clientRect.getRight() - 1.0f;

        // If the pull-in inverts the rect, as with a bar from 0 to 0.15, the unadjusted rect is
        // used instead. Both paths shrink by 2 only with snapping and a border.
        if (x1 - x < 0)
            // 2 pixels for border
            if (snapToPixels && dataBar.getBarBorder().getType() == 1)
                return new RectF(snapLength(rect.getX()), snapLength(rect.getY()), snapLength(rect.getWidth() - 2 > 0 ? rect.getWidth() - 2 : rect.getWidth()), snapLength(rect.getHeight() - 2 > 0 ? rect.getHeight() - 2 : rect.getHeight()));
            else
                return new RectF(snapLength(rect.getX()), snapLength(rect.getY()), snapLength(rect.getWidth()), snapLength(rect.getHeight()));
        else
            // 2 pixels for border
            if (snapToPixels && dataBar.getBarBorder().getType() == 1)
            return new RectF(snapLength(x), snapLength(rect.getTop()), snapLength(x1 - x - 2 > 0 ? x1 - x - 2 : x1 - x), snapLength(rect.getHeight() - 2 > 0 ? rect.getHeight() - 2 : rect.getHeight()));
        else
            return new RectF(snapLength(x), snapLength(rect.getTop()), snapLength(x1 - x), snapLength(rect.getHeight()));
    }

    /**
     * Snap a value to pixels.
     * 
     * @param val
     *            The value.
     * 
     * @return A snapped value.
     */
    private float snapLength(float val)
    {
        // Returns the value unchanged when snapping is off.
        if (!snapToPixels)
            return val;

        // Same rounding as snapCoordinate but with no one-pixel minimum: 0.3 at 96 DPI becomes 0,
        // which makes getItems return null for that bar.
        int pixels = (int) (val * UnitConverter.getDeviceDpi() / 72.0f + 0.5);
        val = (float) (pixels * 72.0f / UnitConverter.getDeviceDpi());

        return val;
    }
}
