/*
 * Formats the path's entries as percentages of a scale, each part prefixed by a comma and each
 * entry ended by a semicolon, with trailing semicolons trimmed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PointListFormatter extends PathData.PathAccessor {
    private static final CultureInfo2 INVARIANT_CULTURE = new CultureInfo2("en-us");

    public PointListFormatter(PathData path) {
        super(path);
    }

    /**
     * Computes value*100/scale and rounds it to four decimals, formatted with a fixed en-us
     * culture so output does not follow the default locale; for example, 25 with scale 200 gives
     * 12.5.
     */
    private static String toPercent(float value, float scale) {
        return DoubleUtils.format(ExtendedMath.round((double) (value * 100.0F / scale), 4), "R", INVARIANT_CULTURE);
    }

    public String formatPoints(float scale) {
        TextBuilder2 builder = new TextBuilder2();
        int dataSize = getLength();
        for (int i = 0; i < dataSize; i++) {
            float x = getX(i);
            float y = getY(i);
            float z = getZ(i);

            // An x of -1, or a y or z of 0, counts as absent, and a bare comma keeps an absent
            // slot when a later part is present: x=-1, y=0, z=10 with scale 100 gives ",,,10".
            if (x != -1) {
                builder.append(StringUtils.concat(new Object[]{(Character) ',', toPercent(x, scale)}));
            } else if (y != 0 || z != 0) {
                builder.append(',');
            }

            if (y != 0) {
                builder.append(StringUtils.concat(new Object[]{(Character) ',', toPercent(y, scale)}));
            } else if (z != 0) {
                builder.append(',');
            }

            if (z != 0) {
                builder.append(StringUtils.concat(new Object[]{(Character) ',', toPercent(z, scale)}));
            }

            // The check keeps entries that have every part absent from adding a second semicolon
            // in a row.
            if (builder.length() == 0 || builder.charAt(builder.length() - 1) != ';') {
                builder.append(';');
            }
        }
        return StringUtils.trimEnd(builder.toString(), new char[]{';'});
    }
}
