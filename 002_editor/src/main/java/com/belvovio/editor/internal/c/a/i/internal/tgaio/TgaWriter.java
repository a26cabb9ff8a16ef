package com.belvovio.editor.internal.c.a.i.internal.tgaio;

import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.rle.RleEncoder;
import com.belvovio.editor.internal.c.a.i.internal.developer.DeveloperDirectory;
import com.belvovio.editor.internal.c.a.i.internal.developer.DeveloperEntry;
import com.belvovio.editor.internal.c.a.i.internal.extension.ExtensionArea;
import com.belvovio.editor.internal.c.a.i.internal.extension.ExtensionField;
import com.belvovio.editor.internal.c.a.i.internal.runtime.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.conversion.LittleEndianConverter;
import com.belvovio.editor.internal.c.a.i.internal.imagedata.ImageData;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * TGA format writer.
 * See 'Truevision TGA FILE FORMAT SPECIFICATION' document.
 */
public final class TgaWriter {

    /**
     * Writes the specified image via the specified stream.
     *
     * @param image The image to write.
     * @param stream The stream.
     */
    public static void write(TgaImage image, Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Both checks run before any byte is written, so a rejected stream is left unchanged.
        // image is not checked here and must be non-null.
        if (!stream.canWrite() || !stream.canSeek())
        {
            throw new NotSupportedException("Stream writing or seeking is not available.");
        }

        // Prepare the image for saving.
        image.prepareForSaving();

        // Write TGA Header.
        byte[] headerBuffer = image.getHeader().toBytes();
        // The output order is header, body, then optionally developer directory, extension area
        // and footer. It follows the TGA file layout, so reordering breaks the file.
        stream.write(headerBuffer, 0, headerBuffer.length);

        // Write TGA Image Data.
        TgaWriter.writeImageBody(image, stream);

        // The developer directory, the extension area and the footer are written only when a footer exists.
        if (image.getFooter() != null)
        {
            // Write the Extensions Area and the Developer Directory
            TgaWriter.writeDeveloperDirectory(image, stream);
            // Developer data goes before the extension area, and the footer is written after both.
            TgaWriter.writeExtensionArea(image, stream);

            // Write the TGA Footer.
            byte[] footerBuffer = image.getFooter().toBytes();
            stream.write(footerBuffer, 0, footerBuffer.length);
        }
    }

    private TgaWriter()
    {
    }

    /**
     * Writes a TGA image body via the specified stream.
     * Consists of an Image Identification field, a Color Map Data field, and an Image Data field.
     *
     * @param image The TGA image.
     * @param stream The stream for writing to.
     */
    private static void writeImageBody(TgaImage image, Stream stream)
    {
        // The image data must be non-null. The Image ID, color map and pixel data are written back
        // to back with no separators.
        ImageData imageData = image.getImageData();

        // Write Image ID field.
        if (imageData.getImageId() != null)
        {
            // No length prefix is written. In the TGA layout, the ID length is held in the header.
            byte[] buffer = imageData.getImageIdBytes();
            stream.write(buffer, 0, buffer.length);
        }

        // Write Color Map Data field.
        if (image.hasColorMap())
        {
            // When hasColorMap is true, the color map array must be non-null.
            byte[] buffer = imageData.getColorMap();
            stream.write(buffer, 0, buffer.length);
        }

        // Write Image Data field.
        byte imageType = image.getImageType();
        // In TGA, image type 0 means the file carries no image data, so nothing is written.
        if (imageType != 0)
        {
            byte[] indexedData = imageData.getPixelData();
            // Image types 9 to 11 are run-length encoded.
            if (imageType >= 9 && imageType <= 11)
            {
                // Only these types are encoded, using the image width and height. All other types
                // are written raw.
                indexedData = RleEncoder.encode(indexedData, image.getWidth(), image.getHeight());
            }
            stream.write(indexedData, 0, indexedData.length);
        }
    }

    /**
     * Writes the developer fields, the number of records and the directory entries.
     * If {@link TgaImage#getDeveloperDirectory()} returns {@code null}, does nothing.
     *
     * @param image The TGA image.
     * @param stream The stream for writing to.
     */
    private static void writeDeveloperDirectory(TgaImage image, Stream stream)
    {
        DeveloperDirectory developerDirectory = image.getDeveloperDirectory();
        if (developerDirectory != null)
        {
            // The count is read once and used for both loops, so the data blocks and the directory
            // entries stay in step.
            final int count = developerDirectory.getCount();
            for (int i = 0; i < count; i++)
            {
                // Write the developer field data.
                byte[] buffer = developerDirectory.getEntry(i).getData();
                stream.write(buffer, 0, buffer.length);
            }

            // Write the number of tag records to read.
            byte[] buffer = ByteConverter.toBytes(count & 0xFFFF);
            // Only the low 16 bits of the count are kept. A count of 70000 is written as 4464.
            stream.write(buffer, 0, buffer.length);

            // Each directory entry is written in the order tag, offset, size. The entries follow
            // the record count.
            for (int i = 0; i < count; i++)
            {
                // Write the directory entries.
                DeveloperEntry entry = developerDirectory.getEntry(i);

                // Tag.
                buffer = ByteConverter.toBytes(entry.getTag());
                stream.write(buffer, 0, buffer.length);

                // Offset.
                buffer = ByteConverter.toBytes(entry.getOffset());
                stream.write(buffer, 0, buffer.length);

                // Size.
                buffer = LittleEndianConverter.toBytes(entry.getSize(), true);
                stream.write(buffer, 0, buffer.length);
            }
        }
    }

    /**
     * Writes the Extension Area of the TGA format file which contains different image attributes of TGA images.
     * If {@link TgaImage#getExtensionArea()} returns {@code null},  does nothing.
     *
     * @param image The TGA image.
     * @param stream The stream for writing to.
     */
    private static void writeExtensionArea(TgaImage image, Stream stream)
    {
        ExtensionArea extensionArea = image.getExtensionArea();
        if (extensionArea != null)
        {
            // The fields are written in a fixed order: prefix bytes, long values, the extension
            // field, then int values. A null part is skipped entirely.
            byte[] buffer = extensionArea.getPrefixBytes();
            stream.write(buffer, 0, buffer.length);

            long[] entryfield = extensionArea.getLongValues();
            if (entryfield != null)
            {
                for (long element : entryfield)
                {
                    buffer = ByteConverter.toBytes(element);
                    stream.write(buffer, 0, buffer.length);
                }
            }

            ExtensionField entryField = extensionArea.getField();
            if (entryField != null)
            {
                buffer = entryField.toBytes();
                stream.write(buffer, 0, buffer.length);
            }

            int[] intValues = extensionArea.getIntValues();
            if (intValues != null)
            {
                for (int value : intValues)
                {
                    buffer = ByteConverter.toBytes(value);
                    stream.write(buffer, 0, buffer.length);
                }
            }
        }
    }
}
