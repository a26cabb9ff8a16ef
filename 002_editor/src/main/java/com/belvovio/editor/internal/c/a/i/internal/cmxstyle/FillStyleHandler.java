/*
 * Reads image-based fill parameters for a CMX fill style from the context's reader and stores them
 * on the style's CmxImageFill, creating that fill on first use. Two record layouts are handled.
 * The untagged one (readValue, readImageFill, readPatternFill) reads its fields back to back and
 * converts absolute sizes with unit code 1. The tagged one (readValueTagged,
 * readVersionedImageFill, readTexturedFill) adds two stream seeks and uses unit code 2;
 * readValueTagged and readVersionedImageFill read it only when optionFlags is 0x01. The
 * constructor's fillType decides, in the tagged layout, whether the index names images or a
 * procedure, and readValueAt and writeFillType copy it onto the style when registering it with the
 * context's factory.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxstyle;

import com.belvovio.editor.internal.shaded.thirdparty.imaging.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.ImageTable;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.ObjectTable;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxio.DataReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FillStyleHandler implements CmxRecordReader {
    /**
     * Fill kind fixed at construction; the tagged readers compare it with 0x06 and 0x07, and
     * readValueAt and writeFillType copy it onto the style.
     */
    private final int fillType;

    public FillStyleHandler(int fillType) {
        this.fillType = fillType;
    }

    /**
     * Read cmxImagefill
     */
    public final void readImageFill(CmxReaderContext context, CmxFillStyle style) {
        // Fields are read in this order: a uint16 image index, two ints for width and height,
        // three uint16 values in hundredths, a uint16 flag word, then a reserved field. Every
        // later read depends on this order, since all of them consume the same reader.
        DataReader reader = context.getReader();

        final int imageIndex = reader.readUInt16();
        final int ih = reader.readInt(), iv = reader.readInt();
        // Raw values are unsigned hundredths, so a stored 250 gives an X offset of 2.5; masking
        // keeps the raw value in 0..65535, so results range from 0 to 655.35.
        float originX = (reader.readUInt16() & 65535) * 0.01f;
        float originY = (reader.readUInt16() & 65535) * 0.01f;
        float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
        int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

        // Example: flags 0x05 turns on relative units and offset type 1 and leaves rotate-180 off.
        final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

        float imageWidth, imageHeight;

        // With relative units the sizes are hundredths, so ih 1500 becomes 15.0; otherwise the
        // reader converts them with unit code 1.
        if (useRelativeUnits) {
            imageWidth = (float) ih * 0.01f;
            imageHeight = (float) iv * 0.01f;
        } else {
            imageWidth = (float) reader.convertToUnits(ih, 1);
            imageHeight = (float) reader.convertToUnits(iv, 1);
        }

        // The reserved field is consumed without being stored, so the reader ends positioned after
        // the whole record.
        reader.readReserved(); // reserved

        // An existing image fill is reused, so the values set here overwrite earlier ones on the
        // same object.
        CmxImageFill imageFill = getOrCreateImageFill(style);
        ImageTable imageTable = context.getTables().getImageTable();
        // If the table is missing or has no entry for the index, setImages is skipped and any
        // images already on the fill remain.
        if (imageTable != null) {
            if (imageTable.get(imageIndex & 0xFFFF) != null) {
                List images = (List) imageTable.get(imageIndex & 0xFFFF);
                // The table entry is a list, which is copied into a CmxRasterImage array for the
                // fill.
                CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                imageFill.setImages(imagearr);

            }
        }

        // These setters run whether or not images were found, so geometry and flags are stored in
        // every case.
        imageFill.setTileOffsetX(originX);
        imageFill.setTileOffsetY(originY);
        imageFill.setRcpOffset(rotationAngle);
        imageFill.setPatternWidth(imageWidth);
        imageFill.setPatternHeight(imageHeight);
        imageFill.setRelative(useRelativeUnits);
        // Bit 0 becomes offset type 1 or 0, and bit 1 becomes the rotate-180 switch.
        imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
        imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
    }

    /**
     * Read cmximagefill
     */
    public final void readVersionedImageFill(CmxReaderContext context, CmxFillStyle style,
                                             byte optionFlags, int bytesRead) {

        // Only option flag 0x01 carries a payload here; any other value reads nothing and leaves
        // the style unchanged.
        if (optionFlags == 0x01) {
            DataReader reader = context.getReader();

            final int imageIndex = reader.readUInt16();
            // This layout seeks 3 bytes with origin 1 between the index and the size fields, which
            // the untagged layout does not do.
            context.getStream().seek(3L, 1);
            final int ih = reader.readInt(), iv = reader.readInt();
            float originX = (reader.readUInt16() & 65535) * 0.01f;
            float originY = (reader.readUInt16() & 65535) * 0.01f;
            float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
            int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

            // A second seek, 1 byte with origin 1, follows the flag word and comes before the
            // reserved field.
            context.getStream().seek(1L, 1);

            final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

            float imageWidth, imageHeight;

            if (useRelativeUnits) {
                imageWidth = (float) ih * 0.01f;
                imageHeight = (float) iv * 0.01f;
            } else {
                // The tagged layout converts absolute sizes with unit code 2, where the untagged
                // readers pass 1.
                imageWidth = (float) reader.convertToUnits(ih, 2);
                imageHeight = (float) reader.convertToUnits(iv, 2);
            }

            reader.readReserved(); // reserved

            CmxImageFill imageFill = getOrCreateImageFill(style);

            ObjectTable objectTable = context.getTables();
            // fillType decides what the index refers to: 0x06 looks it up in the image table and
            // 0x07 in the procedure table. For any other value neither is set, and only the
            // geometry below is stored.
            if (fillType == 0x06) {
                ImageTable imageTable = objectTable.getImageTable();
                if (imageTable.get(imageIndex & 0xFFFF) != null) {
                    List images = (List) imageTable.get(imageIndex & 0xFFFF);
                    CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                    imageFill.setImages(imagearr);

                }
            } else if (fillType == 0x07) {
                // The same uint16 index field serves as the procedure-table key here.
                CmxProcedure proc = (CmxProcedure) objectTable.getProcedureTable().get(imageIndex & 0xFFFF);
                imageFill.setProcedure(proc);
            }

            imageFill.setTileOffsetX(originX);
            imageFill.setTileOffsetY(originY);
            imageFill.setRcpOffset(rotationAngle);
            imageFill.setPatternWidth(imageWidth);
            imageFill.setPatternHeight(imageHeight);
            imageFill.setRelative(useRelativeUnits);
            imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
            imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
        }
    }

    /**
     * Sets the fill type and hands the style to the context's factory.
     */
    public final void writeFillType(CmxReaderContext context, CmxFillStyle style, int value) {
        // Stamps the handler's fillType on the style before handing it to the context's factory,
        // the same steps readValueAt performs.
        style.setFillType(fillType);
        context.getFactory().add(style);
    }

    /**
     * Same untagged layout and unit code 1 as readImageFill, including the null check on the image
     * table.
     */
    private static void readPatternFill(CmxReaderContext context, CmxFillStyle style) {
        DataReader reader = context.getReader();

        final int imageIndex = reader.readUInt16();
        final int ih = reader.readInt(), iv = reader.readInt();
        float originX = (reader.readUInt16() & 65535) * 0.01f;
        float originY = (reader.readUInt16() & 65535) * 0.01f;
        float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
        int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

        final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

        float imageWidth, imageHeight;

        if (useRelativeUnits) {
            imageWidth = (float) ih * 0.01f;
            imageHeight = (float) iv * 0.01f;
        } else {
            imageWidth = (float) reader.convertToUnits(ih, 1);
            imageHeight = (float) reader.convertToUnits(iv, 1);
        }

        reader.readReserved(); // reserved

        CmxImageFill imageFill = getOrCreateImageFill(style);
        ImageTable imageTable = context.getTables().getImageTable();
        if (imageTable != null) {
            if (imageTable.get(imageIndex & 0xFFFF) != null) {
                List images = (List) imageTable.get(imageIndex & 0xFFFF);
                CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                imageFill.setImages(imagearr);

            }
        }

        imageFill.setTileOffsetX(originX);
        imageFill.setTileOffsetY(originY);
        imageFill.setRcpOffset(rotationAngle);
        imageFill.setPatternWidth(imageWidth);
        imageFill.setPatternHeight(imageHeight);
        imageFill.setRelative(useRelativeUnits);
        imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
        imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
    }

    /**
     * Same tagged layout, seeks and fillType dispatch as readVersionedImageFill, but with no
     * option-flag check, so the payload is always read.
     */
    private void readTexturedFill(CmxReaderContext context, CmxFillStyle style) {
        DataReader reader = context.getReader();

        final int imageIndex = reader.readUInt16();
        context.getStream().seek(3L, 1);
        final int ih = reader.readInt(), iv = reader.readInt();
        float originX = (reader.readUInt16() & 65535) * 0.01f;
        float originY = (reader.readUInt16() & 65535) * 0.01f;
        float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
        int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

        context.getStream().seek(1L, 1);

        final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

        float imageWidth, imageHeight;

        if (useRelativeUnits) {
            imageWidth = (float) ih * 0.01f;
            imageHeight = (float) iv * 0.01f;
        } else {
            imageWidth = (float) reader.convertToUnits(ih, 2);
            imageHeight = (float) reader.convertToUnits(iv, 2);
        }

        reader.readReserved(); // reserved

        CmxImageFill imageFill = getOrCreateImageFill(style);

        ObjectTable objectTable = context.getTables();
        if (fillType == 0x06) {
            ImageTable imageTable = objectTable.getImageTable();
            if (imageTable.get(imageIndex & 0xFFFF) != null) {
                List images = (List) imageTable.get(imageIndex & 0xFFFF);
                CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                imageFill.setImages(imagearr);

            }
        } else if (fillType == 0x07) {
            CmxProcedure proc = (CmxProcedure) objectTable.getProcedureTable().get(imageIndex & 0xFFFF);
            imageFill.setProcedure(proc);
        }

        imageFill.setTileOffsetX(originX);
        imageFill.setTileOffsetY(originY);
        imageFill.setRcpOffset(rotationAngle);
        imageFill.setPatternWidth(imageWidth);
        imageFill.setPatternHeight(imageHeight);
        imageFill.setRelative(useRelativeUnits);
        imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
        imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
    }

    /**
     * Returns the style's image fill, creating and attaching one when absent, so every reader
     * writes into the same object for a given style.
     */
    private static CmxImageFill getOrCreateImageFill(CmxFillStyle style) {
        CmxImageFill imageFill = style.getImageFill();
        if (imageFill == null) {
            style.setImageFill(imageFill = new CmxImageFill());
        }

        return imageFill;
    }

    @Override
    public void readValueAt(CmxReaderContext context, Object instance, int bytesRead) {
        // Reads no bytes from the stream; it only sets fillType and adds the style to the
        // context's factory.
        CmxFillStyle style = (CmxFillStyle) instance;

        style.setFillType(fillType);
        context.getFactory().add(style);
    }

    @Override
    public void readValueTagged(CmxReaderContext context, Object instance, byte optionFlags, int bytesRead) {
        CmxFillStyle style = (CmxFillStyle) instance;

        // The payload is read only when optionFlags is 0x01, with the same seeks, unit code 2 and
        // fillType dispatch as readVersionedImageFill.
        if (optionFlags == 0x01) {
            DataReader reader = context.getReader();

            final int imageIndex = reader.readUInt16();
            context.getStream().seek(3L, 1);
            final int ih = reader.readInt(), iv = reader.readInt();
            float originX = (reader.readUInt16() & 65535) * 0.01f;
            float originY = (reader.readUInt16() & 65535) * 0.01f;
            float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
            int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

            context.getStream().seek(1L, 1);

            final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

            float imageWidth, imageHeight;

            if (useRelativeUnits) {
                imageWidth = (float) ih * 0.01f;
                imageHeight = (float) iv * 0.01f;
            } else {
                // Unit code 2 matches the other tagged readers.
                imageWidth = (float) reader.convertToUnits(ih, 2);
                imageHeight = (float) reader.convertToUnits(iv, 2);
            }

            reader.readReserved(); // reserved

            CmxImageFill imageFill = getOrCreateImageFill(style);

            ObjectTable objectTable = context.getTables();
            if (fillType == 0x06) {
                ImageTable imageTable = objectTable.getImageTable();
                if (imageTable.get(imageIndex & 0xFFFF) != null) {
                    List images = (List) imageTable.get(imageIndex & 0xFFFF);
                    CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                    imageFill.setImages(imagearr);

                }
            } else if (fillType == 0x07) {
                CmxProcedure proc = (CmxProcedure) objectTable.getProcedureTable().get(imageIndex & 0xFFFF);
                imageFill.setProcedure(proc);
            }

            imageFill.setTileOffsetX(originX);
            imageFill.setTileOffsetY(originY);
            imageFill.setRcpOffset(rotationAngle);
            imageFill.setPatternWidth(imageWidth);
            imageFill.setPatternHeight(imageHeight);
            imageFill.setRelative(useRelativeUnits);
            imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
            imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
        }
    }

    @Override
    public void readValue(CmxReaderContext context, Object instance) {
        // The cast requires a CmxFillStyle instance and throws ClassCastException for anything
        // else; the bytes read follow the untagged layout of readImageFill.
        CmxFillStyle style = (CmxFillStyle) instance;

        DataReader reader = context.getReader();

        final int imageIndex = reader.readUInt16();
        final int ih = reader.readInt(), iv = reader.readInt();
        float originX = (reader.readUInt16() & 65535) * 0.01f;
        float originY = (reader.readUInt16() & 65535) * 0.01f;
        float rotationAngle = (reader.readUInt16() & 65535) * 0.01f;
        int flags = reader.readUInt16(); // bit 0: offset type, bit 1: rotate 180, bit 2: relative units

        final boolean useRelativeUnits = ((flags & 0xFFFF & 0x04) > 0);

        float imageWidth, imageHeight;

        if (useRelativeUnits) {
            imageWidth = (float) ih * 0.01f;
            imageHeight = (float) iv * 0.01f;
        } else {
            imageWidth = (float) reader.convertToUnits(ih, 1);
            imageHeight = (float) reader.convertToUnits(iv, 1);
        }

        reader.readReserved(); // reserved

        CmxImageFill imageFill = getOrCreateImageFill(style);
        ImageTable imageTable = context.getTables().getImageTable();
        // A missing table or a missing entry leaves the fill's images as they were, while the
        // geometry below is still set.
        if (imageTable != null) {
            if (imageTable.get(imageIndex & 0xFFFF) != null) {
                List images = (List) imageTable.get(imageIndex & 0xFFFF);
                CmxRasterImage[] imagearr = (CmxRasterImage[]) images.toArray(new CmxRasterImage[0]);
                imageFill.setImages(imagearr);

            }
        }

        imageFill.setTileOffsetX(originX);
        imageFill.setTileOffsetY(originY);
        imageFill.setRcpOffset(rotationAngle);
        imageFill.setPatternWidth(imageWidth);
        imageFill.setPatternHeight(imageHeight);
        imageFill.setRelative(useRelativeUnits);
        imageFill.setOffsetType(((flags & 0xFFFF & 0x01) > 0) ? 1 : 0);
        imageFill.setRotate180((flags & 0xFFFF & 0x02) > 0);
    }
}
