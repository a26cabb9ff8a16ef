/*
 * Provides text-layout helpers for styled script runs. The static helpers derive a vertical scale
 * from a 2x2 matrix, trim an image to its non-background area, give a size factor for italic and
 * bold, and swap alignment codes 1 and 2. The instance holds five adjustable factors.
 * splitIntoRuns is the only method that reads one of them: it uses sizeFactor to shrink the font
 * for small-caps runs, starting a new run wherever Char2.isUpper changes between neighbouring
 * characters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.cache.AutoTrimmer;

public class ScriptMetrics {

    /**
     * Any matrix component at or below this magnitude counts as zero in decomposeMatrix.
     */
    private static final double EPSILON = 0.0001;
    /**
     * Carriage return (13) and control character 3, which splitIntoRuns trims before deciding
     * whether a string has content. getSpecialChars returns this array itself, so writing to the
     * result changes the trim set for every caller.
     */
    private static final char[] specialChars = new char[]{13, 3};
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;
    private float sizeFactor;

    /**
     * Only sizeFactor is read inside this class; the other four defaults are stored and exposed
     * through accessors.
     */
    public ScriptMetrics() {
        super();
        this.offsetX = 0.583f;
        this.offsetY = 0.333f;
        this.scaleX = 0.583f;
        this.scaleY = 0.333f;
        this.sizeFactor = 0.7f;
    }

    public static char[] getSpecialChars() {
        return specialChars;
    }

    /**
     * A null matrix means no transform and yields 1; otherwise the result is the absolute Y part
     * of decomposeMatrix, so {2, 0, 0, 3} gives 3.
     */
    public static float getMatrixScale(double[] matrix) {
        if (matrix == null) {
            return 1f;
        }
        return ExtendedMath.abs(decomposeMatrix(matrix).getY());
    }

    /**
     * Reads m[0..3] as a 2x2 matrix and splits its determinant into two factors. If (m[0], m[1])
     * is non-negligible, X is that pair's length and Y = det / X; otherwise (m[2], m[3]) gives Y
     * its length and X = det / Y. Example {2, 0, 0, 3}: det = 6 and val = 2, so the result is (2,
     * 3). When all four components are within EPSILON neither branch runs and the default PointF2
     * values are returned. m needs at least four elements.
     */
    private static PointF2 decomposeMatrix(double[] m) {
        double det = m[0] * m[3] - m[1] * m[2];
        PointF2 result = new PointF2();
        if ((ExtendedMath.abs(m[0]) > EPSILON) || (ExtendedMath.abs(m[1]) > EPSILON)) {
            double val = ExtendedMath.sqrt(m[0] * m[0] + m[1] * m[1]);
            result.setX((float) val);
            result.setY((float) (det / val));
        } else if ((ExtendedMath.abs(m[2]) > EPSILON) || (ExtendedMath.abs(m[3]) > EPSILON)) {
            double val = ExtendedMath.sqrt(m[2] * m[2] + m[3] * m[3]);
            result.setX((float) (det / val));
            result.setY((float) val);
        }
        return new PointF2(ExtendedMath.abs(result.getX()), ExtendedMath.abs(result.getY()));
    }

    public static Rectangle2 computeBounds(RasterImage4 image) {
        AutoTrimmer trimmer = new AutoTrimmer(image, 0);
        Rectangle2 bounds = image.getBounds();
        Argb32Loader.processRegion(bounds, trimmer);
        // When the trimmer finds no bounds, the result falls back to the whole image from (0, 0)
        // to its bottom and right.
        int top = trimmer.hasBounds() ? trimmer.getTop() : 0;
        int left = trimmer.hasBounds() ? trimmer.getLeft() : 0;
        int bottom = trimmer.hasBounds() ? trimmer.getBottom() : bounds.getBottom();
        int right = trimmer.hasBounds() ? trimmer.getRight() : bounds.getRight();
        // The last two arguments are the inclusive right and bottom plus one, whereas
        // TextHelper.measureBounds passes right - left and bottom - top.
        return new Rectangle2(left, top, right + 1, bottom + 1);
    }

    /**
     * Bold only counts together with italic: italic gives 1.3, italic plus bold gives 1.3 * 1.05 =
     * 1.365, and bold alone or plain text gives 1.
     */
    public static float getStyleScale(StyledRun run) {
        float scale = 1;
        if (run.getFont().getItalic()) {
            scale *= 1.3f;
            if (run.getFont().getBold()) {
                scale *= 1.05f;
            }
        }
        return scale;
    }

    /**
     * Swaps codes 1 and 2; every other value, including 0, maps to 0.
     */
    public static int invertAlignment(int alignment) {
        switch (alignment) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final float getSizeFactor() {
        return sizeFactor;
    }

    public final void setSizeFactor(float value) {
        sizeFactor = value;
    }

    /**
     * Returns (font, text) pairs. With NONE, or with a string that is empty once the special
     * characters are trimmed, the result is one pair holding the original string. ALL_CAPS gives
     * one pair holding StringUtils.copyOf(str). Any fontCaps value other than 0, 1 or 2 gives an
     * empty array.
     */
    public final Pair<Font2, String>[] splitIntoRuns(int fontCaps, Font2 font, String str) {
        ObjectList<Pair<Font2, String>> list = new ObjectList<Pair<Font2, String>>();
        if ((fontCaps == FontCaps.NONE) || (StringUtils.isNullOrEmpty(StringUtils.trim(str, getSpecialChars())))) {
            list.addItem(new Pair<Font2, String>(font, str));
        } else if (fontCaps == FontCaps.ALL_CAPS) {
            list.addItem(new Pair<Font2, String>(font, StringUtils.copyOf(str)));
        } else if (fontCaps == FontCaps.SMALL_CAPS) {
            // Example: size 12 * 0.7 = 8.4, rounded to 8. The small font keeps the name, style,
            // unit and character set.
            float smallFontSize = (float) ExtendedMath.round(font.getSize() * sizeFactor, 0);
            Font2 smallFont = new Font2(font.getName(), smallFontSize, font.getStyle(), font.getUnit(), font.getCharacterSet());
            String run = StringUtils.EMPTY;
            // charAt(0) is reached only after the trim check above has shown that the string is
            // non-empty.
            boolean isUpperCase = Char2.isUpper(str.charAt(0));
            // collect consecutive characters of the same kind into one run
            for (int i = 0; i < str.length(); i++) {
                String ch = Char2.toString(str.charAt(i));
                boolean charIsUpper = Char2.isUpper(ch, 0);
                if ((charIsUpper && isUpperCase) || (!charIsUpper && (!isUpperCase))) {
                    run = StringUtils.concat(run, ch);
                } else {
                    // When the kind changes, the finished run is flushed. A run of characters for
                    // which isUpper is false (lower case, but also digits and spaces) goes out
                    // with the original font; an upper-case run goes out with smallFont.
                    if (charIsUpper) {
                        list.addItem(new Pair<Font2, String>(font, run));
                        run = ch;
                        isUpperCase = true;
                    } else {
                        list.addItem(new Pair<Font2, String>(smallFont, StringUtils.copyOf(run)));
                        run = ch;
                        isUpperCase = false;
                    }
                }
            }
            // The final run follows the same font rule. Tracing "Ab": the run "A" is flushed as
            // (smallFont, "A") when 'b' arrives, and (font, "b") is added here.
            if (isUpperCase) {
                list.addItem(new Pair<Font2, String>(smallFont, StringUtils.copyOf(run)));
            } else {
                list.addItem(new Pair<Font2, String>(font, run));
            }
        }
        return list.toArray(new Pair[0]);
    }
}
