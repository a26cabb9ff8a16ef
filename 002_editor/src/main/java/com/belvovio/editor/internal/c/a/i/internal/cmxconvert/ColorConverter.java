package com.belvovio.editor.internal.c.a.i.internal.cmxconvert;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.colormodels.ColorModelConverters;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.drawing.Color;

/// <summary>
/// Color converter, that converts colors in CMX format to 
/// device colors, that can be rendered back to the image.
/// </summary>
public class ColorConverter implements Converter<CmxColor, Color> {

    /// <summary>
    /// Convert cmx color to device color.
    /// </summary>
    /// <param name="cmxColor">Cmx color.</param>
    /// <returns>Device color.</returns>
    public final Color toDeviceColor(CmxColor cmxColor) {
        final byte[] cmxColorBytes = ByteConverter.toBytes(cmxColor.getValue());
        int red = 0;
        int green = 0;
        int blue = 0;
        int[] reds = new int[]{red};
        int[] greens = new int[]{green};
        int[] blues = new int[]{blue};
        // The one-element arrays act as out parameters for toRgb, and their zero starting values
        // are overwritten. Reading starts at offset 0 of the colour value's bytes.
        ColorModelConverters.forModel(cmxColor.getColorModel()).toRgb(cmxColorBytes, 0, reds, greens, blues);

        int cmxRed = reds[0];
        int cmxGreen = greens[0];
        int cmxBlue = blues[0];
        return Color.fromRgb(cmxRed, cmxGreen, cmxBlue);
    }

    @Override
    public Color convert(CmxColor source) {
        byte[] bytes = ByteConverter.toBytes(source.getValue());
        int red2 = 0, green2 = 0;
        int blue = 0;
        int[] reds = new int[]{red2};
        int[] greens = new int[]{green2};
        int[] blues = new int[]{blue};
        // Same conversion as toDeviceColor; keep the two in step so callers of either get equal
        // colours. A null source fails at getValue.
        ColorModelConverters.forModel(source.getColorModel()).toRgb(bytes, 0, reds, greens, blues);
        return Color.fromRgb(reds[0], greens[0], blues[0]);
    }
}
