/*
 * Holds the output stream, source image and options shared by every pixel writer. It gives
 * subclasses the low-level steps they combine in writePixels: loading or encoding region pixels,
 * and writing a tag, a 32-bit value or an item header to the stream. All three references are
 * required at construction and never change afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.writers;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.dicomutil.ImageExportUtils;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.dicom.tags.DicomTagDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class AbstractDicomWriter {
    private final Stream stream;

    private final RasterImage image;

    private final DicomOptions options;

    protected AbstractDicomWriter(Stream stream, RasterImage image, DicomOptions options) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.stream = stream;
        this.image = image;
        this.options = options;
    }

    protected final Stream getStream() {
        return this.stream;
    }

    protected final RasterImage getImage() {
        return this.image;
    }

    protected final DicomOptions getOptions() {
        return this.options;
    }

    /**
     * Writes the pixel data for one region to the stream, and subclasses decide the layout.
     */
    public abstract void writePixels(Rectangle rectangle);

    protected final byte[] encodePixels(Rectangle region, PixelDataFormat format) {
        return ImageExportUtils.encodeRegion(this.image, region, format);
    }

    protected final int[] loadPixels(Rectangle region) {
        return this.image.loadArgb32Pixels(region);
    }

    // Writes an item tag followed by the item length.
    protected final void writeLength(int length) {
        // Together the tag and length take eight bytes, and the length counts only the data that
        // follows, not these eight bytes.
        this.writeTag(DicomTagDictionary.item);
        this.writeUint32(length);
    }

    protected final void writeTag(DicomTag tag) {
        // The group is written before the element, two bytes each, in the byte order that
        // ByteConverter2 produces.
        this.stream.write(ByteConverter2.getBytesFromUInt16(tag.group), 0, 2);
        this.stream.write(ByteConverter2.getBytesFromUInt16(tag.element), 0, 2);
    }

    protected final void writeUint32(int value) {
        // The value is passed as an int, so callers write counts and offsets through the same
        // four-byte form.
        this.stream.write(ByteConverter2.getBytesFromInt32(value), 0, 4);
    }
}
