/*
 * Decodes a rectangle of a strip-organized TIFF image into a PixelSink. decodeStrip picks one of
 * three BrushApplier classes and hands it to InterlaceTileSplitter.processArea. PlanarStripDecoder
 * goes through TiledImageRenderer and decodes whole tiles. The other two appliers read strip bytes
 * at offsets found through an OffsetTable and feed them to a BitCoder. Those two keep decodedTop
 * and nextStripStart across apply calls, so the order of rectangles affects what is read. Strips
 * that fail can either throw an IndexException or be filled with a background value; the PageState
 * decides which.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.presentation.internal.brushes.BrushApplier;
import com.belvovio.editor.internal.c.a.s.internal.chunks.BitCoder;
import com.belvovio.editor.internal.c.a.s.internal.chunks.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.chunks.OffsetTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.BufferFiller;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage;
import com.belvovio.editor.internal.pixels3.ColorSpaceUtils;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelState;
import com.belvovio.editor.internal.c.a.s.internal.predictors.HorizontalPredictor;
import com.belvovio.editor.internal.c.a.s.internal.predictors.PredictorTransform;
import com.belvovio.editor.internal.c.a.s.internal.sinks.LongPixelSink;
import com.belvovio.editor.internal.c.a.s.internal.sinks.MemoryEstimator;
import com.belvovio.editor.internal.c.a.s.internal.sinks.PixelSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileProvider;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The Strip decoder class.
 */
public class TiffStripDecoder extends TiffStripImage {

  // If largest decoded image is larger than this, throw OutOfMemory exception. Value of 0 means no limit.
  private static int maxAllocation = 0;

  /**
   * Shared with the inner decoders. When it is non-null and getIndex() is not 0, failed strips are
   * filled with its transparency value instead of throwing. When it is null or enabled, the 32-bit
   * paths also apply the color transform.
   */
  private final PageState options;

  public TiffStripDecoder(TiffOptions2 tiffOptions, int width, int height, PageState options) {
    super(tiffOptions, width, height);
    this.options = options;
  }

  /**
   * The separateSamples flag is tested first and wins over the planar configuration. For example,
   * with separateSamples false and planar configuration 2, ChunkyStripDecoder is built; with
   * planar configuration 1, SingleSampleStripDecoder is built.
   */
  @Override
  public void decodeStrip(BinaryReader2 reader, Rectangle2 rect, PixelSink holder) {
    final int planarConfiguration = getTiffOptions().getPlanarConfiguration();
    BrushApplier decoder = separateSamples ?
        new PlanarStripDecoder(this, reader, holder) : planarConfiguration == 1 ?
        new SingleSampleStripDecoder(this, reader, holder, rect) : new ChunkyStripDecoder(this, reader, holder, rect);

    // The applier is built once per call. Its per-call fields, such as decodedTop and
    // nextStripStart, start fresh for each decodeStrip.
    InterlaceTileSplitter.processArea(rect.getRectangle(), decoder);
  }

  /**
   * Decodes by tiles. apply builds a TiledImageRenderer that calls back into fetchTile with a
   * strip index. fetchTile returns one int per pixel of the tile rectangle.
   */
  static class PlanarStripDecoder extends BrushApplier implements TileProvider {

    private final BinaryReader2 dataSource;
    private final PixelSink holder;
    private final TiffStripDecoder outer;
    /**
     * Sample bit layout from BufferFiller, reused for every BitCoder this class creates.
     */
    private final int[][] bitsPerSample;
    private PredictorTransform decoder;
    private int samplesPerPixel;
    private final boolean jpegCompressed;

    public PlanarStripDecoder(TiffStripDecoder outer, BinaryReader2 dataSource, PixelSink holder) {
      this.holder = holder;
      this.dataSource = dataSource;
      this.outer = outer;
      this.bitsPerSample = BufferFiller.getSampleLayout(this.outer.getTiffOptions());
      this.samplesPerPixel = this.outer.getTiffOptions().getSamplesPerPixel() & 0xffff;
      // The same photometric and compression test also picks the upsampling path in the other two
      // appliers. With the flag off, raw strip bytes go straight to the BitCoder.
      this.jpegCompressed = this.outer.getTiffOptions().getPhotometricInterpretation() == 6 && this.outer.getCompression() != 7 && this.outer.getCompression() != 6;
      if (jpegCompressed) {
        // Left null when the flag is false. decodeSingleSample only calls it when the flag is
        // true.
        this.decoder = HorizontalPredictor.createTransform(this.outer.getTiffOptions(), this.outer.tileWidth, this.outer.tileHeight);
      }
    }

    @Override
    public void apply(Rectangle2 rect) {
      // A new renderer is created per apply call, sized by image width and tile size, and it
      // writes into the same holder.
      new TiledImageRenderer(outer.getImageWidth(), outer.tileWidth, outer.tileHeight, this.holder)
          .renderRegion(rect.getRectangle(), this);
    }

    @Override
    public final int[] fetchTile(int index, int column, int row, Rectangle2 rect) {
      // Planar configuration 1 stores one strip per tile index. Any other value spreads each tile
      // over one strip per sample plane.
      return this.outer.getTiffOptions().getPlanarConfiguration() == 1 ? this.decodeSingleSample(index, column, row, rect.getRectangle()) : this.decodeMultiSample(index, column, row, rect.getRectangle());
    }

    private int[] decodeSingleSample(int index, int column, int row, Rectangle2 rect) {
      // Offsets and counts are masked to unsigned 32-bit. A stored -1 becomes 4294967295, which
      // checkStripSize rejects before any allocation.
      long byteCount = outer.stripByteCounts[index] & 0xffffffffL;
      long offset = outer.stripOffsets[index] & 0xffffffffL;
      // Must run before the byte array is allocated, because the count is then cast to int.
      checkStripSize(byteCount);
      byte[] bytes = new byte[(int) byteCount];
      dataSource.readBytesInto(bytes, 0, offset, byteCount);
      byte[] decoded = jpegCompressed ? decoder.decode(bytes) : bytes;
      int pixelCount = rect.getWidth() * rect.getHeight();
      outer.checkMemory(pixelCount);
      int[] result = new int[pixelCount];
      int written = 0;
      // false is passed as the 16-bit flag, so this path decodes only into int[]. The consumed
      // count is read back but does not change the returned array.
      BitCoder coder = outer.createBitCoder(outer.getTiffOptions(), bitsPerSample, rect.getRectangle(), false);
      int[] consumed = {0};
      coder.decodeBlock(decoded, decoded.length, result, pixelCount, consumed);

      int consumedCount = consumed[0];
      return result;
    }

    /**
     * Rejects counts above Integer.MAX_VALUE with OutOfMemoryException, since they cannot be array
     * lengths. Smaller counts still go through outer.checkMemory.
     */
    private void checkStripSize(long byteCount) {
      if (byteCount > Integer.MAX_VALUE) {
        throw new OutOfMemoryException();
      }
      outer.checkMemory(byteCount);
    }

    /**
     * Reads one strip per sample plane for the same tile index, then interleaves the planes into
     * one byte per sample per pixel and decodes that buffer with a BitCoder.
     */
    private int[] decodeMultiSample(int index, int column, int row, Rectangle2 rect) {
      byte[][] planes = new byte[this.samplesPerPixel][];

      HorizontalPredictor predictor = null;
      if (jpegCompressed) {
        predictor = new HorizontalPredictor(this.outer.getTiffOptions(), this.outer.tileWidth, this.outer.tileHeight);
      }

      // The strip arrays are plane-major: all strips of plane 0 come first, then plane 1, and so
      // on. With 12 offsets and 3 samples there are 4 strips per plane, so tile index 2 of plane 1
      // reads entry 1*4+2 = 6.
      int stripsPerPlane = this.outer.stripOffsets.length / this.samplesPerPixel;

      for (int s = 0; s < this.samplesPerPixel; s++) {
        int stripIndex = s * stripsPerPlane + index;
        long byteCount = outer.stripByteCounts[stripIndex] & 0xffffffffL;
        long offset = outer.stripOffsets[stripIndex] & 0xffffffffL;
        checkStripSize(byteCount);
        byte[] bytes = new byte[(int) byteCount];
        dataSource.readBytesInto(bytes, 0, offset, byteCount);
        // Only planes 1 and 2 pass through the predictor when jpegCompressed is set. Plane 0 and
        // any further planes are kept as read.
        planes[s] = s == 1 || s == 2 ? (jpegCompressed ? predictor.decode(bytes) : bytes) : bytes;
      }

      long pixelTotal = (long) outer.tileWidth * outer.tileHeight;
      // Sized for the full tile rather than the requested rectangle. A 16x16 tile with 3 samples
      // needs 768 bytes.
      byte[] interleaved = AllocatorFactory.getAllocator(0).allocate((int) (pixelTotal * this.samplesPerPixel));

      // Interleave the separate sample planes into chunky order.
      for (long pixelIndex = 0; pixelIndex < pixelTotal; pixelIndex++) {
        for (long sampleIndex = 0; sampleIndex < samplesPerPixel; sampleIndex++) {
          // Each plane is indexed by pixel position over the whole tile, so every plane array is
          // expected to hold at least tileWidth*tileHeight bytes.
          interleaved[(int) (pixelIndex * samplesPerPixel + sampleIndex)] = planes[(int) (sampleIndex)][(int) pixelIndex];
        }
      }

      int pixelCount = rect.getWidth() * rect.getHeight();
      // The budget is pixel count times the size of type 9, plus whatever the holder reports when
      // it implements MemoryEstimator. The total goes through checkMemory before the result array
      // is made.
      long bufferSize = pixelCount * TypeHelper.sizeOfType(9);
      MemoryEstimator estimator = TypeHelper.asType(holder, MemoryEstimator.class);
      if (estimator != null) {
        bufferSize += estimator.estimate(pixelCount);
      }

      outer.checkMemory(bufferSize);

      int[] result = new int[pixelCount];
      int written = 0;
      BitCoder coder = outer.createBitCoder(outer.getTiffOptions(), bitsPerSample, rect.getRectangle(), false);
      int[] consumed = {0};
      coder.decodeBlock(interleaved, interleaved.length, result, pixelCount, consumed);

      int consumedCount = consumed[0];
      return result;
    }
  }

  /**
   * Used when separateSamples is off and planar configuration is not 1. Strip offsets are split
   * into one array per sample plane. Each pass reads the same rows from every plane, interleaves
   * their bytes, and decodes the result with one BitCoder.
   */
  static class ChunkyStripDecoder extends BrushApplier {

    private final BinaryReader2 dataSource;
    /**
     * One offset array per sample plane, each with stripsPerPlane entries copied from the flat
     * list.
     */
    private final long[][] stripOffsets;
    private final PixelSink holder;
    /**
     * Maps strip indices to rows. getOffset(i) is the first row of strip i, and findIndex(row)
     * gives the strip that holds a row.
     */
    private final OffsetTable offsetTable;
    /**
     * Bytes in one image row of a single plane.
     */
    private final int rowBytes;
    private final TiffStripDecoder outer;
    private final BitCoder bitCoder;
    private final PageState options;
    private int fillValue = ColorSpaceUtils.getGrayscaleIndex();
    private final int bitsPerPixel;
    private final int rectLeft;
    private final int rectRight;
    /**
     * Index of the last byte of a full plane row. When a rectangle spans byte 0 through this
     * index, several rows can be read in one pass.
     */
    private final int lastByteIndex;
    /**
     * Top of the last rectangle passed to apply. When the next call has the same top,
     * bitCoder.encodeBlock is asked first to fill the buffer.
     */
    private int decodedTop;
    /**
     * First row after a strip that failed and was filled. Rows before it are filled again without
     * reading.
     */
    private int nextStripStart;
    private int samplesPerPixel = 1;

    // Registers how PixelState instances are created.
    static {
      TypeHelper.registerFactory(PixelState.class, new ValueSource() {
        public PixelState create() {
          return new PixelState();
        }

        @Override
        public Object getValue() {
          return create();
        }
      });
    }

    public ChunkyStripDecoder(TiffStripDecoder outer, BinaryReader2 dataSource, PixelSink holder, Rectangle2 rect) {
      this.rectLeft = rect.getLeft();
      this.rectRight = rect.getRight();
      this.holder = holder;
      this.dataSource = dataSource;
      this.outer = outer;
      long[] offsetsFlat = outer.getTiffOptions().getCachedLongArray(273);
      this.samplesPerPixel = outer.getTiffOptions().getSamplesPerPixel() & 0xffff;
      int stripsPerPlane = offsetsFlat.length / this.samplesPerPixel;
      int[][] bitsPerSample = BufferFiller.getSampleLayout(outer.getTiffOptions());
      // holder and outer are assigned above, because has16BitSamples reads both when the coder is
      // created.
      this.bitCoder = outer.createBitCoder(outer.getTiffOptions(), bitsPerSample, rect.getRectangle(), this.has16BitSamples());
      this.bitsPerPixel = outer.getTiffOptions().getBitsPerPixel();
      // Example: 24 bits per pixel, width 10, 3 samples gives (240+7)/8 = 30, then 30/3 = 10 bytes
      // per plane row.
      this.rowBytes = (this.bitsPerPixel * outer.getImageWidth() + 7) / 8 / samplesPerPixel;
      this.options = this.outer.options;
      // Same example: (240-1)/8 = 29, then 29/3 = 9, which is the last of the 10 bytes in a plane
      // row.
      this.lastByteIndex = (this.bitsPerPixel * outer.getImageWidth() - 1) / 8 / samplesPerPixel;
      if (this.options != null && this.options.getIndex() != 0) {
        this.fillValue = this.options.getOptions().getTransparency();
      }

      this.offsetTable = new OffsetTable(outer.getStream(), stripsPerPlane, outer.getPlaneCount());
      // The flat offset list must split evenly across planes. For example, 7 offsets with 3
      // samples throws an IndexException here.
      if (offsetsFlat.length % this.samplesPerPixel != 0) {
        throw new IndexException(
            StringHelper.format("Invalid strip offsets value {0} for samples count {1}",
                new Object[]{Integer.valueOf(offsetsFlat.length), Integer.valueOf(outer.getTiffOptions().getSamplesPerPixel())}));
      }

      this.stripOffsets = new long[this.samplesPerPixel][];
      long[] offsetsCopy = outer.getTiffOptions().getCachedLongArray(273);

      // Plane p receives entries p*stripsPerPlane up to (p+1)*stripsPerPlane-1. With 6 offsets and
      // 3 planes, plane 2 gets entries 4 and 5.
      for (int plane = 0; plane < this.samplesPerPixel; ++plane) {
        long[] planeOffsets = new long[stripsPerPlane];
        ArrayHelper2.copy(offsetsCopy, plane * stripsPerPlane, planeOffsets, 0, stripsPerPlane);
        this.stripOffsets[plane] = planeOffsets;
      }
    }

    /**
     * Returns true only when the holder is a LongPixelSink and every bits-per-sample entry, masked
     * to 16 bits, equals 16. It checks the image options rather than getTiffOptions, and it is
     * called again at each use instead of being cached.
     */
    private boolean has16BitSamples() {
      boolean is16Bit = false;
      if (TypeHelper.isInstance2(this.holder, LongPixelSink.class)) {
        is16Bit = true;

        int[] bitsPerSample = outer.getImage().getOptions().getBitsPerSample();
        for (int i = 0; i < bitsPerSample.length; ++i) {
          if ((bitsPerSample[i] & 0xffff) != 16) {
            is16Bit = false;
            break;
          }
        }
      }
      return is16Bit;
    }


    /**
     * Decodes the rectangle, optionally transforms and post-processes the values, records the top,
     * and writes to the holder. The write passes the buffer stride and the right-bottom corner.
     */
    @Override
    public void apply(Rectangle2 rect) {
      int top = rect.getTop();
      Object buffer;

      // Chooses the subsampled path under the same condition that sets jpegCompressed in
      // PlanarStripDecoder.
      if (outer.getTiffOptions().getPhotometricInterpretation() == 6 && outer.getCompression() != 7 && outer.getCompression() != 6) {
        buffer = this.decodeUpsampledStrips(rect.getRectangle());
      } else {
        buffer = this.decodeStrips(rect.getRectangle());
      }

      // 16-bit output stays as long[] and skips the color transform. The holder is cast to
      // LongPixelSink, which has16BitSamples has already confirmed.
      if (has16BitSamples()) {
        long[] values = TypeHelper.coerce(buffer, long[].class);
        if (this.options != null && this.options.isEnabled()) {
        }
        if (outer.needsPostProcess()) {
          outer.postProcess(values, 0, values.length);
        }

        // Recorded after decoding, so only a later call for a rectangle starting on this same top
        // takes the encodeBlock shortcut.
        this.decodedTop = top;

        ((LongPixelSink)this.holder).write(rect.getRectangle(), values, rect.getBuffer().getStride(), new Vector2(rect.getRight(), rect.getBottom()));
      } else {
        int[] values = TypeHelper.coerce(buffer, int[].class);
        // The transform runs when there are no options or they are enabled. It runs before
        // post-processing.
        if (this.options == null || this.options.isEnabled()) {
          applyColorTransform(outer.getTiffOptions(), values, rect.getRectangle(), this.options);
        }
        if (outer.needsPostProcess()) {
          outer.postProcess(values, 0, values.length);
        }

        this.decodedTop = top;

        this.holder.write(rect.getRectangle(), values, rect.getBuffer().getStride(), new Vector2(rect.getRight(), rect.getBottom()));
      }
    }

    /**
     * Builds an int[] or long[] for the rectangle and walks rows from top. Rows inside a failed
     * strip are filled with the background value. Other rows are read from every plane,
     * interleaved, and decoded until the pixel count is reached.
     */
    private Object decodeStrips(Rectangle2 rect) {

      int width = rect.getWidth();
      int left = rect.getLeft();
      int height = rect.getHeight();
      int right = rect.getRight();
      int top = rect.getTop();
      int bottom = rect.getBottom();
      int pixelCount = width * height;
      long bufferSize;

      if (has16BitSamples()) {
        // 16-bit buffers are sized with type 11 and ignore any MemoryEstimator. 32-bit buffers use
        // type 9 plus the holder's estimate.
        bufferSize = pixelCount * TypeHelper.sizeOfType(11);
      } else {
        bufferSize = pixelCount * TypeHelper.sizeOfType(9);
        MemoryEstimator estimator = TypeHelper.asType(this.holder, MemoryEstimator.class);
        if (estimator != null) {
          bufferSize += estimator.estimate(pixelCount);
        }
      }

      outer.checkMemory(bufferSize);

      // This check follows checkMemory and compares pixels, not bytes.
      if (maxAllocation > 0 && pixelCount > maxAllocation) {
        throw new OutOfMemoryException();
      }

      int decoded = 0;
      Object buffer;

      if (has16BitSamples()) {
        buffer = new long[pixelCount];
      } else {
        buffer = new int[pixelCount];
      }

      // decoded counts pixels already in the buffer. consumed is a one-element array that the
      // coder updates in place.
      if (this.decodedTop == top) {
        int[] consumed = {0};

        this.bitCoder.encodeBlock(buffer, pixelCount, consumed);
        decoded = consumed[0];
      }
      // Set to 1 only when every TIFF bits-per-sample entry is 16. It depends on getTiffOptions,
      // not on the sink type, and selects byte-pair interleaving below.
      int LEBitsPerSample = 1;
      int[] bitsPerSample = outer.getTiffOptions().getBitsPerSample();
      for (int i3 = 0; i3 < bitsPerSample.length; ++i3) {
        if ((bitsPerSample[i3] & 0xffff) != 16) {
          LEBitsPerSample = 0;
          break;
        }

      }
      if (decoded < pixelCount) {
        // Byte offsets within a plane row, with right treated as exclusive. Example: 24 bits, 3
        // samples, left 4, right 10, decoded 0 gives firstByte 96>>3 = 12, then 12/3 = 4; lastByte
        // (240-1)>>3 = 29, then 29/3 = 9; so byteSpan is 6.
        int firstByte = (this.bitsPerPixel * (left + decoded) >> 3) / this.samplesPerPixel;
        int lastByte = (this.bitsPerPixel * right - 1 >> 3) / this.samplesPerPixel;
        int byteSpan = lastByte - firstByte + 1;
        int stripIndex = 0;
        // A rectangle starting at row 0 begins in strip 0. Any other top is looked up.
        if (top > 0) {
          stripIndex = this.offsetTable.findIndex(top);
        }

        for (int row = top; decoded < pixelCount && row < bottom; ) {
          // Moves to the next strip when the row reaches that strip's first row. This happens only
          // if the rectangle's right edge equals the one given at construction.
          if (row == this.offsetTable.getOffset(stripIndex + 1) && this.rectRight == right) {
            stripIndex += 1;
          }

          // The row lies inside a strip that already failed. Example: width 10, top 0,
          // nextStripStart 8 gives fillCount 80, and row is then recomputed as decoded/10 + 0.
          if (row < this.nextStripStart) {
            int fillCount = width * (this.nextStripStart - top);
            int[] consumed = {decoded};
            this.fillBackground(buffer, pixelCount, fillCount, consumed);
            decoded = consumed[0];
            row = decoded / width + top;
          } else {
            // The coder is repositioned only for rectangles that start at the construction-time
            // left edge.
            if (left == this.rectLeft) {
              this.bitCoder.seek(left, row);
            }

            int rowCount = 1;

            // Full-width spans read the rest of the strip in one pass, capped at height. Example:
            // next strip starts at 16, row 4, height 20 gives min(12, 20) = 12 rows. Partial spans
            // read one row per pass.
            if (firstByte == 0 && lastByte == this.lastByteIndex) {
              rowCount = MathHelper.min(this.offsetTable.getOffset(stripIndex + 1) - row, height);
            }

            // Pixel index, relative to top, at which this pass's rows end. With row 4, rowCount
            // 12, top 0 and width 10 it is 160.
            long rowStart = (row + rowCount - top) * width;
            long byteCount = rowCount * byteSpan;
            PixelState[] states = createBuffers(samplesPerPixel);
            ChunkReader[] readers = new ChunkReader[samplesPerPixel];

            for (int plane = 0; plane < samplesPerPixel; plane++) {
              // Strip start for this plane, plus the rows already passed inside the strip times
              // rowBytes, plus the first byte of the span.
              long offset = (this.stripOffsets[plane][stripIndex] & 0xffffffffL) + (row - this.offsetTable.getOffset(stripIndex)) * rowBytes + firstByte;
              readers[plane] = new ChunkReader(dataSource, offset, byteCount);
            }

            while (true) {
              for (int plane = 0; plane < samplesPerPixel; plane++) {
                // Each pass takes the next chunk from every plane's reader, so the planes advance
                // in step.
                readers[plane].readChunk().copyTo(states[plane]);
              }

              // The failure branch runs only when no plane's chunk has stride 0, meaning every
              // plane reported a non-zero stride. If any plane has stride 0, the data is decoded.
              if (!ArrayHelper2.exists(states, new Predicate2() {
                public boolean test(PixelState state) {
                  return state.stride == 0;
                }


                @Override
                public boolean invoke(Object o) {
                  return test((PixelState) o);
                }
              })) {
                // In fill mode the rest of the failed strip becomes background, and nextStripStart
                // lets later rows skip reading that strip.
                if (this.options != null && this.options.getIndex() != 0) {
                  this.nextStripStart = this.offsetTable.getOffset(stripIndex + 1);
                  int fillCount = width * (this.nextStripStart - top);
                  int[] consumed = {decoded};
                  this.fillBackground(buffer, pixelCount, fillCount, consumed);
                  decoded = consumed[0];
                } else {
                  // Picks the first plane with a non-zero stride and uses its format text in the
                  // exception message.
                  int errorIndex = ArrayHelper2.findIndex(states, new Predicate2() {
                    @Override
                    public boolean invoke(Object o) {
                      return test((PixelState) o);
                    }

                    public boolean test(PixelState state) {
                      return state.stride != 0;
                    }
                  });

                  throw new IndexException(StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32.toStringValue(stripIndex), ". Details: ", states[errorIndex].format}));
                }
              } else {
                // Holds byteCount bytes from each plane, in pixel order.
                byte[] bytes = AllocatorFactory.getAllocator(0).allocate((int) (byteCount * samplesPerPixel));
                int outIndex = 0;

                // Interleave the sample planes; 16-bit samples are copied as byte pairs.
                if (LEBitsPerSample != 0) {
                  // Example with 3 samples: the output order is p0[0], p0[1], p1[0], p1[1], p2[0],
                  // p2[1], then p0[2], and so on.
                  for (long byteIndex = 0; byteIndex < byteCount; byteIndex += 2) {
                    for (int sample = 0; sample < this.samplesPerPixel; sample++) {
                      bytes[outIndex++] = states[sample].data[(int) byteIndex];
                      bytes[outIndex++] = states[sample].data[(int) byteIndex + 1];
                    }
                  }
                } else {
                  for (long byteIndex = 0; byteIndex < byteCount; byteIndex++) {
                    for (int sample = 0; sample < this.samplesPerPixel; sample++) {
                      bytes[outIndex++] = states[sample].data[(int) byteIndex];
                    }
                  }
                }

                int[] consumed = {decoded};
                // Continues filling the buffer from decoded onward and writes the new total back
                // through consumed.
                this.bitCoder.decodeBlock(bytes, bytes.length, buffer, pixelCount, consumed);
                decoded = consumed[0];
                // If fewer than rowStart pixels are done, the loop reads more chunks from the same
                // readers instead of moving the row on.
                if (decoded < rowStart) {
                  continue;
                }
              }

              // Reached after a complete decode or a background fill. It moves past every row
              // handled in this pass.
              row += rowCount;
              break;
            }
          }
        }
      }

      return buffer;
    }

    /**
     * Only the int[] path is handled. Planes 1 and 2 are stored at reduced resolution, so they are
     * read as whole subsampled blocks, decoded with a HorizontalPredictor, cut back to the needed
     * bytes, and interleaved with the full-resolution planes.
     */
    private Object decodeUpsampledStrips(Rectangle2 rect) {
      if (this.has16BitSamples()) {
        throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
      } else {
        int width = rect.getWidth();
        int left = rect.getLeft();
        int height = rect.getHeight();
        int right = rect.getRight();
        int top = rect.getTop();
        int bottom = rect.getBottom();
        int pixelCount = width * height;

        int subsampleH = outer.getTiffOptions().getYCbCrSubsampling()[0] & '\uffff';
        int subsampleV = outer.getTiffOptions().getYCbCrSubsampling()[1] & '\uffff';
        // Width of a subsampled plane in samples. For example, an image 100 wide with subsampleH 2
        // gives 50.
        int subImageWidth = (int) outer.getTiffOptions().getImageWidth() / subsampleH;
        int subLeft = left / subsampleH;
        // max keeps subRight at or after subLeft even when the rectangle is empty. Example: left
        // 5, right 11, subsampleH 2 gives subLeft 2 and subRight 10/2 = 5.
        int subRight = MathHelper.max(left, right - 1) / subsampleH;
        long bufferSize = pixelCount * TypeHelper.sizeOfType(9);
        MemoryEstimator estimator = TypeHelper.asType(this.holder, MemoryEstimator.class);
        if (estimator != null) {
          bufferSize += estimator.estimate(pixelCount);
        }

        outer.checkMemory(bufferSize);
        if (maxAllocation > 0 && pixelCount > maxAllocation) {
          throw new OutOfMemoryException();
        }

        int decoded = 0;
        int[] buffer = new int[pixelCount];
        // A matching top lets encodeBlock supply pixels before any strip is read.
        if (this.decodedTop == top) {
          int[] consumed = {0};
          this.bitCoder.encodeBlock(buffer, pixelCount, consumed);
          decoded = consumed[0];
        }

        if (decoded < pixelCount) {
          // Uses plain division where decodeStrips uses a shift. For non-negative values both give
          // the same byte index.
          int firstByte = this.bitsPerPixel * (left + decoded) / 8 / this.samplesPerPixel;
          int lastByte = (this.bitsPerPixel * right - 1) / 8 / this.samplesPerPixel;
          int byteSpan = lastByte - firstByte + 1;
          int stripIndex = 0;
          if (top > 0) {
            stripIndex = this.offsetTable.findIndex(top);
          }

          for (int row = top; decoded < pixelCount && row < bottom; ) {
            if (row == this.offsetTable.getOffset(stripIndex + 1) && this.rectRight == right) {
              ++stripIndex;
            }

            if (row < this.nextStripStart) {
              int fillCount = width * (this.nextStripStart - top);
              int[] consumed = {decoded};
              this.fillBackground(buffer, pixelCount, fillCount, consumed);
              decoded = consumed[0];
              row = decoded / width + top;
            } else {
              if (left == this.rectLeft) {
                this.bitCoder.seek(left, row);
              }

              int subRow = row / subsampleV;
              boolean wholeStrip = false;
              int rowCount = 1;
              if (firstByte == 0 && lastByte == this.lastByteIndex) {
                rowCount = MathHelper.min(this.offsetTable.getOffset(stripIndex + 1) - row, height);
                wholeStrip = true;
              }

              // Example: subsampleV 2, row 5, rowCount 4 gives subRow 2 and lastSubRow 8/2 = 4, so
              // the block is (4-2+1)*2 = 6 rows high.
              int lastSubRow = (row + rowCount - 1) / subsampleV;
              // Continuing the horizontal example, (5-2+1)*2 = 8 pixels wide.
              int blockWidth = (subRight - subLeft + 1) * subsampleH;
              int blockHeight = (lastSubRow - subRow + 1) * subsampleV;
              long rowStart = (row + rowCount - top) * width;
              long byteCount = rowCount * byteSpan;
              PixelState[] states = this.createBuffers(this.samplesPerPixel);
              ChunkReader[] readers = new ChunkReader[this.samplesPerPixel];

              // Chroma planes (1 and 2) are stored subsampled and read as whole blocks.
              for (int plane = 0; plane < this.samplesPerPixel; ++plane) {
                long offset;
                long readLength;
                // Full-resolution planes are read exactly like decodeStrips reads them.
                if (plane != 1 && plane != 2) {
                  offset = (this.stripOffsets[plane][stripIndex] & 0xffffffffL) + (row - this.offsetTable.getOffset(stripIndex)) * rowBytes + firstByte;
                  readLength = byteCount;
                } else {
                  // Strip start, plus the sub-row and sub-column position within the plane, minus
                  // the sub-rows that belong to earlier strips. The strip's first row is converted
                  // with subImageWidth*firstRow/subsampleV.
                  offset = (this.stripOffsets[plane][stripIndex] & 0xffffffffL) + (long) (subRow * subImageWidth + subLeft) - (long) (subImageWidth * this.offsetTable.getOffset(stripIndex) / subsampleV);
                  // One byte per block pixel is requested from the chroma planes.
                  readLength = blockWidth * blockHeight;
                }

                readers[plane] = new ChunkReader(this.dataSource, offset, readLength);
              }

              while (true) {
                for (int plane = 0; plane < this.samplesPerPixel; ++plane) {
                  readers[plane].readChunk().copyTo(states[plane]);
                }

                // As in decodeStrips, this fails only when every plane reports a non-zero stride.
                if (!ArrayHelper2.exists(states, new Predicate2() {
                  public boolean test(PixelState state) {
                    return state.stride == 0;
                  }

                  @Override
                  public boolean invoke(Object o) {
                    return test((PixelState) o);
                  }
                })) {
                  if (this.options != null && this.options.getIndex() != 0) {
                    this.nextStripStart = this.offsetTable.getOffset(stripIndex + 1);
                    int fillCount = width * (this.nextStripStart - top);
                    int[] consumed = {decoded};
                    this.fillBackground(buffer, pixelCount, fillCount, consumed);
                    decoded = consumed[0];
                  } else {
                    int errorIndex = ArrayHelper2.findIndex(states, new Predicate2() {
                      public boolean test(PixelState state) {
                        return state.stride != 0;
                      }

                      @Override
                      public boolean invoke(Object o) {
                        return test((PixelState) o);
                      }
                    });
                    throw new IndexException(StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32.toStringValue(stripIndex), ". Details: ", states[errorIndex].format}));
                  }
                } else {
                  byte[][] bytes = new byte[this.samplesPerPixel][];

                  for (int plane = 0; plane < this.samplesPerPixel; ++plane) {
                    if (plane != 1 && plane != 2) {
                      bytes[plane] = states[plane].data;
                    } else {
                      // A new predictor sized to the block is built for each chroma plane on each
                      // pass.
                      byte[] decodedPlane = (new HorizontalPredictor(this.outer.getTiffOptions(), blockWidth, blockHeight)).decode(states[plane].data);
                      long copyLength = wholeStrip ? byteCount : (long) byteSpan;
                      int copyRows = wholeStrip ? 1 : rowCount;
                      // The decoded block is used as-is only when a whole strip is read and its
                      // length already equals byteCount. Otherwise rows are cut out of it.
                      boolean copyWhole = wholeStrip && (long) decodedPlane.length == copyLength;
                      byte[] target = copyWhole ? decodedPlane : new byte[(int) (copyLength * copyRows)];
                      if (!copyWhole) {
                        for (int copyRow = 0; copyRow < copyRows; ++copyRow) {
                          // Source index is the block-relative row times blockWidth plus the
                          // block-relative column. Example: row 5, subRow 2, subsampleV 2 gives
                          // row 1; left 5, subLeft 2, subsampleH 2 gives column 1; with blockWidth
                          // 8 that is index 9.
                          ArrayHelper2.copy(decodedPlane, (int) ((row + copyRow - subRow * subsampleV) * blockWidth + left - subLeft * subsampleH), target, (int) (copyRow * copyLength), (int) copyLength);
                        }
                      }

                      bytes[plane] = target;
                    }
                  }

                  // One byte per sample here; this path has no 16-bit byte-pair branch.
                  byte[] interleaved = AllocatorFactory.getAllocator(0).allocate((int) (byteCount * this.samplesPerPixel));

                  for (long byteIndex = 0L; byteIndex < byteCount; ++byteIndex) {
                    for (long sampleIndex = 0L; sampleIndex < this.samplesPerPixel; ++sampleIndex) {
                      interleaved[(int) (byteIndex * this.samplesPerPixel + sampleIndex)] = bytes[(int) sampleIndex][(int) byteIndex];
                    }
                  }

                  int[] consumed = {decoded};
                  this.bitCoder.decodeBlock(interleaved, interleaved.length, buffer, pixelCount, consumed);
                  decoded = consumed[0];
                  // If pixels are still missing, the same readers supply further chunks for this
                  // pass.
                  if (decoded < rowStart) {
                    continue;
                  }
                }

                row += rowCount;
                break;
              }
            }
          }
        }

        return buffer;
      }
    }

    /**
     * One fresh PixelState per plane, each filled by copyTo on every read.
     */
    private PixelState[] createBuffers(int count) {
      PixelState[] buffers = new PixelState[count];
      for (int i = 0; i < count; ++i) {
        buffers[i] = new PixelState();
      }
      return buffers;
    }

    /**
     * Writes the fill value from position up to min(length, end), advancing position in place.
     * Example: length 100, end 80, position 30 writes 50 values and leaves position at 80. Nothing
     * is written when end is at or before position.
     */
    private void fillBackground(Object buffer, int length, int end, int[] position) {
      int count = MathHelper.min(length - position[0], end - position[0]);
      int[] ints = TypeHelper.asType(buffer, int[].class);
      if (ints != null) {
        int fill = this.fillValue;

        for (int i = 0; i < count; ++i) {
          ints[position[0]++] = fill;
        }
      } else {
        long[] longs = TypeHelper.asType(buffer, long[].class);
        if (longs != null) {
          // For long[] buffers the 32-bit fill value is expanded with
          // ColorSpaceUtils.expandToLong.
          long value = ColorSpaceUtils.expandToLong(this.fillValue);

          for (int i = 0; i < count; ++i) {
            longs[position[0]++] = value;
          }
        }
      }

    }
  }

  /**
   * Used for planar configuration 1: all samples of a pixel sit together in one strip list. Row
   * byte spans are read straight from the strip and decoded, with the same failed-strip filling
   * and decodedTop handling as ChunkyStripDecoder.
   */
  static class SingleSampleStripDecoder extends BrushApplier {

    private final BinaryReader2 dataSource;
    /**
     * The flat offset list, one entry per strip.
     */
    private final long[] stripOffsets;
    private final PixelSink holder;
    private final OffsetTable offsetTable;
    private final int rowBytes;
    private final BitCoder bitCoder;
    private final PageState options;
    private int fillValue = ColorSpaceUtils.getGrayscaleIndex();
    private final int bitsPerPixel;
    private final int rectLeft;
    private final int rectRight;
    private final int lastByteIndex;
    private int decodedTop;
    private int nextStripStart;
    private final TiffStripDecoder outer;

    public SingleSampleStripDecoder(TiffStripDecoder outer, BinaryReader2 dataSource, PixelSink holder, Rectangle2 rect) {
      this.rectLeft = rect.getLeft();
      this.rectRight = rect.getRight();
      this.holder = holder;
      this.dataSource = dataSource;
      this.outer = outer;
      this.stripOffsets = outer.getTiffOptions().getCachedLongArray(273);
      // Built with the full strip count, since there is only one plane of offsets.
      this.offsetTable = new OffsetTable(outer.getStream(), this.stripOffsets.length, outer.getPlaneCount());
      int[][] bitsPerSample = BufferFiller.getSampleLayout(outer.getTiffOptions());
      this.bitCoder = outer.createBitCoder(outer.getTiffOptions(), bitsPerSample, rect.getRectangle(), this.has16BitSamples());
      this.bitsPerPixel = outer.getTiffOptions().getBitsPerPixel();
      // Example: 24 bits per pixel, width 10 gives (240+7)/8 = 30 bytes per row, and lastByteIndex
      // is (240-1)/8 = 29.
      this.rowBytes = (this.bitsPerPixel * outer.getImageWidth() + 7) / 8;
      this.options = this.outer.options;
      this.lastByteIndex = (this.bitsPerPixel * outer.getImageWidth() - 1) / 8;
      if (this.options != null && this.options.getIndex() != 0) {
        this.fillValue = this.options.getOptions().getTransparency();
      }

    }

    /**
     * Same rule as in ChunkyStripDecoder: true only for a LongPixelSink when every bits-per-sample
     * entry equals 16.
     */
    private boolean has16BitSamples() {
      boolean is16Bit = false;
      if (TypeHelper.isInstance2(this.holder, LongPixelSink.class)) {
        is16Bit = true;

        int[] bitsPerSample = outer.getImage().getOptions().getBitsPerSample();
        for (int i = 0; i < bitsPerSample.length; ++i) {
          if ((bitsPerSample[i] & 0xffff) != 16) {
            is16Bit = false;
            break;
          }
        }
      }
      return is16Bit;
    }


    /**
     * Same sequence as ChunkyStripDecoder.apply: decode, optional transform, optional
     * post-process, record top, write.
     */
    @Override
    public void apply(Rectangle2 rect) {
      int top = rect.getTop();
      Object buffer;

      if (outer.getTiffOptions().getPhotometricInterpretation() == 6 && outer.getCompression() != 7 && outer.getCompression() != 6) {
        buffer = this.decodeUpsampledStrips(rect.getRectangle());
      } else {
        buffer = this.decodeStrips(rect.getRectangle());
      }

      if (has16BitSamples()) {
        long[] values = TypeHelper.coerce(buffer, long[].class);
        if (this.options != null && this.options.isEnabled()) {
        }
        if (outer.needsPostProcess()) {
          outer.postProcess(values, 0, values.length);
        }

        this.decodedTop = top;
        ((LongPixelSink)this.holder).write(rect.getRectangle(), values, rect.getBuffer().getStride(), new Vector2(rect.getRight(), rect.getBottom()));
      } else {
        int[] values = TypeHelper.coerce(buffer, int[].class);
        if (this.options == null || this.options.isEnabled()) {
          applyColorTransform(outer.getTiffOptions(), values, rect.getRectangle(), this.options);
        }
        if (outer.needsPostProcess()) {
          outer.postProcess(values, 0, values.length);
        }

        this.decodedTop = top;

        this.holder.write(rect.getRectangle(), values, rect.getBuffer().getStride(), new Vector2(rect.getRight(), rect.getBottom()));
      }
    }

    /**
     * Like the multi-plane version, but it reads one byte span per pass from a single strip and
     * decodes the chunk bytes directly, with no interleaving.
     */
    private Object decodeStrips(Rectangle2 rect) {

      int width = rect.getWidth();
      int left = rect.getLeft();
      int height = rect.getHeight();
      int right = rect.getRight();
      int top = rect.getTop();
      int bottom = rect.getBottom();
      int pixelCount = width * height;
      long bufferSize;
      if (has16BitSamples()) {
        bufferSize = pixelCount * TypeHelper.sizeOfType(11);
      } else {
        bufferSize = pixelCount * TypeHelper.sizeOfType(9);
        MemoryEstimator estimator = TypeHelper.asType(this.holder, MemoryEstimator.class);
        if (estimator != null) {
          bufferSize += estimator.estimate(pixelCount);
        }
      }

      outer.checkMemory(bufferSize);

      if (maxAllocation > 0 && pixelCount > maxAllocation) {
        throw new OutOfMemoryException();
      }

      int decoded = 0;

      Object buffer;

      if (has16BitSamples()) {
        buffer = new long[pixelCount];
      } else {
        buffer = new int[pixelCount];
      }

      if (this.decodedTop == top) {
        int[] consumed = {0};
        this.bitCoder.encodeBlock(buffer, pixelCount, consumed);
        decoded = consumed[0];
      }

      if (decoded < pixelCount) {
        // Example: 24 bits per pixel, left 4, right 10 gives firstByte 12, lastByte 29 and
        // byteSpan 18.
        int firstByte = this.bitsPerPixel * (left + decoded) / 8;
        int lastByte = (this.bitsPerPixel * right - 1) / 8;
        int byteSpan = lastByte - firstByte + 1;
        int stripIndex = 0;
        if (top > 0) {
          stripIndex = this.offsetTable.findIndex(top);
        }

        for (int row = top; decoded < pixelCount && row < bottom; ) {
          if (row == this.offsetTable.getOffset(stripIndex + 1) && this.rectRight == right) {
            stripIndex += 1;
          }

          if (row < this.nextStripStart) {
            int fillCount = width * (this.nextStripStart - top);
            int[] consumed = {decoded};
            this.fillBackground(buffer, pixelCount, fillCount, consumed);
            decoded = consumed[0];
            row = decoded / width + top;
          } else {
            if (left == this.rectLeft) {
              this.bitCoder.seek(left, row);
            }

            // Strip start plus whole rows into the strip plus the span's first byte. The offset is
            // masked to unsigned 32-bit.
            long offset = (this.stripOffsets[stripIndex] & 0xffffffffL) + (row - this.offsetTable.getOffset(stripIndex)) * rowBytes + firstByte;
            int rowCount = 1;

            if (firstByte == 0 && lastByte == this.lastByteIndex) {
              rowCount = MathHelper.min(this.offsetTable.getOffset(stripIndex + 1) - row, height);
            }

            // Pixel index, relative to top, at which this pass ends. Reading continues until
            // decoded reaches it.
            long rowEnd = (row + rowCount - top) * width;
            ChunkReader reader = new ChunkReader(this.dataSource, offset, rowCount * byteSpan);

            while (true) {
              // A non-zero stride marks a failed chunk. The chunk is copied before its fields are
              // read.
              PixelState state = reader.readChunk().copy();
              if (state.stride != 0) {
                if (this.options != null && this.options.getIndex() != 0) {
                  this.nextStripStart = this.offsetTable.getOffset(stripIndex + 1);
                  int fillCount = width * (this.nextStripStart - top);
                  int[] consumed = {decoded};
                  this.fillBackground(buffer, pixelCount, fillCount, consumed);
                  decoded = consumed[0];
                } else {
                  throw new IndexException(
                      StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32.toStringValue(stripIndex), ". Details: ", state.format}));
                }
              } else {
                int[] consumed = {decoded};
                // state.offset is passed as the number of bytes to decode from state.data.
                this.bitCoder.decodeBlock(state.data, state.offset, buffer, pixelCount, consumed);
                decoded = consumed[0];
                if (decoded < rowEnd) {
                  continue;
                }
              }

              row += rowCount;
              break;
            }
          }
        }
      }

      return buffer;
    }

    /**
     * Reads each pass as a subsampled block starting at the block's position in the strip. It
     * decodes the block with a predictor whose bytes-per-pixel scales the offsets, then either
     * decodes the whole block or cuts out one row at a time.
     */
    private Object decodeUpsampledStrips(Rectangle2 rect) {
      if (this.has16BitSamples()) {
        throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
      } else {
        int width = rect.getWidth();
        int left = rect.getLeft();
        int height = rect.getHeight();
        int right = rect.getRight();
        int top = rect.getTop();
        int bottom = rect.getBottom();
        int pixelCount = width * height;
        // Used only to scale the source index when rows are cut out of a decoded block.
        int samplesPerPixel = this.outer.getTiffOptions().getSamplesPerPixel() & '\uffff';
        int subsampleH = outer.getTiffOptions().getYCbCrSubsampling()[0] & '\uffff';
        int subsampleV = outer.getTiffOptions().getYCbCrSubsampling()[1] & '\uffff';
        int subImageWidth = (int) outer.getTiffOptions().getImageWidth() / subsampleH;
        int subLeft = left / subsampleH;
        int subRight = MathHelper.max(left, right - 1) / subsampleH;
        long bufferSize;
        if (has16BitSamples()) {
          bufferSize = pixelCount * TypeHelper.sizeOfType(11);
        } else {
          bufferSize = pixelCount * TypeHelper.sizeOfType(9);
          MemoryEstimator estimator = TypeHelper.asType(this.holder, MemoryEstimator.class);
          if (estimator != null) {
            bufferSize += estimator.estimate(pixelCount);
          }
        }
        outer.checkMemory(bufferSize);

        if (maxAllocation > 0 && pixelCount > maxAllocation) {
          throw new OutOfMemoryException();
        }

        int decoded = 0;
        Object buffer;
        if (has16BitSamples()) {
          buffer = new long[pixelCount];
        } else {
          buffer = new int[pixelCount];
        }

        if (this.decodedTop == top) {
          int[] consumed = {0};
          this.bitCoder.encodeBlock(buffer, pixelCount, consumed);
          decoded = consumed[0];
        } else {
          buffer = new int[pixelCount];
        }

        if (this.decodedTop == top) {
          int[] consumed = {decoded};
          this.bitCoder.encodeBlock(buffer, pixelCount, consumed);
          decoded = consumed[0];
        }

        if (decoded < pixelCount) {
          int firstByte = this.bitsPerPixel * (left + decoded) / 8;
          int lastByte = (this.bitsPerPixel * right - 1) / 8;
          int byteSpan = lastByte - firstByte + 1;
          int stripIndex = 0;
          if (top > 0) {
            stripIndex = this.offsetTable.findIndex(top);
          }

          for (int row = top; decoded < pixelCount && row < bottom; ) {
            if (row == this.offsetTable.getOffset(stripIndex + 1) && this.rectRight == right) {
              ++stripIndex;
            }

            if (row < this.nextStripStart) {
              int fillCount = width * (this.nextStripStart - top);
              int[] consumed = {decoded};
              this.fillBackground(buffer, pixelCount, fillCount, consumed);
              decoded = consumed[0];
              row = decoded / width + top;
            } else {
              if (left == this.rectLeft) {
                this.bitCoder.seek(left, row);
              }

              int subRow = row / subsampleV;
              long stripBase = this.stripOffsets[stripIndex] & 0xffffffffL;
              long offset = stripBase + (row - this.offsetTable.getOffset(stripIndex)) * rowBytes + firstByte;
              // A partial pass stops at the end of the current vertical subsampling cell. Example:
              // top 0, bottom 10, row 5, subsampleV 2 gives min(10-5, 6-5) = 1 row.
              int rowCount = MathHelper.min(MathHelper.max(top, bottom - 1) + 1 - row, (subRow + 1) * subsampleV - row);
              boolean wholeStrip = false;
              // A full-width span instead reads to the end of the strip, capped at height, and
              // marks the pass as whole-strip.
              if (firstByte == 0 && lastByte == this.lastByteIndex) {
                rowCount = MathHelper.min(this.offsetTable.getOffset(stripIndex + 1) - row, height);
                wholeStrip = true;
              }

              int lastSubRow = (row + rowCount - 1) / subsampleV;
              int blockWidth = (subRight - subLeft + 1) * subsampleH;
              int blockHeight = (lastSubRow - subRow + 1) * subsampleV;
              // The predictor matches the block size, and its bytes-per-pixel sets both the block
              // offset and the read length.
              PredictorTransform predictor = HorizontalPredictor.createTransform(this.outer.getTiffOptions(), blockWidth, blockHeight);
              int bytesPerPixel = predictor.getBytesPerPixel();
              // Block position in the strip, scaled by bytesPerPixel, minus the bytes of rows that
              // belong to earlier strips.
              long blockOffset = stripBase + (subRow * subImageWidth + subLeft) * bytesPerPixel - (long) (this.offsetTable.getOffset(stripIndex) * rowBytes);
              // Example: an 8 by 6 block at 3 bytes per pixel reads 144 bytes.
              long blockLength = (blockWidth * blockHeight * bytesPerPixel);
              long rowEnd = (row + rowCount - top) * width;
              long byteCount = rowCount * byteSpan;
              ChunkReader reader = new ChunkReader(this.dataSource, blockOffset, blockLength);

              while (true) {
                PixelState state = reader.readChunk().copy();
                if (state.stride != 0) {
                  if (this.options != null && this.options.getIndex() != 0) {
                    this.nextStripStart = this.offsetTable.getOffset(stripIndex + 1);
                    int fillCount = width * (this.nextStripStart - top);
                    int[] consumed = {decoded};
                    this.fillBackground(buffer, pixelCount, fillCount, consumed);
                    decoded = consumed[0];
                  } else {
                    throw new IndexException(StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32.toStringValue(stripIndex), ". Details: ", state.format}));
                  }
                } else {
                  byte[] bytes = predictor.decode(state.data);
                  long copyLength = wholeStrip ? byteCount : (long) byteSpan;
                  int copyRows = wholeStrip ? 1 : rowCount;
                  boolean copyWhole = wholeStrip && (long) bytes.length == copyLength;
                  // Either the decoded block itself, when a whole strip's bytes line up exactly,
                  // or a buffer for one row span that is refilled for each copied row.
                  byte[] target = copyWhole ? bytes : new byte[(int) copyLength];
                  if (copyWhole) {
                    int[] consumed = {decoded};
                    this.bitCoder.decodeBlock(target, target.length, buffer, pixelCount, consumed);
                    decoded = consumed[0];
                  } else {
                    for (int copyRow = 0; copyRow < copyRows; ++copyRow) {
                      // The block-relative pixel index is multiplied by samplesPerPixel to get a
                      // byte index. Each row is decoded right after it is copied.
                      ArrayHelper2.copy(bytes,
                          (int) (((row + copyRow - subRow * subsampleV) * blockWidth + left - subLeft * subsampleH) * samplesPerPixel),
                          target, 0, target.length);

                      int[] consumed = {decoded};
                      this.bitCoder.decodeBlock(target, target.length, buffer, pixelCount, consumed);
                      decoded = consumed[0];
                    }
                  }

                  // Keeps reading chunks until the pixels up to rowEnd are decoded.
                  if (decoded < rowEnd) {
                    continue;
                  }
                }

                row += rowCount;
                break;
              }
            }
          }
        }

        return buffer;
      }
    }

    /**
     * Same rule as in ChunkyStripDecoder: fills from position to min(length, end), using an int or
     * expanded long fill value, and advances position through the array.
     */
    private void fillBackground(Object buffer, int length, int end, int[] position) {
      int count = MathHelper.min(length - position[0], end - position[0]);
      int[] ints = TypeHelper.asType(buffer, int[].class);

      if (ints != null) {
        int fill = this.fillValue;

        for (int i = 0; i < count; ++i) {
          ints[position[0]++] = fill;
        }
      } else {
        long[] longs = TypeHelper.asType(buffer, long[].class);
        if (longs != null) {
          long value = ColorSpaceUtils.expandToLong(this.fillValue);
          for (int i = 0; i < count; ++i) {
            longs[position[0]++] = value;
          }
        }
      }
    }
  }
}
