/*
 * Reads image-pattern fill records from the reader context's binary stream into a CmxFillStyle and
 * the CmxImageFill attached to it. readFill decodes a record with readImageFillMetric, and
 * readTypedFill decodes one with readImageFillInch only when the type byte it is given is 1.
 * applyFillType writes the constructor's fill type onto the style and registers the style with the
 * context factory. Both decoders read the same fields in the same order, but the inch layout skips
 * three extra bytes after the image index and uses a different divisor for absolute sizes. Colors
 * and images are looked up by unsigned 16-bit index in the context's shared tables.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxstyle;

import com.belvovio.editor.internal.vendor.graphics.imaging.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.vendor.graphics.imaging.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * CMX Image Fill Reader
 *
 */
public class ImageFillHandler implements CmxRecordReader {
    /**
     * Fill type code written to styles by storeFillType and applyFillType. It is set once in the
     * constructor and plays no part in decoding, and the fillType parameters of
     * readImageFillIfType and readTypedFill shadow it.
     */
    private final int fillType;

    public ImageFillHandler(int fillType) {

        this.fillType = fillType;
    }

    /**
     * Decodes the same layout as readImageFillMetric, step for step. The reads must stay in this
     * order because each one advances the shared reader, so a missed or extra read shifts every
     * later field.
     */
    public final void readImageFill(CmxReaderContext context, CmxFillStyle fillStyle) {

        int imageIndex = context.getReader().readInt16();
        int imageWidth = context.getReader().readInt32();
        int imageHeight = context.getReader().readInt32();
        // Masking with 0xffff makes the 16-bit value 0..65535 before the division, so a raw 250
        // gives 2.5 and a raw -1 gives 655.35 rather than -0.01.
        float tileOffsetX = (context.getReader().readInt16() & 0xffff) / 100f;
        float tileOffsetY = (context.getReader().readInt16() & 0xffff) / 100f;
        float rcpOffset = (context.getReader().readInt16() & 0xffff) / 100f;
        int fillFlags = context.getReader().readInt16();
        // Skips one byte after the flags word so the color indices that follow are read from the
        // right position.
        context.getStream().seek(1, 1);

        // Bit 4 of the flags selects relative sizing. Below, bit 1 sets the offset type to 1 and
        // bit 2 sets rotate180.
        boolean fillRelative = ((fillFlags & 0xffff) & 4) > 0;
        float fillScaleX;
        float fillScaleY;
        if (fillRelative) {
            // Relative sizes are divided by 100 and absolute ones by 1000, so an image width of
            // 5000 gives 50.0 when relative and 5.0 when absolute.
            fillScaleX = imageWidth / 100f;
            fillScaleY = imageHeight / 100f;
        } else {
            fillScaleX = imageWidth / 1000f;
            fillScaleY = imageHeight / 1000f;
        }

        int color1Index = context.getReader().readInt16();
        int color2Index = context.getReader().readInt16();
        // Read only to move the stream past the third word of this group.
        context.getReader().readInt16(); // value not used

        // Indices are masked to unsigned before the lookup in the shared color table, and the
        // result is cast, so the entries at these positions must be CmxColor values.
        fillStyle.setColor1((CmxColor) context.getTables().getColors().get(color1Index & 0xffff));
        fillStyle.setColor2((CmxColor) context.getTables().getColors().get(color2Index & 0xffff));

        // Reuses an image fill already on the style, so repeated reads update one object.
        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);

        // When the images table has no list for this index, the lookup yields null and any images
        // already on the fill are kept.
        List rasterImages = (List) context.getTables().getImages().get(imageIndex & 0xffff);
        if (rasterImages != null) {
            imageFill.setImages((CmxRasterImage[]) rasterImages.toArray(new CmxRasterImage[0]));
        }
        imageFill.setTileOffsetX(tileOffsetX);
        imageFill.setTileOffsetY(tileOffsetY);
        imageFill.setRcpOffset(rcpOffset);
        imageFill.setPatternWidth(fillScaleX);
        imageFill.setPatternHeight(fillScaleY);
        imageFill.setRelative(fillRelative);
        imageFill.setOffsetType(((((fillFlags & 0xffff) & 1) > 0) ? 1 : 0));
        imageFill.setRotate180(((fillFlags & 0xffff) & 2) > 0);
    }

    /**
     * Only type byte 1 is decoded, using the inch layout. Any other value leaves both the stream
     * and the style untouched.
     */
    public final void readImageFillIfType(CmxReaderContext context, CmxFillStyle fillStyle, byte fillType, int offset) {
        if (fillType == 1) {
            readImageFillInch(context, fillStyle);
        }
    }

    /**
     * Writes the field fillType rather than a parsed value, then registers the style with the
     * context factory, with the same effect as applyFillType.
     */
    public final void storeFillType(CmxReaderContext context, CmxFillStyle fillStyle, int offset) {
        fillStyle.setFillType(fillType);
        context.getFactory().register(fillStyle);
    }

    /**
     * Backs readFill. It reads the record layout described at readImageFill and divides absolute
     * sizes by 1000.
     */
    private static void readImageFillMetric(CmxReaderContext context, CmxFillStyle fillStyle) {

        int imageIndex = context.getReader().readInt16();
        int imageWidth = context.getReader().readInt32();
        int imageHeight = context.getReader().readInt32();
        float tileOffsetX = (context.getReader().readInt16() & 0xffff) / 100f;
        float tileOffsetY = (context.getReader().readInt16() & 0xffff) / 100f;
        float rcpOffset = (context.getReader().readInt16() & 0xffff) / 100f;
        int fillFlags = context.getReader().readInt16();
        context.getStream().seek(1, 1);

        boolean fillRelative = ((fillFlags & 0xffff) & 4) > 0;
        float fillScaleX;
        float fillScaleY;
        if (fillRelative) {
            fillScaleX = imageWidth / 100f;
            fillScaleY = imageHeight / 100f;
        } else {
            fillScaleX = imageWidth / 1000f;
            fillScaleY = imageHeight / 1000f;
        }

        int color1Index = context.getReader().readInt16();
        int color2Index = context.getReader().readInt16();
        context.getReader().readInt16(); // value not used

        fillStyle.setColor1((CmxColor) context.getTables().getColors().get(color1Index & 0xffff));
        fillStyle.setColor2((CmxColor) context.getTables().getColors().get(color2Index & 0xffff));

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);

        List rasterImages = (List) context.getTables().getImages().get(imageIndex & 0xffff);
        if (rasterImages != null) {
            imageFill.setImages((CmxRasterImage[]) rasterImages.toArray(new CmxRasterImage[0]));
        }
        imageFill.setTileOffsetX(tileOffsetX);
        imageFill.setTileOffsetY(tileOffsetY);
        imageFill.setRcpOffset(rcpOffset);
        imageFill.setPatternWidth(fillScaleX);
        imageFill.setPatternHeight(fillScaleY);
        imageFill.setRelative(fillRelative);
        imageFill.setOffsetType(((((fillFlags & 0xffff) & 1) > 0) ? 1 : 0));
        imageFill.setRotate180(((fillFlags & 0xffff) & 2) > 0);
    }

    private static void readImageFillInch(CmxReaderContext context, CmxFillStyle fillStyle) {

        int imageIndex = context.getReader().readInt16();
        // In this layout three bytes sit between the image index and the width. Without this skip,
        // width, height and every later field would be read from the wrong position.
        context.getStream().seek(3, 1);
        int imageWidth = context.getReader().readInt32();
        int imageHeight = context.getReader().readInt32();
        float tileOffsetX = (context.getReader().readInt16() & 0xffff) / 100f;
        float tileOffsetY = (context.getReader().readInt16() & 0xffff) / 100f;
        float rcpOffset = (context.getReader().readInt16() & 0xffff) / 100f;
        int fillFlags = context.getReader().readInt16();
        context.getStream().seek(1, 1);

        boolean fillRelative = ((fillFlags & 0xffff) & 4) > 0;
        float fillScaleX;
        float fillScaleY;
        if (fillRelative) {
            fillScaleX = imageWidth / 100f;
            fillScaleY = imageHeight / 100f;
        } else {
            // Absolute sizes use a divisor of 254000 here, so a width of 254000 gives 1.0 and 5000
            // gives about 0.0197. Relative sizes are still divided by 100.
            fillScaleX = imageWidth / 254000f;
            fillScaleY = imageHeight / 254000f;
        }

        int color1Index = context.getReader().readInt16();
        int color2Index = context.getReader().readInt16();
        context.getReader().readInt16(); // value not used

        fillStyle.setColor1((CmxColor) context.getTables().getColors().get(color1Index & 0xffff));
        fillStyle.setColor2((CmxColor) context.getTables().getColors().get(color2Index & 0xffff));

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);

        List rasterImages = (List) context.getTables().getImages().get(imageIndex & 0xffff);
        if (rasterImages != null) {
            imageFill.setImages((CmxRasterImage[]) rasterImages.toArray(new CmxRasterImage[0]));
        }
        imageFill.setTileOffsetX(tileOffsetX);
        imageFill.setTileOffsetY(tileOffsetY);
        imageFill.setRcpOffset(rcpOffset);
        imageFill.setPatternWidth(fillScaleX);
        imageFill.setPatternHeight(fillScaleY);
        imageFill.setRelative(fillRelative);
        imageFill.setOffsetType(((((fillFlags & 0xffff) & 1) > 0) ? 1 : 0));
        imageFill.setRotate180(((fillFlags & 0xffff) & 2) > 0);
    }

    /**
     * Attaches a new CmxImageFill when the style has none, so callers can set its fields without a
     * null check.
     */
    private static CmxImageFill getOrCreateImageFill(CmxFillStyle fillStyle) {
        CmxImageFill imageFill = fillStyle.getImageFill();
        if (imageFill == null) {
            imageFill = new CmxImageFill();
            fillStyle.setImageFill(imageFill);
        }
        return imageFill;
    }

    /**
     * Casts the object to CmxFillStyle, so any other type throws ClassCastException. It then tags
     * the style with the constructor's fill type and registers it.
     */
    @Override
    public void applyFillType(CmxReaderContext context, Object object, int offset) {
        CmxFillStyle fillStyle = (CmxFillStyle) object;
        fillStyle.setFillType(fillType);
        context.getFactory().register(fillStyle);
    }

    /**
     * Branches on the type byte passed in, which shadows the field: only 1 is decoded, using the
     * inch layout.
     */
    @Override
    public void readTypedFill(CmxReaderContext context, Object object, byte fillType, int offset) {
        CmxFillStyle fillStyle = (CmxFillStyle) object;
        if (fillType == 1) {
            readImageFillInch(context, fillStyle);
        }
    }

    /**
     * Decodes the record with the layout whose absolute sizes are divided by 1000.
     */
    @Override
    public void readFill(CmxReaderContext context, Object object) {
        CmxFillStyle colorFillStyle = (CmxFillStyle) object;
        readImageFillMetric(context, colorFillStyle);
    }
}
