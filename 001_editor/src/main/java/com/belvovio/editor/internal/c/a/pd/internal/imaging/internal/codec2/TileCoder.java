/*
 * Builds the per-tile structures of a wavelet image codec and decides how much coded data goes
 * into each quality layer. After create and initialize, decodeTile lays out a tree for one tile: a
 * waveform holds one band per component, a band holds planes by resolution, a plane holds cells by
 * orientation, a cell holds frames on a coarse grid, and a frame holds slices on a finer grid,
 * each slice with its own byte buffer. decodeLayer then level-shifts the samples, runs the color
 * transform, the lifting passes and a ComponentTransformer. It then fills each slice's per-layer
 * segments, either from a fixed layer table or by bisecting on rate-distortion slopes, and passes
 * the result to PacketDecoder. Most integer arithmetic is masked with 0xFFFFFFFFL, so longs behave
 * as unsigned 32-bit values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.ComponentCodingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.ComponentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.ComponentTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FileMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FixedPointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.PacketDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.WaveletKernel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.LiftingUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.DefaultCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.ImageData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressListener;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BufferCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

public class TileCoder {
    /**
     * Equals the gap between 1.0 and the next larger double. setThreshold uses it as the
     * tolerance, so a slope equal to the threshold, give or take rounding, still counts as
     * passing.
     */
    private static final double EPSILON = 2.220446049250313E-16;
    /**
     * Static, so every TileCoder in the process shares it: only one coder at a time can run the
     * lifting passes in applyTransforms.
     */
    private static final Object LOCK = new Object();
    /**
     * Copied from the image coding style in initialize. Its only other use is as an argument to
     * PacketDecoder.decode during rate allocation.
     */
    private int precision;
    private long originX;
    /**
     * decodeLayer runs the whole transform and allocation stage only when the low 32 bits of this
     * are zero. It is also forwarded to PacketDecoder.decode.
     */
    private long originY;
    private int levels;
    /**
     * Root of the band, plane, cell, frame and slice tree. create makes it, and initialize and
     * decodeTile fill it.
     */
    private TileList tiles;
    private Tile codingStyle;
    private ImageData2 image;
    private ComponentInfo component;
    /**
     * Set by decodeLayer before rate allocation, which passes it on to PacketDecoder.decode.
     */
    private long tileIndex;
    private boolean lossless;

    public final int getPrecision() {
        return this.precision;
    }

    public final long getOriginX() {
        return this.originX;
    }

    public final void setOriginX(long value) {
        this.originX = value;
    }

    public final void setOriginY(long value) {
        this.originY = value;
    }

    public final int getLevels() {
        return this.levels;
    }

    public final void setLevels(int value) {
        this.levels = value;
    }

    public final TileList getTiles() {
        return this.tiles;
    }

    public final Tile getCodingStyle() {
        return this.codingStyle;
    }

    public final void setCodingStyle(Tile value) {
        this.codingStyle = value;
    }

    public final ImageData2 getImage() {
        return this.image;
    }

    public final void setImage(ImageData2 value) {
        this.image = value;
    }

    public final ComponentInfo getComponent() {
        return this.component;
    }

    public final void setComponent(ComponentInfo value) {
        this.component = value;
    }

    public final long getTileIndex() {
        return this.tileIndex;
    }

    public final boolean getLossless() {
        return this.lossless;
    }

    public final void setLossless(boolean value) {
        this.lossless = value;
    }

    /**
     * This factory is the only place tiles is created. A coder built with new TileCoder() has a
     * null tiles field, and initialize would then fail.
     */
    public static TileCoder create(boolean lossless) {
        TileCoder retValue = new TileCoder();
        retValue.lossless = lossless;
        retValue.tiles = new TileList();
        return retValue;
    }

    /**
     * Must run after create and before decodeTile, because it sizes the band array that decodeTile
     * indexes. It keeps a single waveform and gives it one band per codingStyle count. For a count
     * of 3 it builds three empty Band objects and sets the duration to 3.
     */
    public static void initialize(TileCoder coder, Tile codingStyle, ImageData2 image) {
        coder.codingStyle = codingStyle;
        coder.image = image;
        coder.tiles.setWaveforms(new Waveform[1]);
        Waveform[] waveforms = coder.tiles.getWaveforms();
        for (int i = 0; i < waveforms.length; i++) {
            waveforms[i] = new Waveform();
        }

        coder.tiles.getWaveforms()[0].setBands(new Band[(int) codingStyle.getCount()]);
        Band[] bands = waveforms[0].getBands();
        // The count is compared unsigned, so a negative int from getCount would read as a large
        // value rather than end the loop early.
        for (int i = 0; i < (codingStyle.getCount() & 0xFFFFFFFFL); i++) {
            bands[i] = new Band();
        }

        // The duration is the band count that later loops iterate over. It must match the bands
        // array length, or those loops index past the array.
        waveforms[0].setDuration(codingStyle.getCount());
        coder.precision = image.getCodingStyle().getPrecision();
    }

    /**
     * Computes the tile rectangle, scales it to each component, then splits each component into
     * resolution planes, orientation cells, frames and slices. It records every bound on the
     * objects and allocates sample buffers and slice buffers only where they are still null. A
     * second call on the same coder therefore reuses the buffers, and their sizes must not grow.
     * It returns false, with only the tile rectangle set, when the first coding options declare
     * zero resolutions.
     */
    public static boolean decodeTile(TileCoder coder, long tileIndex, MemoryManager memory) {
        ImageData2 image = coder.image;
        // The component is chosen with tileIndex itself as the array index, so tileIndex must be
        // below the number of components.
        ComponentInfo component = image.getComponents()[(int) tileIndex];
        Waveform[] waveforms = coder.tiles.getWaveforms();
        ComponentCodingOptions[] codingOptions = component.getCodingOptions();
        Band[] bands = waveforms[0].getBands();
        Tile codingStyle = coder.codingStyle;
        FileMetadata[] parts = coder.codingStyle.getParts();
        // Splits the tile index into column and row. With 4 tile columns, index 6 gives column 2
        // and row 1. A tile column count of 0 throws ArithmeticException.
        long index = (tileIndex & 0xFFFFFFFFL) % (image.getTileColumns() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long index2 = (tileIndex & 0xFFFFFFFFL) / (image.getTileColumns() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        // The four setters store the tile rectangle under the names they have. Left is max(offsetX
        // + col*tileWidth, left) and right is min(offsetX + (col+1)*tileWidth, width), and top and
        // bottom follow the same pattern. Column 2 with tile width 256, offset 0 and image width
        // 700 gives 512 to 700.
        waveforms[0].setChannelCount(FixedPointMath.max((int) ((image.getOffsetX() & 0xFFFFFFFFL)
                + ((index & 0xFFFFFFFFL) * (image.getTileWidth() & 0xFFFFFFFFL) & 0xFFFFFFFFL)), (int) codingStyle.getLeft()));
        waveforms[0].setBitDepth(FixedPointMath.max((int) ((image.getOffsetY() & 0xFFFFFFFFL)
                + ((index2 & 0xFFFFFFFFL) * (image.getTileHeight() & 0xFFFFFFFFL) & 0xFFFFFFFFL)), (int) codingStyle.getTop()));
        waveforms[0].setFrameCount(FixedPointMath.min((int) ((image.getOffsetX() & 0xFFFFFFFFL)
                + (((index & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL) * (image.getTileWidth() & 0xFFFFFFFFL) & 0xFFFFFFFFL)), (int) codingStyle.getWidth()));
        waveforms[0].setSampleRate(FixedPointMath.min((int) ((image.getOffsetY() & 0xFFFFFFFFL)
                + (((index2 & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL) * (image.getTileHeight() & 0xFFFFFFFFL) & 0xFFFFFFFFL)), (int) codingStyle.getHeight()));
        // A zero resolution count would leave no plane to build, so the method stops before any
        // allocation.
        if ((codingOptions[0].getResolutionCount() & 0xFFFFFFFFL) == 0L) {
            return false;
        }

        // Captured once per call. Each plane iteration below checks it, so a cancel request is
        // noticed between planes.
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        int num2 = (int) waveforms[0].getDuration();
        for (int i = 0; i < num2; i++) {
            // Each component's rectangle is the tile rectangle divided by that component's
            // subsampling, rounded up. With subsampling 2, a left edge of 513 becomes 257 and a
            // right edge of 700 becomes 350.
            bands[i].setIndex(FixedPointMath.ceilDiv(waveforms[0].getChannelCount(), (int) parts[i].getSubsamplingX()));
            bands[i].setWidth(FixedPointMath.ceilDiv(waveforms[0].getBitDepth(), (int) parts[i].getSubsamplingY()));
            bands[i].setStart(FixedPointMath.ceilDiv(waveforms[0].getFrameCount(), (int) parts[i].getSubsamplingX()));
            bands[i].setEnd(FixedPointMath.ceilDiv(waveforms[0].getSampleRate(), (int) parts[i].getSubsamplingY()));
            // The component's sample count, width times height. For 257 to 350 by 0 to 300 it is
            // 93 * 300 = 27900. It sizes the int or float buffer below.
            long count = (bands[i].getStart() - bands[i].getIndex() & 0xFFFFFFFFL) * (bands[i].getEnd() - bands[i].getWidth() & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;
            bands[i].setResolutionCount(codingOptions[i].getResolutionCount());
            // Kind 1 gets an int buffer and kind 0 gets a float buffer, each allocated only if
            // still null. Any other kind gets neither, and later steps that read the buffers would
            // meet null.
            if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 1L) {
                if (bands[i].getCodec() == null) {
                    bands[i].setCodec(memory.allocateIntArray((int) count));
                    bands[i].setChecksum(count);
                }
            } else if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 0L && bands[i].getFormat() == null) {
                bands[i].setFormat(memory.allocateFloatArray((int) count));
                bands[i].setChecksum(count);
            }

            // The plane array is sized from getSize, not from the resolution count set just above.
            // Planes are created once and reused on later calls.
            long size = bands[i].getSize();
            if (bands[i].getPlanes() == null) {
                bands[i].setPlanes(new Plane[(int) (size & 0xFFFFFFFFL)]);
                bands[i].setSize(size);
                for (int k = 0; k < (size & 0xFFFFFFFFL); k++) {
                    bands[i].getPlanes()[k] = new Plane();
                }
            }

            // Scale exponent for the first, coarsest plane. It is decremented after each plane, so
            // with 6 planes the exponents run 5, 4, 3, 2, 1, 0.
            long num8 = (bands[i].getSize() & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;
            Plane[] planes = bands[i].getPlanes();
            ComponentCodingOptions.StepSize[] steps = codingOptions[i].getSteps();
            // Runs through the step-size list across all cells of all planes of this band: one
            // entry for plane 0, then three for each later plane.
            int index3 = 0;
            int num10 = (int) bands[i].getSize();
            for (int m = 0; m < num10; m++) {
                if (cancelFlag.isCancelled()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                // Plane bounds are the band bounds divided by 2^num8, rounded up. A right edge of
                // 1000 with num8 = 5 gives ceil(1000/32) = 32.
                planes[m].setLeft(FixedPointMath.ceilDivPow2(bands[i].getIndex(), (int) num8));
                planes[m].setTop(FixedPointMath.ceilDivPow2(bands[i].getWidth(), (int) num8));
                planes[m].setRight(FixedPointMath.ceilDivPow2(bands[i].getStart(), (int) num8));
                planes[m].setBottom(FixedPointMath.ceilDivPow2(bands[i].getEnd(), (int) num8));
                // Per-plane grid exponents from the coding options. The shift arrays need at least
                // as many entries as the band has planes.
                long num11 = codingOptions[i].getShiftX()[m];
                long num12 = codingOptions[i].getShiftY()[m];
                // Snaps the plane bounds outward to multiples of 2^shift. A left edge of 33 with
                // shift 4 becomes 32, and a right edge of 100 becomes 112.
                int num13 = FixedPointMath.floorDivPow2(planes[m].getLeft(), (int) num11) << (int) num11;
                int num14 = FixedPointMath.floorDivPow2(planes[m].getTop(), (int) num12) << (int) num12;
                int num15 = FixedPointMath.ceilDivPow2(planes[m].getRight(), (int) num11) << (int) num11;
                int num16 = FixedPointMath.ceilDivPow2(planes[m].getBottom(), (int) num12) << (int) num12;
                // Number of grid cells across: (112 - 32) >> 4 = 5. An empty plane, where left
                // equals right, gets 0 instead of one cell of zero width. The next line does the
                // same vertically.
                planes[m].setStartOffset((planes[m].getLeft() == planes[m].getRight()) ? 0L : ((long) ((num15 - num13) >> (((int) num11) & 0x1f)) & 0xFFFFFFFFL));
                planes[m].setEndOffset((planes[m].getTop() == planes[m].getBottom()) ? 0L : ((long) ((num16 - num14) >> (((int) num12) & 0x1f)) & 0xFFFFFFFFL));
                // The frame count per cell is this product of the plane's size and bit depth, not
                // the two offsets computed just above. num18 uses it to size the frame arrays.
                long num17 = (planes[m].getSize() & 0xFFFFFFFFL) * (planes[m].getBitDepth() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                int num18 = (int) num17;
                long num19;
                long num20;
                // Plane 0 has one cell and keeps the full grid exponents. Each later plane has
                // three cells on a grid half as fine, so both its origin and its exponents drop by
                // one.
                if (m == 0) {
                    num19 = num11;
                    num20 = num12;
                    planes[m].setLength(1L);
                } else {
                    num13 = FixedPointMath.ceilDivPow2(num13, 1);
                    num14 = FixedPointMath.ceilDivPow2(num14, 1);
                    num19 = (num11 & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;
                    num20 = (num12 & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL;
                    planes[m].setLength(3L);
                }

                // The finer grid exponent is the coding option's base, capped at the frame's
                // exponent. With base 6 and a frame exponent of 5, the result is 5.
                long alpha1 = FixedPointMath.minUnsigned(codingOptions[i].getBaseX(), num19);
                long alpha2 = FixedPointMath.minUnsigned(codingOptions[i].getBaseY(), num20);
                RecordHeader[] cells = planes[m].getCells();
                int length = (int) planes[m].getLength();
                // The cell array is read from the plane, not created here, so it must already hold
                // length entries. Only the frame and slice arrays are created lazily in this
                // method.
                for (int n = 0; n < length; n++) {
                    if (m == 0) {
                        cells[n].setOrientation(0L);
                        cells[n].setRowCount(FixedPointMath.ceilDivPow2(bands[i].getIndex(), (int) num8));
                        cells[n].setColumnCount(FixedPointMath.ceilDivPow2(bands[i].getWidth(), (int) num8));
                        cells[n].setBitDepth(FixedPointMath.ceilDivPow2(bands[i].getStart(), (int) num8));
                        cells[n].setChannelCount(FixedPointMath.ceilDivPow2(bands[i].getEnd(), (int) num8));
                    } else {
                        // Orientation is 1, 2 or 3 for the three cells. Bit 0 sets a horizontal
                        // offset and bit 1 a vertical one, each worth 2^num8, subtracted before
                        // dividing by 2^(num8+1).
                        cells[n].setOrientation((long) ((n + 1) & 0xFFFFFFFFL));
                        int num23 = (int) (cells[n].getOrientation() & 0xFFFFFFFFL & 1L);
                        int num22 = (int) ((cells[n].getOrientation() & 0xFFFFFFFFL) >> 1);
                        // Example with num8 = 0 and orientation 1 on a band from 0 to 100: the
                        // left edge is ceil((0-1)/2) = 0 and the right edge is ceil((100-1)/2) =
                        // 50.
                        cells[n].setRowCount(FixedPointMath.ceilDivPow2(bands[i].getIndex() - (1 << (((int) num8) & 0x1f)) * num23, (int) ((num8 & 0xFFFFFFFFL) + 1L)));
                        cells[n].setColumnCount(FixedPointMath.ceilDivPow2(bands[i].getWidth() - (1 << (((int) num8) & 0x1f)) * num22, (int) ((num8 & 0xFFFFFFFFL) + 1L)));
                        cells[n].setBitDepth(FixedPointMath.ceilDivPow2(bands[i].getStart() - (1 << (((int) num8) & 0x1f)) * num23, (int) ((num8 & 0xFFFFFFFFL) + 1L)));
                        cells[n].setChannelCount(FixedPointMath.ceilDivPow2(bands[i].getEnd() - (1 << (((int) num8) & 0x1f)) * num22, (int) ((num8 & 0xFFFFFFFFL) + 1L)));
                    }

                    // The gain is looked up by orientation and added to the component's page
                    // count, giving the exponent base used for the scale.
                    long num25 = LiftingUtil.getBandGain(cells[n].getOrientation());
                    long num26 = (parts[i].getPageCount() & 0xFFFFFFFFL) + (num25 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                    // Scale = (1 + mantissa/2048) * 2^(pageCount + gain - exponent). A mantissa of
                    // 0, page count 8, gain 0 and exponent 8 give 1.0. A mantissa of 1024 would
                    // give 1.5.
                    cells[n].setScale((float) ((1.0 + (steps[index3].getMantissa() / 2048.0))
                            * ExtendedMath.pow(2.0, ((double) (num26 & 0xFFFFFFFFL)) - steps[index3].getExponent())));
                    // Flags combine the same step exponent with the coding options' bit depth. An
                    // exponent of 8 and a bit depth of 2 give 9.
                    cells[n].setFlags(steps[index3].getExponent() + ((int) codingOptions[i].getBitDepth()) - 1);
                    // Frames are created only the first time. The recorded data length keeps the
                    // count they were made with.
                    if (cells[n].getTiles() == null) {
                        cells[n].setTiles(new Frame[num18]);
                        cells[n].setDataLength(num17);
                        for (int index8 = 0; index8 < num18; index8++) {
                            cells[n].getTiles()[index8] = new Frame();
                        }
                    }

                    Frame[] tiles = cells[n].getTiles();
                    // Frame column is index % plane size and row is index / plane size. Each frame
                    // spans 2^num19 by 2^num20 from the grid origin and is clipped to the cell's
                    // bounds.
                    for (int index11 = 0; index11 < num18; index11++) {
                        int num33 = num13 + ((int) (index11 % (planes[m].getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * (1 << (((int) num19) & 0x1f)));
                        int num32 = num14 + ((int) (index11 / (planes[m].getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * (1 << (((int) num20) & 0x1f)));
                        int num35 = num33 + (1 << (((int) num19) & 0x1f));
                        int num34 = num32 + (1 << (((int) num20) & 0x1f));
                        // The clipped frame rectangle is stored under these setter names: width
                        // holds left, height holds top, depth holds right and stride holds bottom.
                        tiles[index11].setWidth(FixedPointMath.max(num33, cells[n].getRowCount()));
                        tiles[index11].setHeight(FixedPointMath.max(num32, cells[n].getColumnCount()));
                        tiles[index11].setDepth(FixedPointMath.min(num35, cells[n].getBitDepth()));
                        tiles[index11].setStride(FixedPointMath.min(num34, cells[n].getChannelCount()));
                        // The finer grid snaps the frame rectangle outward to multiples of
                        // 2^alpha. A frame from 40 to 90 with alpha 5 gives 32 to 96, which is 2
                        // slices across.
                        num33 = FixedPointMath.floorDivPow2(tiles[index11].getWidth(), (int) alpha1) << (((int) alpha1) & 0x1f);
                        num32 = FixedPointMath.floorDivPow2(tiles[index11].getHeight(), (int) alpha2) << (((int) alpha2) & 0x1f);
                        num35 = FixedPointMath.ceilDivPow2(tiles[index11].getDepth(), (int) alpha1) << (((int) alpha1) & 0x1f);
                        num34 = FixedPointMath.ceilDivPow2(tiles[index11].getStride(), (int) alpha2) << (((int) alpha2) & 0x1f);
                        // Slices across and down are stored as size and offset. Their product,
                        // num37, is the slice count for this frame.
                        tiles[index11].setSize((long) ((num35 - num33) >> (((int) alpha1) & 0x1f)) & 0xFFFFFFFFL);
                        tiles[index11].setOffset((long) ((num34 - num32) >> (((int) alpha2) & 0x1f)) & 0xFFFFFFFFL);
                        long num37 = (tiles[index11].getSize() & 0xFFFFFFFFL) * (tiles[index11].getOffset() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                        int num36 = (int) num37;
                        // Slices are created only once, like frames, so later calls reuse their
                        // buffers.
                        if (tiles[index11].getSlices() == null) {
                            tiles[index11].setSlices(new Timeline[num36]);
                            tiles[index11].setTimestamp(num37);
                            for (int num38 = 0; num38 < num36; num38++) {
                                tiles[index11].getSlices()[num38] = new Timeline();
                            }
                        }

                        // Both arrays are sized by slices across times slices down. They are
                        // created on first use and otherwise passed to ArrayFactory.reset with the
                        // new dimensions.
                        if (tiles[index11].getPrimary() == null) {
                            tiles[index11].setPrimary(ArrayFactory.create(tiles[index11].getSize(), tiles[index11].getOffset()));
                        } else {
                            tiles[index11].setPrimary(ArrayFactory.reset(tiles[index11].getPrimary(), tiles[index11].getSize(), tiles[index11].getOffset()));
                        }

                        if (tiles[index11].getSecondary() == null) {
                            tiles[index11].setSecondary(ArrayFactory.create(tiles[index11].getSize(), tiles[index11].getOffset()));
                        } else {
                            tiles[index11].setSecondary(ArrayFactory.reset(tiles[index11].getPrimary(), tiles[index11].getSize(), tiles[index11].getOffset()));
                        }

                        Timeline[] slices = tiles[index11].getSlices();
                        for (int num40 = 0; num40 < num36; num40++) {
                            // Each slice covers one 2^alpha1 by 2^alpha2 grid cell and is clipped
                            // to the frame. The first and last slice in a row can therefore be
                            // narrower than the others.
                            int blockX0 = num33 + ((int) (num40 % (tiles[index11].getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * (1 << (((int) alpha1) & 0x1f)));
                            int blockY0 = num32 + ((int) (num40 / (tiles[index11].getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * (1 << (((int) alpha2) & 0x1f)));
                            int blockX1 = blockX0 + (1 << (((int) alpha1) & 0x1f));
                            int blockY1 = blockY0 + (1 << (((int) alpha2) & 0x1f));
                            slices[num40].setX0(FixedPointMath.max(blockX0, tiles[index11].getWidth()));
                            slices[num40].setY0(FixedPointMath.max(blockY0, tiles[index11].getHeight()));
                            slices[num40].setX1(FixedPointMath.min(blockX1, tiles[index11].getDepth()));
                            slices[num40].setY1(FixedPointMath.min(blockY1, tiles[index11].getStride()));
                            // Gives each slice a buffer of 0x4000 units unless one is already set.
                            // setThreshold and processComponent later read segments out of this
                            // header buffer.
                            ensureBuffer(slices[num40], memory);
                        }
                    }

                    // Moves to the next step entry for the next cell. Plane 0 uses steps[0], and
                    // plane 1 uses steps[1] to steps[3].
                    index3++;
                }

                // The next plane is one level finer, so its bounds are divided by half as much.
                num8 -= 1L;
            }
        }

        return true;
    }

    /**
     * Sums, over all components, the bytes per sample times the component's area, as a 32-bit
     * unsigned total. A page count of 12 gives ceil(12/8) = 2 bytes, and 20 gives 3, which is
     * raised to 4. Two components with page count 12 over 100 by 100 samples give 40000.
     */
    public static long computeWeightedCost(TileCoder coder) {
        Band[] bands = coder.tiles.getWaveforms()[0].getBands();
        FileMetadata[] parts = coder.codingStyle.getParts();
        long num = 0L;
        int num2 = (int) coder.codingStyle.getCount();
        for (int i = 0; i < num2; i++) {
            long num3 = (parts[i].getPageCount() & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL;
            if ((parts[i].getPageCount() & 0xFFFFFFFFL & 7L & 0xFFFFFFFFL & 0xFFFFFFFFL) > 0L) {
                num3 += 1L;
            }

            // Three bytes per sample is counted as four, so the total matches four-byte storage
            // for those components.
            if ((num3 & 0xFFFFFFFFL) == 3L) {
                num3 = 4L;
            }

            num = (num & 0xFFFFFFFFL) + ((num3 & 0xFFFFFFFFL)
                    * (((long) bands[i].getStart() - bands[i].getIndex()) * (bands[i].getEnd() - bands[i].getWidth()) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL;
        }

        return num;
    }

    /**
     * Does nothing unless cost equals computeWeightedCost, compared as unsigned 32-bit values.
     * This guards against band sizes that differ from what the caller measured.
     */
    public static void finishTile(TileCoder coder, int index, long cost) {
        // Recomputed on every call from the current band rectangles. decodeTile must have set
        // those rectangles first.
        if ((computeWeightedCost(coder) & 0xFFFFFFFFL) != (cost & 0xFFFFFFFFL)) {
            return;
        }
        ComponentCodingOptions[] codingOptions = coder.image.getComponents()[index].getCodingOptions();
        Band[] bands = coder.tiles.getWaveforms()[0].getBands();
        FileMetadata[] parts = coder.codingStyle.getParts();
        int num2 = (int) coder.codingStyle.getCount();
        // Kind 1 components go through IntRasterBuffer.copyBuffer with the part owner, the band's
        // int buffer and the owner's length. Every other kind is widened from int to float into
        // the band's float buffer.
        for (int i = 0; i < num2; i++) {
            if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 1L) {
                IntRasterBuffer.copyBuffer(parts[i].getOwner(), 0L, bands[i].getCodec(), 0L, parts[i].getOwner().getLength8());
            } else {
                // The float path reads ints from the owner's file buffer. It writes straight into
                // the arrays when both are plain int[] and float[], and otherwise goes element by
                // element through the accessors up to the codec's length.
                CodecInfo codec = parts[i].getOwner().switchToFileBuffer();
                FloatArrayAccess format = bands[i].getFormat();
                // The fast loop runs for data.length entries, so the float array must be at least
                // as long as the int array.
                if (TypeHelper.isInstanceOf(codec.getArray(), int[].class) && TypeHelper.isInstanceOf(format.getArray(), float[].class)) {
                    int[] data = TypeHelper.castTo(codec.getArray(), int[].class);
                    float[] numArray2 = TypeHelper.castTo(format.getArray(), float[].class);
                    for (int j = 0; j < data.length; j++) {
                        numArray2[j] = (float) data[j];
                    }
                } else {
                    int length = (int) codec.getLength();
                    for (int k = 0; k < length; k++) {
                        format.setFloatAt(k, (float) codec.getIntAt(k));
                    }
                }
            }
        }
    }

    /**
     * When the low word of originY is zero, this records the tile and component and runs, in
     * order, the level shift, color transform, lifting passes, ComponentTransformer, and layer
     * allocation. It then reports stage 1 and decodes the packet. decodeTile must have allocated
     * the buffers before this call.
     */
    public static void decodeLayer(TileCoder coder, long tileIndex, ByteRasterBuffer part, long[] packet, long layerIndex, ProgressListener progress, MemoryManager memory) {
        // With originY nonzero, the sample transforms and layer allocation are skipped, and only
        // the packet decode below runs.
        if ((coder.originY & 0xFFFFFFFFL) == 0L) {
            coder.tileIndex = tileIndex;
            // The component is again chosen using tileIndex as the index, matching decodeTile.
            coder.component = coder.image.getComponents()[(int) tileIndex];
            // The level shift has to come before the color transform, which mixes samples across
            // components and expects them already offset.
            shiftLevels(coder);
            clampAll(coder);
            applyTransforms(coder);
            applyInverseTransform(coder);
            decodeOrSkip(coder, part, packet[0], layerIndex, progress, memory);
        }

        // Stage 0 is set in decodeOrSkip during allocation. Stage 1 marks the packet decode.
        if (progress != null) {
            progress.setStage(1);
        }

        PacketDecoder.decodePacket(coder, part, packet, layerIndex, progress);
    }

    /**
     * Lazily gives a slice its 0x4000-unit buffer. Slices that already have one keep it, so the
     * buffers are reused across tiles.
     */
    private static void ensureBuffer(Timeline slice, MemoryManager memory) {
        if (slice.getHeader() == null) {
            slice.setHeader(memory.allocate(0x4000));
        }
    }

    /**
     * Chooses the allocation method. With both coding-style flags off, each layer's pass count
     * comes from the fixed layer table. With either flag on, allocateRates searches for slope
     * thresholds.
     */
    private static void decodeOrSkip(TileCoder coder, ByteRasterBuffer part, long packet, long layerIndex, ProgressListener progress, MemoryManager memory) {
        ImageData2 image = coder.image;
        if (progress != null) {
            progress.setStage(0);
        }

        // The single packet value is wrapped in a one-element array so that allocateRates can
        // restore it before each trial decode.
        if (!image.getCodingStyle().getFlagA() && !image.getCodingStyle().getFlagB()) {
            processAllComponents(coder);
        } else {
            allocateRates(coder, part, new long[]{packet}, layerIndex, progress, memory);
        }
    }

    /**
     * First it scans every slice's rate-distortion points for the smallest and largest slope,
     * dy/dx. It also totals the area of all slices and computes each component's peak error
     * energy. Then, for each layer, it picks a slope threshold, by bisection when that layer has a
     * positive weight or offset, and commits the matching segments with setThreshold.
     */
    private static void allocateRates(TileCoder coder, ByteRasterBuffer part, long[] packet, long layerIndex, ProgressListener progress, MemoryManager memory) {
        int num5;
        long num = packet[0];
        ImageData2 image = coder.image;
        Waveform waveform = coder.tiles.getWaveforms()[0];
        ComponentInfo component = coder.component;
        // Running total of committed distortion per layer. Layer n is checked against the total
        // for layers 0 to n-1 plus its own, so at most 100 layers fit.
        double[] numArray = new double[100];
        // The minimum slope starts at Double.MAX_VALUE, so the first real slope replaces it. The
        // maximum starts at 0, so negative slopes never raise it.
        double num2 = 1.7976931348623157E+308;
        double num3 = 0.0;
        double num4 = 0.0;
        waveform.setLevel(0);
        int num7 = (int) waveform.getDuration();
        for (int i = 0; i < num7; i++) {
            Band band = waveform.getBands()[i];
            band.setPriority(0);
            int num9 = (int) band.getSize();
            for (int j = 0; j < num9; j++) {
                Plane plane = band.getPlanes()[j];
                int length = (int) plane.getLength();
                int num12 = (int) ((plane.getSize() & 0xFFFFFFFFL) * (plane.getBitDepth() & 0xFFFFFFFFL));
                for (int k = 0; k < length; k++) {
                    RecordHeader head = plane.getCells()[k];
                    for (int m = 0; m < num12; m++) {
                        Frame tile = head.getTiles()[m];
                        int num15 = (int) ((tile.getSize() & 0xFFFFFFFFL) * (tile.getOffset() & 0xFFFFFFFFL));
                        for (int n = 0; n < num15; n++) {
                            Timeline slice = tile.getSlices()[n];
                            // The anchor is the number of rate-distortion points in the slice.
                            // Points are cumulative, with x as the byte position and y as the
                            // distortion.
                            int num19 = (int) slice.getAnchor();
                            for (int num18 = 0; num18 < num19; num18++) {
                                Point2 point = slice.pointAt(num18);
                                double num22;
                                // The first point is measured from the origin, and later points
                                // from their predecessor. Points (10, 5.0) and (30, 9.0) give
                                // slopes 0.5 and 4/20 = 0.2.
                                if (num18 == 0) {
                                    num5 = (int) point.getX();
                                    num22 = point.getY();
                                } else {
                                    Point2 point2 = slice.pointAt(num18 - 1);
                                    num5 = (int) ((point.getX() & 0xFFFFFFFFL) - (point2.getX() & 0xFFFFFFFFL));
                                    num22 = point.getY() - point2.getY();
                                }

                                // Steps that add no bytes are skipped, which avoids dividing by
                                // zero.
                                if (num5 != 0) {
                                    double num23 = num22 / num5;
                                    if (num23 < num2) {
                                        num2 = num23;
                                    }

                                    if (num23 > num3) {
                                        num3 = num23;
                                    }
                                }
                            }

                            // The waveform level collects the area of every slice in the tile, and
                            // band priority the area for this component only. Both are reset to 0
                            // first, so repeated calls do not accumulate.
                            waveform.setLevel(waveform.getLevel() + (slice.getX1() - slice.getX0()) * (slice.getY1() - slice.getY0()));
                            band.setPriority(band.getPriority() + (slice.getX1() - slice.getX0()) * (slice.getY1() - slice.getY0()));
                        }
                    }
                }
            }

            // Peak energy for this component is (2^p - 1)^2 times its area. A page count of 8 on
            // 10000 samples gives 255 * 255 * 10000 = 650250000.
            num4 += ((1 << (int) coder.codingStyle.getParts()[i].getPageCount()) - 1.0)
                    * ((1 << (int) coder.codingStyle.getParts()[i].getPageCount()) - 1.0) * band.getPriority();
        }

        // Iterates over the component's band count, treated here as the number of layers to
        // allocate.
        int num25 = (int) component.getBandCount();
        for (int num24 = 0; num24 < num25; num24++) {
            double lastPassing = 0.0;
            double num28 = num2;
            double num29 = num3;
            // A positive weight limits the layers passed to the decoder to ceil(weight), capped at
            // layerIndex. Otherwise layerIndex is used as it stands. A weight of 2.3 with
            // layerIndex 5 gives 3.
            long alpha2 = (component.getWeights()[num24] > 0.0f) ? FixedPointMath.minUnsigned(TypeHelper.toUInt32(ExtendedMath.ceiling((double) component.getWeights()[num24])), layerIndex) : layerIndex;
            // The distortion target is the amplitude minus the peak energy divided by
            // 10^(offset/10). An offset of 30 divides the peak energy by 1000.
            double num27 = waveform.getAmplitude() - (1.0 * num4) / ExtendedMath.pow(10.0, component.getOffsets()[num24] / 10.0f);
            double num30;
            // Bisection runs only when the active flag has a positive value for this layer.
            // Otherwise the threshold is the smallest slope seen, which accepts every point with a
            // positive byte step that setThreshold reaches.
            if (image.getCodingStyle().getFlagA() && component.getWeights()[num24] > 0.0f
                    || image.getCodingStyle().getFlagB() && component.getOffsets()[num24] > 0.0f) {
                PacketDecoder decoder = PacketDecoder.create(coder.codingStyle, image);
                double num31 = 0.0;
                // 128 halvings of the range between the smallest and largest slope. Each trial
                // applies the midpoint without committing it, so all trials start from the same
                // slice positions.
                for (int num33 = 0; num33 < 0x80; num33++) {
                    num31 = (num28 + num29) / 2.0;
                    setThreshold(coder, num24, num31, false, memory);
                    if (image.getCodingStyle().getFlagB()) {
                        // Under flagB, a trial passes when the cumulative distortion is below the
                        // target, and, if the image flags match the default profile, also when
                        // PacketDecoder.decode succeeds. Passing moves the upper bound down, and
                        // failing moves the lower bound up.
                        if (DefaultCodecs.matchesProfile(image.getFlags() & 0xFFFF)) {
                            if (PacketDecoder.decode(decoder, coder.tileIndex, waveform, (num24 + 1) & 0xFFFFFFFFL, part, packet, alpha2, progress, coder.originY, coder.precision, coder.levels, 0)
                                    && ((num24 == 0) ? waveform.getSamples()[0] : (numArray[num24 - 1] + waveform.getSamples()[num24])) < num27) {
                                num29 = lastPassing = num31;
                            } else {
                                num28 = num31;
                            }
                        } else {
                            double num35 = (num24 == 0) ? waveform.getSamples()[0] : (numArray[num24 - 1] + waveform.getSamples()[num24]);
                            if (num35 < num27) {
                                num29 = lastPassing = num31;
                            } else {
                                num28 = num31;
                            }
                        }
                    } else {
                        // Restores the packet value before each flagA trial, so that each decode
                        // starts from the same input value.
                        packet[0] = num;
                        if (PacketDecoder.decode(decoder, coder.tileIndex, waveform, (num24 + 1) & 0xFFFFFFFFL, part, packet, alpha2, progress, coder.originY, coder.precision, coder.levels, 0)) {
                            num29 = lastPassing = num31;
                        } else {
                            num28 = num31;
                        }
                    }
                }

                // Uses the last passing threshold. If none passed, lastPassing is still 0.0 and
                // the last midpoint tried is used.
                num30 = (lastPassing == 0.0) ? num31 : lastPassing;
            } else {
                num30 = num2;
            }

            // Commits the chosen threshold, which moves each slice's position past the accepted
            // points so the next layer continues from there.
            setThreshold(coder, num24, num30, true, memory);
            // Adds this layer's committed distortion to the running total that the next layer's
            // check builds on.
            numArray[num24] = (num24 == 0) ? waveform.getSamples()[0] : (numArray[num24 - 1] + waveform.getSamples()[num24]);
        }
    }

    /**
     * Builds the bandIndex segment of every slice by accepting points, from the slice's current
     * position, whose slope from the last accepted point is at least threshold minus EPSILON.
     * Accepted weights are summed into samples[bandIndex]. Only when force is true does each
     * slice's position advance, so trial calls can be repeated.
     */
    private static void setThreshold(TileCoder coder, int bandIndex, double threshold, boolean force, MemoryManager memory) {
        Waveform waveform = coder.tiles.getWaveforms()[0];
        waveform.getSamples()[bandIndex] = 0.0;
        int num3 = (int) waveform.getDuration();
        for (int i = 0; i < num3; i++) {
            Band band = waveform.getBands()[i];
            int num5 = (int) band.getSize();
            for (int j = 0; j < num5; j++) {
                Plane plane = band.getPlanes()[j];
                int length = (int) plane.getLength();
                int num8 = (int) ((plane.getSize() & 0xFFFFFFFFL) * (plane.getBitDepth() & 0xFFFFFFFFL));
                for (int k = 0; k < length; k++) {
                    RecordHeader head = plane.getCells()[k];
                    for (int m = 0; m < num8; m++) {
                        Frame tile = head.getTiles()[m];
                        int num11 = (int) ((tile.getSize() & 0xFFFFFFFFL) * (tile.getOffset() & 0xFFFFFFFFL));
                        for (int n = 0; n < num11; n++) {
                            Timeline slice = tile.getSlices()[n];
                            Segment segment = slice.segmentAt(bandIndex);
                            // Layer 0 starts every slice from its first point, which discards
                            // positions left by earlier allocations.
                            if (bandIndex == 0) {
                                slice.setPosition(0L);
                            }

                            long start = slice.getPosition();
                            int anchor = (int) slice.getAnchor();
                            // Slopes are measured from the last accepted point, not from the
                            // previous one. With points (10, 5), (12, 5.1) and (30, 9) and
                            // threshold 0.2, the first is accepted, the second is rejected (slope
                            // 0.05), and the third is tested from (10, 5): slope 0.2, accepted.
                            for (int num15 = (int) slice.getPosition(); num15 < anchor; num15++) {
                                Point2 point;
                                long x;
                                double y;
                                point = slice.pointAt(num15);
                                if ((start & 0xFFFFFFFFL) == 0L) {
                                    x = point.getX();
                                    y = point.getY();
                                } else {
                                    Point2 point2 = slice.pointAt(((int) start) - 1);
                                    x = ((point.getX() & 0xFFFFFFFFL) - (point2.getX() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                                    y = point.getY() - point2.getY();
                                }

                                // A zero byte step is accepted only when it changes the
                                // distortion. Since the values are unsigned, at most 0 means
                                // exactly 0.
                                if ((x & 0xFFFFFFFFL) <= 0L) {
                                    if (y != 0.0) {
                                        start = (num15 + 1) & 0xFFFFFFFFL;
                                    }
                                } else if (threshold - y / (x & 0xFFFFFFFFL) < EPSILON) {
                                    start = (num15 + 1) & 0xFFFFFFFFL;
                                }
                            }

                            // The segment's start field holds how many points were accepted. Zero
                            // means nothing goes into this layer, and its weight is zeroed.
                            segment.setStart((start & 0xFFFFFFFFL) - (slice.getPosition() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                            if ((segment.getStart() & 0xFFFFFFFFL) <= 0L) {
                                segment.setWeight(0.0);
                            } else {
                                Point2 point;
                                point = slice.pointAt(((int) start) - 1);
                                // From position 0, the segment takes the accepted bytes from a
                                // newly allocated buffer filled from the header starting at offset
                                // 1. Later segments take a slice of the header after the previous
                                // point's byte position.
                                if ((slice.getPosition() & 0xFFFFFFFFL) == 0L) {
                                    segment.setEnd(point.getX());
                                    segment.setPayload(memory.allocate(slice.getHeader().getSize()));
                                    BufferCopier.copy(slice.getHeader(), 1L, segment.getPayload(), 0L, slice.getHeader().getLength() - 1L);
                                    segment.setWeight(point.getY());
                                } else {
                                    Point2 point3 = slice.pointAt(((int) slice.getPosition()) - 1);
                                    segment.setEnd((point.getX() & 0xFFFFFFFFL) - (point3.getX() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                                    long alpha1 = point3.getX();
                                    segment.setPayload(memory.slice(slice.getHeader(), alpha1 + 1L, segment.getEnd()));
                                    segment.setWeight(point.getY() - point3.getY());
                                }

                                waveform.getSamples()[bandIndex] += segment.getWeight();
                                // Without force, the position stays where it was, so the next
                                // bisection trial rereads the same points.
                                if (force) {
                                    slice.setPosition(start);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the fixed table allocation once per layer, from 0 to the component's band count minus
     * one, committing each layer so the next one continues after it.
     */
    private static void processAllComponents(TileCoder coder) {
        for (int i = 0; i < (coder.component.getBandCount() & 0xFFFFFFFFL); i++) {
            processComponent(coder, i, 1);
        }
    }

    /**
     * Here, flags is the layer index and level is the commit switch. It converts the image's layer
     * table into a pass count per component, plane and cell, and moves each slice's position
     * forward by that many points.
     */
    private static void processComponent(TileCoder coder, int flags, int level) {
        // Holds layers by planes by cells, with at most ten layers and ten planes. Only entries
        // below the component's band count and the band's size are filled.
        int[][][] table = new int[10][10][3];
        ImageData2 image = coder.image;
        Waveform[] waveforms = coder.tiles.getWaveforms();
        ComponentInfo component = coder.component;
        int num2 = (int) waveforms[0].getDuration();
        int num3 = (int) component.getBandCount();
        Band[] bands = waveforms[0].getBands();
        FileMetadata[] parts = coder.codingStyle.getParts();
        for (int i = 0; i < num2; i++) {
            Band band = bands[i];
            int num5 = (int) band.getSize();
            for (int k = 0; k < num3; k++) {
                for (int n = 0; n < num5; n++) {
                    for (int num8 = 0; num8 < 3; num8++) {
                        // The table is flat, with three entries per plane and size*3 per layer.
                        // For size 6, layer 1, plane 2 and cell 1, the index is 18 + 6 + 1 = 25.
                        // Each entry is scaled by pageCount/16, so 16 with page count 8 becomes 8.
                        table[k][n][num8] = TypeHelper.toInt32((float) image.getCodingStyle().getLayerTable()[(int) ((k * (band.getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * 3L + n * 3 + num8)]
                                * (float) ((parts[i].getPageCount() & 0xFFFFFFFFL) / 16.0));
                    }
                }
            }

            for (int j = 0; j < num5; j++) {
                Plane plane = band.getPlanes()[j];
                int length = (int) plane.getLength();
                int num6 = (int) ((plane.getSize() & 0xFFFFFFFFL) * (plane.getBitDepth() & 0xFFFFFFFFL));
                for (int num12 = 0; num12 < length; num12++) {
                    RecordHeader head = plane.getCells()[num12];
                    for (int num13 = 0; num13 < num6; num13++) {
                        Frame tile = head.getTiles()[num13];
                        int num10 = (int) ((tile.getSize() & 0xFFFFFFFFL) * (tile.getOffset() & 0xFFFFFFFFL));
                        for (int m = 0; m < num10; m++) {
                            Timeline slice = tile.getSlices()[m];
                            Segment segment = slice.segmentAt(flags);
                            // The gap between the component's page count and the bit planes the
                            // slice holds. The table counts are reduced by this gap so the leading
                            // planes the slice does not hold are skipped.
                            int num15 = (int) ((coder.codingStyle.getParts()[i].getPageCount() & 0xFFFFFFFFL) - (slice.getBitPlaneCount() & 0xFFFFFFFFL));
                            long num14;
                            // Layer 0 gets its table count minus the gap, floored at 0. A count of
                            // 5 with a gap of 2 gives 3.
                            if (flags == 0) {
                                num14 = table[flags][j][num12];
                                if (num15 > num14) {
                                    num14 = 0L;
                                } else {
                                    num14 -= num15;
                                }
                            } else {
                                // Later layers get their increment over the previous layer.
                                // Whatever part of the gap the previous layer did not cover is
                                // subtracted, floored at 0. With a previous count of 3, a current
                                // count of 5 and a gap of 4, the result is 2 - 1 = 1.
                                num14 = table[flags][j][num12] - table[flags - 1][j][num12];
                                if (num15 > table[flags - 1][j][num12]) {
                                    num14 -= num15 - table[flags - 1][j][num12];
                                    if (num14 < 0L) {
                                        num14 = 0L;
                                    }
                                }
                            }

                            // Layer 0 resets every slice to its first point before counting.
                            if (flags == 0) {
                                slice.setPosition(0L);
                            }

                            long num18;
                            // Each unit is worth three points, except the first one, which is
                            // worth one. From position 0, a count of 2 reaches point 4. From
                            // position 4, a count of 2 reaches point 10.
                            if ((slice.getPosition() & 0xFFFFFFFFL) == 0L) {
                                if (num14 != 0L) {
                                    num18 = ((((slice.getPosition() & 0xFFFFFFFFL) + (((3L * (num14 & 0xFFFFFFFFL)) & 0xFFFFFFFFL))) - 2L) & 0xFFFFFFFFL);
                                } else {
                                    num18 = slice.getPosition();
                                }
                            } else {
                                num18 = (((slice.getPosition() & 0xFFFFFFFFL) + ((3L * (num14 & 0xFFFFFFFFL)) & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
                            }

                            // The segment's start holds the number of points taken. A zero count
                            // leaves the segment's other fields as they were.
                            segment.setStart((num18 & 0xFFFFFFFFL) - (slice.getPosition() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                            if ((segment.getStart() & 0xFFFFFFFFL) > 0L) {
                                Point2 point2 = slice.pointAt(((int) num18) - 1);
                                Point2 point4;
                                if ((slice.getPosition() & 0xFFFFFFFFL) == 0L) {
                                    segment.setEnd(point2.getX());
                                    // The first segment of a slice uses the slice's header buffer
                                    // as its payload, with its end at the last point's byte
                                    // position.
                                    segment.setPayload(slice.getHeader());
                                } else {
                                    point4 = slice.pointAt(((int) slice.getPosition()) - 1);
                                    segment.setEnd((point2.getX() & 0xFFFFFFFFL) - (point4.getX() & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                                    long alpha1 = point4.getX();
                                    // Later segments copy the header from the previous point's
                                    // byte position into the payload the segment already holds.
                                    // The copy length is the header length minus that position.
                                    BufferCopier.copy(slice.getHeader(), (int) alpha1, segment.getPayload(), 0L, (int) (slice.getHeader().getLength() - (alpha1 & 0xFFFFFFFFL) & 0xFFFFFFFFL));
                                }

                                // processAllComponents passes 1, so each layer commits its
                                // position and the next layer counts on from there.
                                if (level > 0) {
                                    slice.setPosition(num18);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the weight set and passes it to ComponentTransformer.apply for the whole waveform. It
     * runs after the color transform and lifting passes in decodeLayer.
     */
    private static void applyInverseTransform(TileCoder coder) {
        double[] numArray2;
        ComponentInfo component = coder.component;
        ComponentTransformer transformer = new ComponentTransformer();
        // Transform type 1 takes the kernel's irreversible weights when the first coding option is
        // kind 0, and its reversible weights otherwise. Any other type uses the component's own
        // step values.
        if ((component.getTransformType() & 0xFFFFFFFFL) == 1L) {
            if ((component.getCodingOptions()[0].getKind() & 0xFFFFFFFFL) == 0L) {
                numArray2 = WaveletKernel.irreversibleWeights();
            } else {
                numArray2 = WaveletKernel.reversibleWeights();
            }
        } else {
            numArray2 = component.getSteps();
        }

        transformer.apply(coder.tiles.getWaveforms(), component, numArray2);
    }

    /**
     * Runs the lifting pass for each band according to its kind: kind 1 reversible, kind 0
     * irreversible, and other kinds unchanged. The static LOCK means only one coder at a time can
     * be inside this block.
     */
    private static void applyTransforms(TileCoder coder) {
        Waveform[] waveforms = coder.tiles.getWaveforms();
        Band[] bands = waveforms[0].getBands();
        ComponentCodingOptions[] codingOptions = coder.component.getCodingOptions();
        synchronized (LOCK) {
            long count = waveforms[0].getDuration() & 0xFFFFFFFFL;
            for (int i = 0; i < count; i++) {
                if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 1L) {
                    LiftingUtil.forwardReversible(bands[i]);
                } else if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 0L) {
                    LiftingUtil.forwardIrreversible(bands[i]);
                }
            }
        }
    }

    /**
     * Applies the three-component color transform in place over the first band's sample count. It
     * assumes bands 1 and 2 are at least that large.
     */
    private static void clampAll(TileCoder coder) {
        Band[] bands = coder.tiles.getWaveforms()[0].getBands();
        // The length is computed from band 0 before the type check, so the bands must have their
        // rectangles set even when no transform runs.
        int length = (bands[0].getStart() - bands[0].getIndex()) * (bands[0].getEnd() - bands[0].getWidth());
        ComponentInfo component = coder.component;
        // Type 0 means no color transform. Type 1 picks the float or integer variant from the
        // first coding option's kind, and type 2 with a positive first limit throws
        // NotSupportedException.
        if ((component.getTransformType() & 0xFFFFFFFFL) == 0L) {
            return;
        }
        if ((component.getTransformType() & 0xFFFFFFFFL) == 1L) {
            if ((component.getCodingOptions()[0].getKind() & 0xFFFFFFFFL) == 0L) {
                irreversibleColorTransform(bands, length);
            } else {
                reversibleColorTransform(bands, length);
            }
        } else if ((component.getTransformType() & 0xFFFFFFFFL) == 2L && component.getLimits()[0] > 0.0f) {
            throw new NotSupportedException();
        }
    }

    /**
     * Integer transform on three int buffers, done in place. For each sample, the first buffer
     * gets (a + 2b + c) >> 2, the second c - b, and the third a - b. With a, b, c = 10, 20, 30
     * this gives 20, 10 and -10.
     */
    private static void reversibleColorTransform(Band[] component, int length) {
        CodecInfo access5;
        int index;
        // Reads and writes directly on the arrays only when all three buffers are int[]. Otherwise
        // it uses the slower per-index accessors with the same arithmetic.
        if (!TypeHelper.isInstanceOf(component[0].getCodec().getArray(), int[].class)
                || !TypeHelper.isInstanceOf(component[1].getCodec().getArray(), int[].class)
                || !TypeHelper.isInstanceOf(component[2].getCodec().getArray(), int[].class)) {
            CodecInfo access = component[0].getCodec();
            access5 = component[1].getCodec();
            CodecInfo access2 = component[2].getCodec();
            for (index = 0; index < length; index++) {
                int num3 = access.getIntAt(index);
                int num5 = access5.getIntAt(index);
                int num7 = access2.getIntAt(index);
                // All three inputs are read before any is overwritten. The shift rounds toward
                // negative infinity, so -5 becomes -2.
                int num8 = ((num3 + (num5 * 2)) + num7) >> 2;
                int num9 = num7 - num5;
                int num10 = num3 - num5;
                access.setIntAt(index, num8);
                access5.setIntAt(index, num9);
                access2.setIntAt(index, num10);
            }
        } else {
            int index1;
            int num14;
            int num16;
            int[] data = TypeHelper.castTo(component[0].getCodec().getArray(), int[].class);
            int[] numArray2 = TypeHelper.castTo(component[1].getCodec().getArray(), int[].class);
            int[] numArray3 = TypeHelper.castTo(component[2].getCodec().getArray(), int[].class);
            for (index1 = 0; index1 < length; index1++) {
                num14 = data[index1];
                num16 = numArray2[index1];
                int num12 = numArray3[index1];
                int num13 = (num14 + (num16 * 2)) + num12;
                num13 = num13 >> 2;
                int num11 = num12 - num16;
                int num15 = num14 - num16;
                data[index1] = num13;
                numArray2[index1] = num11;
                numArray3[index1] = num15;
            }
        }
    }

    /**
     * Float transform on three float buffers, done in place. It forms one weighted sum and two
     * weighted differences per sample. Equal inputs of 100 give about 100 for the first, and about
     * 0 for the other two.
     */
    private static void irreversibleColorTransform(Band[] component, int length) {
        FloatArrayAccess format;
        FloatArrayAccess access2;
        FloatArrayAccess access3;
        int index;
        if (!TypeHelper.isInstanceOf(component[0].getFormat().getArray(), float[].class)
                || !TypeHelper.isInstanceOf(component[1].getFormat().getArray(), float[].class)
                || !TypeHelper.isInstanceOf(component[2].getFormat().getArray(), float[].class)) {
            format = component[0].getFormat();
            access2 = component[1].getFormat();
            access3 = component[2].getFormat();
            for (index = 0; index < length; index++) {
                float num3 = format.getFloatAt(index);
                float num5 = access2.getFloatAt(index);
                float num7 = access3.getFloatAt(index);
                // The three weights of the first output add up to 1, and the weights of each of
                // the other two outputs add up to about 0. So a sample with equal values in all
                // three components keeps its level in the first output and gives near-zero values
                // in the other two.
                float num8 = (0.299f * num3) + (num5 * 0.587f);
                num8 = (num8 + (0.114f * num7));
                float num9 = ((-0.16875f * num3) - (0.33126f * num5)) + (0.5f * num7);
                float num10 = ((0.5f * num3) - (0.41869f * num5)) - (0.08131f * num7);
                format.setFloatAt(index, num8);
                access2.setFloatAt(index, num9);
                access3.setFloatAt(index, num10);
            }
        } else {
            float[] data = TypeHelper.castTo(component[0].getFormat().getArray(), float[].class);
            float[] numArray2 = TypeHelper.castTo(component[1].getFormat().getArray(), float[].class);
            float[] numArray3 = TypeHelper.castTo(component[2].getFormat().getArray(), float[].class);
            for (int i = 0; i < length; i++) {
                float num13 = data[i];
                float num15 = numArray2[i];
                float num17 = numArray3[i];
                float num18 = (0.299f * num13) + (num15 * 0.587f);
                num18 = (num18 + (0.114f * num17));
                float num19 = ((-0.16875f * num13) - (0.33126f * num15)) + (0.5f * num17);
                float num20 = ((0.5f * num13) - (0.41869f * num15)) - (0.08131f * num17);
                data[i] = num18;
                numArray2[i] = num19;
                numArray3[i] = num20;
            }
        }
    }

    /**
     * Subtracts each component's DC offset from every sample in its band before the color
     * transform. With an offset of 128, a sample of 200 becomes 72.
     */
    private static void shiftLevels(TileCoder coder) {
        Waveform waveform = coder.tiles.getWaveforms()[0];
        ComponentCodingOptions[] codingOptions = coder.component.getCodingOptions();
        for (int i = 0; i < (waveform.getDuration() & 0xFFFFFFFFL); i++) {
            Band band = waveform.getBands()[i];
            int length = (band.getStart() - band.getIndex()) * (band.getEnd() - band.getWidth());
            // Kind 1 shifts the int buffer. Every other kind is treated as float and shifts the
            // float buffer, so those bands must have one.
            if ((codingOptions[i].getKind() & 0xFFFFFFFFL) == 1L) {
                if (TypeHelper.isInstanceOf(band.getCodec().getArray(), int[].class)) {
                    int[] data = TypeHelper.castTo(band.getCodec().getArray(), int[].class);
                    for (int j = 0; j < length; j++) {
                        // Array access is used when the backing store is an int[]. Otherwise the
                        // accessor path does the same subtraction one index at a time.
                        data[j] -= codingOptions[i].getDcOffset();
                    }
                } else {
                    CodecInfo codec = band.getCodec();
                    for (int k = 0; k < length; k++) {
                        codec.setIntAt(k, codec.getIntAt(k) - codingOptions[i].getDcOffset());
                    }
                }
            } else if (TypeHelper.isInstanceOf(band.getFormat().getArray(), float[].class)) {
                float[] numArray = TypeHelper.castTo(band.getFormat().getArray(), float[].class);
                for (int m = 0; m < length; m++) {
                    numArray[m] -= (float) codingOptions[i].getDcOffset();
                }
            } else {
                FloatArrayAccess format = band.getFormat();
                for (int n = 0; n < length; n++) {
                    format.setFloatAt(n, format.getFloatAt(n) - codingOptions[i].getDcOffset());
                }
            }
        }
    }

}
