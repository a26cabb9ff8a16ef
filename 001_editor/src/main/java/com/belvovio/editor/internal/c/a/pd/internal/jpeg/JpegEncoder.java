/*
 * Encodes a raster into JPEG scans. configure turns the options into a FrameState that holds the
 * component layout, the quantization and Huffman tables and a list of scans, and it derives padded
 * block counts from the context rectangle. The constructor then sizes one byte plane per color
 * component from those counts. encode walks the scan list, and frame.currentFrame is the cursor
 * that prepareScan, getEncodedScans and both gather methods read. For each scan, prepareScan lays
 * out the MCU, rebuilds the samplers and, in progressive modes, makes a first pass over the blocks
 * to obtain Huffman tables. encode then gathers blocks from the planes, transforms them with
 * BlockTransformer and hands the coefficients to the entropy encoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.huffman.HuffmanBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.huffman.OptimizedHuffmanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.huffman.ProgressiveEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.FrameState;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegFrameHeader;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.BitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.sampling.ComponentSamplers;
import com.belvovio.editor.internal.c.a.pd.internal.transform.BlockTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.codec.BaselineTables;
import com.belvovio.editor.internal.c.a.pd.internal.codec.IccTables;
import com.belvovio.editor.internal.c.a.pd.internal.codec.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.codec.SamplingMath;
import com.belvovio.editor.internal.c.a.pd.internal.codec.StandardTables;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class JpegEncoder {
  /**
   * Image bounds held by this encoder; the constructors and attachContext copy into this instance.
   * configure reads its width and height.
   */
  private Rectangle2 context = new Rectangle2();
  private BlockTransformer blockTransformer;
  /**
   * Samplers for the components of the current scan, rebuilt by prepareScan for every scan;
   * gatherInterleavedBlocks looks them up by component id.
   */
  private ComponentSamplers quantizer;
  /**
   * Either OptimizedHuffmanEncoder or ProgressiveEncoder, chosen in configure by the
   * restart-interval option.
   */
  private HuffmanBuilder entropyEncoder;
  /**
   * When true, prepareScan runs getEncodedScans over each scan's blocks to build Huffman tables
   * before encode processes that scan.
   */
  private boolean progressive;
  private JpegOptions2 options;
  private FrameState frame;
  /**
   * One row-major byte plane per color component, one byte per sample, padded to whole blocks; the
   * row stride is frame.getMaxValue() * BLOCK_SIZE bytes.
   */
  private byte[][] planes;
  /**
   * Number of MCU rows used for interleaved scans, computed in configure.
   */
  private int mcuRowCount;

  public JpegEncoder(Rectangle2 source, JpegOptions2 options, JpegByteWriter writer, ColorType3 colorType) {
    // Delegating runs configure and allocates the planes before a frame header exists.
    this(source.copy(), options, colorType);
    // prepareScan writes Huffman tables to this header's output.
    this.frame.setFrameHeader(new BitWriter(writer));
  }

  public JpegEncoder(Rectangle2 source, JpegOptions2 options, ColorType3 colorType) {
    // context must be filled before configure, which reads its width and height to size the frame.
    source.copyTo(this.context);
    this.configure(options);
    // The number of planes comes from colorType; the gather methods index planes by the scans'
    // component indices, so each index they use needs a plane here.
    this.setPlanes(new byte[colorType.getComponentCount()][]);
    int index = 0;

    try {
      while (index < colorType.getComponentCount()) {
        // Each plane holds precision * maxValue blocks of BLOCK_LENGTH bytes, that is, block rows
        // times block columns from configure; for example, 8 block rows and 14 block columns give
        // 112 blocks per plane.
        this.getPlanes()[index] = new byte[this.getFrame().getPrecision() * this.getFrame().getMaxValue() * JpegConstants2.BLOCK_LENGTH];
        ++index;
      }
    } catch (OutOfMemoryError e) {
      // An allocation failure for a large image is rethrown as OutOfMemoryException2, with the
      // original error as the cause.
      throw new OutOfMemoryException2("FrameworkException: Not enough memory to process jpeg file.", e);
    }
  }

  public FrameState getFrame() {
    return this.frame;
  }

  public void setFrame(FrameState frame) {
    this.frame = frame;
  }

  public byte[][] getPlanes() {
    return this.planes;
  }

  public void setPlanes(byte[][] planes) {
    this.planes = planes;
  }

  public Rectangle2 getContext() {
    return this.context;
  }

  public void attachContext(Rectangle2 source) {
    // Only the rectangle changes; the block counts, padded sizes and planes that configure and the
    // constructor derived from it stay as they were.
    source.copyTo(this.context);
  }

  /**
   * Runs every scan in frame.getComponents() in list order. The writer receives each scan header,
   * while the block data goes through entropyEncoder.
   */
  public void encode(JpegByteWriter writer) {
    // frame.currentFrame is the cursor shared with prepareScan, getEncodedScans and both gather
    // methods, so it must stay fixed while one scan is processed.
    for (this.frame.currentFrame = 0; this.frame.currentFrame < this.frame.getComponents().size(); ++this.frame.currentFrame) {
      // prepareScan must come first: it sets the MCU column count, the block layout and the
      // samplers that the loops below use, and in progressive mode it already makes one pass over
      // the blocks.
      this.prepareScan();
      // The reset comes after prepareScan, so any table-gathering pass made there happens before
      // it.
      this.blockTransformer.reset();
      this.entropyEncoder.start();
      // A scan counts as interleaved whenever it does not name exactly one component, including
      // when its index list is empty.
      boolean interleaved = this.frame.getCurrentComponent().componentIndices.length != 1;
      ScanHeader.writeScanHeader(writer, this.getFrame().getScanHeader(), (ScanHeader) this.getFrame().getComponents().get_Item(this.frame.currentFrame));
      // Interleaved scans use the MCU row count. A single-component scan has one block per MCU, so
      // its row count is the image height in blocks; for example, a height of 50 with a BLOCK_SIZE
      // of 8 gives 7.
      int rowCount = interleaved ? this.mcuRowCount : SamplingMath.divideCeil(this.getFrame().getScanHeader().getVerticalSampling() & '\uffff', JpegConstants2.BLOCK_SIZE);

      for (int row = 0; row < rowCount; ++row) {
        // getWidth here is the MCU column count that prepareScan set for this scan.
        for (int column = 0; column < this.frame.getScanHeader().getWidth(); ++column) {
          BlockTable block;
          if (interleaved) {
            block = this.gatherInterleavedBlocks(column, row);
          } else {
            block = this.gatherSingleBlocks(column, row);
          }

          CoefficientBlock[] entries = this.blockTransformer.transform(block);
          this.entropyEncoder.setTables(entries);
        }
      }

      // Called once per scan, after every MCU of that scan has been passed on.
      this.entropyEncoder.finish();
    }

    this.finish();
  }

  /**
   * Builds a fresh FrameState from the options. The subsampling value picks the component layout
   * and the table set, and the restart-interval value picks the entropy encoder and the scan list.
   * The context size then fixes the padded dimensions and block counts.
   */
  public void configure(JpegOptions2 options) {
    this.options = options;
    this.setFrame(new FrameState());
    this.frame.setOptions(this.options);
    this.blockTransformer = new BlockTransformer(this.getFrame());
    // Subsampling values 0 to 4 are accepted, and others throw ArgumentOutOfRangeException2 naming
    // ColorType. Within each value, a restart interval of 0 pairs OptimizedHuffmanEncoder with
    // header byte -64, and 1 pairs ProgressiveEncoder with -62; other values throw naming
    // CompressionType.
    switch (options.getSubsampling()) {
      case 0:
        // initTables creates both dictionaries, so initStandardTables, which writes into the
        // Huffman one, can only run after it.
        this.initTables();
        this.progressive = false;
        switch (this.options.getRestartInterval()) {
          case 0:
            this.entropyEncoder = new OptimizedHuffmanEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -64, new ComponentInfo[1]));
            this.progressive = false;
            // This layout has a single component, and the single scan below has an empty index
            // list.
            this.frame.getScanHeader().getComponents()[0] = new ComponentInfo((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
            this.frame.setComponents(new GenericList<>());
            this.frame.getComponents().addItem(new ScanHeader());
            ((ScanHeader) this.frame.getComponents().get_Item(0)).componentIndices = new int[]{};
            this.initStandardTables();
            break;
          case 1:
            // Subsampling 0 has no ProgressiveEncoder branch.
            throw new NotSupportedException3();
          default:
            throw new ArgumentOutOfRangeException2("CompressionType");
        }
        break;
      case 1:
        this.initTables();
        this.progressive = false;
        switch (this.options.getRestartInterval()) {
          case 0:
            this.entropyEncoder = new OptimizedHuffmanEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -64, createYcbcrComponents()));
            this.progressive = false;
            this.frame.setComponents(this.createDefaultScan());
            // Fixed Huffman tables are installed only in the restart-0 branches of subsampling 0
            // and 1. Every other branch sets progressive to true and leaves the Huffman dictionary
            // for prepareScan to fill.
            this.initStandardTables();
            break;
          case 1:
            this.entropyEncoder = new ProgressiveEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -62, createYcbcrComponents()));
            this.frame.setComponents(new GenericList<>(Array2.asGenericList(this.createScanSpecs())));
            this.progressive = true;
            break;
          default:
            throw new ArgumentOutOfRangeException2("CompressionType");
        }
        break;
      case 2:
        this.initBaselineTables();
        // Subsampling 2 to 4 set progressive to true for both restart values, so even the
        // OptimizedHuffmanEncoder branch gets its Huffman tables from the first pass.
        this.progressive = true;
        switch (this.options.getRestartInterval()) {
          case 0:
            this.entropyEncoder = new OptimizedHuffmanEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -64, createYcbcrComponents420()));
            this.frame.setComponents(this.createQuadScans());
            break;
          case 1:
            this.entropyEncoder = new ProgressiveEncoder(this.frame);
            this.frame.setScanHeader(new JpegFrameHeader((byte) -62, createYcbcrComponents420()));
            this.frame.setComponents(this.createProgressiveQuadScans());
            break;
          default:
            throw new ArgumentOutOfRangeException2("CompressionType");
        }
        break;
      case 3:
        // Both ICC-derived tables must be present in the options; a missing one throws before any
        // quantization table is created.
        if (this.options.getLumaTable() == null || this.options.getChromaTable() == null) {
          throw new ArgumentException2("Icc profiles needed to perform saving in CMYK format.");
        }

        this.initIccTables();
        this.progressive = true;
        switch (this.options.getRestartInterval()) {
          case 0:
            this.entropyEncoder = new OptimizedHuffmanEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -64, createYcbcrComponents420()));
            this.frame.setComponents(this.createQuadScans());
            break;
          case 1:
            this.entropyEncoder = new ProgressiveEncoder(frame);
            this.frame.setScanHeader(new JpegFrameHeader((byte) -62, createYcbcrComponents420()));
            this.frame.setComponents(this.createProgressiveQuadScans());
            break;
          default:
            throw new ArgumentOutOfRangeException2("CompressionType");
        }
        break;
      case 4:
        this.initDefaultTables();
        this.progressive = true;
        switch (this.options.getRestartInterval()) {
          case 0:
            this.entropyEncoder = new OptimizedHuffmanEncoder(getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -64, createGrayscaleComponents()));
            this.frame.setComponents(this.createSingleScans());
            break;
          case 1:
            this.entropyEncoder = new ProgressiveEncoder(this.getFrame());
            this.frame.setScanHeader(new JpegFrameHeader((byte) -62, createGrayscaleComponents()));
            this.frame.setComponents(this.createProgressiveTripleScans());
            break;
          default:
            throw new ArgumentOutOfRangeException2("CompressionType");
        }
        break;
      default:
        throw new ArgumentOutOfRangeException2("ColorType");
    }

    // The context width and height are stored masked to 16 bits.
    this.frame.getScanHeader().setHorizontalSampling(this.getContext().getWidth() & '\uffff');
    this.frame.getScanHeader().setVerticalSampling(this.getContext().getHeight() & '\uffff');

    // After this loop, getHeight holds the largest samplingByte and getRestartInterval holds the
    // largest lowNibbleValue among the components; the lines below multiply them by BLOCK_SIZE as
    // the horizontal and vertical MCU step.
    for (ComponentInfo component : this.frame.getScanHeader().getComponents()) {
      this.frame.getScanHeader().setHeight(MathUtil.max(this.frame.getScanHeader().getHeight(), component.getSamplingByte() & 255));
      this.frame.getScanHeader().setRestartInterval(MathUtil.max(this.frame.getScanHeader().getRestartInterval(), component.getLowNibbleValue() & 255));
    }

    // If divideCeil is ceiling division and roundUpTo rounds up to a multiple, a 100x50 context
    // with both maxima at 2 and a BLOCK_SIZE of 8 gives mcuRowCount ceil(50/16) = 4, paddedHeight
    // 64 and paddedWidth 112.
    this.mcuRowCount = SamplingMath.divideCeil(this.frame.getScanHeader().getVerticalSampling() & '\uffff', this.frame.getScanHeader().getRestartInterval() * JpegConstants2.BLOCK_SIZE);
    int paddedHeight = SamplingMath.roundUpTo(this.frame.getScanHeader().getVerticalSampling() & '\uffff', this.frame.getScanHeader().getRestartInterval() * JpegConstants2.BLOCK_SIZE);
    int paddedWidth = SamplingMath.roundUpTo(this.frame.getScanHeader().getHorizontalSampling() & '\uffff', this.frame.getScanHeader().getHeight() * JpegConstants2.BLOCK_SIZE);
    // precision and maxValue become the padded block rows and columns, 8 and 14 in that example;
    // the constructor uses them for plane size and the gather methods use maxValue for row stride.
    this.frame.setPrecision(SamplingMath.divideCeil(paddedHeight, JpegConstants2.BLOCK_SIZE));
    this.frame.setMaxValue(SamplingMath.divideCeil(paddedWidth, JpegConstants2.BLOCK_SIZE));
  }

  /**
   * Four components with ids 1 to 4; the first and last share one set of remaining arguments, and
   * the middle two share another.
   */
  private static ComponentInfo[] createYcbcrComponents420() {
    ComponentInfo[] components = new ComponentInfo[4];
    components[0] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    components[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
    components[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
    components[3] = new ComponentInfo((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    return components;
  }

  /**
   * Three components with ids 0 to 2 and identical remaining arguments.
   */
  private static ComponentInfo[] createGrayscaleComponents() {
    ComponentInfo[] components = new ComponentInfo[3];
    components[0] = new ComponentInfo((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    components[1] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    components[2] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    return components;
  }

  /**
   * Three components: id 1 is built with (2, 2, 0, 0, 0), and ids 2 and 3 with (1, 1, 1, 1, 1).
   */
  private static ComponentInfo[] createYcbcrComponents() {
    ComponentInfo[] components = new ComponentInfo[3];
    components[0] = new ComponentInfo((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
    components[1] = new ComponentInfo((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
    components[2] = new ComponentInfo((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
    return components;
  }

  /**
   * Builds one MCU of the current scan at the given MCU column and row. It copies raw bytes of
   * each listed component into a per-component buffer, runs that component's sampler and cuts the
   * result into blocks. Blocks are appended component by component in componentIndices order, the
   * same order prepareScan wrote into mcuIndices, and frame.getWidth(), the block total set there,
   * sizes the table.
   */
  private BlockTable gatherInterleavedBlocks(int column, int row) {
    ScanHeader scan = this.frame.getComponents().get_Item(this.frame.currentFrame);
    BlockTable result = new BlockTable(this.frame.getWidth());
    // This array is indexed by component index, so every entry of componentIndices must be below
    // MAX_COMPONENTS.
    short[][] samples = new short[JpegConstants2.MAX_COMPONENTS][];
    int offset = 0;

    for (int index = 0; index < scan.componentIndices.length; ++index) {
      int componentIndex = scan.componentIndices[index];
      // The null check allocates once per distinct component, so an index listed twice reuses one
      // buffer.
      if (samples[componentIndex] == null) {
        samples[componentIndex] = new short[scan.getMcuWidth() * scan.getMcuHeight() * JpegConstants2.BLOCK_LENGTH];
      }
    }

    // The MCU spans BLOCK_SIZE * mcuWidth plane rows, starting at row * BLOCK_SIZE * mcuWidth.
    for (int line = row * JpegConstants2.BLOCK_SIZE * scan.getMcuWidth(); line < (row + 1) * JpegConstants2.BLOCK_SIZE * scan.getMcuWidth(); ++line) {
      for (int index = 0; index < scan.componentIndices.length; ++index) {
        int componentIndex = scan.componentIndices[index];
        this.copyPlaneRows(this.planes[componentIndex], (line * this.frame.getMaxValue() + column * scan.getMcuHeight()) * JpegConstants2.BLOCK_SIZE, samples[scan.componentIndices[index]], offset, JpegConstants2.BLOCK_SIZE * scan.getMcuHeight());
      }

      // offset advances once per line, after all components, because each component has its own
      // buffer and all take a slice of the same width.
      offset += JpegConstants2.BLOCK_SIZE * scan.getMcuHeight();
    }

    int blockIndex = 0;

    for (int index = 0; index < scan.componentIndices.length; ++index) {
      int componentIndex = scan.componentIndices[index];
      ComponentInfo component = this.frame.getScanHeader().getComponents()[scan.componentIndices[index]];
      // Splits the flat buffer back into rows of mcuHeight * BLOCK_SIZE samples, the same slicing
      // the copy loop used to fill it.
      short[][] rows = new short[scan.getMcuWidth() * JpegConstants2.BLOCK_SIZE][];

      for (int rowIndex = 0; rowIndex < scan.getMcuWidth() * JpegConstants2.BLOCK_SIZE; ++rowIndex) {
        rows[rowIndex] = new short[scan.getMcuHeight() * JpegConstants2.BLOCK_SIZE];
        System.arraycopy(samples[componentIndex & 255], rowIndex * scan.getMcuWidth() * JpegConstants2.BLOCK_SIZE, rows[rowIndex], 0, scan.getMcuHeight() * JpegConstants2.BLOCK_SIZE);
      }

      // The sampler is chosen by component id, not by position in the scan; block extraction reads
      // only the rows the sampler returns.
      rows = this.quantizer.getSampler(component.getComponentId() & 255).applySampling(rows);

      // prepareScan set mcuRows and blocksPerLine for each component, so their product is the
      // number of blocks this component adds.
      for (int blockRow = 0; blockRow < component.getMcuRows(); ++blockRow) {
        for (int blockColumn = 0; blockColumn < component.getBlocksPerLine(); ++blockColumn) {
          result.getBlocks()[blockIndex] = new CoefficientBlock();
          int coefficient = 0;

          for (int y = 0; y < JpegConstants2.BLOCK_SIZE; ++y) {
            for (int x = 0; x < JpegConstants2.BLOCK_SIZE; ++x) {
              // Each block is read row by row, so the coefficient index is y * BLOCK_SIZE + x.
              result.getBlocks()[blockIndex].getCoefficients()[coefficient] = rows[blockRow * JpegConstants2.BLOCK_SIZE + y][blockColumn * JpegConstants2.BLOCK_SIZE + x];
              ++coefficient;
            }
          }

          ++blockIndex;
        }
      }
    }

    return result;
  }

  /**
   * Widens each byte as unsigned, so -1 becomes 255. All work happens in the loop's update clause,
   * which advances both indices; the target must have room for length values from targetOffset.
   */
  private void copyPlaneRows(byte[] source, int sourceOffset, short[] target, int targetOffset, int length) {
    int end = sourceOffset + length;

    for (int position = targetOffset; sourceOffset < end; target[position++] = (short) (source[sourceOffset++] & 255)) {
    }

  }

  /**
   * Builds the single block at the given block column and row for the one component of a
   * non-interleaved scan. No sampler is applied on this path. A fresh sample array is allocated on
   * each call and passed to setCoefficients.
   */
  private BlockTable gatherSingleBlocks(int column, int row) {
    int componentIndex = this.frame.getComponents().get_Item(this.frame.currentFrame).componentIndices[0];
    int offset = 0;
    BlockTable result = new BlockTable(1);
    short[] samples = new short[JpegConstants2.BLOCK_LENGTH];

    for (int line = row * JpegConstants2.BLOCK_SIZE; line < (row + 1) * JpegConstants2.BLOCK_SIZE; ++line) {
      this.copyPlaneRows(this.planes[componentIndex], (line * this.frame.getMaxValue() + column) * JpegConstants2.BLOCK_SIZE, samples, offset, JpegConstants2.BLOCK_SIZE);
      offset += JpegConstants2.BLOCK_SIZE;
    }

    result.getBlocks()[0] = new CoefficientBlock();
    result.getBlocks()[0].setCoefficients(samples);
    return result;
  }

  private void finish() {
  }

  /**
   * Table-gathering pass for progressive modes. It walks every MCU of the current scan the way
   * encode does, but feeds process instead of setTables, and then returns the tables the encoder
   * built. It runs from prepareScan after the quantizer has been rebuilt, because the interleaved
   * gathering uses it.
   */
  private HuffmanTable[] getEncodedScans() {
    this.blockTransformer.reset();
    // This pass calls next, while encode calls start for the scan's encoding pass that follows.
    this.entropyEncoder.next();
    boolean interleaved = this.frame.getCurrentComponent().componentIndices.length != 1;
    int rowCount = interleaved ? this.mcuRowCount : SamplingMath.divideCeil(this.frame.getScanHeader().getVerticalSampling() & '\uffff', JpegConstants2.BLOCK_SIZE);

    for (int row = 0; row < rowCount; ++row) {
      for (int column = 0; column < this.frame.getScanHeader().getWidth(); ++column) {
        BlockTable block;
        if (interleaved) {
          block = this.gatherInterleavedBlocks(column, row);
        } else {
          block = this.gatherSingleBlocks(column, row);
        }

        CoefficientBlock[] entries = this.blockTransformer.transform(block);
        this.entropyEncoder.process(entries);
      }
    }

    return this.entropyEncoder.getTables();
  }

  /**
   * Four scans, each with an empty index list, to match the four components that
   * createYcbcrComponents420 builds.
   */
  private GenericList<ScanHeader> createQuadScans() {
    GenericList<ScanHeader> scans = new GenericList();

    for (int i = 0; i < 4; ++i) {
      ScanHeader scan = new ScanHeader();
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    return scans;
  }

  /**
   * A one-scan list with an empty index list, the same content as createDefaultScan.
   */
  private GenericList<ScanHeader> createSingleScans() {
    GenericList<ScanHeader> scans = new GenericList();
    ScanHeader scan = new ScanHeader();
    scan.componentIndices = new int[]{};
    scans.addItem(scan);
    return scans;
  }

  /**
   * Six groups of four scans, 24 in all, with each group sharing its constructor arguments. Every
   * scan starts with an empty index list, so encode treats each one as interleaved.
   */
  private GenericList<ScanHeader> createProgressiveQuadScans() {
    GenericList<ScanHeader> scans = new GenericList();

    int i;
    ScanHeader scan;
    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 4; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    return scans;
  }

  /**
   * The same six-group sequence as createProgressiveQuadScans, with three scans per group, 18 in
   * all, to match the three components of createGrayscaleComponents.
   */
  private GenericList<ScanHeader> createProgressiveTripleScans() {
    GenericList<ScanHeader> scans = new GenericList();

    int i;
    ScanHeader scan;
    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    for (i = 0; i < 3; ++i) {
      scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
      scan.componentIndices = new int[]{};
      scans.addItem(scan);
    }

    return scans;
  }

  /**
   * Replaces both dictionaries, discarding earlier entries, and installs only quantization table 0
   * from StandardTables, scaled by the options' scale factor.
   */
  private void initDefaultTables() {
    this.getFrame().setDcTables(new Dictionary2<Byte, QuantizationTable>());
    this.getFrame().setHuffmanTables(new Dictionary2<Byte, HuffmanTable>());
    this.getFrame().getDcTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, StandardTables.LUMA_QUANT, this.options.getScaleFactor(), true));
  }

  /**
   * Dictionary keys are the second constructor argument times 16 plus the first: (0, 1) gives 16
   * and (1, 1) gives 17.
   */
  private void initStandardTables() {
    this.getFrame().getHuffmanTables().set_Item((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMA_LENGTHS, StandardTables.DC_LUMA_VALUES));
    this.getFrame().getHuffmanTables().set_Item((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.DC_CHROMA_LENGTHS, StandardTables.DC_CHROMA_VALUES));
    this.getFrame().getHuffmanTables().set_Item((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.AC_LUMA_LENGTHS, StandardTables.AC_LUMA_VALUES));
    this.getFrame().getHuffmanTables().set_Item((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMA_LENGTHS, StandardTables.AC_CHROMA_VALUES));
  }

  private GenericList<ScanHeader> createDefaultScan() {
    GenericList<ScanHeader> scans = new GenericList();
    ScanHeader scan = new ScanHeader();
    scan.componentIndices = new int[]{};
    scans.addItem(scan);
    return scans;
  }

  /**
   * Same shape as initTables, but the two quantization tables come from BaselineTables.
   */
  private void initBaselineTables() {
    this.getFrame().setDcTables(new Dictionary2<Byte, QuantizationTable>());
    this.getFrame().setHuffmanTables(new Dictionary2<Byte, HuffmanTable>());
    this.getFrame().getDcTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, BaselineTables.BASELINE_LUMA_QUANT, this.options.getScaleFactor(), true));
    this.getFrame().getDcTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, BaselineTables.BASELINE_CHROMA_QUANT, this.options.getScaleFactor(), true));
  }

  /**
   * Same shape as initTables, but the two quantization tables come from IccTables.
   */
  private void initIccTables() {
    this.getFrame().setDcTables(new Dictionary2<Byte, QuantizationTable>());
    this.getFrame().setHuffmanTables(new Dictionary2<Byte, HuffmanTable>());
    this.getFrame().getDcTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, IccTables.ICC_LUMA_QUANT, this.options.getScaleFactor(), true));
    this.getFrame().getDcTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, IccTables.ICC_CHROMA_QUANT, this.options.getScaleFactor(), true));
  }

  /**
   * Replaces the scan list with one scan whose index list is empty.
   */
  private void initSingleScan() {
    this.frame.setComponents(new GenericList());
    ScanHeader scan = new ScanHeader();
    scan.componentIndices = new int[]{};
    this.frame.getComponents().addItem(scan);
  }

  /**
   * Overwrites component slot 1 of the frame header, so the header must already hold at least two
   * components, then replaces the scan list with six scans.
   */
  private void initProgressiveScans() {
    this.frame.getScanHeader().getComponents()[1] = new ComponentInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
    this.frame.setComponents(new GenericList());
    ScanHeader first = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
    first.componentIndices = new int[]{};
    this.frame.getComponents().addItem(first);
    ScanHeader second = new ScanHeader((byte) 1, (byte) 5, 0, 0, 1);
    second.componentIndices = new int[]{};
    this.frame.getComponents().addItem(second);
    ScanHeader third = new ScanHeader((byte) 6, (byte) 63, 0, 0, 1);
    third.componentIndices = new int[]{};
    this.frame.getComponents().addItem(third);
    ScanHeader fourth = new ScanHeader((byte) 1, (byte) 63, 0, 2, 1);
    fourth.componentIndices = new int[]{};
    this.frame.getComponents().addItem(fourth);
    ScanHeader fifth = new ScanHeader((byte) 0, (byte) 0, 1, 1, 1);
    fifth.componentIndices = new int[]{};
    this.frame.getComponents().addItem(fifth);
    ScanHeader sixth = new ScanHeader((byte) 1, (byte) 63, 0, 1, 1);
    sixth.componentIndices = new int[]{};
    this.frame.getComponents().addItem(sixth);
  }

  /**
   * Replaces both dictionaries and installs quantization tables 0 and 1 from StandardTables,
   * scaled by the options' scale factor.
   */
  private void initTables() {
    this.getFrame().setDcTables(new Dictionary2<Byte, QuantizationTable>());
    this.getFrame().setHuffmanTables(new Dictionary2<Byte, HuffmanTable>());
    this.getFrame().getDcTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, StandardTables.LUMA_QUANT, this.options.getScaleFactor(), true));
    this.getFrame().getDcTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, StandardTables.CHROMA_QUANT, this.options.getScaleFactor(), true));
  }

  /**
   * Ten scans with explicit component lists. The first and seventh list all three components and
   * are encoded interleaved; the rest name one component each and take the single-block path.
   */
  private ScanHeader[] createScanSpecs() {
    GenericList<ScanHeader> scans = new GenericList(10);
    scans.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{2}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{1}));
    scans.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
    scans.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{2}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{1}));
    scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));
    return scans.toArray(new ScanHeader[0]);
  }

  /**
   * Prepares the scan at frame.currentFrame. It sets the frame-header width to the scan's MCU
   * column count, records the per-component block layout and mcuIndices, rebuilds the samplers,
   * optionally runs the table-gathering pass and writes out the Huffman tables not flagged as
   * generated.
   */
  private void prepareScan() {
    ScanHeader scan = this.frame.getComponents().get_Item(this.frame.currentFrame);
    if (scan.componentIndices.length == 1) {
      // Non-interleaved scan: every MCU is a single block.
      this.frame.getScanHeader().setWidth(SamplingMath.divideCeil(this.frame.getScanHeader().getHorizontalSampling() & '\uffff', JpegConstants2.BLOCK_SIZE));
      this.frame.setRestartInterval(this.frame.getScanHeader().getComponents()[scan.componentIndices[0]].getLowNibbleValue() & 255);
      this.frame.getScanHeader().getComponents()[scan.componentIndices[0]].setBlocksPerLine(1);
      this.frame.getScanHeader().getComponents()[scan.componentIndices[0]].setMcuRows(1);
      this.frame.getScanHeader().getComponents()[scan.componentIndices[0]].setHorizontalBlocks(1);
      this.frame.getScanHeader().getComponents()[scan.componentIndices[0]].setVerticalBlocks(1);
      scan.setMcuIndices(new int[1]);
      scan.getMcuIndices()[0] = scan.componentIndices[0];
      // The frame width is the block count of one MCU; gatherInterleavedBlocks uses it to size its
      // table.
      this.frame.setWidth(1);
      scan.setMcuWidth(1);
      scan.setMcuHeight(1);
    } else {
      // Interleaved scan: MCU layout follows the components' sampling factors.
      this.frame.getScanHeader().setWidth(SamplingMath.divideCeil(this.frame.getScanHeader().getHorizontalSampling() & '\uffff', this.frame.getScanHeader().getHeight() * JpegConstants2.BLOCK_SIZE));
      this.frame.setRestartInterval(SamplingMath.divideCeil(this.frame.getScanHeader().getVerticalSampling() & '\uffff', this.frame.getScanHeader().getRestartInterval() * JpegConstants2.BLOCK_SIZE));
      // The frame width counts MCU blocks as they are appended below, so it restarts from zero.
      this.frame.setWidth(0);
      scan.setMcuWidth(0);
      scan.setMcuHeight(0);

      for (int index = 0; index < scan.componentIndices.length; ++index) {
        ComponentInfo component = this.frame.getScanHeader().getComponents()[scan.componentIndices[index]];
        component.setBlocksPerLine(component.getSamplingByte() & 255);
        component.setMcuRows(component.getLowNibbleValue() & 255);
        scan.setMcuWidth(MathUtil.max(scan.getMcuHeight(), component.getSamplingByte() & 255));
        scan.setMcuHeight(MathUtil.max(scan.getMcuWidth(), component.getLowNibbleValue() & 255));
        // Stores the number of blocks this component contributes per MCU; for example, 2 by 2
        // gives 4.
        component.setQuantTableIndex(component.getMcuRows() * component.getBlocksPerLine());
        // Block columns for this component across the image, scaled by its samplingByte relative
        // to the largest one.
        component.index = SamplingMath.divideCeil((this.frame.getScanHeader().getHorizontalSampling() & '\uffff') * (component.getSamplingByte() & 255), this.frame.getScanHeader().getHeight() * JpegConstants2.BLOCK_SIZE);
        component.setBlockCount(SamplingMath.divideCeil((this.frame.getScanHeader().getVerticalSampling() & '\uffff') * (component.getLowNibbleValue() & 255), this.frame.getScanHeader().getRestartInterval() * JpegConstants2.BLOCK_SIZE));
        // Blocks in the last MCU column: 13 block columns with a blocksPerLine of 2 leave 1, while
        // 14 leave 0, which becomes a full 2.
        int remainder = component.index % component.getBlocksPerLine();
        if (remainder == 0) {
          remainder = component.getBlocksPerLine();
        }

        component.setHorizontalBlocks(remainder);
        remainder = component.getBlockCount() % component.getMcuRows();
        if (remainder == 0) {
          remainder = component.getMcuRows();
        }

        component.setVerticalBlocks(remainder);

        // Appends the component index once per block it contributes, so mcuIndices lists blocks in
        // the order gatherInterleavedBlocks produces them. This branch does not allocate
        // mcuIndices, so the array must already exist with room for every block.
        int count = component.getQuantTableIndex();
        while (count-- > 0) {
          int position = this.frame.getWidth();
          this.frame.setWidth(position + 1);
          scan.getMcuIndices()[position] = scan.componentIndices[index];
        }
      }
    }

    // scanComponents is built after the layout above, so the samplers see the updated
    // blocksPerLine and mcuRows.
    ComponentInfo[] scanComponents = new ComponentInfo[this.frame.getCurrentComponent().componentIndices.length];

    for (int index = 0; index < this.frame.getCurrentComponent().componentIndices.length; ++index) {
      scanComponents[index] = this.frame.getScanHeader().getComponents()[this.frame.getCurrentComponent().componentIndices[index]];
    }

    // This must be rebuilt before getEncodedScans runs, because its interleaved gathering looks
    // samplers up here.
    this.quantizer = new ComponentSamplers(scanComponents, this.frame.getScanHeader().getHeight(), this.frame.getScanHeader().getRestartInterval());
    if (this.progressive) {
      // Collect the Huffman tables from a pass over the scan's blocks.
      for (HuffmanTable table : this.getEncodedScans()) {
        // Tables are keyed by classAndId, so a gathered table replaces any stored table with the
        // same key.
        this.frame.getHuffmanTables().set_Item(table.classAndId, table);
      }
    }

    // Every scan writes every table in the dictionary that is not flagged as generated, one table
    // per writeHuffmanTables call, to the frame header's output.
    for (HuffmanTable table : this.frame.getHuffmanTables().getValues()) {
      if (!table.isGenerated()) {
        HuffmanTable.writeHuffmanTables(this.frame.getFrameHeader().getOutput(), new HuffmanTable[]{table});
      }
    }

  }
}
