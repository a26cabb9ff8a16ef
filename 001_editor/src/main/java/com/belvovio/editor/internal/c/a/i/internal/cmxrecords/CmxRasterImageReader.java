/*
 * Parses CMX drawing data, either a bare CMX3 stream or a RIFF/RIFX container, and collects raster
 * image descriptions and their pixel bytes into the context's object list. readRecords walks
 * records until a length limit or the end of the stream. readRecord descends into container chunks
 * and hands leaf chunks to dispatchRecord, which picks the header, image info, image data or mask
 * handler by chunk id and then seeks to the chunk's end. readHeader configures the shared
 * CmxReader, may open a nested stream from a packed thumbnail chunk, and then runs the dispatcher
 * over the records at the start offset. Info entries append a new CmxRasterImage, and later data
 * and mask chunks fill in whichever image is last in the list, so an image's info must come before
 * its data.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxloader.CmxImageReader;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.cmxio.StreamHelper;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.cmxrecordbase.CmxRecordHandler;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.ByteDecoder;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.core.CharConverter;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.core.IntConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads raster images from CMX format.
 */
public class CmxRasterImageReader
        extends CmxRecordReader
        implements CmxRecordHandler<List<CmxRasterImage>> {

    /**
     * Checks if the format of the stream is supported.
     *
     * @param reader The binary reader.
     * @return true if the format is supported; otherwise, false.
     */
    public static boolean isSupportedFormat(BinaryReader reader) {
        // No branch restores the stream position, so callers that go on reading must reposition
        // the stream themselves.
        Stream stream = reader.getStream();
        // At least 12 bytes must remain, enough for a signature, a size field and a form type.
        if (stream.getLength() - stream.getPosition() < 12L) {
            return false;
        }

        long signature = reader.readUInt32();
        switch ((int) signature) {
            case 861424963: // "CMX3"
                return true;

            case 1179011410: // "RIFF"
            case 1481001298: // "RIFX"
                // Skips the 4-byte size field that follows the RIFF/RIFX tag.
                stream.seek(4L, 1);
                int formType = reader.readInt32();
                if (formType == 1481786435) // "CDRX"
                {
                    return true;
                }
                // The form type is not CDRX, so the stream steps back to its start and the form is
                // accepted if its first three bytes spell CMX in either letter case.
                stream.seek(-4L, 1);

                char c = CharConverter.toChar(Byte.valueOf(reader.readByte()));
                if (c != 'C' && c != 'c') {
                    return false;
                }
                c = CharConverter.toChar(Byte.valueOf(reader.readByte()));
                if (c != 'M' && c != 'm') {
                    return false;
                }
                c = CharConverter.toChar(Byte.valueOf(reader.readByte()));
                return c == 'X' || c == 'x';

            default:
                return false;
        }
    }

    public final boolean readRecords(CmxReaderContext context) {
        return readRecords(context, -1L);
    }

    public final boolean readRecords(CmxReaderContext context, long limit) {
        // A positive limit becomes an absolute end position, and zero or a negative limit means no
        // limit; at position 100 with limit 50, records are read while the position is below 150,
        // and the last one may run past it.
        long limitPosition = (limit > 0L) ? (context.getStream().getPosition() + limit) : -1L;

        while (!StreamHelper.isAtEnd(context.getStream())
                && ((limitPosition < 0L) || (context.getStream().getPosition() < limitPosition))) {
            // A failing record stops the whole walk, and the failure is passed up to the caller.
            if (!readRecord(context)) {
                return false;
            }
        }

        return true;
    }

    @Override
    @ExplicitInterface
    public final void readImages(CmxReaderContext context, List<CmxRasterImage> images) {
        addImage(context, images);
    }

    @Override
    @ExplicitInterface
    public final void readImagesFlagged(CmxReaderContext context, List<CmxRasterImage> images, byte flag, int value) {
        // Only flag 1 appends an image; value is not used and other flags read nothing.
        if (flag == 1) {
            addImage(context, images);
        }
    }

    @Override
    @ExplicitInterface
    public final void readImagesIndexed(CmxReaderContext context, List<CmxRasterImage> images, int imageCount) {
    }


    /**
     * Chunk reader that readHeader uses for the records at the start offset, with readPayload as
     * its callback.
     */
    private final CmxChunkReader dispatcher = new CmxChunkReader(new TypedDelegate<CmxReaderContext>() {
        @Override
        public void invoke(CmxReaderContext context) {
            readPayload(context);
        }
    });


    /**
     * Fields are read in the fixed order type, compression, size, compressed size; appending the
     * image makes it the last element, which later data and mask chunks work on.
     */
    private static void addImage(CmxReaderContext context, List<CmxRasterImage> images) {
        CmxRasterImage image = new CmxRasterImage();
        image.setMask(false);

        CmxReader reader = context.getReader();
        image.setType(reader.readUInt16());
        image.setCompression(reader.readUInt16());
        image.setSize(reader.readUInt32());
        image.setCompressedSize(reader.readUInt32());

        images.addItem(image);
    }

    private final boolean readRecord(CmxReaderContext context) {
        // When skipToZeroByte reports false, nothing is read and the record counts as a success.
        if (!skipToZeroByte(context)) {
            return true;
        }

        long recordType = context.getReader().readUInt32();
        // A bare CMX3 signature hands the rest of the stream to CmxImageReader, and the position
        // stays wherever that reader leaves it.
        if ((recordType & 0xffffffffL) == 861424963L) // "CMX3"
        {
            CmxImageReader subreader = new CmxImageReader();
            subreader.read(context);
            return true;
        }

        // RIFF header fields
        long size = context.getReader().readUInt32() & 0xffffffffL;
        // The size is clamped to the bytes left, so a declared 0xFFFFFFFF with 100 bytes remaining
        // becomes 100 and limitPosition stays within the stream.
        long maxSize = StreamHelper.getRemaining(context.getStream());
        if (size > maxSize) {
            size = maxSize;
        }
        long limitPosition = context.getStream().getPosition() + size;

        switch ((int) recordType) {
            case 1179011410: // "RIFF"
            case 1481001298: // "RIFX"
            case 1414744396: // "LIST"
                // Container chunks need 4 bytes for the form type; a smaller size aborts the walk.
                if (size < 4L) {
                    return false;
                }

                long formType = context.getReader().readUInt32();
                // The compact-rect flag is set only for a CDRX form, and readHeader later uses it
                // to decide whether to scan the thumbnail chunks.
                context.getReader().setCompactRect((formType & 0xffffffffL) == 1481786435L); // "CDRX"

                // Process inner sub-chunks
                if (!readRecords(context, size - 4L)) {
                    return false;
                }
                break;

            default:
                // Process chunk payload
                dispatchRecord(context, recordType, size);
                break;
        }

        // Jumping to the chunk end keeps the walk aligned even when a handler read fewer or more
        // bytes than declared.
        StreamHelper.seekTo(context.getStream(), limitPosition);
        return true;
    }

    /**
     * Callback for the dispatcher: reads one chunk header and descends only into LIST chunks of
     * type imag, feeding their inner records back through readRecords.
     */
    private void readPayload(CmxReaderContext context) {
        if (!skipToZeroByte(context)) {
            return;
        }

        long recordType = context.getReader().readUInt32();
        // RIFF header fields
        long size = context.getReader().readUInt32();
        long maxSize = StreamHelper.getRemaining(context.getStream());
        if ((size & 0xffffffffL) > maxSize) {
            size = maxSize & 0xffffffffL;
        }
        long limitPosition = context.getStream().getPosition() + (size & 0xffffffffL);
        // Any record other than a LIST returns right after the 8-byte header and leaves the stream
        // there, not at limitPosition.
        if ((recordType & 0xffffffffL) != 1414744396L) // "LIST"
        {
            return;
        }

        long listType = context.getReader().readUInt32();
        if ((listType & 0xffffffffL) != 1734438249L) { // "imag"
            return;
        }

        // The inner records are bounded by the size minus the 4-byte list type.
        if (!readRecords(context, (size & 0xffffffffL) - 4L & 0xffffffffL)) {
            return;
        }
        // The stream only moves forward here; if the inner records already passed limitPosition,
        // it stays where they left it.
        if (context.getStream().getPosition() < limitPosition) {
            context.getStream().seek(limitPosition, 0);
        }
    }

    private void dispatchRecord(CmxReaderContext context, long chunkId, long size) {
        long limitPosition = context.getStream().getPosition() + size;

        switch ((int) chunkId) {
            case 1635017060: // "data"
                readImageData(context);
                break;

            case 1802723693: // "mask"
                markLastImageAsMask(context);
                break;

            case 1868983913: // "info"
                // Passes this object as the record handler together with the context's raster
                // image list.
                readObjectInstance(context, context.getObjects().getRasterImages(), this, 0);
                break;

            case 1953394531: // "cont"
                readHeader(context);
                break;

            default:
                break;
        }

        StreamHelper.seekTo(context.getStream(), limitPosition);
    }

    private void readHeader(CmxReaderContext context) {
        // The header is a run of fixed-width fields read in order, and text fields are converted
        // with IntConverter where a number is needed.
        context.getObjects().setIdentifier(context.getReader().readString(32));
        context.getObjects().setPlatform(context.getReader().readString(16));

        // A byte-order field of 4 turns on byte reversal before any of the later numeric fields
        // are read.
        if (IntConverter.toInt(context.getReader().readString(4)) == 4) {
            context.getReader().setReverseBytes(true);
        }
        // Maps the 2-character field to a precision code, 2 giving 1, 4 giving 2 and anything else
        // 0; readImageData later branches on this code.
        switch (IntConverter.toInt(context.getReader().readString(2))) {
            case 2:
                context.getReader().setPrecision(1);
                break;
            case 4:
                context.getReader().setPrecision(2);
                break;
            default:
                context.getReader().setPrecision(0);
                break;
        }
        context.getObjects().setMajorVersion(IntConverter.toInt(context.getReader().readString(4)));
        context.getObjects().setMinorVersion(IntConverter.toInt(context.getReader().readString(4)));

        int units = ((context.getReader().readUInt16() & 0xffff) == 35) ? 1 : 0;
        float scale = (float) context.getReader().readDouble();
        context.getReader().setUnits(units);
        context.getReader().setScale(scale);

        // Skips 12 bytes between the scale and the offset fields.
        context.getStream().seek(12L, 1);

        long startTag = context.getReader().readUInt32();
        // The middle 32-bit value is read only to move past it.
        context.getReader().readUInt32();
        long thumbnailTag = context.getReader().readUInt32();

        context.getObjects().setBounds(context.getReader().readRectangle());

        // An all-ones offset marks the thumbnail as absent.
        if ((thumbnailTag & 0xffffffffL) != 4294967295L) {
            long old = context.getStream().getPosition();
            context.getStream().seek(thumbnailTag & 0xffffffffL, 0);
            // This runs before the start records because a pack chunk found here opens the nested
            // stream that the start branch below checks for.
            if (context.getReader().isCompactRect()) {
                readChunks(context);
            }
            context.getStream().seek(old, 0);
        }

        if ((startTag & 0xffffffffL) != 4294967295L) {
            // With a nested stream, the active flag is set around the dispatch and the nested
            // stream is closed afterwards without restoring the position; otherwise the position
            // is saved and restored so the outer walk resumes where it was.
            if (context.hasNestedStream()) {
                context.setActive(true);
                context.getStream().seek(startTag & 0xffffffffL, 0);
                dispatcher.readRecords(context);
                context.setActive(false);

                context.closeNested();
            } else {
                long old = context.getStream().getPosition();
                context.getStream().seek(startTag & 0xffffffffL, 0);
                dispatcher.readRecords(context);
                context.getStream().seek(old, 0);
            }
        }
    }

    private void readChunks(CmxReaderContext context) {
        int chunkId = context.getReader().readInt32();
        Stream stream = context.getStream();

        switch (chunkId) {
            case 1801675120: // "pack"
                // start is the offset of the pack id itself, 4 bytes back.
                long start = stream.getPosition() - 4L;
                Stream embeddedStream = readEmbeddedStream(context);
                context.openNested(embeddedStream, start);
                break;

            default:
                skipBytes(context);
                break;
        }

        // read next chunk
        if (stream.getLength() - stream.getPosition() > 4L) {
            readChunks(context);
        }
    }

    private static void skipBytes(CmxReaderContext context) {
        CmxReader reader = context.getReader();
        // The length is signed, so zero or a negative value skips nothing, and a length past the
        // end is cut to the bytes left; 1000 with 200 left skips 200.
        long size = reader.readInt32();
        if (size > 0L) {
            Stream stream = reader.getStream();
            long leftSize = stream.getLength() - stream.getPosition();
            if (size > leftSize) {
                size = leftSize;
            }
            stream.seek(size, 1);
        }
    }

    private static Stream readEmbeddedStream(CmxReaderContext context) {
        // srcOffset is the position of the length field, so the chunk ends at srcOffset plus
        // chunkLength.
        long srcOffset = context.getStream().getPosition();

        CmxReader reader = context.getReader();
        int chunkLength = reader.readInt32();
        reader.readInt32();
        int imageId = reader.readInt32();

        // Any header mismatch returns null and leaves the stream partway into the header.
        if (imageId != 1735282755) { // "CPng"
            return null;
        }

        int version = reader.readInt16();
        if (version != 1) {
            return null;
        }
        int idLength = reader.readInt16();
        if (idLength != 4) {
            return null;
        }

        long imageOffset = srcOffset + chunkLength;
        MemoryStream imageStream = new MemoryStream();
        byte[] buffer = new byte[8192];
        // Reads decoded bytes from the source stream in 8192-byte blocks until the decoder returns
        // 0 or less; dispose runs even if a read throws.
        ByteDecoder decoder = new ByteDecoder(context.getStream(), 1);
        try {
            int readed;
            while ((readed = decoder.read(buffer, 0, buffer.length)) > 0) {
                imageStream.write(buffer, 0, readed);
            }
        } finally {
            decoder.dispose();
        }
        imageStream.setPosition(0L);

        // Sets the outer stream to the chunk end however many bytes the decoder took; srcOffset
        // 500 and chunkLength 2000 give 2500.
        context.getStream().setPosition(imageOffset);

        return imageStream;
    }

    private void markLastImageAsMask(CmxReaderContext context) {
        List<CmxRasterImage> images = context.getObjects().getRasterImages();
        // With no image there is nothing to mark, and dispatchRecord then seeks past the chunk.
        if (images == null || images.isEmpty()) {
            return;
        }

        CmxRasterImage image = images.get_Item(images.size() - 1);
        image.setMask(true);

        CmxReader reader = context.getReader();
        // Skips 3 bytes before the embedded bitmap, whose header then fills in the same last
        // image.
        reader.getStream().seek(3L, 1);
        readBitmapSignature(context);
    }

    private void readImageData(CmxReaderContext context) {
        List<CmxRasterImage> images = context.getObjects().getRasterImages();
        if (images == null || images.isEmpty()) {
            return;
        }

        CmxRasterImage image = images.get_Item(images.size() - 1);
        CmxReader reader = context.getReader();

        // Type 16 with precision 2 holds a block list, and type 16 with precision 1 holds a bitmap
        // directly, as does any other type; type 16 with any other precision reads nothing.
        if (reader.getPrecision() == 2 && (image.getType() & 0xffff) == 16) {
            // Sequence of blocks: type byte, size, data; a type of -1 ends it
            while (true) {
                // The offset is taken before the type byte, so blockSize counts from it; a block
                // at 1000 with size 500 puts the next block at 1500.
                long nextBlockOffset = context.getStream().getPosition();
                byte blockType = reader.readByte();
                if (blockType == -1) {
                    break;
                }

                long blockSize = reader.readUInt32();

                // Only type 2 blocks are read as a bitmap; other blocks are skipped by their size.
                if (blockType == 2) {
                    readBitmapSignature(context);
                }

                nextBlockOffset += blockSize & 0xffffffffL;
                context.getStream().seek(nextBlockOffset, 0);
            }
        } else if (reader.getPrecision() == 1 || (image.getType() & 0xffff) != 16) {
            readBitmapSignature(context);
        }
    }

    private void readBitmapSignature(CmxReaderContext context) {
        byte b1 = context.getReader().readByte();
        byte b2 = context.getReader().readByte();
        // A BM signature reads the 32-bit file size, skips 8 bytes and passes the size less the
        // 14-byte file header as the DIB size.
        if ((b1 & 0xff) == 'B' && (b2 & 0xff) == 'M') {
            long dibSize = context.getReader().readUInt32();
            context.getStream().seek(8L, 1);
            readDibInfoHeader(context, (dibSize & 0xffffffffL) - 14L & 0xffffffffL);
        } else if ((b1 & 0xff) == 'R' && (b2 & 0xff) == 'I') {
            context.getStream().seek(12L, 1);
            readColorTableImage(context);
        }
    }

    private static void readDibInfoHeader(CmxReaderContext context, long dibSize) {
        CmxReader reader = context.getReader();
        long headerSize = reader.readUInt32();
        // Only a 40-byte info header is parsed; any other size leaves width, height and data
        // unset.
        if ((headerSize & 0xffffffffL) != 40L) {
            return;
        }

        List<CmxRasterImage> images = context.getObjects().getRasterImages();
        CmxRasterImage image = images.get_Item(images.size() - 1);
        image.setWidth(reader.readUInt32());
        image.setHeight(reader.readUInt32());

        Stream stream = context.getStream();
        stream.seek(2L, 1);
        // Parsing stops unless the 16-bit field after the 2 skipped bytes equals 1, which leaves
        // width and height set but no data.
        if ((reader.readUInt16() & 0xffff) != 1) {
            return;
        }

        stream.seek(4L, 1);

        long dataSize = reader.readUInt32();
        if ((dataSize & 0xffffffffL) == 0L) {
            return;
        }
        // Skips forward by dibSize minus dataSize minus 16 in unsigned 32-bit arithmetic; dibSize
        // 1064 and dataSize 1000 skip 48 bytes.
        stream.seek(((dibSize & 0xffffffffL) - (dataSize & 0xffffffffL) & 0xffffffffL) - 16L & 0xffffffffL, 1);

        byte[] data = reader.readBytes(boundedLength(stream, dataSize));
        image.setRawData(data);

    }

    /**
     * Parses the color-table header at fixed offsets into the last image, then reads an optional
     * palette and the raw data.
     */
    private void readColorTableImage(CmxReaderContext context) {
        List<CmxRasterImage> images = context.getObjects().getRasterImages();
        CmxRasterImage image = images.get_Item(images.size() - 1);

        CmxReader reader = context.getReader();

        image.setColorModel(reader.readUInt32());

        Stream stream = context.getStream();
        stream.seek(4L, 1);

        image.setWidth(reader.readUInt32());
        image.setHeight(reader.readUInt32());
        stream.seek(4L, 1);

        image.setBitsPerPixel(reader.readUInt32());
        image.setBytesPerLine(reader.readUInt32());
        long dataSize = reader.readUInt32();

        stream.seek(32L, 1);
        // A palette is read only below 24 bits per pixel and only for color models other than 5
        // and 6.
        if ((image.getBitsPerPixel() & 0xffffffffL) < 24L && (image.getColorModel() & 0xffffffffL) != 5L
                && (image.getColorModel() & 0xffffffffL) != 6L) {
            stream.seek(2L, 1);
            int paletteSize = reader.readUInt16();

            // The count goes through a one-element array so clampCountToLimit can lower it; 3 is
            // the number of bytes each entry takes below.
            int[] palletSizeRef = new int[]{paletteSize};
            clampCountToLimit(context, palletSizeRef, 3);
            int palletSize = palletSizeRef[0];

            int[] pallet = new int[palletSize & 0xffff];
            image.setColorPalette(pallet);
            for (int i = 0; i < (palletSize & 0xffff); i++) {
                byte blue = reader.readByte();
                byte green = reader.readByte();
                byte red = reader.readByte();

                // Entries are stored blue, green, red and packed with full alpha, so blue 0x10,
                // green 0x20 and red 0x30 give 0xFF302010.
                int color = (int) (((0xff000000L | (red & 0xff) << 16 | (green & 0xff) << 8) & 0xffffffffL) | (blue & 0xff));
                pallet[i] = color;
            }
        }

        if ((dataSize & 0xffffffffL) == 0L) {
            return;
        }
        byte[] data = reader.readBytes(boundedLength(stream, dataSize));
        image.setRawData(data);

    }

    private static int boundedLength(Stream stream, long size) {
        // A negative remaining count is treated as 0, size is read as unsigned, and the result is
        // capped at Integer.MAX_VALUE; size 0xFFFFFFFF with 300 bytes left gives 300.
        long remaining = Math.max(StreamHelper.getRemaining(stream), 0L);
        long length = Math.min(size & 0xffffffffL, remaining);
        return (int) Math.min(length, (long) Integer.MAX_VALUE);
    }

}
