/*
 * Holds the effective pattern fill: a pattern style plus foreground and background color
 * resolvers. applyFormat first copies an inherited instance and then overlays the set values from
 * local pattern data. bindSlide resolves both colors against a slide and style key, and the color
 * getters return the resolved colors. Tile images are built by blending the two colors for each
 * cell of the pattern's byte table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import java.awt.Color;
import java.awt.image.BufferedImage;

final class PatternFillFormat extends FillFormatBase<PatternFormat,PatternFillFormat> implements IPatternFormatEffectiveData
{
    byte patternStyle;
    final ColorResolver foreColorData = new ColorResolver();
    final ColorResolver backColorData = new ColorResolver();

    final void resetColors()
    {
        foreColorData.reset();
        backColorData.reset();
    }

    @Override
    public final byte getPatternStyle()
    {
        return patternStyle;
    }

    @Override
    public final Color getForeColor()
    {
        return Color2.toAwtColor(getForeColorData());
    }

    Color2 getForeColorData()
    {
        return foreColorData.getResolvedColor();
    }

    @Override
    public final Color getBackColor()
    {
        return Color2.toAwtColor(getBackColorData());
    }

    Color2 getBackColorData()
    {
        return backColorData.getResolvedColor();
    }

    @Override
    public final BufferedImage getTileImage(Color foreColor, Color backColor)
    {
        // Converts the AWT colors to Color2, builds the tile in the fixed pixel format, and
        // converts the bitmap back to a BufferedImage.
        return RasterBitmap.toBufferedImage(createTileImage(Color2.fromAwtColor(foreColor), Color2.fromAwtColor(backColor)));
    }

    RasterBitmap createTileImage(Color2 foreColorData, Color2 backColorData)
    {
        // 2498570 is the 32bpp ARGB pixel format
        return createTileImage(2498570, getPatternStyle(), foreColorData.copy(), backColorData.copy());
    }

    static RasterBitmap createTileImage(int pixelFormat, byte patternStyle, Color2 foreColorData, Color2 backColorData)
    {
        byte[][] pattern = PatternFormat.patternDefinitions.get_Item((int) patternStyle).values;
        // A definition whose values are null falls back to the values of definition 1.
        if (pattern == null)
            pattern = PatternFormat.patternDefinitions.get_Item(1).values;

        // Upper bounds are zero-based, so the bitmap width is the pattern's column count and its
        // height is the row count.
        RasterBitmap bitmap = new RasterBitmap(ArrayHelper2.wrap(pattern, 2).getUpperBound(1) + 1, ArrayHelper2.wrap(pattern, 2).getUpperBound(0) + 1, pixelFormat);
        for (int row = 0; row <= ArrayHelper2.wrap(pattern, 2).getUpperBound(0); row++)
        {
            for (int col = 0; col <= ArrayHelper2.wrap(pattern, 2).getUpperBound(1); col++)
            {
                // Each byte sets the weight of the background color: 255 gives pure background and
                // 0 gives pure foreground. For example, byte 128 gives a ratio of about 0.502, so
                // foreground red 200 over background red 0 yields 200 * 0.498, about 99.6, which
                // rounds to 100.
                float ratio = (pattern[row][col] & 0xFF) / 255f;
                float inverseRatio = 1f - ratio;

                int a = TypeHelper.toInt(MathHelper.round((backColorData.getA() & 0xFF) * ratio + (foreColorData.getA() & 0xFF) * inverseRatio), 14);
                int r = TypeHelper.toInt(MathHelper.round((backColorData.getR() & 0xFF) * ratio + (foreColorData.getR() & 0xFF) * inverseRatio), 14);
                int g = TypeHelper.toInt(MathHelper.round((backColorData.getG() & 0xFF) * ratio + (foreColorData.getG() & 0xFF) * inverseRatio), 14);
                int b = TypeHelper.toInt(MathHelper.round((backColorData.getB() & 0xFF) * ratio + (foreColorData.getB() & 0xFF) * inverseRatio), 14);

                // setPixel takes the column first, as x, and then the row, as y.
                bitmap.setPixel(col, row, Color2.fromArgb(a, r, g, b).copy());
            }
        }

        return bitmap;
    }

    final void copyFrom(ILayoutMarker marker)
    {
        // The marker must be a PatternFillFormat, otherwise the cast throws ClassCastException.
        PatternFillFormat from = (PatternFillFormat)marker;
        patternStyle = from.getPatternStyle();
        foreColorData.inheritFrom(from.foreColorData);
        backColorData.inheritFrom(from.backColorData);
    }

    @Override
    void applyFormat(ILayoutMarker marker, PatternFormat localData)
    {
        // Inherited values are copied first so that the local data applied next overrides them.
        copyFrom(marker);
        copyFrom(localData);
    }

    final void copyFrom(PatternFormat localData)
    {
        // A value of -1 marks an unset local property, which leaves the inherited value in place.
        if(localData.getPatternStyle() != -1)
            patternStyle = localData.getPatternStyle();
        if(localData.getForeColor().getColorType() != -1)
            foreColorData.setFormat((ColorFormat) localData.getForeColor());
        if(localData.getBackColor().getColorType() != -1)
            backColorData.setFormat((ColorFormat) localData.getBackColor());
    }

    @Override
    void bindSlide(IBaseSlide slide, StyleKey combinedKey)
    {
        foreColorData.resolve(slide, combinedKey);
        backColorData.resolve(slide, combinedKey);
    }

    @Override
    boolean isEqualTo(PatternFillFormat other)
    {
        if (other == null)
            return false;

        // Colors are compared through the resolvers' own equals.
        if (patternStyle != other.patternStyle)
            return false;
        if (!foreColorData.equals(other.foreColorData))
            return false;
        if (!backColorData.equals(other.backColorData))
            return false;

        return true;
    }
}
