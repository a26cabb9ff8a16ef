package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.internal.raster.ContentBoundsTracker;
import com.belvovio.editor.internal.imaging.pixels.Pair;

public class TextRunSplitter {
    /**
     * Characters trimmed before deciding whether a run's content is empty enough to skip
     * splitting.
     */
    private static final char[] separators = new char[] { '\r', '\3' };
    private float leftOffset = 0.583f;
    private float topOffset = 0.333f;
    private float rightOffset = 0.583f;
    private float bottomOffset = 0.333f;
    private float sizeScale = 0.7f;
    private final static double epsilon = 0.0001;

    public static char[] getSeparators() {
        return separators;
    }

    /// &lt;summary&gt;
    /// Computes the scale value for the glyph matrix.
    /// &lt;/summary&gt;
    /// &lt;param name=&quot;glyphTransfrom&quot;&gt;Array containing transformation components.&lt;/param&gt;
    /// &lt;returns&gt;Scale value.&lt;/returns&gt;
    public static float computeScaleFactor(double[] glyphTransfrom) {
        // A missing transform means no scaling.
        if (glyphTransfrom == null) {
            return 1.0f;
        } else {
            PointF scale = decomposeMatrix(glyphTransfrom);
            return MathUtils.abs(scale.getY());
        }
    }

    /// &lt;summary&gt;
    /// Decompose glyph transform matrix into scale. Ignore translation.
    /// &lt;/summary&gt;
    /// &lt;param name=&quot;matrix&quot;&gt;Matrix to decompose.&lt;/param&gt;
    /// &lt;returns&gt;Point containing scale value.&lt;/returns&gt;
    private static PointF decomposeMatrix(double[] matrix) {
        double a = matrix[0];
        double b = matrix[1];
        double c = matrix[2];
        double d = matrix[3];
        // Determinant of the 2x2 part; the translation entries are never read.
        double delta = a * d - b * c;
        PointF result = new PointF();
        // Uses the first column when it is not near zero, else the second. For [2, 0, 0, 3], r =
        // 2, delta = 6, giving scale (2, 3).
        if (MathUtils.abs(a) > epsilon || MathUtils.abs(b) > epsilon) {
            double r = MathUtils.sqrt(a * a + b * b);
            result.setX((float) r);
            result.setY((float) (delta / r));
        }
        else if (MathUtils.abs(c) > epsilon || MathUtils.abs(d) > epsilon) {
            double s = MathUtils.sqrt(c * c + d * d);
            result.setX((float) (delta / s));
            result.setY((float) s);
        }
        return new PointF(MathUtils.abs(result.getX()), MathUtils.abs(result.getY()));
    }

    /**
     * &lt;summary&gt;
     * Gets bounds of non-transparent region of the specified glyph.
     * &lt;/summary&gt;
     * &lt;param name=&quot;glyphImage&quot;&gt;The glyph image.&lt;/param&gt;
     * &lt;returns&gt;Returns bounds of region of the specified glyph image that conains non-transparent pixels.&lt;/returns&gt;
     */
    public static Rectangle getTrimmedBounds(RasterImage glyphImage) {
        ContentBoundsTracker contentTracker = new ContentBoundsTracker(glyphImage, 0);
        Rectangle glyphBounds = glyphImage.getBounds();
        RegionProcessor.process(glyphBounds, contentTracker);

        int x = 0;
        int y = 0;
        int width;
        int height;
        if (contentTracker.hasBounds()) {
            x = contentTracker.getLeft();
            y = contentTracker.getTop();
            width = contentTracker.getBottom() - contentTracker.getLeft();
            height = contentTracker.getRight() - contentTracker.getTop();
        } else {
            width = glyphBounds.getWidth();
            height = glyphBounds.getHeight();
        }
        // The extra pixel is added to both dimensions in both branches.
        return new Rectangle(x, y, width + 1, height + 1);
    }

    public static float getStyleScale(TextPortion textPortion) {
        float scale = 1.0f;

        // Bold raises the scale only for italic text: italic gives 1.3, italic bold 1.365, bold
        // alone stays 1.0.
        if (textPortion.getFont().getItalic()) {
            scale *= 1.3f;

            if (textPortion.getFont().getBold()) {
                scale *= 1.05f;
            }
        }
        return scale;
    }

    public static int swapOrientation(int orientation) {
        int result;
        // Swaps 1 and 2; every other value, including 0, maps to 0.
        switch (orientation) {
            case 1:
                result = 2;
                break;
            case 2:
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /// &lt;summary&gt;
    /// Gets or sets the left offset.
    /// &lt;/summary&gt;
    /// &lt;value&gt;
    /// The left offset.
    /// &lt;/value&gt;
    public final float getLeftOffset() {
        return leftOffset;
    }

    public final void setLeftOffset(float value) {
        leftOffset = value;
    }

    /// &lt;summary&gt;
    /// Gets or sets the top offset.
    /// &lt;/summary&gt;
    /// &lt;value&gt;
    /// The top offset.
    /// &lt;/value&gt;
    public final float getTopOffset() {
        return topOffset;
    }

    public final void setTopOffset(float value) {
        topOffset = value;
    }

    /// &lt;summary&gt;
    /// Gets or sets the right offset.
    /// &lt;/summary&gt;
    /// &lt;value&gt;
    /// The right offset.
    /// &lt;/value&gt;
    public final float getRightOffset() {
        return rightOffset;
    }

    public final void setRightOffset(float value) {
        rightOffset = value;
    }

    /// &lt;summary&gt;
    /// Gets or sets the bottom offset.
    /// &lt;/summary&gt;
    /// &lt;value&gt;
    /// The bottom offset.
    /// &lt;/value&gt;
    public final float getBottomOffset() {
        return bottomOffset;
    }

    public final void setBottomOffset(float value) {
        bottomOffset = value;
    }

    /// &lt;summary&gt;
    /// Gets or sets the scale ratio of the reduced font size to the font size of base run.
    /// &lt;/summary&gt;
    /// &lt;value&gt;
    /// The scale ratio.
    /// &lt;/value&gt;
    public final float getSizeScale() {
        return sizeScale;
    }

    public final void setSizeScale(float value) {
        sizeScale = value;
    }

    /// &lt;summary&gt;
    /// Splits the run into parts, each with its own font.
    /// &lt;/summary&gt;
    /// &lt;param name=&quot;verticalAlignment&quot;&gt;The vertical alignment.&lt;/param&gt;
    /// &lt;param name=&quot;font&quot;&gt;The font.&lt;/param&gt;
    /// &lt;param name=&quot;content&quot;&gt;The run content.&lt;/param&gt;
    /// &lt;returns&gt;The array of text portions that describe run parts.&lt;/returns&gt;
    public final Pair<Font, String>[] splitRuns(int verticalAlignment, Font font, String content) {
        List<Pair<Font, String>> pairList = new List<Pair<Font, String>>();
        // The values 1 and 2 match CapsMode.SMALL_CAPS and CapsMode.ALL_CAPS. Content that is
        // empty or only separators is returned as one unchanged run, which also guarantees
        // charAt(0) below has a character.
        if (verticalAlignment == 0 || StringHelper.isNullOrEmpty(StringHelper.trim(content, getSeparators()))) {
            //no splitting is required
            pairList.addItem(new Pair<Font, String>(font, content));
        } else if (verticalAlignment == 2)
        {
            pairList.addItem(new Pair<Font, String>(font, StringHelper.toUpper(content)));
        } else if (verticalAlignment == 1)
        {
            // Size rounded to a whole number, e.g. 12 * 0.7 = 8.4 gives 8.
            float subSize = (float) MathUtils.round((double) (font.getSize() * sizeScale), 0);
            Font smallFont = new Font(font.getName(), subSize, font.getStyle(), font.getUnit(), font.getCharacterSet());
            String current = StringHelper.EMPTY;
            String capital;
            int len = content.length();
            // Seeded from the first character so the first loop pass extends the current part and
            // never emits an empty one.
            boolean isLower = CharHelper.isLower(content.charAt(0));

            // Groups consecutive characters by case. Lowercase groups are upper-cased in the
            // smaller font; others keep the base font. "Hello" gives ("H", font), ("ELLO",
            // smallFont).
            for (int i = 0; i < len; i++) {
                capital = CharHelper.charToString(content.charAt(i));
                boolean isLowerThis = CharHelper.isLower(capital, 0);
                if (isLowerThis && isLower) {
                    current = StringHelper.concat(current, capital);
                } else if (!isLowerThis && !isLower) {
                    current = StringHelper.concat(current, capital);
                } else if (isLowerThis)
                        {
                            pairList.addItem(new Pair<Font, String>(font, current));
                            current = capital;
                            isLower = true;
                        } else {
                    pairList.addItem(new Pair<Font, String>(smallFont, StringHelper.toUpper(current)));
                    current = capital;
                    isLower = false;
                }
            }
            // Flushes the last group, which the loop never emits.
            if (isLower) {
                pairList.addItem(new Pair<Font, String>(smallFont, StringHelper.toUpper(current)));
            } else {
                pairList.addItem(new Pair<Font, String>(font, current));
            }
        }

        return pairList.toArray(new Pair[0]);
    }
}
