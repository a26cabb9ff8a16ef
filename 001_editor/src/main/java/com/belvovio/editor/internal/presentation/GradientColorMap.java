/*
 * Maps a vertical position to a colour band for rendering. The constructor splits a range into
 * colorCount - 1 stops, each taking one scheme colour. getPixel turns y into a level between
 * startValue and endValue and copies the colour of the stop whose half-open range holds that
 * level, falling back to the first stop. The render hooks do nothing, and createColorScheme
 * separately builds a 15-colour palette from a chart's theme colours.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.presentation.internal.geometry4.ColorF;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.PixelSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class GradientColorMap implements PixelSource
{
    private final ColorStop[] stops;
    private final float endValue;
    private final float startValue;

    public GradientColorMap(float start, float end, int colorCount, float endValue, float startValue, Color2[] colorScheme)
    {
        this.stops = createStops(start, end, colorCount, colorScheme);
        this.endValue = endValue;
        this.startValue = startValue;
    }

    @Override
    public final void getPixel(float x, float y, ColorF[] result)
    {
        ColorStop pixelStop = findStop(x, y);
        // findStop reads only y, so every x on a row gets the same colour.
        pixelStop.getRenderColor().copyTo(result[0]);
    }

    /**
     * The map holds no per-render state, so the begin, end and level hooks are empty.
     */
    @Override
    public final void beginRender()
    {
    }

    @Override
    public final void endRender()
    {
    }

    @Override
    public final void updateCurrentLevel(float level)
    {
    }

    public static Color2[] createColorScheme(Chart chart)
    {
        if (chart == null)
        {
            throw new ArgumentNullException("chart");
        }

        // A chart the check rejects gets an empty palette rather than an exception.
        if (!ChartCheck.isApplicable(chart))
        {
            return (Color2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(Color2.class), 0));
        }

        Color2[] colors = (Color2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(Color2.class), 15));

        // The first six slots take theme colours 4 to 9 directly.
        chart.getThemeColor((byte) 4).copyTo(colors[0]);
        chart.getThemeColor((byte) 5).copyTo(colors[1]);
        chart.getThemeColor((byte) 6).copyTo(colors[2]);
        chart.getThemeColor((byte) 7).copyTo(colors[3]);
        chart.getThemeColor((byte) 8).copyTo(colors[4]);
        chart.getThemeColor((byte) 9).copyTo(colors[5]);

        // cf is reused for the remaining slots, so each transform added stays in effect for every
        // later computeColor call: slots 6 to 11 carry one transform, and slots 12 to 14 carry
        // both.
        ColorFormat cf = new ColorFormat(chart, 4, true);
        cf.getColorTransform().add(16, 0.6f);
        cf.computeColor().copyTo(colors[6]);

        cf.setSchemeColor(5);
        cf.computeColor().copyTo(colors[7]);

        cf.setSchemeColor(6);
        cf.computeColor().copyTo(colors[8]);

        cf.setSchemeColor(7);
        cf.computeColor().copyTo(colors[9]);

        cf.setSchemeColor(8);
        cf.computeColor().copyTo(colors[10]);

        cf.setSchemeColor(9);
        cf.computeColor().copyTo(colors[11]);

        cf.getColorTransform().add(15, 0.2f);

        cf.setSchemeColor(4);
        cf.computeColor().copyTo(colors[12]);

        cf.setSchemeColor(5);
        cf.computeColor().copyTo(colors[13]);

        cf.setSchemeColor(6);
        cf.computeColor().copyTo(colors[14]);

        return colors;
    }

    private ColorStop findStop(float x, float y)
    {
        // Interpolates the level from y; for example, startValue 0, endValue 10 and y 0.25 give
        // 2.5.
        float level = this.startValue + y * (this.endValue - this.startValue);

        for (ColorStop colorStop : stops)
        {
            if (colorStop.contains(level))
            {
                return colorStop;
            }
        }

        // A level outside every stop, such as one at or past the last stop's end, gets the first
        // stop's colour.
        return stops[0];
    }

    /**
     * Stop i covers (end + i*step)/(start - end) up to (end + (i+1)*step)/(start - end). For
     * example, start 10, end 0 and colorCount 3 give step 5 and stops [0, 0.5) and [0.5, 1).
     * colorScheme needs at least colorCount - 1 entries.
     */
    private ColorStop[] createStops(float start, float end, int colorCount, Color2[] colorScheme)
    {
        int stepCount = colorCount - 1;
        float step = (start - end) / stepCount;
        List<ColorStop> result = new List();
        for (int index = 0; index < stepCount; index++)
        {
            Color2 color = colorScheme[index].copy();
            result.addItem(new ColorStop((end + index * step) / (start - end), (end + (index + 1) * step) / (start - end), color.copy()));
        }

        return result.toArray(new ColorStop[0]);
    }

    /**
     * A half-open level range paired with its colour, kept both as the source colour and as a
     * float render colour.
     */
    private static final class ColorStop
    {
        private float start;
        private float end;
        private Color2 sourceColor = new Color2();
        private ColorF renderColor = new ColorF();

        public ColorStop(float start, float end, Color2 color)
        {
            setStart(start);
            setEnd(end);
            setSourceColor(color.copy());
            // Each channel is read as unsigned 0-255 and scaled to 0-1; for example, 255 becomes
            // 1.0.
            setRenderColor(new ColorF(
                (0xff & color.getRed()) / 255.0f,
                (0xff & color.getGreen()) / 255.0f,
                (0xff & color.getBlue()) / 255.0f,
                (0xff & color.getAlpha()) / 255.0f));
        }

        public final boolean contains(float value)
        {
            return value >= getStart() && value < getEnd();
        }

        private float getStart()
        {
            return start;
        }

        private void setStart(float value)
        {
            start = value;
        }

        private float getEnd()
        {
            return end;
        }

        private void setEnd(float value)
        {
            end = value;
        }

        private void setSourceColor(Color2 value)
        {
            sourceColor = value.copy();
        }

        public final ColorF getRenderColor()
        {
            return renderColor.copy();
        }

        private void setRenderColor(ColorF value)
        {
            renderColor = value.copy();
        }
    }
}
