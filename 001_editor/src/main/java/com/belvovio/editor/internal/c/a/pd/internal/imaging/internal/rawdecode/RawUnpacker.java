/*
 * Reads raw sensor samples from an image's input stream and unpacks them into pixel storage. Each
 * public UnpackStep constant that does not throw forwards to one static routine for a given data
 * layout. The routines use only element 0 of their array arguments: context[0] supplies header
 * geometry (masked to unsigned 16 bits), pixel tables and decode info, and image[0] supplies
 * sensor info and the stream. One-element arrays also act as in-out holders for RawSampleReader,
 * SegmentDecoder and LineWriter calls, so the element is read back after a call because the callee
 * may replace it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawinput.RawSampleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawinput.RawSensorInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.SampleBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.ImageContext;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

public final class RawUnpacker {
    public static final UnpackStep lossless = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackLossless(image, context);
        }
    };
    public static final UnpackStep canonRaw = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            throw new NotImplementedException("Canon raw loading not implemented");
        }
    };
    public static final UnpackStep tiled = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackTiles(image, context, blockSet);
        }
    };
    public static final UnpackStep strips = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackStrips(image, context);
        }
    };
    public static final UnpackStep shifted = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackShifted(image, context);
        }
    };
    public static final UnpackStep lossyDng = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            throw new NotImplementedException("Lossy dng unpacking not implemented");
        }
    };
    public static final UnpackStep blocks = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackBlocks(image, context, blockSet);
        }
    };
    public static final UnpackStep xored = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackXored(image, context);
        }
    };
    public static final UnpackStep indexed = new UnpackStep() {
        @Override
        public void unpack(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {

            RawUnpacker.unpackIndexed(image, context);
        }
    };

    private RawUnpacker() {
    }

    /**
     * Narrows a size computed in long arithmetic to int, throwing ImagingException when it is
     * negative or above Integer.MAX_VALUE, so a product of two dimensions can be checked before
     * allocation.
     */
    private static int checkedLength(long length) {
        if (length < 0L || length > Integer.MAX_VALUE) {
            throw new ImagingException("Dimension error");
        }
        return (int) length;
    }

    /**
     * Reads fixed-width samples from a continuous bit stream into the context's sample buffer at
     * index pi * ow + column. vbits counts the unconsumed low bits of bitbuf: each sample
     * subtracts the sample width and refills chunks while the count is negative, then takes the
     * bits just above the remaining ones. Bits of the sensor flags select row interleaving,
     * padding bytes, chunk size and pairwise column swaps.
     */
    public static void unpackLossless(RawImage[] image, ImageContext[] context) {
        int vbits = 0;
        long bitbuf = 0L;
        RawHeader raw = context[0].getHeader();
        RawSensorInfo info = image[0].getSensorInfo();

        int ow = raw.getWidth() & 0xffff;
        // Row length in bytes, e.g. 4000 samples of 12 bits give 6000.
        int jump = (int) ((ow * (info.getBitsPerSample() & 0xffffffffL) & 0xffffffffL) / 8L);
        // Shift binds tighter than &, so when flags >> 7 equals 1 the low bit of jump is added,
        // padding an odd byte count to even (6001 becomes 6002).
        jump += jump & (int) info.getFlags() >> 7;
        // Padding bits at the end of each row, taken before the 16/15 scaling and dropped from
        // vbits after every row.
        int hb = jump * 8 - (int) (ow * (info.getBitsPerSample() & 0xffffffffL));

        // Flag bit 0 adds one byte after every 15 data bytes, so 6000 becomes 6400; that byte is
        // read in the column loop.
        if ((info.getFlags() & 0xffffffffL & 1L) > 0L) {
            jump = jump * 16 / 15;
        }
        // flags & 0x18 is 0, 8, 16 or 24, giving refill chunks of 8 to 32 bits, with bytes ORed in
        // low byte first.
        int chunkBits = 8 + (int) (info.getFlags() & 0xffffffffL & 0x18L);

        int y0 = raw.getHeight() & 0xffff;
        int y1 = y0 + 1 >> 1;
        StreamReader2 input = image[0].getInput().getStream();
        for (int r = 0; r < y0; r = r + 1 & 0xffff) {

            // With flag bit 1, stored row r goes to output row r % y1 * 2 + r / y1, so 5 rows land
            // on 0, 2, 4, 1, 3; without it pi stays r and the pi == 1 test is skipped. If flag bit
            // 2 is also set, the start of the second half drops the bit buffer and repositions the
            // stream.
            int pi = r;
            // rows may be stored as two interleaved halves
            if ((info.getFlags() & 0xffffffffL & 2L) > 0L && (pi = r % y1 * 2 + r / y1) == 1
                    && (info.getFlags() & 0xffffffffL & 4L) > 0L) {
                vbits = 0;
                if ((info.getMode() & 0xffffffffL) > 0L) {
                    // Masking -y1 * jump with ~0x7ff rounds it down to a multiple of 2048, so the
                    // seek goes y1 rows past the data offset rounded up to 2048 bytes: 3000 bytes
                    // of rows move 4096 ahead.
                    input.seek(info.getDataOffset() - ((long) -y1 * jump & ~0x7ffL), 0L);
                } else {
                    // The position reached by seek(0, 2) is shifted right 3 and left 2, i.e.
                    // halved and rounded down to a multiple of 4: 1003 becomes 500.
                    input.seek(0L, 2L);
                    input.seek(input.getPosition() >> 3 << 2, 0L);
                }
            }
            SampleBuffer recordSet = context[0].getPixelTables().getSamples();
            // Despite its name, mask holds the sample width in bits.
            int mask = (int) info.getBitsPerSample();
            int x0 = (raw.getLeft() & 0xffff) + (raw.getRight() & 0xffff);
            int x1 = (raw.getTop() & 0xffff) + (raw.getBottom() & 0xffff);

            for (int outPos = 0; outPos < ow; outPos++) {
                vbits -= mask;

                for (; vbits < 0; vbits += chunkBits) {
                    bitbuf <<= chunkBits;
                    for (int bits = 0; bits < chunkBits; bits += 8) {
                        bitbuf |= (long) input.readByte() << bits & 0xffffffffL;
                    }
                }

                // The cast applies to bitbuf, keeping its low 32 bits, and int shifts use only the
                // low 5 bits of the count, so 64 - bps acts as 32 - bps. With 12-bit samples and
                // vbits 4, the value shifts left 16 and right 20, giving bits 4 to 15.
                int value = (int) bitbuf << (int) ((64L - (info.getBitsPerSample() & 0xffffffffL) & 0xffffffffL)
                        - vbits & 0xffffffffL) >> (int) (64L - (info.getBitsPerSample() & 0xffffffffL));

                // Flag bit 6 XORs the column with 1, swapping each pair of adjacent samples.
                recordSet.set((int) (pi * ow
                        + ((outPos ^ (info.getFlags() & 0xffffffffL) >> 6 & 1L) & 0xffffffffL)), value & 0xffff);

                // With flag bit 0 a byte is consumed after every tenth sample whatever the later
                // conditions; ten 12-bit samples fill 15 bytes, matching the 16/15 row length. A
                // positive byte inside the margin window throws.
                if ((info.getFlags() & 0xffffffffL & 1L) > 0L && outPos % 10 == 9 && input.readByte() > 0
                        && pi < x0 && outPos < x1) {
                    throw new ImagingException("Dimension error");
                }
            }
            vbits -= hb;
        }
    }

    /**
     * Decodes one row at a time into a buffer of width times tiles-across samples and passes it to
     * LineWriter.writeLine with the row index. 16-bit data is read as whole ints into a fresh
     * array per row; other widths use readBits, called with -1 before the row and then once per
     * sample, each result masked to 16 bits.
     */
    public static void unpackTiles(RawImage[] image, ImageContext[] context, RawBlockSet blockSet[]) {
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        RawHeader head = context[0].getHeader();
        int bufferLength = checkedLength((head.getWidth() & 0xffff) * (image[0].getSensorInfo().getTilesAcross() & 0xffffffffL));

        int[] buffer = new int[bufferLength];
        long bitsPerSample = image[0].getSensorInfo().getBitsPerSample() & 0xffffffffL;
        int bps = (int) (image[0].getSensorInfo().getBitsPerSample() & 0xffffffffL);

        int r = head.getHeight() & 0xffff;
        for (int r_ = 0; r_ < r; r_++) {
            // Request cancel on each 100's row unpacked.
            if (r_ % 100 == 0 && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            if (bitsPerSample == 16L) {
                int[] rowBuffer = new int[bufferLength];
                int[][] buffer2holder = {rowBuffer};
                RawSampleReader.readInts(buffer2holder, 0, bufferLength, image);
                buffer = buffer2holder[0];
            } else {
                RawSampleReader.readBits(-1, image, context, blockSet);
                for (int c = 0; c < bufferLength; c++) {
                    buffer[c] = (int) (RawSampleReader.readBits(bps, image, context, blockSet) & 0xffffL);
                }
            }
            LineWriter.writeLine(r_, buffer, image[0], context[0]);
        }
    }

    /**
     * If the context already has a sample buffer, one plane is located and handed to
     * unpackShifted. Otherwise four planes are read row by row into the alternate tables; unsigned
     * 32-bit wraparound turns rows and columns before the margin into huge offsets that fail the
     * bound tests, so only a window is stored.
     */
    public static void unpackStrips(RawImage[] image, ImageContext[] context) {
        StreamReader2 sf = image[0].getInput().getStream();
        if (context[0].getPixelTables().getSamples() != null) {
            // Evaluates to 2, so the plane offset comes from the entry at dataOffset + 8.
            long lastPlane = (ExtendedMath.Max(1, ExtendedMath.Min(3, 4)) & 0xffffffffL) - 1L & 0xffffffffL;
            sf.seek(image[0].getSensorInfo().getDataOffset() + ((lastPlane & 0xffffffffL) * 4L & 0xffffffffL), 0L);
            sf.seek(RawSampleReader.readWord(image), 0L);
            unpackShifted(image, context);
            return;
        }

        RawHeader head = context[0].getHeader();
        int[] rawBlock = new int[head.getWidth()];
        PixelTables ptence = context[0].getAltTables();
        int rows = head.getHeight() & 0xffff;
        int cols = head.getWidth() & 0xffff;
        int right = head.getRight() & 0xffff;
        int bottom = head.getBottom() & 0xffff;
        int left = head.getLeft() & 0xffff;
        int top = head.getTop() & 0xffff;
        long dataOffset = image[0].getSensorInfo().getDataOffset();
        // four planes, each located through an offset table entry
        for (long tag = 0L; tag < 4L; tag += 1L) {
            sf.seek(dataOffset + tag * 4L, 0L);
            sf.seek(RawSampleReader.readWord(image), 0L);
            for (long r = 0L; r < rows; r = r + 1L & 0xffffffffL) {
                int[][] records = {rawBlock};
                RawSampleReader.readInts(records, 0, cols, image);
                rawBlock = records[0];
                long offset;
                // Subtracts right, plus one for tags 2 and 3; rows that wrap below zero are not
                // below left and are skipped.
                if (((offset = ((r & 0xffffffffL) - right & 0xffffffffL)
                        - ((tag & 0xffffffffL) >> 1 & 1L) & 0xffffffffL) & 0xffffffffL) < left) {
                    for (long c = 0L; c < cols; c = c + 1L & 0xffffffffL) {
                        long adjustX;
                        if (((adjustX = ((c & 0xffffffffL) - bottom & 0xffffffffL) - (tag & 0xffffffffL & 1L)
                                & 0xffffffffL) & 0xffffffffL) < top) {
                            // Index is offset * top + adjustX; the channel from parity, (r & 1) *
                            // 3 ^ (~c & 1), is 1 for even row and column, 0 for even row odd
                            // column, 2 for odd row even column and 3 for both odd.
                            ptence.setEntry((int) (((offset & 0xffffffffL) * top & 0xffffffffL)
                                            + (adjustX & 0xffffffffL) & 0xffffffffL),
                                    (int) (((r & 0xffffffffL & 1L) * 3L ^ ~(c & 0xffffffffL) & 0xffffffffL & 1L)
                                            & 0xffffffffL),
                                    rawBlock[(int) c]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads width times height 16-bit samples into the sample buffer's array, shifts each right by
     * the low 16 bits of the sensor flags and stores it back. bits is the smallest count of at
     * least 1 with 2^bits not below the rectangle's max value (4095 or 4096 give 12), and a
     * shifted value needing more bits throws inside the margin window.
     */
    public static void unpackShifted(RawImage[] image, ImageContext[] context) {
        int bits = 0;
        long mask = context[0].getRectangle().getMaxValue();
        do {
            bits++;
        } while (1L << bits < mask);
        SampleBuffer pixel = context[0].getPixelTables().getSamples();
        short[][] records = {pixel.getData()};
        RawHeader head = context[0].getHeader();
        int width = head.getWidth() & 0xffff;
        int height = head.getHeight() & 0xffff;
        RawSampleReader.readShorts(records, 0, checkedLength((long) width * height), image);
        int right = head.getRight();
        int bottom = head.getBottom();
        int left = head.getLeft();
        int top = head.getTop();
        int shift = (int) image[0].getSensorInfo().getFlags() & 0xffff;
        for (int row = 0; row < height; row++) {
            int rowStart = row * width;
            for (int col = 0; col < width; col++) {
                int val = pixel.get(rowStart + col) >> shift;
                pixel.set(rowStart + col, val);
                // The 16-bit wrap limits the check to rows right to right + left - 1 and columns
                // bottom to bottom + top - 1.
                if ((val >> bits > 0) && ((row - right & 0xffff) < left) && ((col - bottom & 0xffff) < top)) {
                    throw new ImagingException("Unpacking raw data error");
                }
            }
        }
    }

    /**
     * Walks tiles across and down: per tile it reads an offset word, seeks there, lets
     * SegmentDecoder.decode fill state, then decodes each segment and writes it through
     * LineWriter.writeRegion. x0 and y0 are the tile origin, x and y the position inside it. A
     * non-positive decode result ends the walk.
     */
    public static void unpackBlocks(RawImage[] image, ImageContext[] context, RawBlockSet[] blockSet) {
        long y0 = 0L;
        long x0 = 0L;
        DecodeState state = new DecodeState();
        int bottom = context[0].getHeader().getHeight() & 0xffff;
        StreamReader2 input = image[0].getInput().getStream();
        int right = context[0].getHeader().getWidth() & 0xffff;
        long x_step = image[0].getSensorInfo().getTileWidth() & 0xffffffffL;
        int group_m = (int) image[0].getSensorInfo().getTilesAcross();
        long y_step = image[0].getSensorInfo().getTileHeight() & 0xffffffffL;
        while ((y0 & 0xffffffffL) < bottom) {
            long count = input.getPosition();
            if (y_step < Integer.MAX_VALUE) {
                input.seek(RawSampleReader.readWord(image), 0L);
            }
            DecodeState[] states = {state};
            boolean finished = SegmentDecoder.decode(image, context, blockSet, states, 0) <= 0;
            state = states[0];
            if (finished) {
                break;
            }
            int total = state.getWidth();
            if ((context[0].getDecodeInfo().getComponentCount() & 0xffffffffL) > 0L) {
                total *= state.getComponentCount();
            }
            // Writes per segment: the row total divided by the smaller of the group count and
            // tiles-across.
            int tiles = total / ExtendedMath.Min((int) context[0].getDecodeInfo().getGroupCount(), group_m);
            // Only marker 195 writes samples; other tiles are skipped but the walk still advances.
            if (state.getMarker() == 195) {
                // Line mode needs one group and several components covering the full width, and
                // writes tiles times components regions per segment.
                boolean line = group_m == 1 && state.getComponentCount() > 1
                        && state.getComponentCount() * tiles == right;
                long x = 0L;
                long y = 0L;
                for (long pass = 0L; (pass & 0xffffffffL) < state.getCount(); pass = pass + 1L & 0xffffffffL) {
                    states[0] = state;
                    int col = SegmentDecoder.decodeSegment((int) pass, states, image, context, blockSet);
                    state = states[0];
                    int[] buf = state.getBuffer();
                    if (line) {
                        for (long j = 0L; (j & 0xffffffffL) < (long) tiles * state.getComponentCount(); j += 1L) {
                            int[][] buf_ = {buf};
                            int[] col_ = {col};
                            LineWriter.writeRegion(
                                    (int) ((y0 & 0xffffffffL) + (y & 0xffffffffL)),
                                    (int) ((x0 & 0xffffffffL) + (x & 0xffffffffL)),
                                    buf_,
                                    col_,
                                    image,
                                    context);
                            buf = buf_[0];
                            col = col_[0];
                            // The in-tile column wraps at the tile width or the image edge, moving
                            // to the next row.
                            if (((x += 1L) & 0xffffffffL) >= x_step || (x & 0xffffffffL) >= right) {
                                x = 0L;
                                y = (y & 0xffffffffL) + 1L & 0xffffffffL;
                            }
                        }
                    } else {
                        for (long j = 0L; (j & 0xffffffffL) < tiles; j = j + 1L & 0xffffffffL) {
                            int[][] buf_ = {buf};
                            int[] col_ = {col};
                            LineWriter.writeRegion(
                                    (int) ((y0 & 0xffffffffL) + (y & 0xffffffffL)),
                                    (int) ((x0 & 0xffffffffL) + (x & 0xffffffffL)),
                                    buf_,
                                    col_,
                                    image,
                                    context);
                            buf = buf_[0];
                            col = col_[0];
                            if (((x += 1L) & 0xffffffffL) >= x_step || (x & 0xffffffffL) >= right) {
                                x = 0L;
                                y = (y & 0xffffffffL) + 1L & 0xffffffffL;
                            }
                        }
                    }
                }
            }

            // Returns to the entry after the saved one, since decoding moved the stream.
            input.seek(count + 4L, 0L);
            // With width 6000 and tile width 2048, x0 runs 0, 2048, 4096, then wraps with y0
            // advanced by the tile height.
            if (((x0 = (x0 & 0xffffffffL) + x_step & 0xffffffffL) & 0xffffffffL) >= right) {
                x0 = 0L;
                y0 = (y0 & 0xffffffffL) + y_step & 0xffffffffL;
            }
        }
    }

    /**
     * Reads two seeds, optional row and column tables and width times height 16-bit samples into a
     * new SampleBuffer that replaces the tables' current one, then for positive types unscrambles
     * the samples in pairs.
     */
    public static void unpackXored(RawImage[] image, ImageContext[] context) {
        StreamReader2 sf = image[0].getInput().getStream();
        ImageInfo info = context[0].getRectangle().getInfo();
        sf.seek(info.getDataOffset(), 1L);
        int seed0 = (int) RawSampleReader.readSeed(image);
        int seed1 = (int) RawSampleReader.readSeed(image);
        int xor = info.getType() == 1 ? 21845 : 4948;
        int row = context[0].getHeader().getHeight() & 0xffff;
        int width = context[0].getHeader().getWidth() & 0xffff;
        int table1Offset = info.getTable1Offset();
        int table2Offset = info.getTable2Offset();
        PixelStore tables = context[0].getPixelTables();

        // Both tables are allocated if either offset is positive, but each is filled only when its
        // own offset is.
        if (table1Offset > 0 || table2Offset > 0) {
            tables.setFirstTable(new int[row * 2][2]);
            tables.setSecondTable(new int[width * 2][2]);
            if (table1Offset > 0) {
                sf.seek(table1Offset, 1L);
                int[] pent = new int[row * 2];
                int[][] ptence = {pent};
                RawSampleReader.readInts(ptence, 0, row * 2, image);
                int[] values = ptence[0];
                int[][] edgeData = tables.getFirstTable();
                // Ints come in pairs, so row * 2 values fill entries 0 to row - 1.
                for (int col = 0; col < values.length; col += 2) {
                    edgeData[col / 2][0] = values[col];
                    edgeData[col / 2][1] = values[col + 1];
                }
            }
            if (table2Offset > 0) {
                sf.seek(table2Offset, 1L);
                int[] cpent = new int[width * 2];
                int[][] ptence = {cpent};
                RawSampleReader.readInts(ptence, 0, width * 2, image);
                int[] values = ptence[0];
                int[][] edgeData = tables.getSecondTable();
                for (int col = 0; col < values.length; col += 2) {
                    edgeData[col / 2][0] = values[col];
                    edgeData[col / 2][1] = values[col + 1];
                }
            }
        }

        sf.seek(image[0].getSensorInfo().getDataOffset(), 1L);

        checkedLength((long) width * row);
        short[][] sample = {new short[width * row]};
        RawSampleReader.readShorts(sample, 0, width * row, image);
        SampleBuffer samples = new SampleBuffer(sample[0]);
        tables.setSamples(samples);
        // sample pairs are scrambled with the two seeds and mixed by the xor mask
        if (info.getType() > 0) {
            // Each sample is XORed with the low 16 bits of its seed; the first then keeps its bits
            // under the mask and takes the second's elsewhere, the second the reverse.
            for (int col = 0; col < width * row; col += 2) {
                int first = samples.get(col) ^ seed0 & 0xffff;
                int second = samples.get(col + 1) ^ seed1 & 0xffff;
                samples.set(col, first & (xor & 0xffff) | second & ~xor);
                samples.set(col + 1, second & (xor & 0xffff) | first & ~xor);
            }
        }
    }

    /**
     * Collects a per-row index and the optional tables in scratch array pent: height words from 0,
     * the first table from width + height and the second from width + 2 * height. It then copies
     * the tables into the pixel tables, fills the rectangle's 256-entry lookup and sets its limit;
     * type 6 is rejected.
     */
    static void unpackIndexed(RawImage image[], ImageContext context[]) {
        Rect rec = context[0].getRectangle();
        ImageInfo il = rec.getInfo();
        if (il.getType() == 6) {
            throw new ImagingException("IO corrupt");
        }
        RawHeader raw = context[0].getHeader();
        int[] pent = new int[(raw.getWidth() & 0xffff) * 3 + (raw.getHeight() & 0xffff) * 4];
        int width = raw.getWidth() & 0xffff;
        StreamReader2 fr = image[0].getInput().getStream();
        fr.seek(image[0].getSensorInfo().getIndexOffset(), 0L);

        int height = raw.getHeight() & 0xffff;
        for (int i = 0; i < height; i++) {
            pent[i] = (int) (RawSampleReader.readWord(image) & 0xffffL);
        }
        int col = width + (raw.getHeight() & 0xffff);
        // This seek happens even when the offset is zero.
        fr.seek(il.getTable1Offset(), 0L);
        int wleng = (raw.getHeight() & 0xffff) * 2;
        if (il.getTable1Offset() > 0) {
            int[] cpent = new int[wleng];
            int[][] cent = {cpent};
            RawSampleReader.readInts(cent, 0, wleng, image);
            cpent = cent[0];
            for (int i = 0; i < cpent.length; i++) {
                pent[col + i] = cpent[i];
            }
        }
        int idx = col + (raw.getHeight() & 0xffff);

        // Read from where the first table left the stream, with no seek of its own.
        if (il.getTable2Offset() > 0) {
            int[] cpent = new int[(raw.getWidth() & 0xffff) * 2];
            int[][] cent = {cpent};
            RawSampleReader.readInts(cent, 0, (raw.getWidth() & 0xffff) * 2, image);
            cpent = cent[0];
            for (int i = 0; i < cpent.length; i++) {
                pent[idx + i] = cpent[i];
            }
        }
        if (il.getTable1Offset() > 0 || il.getTable2Offset() > 0) {
            PixelStore tables = context[0].getPixelTables();
            tables.setFirstTable(new int[wleng][2]);
            int[][] firstTable = tables.getFirstTable();
            for (int i = 0; i < wleng; i += 2) {
                firstTable[i][0] = pent[col + i];
                firstTable[i][1] = pent[col + i + 1];
            }
            tables.setSecondTable(new int[(raw.getWidth() & 0xffff) * 2][2]);
            for (int i = 0; i < (raw.getWidth() & 0xffff) * 2; i += 2) {
                tables.getSecondTable()[i][0] = pent[idx + i];
                tables.getSecondTable()[i][1] = pent[idx + i + 1];
            }
        }
        for (int leng = 0; leng < 256; leng++) {
            // For 255 the rounded argument is about 16383.7, for 2 about 1.51.
            rec.getLookup()[leng] = TypeHelper.round(leng * leng / 3.969 + 0.5);
        }

        // The black level is taken as unsigned 32-bit; 1024 gives 64508.
        rec.setLimit(65532 - il.getBlackLevel() & 0xffffffffL);
    }
}
