/*
 * Validates a TGA image model and works out where each section would start in the file, without
 * producing any bytes. write visits the sections in file order and passes a one-element long array
 * as a running byte offset. Each helper checks its section, advances that offset by the section's
 * size and, where the model has an offset field, stores the section's start there. The bytes per
 * pixel found by the image-data step are passed to the extension-area step to check the postage
 * stamp. Any missing part or size mismatch throws FormatException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea.DeveloperArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea.DeveloperAreaEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea.ExtensionArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea.PostageStampImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.TgaHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ImageSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.data.PixelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;
import com.belvovio.editor.internal.c.a.pd.internal.tga.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * TGA writer.
 */
public class TgaWriter {
    /**
     * Validates the specified image and computes the offsets of its fields.
     *
     * @param image The image.
     */
    public final void write(RasterImage2 image) {
        if (image.getHeader() == null) {
            throw new FormatException("Header is null.");
        }

        if (image.getPixelData() == null) {
            throw new FormatException("Image or Color Map Data is null.");
        }

        // Counting starts at 18, the fixed size of a TGA header. The one-element array lets each
        // helper advance the shared offset in place.
        long[] offset = new long[] {18};
        int pixelSize = 0;

        // Write Image Identification Field
        writeImageIdentification(image, offset);

        // Write Color Map Data Field
        writeColorMap(image, offset);

        // Write Image Data Field
        int[] pixelSizeRef = new int[] {pixelSize};
        // pixelSizeRef brings the bytes per pixel back from writeImageData; it stays 0 when the
        // color type is 0.
        writeImageData(image, offset, pixelSizeRef);
        pixelSize = pixelSizeRef[0];

        // Render settings must exist here because the developer and extension steps store their
        // offsets in them. The developer area is placed before the extension area, and the footer
        // always comes last.
        if (image.getRenderSettings() != null) {
            // Write Developer Area Data Field
            writeDeveloperArea(image, offset);

            // Write Extension Area Data Field
            writeExtensionArea(image, offset, pixelSize);

            // Insert Footer
            writeFooter(image, offset);
        }
    }

    /**
     * Writes the color correction table.
     *
     * @param image The image.
     */
    private static void writeColorCorrectionTable(RasterImage2 image, long[] offset) {
        ExtensionArea extension = image.getInfoBlock();
        if (extension.getColorCorrectionTable() == null) {
            extension.setColorCorrectionTableOffset(0);
        } else if (extension.getColorCorrectionTable().length != 256 * 2 * 2) {
            throw new FormatException("ExtensionArea.ColorCorrectionTable.Length should be 256 * 4 (bytes).");
        } else {
            extension.setColorCorrectionTableOffset(offset[0]);
            offset[0] += extension.getColorCorrectionTable().length * 2;
        }
    }

    /**
     * Writes the color map.
     *
     * @param image The image.
     */
    private static void writeColorMap(RasterImage2 image, long[] offset) {
        if (image.getHeader().hasColorMap()) {
            if (image.getHeader().getColorMapSpec() == null) {
                throw new FormatException("Header.ColorMapSpecification is null");
            } else if ((image.getHeader().getColorMapSpec().getLength() & 0xffff) == 0) {
                throw new FormatException("Header.ColorMapSpecification.ColorMapLength is 0");
            } else if (image.getPixelData().getColorMapData() == null) {
                throw new FormatException("ImageOrColorMapData.ColorMapData is null");
            } else {
                // Entry bits are rounded up to whole bytes: 15 bits gives ceil(1.875) = 2 and 24
                // bits gives 3. So 256 entries of 24 bits must hold exactly 768 bytes.
                int entrySize = TypeHelper.castToInt32(ExtendedMath.ceiling(((image.getHeader().getColorMapSpec().getEntrySize() & 0xff) / 8.0)), 14);

                if (((image.getHeader().getColorMapSpec().getLength() & 0xffff) * entrySize) != image.getPixelData().getColorMapData().length) {
                    throw new FormatException("ImageOrColorMapData.ColorMapData.Length has wrong size!");
                }

                offset[0] += image.getPixelData().getColorMapData().length;
            }
        }
    }

    /**
     * Writes the developer area.
     *
     * @param image The image.
     */
    private static void writeDeveloperArea(RasterImage2 image, long[] offset) {
        DeveloperArea area = image.getColorProfile();
        if (area != null) {
            int i = 0;
            int count = area.getCount();
            // Remove entries without data from DeveloperArea
            while (i < count) {
                DeveloperAreaEntry entry = area.getEntry(i);
                if ((entry == null) || (entry.getLength() <= 0)) {
                    area.getEntries().removeAt(i);
                    count--;
                    i--;
                }

                i++;
            }

            if (area.getCount() <= 0) {
                image.getRenderSettings().setDeveloperAreaOffset(0);
            }

            if (area.getCount() > 2) {
                // Sort the DeveloperArea entries
                area.getEntries().sort(new GenericComparer<DeveloperAreaEntry>() {
                    @Override
                    public int compare(DeveloperAreaEntry a, DeveloperAreaEntry b) {
                        return UInt16.compare(a.getTag(), b.getTag());
                    }
                });

                for (int j = 0; j < area.getCount() - 1; j++) {
                    if (area.getEntry(j).getTag() == area.getEntry(j + 1).getTag()) {
                        throw new FormatException("DeveloperArea has duplicate entry tags.");
                    }
                }
            }

            DeveloperAreaEntry entry;

            // Set the offsets for each entry
            for (int j = 0; j < area.getCount(); j++) {
                entry = area.getEntry(j);
                entry.setOffset(offset[0]);
                offset[0] += entry.getLength();
            }

            // Set DeveloperAreaOffset field of RenderSettings
            image.getRenderSettings().setDeveloperAreaOffset(offset[0]);

            // Increase the offset
            offset[0] += (area.getCount() * 10) + 2;
        }
        else {
            image.getRenderSettings().setDeveloperAreaOffset(0);
        }
    }

    /**
     * Writes the extension area.
     *
     * @param image The image.
     * @param pixelSize Size of the pixel.
     */
    private static void writeExtensionArea(RasterImage2 image, long[] offset, int pixelSize) {
        ExtensionArea extension = image.getInfoBlock();
        if (extension != null) {
            // The fixed extension size is 495 bytes, and any variable data is added to it, kept
            // within 16 bits. For example, 10 bytes of variable data give 505.
            extension.setExtensionSize(495);
            byte[] variableData = extension.getVariableData();
            if (variableData != null) {
                extension.setExtensionSize((extension.getExtensionSize() & 0xffff) + (variableData.length & 0xffff) & 0xffff);
            }

            // A missing timestamp is filled in with the current time, which changes the model.
            if (!extension.getDateTime().hasValue()) {
                extension.setDateTime(new Nullable<DateTimeValue>(DateTimeValue.now()));
            }

            // Set the Extension Area Offset
            image.getRenderSettings().setExtensionAreaOffset(offset[0]);
            offset[0] += (extension.getExtensionSize() & 0xffff);

            // Write the Scan Line Table
            writeScanLineTable(image, offset);

            // Write the Postage Stamp Image
            writePostageStampImage(image, offset, pixelSize);

            // Write the Color Correction Table
            writeColorCorrectionTable(image, offset);
        } else {
            image.getRenderSettings().setExtensionAreaOffset(0);
        }
    }

    /**
     * Writes the footer.
     *
     * @param image The image.
     */
    private static void writeFooter(RasterImage2 image, long[] offset) {
        // A footer is accepted only if it is exactly 26 bytes long.
        if (image.getRenderSettings().getFooter().length != 26) {
            throw new FormatException("Footer.Length is wrong.");
        }

        offset[0] += 26;
    }

    /**
     * Writes the image identification.
     *
     * @param image The image.
     */
    private static void writeImageIdentification(RasterImage2 image, long[] offset) {
        PixelData data = image.getPixelData();
        String imageId = data.getImageId();
        if (imageId != null) {
            // The ID is capped at 255 characters, or 254 when the pixel data has padding. A
            // 300-character ID therefore gives 255, or 254 with padding. The length is stored as a
            // byte and read back as unsigned.
            int maxLength = 255;
            if (data.hasPadding()) {
                maxLength -= 1;
            }

            TgaHeader header = image.getHeader();
            header.setIdLength((byte) ExtendedMath.min(imageId.length(), maxLength));
            offset[0] += (header.getIdLength() & 0xff);
        } else {
            image.getHeader().setIdLength((byte) 0);
        }
    }

    /**
     * Writes the image data.
     *
     * @param image The image.
     */
    private static void writeImageData(RasterImage2 image, long[] offset, int[] pixelSize) {
        byte colorType = image.getColorType();
        // Color type 0 means no image data is placed, so pixelSize stays 0.
        if (colorType != 0) {
            ImageSpec spec = image.getHeader().getImageSpec();
            if (spec == null) {
                throw new FormatException("Header.ImageSpec is null.");
            } else if (((spec.getWidth() & 0xffff) == 0) || ((spec.getHeight() & 0xffff) == 0)) {
                throw new FormatException("Header.ImageSpec.ImageWidth or Header.ImageSpec.ImageHeight is 0.");
            }

            byte[] imageData = image.getPixelData().getImageData();
            if (imageData == null) {
                throw new FormatException("ImageOrColorMapData.ImageData is null.");
            }

            // Bits per pixel are rounded up to whole bytes. The buffer must then hold width ×
            // height × pixelSize bytes; for example, 100×50 at 24 bits needs 15000 bytes.
            pixelSize[0] = TypeHelper.castToInt32(ExtendedMath.ceiling(((spec.getBitsPerPixel() & 0xff) / 8.0)), 14);
            if ((image.getWidth() * image.getHeight() * pixelSize[0]) != imageData.length) {
                throw new FormatException("ImageOrColorMapData.ImageData.Length has wrong size.");
            }

            // Types 9 to 11 are stored run-length encoded
            if ((colorType >= 9) && (colorType <= 11)) {
                byte[] data = RunLengthCodec.encodeRle(imageData, image.getWidth(), image.getHeight());
                if (data == null) {
                    throw new FormatException("RLE Compression error. Check Image Data size.");
                }
                offset[0] += data.length & 0xffffffffL;
            } else {
                offset[0] += imageData.length & 0xffffffffL;
            }
        }
    }

    /**
     * Writes the postage stamp image.
     *
     * @param image The image.
     * @param pixelSize Size of the pixel.
     */
    private static void writePostageStampImage(RasterImage2 image, long[] offset, int pixelSize) {
        ExtensionArea extension = image.getInfoBlock();
        PostageStampImage stamp = extension.getPostageStampImage();
        if (stamp == null) {
            extension.setPostageStampOffset(0);
        } else {
            // Stamp width and height are unsigned bytes and must both be nonzero.
            if (((stamp.getWidth() & 0xff) == 0) || ((stamp.getHeight() & 0xff) == 0)) {
                throw new FormatException("ExtensionArea.PostageStampImage Width or Height is equal 0.");
            }

            byte[] data = stamp.getData();
            if (data == null) {
                throw new FormatException("ExtensionArea.PostageStampImage.Data is null.");
            }

            // The expected stamp size uses the main image's bytes per pixel: 64×64 at 3 bytes is
            // 12288. The check is skipped for color type 0, where pixelSize is 0.
            int length = (stamp.getWidth() & 0xff) * (stamp.getHeight() & 0xff) * pixelSize;
            if ((image.getColorType() != 0) && (data.length != length)) {
                throw new FormatException("ExtensionArea.PostageStampImage.Data.Length is wrong.");
            }

            extension.setPostageStampOffset(offset[0]);
            offset[0] += data.length & 0xffffffffL;
        }
    }

    /**
     * Writes the scan line table.
     *
     * @param image The image.
     */
    private static void writeScanLineTable(RasterImage2 image, long[] offset) {
        ExtensionArea extension = image.getInfoBlock();
        long[] data = extension.getScanLineTable();
        if (data == null) {
            extension.setScanLineTableOffset(0);
        } else {
            // The table needs one entry per image row, and each entry counts as 4 bytes, so 480
            // rows take 1920 bytes.
            if (data.length != image.getHeight()) {
                throw new FormatException("ExtensionArea.ScanLineTable.Length does not equals Height.");
            }

            extension.setScanLineTableOffset(offset[0]);
            offset[0] += data.length * 4;
        }
    }
}
