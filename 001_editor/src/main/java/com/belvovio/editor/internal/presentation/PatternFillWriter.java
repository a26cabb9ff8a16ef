/*
 * Writes a pattern fill as a tiled raster image. After null checks on the pattern and the writer,
 * it sets alpha on the writer and builds a tile from the pattern style and the back and fore
 * colors. It then adds the tile to the presentation's images and sets it as the fill image.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class PatternFillWriter {

    public static void writePatternFill(IPatternFormatEffectiveData patternFormat, PictureFillFormatWriter fillFormatContext, OdpSerializationContext context) {
        if (patternFormat == null) {
            throw new ArgumentNullException("patternFormat");
        }

        if (fillFormatContext == null) {
            throw new ArgumentNullException("fillFormatContext");
        }

        fillFormatContext.setAlpha(2);

        // opaque only when both colors have full alpha
        boolean transparentBackground = !((((PatternFillFormat) patternFormat).getBackColorData().getAlpha() & 0xff) >= 255 && (((PatternFillFormat) patternFormat).getForeColorData().getAlpha() & 0xff) >= 255);

        // Either alpha below 255, say a back color at 128, picks the first tile-format constant;
        // the casts require a PatternFillFormat.
        context.setFillImage(fillFormatContext, (PPImage) ((ImageCollection) context.getPresentation().getImages()).
                addRasterImage(PatternFillFormat.createTileImage(transparentBackground ? 2498570 : 137224, patternFormat.getPatternStyle(), ((PatternFillFormat) patternFormat).getBackColorData().toColor(), ((PatternFillFormat) patternFormat).getForeColorData().toColor())));
    }
}
