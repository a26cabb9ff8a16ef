/*
 * Copies interleaved pixel rows into the per-channel short sample arrays that the wrapped c object
 * exposes through g(), pads each stripe group out to the block grid, and then calls j() on c.
 * process is the entry point. Normally it passes rows straight to decodeRows; when the bypass flag
 * is set and c asks for several passes, it first collects the whole image in an allocator-provided
 * buffer and replays it row by row once per pass. decodeRows tracks progress in decodedSamples,
 * rowsDone and bufferOffset, which it resets at the end of each pass, while completedPasses stops
 * input once c.a() passes are done. The allocator must be set through a(i) before a buffered
 * process call.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.raster.partial.V;
import com.belvovio.editor.internal.c.a.i.internal.gB.c;
import com.belvovio.editor.internal.c.a.i.internal.memory.e;
import com.belvovio.editor.internal.c.a.i.internal.memory.i;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.internal.kV.l;
import com.belvovio.editor.internal.bundled.imaging.core.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.bundled.imaging.core.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class JpegDctDecoder implements com.belvovio.editor.internal.c.a.i.internal.gO.a, e, IDisposable {
    private final PixelDataFormat pixelFormat;
    private final c decoder;
    /**
     * Decoded bounds moved to the origin; its width and height set each pass's sample limit and
     * the edge padding.
     */
    private final Rectangle outputRect = new Rectangle();
    private final Point offset = new Point();
    private final Rectangle sourceRect = new Rectangle();
    /**
     * Pixels counted in the current pass, one width added per row; reaching a multiple of the
     * stripe-group size, or width * height, triggers a flush.
     */
    private int decodedSamples;
    /**
     * Samples of each channel array already handed on to c. It is subtracted from every absolute
     * index, so the current stripe group always lands at the array start.
     */
    private int bufferOffset = 0;
    /**
     * Output rows already padded in the current pass; the next group's right-edge padding starts
     * here.
     */
    private int rowsDone = 0;
    /**
     * Whole-image copy used only on the buffered path, sized channels * width * height of c();
     * bytesFilled counts the bytes copied into it.
     */
    private l buffer;
    private int bytesFilled;
    /**
     * Passes fed in full; once it reaches c.a(), decodeRows drops further input.
     */
    private int completedPasses;
    /**
     * Null until the first a(boolean) call, so the first value set holds for the object's life.
     */
    private Boolean bypass = null;
    private i bufferAllocator;

    /**
     * Stores the negated origin of decodedBounds and gives c a rectangle of the same size placed
     * at the origin. A null options argument is replaced by a default JpegOptions.
     */
    public JpegDctDecoder(V rasterTarget, JpegOptions options, Rectangle sourceRect, Rectangle decodedBounds, PixelDataFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
        sourceRect.CloneTo(this.sourceRect);
        this.offset.setX(-decodedBounds.getX());
        this.offset.setY(-decodedBounds.getY());
        Rectangle rect = new Rectangle(Point.getEmpty(), decodedBounds.getSize());
        rect.CloneTo(outputRect);
        JpegOptions jpegOptions = options;
        if (jpegOptions == null) {
            jpegOptions = new JpegOptions();
        }
        this.decoder = new c(rect, jpegOptions, rasterTarget, pixelFormat);
    }

    @Override
    public final int a() {
        // With bypass set, the caller sees a single pass, because process itself replays the
        // buffered image c.a() times.
        return d() ? 1 : decoder.a();
    }

    @Override
    public final Rectangle c() {
        return decoder.c();
    }

    @Override
    public final boolean d() {
        return bypass != null && bypass;
    }

    @Override
    public final void a(boolean value) {
        // Only the first call takes effect; later values are ignored.
        if (this.bypass == null) {
            this.bypass = value;
        }
    }

    @Override
    public final i b() {
        return bufferAllocator;
    }

    @Override
    public final void a(i memoryAllocator) {
        this.bufferAllocator = memoryAllocator;
    }

    @Override
    public final void dispose() {
        // The buffer exists only after a buffered process call, hence the null check.
        this.decoder.dispose();
        if (this.buffer != null) {
            this.buffer.dispose();
        }
    }

    @Override
    public final void process(Rectangle rectangle, byte[] data, Point start, Point size, LoadOptions loadOptions) {
        // LoadOptions is not used; this overload forwards to the four-argument form.
        process(rectangle, data, start, size);
    }

    @Override
    public final void process(Rectangle rectangle, byte[] data, Point start, Point size) {
        // The buffered path is taken only when bypass is set and c needs more than one pass;
        // otherwise rows go straight to decodeRows.
        if (d() && (decoder.a() > 1)) {
            int channelsCount = decoder.g().length;

            int rowsSize = channelsCount * c().getWidth();
            if (buffer == null) {
                // Allocated on the first buffered call only; the height is cast to long so the
                // size product is computed in long.
                buffer = bufferAllocator.c(rowsSize * (long) c().getHeight(), true);
            }


            int srcRowSize = channelsCount * rectangle.getWidth();
            // Each source row is packed at srcRowSize bytes in data and lands at row i, column
            // rectangle.getX(), of the full-width buffer. Example: with 3 channels, width 100 and
            // a rectangle at x=10, y=4, row 4 starts at byte 4*300 + 30 = 1230.
            for (int i = rectangle.getY(), offset = 0; i < rectangle.getBottom(); i++) {
                d.a(data, offset, buffer, (i * rowsSize + rectangle.getX() * channelsCount), srcRowSize);
                offset += srcRowSize;
                bytesFilled += srcRowSize;
            }
            // Replay starts only once bytesFilled equals buffer.e(); earlier calls just store
            // their rows.
            if (bytesFilled == buffer.e()) {

                // One reusable row copy; decodeRows finishes with it before the next copy
                // overwrites it.
                byte[] markerData = new byte[rowsSize];
                // Each pass feeds every buffered row in order as a one-row rectangle, starting at
                // the top of c().
                for (int j = 0; j < decoder.a(); j++) {
                    Rectangle rowRect = c().Clone();
                    rowRect.setHeight(1);
                    for (int k = 0, offset = 0; k < c().getHeight(); k++, offset += rowsSize) {

                        d.a(buffer, offset, markerData, 0L, rowsSize);
                        decodeRows(rowRect, markerData);
                        rowRect.setY(rowRect.getY() + 1);
                    }
                }
            }
        } else {
            decodeRows(rectangle, data);
        }
    }

    private void decodeRows(Rectangle area, byte[] data) {
        // After c.a() completed passes, further rows are dropped.
        if (completedPasses >= decoder.a()) {
            return;
        }

        final int[] sampleLimit = {outputRect.getWidth() * outputRect.getHeight()};
        final c[] jpegDecoder = {decoder};
        // rowsPerMcu is the pixel count of one stripe group: the width times c.b() stripes of 8
        // rows. blocksPerRow is the padded row stride, 8 * e().n(). Example: width 10, b()=1 and
        // n()=2 give a group of 80 pixels and a stride of 16.
        final int[] rowsPerMcu = {outputRect.getWidth() * jpegDecoder[0].b() * 8};
        final int[] blocksPerRow = {jpegDecoder[0].e().n() * 8};
        final short[][] coeffBuffer = jpegDecoder[0].g();
        final int[] startOffset = {area.getTop() * blocksPerRow[0]};
        final int[] bitDepths = pixelFormat.getChannelBits();
        final int[] channelCount = {pixelFormat.getChannelsCount()};
        final IInterruptMonitor[] monitor = {InterruptMonitor.getThreadLocalInstance()};

        // For each row, scatters the interleaved bytes into each channel array, then flushes a
        // group once enough pixels have arrived.
        com.belvovio.editor.internal.c.a.i.internal.ci.a.a_2 rowDecoder = (chunk, pos) -> {
            for (int row = 0; row < area.getHeight(); row++) {
                // The thread's monitor is checked once per row, so a cancelled load stops with
                // OperationInterruptedException.
                if (monitor[0] != null && monitor[0].isInterrupted()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }
                for (int channel = 0; channel < channelCount[0]; channel++) {
                    int bits = bitDepths[channel];

                    short[] targetBuffer = coeffBuffer[channel];

                    // Row position in the channel array, relative to what has already been
                    // flushed; the source row starts at row * width * channels in data.
                    int targetIndex = startOffset[0] + row * blocksPerRow[0] - bufferOffset;
                    int srcIndex = row * area.getWidth() * channelCount[0];

                    if (bits == 8) //Bpp == 8
                    {
                        for (int i = area.getLeft(); i < area.getRight(); i++) {
                            // Masked to read the byte as 0..255.
                            targetBuffer[targetIndex + i] = (short) (chunk[srcIndex + channel] & 0xFF);
                            srcIndex += channelCount[0];
                        }
                    } else if (bits == 12) //Bpp == 12
                    {
                        for (int i = area.getLeft(); i < area.getRight(); i++) {
                            short samp = (short) (chunk[srcIndex + channel] & 0xFF);
                            // For 12-bit channels the 8-bit value is shifted left by 4, so 255
                            // becomes 4080.
                            samp <<= 4;
                            targetBuffer[targetIndex + i] = samp;
                            srcIndex += channelCount[0];
                        }
                    } else
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                }
                decodedSamples += area.getWidth();
                // Flush when a full stripe group is in, or when the pass's last pixel arrives even
                // if the group is partial.
                if ((decodedSamples % rowsPerMcu[0]) == 0 || decodedSamples == sampleLimit[0]) {
                    boolean singleScan = true;
                    c dec = decoder;
                    int rasterHeight = outputRect.getHeight();
                    // Near the bottom, stripesCount becomes the number of rows left instead of
                    // c.b().
                    int stripesCount = rowsDone + (dec.b() * 8) > rasterHeight
                            ? rasterHeight - rowsDone
                            : dec.b();

                    if (singleScan) {
                        //has to replace right margin with product of the decoding

                        int mcuDimension = 8;
                        // Right padding: every column from the image's right edge up to the stride
                        // gets the last real pixel of its row. With width 10 and stride 16,
                        // columns 10..15 copy column 9; after each row, startIndex skips the 10
                        // real columns and rightPixel moves down one stride.
                        int limit = Math.min(outputRect.getHeight(), rowsDone + (stripesCount * mcuDimension));
                        int stripesStartIndex = rowsDone;
                        int rightMargin = dec.e().n() * mcuDimension;
                        int startIndex = stripesStartIndex * rightMargin - bufferOffset + outputRect.getRight();
                        int rightPixel = (stripesStartIndex * rightMargin) + outputRect.getRight() - 1 - bufferOffset;
                        int channels = pixelFormat.getChannelsCount();
                        short[][] rawPixels = dec.g();

                        for (int h = stripesStartIndex; h < limit; h++) {
                            for (int w = outputRect.getRight(); w < rightMargin; w++) {
                                for (int channel = 0; channel < channels; channel++) {
                                    rawPixels[channel][startIndex] = rawPixels[channel][rightPixel];
                                }
                                startIndex++;
                            }

                            startIndex += outputRect.getRight();
                            rightPixel += rightMargin;
                        }
                        rowsDone += Math.min(outputRect.getHeight(), stripesCount * mcuDimension);
                        // After the last pixel, each row from the image bottom up to e().d() * 8
                        // gets a copy of the last real row. srcIndex never moves, so with height
                        // 20 and d()=3, rows 20..23 all repeat row 19.
                        if (decodedSamples == (outputRect.getWidth() * outputRect.getHeight())) {
                            int srcIndex = ((outputRect.getBottom() - 1) * 8) * dec.e().n() - bufferOffset;
                            int rowLength = 8 * dec.e().n();
                            int targetIndex = (outputRect.getBottom() * rowLength) - bufferOffset;
                            int totalRows = dec.e().d() * 8;
                            for (int j = outputRect.getBottom(); j < totalRows; j++) {
                                for (int index = 0; index < pixelFormat.getChannelsCount(); index++) {
                                    System.arraycopy(dec.g()[index], srcIndex, dec.g()[index], targetIndex, rowLength);
                                }
                                targetIndex += rowLength;
                            }
                        }
                    } else {
                        int mcuDimension = 8;
                        rowsDone += Math.min(outputRect.getHeight(), stripesCount * mcuDimension);
                    }
                    c dec2 = decoder;
                    // j() runs on c unless both k() and f() report true.
                    if (!(dec2.k() && dec2.f())) {
                        dec2.j();
                    }
                    // Advance by one stripe group's samples, n() * 8 * b() * 8. With n()=2 and
                    // b()=1 that is 128, so the next group's rows land at the start of each
                    // channel array again.
                    this.bufferOffset += (jpegDecoder[0].e().n() * jpegDecoder[0].b()) * 64;
                }
            }
        };
        // Invoked synchronously on data, with null as the second argument.
        rowDecoder.invoke(data, null);

        // End of a pass: count it and zero the per-pass counters so the next replay starts from
        // row 0.
        if (decodedSamples == sampleLimit[0]) {
            completedPasses++;
            rowsDone = 0;
            bufferOffset = 0;
            decodedSamples = 0;
        }
    }

    /**
     * Same stripe-group flush as the inline block in decodeRows, with singleScan chosen by the
     * caller. True pads the edges and advances rowsDone, false only advances rowsDone; both then
     * call j() on c under the same condition.
     */
    private void advanceRows(boolean singleScan) {
        //has to replace right margin with product of the decoding
        c dec = decoder;
        int rasterHeight = outputRect.getHeight();
        int stripesCount = rowsDone + (dec.b() * 8) > rasterHeight
                ? rasterHeight - rowsDone
                : dec.b();


        if (singleScan) {
            int mcuDimension = 8;
            int limit = Math.min(outputRect.getHeight(), rowsDone + (stripesCount * mcuDimension));
            int stripesStartIndex = rowsDone;
            int rightMargin = dec.e().n() * mcuDimension;
            int startIndex = stripesStartIndex * rightMargin - bufferOffset + outputRect.getRight();
            int rightPixel = (stripesStartIndex * rightMargin) + outputRect.getRight() - 1 - bufferOffset;
            int channels = pixelFormat.getChannelsCount();
            short[][] rawPixels = dec.g();

            for (int h = stripesStartIndex; h < limit; h++) {
                for (int w = outputRect.getRight(); w < rightMargin; w++) {
                    for (int i = 0; i < channels; i++) {
                        rawPixels[i][startIndex] = rawPixels[i][rightPixel];
                    }
                    startIndex++;
                }

                startIndex += outputRect.getRight();
                rightPixel += rightMargin;
            }
            rowsDone += Math.min(outputRect.getHeight(), stripesCount * mcuDimension);
            if (decodedSamples == (outputRect.getWidth() * outputRect.getHeight())) {
                int srcIndex = ((outputRect.getBottom() - 1) * 8) * dec.e().n() - bufferOffset;
                int rowLength = 8 * dec.e().n();
                int targetIndex = (outputRect.getBottom() * rowLength) - bufferOffset;
                int totalRows = dec.e().d() * 8;
                for (int j = outputRect.getBottom(); j < totalRows; j++) {
                    for (int i = 0; i < pixelFormat.getChannelsCount(); i++) {
                        System.arraycopy(dec.g()[i], srcIndex, dec.g()[i], targetIndex, rowLength);
                    }
                    targetIndex += rowLength;
                }
            }
        } else {
            int mcuDimension = 8;
            rowsDone += Math.min(outputRect.getHeight(), stripesCount * mcuDimension);
        }

        if (!(dec.k() && dec.f())) {
            dec.j();
        }
    }

    /**
     * Makes the same conditional j() call on c without touching any counter.
     */
    private void finalizeDecoder() {
        c dec = decoder;
        if (!(dec.k() && dec.f())) {
            dec.j();
        }
    }

    /**
     * Zeros the per-pass counters like the end-of-pass step in decodeRows, leaving
     * completedPasses, bytesFilled and the buffer as they are.
     */
    private void reset() {
        rowsDone = 0;
        bufferOffset = 0;
        decodedSamples = 0;
    }
}
