/*
 * Decodes a requested rectangle of a JPEG frame in bands of MCU rows and hands each finished strip
 * to a packer built over the given BufferedImage, then reports the strip's region to the ColorData
 * writer. write subscribes two handlers to the decoder. onDataReady copies each component's
 * decoded rows into per-component strip buffers and tracks the dirty region. onProgressReady, once
 * a strip is full or the frame's last MCU row arrives, runs the component converters and then
 * writeFrame. The handlers share frameNumber, firstFrame, stripHeight, pixelBuffers and
 * dirtyRegion with write, and an OutOfMemoryError makes write retry with smaller decode ranges and
 * then with halved strips.
 */
package com.belvovio.editor.internal.imaging.internal.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.errors.ImageAllocationException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.jpeg3.BufferUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.jpegcommon.FixedPointMath;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.jpegcommon.ScanConstants;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.output.ColorData;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.output.PixelWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.BgrPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.CmykTransformPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.InvertedCmykPacker;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixelpackers.PixelPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.PlanarRgbPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.RgbRowCopier;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.YccLookupPacker;
import com.belvovio.editor.internal.c.a.i.internal.pixelpackers.YcckTransformPacker;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;

/**
 * JPEG frame writer.
 */
public class PageImageWriter implements PixelWriter {

    private final JpegScanDecoder context;
    private final ColorData outputWriter;
    private final JpegImage2 options;
    private final RawDataSettings2 colorModel;
    private final BufferedImage bitmap;
    /**
     * True only when a non-null color model was passed whose color type differs from the scan
     * header's; it selects the profile transform packers in createConverter.
     */
    private final boolean differentColorSpace;
    private int frameNumber = 0;
    /**
     * One strip buffer per frame component, indexed like the frame header's component array; sized
     * in write and swapped through a holder array when converters run.
     */
    private byte[][] pixelBuffers = new byte[ScanConstants.MAX_COMPONENTS][];
    /**
     * Number of MCU rows held per strip before a flush; starts as the block's row count and is
     * halved after each allocation failure.
     */
    private int stripHeight = 1;
    private int totalRows = 0;
    /**
     * MCU row where the current decode starts; event indices are made 1-based relative to it.
     */
    private int firstFrame = 0;
    /**
     * Area covered by the rows gathered into the current strip, passed to writeFrame on flush.
     */
    private IntRectangle dirtyRegion = new IntRectangle();


    public PageImageWriter(JpegScanDecoder context, ColorData outputWriter, RawDataSettings2 colorModel, JpegImage2 options, BufferedImage bitmap) {
        this.context = context;
        this.outputWriter = outputWriter;
        this.options = options;
        // A null color model falls back to the scan header, and in that case differentColorSpace
        // stays false.
        this.colorModel = colorModel != null ? colorModel : context.getScanHeader();
        this.differentColorSpace = (colorModel != null) && (this.context.getScanHeader().getColorModel().getColorType() != colorModel.getColorModel().getColorType());
        this.bitmap = bitmap;
    }

    @Override
    public void write(IntRectangle rectangle) {
        // Decode state is reset so the scans are decoded fresh for this rectangle.
        context.getFrameState().getDecodeState().reset();
        try {
            IntRectangle region = new IntRectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                    rectangle.getHeight());
            context.decodeScans(context.getFrameState().getDecodeState(), region.copy(), -1, -1, -1, false);

            context.computeMcuBoundaries();
            // Clips the request to the frame bounds; the frame's width and height are masked as
            // unsigned 16-bit values.
            IntRectangle block = IntRectangle.intersect(new IntRectangle(0, 0, context.getFrameState().getFrameHeader().getWidth() & 0xffff, context.getFrameState().getFrameHeader().getHeight() & 0xffff), rectangle);

            // MCU height is 8 × the largest vertical sampling factor; dividing a coordinate of the
            // clipped block's location by it gives the first MCU row, which becomes firstFrame.
            int startRow = block.getLocation().getX() / (context.getFrameState().getFrameHeader().getMaxVerticalSampling() * 8);

            // Total MCU rows in the frame, rounded up: a height of 100 with vertical sampling 2
            // gives ceil(100 / 16) = 7. onProgressReady flushes a partial strip when it reaches
            // this count.
            totalRows = FixedPointMath.ceilDiv(TypeHelper.toInt(context.getFrameState().getFrameHeader().getHeight(), 8), context.getFrameState().getFrameHeader().getMaxVerticalSampling() * 8);
            int rows = FixedPointMath.ceilDiv(block.getHeight(), context.getFrameState().getFrameHeader().getMaxVerticalSampling() * 8);
            stripHeight = rows;

            // Strip row stride: the width rounded up to whole MCU columns, so width 100 with
            // horizontal sampling 2 gives 112.
            int orWidth = FixedPointMath.roundUpToMultiple(TypeHelper.toInt(context.getFrameState().getFrameHeader().getWidth(), 8), 8 * context.getFrameState().getFrameHeader().getMaxHorizontalSampling());
            int size = 8 * context.getFrameState().getFrameHeader().getMaxVerticalSampling();

            boolean succeeded = false;
            while (!succeeded) {
                try {
                    frameNumber = 0;
                    for (int i = 0; i < context.getFrameState().getFrameHeader().getComponents().length; i++) {
                        // Each buffer holds stripHeight MCU rows of orWidth × MCU height bytes;
                        // this allocation is where an OutOfMemoryError handled below would usually
                        // arise.
                        pixelBuffers[i] = new byte[stripHeight * orWidth * size];
                    }

                    int rowsRemain = rows;
                    int rowIncrement = rows;

                    // Shrinks rowIncrement to a divisor of stripHeight so each decode call covers
                    // whole strip slices; rows 7 with stripHeight 3 give rowIncrement 3.
                    while ((stripHeight % rowIncrement) != 0) {
                        rowIncrement--;
                    }

                    firstFrame = startRow;
                    int startVal = startRow;
                    // endVal is inclusive; when fewer rows remain than one increment, the range
                    // stops at the last remaining row.
                    int endVal = (rows > rowIncrement) ? (startVal + rowIncrement - 1) : (startVal + rowsRemain - 1);

                    boolean finished = false;
                    EventHandler2<JpegScanDecoder.BlockDataArgs> dataCall = new EventHandler2<JpegScanDecoder.BlockDataArgs>() {
                        @Override
                        public void invoke(Object sender, JpegScanDecoder.BlockDataArgs e) {
                            onDataReady(sender, e);
                        }
                    };
                    EventHandler2<JpegScanDecoder.ScanRangeArgs> progressCall = new EventHandler2<JpegScanDecoder.ScanRangeArgs>() {
                        @Override
                        public void invoke(Object sender, JpegScanDecoder.ScanRangeArgs e) {
                            onProgressReady(sender, e);
                        }
                    };

                    while (!finished) {
                        try {
                            try {
                                // The handlers are added for each pass and removed in the finally
                                // block, so each pass adds them once and they are detached even
                                // when an error escapes.
                                context.blockDataEvent.add(dataCall);
                                context.scanRangeEvent.add(progressCall);

                                do {
                                    context.decodeRange(startVal, endVal, totalRows - 1, block.copy());
                                    // Walks the block in rowIncrement chunks: from start 0 with 7
                                    // rows and increment 3, the ranges are 0–2, 3–5 and 6–6 while
                                    // rowsRemain goes 7, 4, 1, 0.
                                    rowsRemain = rowsRemain - ((rowsRemain > rowIncrement) ? rowIncrement : rowsRemain);
                                    startVal = endVal + 1;
                                    endVal = (rowsRemain > rowIncrement) ? (startVal + rowIncrement - 1) : (startVal + rowsRemain - 1);
                                }
                                while (rowsRemain != 0);
                            } catch (OutOfMemoryError e) {
                                // At one row per call no smaller range remains, so the error goes
                                // to the outer handler, which halves the strip instead.
                                if (rowIncrement == 1) {
                                    throw e;
                                }

                                // retry from the start with fewer rows per decode call
                                rowsRemain = rows;
                                rowIncrement--;
                                rowIncrement = MathUtils.max(1, rowIncrement);

                                while ((stripHeight % rowIncrement) != 0) {
                                    rowIncrement--;
                                }

                                startVal = startRow;
                                endVal = (rows > rowIncrement) ? (startVal + rowIncrement - 1) : (startVal + rowsRemain - 1);
                                // continue returns to the loop after the finally block has
                                // detached the handlers.
                                continue;
                            }

                            finished = true;
                        } finally {
                            context.blockDataEvent.remove(dataCall);
                            context.scanRangeEvent.remove(progressCall);
                        }
                    }
                    succeeded = true;
                } catch (OutOfMemoryError e) {
                    // A one-row strip cannot shrink, so the error reaches the outermost catch and
                    // becomes an ImageAllocationException.
                    if (stripHeight == 1) {
                        throw e;
                    }

                    // retry with half the strip height
                    stripHeight >>= 1;
                    // Dropping the old buffers before the next pass releases their references
                    // ahead of the smaller allocation.
                    for (int i = 0; i < context.getFrameState().getFrameHeader().getComponents().length; i++) {
                        pixelBuffers[i] = null;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            throw new ImageAllocationException("Cannot allocate image in memory. Image size exceeds memory size", e);
        }
    }

    private void onDataReady(Object sender, JpegScanDecoder.BlockDataArgs e) {
        // 1-based position of the arriving row relative to firstFrame, taken from the event's
        // component index.
        frameNumber = e.getComponentIndex() - firstFrame + 1;
        if (e.getData() == null) {
            throw new ArgumentNullException("e.ImageData");
        }

        if (e.getData().length == 0) {
            return;
        }

        // Only the first compCount entries are copied, matched to frame components by position.
        int compCount = 0;
        for (byte[] data : e.getData()) {
            if (data != null) {
                compCount++;
            }
        }

        int bufferLen = e.getData()[0].length;

        int curFrame = frameNumber % stripHeight;

        for (int i = 0; i < compCount; i++) {
            ScanComponent component = context.getFrameState().getFrameHeader().getComponents()[i];
            // Slot within the strip for this row: frame 1 goes to slot 0, and frame 3 with
            // stripHeight 3 goes to slot 2.
            int stripNum = (stripHeight == 1) ? 0 : (frameNumber - 1) % stripHeight;
            // Component row bytes scaled by its vertical sampling against the maximum: 1792 bytes
            // with factor 1 of max 2 copies 896 bytes to offset slot × 896.
            int stripWidth = (bufferLen * (component.getSamplingFactor() & 0xff)) / context.getFrameState().getFrameHeader().getMaxVerticalSampling();

            BufferUtils.copy(e.getData()[i], 0, pixelBuffers[i], stripNum * stripWidth, stripWidth);
        }

        IntRectangle bounds = e.getRegion();
        // The first row of a strip, or every row when strips are one row high, starts a new dirty
        // region; later rows extend its height only when they reach lower.
        if ((curFrame == 1) || (stripHeight == 1)) {
            dirtyRegion = new IntRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        } else {
            if (dirtyRegion.getBottom() < bounds.getBottom()) {
                dirtyRegion.setHeight(dirtyRegion.getHeight() + bounds.getHeight());
            }
        }
    }

    private void onProgressReady(Object sender, JpegScanDecoder.ScanRangeArgs e) {
        frameNumber = e.getEndRow() - firstFrame + 1;
        // Flushes when the strip is full or the frame's last MCU row has arrived; with firstFrame
        // 0 and stripHeight 3, end row 2 gives frameNumber 3 and triggers it.
        if ((frameNumber % stripHeight == 0) || (frameNumber == totalRows)) {
            // The extra array level lets converters and the packer replace the strip buffers; the
            // field is reloaded after each step to keep any replacement.
            byte[][][] buffers = new byte[][][]{pixelBuffers};
            encodeBlocks(buffers);
            pixelBuffers = buffers[0];
            writeFrame(buffers, dirtyRegion.copy());
            pixelBuffers = buffers[0];
        }
    }

    private void encodeBlocks(byte[][][] buffers) {
        for (ScanComponent component : context.getFrameState().getFrameHeader().getComponents()) {
            // Each component's converter gets the same holder, so the conversions run one after
            // another on shared buffers.
            context.getImageBuffer().getConverter(component).convert(buffers);
        }
    }

    private void writeFrame(byte[][][] buffers, IntRectangle region) {
        // Same row stride that write used when sizing the buffers.
        final int orWidth = FixedPointMath.roundUpToMultiple(context.getFrameState().getFrameHeader().getWidth() & 0xffff, 8 * context.getFrameState().getFrameHeader().getMaxHorizontalSampling());

        // The packer is chosen from the scan header's color model, not from the colorModel field.
        PixelFormat2 pixelFormat = context.getScanHeader().getColorModel();
        final PixelPacker packer = this.createConverter(region.getWidth(), region.getHeight(), pixelFormat);
        packer.pack(buffers[0], orWidth);
        // The region and its bottom-right corner are reported with an empty data array.
        outputWriter.write(region.copy(), new byte[0], region.getLocation().getY(), new Point2(region.getRight(), region.getBottom()));
    }

    private PixelPacker createConverter(int w, int h, PixelFormat2 pixelCMYKFormat) {
        // Color types 5 and 4 use a profile transform packer fed by the primary and secondary
        // profile streams when differentColorSpace is set, and InvertedCmykPacker otherwise; any
        // type outside 0–5 throws NotImplementedException.
        if (pixelCMYKFormat.getColorType() == 5) {
            if (differentColorSpace) {
                return new YcckTransformPacker(w, h, new OffsetStream(getPrimaryStream()), new OffsetStream(getSecondaryStream()), bitmap);
            } else {
                return new InvertedCmykPacker(w, h, bitmap);
            }
        } else if (pixelCMYKFormat.getColorType() == 4) {
            if (differentColorSpace) {
                return new CmykTransformPacker(w, h, new OffsetStream(getPrimaryStream()), new OffsetStream(getSecondaryStream()), bitmap);
            } else {
                return new InvertedCmykPacker(w, h, bitmap);
            }
        } else if (pixelCMYKFormat.getColorType() == 1) {
            return new PlanarRgbPacker(w, h, bitmap);
        } else if (pixelCMYKFormat.getColorType() == 2) {
            return new BgrPacker(w, h, bitmap);
        } else if (pixelCMYKFormat.getColorType() == 0) {
            return new RgbRowCopier(w, h, bitmap);
        } else if (pixelCMYKFormat.getColorType() == 3) {
            return new YccLookupPacker(w, h, bitmap);
        } else {
            throw new NotImplementedException(StringHelper.format("Cannot perform conversion for {0} format.", new Object[]{pixelCMYKFormat}));
        }
    }

    private Stream getPrimaryStream() {
        // Uses the caller's primary profile only when one is set and default profiles are not
        // requested; otherwise it loads loadRswopProfile from ColorProfiles.
        return (options.getPrimaryProfile() != null) && !options.useDefaultProfiles() ? options.getPrimaryProfile().getStream() : ColorProfiles.loadRswopProfile().getStream();
    }

    private Stream getSecondaryStream() {
        // Same rule for the secondary profile, falling back to the system profile.
        return (options.getSecondaryProfile() != null) && !options.useDefaultProfiles() ? options.getSecondaryProfile().getStream() : ColorProfiles.loadSystemProfile().getStream();
    }
}
