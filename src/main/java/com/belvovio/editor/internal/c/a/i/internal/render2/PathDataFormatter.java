/*
 * Turns the points of a path data object into a text list in which each value is a percentage of a
 * whole value. Within a point the values are separated by commas, points are separated by
 * semicolons, and trailing semicolons are removed.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathData;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class PathDataFormatter extends PathData.PathDataIndex
{

    public PathDataFormatter(PathData _path)
    {
        super(_path);
    }

    /**
     * Computes value * 100 / wholeValue, rounds it to 4 decimals and formats it round-trip in the
     * en-us culture so the decimal separator is always a period; 25 of 200 becomes 12.5.
     */
    private static String formatPercentage(float value, float wholeValue)
    {
        return DoubleParser.format(MathUtils.round((double) (value * 100 / wholeValue), 4), "R", numberCulture);
    }

    /**
     * An x of -1 and a y or width of 0 mean the value is absent, and absent values keep a bare
     * comma only when a later value follows. With whole 200, the point (50, 0, 0) gives ",25", and
     * (-1, 0, 10) gives ",,,5".
     */
    public String formatPath(float wholeValue)
    {
        TextBuilder2 shape = new TextBuilder2();

        int pointCount = count();
        for (int i = 0; i < pointCount; i++)
        {
            float x = getX(i);
            float y = getY(i);
            float z = getWidth(i);
            if (x != -1)
            {
                shape.append(StringHelper.concat(new Object[]{',', formatPercentage(x, wholeValue)}));
            }
            else if (y != 0 || z != 0)
            {
                shape.append(',');
            }

            if (y != 0)
            {
                shape.append(StringHelper.concat(new Object[]{',', formatPercentage(y, wholeValue)}));
            }
            else if (z != 0)
            {
                shape.append(',');
            }

            if (z != 0)
            {
                shape.append(StringHelper.concat(new Object[]{',', formatPercentage(z, wholeValue)}));
            }

            // A semicolon is appended only if the text does not already end with one, so a run of
            // points with no values adds a single separator.
            if (shape.length() == 0 || shape.charAt(shape.length() - 1) != ';')
            {
                shape.append(';');
            }
        }

        return StringHelper.trimEnd(shape.toString(), new char[]{';'});
    }

    private static final CultureInfo2 numberCulture = new CultureInfo2("en-us");
}
