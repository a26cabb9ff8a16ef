/*
 * Reads a bitmap or procedure fill into the CmxImageFill of a fill style, then adds the style to
 * the document under the fill type given at construction. readObject takes the unflagged layout
 * and looks images up in the raster image sets whatever the fill type. Flag 1 takes a padded
 * layout and, depending on fillType, links either a raster image set or a procedure. Both paths
 * decode the same tile offsets, angle, size and flag bits into one image fill obtained through
 * getOrCreateImageFill.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxio.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.OneBasedArray;
import com.belvovio.editor.internal.cmx.state.ShapeAttributes;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ImageFillReader implements CmxReader<CmxFillStyle> {
    /**
     * FillStyleReader sets this to 6 for file type 9 and to 7 for file type 10. It is both the
     * stored fill type and the switch in readProcedureFill.
     */
    private final int fillType;

    public ImageFillReader(int fillType) {
        this.fillType = fillType;
    }

    @Override
    public final void readObject(CmxReaderContext context, CmxFillStyle fillStyle) {
        readImageFill(context, fillStyle);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, CmxFillStyle fillStyle, byte flag, int size) {
        if (flag == 1) {
            readProcedureFill(context, fillStyle);
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, CmxFillStyle fillStyle, int size) {
        fillStyle.setFillType(fillType);
        context.getDocument().add(fillStyle);
    }

    private static void readImageFill(CmxReaderContext context, CmxFillStyle fillStyle) {
        CmxBinaryReader reader = context.getReader();

        int imageId = reader.readUInt16();
        int width = reader.readInt32();
        int height = reader.readInt32();
        // Offsets and angle are hundredths, so a raw 2550 becomes 25.5.
        float xOffset = (reader.readUInt16() & 0xffff) * 0.01f;
        float yOffset = (reader.readUInt16() & 0xffff) * 0.01f;
        float angle = (reader.readUInt16() & 0xffff) * 0.01f;
        int flags = reader.readUInt16();

        // Flag bit 4 marks a relative size, bit 1 selects offset type 1 and bit 2 sets rotate180.
        // Flags 5, for example, give a relative size with offset type 1 and no rotation.
        boolean isRelative = (flags & 0xffff & 4) > 0;
        float fillWidth, fillHeight;
        if (isRelative) {
            // A relative size is scaled down by 100, so 5000 becomes 50.0; an absolute one goes
            // through the reader's scaleValue.
            fillWidth = width * 0.01f;
            fillHeight = height * 0.01f;
        } else {
            fillWidth = reader.scaleValue(width, 1);
            fillHeight = reader.scaleValue(height, 1);
        }
        // The rectangle is read only to move past it; its value is not kept.
        reader.readRectangle();

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);
        ShapeAttributes objects = context.getObjects();
        OneBasedArray images = objects.getRasterImageSets();
        // A missing table or a missing entry leaves any images already on the fill untouched.
        if ((images != null) && (images.itemAt(imageId & 0xffff) != null)) {
            imageFill.setImages((CmxRasterImage[]) ((List) images.itemAt(imageId & 0xffff)).toArray(new CmxRasterImage[0]));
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

    private void readProcedureFill(CmxReaderContext context, CmxFillStyle fillStyle) {
        CmxBinaryReader reader = context.getReader();

        int imageId = reader.readUInt16();
        // This layout has 3 padding bytes after the id and 1 after the flags, and passes 2 rather
        // than 1 to scaleValue.
        context.getStream().seek(3, 1);
        int width = reader.readInt32();
        int height = reader.readInt32();
        float xOffset = (reader.readUInt16() & 0xffff) * 0.01f;
        float yOffset = (reader.readUInt16() & 0xffff) * 0.01f;
        float angle = (reader.readUInt16() & 0xffff) * 0.01f;
        int flags = reader.readUInt16();
        context.getStream().seek(1, 1);

        boolean isRelative = (flags & 0xffff & 4) > 0;
        float fillWidth, fillHeight;
        if (isRelative) {
            fillWidth = width * 0.01f;
            fillHeight = height * 0.01f;
        } else {
            fillWidth = reader.scaleValue(width, 2);
            fillHeight = reader.scaleValue(height, 2);
        }
        reader.readRectangle();

        CmxImageFill imageFill = getOrCreateImageFill(fillStyle);
        ShapeAttributes objects = context.getObjects();
        // Any other fillType sets neither images nor procedure.
        if (fillType == 6) {
            OneBasedArray images = objects.getRasterImageSets();
            if (images.itemAt(imageId & 0xffff) != null) {
                imageFill.setImages((CmxRasterImage[]) ((List) images.itemAt(imageId & 0xffff)).toArray(new CmxRasterImage[0]));
            }
        } else if (fillType == 7) {
            imageFill.setProcedure((CmxProcedure) objects.getProcedures().itemAt(imageId & 0xffff));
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
     * Shared by both read paths, so a flagged part updates the fill an earlier read created.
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
