/*
 * Reads a two-color pattern fill: two palette colors go on the fill style, and tile geometry and
 * images go in its CmxImageFill. The style is then added to the document under the fill type
 * passed in, which FillStyleReader sets to 5. readObject takes the unflagged layout, and flag 1
 * takes a padded layout whose absolute sizes use a different divisor. Both take their images from
 * the alternate raster image sets.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PatternFillReader implements CmxReader<CmxFillStyle> {

    /**
     * Written by finishObject as the stored fill type; neither read path consults it.
     */
    private final int fillType;

    public PatternFillReader(int fillType) {
        this.fillType = fillType;
    }

    @Override
    public final void readObject(CmxReaderContext context, CmxFillStyle fillStyle) {
        readPatternFill(context, fillStyle);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, CmxFillStyle fillStyle, byte flag, int size) {
        if (flag == 1) {
            readPatternFillMetric(context, fillStyle);
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, CmxFillStyle fillStyle, int size) {
        fillStyle.setFillType(fillType);
        context.getDocument().add(fillStyle);
    }

    private static void readPatternFill(CmxReaderContext context, CmxFillStyle fillStyle) {
        int imageId = context.getReader().readUInt16();
        int width = context.getReader().readInt32();
        int height = context.getReader().readInt32();
        // Offsets and angle are in hundredths, so 9000 becomes 90.0.
        float xOffset = (context.getReader().readUInt16() & 0xffff) / 100f;
        float yOffset = (context.getReader().readUInt16() & 0xffff) / 100f;
        float angle = (context.getReader().readUInt16() & 0xffff) / 100f;
        int flags = context.getReader().readUInt16();
        // One padding byte lies between the flags and the color ids.
        context.getStream().seek(1, 1);

        // Bit 4 marks a relative size scaled down by 100; otherwise the raw size is divided by
        // 1000, so 25000 becomes 25.0. Bit 1 selects offset type 1 and bit 2 sets rotate180.
        boolean isRelative = (flags & 0xffff & 4) > 0;
        float fillWidth, fillHeight;
        if (isRelative) {
            fillWidth = width / 100f;
            fillHeight = height / 100f;
        } else {
            fillWidth = width / 1000f;
            fillHeight = height / 1000f;
        }

        int color1Id = context.getReader().readUInt16();
        int color2Id = context.getReader().readUInt16();
        // A third 16-bit value is read only to advance past it.
        context.getReader().readUInt16();
        // Both color ids index the document's color table and become the pattern's two colors.
        fillStyle.setColor1((CmxColor) context.getObjects().getColors().itemAt(color1Id & 0xffff));
        fillStyle.setColor2((CmxColor) context.getObjects().getColors().itemAt(color2Id & 0xffff));

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);
        // A null entry leaves any images already on the fill untouched.
        List images = (List) context.getObjects().getAltRasterImageSets().itemAt(imageId & 0xffff);
        if (images != null) {
            imageFill.setImages((CmxRasterImage[]) images.toArray(new CmxRasterImage[0]));
        }
        imageFill.setTileOffsetX(xOffset);
        imageFill.setTileOffsetY(yOffset);
        imageFill.setRcpOffset(angle);
        imageFill.setPatternWidth(fillWidth);
        imageFill.setPatternHeight(fillHeight);
        imageFill.setRelative(isRelative);
        imageFill.setOffsetType((flags & 0xffff & 1) > 0 ? 1 : 0);
        imageFill.setRotate180((flags & 0xffff & 2) > 0);
    }

    /**
     * Reads the same fields as readPatternFill, with 3 extra padding bytes after the image id. An
     * absolute size is divided by 254000, so 254000 becomes 1.0 and 508000 becomes 2.0.
     */
    private static void readPatternFillMetric(CmxReaderContext context, CmxFillStyle fillStyle) {
        int imageId = context.getReader().readUInt16();
        context.getStream().seek(3, 1);
        int width = context.getReader().readInt32();
        int height = context.getReader().readInt32();
        float xOffset = (context.getReader().readUInt16() & 0xffff) / 100f;
        float yOffset = (context.getReader().readUInt16() & 0xffff) / 100f;
        float angle = (context.getReader().readUInt16() & 0xffff) / 100f;
        int flags = context.getReader().readUInt16();
        context.getStream().seek(1, 1);

        boolean isRelative = (flags & 0xffff & 4) > 0;
        float fillWidth, fillHeight;
        if (isRelative) {
            fillWidth = width / 100f;
            fillHeight = height / 100f;
        } else {
            fillWidth = width / 254000f;
            fillHeight = height / 254000f;
        }

        int color1Id = context.getReader().readUInt16();
        int color2Id = context.getReader().readUInt16();
        context.getReader().readUInt16();
        fillStyle.setColor1((CmxColor) context.getObjects().getColors().itemAt(color1Id & 0xffff));
        fillStyle.setColor2((CmxColor) context.getObjects().getColors().itemAt(color2Id & 0xffff));

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);
        List images = (List) context.getObjects().getAltRasterImageSets().itemAt(imageId & 0xffff);
        if (images != null) {
            imageFill.setImages((CmxRasterImage[]) images.toArray(new CmxRasterImage[0]));
        }
        imageFill.setTileOffsetX(xOffset);
        imageFill.setTileOffsetY(yOffset);
        imageFill.setRcpOffset(angle);
        imageFill.setPatternWidth(fillWidth);
        imageFill.setPatternHeight(fillHeight);
        imageFill.setRelative(isRelative);
        imageFill.setOffsetType((flags & 0xffff & 1) > 0 ? 1 : 0);
        imageFill.setRotate180((flags & 0xffff & 2) > 0);
    }

    /**
     * Both read paths share the image fill through this, creating it only when the style has none.
     */
    private static CmxImageFill getOrCreateImageFill(CmxFillStyle fillStyle) {
        CmxImageFill imageFill = fillStyle.getImageFill();
        if (imageFill == null) {
            imageFill = new CmxImageFill();
            fillStyle.setImageFill(imageFill);
        }
        return imageFill;
    }

}
