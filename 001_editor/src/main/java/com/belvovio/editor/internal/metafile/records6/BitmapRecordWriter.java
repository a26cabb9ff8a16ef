package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.bmp2.BitmapInfoHeader2;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.IntSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Bitmap records writer to metafiles
 */
public class BitmapRecordWriter
{
    /**
     * startOffset is an absolute stream position. dataOffset and resumeOffset are relative to it
     * and, like dataLength, are masked to unsigned 32-bit before use.
     */
    private long startOffset;
    private int length;
    private long dataOffset;
    private long dataLength;
    private long resumeOffset;
    private long tailOffset;
    private int count;

    /**
     * Initializes a new instance of the {@link BitmapRecordWriter} with specific offsets and lengths.
     *
     * @param startOffset  The start offset of record in the stream
     * @param length       Length of the record
     * @param dataOffset   Offset of the bitmap header, relative to the start offset
     * @param dataLength   Length of the bitmap header and palette block
     * @param resumeOffset Offset of the pixel data, relative to the start offset
     * @param tailOffset   Tail offset
     * @param count        Count
     */
    public BitmapRecordWriter(long startOffset, int length, long dataOffset, long dataLength, long resumeOffset, long tailOffset, int count)
    {
        this.startOffset = startOffset;
        this.length = length;
        this.dataOffset = dataOffset;
        this.dataLength = dataLength;
        this.resumeOffset = resumeOffset;
        this.tailOffset = tailOffset;
        this.count = count;
    }

    /**
     * Initializes a new instance of the {@link BitmapRecordWriter} with default parameters
     */
    public BitmapRecordWriter()
    {
    }

    /**
     * Writes the bitmap header, palette and pixels at their offsets when the record is not yet
     * fully written; with no data block the stream is moved to the record end instead
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public final void writeRecordBody(BinaryWriter writer, CopyableObject record)
    {
        // Bytes still left in the record, e.g. start 100, length 40, position 120 gives 20.
        int writtenSize = (int) (startOffset + length - writer.getOutput().getPosition());
        // Nothing is written or moved once the position reaches startOffset + length. With the
        // default constructor every field is zero, so nothing happens at any position of 0 or
        // more.
        if (length > (writer.getOutput().getPosition() - startOffset))
        {
            DibImage image = (DibImage) record;
            // dataLength is masked to unsigned, so only a zero block takes the skip-to-end branch.
            if ((dataLength & 0xFFFFFFFFL) > 0)
            {
                // Origin 0 counts from the stream start, so the header lands at startOffset +
                // dataOffset whatever the current position.
                writer.getOutput().seek(startOffset + (dataOffset & 0xFFFFFFFFL), 0);
                // An IntSize header uses the 12-byte short layout, matching BoundsWriter.
                if (TypeHelper.isInstance(image.getHeader(), IntSize.class))
                {
                    IntSize bounds = TypeHelper.as(image.getHeader(), IntSize.class);
                    writer.writeInt(bounds.getHeaderSize() & 0xFFFFFFFFL);
                    writer.writeShort(bounds.getWidth() & 0xFFFF);
                    writer.writeShort(bounds.getHeight() & 0xFFFF);
                    writer.writeShort(bounds.getPlanes() & 0xFFFF);
                    writer.writeShort(bounds.getBitCount() & 0xFFFF);
                }
                else
                {
                    BitmapInfoHeader2 bmpHeader = TypeHelper.as(image.getHeader(), BitmapInfoHeader2.class);
                    // A header of any other type stops the write here, after the seek and before
                    // any header bytes.
                    if (bmpHeader == null) throw new InvalidOperationException("Unexpected DeviceIndependentBitmap Header");
                    writer.writeInt(bmpHeader.getHeaderSize() & 0xFFFFFFFFL);
                    writer.writeInt(bmpHeader.getWidth());
                    writer.writeInt(bmpHeader.getHeight());
                    writer.writeShort(bmpHeader.getPlanes() & 0xFFFF);
                    writer.writeShort(bmpHeader.getBitCount() & 0xFFFF);
                    writer.writeInt(bmpHeader.getCompression() & 0xFFFFFFFFL);
                    writer.writeInt(bmpHeader.getImageSize() & 0xFFFFFFFFL);
                    writer.writeInt(bmpHeader.getXPelsPerMeter());
                    writer.writeInt(bmpHeader.getYPelsPerMeter());
                    writer.writeInt(bmpHeader.getColorsUsed() & 0xFFFFFFFFL);
                    writer.writeInt(bmpHeader.getColorsImportant() & 0xFFFFFFFFL);
                }
                // The palette is written only when more than 3 bytes of the data block remain
                if ((int) ((dataLength & 0xFFFFFFFFL) - ((writer.getOutput().getPosition() - (startOffset + (dataOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL)) > 3)
                    writer.writeBytes(image.getPalette());
                // Pixels start at resumeOffset from the record start, not where the header and
                // palette ended, so any gap between them is skipped, not filled.
                writer.getOutput().seek(startOffset + (resumeOffset & 0xFFFFFFFFL), 0);
                writer.writeBytes(image.getPixels());
            }
            else
            {
                // Origin 1 moves relative to the current position, so advancing by the remaining
                // bytes leaves the stream at startOffset + length.
                writer.getOutput().seek(writtenSize, 1);
            }
        }
    }

    /**
     * Writes metafile bitmap records to metafile
     *
     * @param writer Metafile stream writer
     * @param image Image to write
     */
    public final void writeRecord(BinaryWriter writer, DibImage image)
    {
        // A header size of 12 bytes selects the short bitmap header layout
        if ((image.getHeader().getHeaderSize() & 0xFFFFFFFFL) == 0xC)
            new BoundsWriter().writeRecord(writer, image.getHeader());
        else
            new DibHeaderWriter().writeRecord(writer, image.getHeader());
        // A null palette is left out and the pixels follow the header directly. No seeks happen
        // here, so all parts are written back to back.
        if (image.getPalette() != null)
            writer.writeBytes(image.getPalette());
        writer.writeBytes(image.getPixels());
    }
}
