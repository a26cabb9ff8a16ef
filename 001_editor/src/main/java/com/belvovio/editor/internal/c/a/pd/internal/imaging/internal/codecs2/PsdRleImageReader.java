/*
 * Reads RLE-compressed PSD/PSB pixel data one channel at a time. The data starts with a table of
 * per-row compressed byte counts: height entries per channel, 2 bytes each for version 1 and 4 for
 * version 2. After the table come each channel's compressed rows, in channel order.
 * onBuffersAllocated must run before readRawRows; it loads the table and builds one RleRowDecoder
 * per channel, each knowing where its table entries and its compressed data begin. All decoders
 * share the owner's table buffer and the window fields headerOffset and headerLength, which
 * readRuns moves and refills on demand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle.RleDecodingStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public final class PsdRleImageReader extends PsdRasterImage
{
    /**
     * Total byte length of the row-count table across all channels (height × channels ×
     * bytesPerSample), computed in the constructor. Decoders add it to the data offset to find
     * where the compressed rows begin.
     */
    private final int rowSize;
    private byte[] rleHeader; // joined RLE tables
    /**
     * Measured from the data offset, so it is a position inside the table. readRuns moves it each
     * time it reloads the buffer.
     */
    private int headerOffset; // offset of RleHeader in the stream
    /**
     * Number of valid bytes in rleHeader starting at headerOffset. Together with headerOffset it
     * forms the window that readRuns checks before reusing the buffer.
     */
    private int headerLength; // length of the data in RleHeader
    /**
     * One decoder per channel, indexed by channel number; null until onBuffersAllocated runs.
     */
    private RleRowDecoder[] rowDecoders;

    /**
     * Width of one table entry: 2 for header version 1, 4 for version 2.
     */
    private int bytesPerSample;

    public PsdRleImageReader(
        StreamContainer2 streamContainer, long headerOffset, PsdHeader header,
        BlockBody resources, StreamHolder imageResourceSegment, StreamHolder colorModeDataSegment,
        ImageLoadOptions loadOptions)
    {
        super(streamContainer, headerOffset, header, resources, imageResourceSegment, colorModeDataSegment, loadOptions);

        // Any other version is rejected here, so readRuns only ever sees entry widths of 2 or 4.
        switch (header.getVersion())
        {
            case 1:
                bytesPerSample = 2;
                break;
            case 2:
                bytesPerSample = 4;
                break;
            default:
                throw new InvalidDescriptorException("Unsupported PSD/PSB Header version");
        }
        // Computed as a long so the product cannot wrap before the range check. Example: height
        // 1000, 4 channels and version 2 give 1000 × 4 × 4 = 16,000 bytes.
        long rleTableSize = (long)getPsdHeader().getHeight() * getPsdHeader().getChannels() * bytesPerSample;
        if (rleTableSize < 0 || rleTableSize > Integer.MAX_VALUE)
        {
            throw new InvalidDescriptorException("Invalid PSD/PSB image dimensions");
        }
        rowSize = (int)rleTableSize;
    }


    @Override
    public long getEndOffset()
    {
        // this is the stream where compressed data lies,
        // and  this data does not have the end
        return 0;
    }

    @Override
    protected void readRawRows(
        Point2 block, Point2 scan0, int stride, byte[] blockBuffer, int bufferCount, int[] blockBufferOffset, int[] bufferBytes)
    {
        // stride selects the channel's decoder, so it must lie in 0..channels-1, and
        // onBuffersAllocated must already have run.
        this.rowDecoders[stride].decodeRow(
            block.Clone(), scan0.Clone(), blockBuffer, bufferCount, blockBufferOffset, bufferBytes);
    }

    //Provides line-by-line RLE decompression
    @Override
    protected void onBuffersAllocated()
    {
        // Builds the per-channel state that readRawRows depends on.
        this.rowDecoders = new RleRowDecoder[getPsdHeader().getChannels()];
        this.rleHeader = (byte[])AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, this.rowSize);
        // Rounded down to an even count so the buffer holds only whole 2-byte entries. A zero
        // result, for example from a zero height or channel count, is rejected because no entry
        // could ever be loaded.
        final int rleHeaderLength = this.rleHeader.length / 2 * 2;
        if (rleHeaderLength == 0)
        {
            throw new InvalidDescriptorException(
                "The RLE header buffer allocated is too small. Cannot continue execution.");
        }

        // load RLE header;
        synchronized (this.getStreamContainer().getSyncRoot())
        {
            int cumulativePos = 0;
            // The seek and the read happen under the stream's sync root so the position cannot
            // move between them. The table begins right at the data offset.
            this.getStreamContainer().seek(this.getDataOffset(), 0);
            if (this.getStreamContainer().read(this.rleHeader, 0, rleHeaderLength) != rleHeaderLength)
            {
                throw new InvalidDescriptorException("Cannot load rle table header.");
            }

            // Records the loaded window: rleHeader now holds table bytes from position
            // headerOffset (0 on the first load) for rleHeaderLength bytes.
            this.headerLength = rleHeaderLength;
            int rleRowStartPos = 0;
            //Initialize RLE decoder for each channel individually, depending on the channel count
            int channelDataLength = this.getPsdHeader().getHeight() * bytesPerSample;
            for (int i = 0; i < this.getPsdHeader().getChannels(); i++)
            {
                // Channel 0 starts at compressed offset 0 and table position 0. Every later
                // channel first sums the previous channel's height row counts, which also moves
                // cumulativePos one channel section on. Example: height 3, version 1 and channel 0
                // counts of 10, 12 and 8 give channel 1 an rleRowStartPos of 30 and a
                // cumulativePos of 6.
                if (i > 0)
                {
                    // Single-element arrays serve as by-reference arguments. Their values are
                    // copied back below so the table position and the shared window carry over to
                    // the next channel.
                    int[] cumulativePosRef = {cumulativePos};
                    int[] headerOffsetRef = {headerOffset};
                    int[] headerLengthRef = {headerLength};
                    rleRowStartPos += RleRowDecoder.readRuns(
                                       this.getPsdHeader().getHeight(),
                                       cumulativePosRef,
                                       channelDataLength,
                                       headerOffsetRef,
                                       this.rleHeader,
                                       this.getStreamContainer(),
                                       this.getDataOffset(),
                                       bytesPerSample,
                                       headerLengthRef);
                    cumulativePos = cumulativePosRef[0];
                    headerOffset = headerOffsetRef[0];
                    headerLength = headerLengthRef[0];
                }

                // Each decoder gets its compressed start, measured from the end of the table, and
                // the table position of its own first entry.
                RleRowDecoder decoder = new RleRowDecoder(this, rleRowStartPos, cumulativePos, channelDataLength, bytesPerSample);
                this.rowDecoders[i] = decoder;
            }
        }
    }

    /**
     * Decodes the rows of one channel. It keeps a decoding stream open between calls, so
     * consecutive reads carry on from where the last one stopped. A jump back, or a jump to a
     * different row, rebuilds the stream from the row-count table.
     */
    private static class RleRowDecoder
    {
        /**
         * Absolute stream position of this channel's first compressed row.
         */
        private final long rowStart;
        /**
         * Table position, measured from the data offset, of this channel's first row-count entry.
         */
        private final int tableOffset;
        /**
         * Byte length of one channel's table section (height × bytesPerSample). readRuns uses it
         * to keep every reload inside a single section.
         */
        private final int rowLength;
        private final PsdRleImageReader owner;
        // уже считанное
        private long cursor;
        /**
         * Decoding stream over this channel's compressed rows from lastRow onward. It is null
         * before first use and after a rewind.
         */
        private RleDecodingStream cachedStream;
        /**
         * Byte offset within the decoded row lastRow that the stream has reached.
         */
        private int lastOffset;
        /**
         * Decoded row the stream is positioned at. It advances whenever a read crosses a row
         * boundary.
         */
        private int lastRow;
        private int bytesPerSample;

        RleRowDecoder(PsdRleImageReader owner, int rleRowStart, int tableOffset, int rowLength, int bytesPerSample)
        {
            this.rowLength = rowLength;
            this.tableOffset = tableOffset;
            this.owner = owner;
            // Skips the whole table (rowSize) and then the compressed bytes of all earlier
            // channels.
            this.rowStart = owner.getDataOffset() + owner.rowSize + rleRowStart;
            this.cursor = this.rowStart;
            this.bytesPerSample = bytesPerSample;
        }

        /**
         * Sums rowCount consecutive row counts starting at table position pos[0] and moves pos[0]
         * past them. The result is the compressed length of those rows. auxBufferOffset and
         * auxBufferLength describe which table bytes the buffer holds, and both are updated on
         * each reload.
         */
        static int readRuns(
            int rowCount, int[] pos, int rowLength, int[] auxBufferOffset, byte[] buffer, StreamContainer2 streamContainer,
            long readOffset, int bytesPerBample, int[] auxBufferLength)
        {
            if (bytesPerBample == 4)
            {
                return RleRowDecoder.readRuns32(rowCount, pos, rowLength, auxBufferOffset, buffer, streamContainer,
                    readOffset, auxBufferLength);
            }
            else if (bytesPerBample == 2)
            {
                return RleRowDecoder.readRuns16(rowCount, pos, rowLength, auxBufferOffset, buffer, streamContainer,
                    readOffset, auxBufferLength);
            }
            else
            {
                throw new ImageException2("Usupported RLE format");
            }
        }

        private static int readRuns16(
            int rowCount, final int[] pos, final int rowLength, final int[] auxBufferOffset, final byte[] buffer,
            StreamContainer2 streamContainer, final long readOffset, final int[] auxBufferLength)
        {
            int rowStart = 0;
            int rleHeaderLength = buffer.length / 2 * 2;
            //Read each row offset
            while (rowCount > 0)
            {
                // The entry's index inside the loaded window. A negative value means pos lies
                // before the window.
                int rleStartPos = pos[0] - auxBufferOffset[0];
                // Reloads when either byte of the entry falls outside the window. Example: with
                // the window at offset 0, length 100, pos 99 gives 99 + 1 >= 100, so the buffer is
                // reloaded starting at 99.
                if (rleStartPos < 0 || rleStartPos + 1 >= auxBufferLength[0])
                {
                    // if the pos is out of previously loaded block,
                    // load buffer with the current value;
                    streamContainer.seek(readOffset + pos[0], 0);
                    // Loads only up to the end of the current channel section. Example: with
                    // rowLength 200 and pos 150, at most 50 bytes are read even if the buffer is
                    // larger.
                    final int length = ExtendedMath.min(rleHeaderLength, rowLength - pos[0] % rowLength);
                    if (streamContainer.read(buffer, 0, length) != length)
                    {
                        throw new InvalidDescriptorException("Cannot load rle table header.");
                    }

                    // Fewer bytes than one entry means the table ends too early to continue.
                    if (length < 2)
                    {
                        throw new InvalidDescriptorException("Cannot load rle table header.");
                    }

                    rleStartPos = 0; // read next block
                    auxBufferOffset[0] = pos[0];
                    auxBufferLength[0] = length;
                }
                // read RLE offset line;
                rowStart += (int)ByteConverter2.toUInt16(buffer, rleStartPos);
                pos[0] += 2; // move on two bytes
                rowCount--;
            }

            return rowStart;
        }

        /**
         * Same walk as readRuns16, but with 4-byte entries read as unsigned 32-bit values. The
         * window test and the minimum load grow to 4 bytes to match.
         */
        private static int readRuns32(
            int rowCount, final int[] pos, final int rowLength, final int[] auxBufferOffset, final byte[] buffer,
            StreamContainer2 streamContainer, final long readOffset, final int[] auxBufferLength)
        {
            int rowStart = 0;
            int rleHeaderLength = buffer.length / 2 * 2;

            //Read each row offset
            while (rowCount > 0)
            {
                int rleStartPos = pos[0] - auxBufferOffset[0];
                if (rleStartPos < 0 || rleStartPos + 3 >= auxBufferLength[0])
                {
                    // if the pos is out of previously loaded block,
                    // load buffer with the current value;
                    streamContainer.seek(readOffset + pos[0], 0);
                    final int length = ExtendedMath.min(rleHeaderLength, rowLength - pos[0] % rowLength);
                    if (streamContainer.read(buffer, 0, length) != length)
                    {
                        throw new InvalidDescriptorException("Cannot load rle table header.");
                    }

                    if (length < 4)
                    {
                        throw new InvalidDescriptorException("Cannot load rle table header.");
                    }

                    rleStartPos = 0; // read next block
                    auxBufferOffset[0] = pos[0];
                    auxBufferLength[0] = length;
                }
                // read RLE offset line;
                rowStart += (int)ByteConverter2.toUInt32(buffer, rleStartPos);
                pos[0] += 4; // move on four bytes
                rowCount--;
            }

            return rowStart;
        }

        /**
         * Decodes this channel's bytes from scanLine (start x, y) up to scanOffset (end x, y) into
         * buffer, using at most bufferOffset bytes of it. On return, overflow[0] is where the
         * requested data begins in buffer and dataLength[0] is how many bytes the final read put
         * there. The stream only ever starts at a row start, so bytes before the start x are
         * decoded and then skipped.
         */
        public void decodeRow(Point2 scanLine, Point2 scanOffset, byte[] buffer, int bufferOffset, int[] overflow, int[] dataLength)
        {
            // Used as the decoded length of one row, both for sizing the read and for moving
            // lastOffset and lastRow forward.
            final int bytesPerRow = this.owner.getBytesPerRow();
            //Read the RLE row from the line
            int startX = scanLine.getX() * this.owner.getPsdHeader().getBitsPerChannel() / 8;

            // in the case if the stream seeked back,
            // we need to load compressed buffer from the start and seek to the beginning of the data
            if (this.lastRow != scanLine.getY() || scanLine.getY() == this.lastRow && startX < lastOffset)
            {
                // seek back
                this.cursor = this.rowStart;
                // Row 0's data starts at rowStart. For a later row, the counts of rows 0..y-1 give
                // the bytes to skip; for example, counts of 10 and 12 with y = 2 move cursor on by
                // 22.
                if (scanLine.getY() > 0)
                {
                    // skip all line tables
                    int[] cumulativePosRef = new int[] { tableOffset };
                    int[] headerOffsetRef = new int[] { this.owner.headerOffset };
                    int[] headerLengthRef = new int[] { this.owner.headerLength };
                    long skip =
                        RleRowDecoder.readRuns(
                            scanLine.getY(), cumulativePosRef, this.rowLength,
                            headerOffsetRef, this.owner.rleHeader, this.owner.getStreamContainer(),
                            this.owner.getDataOffset(), this.bytesPerSample, headerLengthRef);
                    // cumulativePosRef is local and is thrown away; only the shared window is
                    // written back to the owner.
                    this.owner.headerOffset = headerOffsetRef[0];
                    this.owner.headerLength = headerLengthRef[0];
                    this.cursor += skip;
                }

                // The stream is rebuilt below from lastRow, so the offset within that row starts
                // again at 0.
                this.lastOffset = 0;
                this.lastRow = scanLine.getY();
                if (this.cachedStream != null)
                {
                    this.cachedStream = null;
                }
            }

            // The stream is built lazily, on first use or after a rewind.
            if (this.cachedStream == null)
            {
                int[] cumulativePosRef;
                // Table position of the entry for lastRow. Example: lastRow 5 with 2-byte entries
                // and tableOffset 6 gives 16.
                int rowCount = this.lastRow * this.bytesPerSample + tableOffset;
                // Rows left in this channel. Their summed counts give the compressed length handed
                // to the decoding stream.
                int heightForRle = this.owner.getPsdHeader().getHeight() - this.lastRow;
                cumulativePosRef = new int[] { rowCount };
                int rleDataLength = 0;
                int[] headerOffsetRef = new int[] { this.owner.headerOffset };
                int[] headerLengthRef = new int[] { this.owner.headerLength };
                //Read the current rowCount
                rleDataLength = RleRowDecoder.readRuns(
                    heightForRle, cumulativePosRef, this.rowLength,
                    headerOffsetRef, this.owner.rleHeader, this.owner.getStreamContainer(),
                    this.owner.getDataOffset(), this.bytesPerSample, headerLengthRef);

                this.owner.headerOffset = headerOffsetRef[0];
                this.owner.headerLength = headerLengthRef[0];
                this.owner.getStreamContainer().seek(this.cursor, 0);
                // The owner's stream was just seeked to cursor, so the new container starts
                // decoding at lastRow's compressed data.
                this.cachedStream = new RleDecodingStream(new StreamContainer2(this.owner.getStreamContainer().getStream()), rleDataLength);
            }
            int len = scanOffset.getX();
            int bitsPerChannel = this.owner.getPsdHeader().getBitsPerChannel();
            // Bytes from lastOffset through the end x on the last row. (len × bits − 1) / 8 is the
            // byte index of the last pixel; one is added, plus a full row for each extra row.
            // Example: len 100, 8 bits and lastOffset 0 give 100 bytes for one row and 200 for two
            // rows of 100 bytes.
            int bytesToRead =
                ((len - 1) * bitsPerChannel + bitsPerChannel - 1) / 8 - lastOffset
                    + (1 + (scanOffset.getY() - scanLine.getY() - 1) * bytesPerRow); // last row

            // Number of decoded bytes that come before the requested start. For example, startX 20
            // with lastOffset 0 skips 20 bytes.
            int acc = startX - lastOffset;
            while (true)
            {
                int rleRead = 0;
                // Each read fills the buffer from index 0 with at most bufferOffset bytes, so each
                // read overwrites the one before it.
                int readCount = this.cachedStream.read(buffer, 0, ExtendedMath.min(bytesToRead, bufferOffset));
                // A zero count means the compressed data ran out before the requested bytes were
                // produced.
                if (readCount == 0)
                {
                    throw new InvalidDescriptorException("The stream has no more information in the compressed data. Possibly the data is corrupt.");
                }

                bytesToRead -= readCount;
                rleRead += readCount;
                // Carries the decoded position forward. Example: lastOffset 90 plus 30 bytes with
                // bytesPerRow 100 gives lastOffset 20 and a lastRow one higher, so the next call
                // for that row can continue without a rewind.
                int at = lastOffset + readCount;
                int mod = at % bytesPerRow;
                int div = at / bytesPerRow;
                lastOffset = mod;
                lastRow += div;

                // While the bytes still to skip fill the whole buffer, the read is discarded and
                // skipping continues with the next read.
                if (acc >= bufferOffset)
                {
                    acc -= readCount;
                    continue;
                }

                // Reports only where the wanted bytes start and the size of the last read, because
                // rleRead is reset on every pass of the loop.
                overflow[0] = acc;
                dataLength[0] = rleRead;
                break;
            }
        }
    }
}
