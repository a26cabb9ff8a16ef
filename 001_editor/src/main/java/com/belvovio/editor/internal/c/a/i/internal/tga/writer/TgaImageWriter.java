/*
 * Checks the parts of a TGA image for consistency and assigns the file offsets of its sections; no
 * bytes are emitted. A single cursor starts after the 18-byte header and moves forward in file
 * order. It passes the image ID, the colour map and the image data. When a footer is present, it
 * then passes the developer entries and their directory, the extension area with its scan-line
 * table, postage stamp and colour-correction table, and last the 26-byte footer. Each helper
 * records the cursor as a section's offset and then adds that section's length, so the call order
 * fixes the layout. The image-data step also reports the pixel size in bytes, which the
 * postage-stamp check reuses.
 */
package com.belvovio.editor.internal.c.a.i.internal.tga.writer;

import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.core.ValueFormatter;
import com.belvovio.editor.internal.imagedata.MetadataBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tgadeveloper.DeveloperArea;
import com.belvovio.editor.internal.c.a.i.internal.tgadeveloper.DeveloperAreaEntry;
import com.belvovio.editor.internal.c.a.i.internal.tgaextension.ExtensionArea;
import com.belvovio.editor.internal.c.a.i.internal.tgaextension.PostageStampImage;
import com.belvovio.editor.internal.c.a.i.internal.tgaheader.ImageSpecification;
import com.belvovio.editor.internal.c.a.i.internal.tgaheader.TgaHeader;

public class TgaImageWriter {
    // Validates the parts of a TgaImage and sets their offsets in the file layout.
    // For image types 9 to 11 the image data is measured after RLE compression.
    public final void write(TgaImage image) {
        if (image.getHeader() == null) {
            throw new FormatException("Header is null.");
        }

        if (image.getImageData() == null) {
            throw new FormatException("Image or Color Map Data is null.");
        }

        // offsets are kept as unsigned 32-bit values
        long startPosition = 18;
        // This one-element array is a shared cursor that every helper reads and advances in place.
        long[] position = {startPosition};

        //region Header and ImageId
        writeImageId(image, position);
        //endregion

        //region ImageOrColorMapData.ColorMapData
        writeColorMap(image, position);
        //endregion

        //region ImageOrColorMapData.ImageData
        int[] pixelSize = {0};

        // pixelSize stays 0 for image type 0, because no image data is measured for that type.
        writeImageData(image, position, pixelSize);

        //endregion
        //region DeveloperArea
        if (image.getFooter() != null) {
            // The developer area, extension area and footer are laid out only when a footer
            // exists, since their offsets are stored in it; the developer area comes first because
            // the extension area is placed after it.
            writeDeveloperArea(image, position);

            //endregion
            //region ExtensionArea
            writeExtensionArea(image, position, pixelSize[0]);
            writeFooter(image, position);
        }

        //endregion
    }

    /**
     * A missing table gets offset 0 and takes no space. Otherwise it must have exactly 1024
     * elements at two bytes each, so a table placed at 5000 moves the cursor to 7048.
     */
    private static void writeColorCorrectionTable(TgaImage image, long[] position) {
        ExtensionArea extensionArea = image.getExtensionArea();
        if (extensionArea.getColorCorrectionTable() == null) {
            extensionArea.setColorCorrectionOffset(0L);
            return;
        }

        if (extensionArea.getColorCorrectionTable().length != 1024) {
            throw new FormatException("ExtensionArea.ColorCorrectionTable.Length should be 256 * 4 (bytes).");
        }

        extensionArea.setColorCorrectionOffset(position[0]);

        position[0] = (position[0] & 0xffffffffL)
                + (extensionArea.getColorCorrectionTable().length * 2L & 0xffffffffL) & 0xffffffffL;
    }

    private static void writeColorMap(TgaImage image, long[] position) {
        // This step runs only when the header declares a colour map; the entry count is read as
        // unsigned 16-bit and the entry size as unsigned 8-bit.
        if (image.getHeader().hasColorMap()) {
            if (image.getHeader().getColorMapSpecification() == null) {
                throw new FormatException("Header.ColorMapSpecification is null");
            }

            if ((image.getHeader().getColorMapSpecification().getLength() & 0xffff) == 0) {
                throw new FormatException("Header.ColorMapSpecification.ColorMapLength is 0");
            }

            if (image.getImageData().getFirstPayload() == null) {
                throw new FormatException("ImageOrColorMapData.ColorMapData is null");
            }

            // bits to byte
            int colorMapEntryByteSize = TypeHelper.getByteCount(
                    MathUtils.ceil((image.getHeader().getColorMapSpecification().getEntrySize() & 0xff) / 8.0));
            colorMapEntryByteSize *= image.getHeader().getColorMapSpecification().getLength() & 0xffff;

            // The expected length is the entry size rounded up to whole bytes times the entry
            // count; 256 entries of 24 bits need 768 bytes, and 15-bit entries round up to 2 bytes
            // each.
            if (colorMapEntryByteSize != image.getImageData().getFirstPayload().length) {
                throw new FormatException("ImageOrColorMapData.ColorMapData.Length has wrong size!");
            }

            position[0] = (position[0] & 0xffffffffL)
                    + (image.getImageData().getFirstPayload().length & 0xffffffffL) & 0xffffffffL;
        }

    }

    private static void writeDeveloperArea(TgaImage image, long[] position) {
        final DeveloperArea developerArea = image.getDeveloperArea();
        if (developerArea != null) {
            // remove empty or null data
            int developerAreaEntriesCount = developerArea.getCount();
            for (int i = 0; i < developerAreaEntriesCount; i++) {
                DeveloperAreaEntry entry = developerArea.getEntry(i);
                // A removal shifts later entries down, so i and the count step back to check the
                // entry that now sits at the same index.
                if (entry == null || entry.getSize() <= 0) {
                    developerArea.getEntries().removeAt(i);
                    developerAreaEntriesCount--;
                    i--;
                }
            }

            // if after remove developerArea is empty then reset its offset
            if (developerArea.getCount() <= 0) {
                image.getFooter().setDeveloperAreaOffset(0L);
            }

            // entry tags should be unique
            if (developerArea.getCount() > 2) {
                // Sorting by tag puts equal tags next to each other, so one pass over neighbouring
                // entries is enough to find a duplicate.
                developerArea.getEntries().sort(new ComparisonDelegate<DeveloperAreaEntry>() {
                    @Override
                    public int compare(DeveloperAreaEntry x, DeveloperAreaEntry y) {
                        return ValueFormatter.compare(x.getTag(), y.getTag());
                    }
                });

                for (int i = 0; i < developerArea.getCount() - 1; i++) {
                    if (developerArea.getEntry(i).getTag() == developerArea.getEntry(i + 1).getTag()) {
                        throw new FormatException("DeveloperArea has duplicate entry tags.");
                    }
                }
            }

            // calculate offsets
            for (int i = 0; i < developerArea.getCount(); i++) {
                DeveloperAreaEntry entry = developerArea.getEntry(i);

                entry.setOffset(position[0]);

                // Each entry's data starts at the cursor, which then skips the entry's size; with
                // the cursor at 1000 and sizes 10 and 20, the offsets are 1000 and 1010 and the
                // cursor ends at 1030.
                position[0] = (position[0] & 0xffffffffL) + (entry.getSize() & 0xffffffffL) & 0xffffffffL;
            }

            // the developer area directory follows the entry data
            image.getFooter().setDeveloperAreaOffset(position[0]);

            // The directory takes 2 bytes plus 10 per entry, so two entries add 22 bytes and move
            // the cursor from 1030 to 1052.
            position[0] = (position[0] & 0xffffffffL)
                    + (developerArea.getCount() * 10L + 2L & 0xffffffffL) & 0xffffffffL;
        } else {
            image.getFooter().setDeveloperAreaOffset(0L);
        }
    }

    /**
     * For image type 0 nothing is checked, the cursor does not move and pixelSize keeps its value.
     */
    private static void writeImageData(final TgaImage image, long[] position, int[] pixelSize) {
        byte type = image.getImageType();
        if (type != 0) {
            ImageSpecification imageSpec = image.getHeader().getImageSpecification();
            if (imageSpec == null) {
                throw new FormatException("Header.ImageSpec is null.");
            }

            if ((imageSpec.getImageWidth() & 0xffff) == 0 || (imageSpec.getImageHeight() & 0xffff) == 0) {
                throw new FormatException("Header.ImageSpec.ImageWidth or Header.ImageSpec.ImageHeight is 0.");
            }

            byte[] imageData = image.getImageData().getSecondPayload();
            if (imageData == null) {
                throw new FormatException("ImageOrColorMapData.ImageData is null.");
            }

            // convert pixel size from bits to bytes (like 24bit to 3byte)
            pixelSize[0] = TypeHelper.getByteCount(
                    MathUtils.ceil((imageSpec.getPixelDepth() & 0xff) / 8.0));

            // check size of imageData (it should equal to width * height * pixelSize)
            if (image.getWidth() * image.getHeight() * pixelSize[0] != imageData.length) {
                // This is reached when the data length differs from width * height * pixel bytes,
                // with the depth rounded up to whole bytes; a 4x2 image at 24 bits must supply
                // exactly 24 bytes.
                throw new FormatException("ImageOrColorMapData.ImageData.Length has wrong size.");
            }

            // if image RLE compression used
            if (type >= 9 && type <= 11) {
                // For types 9 to 11 only the encoded length moves the cursor, so every later
                // offset depends on the size of the encoded data.
                byte[] compressedData = RleEncoder.encode(imageData, image.getWidth(), image.getHeight());
                if (compressedData == null) {
                    throw new FormatException("RLE Compression error. Check Image Data size.");
                }

                position[0] = (position[0] & 0xffffffffL) + (compressedData.length & 0xffffffffL) & 0xffffffffL;
            } else {
                // Uncompressed types take exactly the raw data length.
                position[0] = (position[0] & 0xffffffffL) + (imageData.length & 0xffffffffL) & 0xffffffffL;
            }
        }
    }

    private static void writeExtensionArea(TgaImage image, long[] position, int pixelSize) {
        ExtensionArea extensionArea = image.getExtensionArea();
        if (extensionArea != null) {
            // The base size is reset to 495 on every call, so repeated layouts do not keep adding
            // the user-data length.
            extensionArea.setExtensionSize(495);

            byte[] userData = extensionArea.getUserData();
            if (userData != null) {
                // User data extends the area, and the sum is kept to 16 bits; 10 bytes of user
                // data give a size of 505.
                extensionArea.setExtensionSize(
                        (extensionArea.getExtensionSize() & 0xffff) + (userData.length & 0xffff) & 0xffff);
            }

            if (!extensionArea.getCreationTime().hasValue()) {
                extensionArea.setCreationTime(new Nullable<DateTimeValue>(DateTimeValue.now()));
            }

            image.getFooter().setExtensionAreaOffset(position[0]);

            // The extension block takes its 16-bit size, and the scan-line table, postage stamp
            // and colour-correction table follow it in that order.
            position[0] = (position[0] & 0xffffffffL) + (extensionArea.getExtensionSize() & 0xffff) & 0xffffffffL;

            // lay out extension area tables and images
            writeScanLineTable(image, position);
            writePostageStampImage(image, position, pixelSize);
            writeColorCorrectionTable(image, position);
        } else {
            image.getFooter().setExtensionAreaOffset(0L);
        }
    }

    private static void writeFooter(TgaImage image, long[] position) {
        // The footer must be exactly 26 bytes, and it closes the layout.
        if (image.getFooter().getBytes().length != 26) {
            throw new FormatException("Footer.Length is wrong.");
        }

        position[0] = (position[0] & 0xffffffffL) + 26L & 0xffffffffL;
    }

    private static void writeImageId(TgaImage image, long[] position) {
        MetadataBlock imageData = image.getImageData();
        String imageId = imageData.getContentString();
        if (imageId != null) {
            // The ID length is capped at 255 characters, or 254 when the content is textual; a
            // 300-character textual ID gets a length of 254.
            int maxStringLength = 255;
            if (imageData.isContentTextual()) {
                maxStringLength--;
            }

            TgaHeader header = image.getHeader();

            // The capped length fits in a byte; 255 is stored as (byte) -1 and is read back as 255
            // through the 0xff mask.
            header.setIdLength((byte) MathUtils.min(imageId.length(), maxStringLength));

            position[0] = (position[0] & 0xffffffffL) + (header.getIdLength() & 0xff) & 0xffffffffL;
        } else {
            // With no ID string the length is 0 and the cursor stays where it is.
            image.getHeader().setIdLength((byte) 0);
        }
    }

    private static void writePostageStampImage(final TgaImage image, long[] position, int pixelSize) {
        ExtensionArea extensionArea = image.getExtensionArea();
        final PostageStampImage postageStampImage = extensionArea.getPostageStampImage();
        if (postageStampImage == null) {
            extensionArea.setPostageStampOffset(0L);
            return;
        }

        if ((postageStampImage.getWidth() & 0xff) == 0 || (postageStampImage.getHeight() & 0xff) == 0) {
            throw new FormatException("ExtensionArea.PostageStampImage Width or Height is equal 0.");
        }

        byte[] compressedData = postageStampImage.getData();
        if (compressedData == null) {
            throw new FormatException("ExtensionArea.PostageStampImage.Data is null.");
        }

        int uncompressedSize = (postageStampImage.getWidth() & 0xff) * (postageStampImage.getHeight() & 0xff)
                * pixelSize;
        // The data must hold width * height * pixelSize bytes, so 64x64 at 3 bytes needs 12288;
        // the check is skipped for image type 0, where pixelSize stays 0.
        if (image.getImageType() != 0 && compressedData.length != uncompressedSize) {
            throw new FormatException("ExtensionArea.PostageStampImage.Data.Length is wrong.");
        }

        extensionArea.setPostageStampOffset(position[0]);

        position[0] = (position[0] & 0xffffffffL) + (compressedData.length & 0xffffffffL) & 0xffffffffL;
    }

    private static void writeScanLineTable(TgaImage image, long[] position) {
        ExtensionArea extensionArea = image.getExtensionArea();
        long[] scanLineTable = extensionArea.getScanLineTable();
        if (scanLineTable == null) {
            extensionArea.setScanLineOffset(0L);
            return;
        }

        // The table needs one entry per image row and takes 4 bytes per entry, so a 100-row image
        // reserves 400 bytes.
        if (scanLineTable.length != image.getHeight()) {
            throw new FormatException("ExtensionArea.ScanLineTable.Length does not equals Height.");
        }

        extensionArea.setScanLineOffset(position[0]);

        position[0] = (position[0] & 0xffffffffL) + (scanLineTable.length * 4L & 0xffffffffL) & 0xffffffffL;
    }
}
