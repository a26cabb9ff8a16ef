package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.QuantTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.fallback.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.histogram.QuantizationOptimizer;
import com.belvovio.editor.internal.c.a.s.internal.histogram.QuantizationTables;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.TileOptions;
import com.belvovio.editor.internal.c.a.s.internal.quantization.Quantizer;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.CodeTables;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.tables.OptimizedTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.StandardTables;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanEncoder;
import com.belvovio.editor.internal.jpeg.encoding.ScanEncoderBase;
import com.belvovio.editor.internal.pixels3.DisposableBase;
import com.belvovio.editor.internal.pixels3.DivisionUtils;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamAllocator;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.StreamCopier;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.upscale.ComponentFilters;
import com.belvovio.editor.internal.upscale.RowWriter;

import java.util.Iterator;

public class JpegEncoder extends DisposableBase {
    private short[][] coefficients;
    private boolean passDone = false;
    private Rectangle2 workBuffer = new Rectangle2();
    private List<Quantizer> quantizers = new List<Quantizer>();
    private ComponentFilters entropyEncoder;
    private List<ScanEncoderBase> componentEncoders = new List<ScanEncoderBase>();
    private boolean is12Bit;
    private EncoderSettings sourceImage;
    private EncoderState frame;
    private int rowIndex = 0;
    private int bytePosition = 0;
    private QuantizationOptimizer bitWriter;
    private List<BitWriter> streamWriters = new List<BitWriter>();
    private List<StreamContainer2> outputStreams = new List<StreamContainer2>();
    private List<MarkerWriter> streams = new List<MarkerWriter>();
    private List<JpegEncoder.BlockState> componentStates = new List<JpegEncoder.BlockState>();
    private int blockRows;
    private int stripRows = 1;
    private int stripBlocks = 1;
    // 0: first pass that only collects Huffman tables, 1: pass that writes the scans
    private int passMode = 0;

    public JpegEncoder(Rectangle2 workBuffer, EncoderSettings sourceImage, MarkerWriter output, PixelFormat2 colorType, int passMode, List<HuffmanTable[]> segments) {
        this(workBuffer.copy(), sourceImage, colorType, passMode, segments);
        this.frame.setBitWriter(new BitWriter(output));
    }

    public JpegEncoder(Rectangle2 workBuffer, EncoderSettings sourceImage, PixelFormat2 colorType, int passMode, List<HuffmanTable[]> segments) {
        workBuffer.CloneTo(this.workBuffer);
        this.passMode = passMode;
        this.configure(sourceImage, segments);
        this.setCoefficients(new short[colorType.getChannelCount()][]);
        int maxSize = sourceImage.getMaxSize();
        int memoryLimit = this.frame.getFrameHeader().getImageHeight() * this.frame.getBlocksWide() * 64 * TypeHelper.sizeOfType(7);
        int allocLimit = memoryLimit * colorType.getChannelCount();
        long contiguousChunkSize = memoryLimit;
        boolean initialized = false;
        // Shrinks the strip height until the coefficient buffers fit into memory
        while (!initialized) {
            try {
                contiguousChunkSize = this.frame.getBlocksHigh() * this.frame.getBlocksWide() * 64 * TypeHelper.sizeOfType(7);
                long parts = DivisionUtils.ceilDivide(contiguousChunkSize * colorType.getChannelCount(), maxSize);
                if (parts > 1L) {
                    this.stripBlocks = MathHelper.max(1, this.frame.getBlocksHigh() / ((int) parts * this.frame.getFrameHeader().getImageHeight()));
                    this.stripRows = this.frame.getFrameHeader().getImageHeight() * this.stripBlocks;
                    contiguousChunkSize = (long) (this.stripRows * this.frame.getBlocksWide() * 64);
                } else {
                    this.stripBlocks = this.getFrame().getBlocksHigh();
                    this.stripRows = this.frame.getFrameHeader().getImageHeight() * this.stripBlocks;
                    contiguousChunkSize = (long) (this.stripRows * this.frame.getBlocksWide() * 64);
                }

                for (int i = 0; i < colorType.getChannelCount(); ++i) {
                    this.getCoefficients()[i] = new short[(int) contiguousChunkSize];
                }

                initialized = true;
            } catch (OutOfMemoryError error) {
                if (this.stripBlocks == 1 || contiguousChunkSize == memoryLimit) {
                    throw new XmpException2("Not enough memory to process jpeg file.", error);
                }

                maxSize = MathHelper.max(maxSize >> 1, allocLimit);
            }
        }

    }

    public final List<HuffmanTable[]> getSegments() {
        List<HuffmanTable[]> segments = new List<HuffmanTable[]>();

        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
            HuffmanTable[] segment = this.componentStates.get_Item(i).segments;
            if (segment != null) {
                HuffmanTable[] table = new HuffmanTable[segment.length];
                HuffmanTable[] source = segment;
                int length = segment.length;

                for (int j = 0; j < length; ++j) {
                    HuffmanTable item = source[j];
                    table[j] = item.copy();
                }

                segments.addItem(table);
            }
        }

        return segments;
    }

    public final int getStripRows() {
        return this.stripRows;
    }

    public final EncoderState getFrame() {
        return this.frame;
    }

    public final short[][] getCoefficients() {
        return this.coefficients;
    }

    public final void setCoefficients(short[][] value) {
        this.coefficients = value;
    }

    public final Rectangle2 getWorkBuffer() {
        return this.workBuffer;
    }

    public final EncoderSettings getSourceImage() {
        return this.sourceImage;
    }

    public final void encodeScan(MarkerWriter stream) {
        int blocksWide = this.frame.getFrameHeader().getRestartInterval() & '\uffff';
        blocksWide = IntMath.ceilDiv(blocksWide, 8);
        this.frame.currentIndex = 0;

        while (this.frame.currentIndex < this.frame.getScans().size()) {
            this.prepareComponents();
            if (this.passMode == 1) {
                ScanHeader spec = (ScanHeader) this.frame.getScans().get_Item(this.frame.currentIndex);
                Quantizer quantizer = this.quantizers.get_Item(this.frame.currentIndex);
                ScanEncoderBase scanEncoder = this.componentEncoders.get_Item(this.frame.currentIndex);
                ScanEncoderBase encoder = scanEncoder;
                if (!this.passDone) {
                    quantizer.prepare();
                    scanEncoder.finishScan();
                    ScanHeader.writeScanHeader(this.streams.get_Item(this.frame.currentIndex), this.frame.getFrameHeader(), (ScanHeader) this.getFrame().getScans().get_Item(this.frame.currentIndex));
                }

                JpegEncoder.BlockState strip = this.componentStates.get_Item(this.frame.currentIndex);
                int blocks = strip.column + this.stripBlocks > this.blockRows ? this.blockRows - strip.column : this.stripBlocks;
                int rows = strip.row + this.stripRows > blocksWide ? blocksWide - strip.row : this.stripRows;
                boolean verticalScanLine = spec.componentIds.length > 1;
                if (!verticalScanLine && this.frame.getFrameHeader().isProgressive()) {
                    FrameHeader component = this.frame.getFrameHeader().getComponents()[spec.componentIds[0]];
                    int numLoops = this.frame.getBlocksWide() / component.predictorMode;
                    if (this.frame.getBlocksHigh() / component.getBlocksPerColumn() > 1) {
                        verticalScanLine = true;
                    }
                }

                int initialLoop = verticalScanLine ? strip.column : strip.row;
                int endLoop = verticalScanLine ? initialLoop + blocks : initialLoop + rows;

                for (int block = initialLoop; block < endLoop; ++block) {
                    for (int rowIndex = 0; rowIndex < this.frame.getFrameHeader().getRestartMarkerCount(); ++rowIndex) {
                        short[][] mcu = this.extractBlocks(rowIndex, block);
                        short[][] quantized = quantizer.quantize(mcu);
                        encoder.encodeBlock(quantized);
                    }
                }

                strip.offset += rows * this.getFrame().getBlocksWide() * 64;
                strip.column += blocks;
                strip.row += rows;
                if (strip.row == blocksWide) {
                    scanEncoder.beginScan();
                }
            }

            ++this.frame.currentIndex;
        }

        this.passDone = true;
        if (this.componentStates.get_Item(0).row == blocksWide) {
            this.flushStreams();
        }

    }

    public final QuantizationTables getOptimizedTables() {
        short[][] data = this.getCoefficients();
        int quality = data.length;
        this.frame.getTileOptions().getMetrics().setArea(quality);
        if (this.bitWriter == null) {
            this.bitWriter = new QuantizationOptimizer(this.frame.getTileOptions().getMetrics());
        }

        BlockConverter converter = new BlockConverter();
        int srcRowExtent = this.rowIndex + this.stripRows > this.getFrame().getBlocksHigh() ? this.getFrame().getBlocksHigh() - this.rowIndex : this.stripRows;
        int stopRow = this.rowIndex + srcRowExtent;
        int startRow = this.rowIndex;

        for (int index = 0; index < this.frame.getTileOptions().getMetrics().getArea(); ++index) {
            for (int row = startRow; row < stopRow; ++row) {
                int blockRow = row * 8;

                for (int column = 0; column < this.frame.getBlocksWide(); ++column) {
                    short[] coefficients = this.extractBlock(index, column * 8, blockRow);
                    double[] samples = converter.convert(coefficients);
                    this.bitWriter.addStatistics(index, samples);
                }
            }
        }

        this.bytePosition += srcRowExtent * this.getFrame().getBlocksWide() * 64;
        this.rowIndex += srcRowExtent;
        if (this.rowIndex == this.getFrame().getBlocksHigh() && this.bitWriter != null) {
            int count = this.frame.getBlocksWide() * this.frame.getBlocksHigh();
            return this.bitWriter.optimize(count, count * 64);
        } else {
            return null;
        }
    }

    public final void configure(EncoderSettings settings, List<HuffmanTable[]> huffmanTables) {
        this.sourceImage = settings;
        this.frame = new EncoderState();
        this.frame.setTileOptions(TypeHelper.asType(this.sourceImage, TileOptions.class) instanceof TileOptions ? (TileOptions) TypeHelper.asType(this.sourceImage, TileOptions.class) : new TileOptions(this.sourceImage));
        switch (settings.getChannels() == 4 && settings.getConverter() != null ? 1 : settings.getChannels()) {
            case 0:
                switch (this.sourceImage.getRestartInterval()) {
                    case 0:
                        this.release(true);
                        if ((settings.getPrecision() & 255) == 8) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -64, createGrayComponents()));
                            this.initQuantTables();
                            this.is12Bit = false;
                        } else if ((settings.getPrecision() & 255) == 12) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -63, createGrayComponents()));
                            this.is12Bit = true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createSingleScanSpec1());
                        this.createStreams(this.frame.getScans().size());

                        for (int i = 0; i < this.frame.getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new SequentialScanEncoder(this.getFrame(), writer));
                        }

                        break;
                    case 1:
                        this.release(false);
                        this.frame.setFrameHeader(new FrameHeader2((byte) -62, createGrayComponents()));
                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createProgressiveScanSpec1());
                        this.is12Bit = true;
                        this.createStreams(this.frame.getScans().size());

                        for (int i = 0; i < this.frame.getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new HuffmanEncoder(this.frame, writer));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 1:
                switch (this.sourceImage.getRestartInterval()) {
                    case 0:
                        this.release(true);
                        if ((settings.getPrecision() & 255) == 8) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -64, createYccComponents()));
                            this.initQuantTables();
                            this.is12Bit = false;
                        } else if ((settings.getPrecision() & 255) == 12) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -63, createYccComponents()));
                            this.is12Bit = true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createSingleScanSpec3());
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new SequentialScanEncoder(this.getFrame(), writer));
                        }

                        break;
                    case 1:
                        this.release(false);
                        this.frame.setFrameHeader(new FrameHeader2((byte) -62, createYccComponents()));
                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createSuccessiveScanSpec3());
                        this.is12Bit = true;
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new HuffmanEncoder(this.getFrame(), writer));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 2:
                this.initStandardHuffmanTables();
                this.is12Bit = true;
                switch (this.sourceImage.getRestartInterval()) {
                    case 0:
                        if ((settings.getPrecision() & 255) == 8) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -64, createYcckComponents()));
                        } else if ((settings.getPrecision() & 255) == 12) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -63, createYcckComponents()));
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createScanSpec4());
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new SequentialScanEncoder(this.getFrame(), writer));
                        }

                        break;
                    case 1:
                        this.frame.setFrameHeader(new FrameHeader2((byte) -62, createYcckComponents()));
                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createProgressiveScanSpec4());
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new HuffmanEncoder(this.getFrame(), writer));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 3:
                if (settings.getSource() == null || settings.getMask() == null) {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                } else {
                    this.initOptimizedHuffmanTables();
                    this.is12Bit = true;
                    switch (this.sourceImage.getRestartInterval()) {
                        case 0:
                            if ((settings.getPrecision() & 255) == 8) {
                                this.frame.setFrameHeader(new FrameHeader2((byte) -64, createYcckComponents()));
                            } else if ((settings.getPrecision() & 255) == 12) {
                                this.frame.setFrameHeader(new FrameHeader2((byte) -63, createYcckComponents()));
                            } else {
                                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                            }

                            this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                            this.frame.setScans(this.createScanSpec4());
                            this.createStreams(this.getFrame().getScans().size());

                            for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                                BitWriter writer = this.streamWriters.get_Item(i);
                                this.componentEncoders.addItem(new SequentialScanEncoder(this.getFrame(), writer));
                            }

                            break;
                        case 1:
                            this.frame.setFrameHeader(new FrameHeader2((byte) -62, createYcckComponents()));
                            this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                            this.frame.setScans(this.createProgressiveScanSpec4());
                            this.createStreams(this.getFrame().getScans().size());

                            for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                                BitWriter writer = this.streamWriters.get_Item(i);
                                this.componentEncoders.addItem(new HuffmanEncoder(this.getFrame(), writer));
                            }

                            break;
                        default:
                            throw new ArgumentOutOfRangeException("CompressionType");
                    }
                }
                break;
            case 4:
                this.initSingleHuffmanTable();
                this.is12Bit = true;
                switch (this.sourceImage.getRestartInterval()) {
                    case 0:
                        if ((settings.getPrecision() & 255) == 8) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -64, createRgbComponents()));
                        } else if ((settings.getPrecision() & 255) == 12) {
                            this.frame.setFrameHeader(new FrameHeader2((byte) -63, createRgbComponents()));
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createScanSpec3());
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new SequentialScanEncoder(this.getFrame(), writer));
                        }

                        break;
                    case 1:
                        this.frame.setFrameHeader(new FrameHeader2((byte) -62, createRgbComponents()));
                        this.frame.getFrameHeader().setPrecision(settings.getPrecision());
                        this.frame.setScans(this.createProgressiveScanSpec3());
                        this.createStreams(this.getFrame().getScans().size());

                        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
                            BitWriter writer = this.streamWriters.get_Item(i);
                            this.componentEncoders.addItem(new HuffmanEncoder(this.getFrame(), writer));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        FrameHeader2 header = this.frame.getFrameHeader();
        header.setRestartInterval(this.getWorkBuffer().getHeight() & '\uffff');
        header.setScanCount(this.getWorkBuffer().getWidth() & '\uffff');
        // Maximum sampling factors over all components
        for (FrameHeader component : header.getComponents()) {
            header.setImageWidth(MathHelper.max(header.getImageWidth(), component.getComponentHighNibble() & 255));
            header.setImageHeight(MathHelper.max(header.getImageHeight(), component.getComponentLowNibble() & 255));
        }

        for (FrameHeader component : header.getComponents()) {
            component.predictorMode = IntMath.ceilDiv((header.getScanCount() & '\uffff') * (component.getComponentHighNibble() & 255), header.getImageWidth() * 8);
            component.setBlocksPerColumn(IntMath.ceilDiv((header.getRestartInterval() & '\uffff') * (component.getComponentLowNibble() & 255), header.getImageHeight() * 8));
        }

        this.blockRows = IntMath.ceilDiv(header.getRestartInterval() & '\uffff', header.getImageHeight() * 8);
        int paddedHeight = IntMath.roundUp(header.getRestartInterval() & '\uffff', header.getImageHeight() * 8);
        int paddedWidth = IntMath.roundUp(header.getScanCount() & '\uffff', header.getImageWidth() * 8);
        this.frame.setBlocksHigh(paddedHeight / 8);
        this.frame.setBlocksWide(paddedWidth / 8);

        for (int i = 0; i < this.frame.getScans().size(); ++i) {
            this.quantizers.addItem(new Quantizer(this.getFrame()));
            HuffmanTable[] tables = null;
            if (huffmanTables != null && huffmanTables.size() == this.frame.getScans().size()) {
                tables = huffmanTables.get_Item(i);
            }

            this.componentStates.addItem(new JpegEncoder.BlockState(tables));
        }
    }

    public static boolean isHighPrecision(EncoderSettings settings) {
        switch (settings.getChannels() == 4 && settings.getConverter() != null ? 1 : settings.getChannels()) {
            case 0:
            case 1:
                switch (settings.getRestartInterval()) {
                    case 0:
                        if ((settings.getPrecision() & 255) == 8) {
                            return false;
                        } else if ((settings.getPrecision() & 255) == 12) {
                            return true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                    case 1:
                        return true;
                    default:
                        return false;
                }
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void disposeManaged() {
        for (int i = 0; i < this.getFrame().getScans().size(); ++i) {
            MarkerWriter stream = this.streams.get_Item(i);
            if (stream != null && !stream.isDisposed()) {
                stream.dispose();
                Object disposedStream = null;
            }

            StreamContainer2 container = this.outputStreams.get_Item(i);
            if (container != null && !container.isDisposed()) {
                container.dispose();
                Object disposedContainer = null;
            }
        }

        int channelCount = this.getCoefficients().length;

        for (int i = 0; i < channelCount; ++i) {
            this.getCoefficients()[i] = null;
        }

        if (this.frame.getTileOptions() != null) {
            this.frame.getTileOptions().dispose();
            this.frame.setTileOptions((TileOptions) null);
        }

        this.streamWriters.clear();
        this.streams.clear();
        this.outputStreams.clear();
        this.componentStates.clear();
        this.componentEncoders.clear();
        this.streamWriters = null;
        this.outputStreams = null;
        this.streams = null;
        this.coefficients = (short[][]) null;
        this.frame = null;
        this.componentStates = null;
        this.componentEncoders = null;
        this.entropyEncoder = null;
        super.disposeManaged();
    }

    private static FrameHeader[] createYcckComponents() {
        FrameHeader[] components = new FrameHeader[4];
        components[0] = new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[2] = new FrameHeader((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[3] = new FrameHeader((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    private static FrameHeader[] createRgbComponents() {
        FrameHeader[] components = new FrameHeader[3];
        components[0] = new FrameHeader((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[2] = new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    private static FrameHeader[] createYccComponents() {
        FrameHeader[] components = new FrameHeader[3];
        components[0] = new FrameHeader((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        components[2] = new FrameHeader((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        return components;
    }

    private static FrameHeader[] createGrayComponents() {
        FrameHeader[] components = new FrameHeader[1];
        components[0] = new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    private short[][] extractBlocks(int rowIndex, int blockIndex) {
        ScanHeader spec = (ScanHeader) this.frame.getScans().get_Item(this.frame.currentIndex);
        int mcuX = spec.getMcuX();
        int mcuY = spec.getMcuY();
        int offset = this.componentStates.get_Item(this.frame.currentIndex).offset;
        int count = 0;
        boolean horizontalScanLine = spec.componentIds.length != 1;
        short[][] outputBuffer = new short[this.frame.getBlockCount()][];
        int width = this.frame.getBlocksWide() * 8;

        for (int k = 0; k < spec.componentIds.length; ++k) {
            int lo = 0;
            int idx = spec.componentIds[k];
            FrameHeader info = this.frame.getFrameHeader().getComponents()[idx];
            RowWriter sumVector = this.entropyEncoder.getFilter(k);
            if (!horizontalScanLine) {
                mcuX = this.frame.getBlocksWide() / info.predictorMode;
                mcuY = this.frame.getBlocksHigh() / info.getBlocksPerColumn();
            }

            int mcuHeight = 8 * mcuY;
            int mcuWidth = 8 * mcuX;
            int imageIdx = rowIndex * mcuHeight * width + blockIndex * mcuWidth - offset;
            short[] pixelBuffer = new short[mcuX * mcuY * 64];

            for (int row = 0; row < mcuHeight; ++row) {
                System.arraycopy(this.coefficients[idx], imageIdx, pixelBuffer, lo, mcuWidth);
                lo += mcuWidth;
                imageIdx += width;
            }

            if (mcuX == 1 && mcuY == 1) {
                outputBuffer[count++] = pixelBuffer;
            } else {
                int stride = mcuX * 8;
                sumVector.writeRow(pixelBuffer, stride);
                int availableBlocksWide = info.getBlockRows() * 8;
                int availableBlocksHigh = info.getBlockColumns() * 8;

                // Splits the MCU into 8x8 blocks
                for (int xFrame = 0; xFrame < availableBlocksWide; xFrame += 8) {
                    for (int yFrame = 0; yFrame < availableBlocksHigh; yFrame += 8) {
                        short[] temp = new short[64];
                        int start = stride * xFrame + yFrame;
                        int tempIdx = 0;

                        for (int i = 0; i < 8; ++i) {
                            System.arraycopy(pixelBuffer, start, temp, tempIdx, 8);
                            start += stride;
                            tempIdx += 8;
                        }

                        outputBuffer[count++] = temp;
                    }
                }
            }
        }

        return outputBuffer;
    }

    private void flushStreams() {
        if (this.passMode == 1) {
            MarkerWriter output = this.getFrame().getBitWriter().getSink();

            for (int i = 0; i < this.frame.getScans().size(); ++i) {
                MarkerWriter stream = this.streams.get_Item(i);
                SeekableStream memStream = stream.getBaseStream();
                memStream.setPosition(0L);
                StreamCopier.copyTo(memStream, output);
            }
        }

    }

    private HuffmanTable[] processStrip() {
        Quantizer quantizer = this.quantizers.get_Item(this.frame.currentIndex);
        ScanEncoderBase scanEncoder = this.componentEncoders.get_Item(this.frame.currentIndex);
        if (!quantizer.isPrepared()) {
            quantizer.prepare();
        }

        if (!scanEncoder.isEnabled()) {
            scanEncoder.flushWriter();
        }

        ScanHeader spec = this.frame.getCurrentScan();
        BlockState strip = this.componentStates.get_Item(this.frame.currentIndex);

        int blocksWide = this.frame.getFrameHeader().getRestartInterval() & '\uffff';
        blocksWide = IntMath.ceilDiv(blocksWide, 8);
        int blocks = strip.column + this.stripBlocks > this.blockRows ? this.blockRows - strip.column : this.stripBlocks;
        int rows = strip.row + this.stripRows > blocksWide ? blocksWide - strip.row : this.stripRows;
        boolean verticalScanLine = spec.componentIds.length > 1;
        if (!verticalScanLine && this.frame.getFrameHeader().isProgressive()) {
            FrameHeader component = this.frame.getFrameHeader().getComponents()[spec.componentIds[0]];
            int numLoops = this.frame.getBlocksWide() / component.predictorMode;
            if (this.frame.getBlocksHigh() / component.getBlocksPerColumn() > 1) {
                verticalScanLine = true;
            }
        }

        int initialLoop = verticalScanLine ? strip.column : strip.row;
        int endLoop = verticalScanLine ? initialLoop + blocks : initialLoop + rows;

        for (int block = initialLoop; block < endLoop; ++block) {
            for (int rowIndex = 0; rowIndex < this.frame.getFrameHeader().getRestartMarkerCount(); ++rowIndex) {
                short[][] mcu = this.extractBlocks(rowIndex, block);
                short[][] quantized = quantizer.quantize(mcu);
                scanEncoder.writeBlocks(quantized);
            }
        }

        strip.offset += rows * this.getFrame().getBlocksWide() * 64;
        strip.column += blocks;
        strip.row += rows;
        return strip.row == blocksWide ? scanEncoder.getHuffmanTables() : null;
    }

    private List<ScanHeader> createScanSpec4() {
        List<ScanHeader> list = new List<ScanHeader>();
        ScanHeader spec = new ScanHeader();
        spec.componentIds = new int[]{0, 1, 2, 3};
        list.addItem(spec);
        return list;
    }

    private List<ScanHeader> createScanSpec3() {
        List<ScanHeader> list = new List<ScanHeader>();
        ScanHeader spec = new ScanHeader();
        spec.componentIds = new int[]{0, 1, 2};
        list.addItem(spec);
        return list;
    }

    private List<ScanHeader> createProgressiveScanSpec4() {
        List<ScanHeader> list = new List<ScanHeader>();

        int i;
        ScanHeader spec;
        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 0, (byte) 0, '\u0000', '\u0001', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 5, '\u0000', '\u0002', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 6, (byte) 63, '\u0000', '\u0002', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 63, '\u0002', '\u0001', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 0, (byte) 0, '\u0001', '\u0000', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 4; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 63, '\u0001', '\u0000', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        return list;
    }

    private List<ScanHeader> createProgressiveScanSpec3() {
        List<ScanHeader> list = new List<ScanHeader>();

        int i;
        ScanHeader spec;
        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 0, (byte) 0, '\u0000', '\u0001', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 5, '\u0000', '\u0002', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 6, (byte) 63, '\u0000', '\u0002', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 63, '\u0002', '\u0001', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 0, (byte) 0, '\u0001', '\u0000', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        for (i = 0; i < 3; ++i) {
            spec = new ScanHeader((byte) 1, (byte) 63, '\u0001', '\u0000', '\u0001');
            spec.componentIds = new int[]{i};
            list.addItem(spec);
        }

        return list;
    }

    private void initSingleHuffmanTable() {
        this.frame.setQuantTables(new Dictionary<Byte, QuantTable>());
        this.frame.setHuffmanTables(new Dictionary<Byte, HuffmanTable>());
        this.frame.getQuantTables().set_Item((byte) 0, QuantTable.create((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, this.sourceImage.getScaleFactor(), true).copy());
    }

    private void initQuantTables() {
        this.frame.getHuffmanTables().set_Item((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMINANCE_COUNTS, StandardTables.DC_LUMINANCE_VALUES));
        this.frame.getHuffmanTables().set_Item((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.AC_LUMINANCE_COUNTS, StandardTables.AC_LUMINANCE_VALUES));
        this.frame.getHuffmanTables().set_Item((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.DC_CHROMINANCE_COUNTS, StandardTables.DC_CHROMINANCE_VALUES));
        this.frame.getHuffmanTables().set_Item((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMINANCE_COUNTS, StandardTables.AC_CHROMINANCE_VALUES));
    }

    private List<ScanHeader> createSingleScanSpec3() {
        List<ScanHeader> list = new List<ScanHeader>();
        ScanHeader spec = new ScanHeader();
        spec.componentIds = new int[]{0, 1, 2};
        list.addItem(spec);
        return list;
    }

    private void initStandardHuffmanTables() {
        this.frame.setQuantTables(new Dictionary<Byte, QuantTable>());
        this.frame.setHuffmanTables(new Dictionary<Byte, HuffmanTable>());
        this.frame.getQuantTables().set_Item((byte) 0, QuantTable.create((byte) 0, CodeTables.bitCounts, this.sourceImage.getScaleFactor(), true).copy());
        this.frame.getQuantTables().set_Item((byte) 1, QuantTable.create((byte) 1, CodeTables.bitDepths, this.sourceImage.getScaleFactor(), true).copy());
    }

    private void initOptimizedHuffmanTables() {
        this.frame.setQuantTables(new Dictionary<Byte, QuantTable>());
        this.frame.setHuffmanTables(new Dictionary<Byte, HuffmanTable>());
        this.frame.getQuantTables().set_Item((byte) 0, QuantTable.create((byte) 0, OptimizedTables.LUMA, this.sourceImage.getScaleFactor(), true).copy());
        this.frame.getQuantTables().set_Item((byte) 1, QuantTable.create((byte) 1, OptimizedTables.CHROMA, this.sourceImage.getScaleFactor(), true).copy());
    }

    private List<ScanHeader> createSingleScanSpec1() {
        List<ScanHeader> list = new List();
        ScanHeader spec = new ScanHeader();
        spec.componentIds = new int[]{0};
        list.addItem(spec);
        return list;
    }

    private List<ScanHeader> createProgressiveScanSpec1() {
        List<ScanHeader> list = new List();
        list.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0}));
        list.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        list.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));
        return list;
    }

    private void release(boolean highPrecision) {
        this.frame.setQuantTables(new Dictionary<Byte, QuantTable>());
        this.frame.setHuffmanTables(new Dictionary<Byte, HuffmanTable>());
        this.frame.getQuantTables().set_Item((byte) 0, QuantTable.create((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, this.sourceImage.getScaleFactor(), highPrecision).copy());
        this.frame.getQuantTables().set_Item((byte) 1, QuantTable.create((byte) 1, StandardTables.CHROMINANCE_QUANT_TABLE, this.sourceImage.getScaleFactor(), highPrecision).copy());
    }

    private List<ScanHeader> createSuccessiveScanSpec3() {
        List<ScanHeader> list = new List(10);
        list.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));
        list.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{2}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{1}));
        list.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        list.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{2}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{1}));
        list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));
        return list;
    }

    private void prepareComponents() {
        ScanHeader spec = (ScanHeader) this.frame.getScans().get_Item(this.frame.currentIndex);
        JpegEncoder.BlockState strip = this.componentStates.get_Item(this.frame.currentIndex);
        if (spec.componentIds.length == 1) {
            FrameHeader component = this.frame.getFrameHeader().getComponents()[spec.componentIds[0]];
            this.frame.getFrameHeader().setRestartMarkerCount(component.predictorMode);
            this.frame.setMcuRows(component.getBlocksPerColumn());
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlockWidth(1);
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlockHeight(1);
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlockCount(1);
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlockPadding(component.getComponentLowNibble() & 255);
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlocksWideInMcu(1);
            this.frame.getFrameHeader().getComponents()[spec.componentIds[0]].setBlocksHighInMcu(1);
            spec.setDcPredictors(new int[1]);
            spec.getDcPredictors()[0] = spec.componentIds[0];
            this.frame.setBlockCount(1);
            spec.setMcuX(1);
            spec.setMcuY(1);
        } else {
            this.frame.getFrameHeader().setRestartMarkerCount(IntMath.ceilDiv(this.frame.getFrameHeader().getScanCount() & '\uffff', this.frame.getFrameHeader().getImageWidth() * 8));
            this.frame.setMcuRows(IntMath.ceilDiv(this.frame.getFrameHeader().getRestartInterval() & '\uffff', this.frame.getFrameHeader().getImageHeight() * 8));
            this.frame.setBlockCount(0);
            spec.setMcuX(0);
            spec.setMcuY(0);

            for (int i = 0; i < spec.componentIds.length; ++i) {
                FrameHeader current = this.frame.getFrameHeader().getComponents()[spec.componentIds[i]];
                current.setBlockWidth(current.getComponentHighNibble() & 255);
                current.setBlockHeight(current.getComponentLowNibble() & 255);
                spec.setMcuX(MathHelper.max(spec.getMcuX(), current.getComponentHighNibble() & 255));
                spec.setMcuY(MathHelper.max(spec.getMcuY(), current.getComponentLowNibble() & 255));
                current.setBlockCount(current.getBlockRows() * current.getBlockColumns());
                current.predictorMode = IntMath.ceilDiv((this.frame.getFrameHeader().getScanCount() & '\uffff') * (current.getComponentHighNibble() & 255), this.frame.getFrameHeader().getImageWidth() * 8);
                current.setBlocksPerColumn(IntMath.ceilDiv((this.frame.getFrameHeader().getRestartInterval() & '\uffff') * (current.getComponentLowNibble() & 255), this.frame.getFrameHeader().getImageHeight() * 8));
                int mcuBlocksWide = current.predictorMode % current.getBlockColumns();
                if (mcuBlocksWide == 0) {
                    mcuBlocksWide = current.getBlockColumns();
                }

                current.setBlocksWideInMcu(mcuBlocksWide);
                int mcuBlocksHigh = current.getBlocksPerColumn() % current.getBlockRows();
                if (mcuBlocksHigh == 0) {
                    mcuBlocksHigh = current.getBlockRows();
                }

                current.setBlocksHighInMcu(mcuBlocksHigh);

                int padding = current.getBlockCount();
                while (padding-- > 0) {
                    int blockIndex = this.frame.getBlockCount();
                    this.frame.setBlockCount(blockIndex + 1);
                    spec.getDcPredictors()[blockIndex] = spec.componentIds[i];
                }
            }
        }

        this.entropyEncoder = new ComponentFilters(this.frame.getCurrentScan().componentIds, this.frame.getFrameHeader());
        if (this.is12Bit && this.passMode == 0) {
            strip.segments = this.processStrip();
        }

        if (this.passMode == 1) {
            if (this.is12Bit && strip.segments != null) {
                for (HuffmanTable table : strip.segments) {
                    this.frame.getHuffmanTables().set_Item(table.classAndId, table);
                }
            }

            Iterator iterator = this.frame.getHuffmanTables().getValues().iterator();

            try {
                while (iterator.hasNext()) {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    if (!table.isBuilt()) {
                        HuffmanTable.writeTables(this.streamWriters.get_Item(this.getFrame().currentIndex).getSink(), new HuffmanTable[]{table});
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

    }

    private short[] extractBlock(int plane, int i0, int j0) {
        short[] result = new short[64];
        int srcRow = j0;

        for (int r = 0; r < 8; ++r) {
            int srcOffset = i0;

            for (int dstOffset = 0; srcOffset < i0 + 8; ++dstOffset) {
                result[dstOffset + r * 8] = this.getCoefficients()[plane][srcRow * this.frame.getBlocksWide() * 8 + srcOffset - this.bytePosition];
                ++srcOffset;
            }

            ++srcRow;
        }

        return result;
    }

    private void createStreams(int n) {
        for (int i = 0; i < n; ++i) {
            StreamContainer2 os = StreamAllocator.create(0L);
            this.outputStreams.addItem(os);
            MarkerWriter fs = new MarkerWriter(os.getBaseStream());
            this.streams.addItem(fs);
            BitWriter bw = new BitWriter(fs);
            this.streamWriters.addItem(bw);
        }

    }

    static class BlockState {
        public int offset;
        public int row;
        public int column;
        public HuffmanTable[] segments;

        public BlockState(HuffmanTable[] segments) {
            this.segments = segments;
        }
    }
}
