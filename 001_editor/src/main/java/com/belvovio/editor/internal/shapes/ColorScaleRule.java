/*
 * Turns a cell's numeric value into a fill colour on a two- or three-colour scale and draws that
 * colour as a filled rectangle. The bounds come from the scale's min, mid and max value objects,
 * evaluated through a provider that is made for each call and released afterwards. The value's
 * position between the bounds gives a 0..1 ratio, and each RGB channel is interpolated linearly
 * from the lower colour to the upper colour. evaluate picks the two- or three-colour drawing path
 * from the scale's flag. The colour getters are a separate non-drawing path that returns the
 * computed Color.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.VisualObject;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class ColorScaleRule extends FormatRenderer
{

    /**
     * Supplies the colours and value objects; every method reads it and none replaces it.
     */
    ColorScale colorScale;

    public ColorScaleRule(Area2 range, double d, ColorScale cs)
    {
        super(range, d);
        this.colorScale = cs;
    }

    @Override
    FormatCondition getCondition()
    {
        return this.colorScale.a;
    }

    /**
     * If either bound does not evaluate to a number, ratio stays 0 and the result is the min
     * colour. Example: min 0, max 100, scale 25 gives ratio 0.25, so a red channel going from 0 to
     * 200 becomes 50.
     */
    Color getTwoColorScaleColor()
    {
        CellValueProvider provider = this.createProvider();
        double ratio = 0.0;
        Color color = this.colorScale.getMaxColor();
        Color minColor = this.colorScale.getMinColor();
        CellValue cv = this.colorScale.getMaxCfvo().a(provider);
        if (cv.isNumeric())
        {
            double max = ((NumberValue2)cv).doubleValue();
            cv = this.colorScale.getMinCfvo().a(provider);
            if (cv.isNumeric())
            {
                double min = ((NumberValue2)cv).doubleValue();
                // With equal bounds there is no range to divide by, so the value snaps fully to
                // one end instead of dividing by zero.
                if (max == min)
                {
                    if (this.scale >= max)
                    {
                        ratio = 1.0F;
                    }
                    else
                    {
                        ratio = 0.0F;
                    }
                }
                else if (this.scale >= max)
                {
                    return color;
                }
                else if (this.scale < min)
                {
                    return minColor;
                }
                else
                {
                    // Reached only for min <= scale < max, so the ratio lies in [0, 1).
                    ratio = (float)((scale - min) / (max - min));
                }
            }
        }
        provider.release();
        // The output below is always opaque, so this alpha is not part of the result.
        int a = (int)((float)((color.getA() & 0xff) - (minColor.getA() & 0xff)) * ratio + (float)(minColor.getA() & 0xff));
        int r = (int)((float)((color.getR() & 0xff) - (minColor.getR() & 0xff)) * ratio + (float)(minColor.getR() & 0xff));
        int g = (int)((float)((color.getG() & 0xff) - (minColor.getG() & 0xff)) * ratio + (float)(minColor.getG() & 0xff));
        int bl = (int)((float)((color.getB() & 0xff) - (minColor.getB() & 0xff)) * ratio + (float)(minColor.getB() & 0xff));
        r = ColorScaleRule.clampColor(r);
        g = ColorScaleRule.clampColor(g);
        bl = ColorScaleRule.clampColor(bl);
        // Alpha is fixed at 255 whatever the alpha of the scale colours.
        return Color.fromArgb(0xff, r, g, bl);
    }

    /**
     * Negative values are mirrored rather than raised to zero, so -5 becomes 5; anything above 255
     * is capped at 255.
     */
    static int clampColor(int i)
    {
        if (i < 0)
        {
            i = -i;
        }
        if (i > 255)
        {
            i = 255;
        }
        return i;
    }

    /**
     * Splits the scale at mid and interpolates inside the half that holds the value. Example: min
     * 0, mid 50, max 100. For scale 75 the range becomes 50..100 between the mid and max colours,
     * with ratio 0.5. For scale 25 it becomes 0..50 between the min and mid colours, also with
     * ratio 0.5. If any bound is not numeric, the ratio stays 0 and the min colour is returned.
     */
    Color getThreeColorScaleColor()
    {
        double ratio = 0.0;
        Color color = this.colorScale.getMaxColor();
        Color color2 = this.colorScale.getMinColor();
        CellValueProvider provider = this.createProvider();
        CellValue cv = this.colorScale.getMaxCfvo().a(provider);
        if (cv.isNumeric())
        {
            double max = ((NumberValue2)cv).doubleValue();
            cv = this.colorScale.getMinCfvo().a(provider);
            if (cv.isNumeric())
            {
                double min = ((NumberValue2)cv).doubleValue();
                cv = this.colorScale.getMidCfvo().a(provider);
                if (cv.isNumeric())
                {
                    double mid = ((NumberValue2)cv).doubleValue();
                    if (this.scale >= mid)
                    {
                        // When mid equals min and the value sits exactly on min, the min colour is
                        // kept, so the lowest value does not take the mid colour.
                        if (mid != min || this.scale != min)
                        {
                            color2 = this.colorScale.getMidColor();
                            // The lower bound moves up to mid only when mid lies strictly inside
                            // the range. Otherwise the original min is kept and mid only supplies
                            // the colour.
                            if (mid > min && mid < max)
                            {
                                min = mid;
                            }
                        }
                    }
                    else
                    {
                        if (mid < max)
                        {
                            max = mid;
                        }
                        color = this.colorScale.getMidColor();
                    }
                    // These checks run after the bounds have moved, so a value outside the active
                    // half returns that half's end colour with no interpolation.
                    if (this.scale < min)
                    {
                        return color2;
                    }
                    else if (this.scale > max)
                    {
                        return color;
                    }
                    else
                    {
                        if (max == min)
                        {
                            if (mid <= max)
                            {
                                ratio = 1.0F;
                            }
                            else
                            {
                                ratio = 0.0F;
                            }
                        }
                        else
                        {
                            ratio = (float)((scale - min) / (max - min));
                        }
                    }
                }
            }
        }
        provider.release();
        int a = (int)((float)((color.getA() & 0xff) - (color2.getA() & 0xff)) * ratio + (float)(color2.getA() & 0xff));
        int r = (int)((float)((color.getR() & 0xff) - (color2.getR() & 0xff)) * ratio + (float)(color2.getR() & 0xff));
        int g = (int)((float)((color.getG() & 0xff) - (color2.getG() & 0xff)) * ratio + (float)(color2.getG() & 0xff));
        int bl = (int)((float)((color.getB() & 0xff) - (color2.getB() & 0xff)) * ratio + (float)(color2.getB() & 0xff));
        // Unlike the two-colour getter, the channels are not passed through clampColor here.
        return Color.fromArgb(0xff, r, g, bl);
    }
    
    /**
     * Draws the whole rectangle in one solid colour computed from the min and max colours. There
     * is no early return for values outside the bounds, and any exception while building the
     * drawing gives null.
     */
    private DrawingGroup drawTwoColorScale(RectF rect, double[] values, int index)
    {
        double d = 0.0D;
        CellValueProvider provider = this.createProvider();
        CellValue cv = this.colorScale.getMaxCfvo().a(provider);
        if (cv.isNumeric())
        {
            double max = ((NumberValue2)cv).doubleValue();
            cv = this.colorScale.getMinCfvo().a(provider);
            if (cv.isNumeric())
            {
                double min = ((NumberValue2)cv).doubleValue();
                if (max == min)
                {
                    if (scale >= max)
                    {
                        d = 1.0D;
                    }
                    else
                    {
                        d = 0.0D;
                    }
                }
                else
                {
                    // The narrowing to float matches the float maths used in the channel
                    // interpolation below.
                    d = (float)((scale - min) / (max - min));
                }
            }
        }
        provider.release();
        int border = 255;
        int r = (int)((float)((this.colorScale.getMaxColor().getR() & 0xff) - (this.colorScale.getMinColor().getR() & 0xff)) * d + (float)(this.colorScale.getMinColor().getR() & 0xff));
        int g = (int)((float)((this.colorScale.getMaxColor().getG() & 0xff) - (this.colorScale.getMinColor().getG() & 0xff)) * d + (float)(this.colorScale.getMinColor().getG() & 0xff));
        int b = (int)((float)((this.colorScale.getMaxColor().getB() & 0xff) - (this.colorScale.getMinColor().getB() & 0xff)) * d + (float)(this.colorScale.getMinColor().getB() & 0xff));
        Color color = Color.fromArgb(border, r, g, b);
        
        try
        {
            DrawingGroup drawing = new DrawingGroup();
            PathNode path = new PathNode(rect);

            path.setFill(new SolidBrush2(color));
            drawing.add((VisualObject) path);
            return drawing;
        }
        catch (Exception ex)
        {
            return null;
        }
        
    }
    
    /**
     * Starts from the empty colour, which is what gets drawn if any of the three bounds fails to
     * evaluate to a number. Values beyond max or below min take the end colour through Color.a
     * with 255. Values in range are split at mid the same way as in getThreeColorScaleColor.
     */
    private DrawingGroup drawThreeColorScale(RectF rect, double[] values, int index)
    {
        Color color = Color.getEmpty();
        CellValueProvider provider = this.createProvider();
        CellValue cv = this.colorScale.getMaxCfvo().a(provider);
        if (cv.isNumeric())
        {
            double max = ((NumberValue2)cv).doubleValue();
            cv = this.colorScale.getMinCfvo().a(provider);
            if (cv.isNumeric())
            {
                double min = ((NumberValue2)cv).doubleValue();
                cv = this.colorScale.getMidCfvo().a(provider);
                if (cv.isNumeric())
                {
                    double mid = ((NumberValue2)cv).doubleValue();
                    Color maxColor = this.colorScale.getMaxColor();
                    Color minColor = this.colorScale.getMinColor();
                    if (this.scale > max)
                    {
                        color = Color.a(255, maxColor);
                    }
                    else if (this.scale < min)
                    {
                        color = Color.a(255, minColor);
                    }
                    else
                    {
                        double ratio;
                        if (this.scale >= mid)
                        {
                            // Same rule as in getThreeColorScaleColor: a value exactly on min
                            // keeps the min colour when mid equals min.
                            if (mid != min || this.scale != min)
                            {
                                minColor = this.colorScale.getMidColor();
                                if (mid > min && mid < max)
                                {
                                    min = mid;
                                }
                            }
                        }
                        else
                        {
                            maxColor = this.colorScale.getMidColor();
                            if (mid < max)
                            {
                                max = mid;
                            }
                        }
                        if (max == min)
                        {
                            if (mid <= max)
                            {
                                ratio = 1.0F;
                            }
                            else
                            {
                                ratio = 0.0F;
                            }
                        }
                        else
                        {
                            ratio = (float)((scale - min) / (max - min));
                        }
                        // Alpha is fixed at 255, so the drawn fill is opaque.
                        int a = 255;
                        int r = (int)((float)((maxColor.getR() & 0xff) - (minColor.getR() & 0xff)) * ratio + (float)(minColor.getR() & 0xff));
                        int g = (int)((float)((maxColor.getG() & 0xff) - (minColor.getG() & 0xff)) * ratio + (float)(minColor.getG() & 0xff));
                        int b = (int)((float)((maxColor.getB() & 0xff) - (minColor.getB() & 0xff)) * ratio + (float)(minColor.getB() & 0xff));
                        color = Color.fromArgb(a, r, g, b);
                    }
                }
            }
        }
        provider.release();
        try
        {
            DrawingGroup drawing = new DrawingGroup();
            PathNode pathNode = new PathNode(rect);

            pathNode.setFill(new SolidBrush2(color));
            drawing.add((VisualObject) pathNode);
            return drawing;
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    
    /**
     * A false colorScale.a() selects the two-colour path. The position argument is passed as the
     * index, and any exception makes the result null.
     */
    @Override
    public DrawingGroup evaluate(RectF rect, double[] values, int index, int position)
    {
        ArrayList drawings = new ArrayList();

        try
        {
            if (!this.colorScale.a())
            {
                return this.drawTwoColorScale(rect, values, position);
            }
            else
            {
                return this.drawThreeColorScale(rect, values, position);
            }
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    @Override
    public ArrayList getItems(RectF rect)
    {
        return null;
    }

    @Override
    public boolean isReady()
    {
        return true;
    }
}
