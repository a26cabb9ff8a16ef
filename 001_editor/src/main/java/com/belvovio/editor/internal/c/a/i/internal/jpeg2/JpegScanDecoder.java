/*
 * Reads a JPEG stream marker by marker and turns its DCT scans into per-component byte planes,
 * calling registered listeners as regions and rows become ready. processMarkers drives the work:
 * frame markers run initFrame, which builds the entropy decoder and, once, the block geometry of
 * each component. A start of scan marker runs prepareScan to lay out the MCU block slots and sets
 * hasPendingData, and a forced pass then calls consumeScanData. That method picks one of four
 * decoders; the isLossless ones keep coefficients across scans, interned through resolveBlock.
 * decodeRegion rewinds the reader and runs the pass under its sync root.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.upsampling.UpsamplerSelector;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.jpeg.DnlSegment;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.GrayscaleRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegArrays;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.jpeg.MarkerReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.jpeg.ShortArrayHasher;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.maps.ShortArrayCache;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.idct.IdctTransform;
import com.belvovio.editor.internal.c.a.i.internal.huffman.HuffmanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.huffman.HuffmanDecoderBase;
import com.belvovio.editor.internal.c.a.i.internal.huffman.ProgressiveScanDecoder;
import com.belvovio.editor.internal.vendor.shaded.imaging.internal.options.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

// Decodes DCT based JPEG scans into per-component sample planes and notifies listeners as rows complete.
public class JpegScanDecoder extends DecodeState {
   private static final String unsupportedPrecisionMessage = "Jpeg DCT supports only 8 or 12 bits per sample.";
   private static final String interruptedMessage = "The operation has been interrupted.";
   /**
    * Range limit tables for 8-bit and 12-bit output; the write methods call duplicate() on them
    * for each block or region instead of using the static instance directly.
    */
   private static final SampleBuffer sharedBufferPool = RangeLimitTableFactory.create8BitTable();
   private static final SampleBuffer altBufferPool = RangeLimitTableFactory.create12BitTable();
   /**
    * Intern tables for resolveBlock, keyed by ShortArrayHasher hash: blockCache holds blocks in
    * packed form, fallbackBlockCache holds zero-trimmed copies. Both are emptied at the start of
    * decodeRegion, so interned arrays live for one decode pass. Because equal blocks share one
    * array, stored entries are only ever read into fresh 64-entry buffers and never written in
    * place.
    */
   private final ShortArrayCache<short[]> blockCache = new ShortArrayCache<>();
   private final ShortArrayCache<short[]> fallbackBlockCache = new ShortArrayCache<>();
   /**
    * Set once a start of scan header has been parsed but its entropy data not yet decoded;
    * processMarkers consumes the data on its next loop turn when force is true, then clears the
    * flag.
    */
   private boolean hasPendingData = false;
   /**
    * Per component index (ten slots), a grid of stored coefficient blocks for block rows inside
    * the requested region, addressed as [row - firstRow][column]; null until an isLossless scan
    * first touches that component, and nulled again by decodeRegion.
    */
   private short[][][][] coefficients;
   /**
    * One bit per stored block: set when the entry in coefficients is the packed form from
    * resolveBlock and must go through expandToStride8, clear when it is a trimmed copy read with
    * copyChecked.
    */
   private BitArray2[][] blockStates;
   /**
    * Same layout as coefficients and blockStates, but for block rows outside the requested region;
    * these blocks are decoded and kept so that later scans can refine them, yet they are never
    * written to componentData.
    */
   private short[][][][] savedCoefficients;
   private BitArray2[][] savedBlockStates;
   /**
    * Rebuilt by every initFrame call: a ProgressiveScanDecoder when the header reports isLossless,
    * otherwise a HuffmanDecoder.
    */
   private HuffmanDecoderBase entropyDecoder;
   private IdctTransform idctTransform;
   /**
    * Only the accessors touch this value in this class.
    */
   private long streamPosition;
   /**
    * Listeners told about finished regions and rows; every access, including the notifications,
    * holds this list's monitor.
    */
   private final List<GrayscaleRawLoader> scanListeners = new List<>();
   /**
    * One output byte plane per component index, filled by the IDCT writes at mcuPitch bytes per
    * row; this class only reads the field, so a caller must set it before decoding.
    */
   private byte[][] componentData;
   /**
    * Row stride of each output plane, computed once in initFrame.
    */
   private int mcuPitch;
   /**
    * Guards the one-time setup: once set, frame markers neither re-read the frame header nor
    * recompute component geometry, but initFrame still replaces the decoder and the coefficient
    * slot arrays.
    */
   private boolean initialized = false;
   /**
    * Separate from the context's bits-per-sample value that computeScanLimits sets; only the
    * accessors use this one.
    */
   private int bitsPerSample;
   public byte[][] getComponentData() {
      return this.componentData;
   }
   public void setComponentData(byte[][] value) {
      this.componentData = value;
   }
   public HuffmanDecoderBase getEntropyDecoder() {
      return this.entropyDecoder;
   }
   public void setEntropyDecoder(HuffmanDecoderBase value) {
      this.entropyDecoder = value;
   }
   public long getStreamPosition() {
      return this.streamPosition;
   }
   public void setStreamPosition(long value) {
      this.streamPosition = value;
   }
   public int getBitsPerSample() {
      return this.bitsPerSample;
   }
   public void setBitsPerSample(int value) {
      this.bitsPerSample = value;
   }
   public static SampleBuffer getSharedBufferPool() {
      return sharedBufferPool;
   }
   // Collects all Huffman tables of the stream, skipping other segments until the end of image marker.
   public static HuffmanTable[] readHuffmanTables(DecoderState state) {
      // Scans the stream with a fresh MarkerReader over state; the int arrays act as out
      // parameters for readWord, and only the low byte of each marker word decides the branch.
      MarkerReader reader = new MarkerReader(state);
      List tables = new List<>();
      int[] marker = new int[] { 0 };
      int[] length = new int[] { 0 };

      // The loop also stops when the reader runs out of data, so a stream without an end of image
      // marker still returns the tables found so far; an empty array comes back if there were
      // none.
      while (reader.HasMore()) {
         marker[0] = 0;
         reader.readWord(marker);
         byte code = (byte)marker[0];
         // 196 is 0xC4; the table reader consumes the whole segment itself, so no length skip
         // follows.
         if ((code & 255) == 196) {
            tables.addRange(ArrayHelper2.toList(HuffmanTable.readTables(reader)));
            continue;
         }

         // 216 (0xD8), start of image, is a bare marker with no length word, so the loop just
         // reads the next marker.
         if ((code & 255) == 216) {
            continue;
         }

         if ((code & 255) == 217) {
            break;
         }

         // Any other segment starts with a two-byte length that counts itself, so a length of 18
         // skips the 16 payload bytes that follow.
         length[0] = 0;
         reader.readWord(length);
         reader.skip(length[0] - 2);
      }

      return (HuffmanTable[])tables.toArray(new HuffmanTable[0]);
   }
   // Collects all quantization tables of the stream, skipping other segments until the end of image marker.
   public static QuantizationTable[] readQuantTables(DecoderState state) {
      // Same marker walk as readHuffmanTables, but collecting the segments whose low byte is 219
      // (0xDB).
      MarkerReader reader = new MarkerReader(state);
      List tables = new List<>();
      int[] marker = new int[] { 0 };
      int[] length = new int[] { 0 };

      while (reader.HasMore()) {
         marker[0] = 0;
         reader.readWord(marker);
         byte code = (byte)marker[0];
         if ((code & 255) == 219) {
            tables.addRange(QuantizationTable.readTables(reader));
            continue;
         }

         if ((code & 255) == 216) {
            continue;
         }

         if ((code & 255) == 217) {
            break;
         }

         length[0] = 0;
         reader.readWord(length);
         reader.skip(length[0] - 2);
      }

      return (QuantizationTable[])tables.toArray(new QuantizationTable[0]);
   }
   /**
    * Adds a listener once; a listener already present is ignored, so repeated calls do not cause
    * duplicate notifications.
    */
   public void addListener(GrayscaleRawLoader scan) {
      synchronized (this.scanListeners )      {
         if (!this.scanListeners.containsItem(scan)) {
            this.scanListeners .addItem(scan);
         }
      }
   }
   /**
    * Removing a listener that is not registered does nothing.
    */
   public void removeListener(GrayscaleRawLoader listener) {
      synchronized (this.scanListeners )      {
         if (this.scanListeners.containsItem(listener)) {
            this.scanListeners.removeItem(listener);
         }
      }
   }
   /**
    * Walks markers until end of image, updating the context's tables and headers. When force is
    * false it returns as soon as a scan header is pending, leaving hasPendingData set so a later
    * forced call decodes that scan. startY and endY are the first and last MCU rows to produce,
    * maxY the last MCU row of the image, and rect the pixel area reported to listeners.
    */
   public void processMarkers(MarkerReader reader, Rectangle rect, int startY, int endY, int maxY, boolean force) {
      // Only a reader whose runtime class is exactly MarkerReader clears a pending scan; a
      // subclass instance keeps the flag as it was.
      if (reader.getClass() == MarkerReader.class) {
         this.hasPendingData = false;
      }

      // Tables from the load profile are put first, under the same keys that stream tables use, so
      // a later table segment in the stream with the same key is put on top of them.
      JpegLoadOptions2 profile = this.context.getProfile();
      if (profile != null) {
         HuffmanTable[] huffmanTables = profile.getHuffmanTables();
         if (huffmanTables != null) {
            IntKeyMap segments = this.context.getSegments();
            for (HuffmanTable table : huffmanTables) {
               segments .put(table.getTableInfoUnsigned(), table);
            }
         }

         QuantizationTable[] quantTables = profile.getQuantTables();
         if (quantTables != null) {
            IntKeyMap pending = this.context.getPending();
            for (QuantizationTable table : quantTables) {
               // Keyed by the low byte of the packed info; a duplicate is stored rather than the
               // profile's own instance.
               pending.put(table.getPackedInfo() & 255, table.duplicate());
            }
         }
      }

      boolean done = false;
      int[] segmentLength = new int[] { 0 };

      while(!done) {
         if (this.hasPendingData) {
            if (!force) {
               return;
            }

            // The writeRegion methods use each component's MCU count as the output row and advance
            // it by 8 per block row, so it is reset to 0 before every scan.
            JpegComponentInfo2[] components = this.context.getHeader().getComponents();
            for (JpegComponentInfo2 component : components) {
               component.setMcuCount(0);
            }

            this.consumeScanData(startY, endY, maxY, rect);
            // The flag is cleared only after the data has been consumed; an exception in
            // consumeScanData leaves it set.
            this.hasPendingData = false;
         } else {
            // Markers are matched on their low byte as a signed value, so -64 is 0xC0, -62 is
            // 0xC2, -38 is 0xDA and so on.
            switch(this.context.getReader().nextMarker()) {
            case -64:
            case -63:
               // baseline and extended sequential frame
               if (!this.initialized) {
                  // The header is parsed only before initialization; setDone records false for
                  // these frame types and true for the -62 frame, which feeds the flag set at each
                  // start of scan.
                  this.context.setHeader(ScanHeader2.read(this.context.getReader(), (byte)-64));
                  this.context.setDone(false);
               }

               this.initFrame(this.context);
               break;
            case -62:
               // progressive frame
               if (!this.initialized) {
                  this.context.setHeader(ScanHeader2.read(this.context.getReader(), (byte)-62));
                  this.context.setDone(true);
               }

               this.initFrame(this.context);
               break;
            case -60:
               // Stream Huffman tables go into the same segments map, keyed by
               // getTableInfoUnsigned, as the profile tables above.
               for (HuffmanTable table : HuffmanTable.readTables(this.context.getReader())) {
                  this.context.getSegments().put(table.getTableInfoUnsigned(), table);
               }
               break;
            case -48:
            case -47:
            case -46:
            case -45:
            case -44:
            case -43:
            case -42:
            case -41:
            case -40:
            case 1:
               // markers without a payload
               break;
            case -39:
               // end of image
               done = true;
               // Reaching end of image reports endY to the row listeners once, then ends the loop.
               this.notifyListenersRow(endY);
               break;
            case -38:
               // start of scan
               this.context.setCurrent(ScanHeader.readScanHeader(this.context.getReader(), this.context.getHeader()));
               // The flag is set when the scan covers fewer components than the frame, or when the
               // frame was read with setDone(true).
               this.getContext().setFlag(this.getContext().getCurrent().componentIds.length < this.getContext().getHeader().getComponents().length || this.getContext().isDone());
               this.prepareScan();
               // The scan's entropy data is not decoded here; the next loop turn sees the flag and
               // either returns or consumes it.
               this.hasPendingData = true;
               break;
            case -37:
               for (QuantizationTable table : QuantizationTable.readTables(this.context.getReader())) {
                  this.context.getPending().put(table.getPackedInfo() & 255, table.duplicate());
               }
               break;
            case -35:
               DnlSegment segment = DnlSegment.read(this.context.getReader());
               // The line count is taken as unsigned 16 bits, so a raw 0xFFFF becomes 65535 rather
               // than -1.
               this.context.setCount(segment.getLineCount() & '\uffff');
               break;
            default:
               // Unknown segments are skipped by their self-inclusive length word, as in
               // readHuffmanTables.
               this.getContext().getReader().readWord(segmentLength);
               this.getContext().getReader().skip(segmentLength[0] - 2);
               break;
            }
         }
      }

   }
   /**
    * Sets up decoding for a frame: the color space, a fresh entropy decoder and fresh ten-slot
    * coefficient arrays on every call, then, only on the first call, the per-component geometry
    * that every decode path relies on. The ten slots mean component indices must stay below ten.
    */
   public void initFrame(DecodingContext2 frame) {
      this.setColorSpace(frame);
      if (this.getContext().getHeader().isLossless()) {
         this.entropyDecoder = new ProgressiveScanDecoder(this.getContext());
      } else {
         this.entropyDecoder = new HuffmanDecoder(this.getContext());
      }

      this.coefficients = new short[10][][][];
      this.blockStates = new BitArray2[10][];
      this.savedCoefficients = new short[10][][][];
      this.savedBlockStates = new BitArray2[10][];
      this.idctTransform = new IdctTransform(this.getContext());
      if (this.initialized) {
         return;
      }

      // The context filter gets its own duplicate of the 8-bit table.
      this.context.setFilter(sharedBufferPool.duplicate());
      for (JpegComponentInfo2 component : this.getContext().getHeader().getComponents()) {
         // Each component in turn is passed through computeScaledSize with the running header
         // width and getRestart values, so the header ends up with values built from all
         // components, which the divisions below use.
         this.getContext().getHeader().setWidth(MathUtils.computeScaledSize(component.getDcTableId() & 255, this.getContext().getHeader().getWidth()));
         this.getContext().getHeader().setRestart(MathUtils.computeScaledSize(component.getAcTableId() & 255, this.getContext().getHeader().getRestart()));
      }

      // Plane stride: getSpectralStart aligned by BitMath.alignUp against 8 times the header
      // width.
      this.mcuPitch = BitMath.alignUp(this.getContext().getHeader().getSpectralStart() & '\uffff', 8 * this.getContext().getHeader().getWidth());
      for (JpegComponentInfo2 component : this.context.getHeader().getComponents()) {
         // index is the component's block column count, ceilDivide(getSpectralStart *
         // getDcTableId, width * 8); with 100, factor 1 and header width 2 this is ceilDivide(100,
         // 16). The decode loops and writeRegion walk columns up to this value.
         component.index = BitMath.ceilDivide((this.getContext().getHeader().getSpectralStart() & '\uffff') * (component.getDcTableId() & 255), this.getContext().getHeader().getWidth() * 8);
         component.setBlockRowCount(BitMath.ceilDivide((this.getContext().getHeader().getSpectralEnd() & '\uffff') * (component.getAcTableId() & 255), this.getContext().getHeader().getRestart() * 8));
         // The remainder of index by getAcTableId is mapped from 0 to the full factor, so the
         // stored value lies between 1 and the factor: 7 with factor 2 gives 1, and 8 gives 2.
         int indexRemainder = component.index % (component.getAcTableId() & 255);
         if (indexRemainder == 0) {
            indexRemainder = component.getAcTableId() & 255;
         }

         component.setLastDcValue(indexRemainder);
         // Same mapping for getPredictor; decodeProgressiveSingle multiplies the resulting blockX
         // by index to get the block count it expects on line maxY.
         int rowRemainder = component.getPredictor() % (component.getAcTableId() & 255);
         if (rowRemainder == 0) {
            rowRemainder = component.getAcTableId() & 255;
         }

         component.setBlockX(rowRemainder);
         // Same divisions as above but without the factor 8, giving scaled sample counts rather
         // than block counts.
         component.setSuccessiveHigh(BitMath.ceilDivide((this.getContext().getHeader().getSpectralStart() & '\uffff') * (component.getDcTableId() & 255), this.context.getHeader().getWidth()));
         component.setSuccessiveLow(BitMath.ceilDivide((this.getContext().getHeader().getSpectralEnd() & '\uffff') * (component.getAcTableId() & 255), this.context.getHeader().getRestart()));
      }

      // The selector sees all components and the header's width and getRestart values; whatever it
      // selects per component is stored through setQuantizationTable.
      UpsamplerSelector selector = new UpsamplerSelector(this.getContext().getHeader().getComponents(), this.getContext().getHeader().getWidth(), this.context.getHeader().getRestart());
      for (JpegComponentInfo2 component : this.getContext().getHeader().getComponents()) {
         component.setQuantizationTable(selector.select(component));
      }

      this.initialized = true;
   }
   /**
    * Lays out the MCU for the current scan: which component owns each decode slot (component
    * counters), how many slots there are (restart count), how many blocks each component gives per
    * MCU, and how many MCU columns the scan has (restart interval). Must run after the scan header
    * is in the context and before consumeScanData.
    */
   private void prepareScan() {
      // A single-component scan is not interleaved: each MCU is one block, and the column count is
      // the component's own index rather than the frame's MCU width.
      if (this.getContext().getCurrent().componentIds.length == 1) {
         int componentIndex = this.findComponentIndex(this.getContext().getCurrent().componentIds[0]);
         JpegComponentInfo2 component = this.getContext().getHeader().getComponents()[componentIndex];
         component.setCoefficientCount(1);
         component.setBlockWidth(1);
         component.setBlockY(1);
         this.context.setRestartInterval(component.index);
         this.getContext().getCurrent().setComponentCounters(new int[] { componentIndex });
         this.getContext().getCurrent().setRestartCount(1);
      } else {
         // Interleaved scans use the frame's MCU column count, ceilDivide(getSpectralStart, width
         // * 8), and fill slots from zero.
         this.context.setRestartInterval(BitMath.ceilDivide(this.context.getHeader().getSpectralStart() & '\uffff', this.context.getHeader().getWidth() * 8));
         this.context.getCurrent().setRestartCount(0);

         for(int i = 0; i < this.getContext().getCurrent().componentIds.length; ++i) {
            int componentIndex = this.findComponentIndex(this.getContext().getCurrent().componentIds[i]);
            JpegComponentInfo2 component = this.getContext().getHeader().getComponents()[componentIndex];
            // The component contributes getDcTableId times getAcTableId blocks per MCU, laid out
            // as getAcTableId rows (blockWidth) of getDcTableId blocks (coefficientCount).
            component.setBlockY((component.getDcTableId() & 255) * (component.getAcTableId() & 255));
            component.setCoefficientCount(component.getDcTableId() & 255);
            component.setBlockWidth(component.getAcTableId() & 255);
            int blockCount = component.getBlockY();
            int[] counters = this.getContext().getCurrent().getComponentCounters();
            // The slots must fit in what is left of the counters array; a negative or oversized
            // product is treated as corrupt header data, and the scan is rejected before any slot
            // past the end is written.
            if (blockCount < 0 || blockCount > counters.length - this.getContext().getCurrent().getRestartCount()) {
               throw new FrameworkException(StringHelper.defaultMessage, new ImageLoadException("Corrupted Jpeg sampling factors for interleaved scan. Cannot load image."));
            }

            // one slot per block of this component in the MCU
            while(blockCount-- > 0) {
               // With components of 2x2, 1x1 and 1x1 blocks the slots become 0,0,0,0,1,2 and the
               // restart count ends at 6; the decode paths size blockBuffer by this count and walk
               // it in this same order.
               int slot = this.getContext().getCurrent().getRestartCount();
               this.getContext().getCurrent().setRestartCount(slot + 1);
               this.getContext().getCurrent().getComponentCounters()[slot] = componentIndex;
            }
         }
      }

      // Tables are loaded only after the slots are laid out, at the end of both branches.
      this.entropyDecoder.loadTables();
   }
   /**
    * Sets the context position to the MCU row count, ceilDivide(getSpectralEnd, getRestart * 8).
    * It also sets a row multiplier: 1 for interleaved scans, whose blockWidth already holds the
    * component's rows per MCU, or getAcTableId for a single component, whose blockWidth is 1.
    * Either way mcuRow times that value times blockWidth gives mcuRow * getAcTableId as the first
    * block row.
    */
   public void computeScanLimits() {
      this.getContext().setPosition(BitMath.ceilDivide(this.getContext().getHeader().getSpectralEnd() & '\uffff', this.getContext().getHeader().getRestart() * 8));
      if (this.context.getCurrent().componentIds.length > 1) {
         this.context.setBitsPerSample(1);
      } else {
         int componentIndex = this.context.getCurrent().getComponentCounters()[0];
         JpegComponentInfo2 component = this.context.getHeader().getComponents()[componentIndex];
         this.context.setBitsPerSample(component.getAcTableId() & 255);
      }
   }
   /**
    * Decodes MCU rows startY..endY from the start of the stream. The whole pass holds the reader's
    * sync root, so two calls through this lock cannot use the reader at once; the intern caches
    * and coefficient slots are dropped first so no blocks from an earlier region carry over, and
    * force is true so every scan is consumed.
    */
   public void decodeRegion(int startY, int endY, int maxY, Rectangle targetRect) {
      synchronized (this.getContext().getReader().getSyncRoot())     {
         this.blockCache.clear();
         this.fallbackBlockCache.clear();

         for(int i = 0; i < 10; ++i) {
            this.coefficients[i] = (short[][][])null;
            this.savedCoefficients[i] = (short[][][])null;
         }

         // The reader is rewound because every scan must be entropy decoded from its start, even
         // for rows outside the region.
         this.getContext().getReader().reset();
         this.processMarkers(this.getContext().getReader(), targetRect, startY, endY, maxY, true);
      }
   }
   /**
    * Calls onRegion on each listener with the finished MCU line and its pixel rectangle; listeners
    * run while this list's monitor is held.
    */
   private void notifyListenersRegion(int startY, Rectangle target) {
      synchronized (this.scanListeners )      {
         int count = this.scanListeners.size();

         for(int i = 0; i < count; ++i) {
            this.scanListeners .get_Item(i).onRegion(this, startY, target);
         }

      }
   }
   /**
    * Calls onRow on each listener with the row passed in (endY at end of image); listeners run
    * while this list's monitor is held.
    */
   private void notifyListenersRow(int startY) {
      synchronized (this.scanListeners )      {
         Iterator iterator = this.scanListeners.iterator();
         while (iterator.hasNext()) {
            ((GrayscaleRawLoader)iterator.next()).onRow(this, startY);
         }

      }
   }
   /**
    * Returns the first frame component whose id, read as unsigned, equals componentId; an id not
    * in the frame throws FrameworkException wrapping ImageLoadException instead of returning a
    * default index.
    */
   private int findComponentIndex(int componentId) {
      int found = 0;
      boolean matched = false;
      JpegComponentInfo2[] components = this.getContext().getHeader().getComponents();

      for(int i = 0; i < components.length; ++i) {
         if ((components[i].getComponentId() & 255) == componentId) {
            found = i;
            matched = true;
            break;
         }
      }

      if (!matched) {
         throw new FrameworkException(StringHelper.defaultMessage, new ImageLoadException("Corrupted Jpeg scan component id definition. Cannot load image."));
      } else {
         return found;
      }
   }
   // Returns a cached compact copy of the block; proposed[0] tells whether the packed form was used.
   private short[] resolveBlock(short[] block, boolean[] proposed) {
      // Equal contents give equal hashes, so identical blocks, such as all-zero ones, end up
      // sharing one array across the whole decode pass.
      long hash = ShortArrayHasher.hash(block);
      // A block seen for the first time is tried in packed form; if unpackColumnBlock reports
      // false it is stored with trailing zeros trimmed instead. On later hits, whichever cache
      // holds the hash decides the flag.
      if (!this.blockCache.containsKey(hash) && !this.fallbackBlockCache.containsKey(hash)) {
         short[][] packedHolder = new short[][] { null };
         boolean notPacked = !PackedDataUtils.unpackColumnBlock(block, packedHolder);
         short[] packedBlock = packedHolder[0];
         if (notPacked) {
            short[] trimmed = PackedDataUtils.trimTrailingZeros(block);
            this.fallbackBlockCache.put(hash, trimmed);
            proposed[0] = false;
            return trimmed;
         } else {
            this.blockCache.put(hash, packedBlock);
            proposed[0] = true;
            return packedBlock;
         }
      } else if (this.blockCache.containsKey(hash)) {
         short[] cached = this.blockCache.get(hash);
         proposed[0] = true;
         return cached;
      } else {
         short[] cached = this.fallbackBlockCache.get(hash);
         proposed[0] = false;
         return cached;
      }
   }
   /**
    * Decodes the entropy data of the scan that prepareScan last laid out; calling it with no
    * pending scan throws. Single versus interleaved and the isLossless flag choose among the four
    * decode paths; only the isLossless ones keep coefficients between scans and report regions to
    * listeners.
    */
   private void consumeScanData(int startY, int endY, int maxY, Rectangle targetRect) {
      if (!this.hasPendingData) {
         throw new FrameworkException(StringHelper.defaultMessage, new ImageLoadException("Cannot consume data. No data to consume."));
      } else {
         // Must run first: the interleaved paths read the position and bits-per-sample values it
         // sets.
         this.computeScanLimits();
         if (this.context.getCurrent().componentIds.length == 1) {
            if (this.getContext().getHeader().isLossless()) {
               this.decodeProgressiveSingle(startY, endY, maxY, targetRect);
            } else {
               this.decodeSingleComponent(startY, endY);
            }
         } else if (this.getContext().getHeader().isLossless()) {
            this.decodeProgressiveBlocks(startY, endY, maxY, targetRect);
         } else {
            this.decodeSequentialBlocks(startY, endY);
         }

      }
   }
   /**
    * Decodes an interleaved scan in one pass: each MCU's blocks are decoded into blockBuffer
    * slots, and blocks whose block row falls inside the region go straight through the IDCT into
    * componentData. No coefficients are kept and no region is reported to listeners.
    */
   private void decodeSequentialBlocks(int startY, int endY) {
      JpegComponentInfo2[] components = this.context.getHeader().getComponents();
      int[] componentIds = this.context.getCurrent().componentIds;
      int count = componentIds.length;
      int[] componentIndices = new int[count];
      int[] firstRows = new int[count];
      int[] lastRows = new int[count];
      int bitsPerSample = this.context.getBitsPerSample();
      int position = this.context.getPosition();
      int restartInterval = this.context.getRestartInterval();

      for(int i = 0; i < count; ++i) {
         int componentIndex = this.findComponentIndex(componentIds[i]);
         componentIndices[i] = componentIndex;
         JpegComponentInfo2 component = components[componentIndex];
         // Region limits in this component's block rows: MCU rows startY..endY times getAcTableId,
         // so startY 2, endY 3 and factor 2 give rows 4 to 7.
         firstRows[i] = startY * (component.getAcTableId() & 255);
         lastRows[i] = (endY + 1) * (component.getAcTableId() & 255) - 1;
      }

      // One 64-entry block per slot laid out by prepareScan.
      short[][] blockBuffer = new short[this.context.getCurrent().getRestartCount()][64];
      int precision = this.context.getHeader().getPrecision() & 255;
      IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
      // -1 until the first MCU, so the first MCU uses the freshly allocated buffer as is.
      int usedBlocks = -1;

      for(int mcuRow = 0; mcuRow < position; ++mcuRow) {
         // The monitor is polled only at MCU rows 0, 100, 200 and so on; an interrupt throws
         // OperationInterruptedException.
         if (mcuRow % 100 == 0 && monitor.isInterrupted()) {
            throw new OperationInterruptedException("The operation has been interrupted.");
         }

         for(int mcuColumn = 0; mcuColumn < restartInterval; ++mcuColumn) {
            // Blocks used by the previous MCU are replaced with zero-filled arrays, so
            // coefficients from one MCU never carry into the next.
            if (usedBlocks > 0) {
               for(int i = 0; i < usedBlocks; ++i) {
                  blockBuffer[i] = new short[64];
               }
            }

            usedBlocks = this.entropyDecoder.decodeBlocks(blockBuffer);
            // -1 from the decoder ends the scan early, leaving the rest of the region unwritten.
            if (usedBlocks == -1) {
               return;
            }

            int blockIndex = 0;

            // Slots are read in prepareScan's order: component by component, blockWidth rows of
            // coefficientCount blocks each.
            for(int i = 0; i < count; ++i) {
               int componentIndex = componentIndices[i];
               JpegComponentInfo2 component = components[componentIndex];
               byte[] output = this.componentData[componentIndex];
               int firstRow = firstRows[i];
               int lastRow = lastRows[i];
               int blockWidth = component.getBlockWidth();
               int coefficientCount = component.getCoefficientCount();
               // First block row of this MCU for the component, mcuRow times getAcTableId here;
               // MCU row 3 with factor 2 starts at block row 6.
               int rowStart = mcuRow * bitsPerSample * blockWidth;
               int columnStart = mcuColumn * coefficientCount;
               int row = rowStart;

               for(int y = 0; y < blockWidth; ++y) {
                  int column = columnStart;

                  for(int x = 0; x < coefficientCount; ++x) {
                     // Blocks outside the region are still taken from the slot list, so blockIndex
                     // stays aligned with the next component's slots.
                     if (row >= firstRow && row <= lastRow) {
                        short[] block = blockBuffer[blockIndex++];
                        if (precision == 8) {
                           // The block lands at pixel row (row - firstRow) * 8 and column column *
                           // 8 of the component plane.
                           this.writeBlock8bit(block, row, column, firstRow, component, output);
                        } else {
                           if (precision != 12) {
                              throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                           }

                           this.writeBlock12bit(block, row, column, firstRow, component, output);
                        }

                        ++column;
                     } else {
                        ++blockIndex;
                     }
                  }

                  ++row;
               }
            }
         }
      }

   }
   /**
    * Decodes an interleaved isLossless scan that refines coefficients earlier scans left. Every
    * block of every MCU is loaded from the stores, refined by the entropy decoder, interned with
    * resolveBlock and stored back, inside the region or not. Only region rows count towards
    * completion, and when an MCU row has all its blocks it is rendered and reported.
    */
   private void decodeProgressiveBlocks(int startY, int endY, int maxY, Rectangle targetRect) {
      int count = this.getContext().getCurrent().componentIds.length;
      int[] componentIndices = new int[count];
      int[] firstRows = new int[count];
      int[] lastRows = new int[count];
      int[] savedBase = new int[count];
      int[] lastRowBefore = new int[count];
      int[] firstRowAfter = new int[count];
      // Region height in MCU rows, which sizes the in-region stores and the per-row completion
      // counters.
      int rowCount = endY - startY + 1;
      long blocksPerRow = 0L;
      long[] decodedPerRow = new long[rowCount];
      short[][][][] blockHolder = new short[][][][] { (short[][][])null };
      BitArray2[][] stateHolder = new BitArray2[][] { null };
      short[][][][] savedBlockHolder = new short[][][][] { (short[][][])null };
      BitArray2[][] savedStateHolder = new BitArray2[][] { null };

      for(int i = 0; i < count; ++i) {
         int componentIndex = this.findComponentIndex(this.getContext().getCurrent().componentIds[i]);
         componentIndices[i] = componentIndex;
         JpegComponentInfo2 component = this.context.getHeader().getComponents()[componentIndex];
         short[][][] blocks = this.coefficients[componentIndex];
         BitArray2[] states = this.blockStates[componentIndex];
         // Stores are created on the first scan touching the component and reused by later scans
         // until decodeRegion drops them; the in-region store has getAcTableId rows per region MCU
         // row and getDcTableId columns per MCU column.
         if (blocks == null) {
            blockHolder[0] = (short[][][])null;
            stateHolder[0] = states;
            JpegArrays.allocateArrays((component.getAcTableId() & 255) * rowCount, (component.getDcTableId() & 255) * this.context.getRestartInterval(), blockHolder, stateHolder);
            this.coefficients[componentIndex] = blockHolder[0];
            this.blockStates[componentIndex] = stateHolder[0];
         }

         short[][][] savedBlocks = this.savedCoefficients[componentIndex];
         BitArray2[] savedStates = this.savedBlockStates[componentIndex];
         if (savedBlocks == null) {
            savedBlockHolder[0] = (short[][][])null;
            savedStateHolder[0] = savedStates;
            // The saved store takes block rows outside the region: getAcTableId times the MCU rows
            // not in the region.
            JpegArrays.allocateArrays((component.getAcTableId() & 255) * (this.context.getPosition() - rowCount), (component.getDcTableId() & 255) * this.context.getRestartInterval(), savedBlockHolder, savedStateHolder);
            this.savedCoefficients[componentIndex] = savedBlockHolder[0];
            this.savedBlockStates[componentIndex] = savedStateHolder[0];
         }

         // Blocks that must arrive for one region MCU row, summed over the scan's components;
         // components with 2x2, 1x1 and 1x1 factors over 10 MCU columns give 40 + 10 + 10 = 60.
         blocksPerRow += (long)(component.getAcTableId() & 255) * (component.getDcTableId() & 255) * this.context.getRestartInterval();
         int rows = component.getAcTableId() & 255;
         firstRows[i] = startY * (component.getAcTableId() & 255);
         lastRows[i] = endY * (component.getAcTableId() & 255) + rows - 1;
         // Neighbours of the region in block rows, used to map outside rows into the saved store;
         // at block row 0 and at the image's last row they fall back to the region edge itself.
         lastRowBefore[i] = firstRows[i] > 0 ? firstRows[i] - 1 : firstRows[i];
         firstRowAfter[i] = lastRows[i] < maxY * (component.getAcTableId() & 255) + rows - 1 ? lastRows[i] + 1 : lastRows[i];
      }

      short[][] blockBuffer = new short[this.context.getCurrent().getRestartCount()][64];
      int precision = this.context.getHeader().getPrecision() & 255;
      IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
      int usedBlocks = -1;

      for(int mcuRow = 0; mcuRow < this.context.getPosition(); ++mcuRow) {
         // Here the monitor is polled on every MCU row, and a null monitor is tolerated.
         if (monitor != null && monitor.isInterrupted()) {
            throw new OperationInterruptedException("The operation has been interrupted.");
         }

         for(int mcuColumn = 0; mcuColumn < this.context.getRestartInterval(); ++mcuColumn) {
            // Slots filled for the previous MCU get zero-filled arrays, so a slot with no stored
            // block starts from zero.
            if (usedBlocks > 0) {
               for(int i = 0; i < usedBlocks; ++i) {
                  blockBuffer[i] = new short[64];
               }
            }

            // restore the coefficients gathered by earlier scans
            int blockIndex = 0;

            for(int i = 0; i < componentIndices.length; ++i) {
               int componentIndex = componentIndices[i];
               JpegComponentInfo2 component = this.context.getHeader().getComponents()[componentIndex];
               short[][][] blocks = this.coefficients[componentIndex];
               BitArray2[] states = this.blockStates[componentIndex];
               short[][][] savedBlocks = this.savedCoefficients[componentIndex];
               BitArray2[] savedStates = this.savedBlockStates[componentIndex];
               int blockWidth = component.getBlockWidth();
               int coefficientCount = component.getCoefficientCount();
               int firstRow = firstRows[i];
               int lastRow = lastRows[i];
               int rowStart = mcuRow * this.context.getBitsPerSample() * blockWidth;
               int columnStart = mcuColumn * coefficientCount;
               int row = rowStart;

               for(int y = 0; y < blockWidth; ++y) {
                  int column = columnStart;

                  for(int x = 0; x < coefficientCount; ++x) {
                     // Every slot is consumed, in or out of the region, so blockIndex ends equal
                     // to the MCU's slot count.
                     short[] target = blockBuffer[blockIndex++];
                     if (row >= firstRow && row <= lastRow) {
                        short[] stored = blocks[row - firstRow][column];
                        if (stored != null) {
                           if (states[row - firstRow].get(column)) {
                              // Packed entries are expanded and trimmed ones copied into the
                              // slot's own array; the interned array itself never reaches the
                              // decoder, since other blocks may share it.
                              PackedDataUtils.expandToStride8(stored, target);
                           } else {
                              PackedDataUtils.copyChecked(stored, 64, target);
                           }
                        }
                     } else {
                        // Rows before the region map straight onto the start of the saved store;
                        // rows after it are shifted down by firstRowAfter and offset by
                        // lastRowBefore.
                        int base = row <= lastRowBefore[i] ? savedBase[i] : firstRowAfter[i];
                        int savedRow = row <= lastRowBefore[i] ? row - base : row - base + lastRowBefore[i];
                        short[] stored = savedBlocks[savedRow][column];
                        if (stored != null) {
                           if (savedStates[savedRow].get(column)) {
                              PackedDataUtils.expandToStride8(stored, target);
                           } else {
                              PackedDataUtils.copyChecked(stored, 64, target);
                           }
                        }
                     }

                     ++column;
                  }

                  ++row;
               }
            }

            // -1 stops the scan; blocks refined by earlier MCUs stay stored.
            if (this.entropyDecoder.decodeBlocks(blockBuffer) == -1) {
               return;
            }

            // Records how many slot arrays the decoder filled, so the next MCU replaces exactly
            // those.
            usedBlocks = blockIndex;
            int resultIndex = 0;

            for(int i = 0; i < componentIndices.length; ++i) {
               int componentIndex = componentIndices[i];
               JpegComponentInfo2 component = this.context.getHeader().getComponents()[componentIndex];
               short[][][] blocks = this.coefficients[componentIndex];
               BitArray2[] states = this.blockStates[componentIndex];
               short[][][] savedBlocks = this.savedCoefficients[componentIndex];
               BitArray2[] savedStates = this.savedBlockStates[componentIndex];
               int blockWidth = component.getBlockWidth();
               int coefficientCount = component.getCoefficientCount();
               int firstRow = firstRows[i];
               int lastRow = lastRows[i];
               int rowStart = mcuRow * this.context.getBitsPerSample() * blockWidth;
               int columnStart = mcuColumn * coefficientCount;
               int row = rowStart;

               for(int y = 0; y < blockWidth; ++y) {
                  int column = columnStart;

                  for(int x = 0; x < coefficientCount; ++x) {
                     short[] decoded = blockBuffer[resultIndex++];
                     boolean[] packed = new boolean[] { false };
                     // Each refined block is interned again; the flag tells later readers which
                     // copy routine the stored entry needs.
                     short[] resolved = this.resolveBlock(decoded, packed);
                     boolean isPacked = packed[0];
                     if (row >= firstRow && row <= lastRow) {
                        blocks[row - firstRow][column] = resolved;
                        states[row - firstRow].set(column, isPacked);
                        // Region-relative MCU row of this block; the counter reaching blocksPerRow
                        // means every scan component has delivered every block of that row in this
                        // scan.
                        int regionRow = (row - firstRow) / (component.getAcTableId() & 255);
                        decodedPerRow[regionRow] += 1L;
                        // the MCU row is complete once every block of every component arrived
                        if (decodedPerRow[regionRow] >= blocksPerRow) {
                           int mcuLine = row / (component.getAcTableId() & 255);
                           int lineHeight = 8 * this.getContext().getHeader().getRestart();
                           int firstLine = targetRect.getY() / lineHeight;
                           int top = mcuLine == firstLine ? targetRect.getY() : mcuLine * lineHeight;
                           int height = lineHeight;
                           if (mcuLine == maxY) {
                              if (mcuLine == firstLine) {
                                 height = targetRect.getBottom() - targetRect.getY();
                              } else {
                                 height = targetRect.getBottom() - mcuLine * lineHeight;
                              }
                           } else if (mcuLine == firstLine) {
                              height = (mcuLine + 1) * lineHeight - targetRect.getY();
                           }

                           Rectangle region = new Rectangle(targetRect.getX(), top, targetRect.getWidth(), height);
                           if (precision == 8) {
                              // Only 8 and 12 bit precision are rendered; any other value throws
                              // NotSupportedException before writing.
                              this.writeRegion8bit(firstRows, mcuLine, region.Clone());
                           } else {
                              if (precision != 12) {
                                 throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                              }

                              this.writeRegion12bit(firstRows, mcuLine, region.Clone());
                           }
                        }

                        ++column;
                     } else {
                        // Outside rows are stored with the same mapping as the load step above, so
                        // the next scan finds them in the same place.
                        int base = row <= lastRowBefore[i] ? savedBase[i] : firstRowAfter[i];
                        int savedRow = row <= lastRowBefore[i] ? row - base : row - base + lastRowBefore[i];
                        savedBlocks[savedRow][column] = resolved;
                        savedStates[savedRow].set(column, isPacked);
                     }
                  }

                  ++row;
               }
            }
         }
      }

   }
   /**
    * Decodes a non-interleaved scan without keeping coefficients: blocks run row by row over
    * getPredictor rows and index columns, one block per decodeBlocks call, and only rows inside
    * the region reach the IDCT. Every block is decoded even when it is discarded, because the
    * entropy data is one sequential bit stream and the next block's position depends on it.
    */
   private void decodeSingleComponent(int startY, int endY) {
      int componentIndex = this.context.getCurrent().getComponentCounters()[0];
      JpegComponentInfo2 component = this.context.getHeader().getComponents()[componentIndex];
      byte[] output = this.componentData[componentIndex];
      int rows = component.getAcTableId() & 255;
      // Region limits in block rows, startY * factor to endY * factor + factor - 1; factor 1 and
      // MCU rows 5..9 give block rows 5 to 9.
      int firstRow = startY * (component.getAcTableId() & 255);
      int lastRow = endY * (component.getAcTableId() & 255) + rows - 1;
      int precision = this.context.getHeader().getPrecision() & 255;
      short[][] blockBuffer = new short[1][];
      int rowCount = component.getPredictor();
      int columnCount = component.index;

      for(int row = 0; row < rowCount; ++row) {
         for(int column = 0; column < columnCount; ++column) {
            // A new zeroed block each time, since the previous one has already been written out.
            short[] block = new short[64];
            blockBuffer[0] = block;
            this.entropyDecoder.decodeBlocks(blockBuffer);
            if (row >= firstRow && row <= lastRow) {
               if (precision == 8) {
                  this.writeBlock8bit(block, row, column, firstRow, component, output);
               } else {
                  if (precision != 12) {
                     throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                  }

                  this.writeBlock12bit(block, row, column, firstRow, component, output);
               }
            }
         }
      }

   }
   /**
    * Decodes an isLossless scan of one component, refining its stored blocks like
    * decodeProgressiveBlocks but one block at a time, and renders an MCU line once all this
    * component's blocks for it are in. Rendering goes through the writeRegion methods, which draw
    * every frame component of that line.
    */
   private void decodeProgressiveSingle(int startY, int endY, int maxY, Rectangle targetRect) {
      int count = this.getContext().getHeader().getComponents().length;
      int[] firstRows = new int[count];
      int scanComponent = this.context.getCurrent().getComponentCounters()[0];
      int componentIndex = 0;
      JpegComponentInfo2[] components = this.context.getHeader().getComponents();

      // firstRows gets an entry for every frame component because the writeRegion methods index it
      // by component index; componentIndex ends equal to scanComponent.
      for(int i = 0; i < count; ++i) {
         if (i == scanComponent) {
            componentIndex = i;
         }

         firstRows[i] = startY * (components[i].getAcTableId() & 255);
      }

      int rowCount = endY - startY + 1;
      long[] expectedPerRow = new long[rowCount];
      long[] decodedPerRow = new long[rowCount];
      JpegComponentInfo2 component = components[scanComponent];

      for(int line = startY; line <= endY; ++line) {
         // Blocks expected per region MCU line: getAcTableId * index normally, blockX * index on
         // line maxY; factor 2, 10 columns and blockX 1 give 20 and 10.
         expectedPerRow[line - startY] = line == maxY ? (long)component.getBlockX() * component.index : (long)(component.getAcTableId() & 255) * component.index;
      }

      short[][][] blocks = this.coefficients[scanComponent];
      BitArray2[] states = this.blockStates[scanComponent];
      if (blocks == null) {
         short[][][][] blockHolder = new short[][][][] { (short[][][])null };
         BitArray2[][] stateHolder = new BitArray2[][] { states };
         // Created on first use like in the interleaved path; the saved store spans the rows of
         // the image's remaining maxY + 1 - rowCount MCU lines.
         JpegArrays.allocateArrays((component.getAcTableId() & 255) * rowCount, (component.getDcTableId() & 255) * this.context.getRestartInterval(), blockHolder, stateHolder);
         blocks = blockHolder[0];
         states = stateHolder[0];
         this.coefficients[scanComponent] = blocks;
         this.blockStates[scanComponent] = states;
      }

      short[][][] savedBlocks = this.savedCoefficients[scanComponent];
      BitArray2[] savedStates = this.savedBlockStates[scanComponent];
      if (savedBlocks == null) {
         short[][][][] savedBlockHolder = new short[][][][] { (short[][][])null };
         BitArray2[][] savedStateHolder = new BitArray2[][] { savedStates };
         JpegArrays.allocateArrays((component.getAcTableId() & 255) * (maxY + 1 - rowCount), (component.getDcTableId() & 255) * this.context.getRestartInterval(), savedBlockHolder, savedStateHolder);
         savedBlocks = savedBlockHolder[0];
         savedStates = savedStateHolder[0];
         this.savedCoefficients[scanComponent] = savedBlocks;
         this.savedBlockStates[scanComponent] = savedStates;
      }

      int rows = component.getAcTableId() & 255;
      firstRows[componentIndex] = startY * (component.getAcTableId() & 255);
      int lastRow = endY * (component.getAcTableId() & 255) + rows - 1;
      // Neighbours of the region as in decodeProgressiveBlocks, with the saved offset for rows
      // before the region fixed at 0.
      int lastRowBefore = firstRows[componentIndex] > 0 ? firstRows[componentIndex] - 1 : firstRows[componentIndex];
      int firstRowAfter = lastRow < maxY * (component.getAcTableId() & 255) + rows - 1 ? lastRow + 1 : lastRow;
      int precision = this.context.getHeader().getPrecision() & 255;
      short[][] blockBuffer = new short[1][];

      for(int row = 0; row < component.getPredictor(); ++row) {
         for(int column = 0; column < component.index; ++column) {
            short[] block = new short[64];
            blockBuffer[0] = block;
            // Stored coefficients are loaded into the fresh block so the decoder refines the
            // earlier scans' values rather than starting from zero.
            if (row >= firstRows[componentIndex] && row <= lastRow) {
               short[] stored = blocks[row - firstRows[componentIndex]][column];
               if (stored != null) {
                  if (states[row - firstRows[componentIndex]].get(column)) {
                     PackedDataUtils.expandToStride8(stored, block);
                  } else {
                     PackedDataUtils.copyChecked(stored, 64, block);
                  }
               }
            } else {
               int base = row <= lastRowBefore ? 0 : firstRowAfter;
               int savedRow = row <= lastRowBefore ? row - base : row - base + lastRowBefore;
               short[] stored = savedBlocks[savedRow][column];
               if (stored != null) {
                  if (savedStates[savedRow].get(column)) {
                     PackedDataUtils.expandToStride8(stored, block);
                  } else {
                     PackedDataUtils.copyChecked(stored, 64, block);
                  }
               }
            }

            // The decoder's result is interned and stored back whether the row is in the region or
            // not.
            this.entropyDecoder.decodeBlocks(blockBuffer);
            short[] decoded = blockBuffer[0];
            boolean[] packed = new boolean[] { false };
            short[] resolved = this.resolveBlock(decoded, packed);
            boolean isPacked = packed[0];
            if (row >= firstRows[componentIndex] && row <= lastRow) {
               blocks[row - firstRows[componentIndex]][column] = resolved;
               states[row - firstRows[componentIndex]].set(column, isPacked);
               int regionRow = (row - firstRows[componentIndex]) / (component.getAcTableId() & 255);
               decodedPerRow[regionRow] += 1L;
               // A line is rendered as soon as its count reaches the expectation, so lines finish
               // in order as the scan walks down the rows.
               if (decodedPerRow[regionRow] >= expectedPerRow[regionRow]) {
                  int mcuLine = row / (component.getAcTableId() & 255);
                  int lineHeight = 8 * this.getContext().getHeader().getRestart();
                  int firstLine = targetRect.getY() / lineHeight;
                  int top = mcuLine == firstLine ? targetRect.getY() : mcuLine * lineHeight;
                  int height = lineHeight;
                  if (mcuLine == maxY) {
                     if (mcuLine == firstLine) {
                        height = targetRect.getBottom() - targetRect.getY();
                     } else {
                        height = targetRect.getBottom() - mcuLine * lineHeight;
                     }
                  } else if (mcuLine == firstLine) {
                     height = (mcuLine + 1) * lineHeight - targetRect.getY();
                  }

                  Rectangle region = new Rectangle(targetRect.getX(), top, targetRect.getWidth(), height);
                  if (precision == 8) {
                     this.writeRegion8bit(firstRows, mcuLine, region.Clone());
                  } else {
                     if (precision != 12) {
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                     }

                     this.writeRegion12bit(firstRows, mcuLine, region.Clone());
                  }
               }
            } else {
               int base = row <= lastRowBefore ? 0 : firstRowAfter;
               int savedRow = row <= lastRowBefore ? row - base : row - base + lastRowBefore;
               savedBlocks[savedRow][column] = resolved;
               savedStates[savedRow].set(column, isPacked);
            }
         }
      }

   }
   /**
    * Renders MCU line y of every component from the in-region store through the 8-bit IDCT, then
    * reports the region. componentToScanIndex gives each component's first stored block row, and
    * the component's MCU count supplies the output row, growing by 8 per block row drawn. A
    * missing block inside the image makes it return without drawing further or notifying.
    */
   private void writeRegion8bit(int[] componentToScanIndex, int y, Rectangle targetRect) {
      SampleBuffer buffer = sharedBufferPool.duplicate();
      int count = buffer.getCount();
      IdctTransform transform = this.idctTransform;
      int pitch = this.mcuPitch;
      byte[] limits = buffer.getBytes();

      for(int i = 0; i < componentToScanIndex.length; ++i) {
         byte[] output = this.componentData[i];
         JpegComponentInfo2 component = this.getContext().getHeader().getComponents()[i];
         int firstRow = componentToScanIndex[i];
         int rows = component.getAcTableId() & 255;
         int rowStart = y * (component.getAcTableId() & 255);
         short[][][] blocks = this.coefficients[i];
         BitArray2[] states = this.blockStates[i];

         for(int r = 0; r < rows; ++r) {
            int blockRow = rowStart + r - firstRow;
            int offset = 0;
            int column = 0;

            while (column < component.index) {
               if (blocks != null && blocks[blockRow] != null && blocks[blockRow][column] != null) {
                  // A fresh block and workspace per block keep the stored, possibly shared array
                  // untouched by the transform.
                  short[] block = new short[64];
                  int[] workspace = new int[64];
                  short[] stored = blocks[blockRow][column];
                  if (states[blockRow].get(column)) {
                     PackedDataUtils.expandToStride8(stored, block);
                  } else {
                     PackedDataUtils.copyChecked(stored, 64, block);
                  }

                  transform.transformBlock(block, component.getComponentId() & 255, output, component.getMcuCount(), offset, pitch, limits, count, workspace);
               } else if (blockRow < component.getPredictor()) {
                  // a block inside the image is still missing
                  return;
               }

               ++column;
               offset += 8;
            }

            // Moves this component's output row down one block height after each block row.
            component.setMcuCount(component.getMcuCount() + 8);
         }
      }

      this.notifyListenersRegion(y, targetRect.Clone());
   }
   /**
    * Runs the IDCT on one block into result at 8-pixel offsets from block row y relative to startY
    * and block column x; y 6, startY 4 and x 3 land at row 16, column 24, with mcuPitch as the
    * stride.
    */
   private void writeBlock8bit(short[] rawBlock, int y, int x, int startY, JpegComponentInfo2 component, byte[] result) {
      SampleBuffer buffer = sharedBufferPool.duplicate();
      int count = buffer.getCount();
      int column = x * 8;
      int row = (y - startY) * 8;
      int[] workspace = new int[64];
      byte[] limits = buffer.getBytes();
      this.idctTransform.transformBlock(rawBlock, component.getComponentId() & 255, result, row, column, this.mcuPitch, limits, count, workspace);
   }
   /**
    * 12-bit counterpart of writeBlock8bit, using the 12-bit table's shorts and
    * transformBlock12Bit.
    */
   private void writeBlock12bit(short[] rawBlock, int y, int x, int startY, JpegComponentInfo2 component, byte[] result) {
      SampleBuffer buffer = altBufferPool.duplicate();
      int count = buffer.getCount();
      int column = x * 8;
      int row = (y - startY) * 8;
      int[] workspace = new int[64];
      short[] limits = buffer.getShorts();
      this.idctTransform.transformBlock12Bit(rawBlock, component.getComponentId() & 255, result, row, column, this.mcuPitch, limits, count, workspace);
   }
   /**
    * 12-bit counterpart of writeRegion8bit with the same block walk, early return and MCU count
    * advance; the rectangle goes to listeners without Clone.
    */
   private void writeRegion12bit(int[] componentToScanIndex, int y, Rectangle targetRect) {
      SampleBuffer buffer = altBufferPool.duplicate();
      int count = buffer.getCount();
      IdctTransform transform = this.idctTransform;
      int pitch = this.mcuPitch;
      short[] limits = buffer.getShorts();

      for(int i = 0; i < componentToScanIndex.length; ++i) {
         byte[] output = this.componentData[i];
         JpegComponentInfo2 component = this.getContext().getHeader().getComponents()[i];
         int firstRow = componentToScanIndex[i];
         int rows = component.getAcTableId() & 255;
         int rowStart = y * (component.getAcTableId() & 255);
         short[][][] blocks = this.coefficients[i];
         BitArray2[] states = this.blockStates[i];

         for(int r = 0; r < rows; ++r) {
            int blockRow = rowStart + r - firstRow;
            int offset = 0;
            int column = 0;

            while (column < component.index) {
               if (blocks != null && blocks[blockRow] != null && blocks[blockRow][column] != null) {
                  short[] block = new short[64];
                  int[] workspace = new int[64];
                  short[] stored = blocks[blockRow][column];
                  if (states[blockRow].get(column)) {
                     PackedDataUtils.expandToStride8(stored, block);
                  } else {
                     PackedDataUtils.copyChecked(stored, 64, block);
                  }

                  transform.transformBlock12Bit(block, component.getComponentId() & 255, output, component.getMcuCount(), offset, pitch, limits, count, workspace);
               } else if (blockRow < component.getPredictor()) {
                  // a block inside the image is still missing
                  return;
               }

               ++column;
               offset += 8;
            }

            component.setMcuCount(component.getMcuCount() + 8);
         }
      }

      this.notifyListenersRegion(y, targetRect);
   }
}
