/*
 * Compresses pixel rows with Deflate at level 6 before they reach a TIFF output sink. The first
 * readIntPixels call builds the chain: a row encoder from create writes into a DeflateRowWriter,
 * which feeds a DeflateBufferProcessor, which writes each byte into a DeflateStream backed by a
 * memory or temp-file stream. Compressed output is held back until finish runs, when the whole
 * stream is replayed into the original sink and finishRows follows. releaseResources tears the
 * chain down, so the next readIntPixels call builds a fresh one.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.filters.RowFilter;
import com.belvovio.editor.internal.c.a.i.internal.bufferprocessing.BufferProcessorBase;
import com.belvovio.editor.internal.c.a.i.internal.streams.FilterStream;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.streams2.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.iohelpers.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.iohelpers.PathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.adapters.StreamAdapter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;

public class TiffDeflateEncoder extends TiffRowWriter {
    /**
     * Passed unchanged as the third DeflateStream argument; it does not choose the backing store,
     * which follows the memory manager's limit in initialize.
     */
    private final boolean useTempFile;
    private DeflateRowWriter rowSink;
    /**
     * Only the setters below change these counters; nothing else in this class writes them.
     */
    private int currentRow;
    private int stripIndex;
    private int rowsWritten;
    /**
     * Built by create on first use; it receives every readIntPixels call, with rowSink as its
     * output.
     */
    private RowWriter encoder;

    /**
     * Deflate level handed to the DeflateStream for all output of this encoder.
     */
    private static final int COMPRESSION_LEVEL = 6;

    public TiffDeflateEncoder(TiffOptions options, int width, int height, boolean useTempFile) {
        super(options, width, height);
        this.useTempFile = useTempFile;
    }

    public int getCurrentRow() {
        return currentRow;
    }

    public void setCurrentRow(int value) {
        currentRow = value;
    }

    public int getStripIndex() {
        return stripIndex;
    }

    public void setStripIndex(int value) {
        stripIndex = value;
    }

    public int getRowsWritten() {
        return rowsWritten;
    }

    public void setRowsWritten(int value) {
        rowsWritten = value;
    }

    @Override
    public void readIntPixels(int[] pixels, Rectangle rect, IAdvancedBufferProcessor sink) {
        // The chain is built once, around the sink of the first call; later calls reuse it and
        // ignore their own sink argument.
        if (encoder == null) {
            TiffOptions options = getOptions();
            encoder = create(options, getWidth(), getHeight(), getMemoryManager());
            DeflateBufferProcessor deflateSink = new DeflateBufferProcessor(sink, COMPRESSION_LEVEL, useTempFile, getMemoryManager());
            // initialize must run before any row reaches the processor, because it creates the
            // DeflateStream that processBuffer writes into.
            deflateSink.initialize();
            rowSink = new DeflateRowWriter(deflateSink, options);
        }

        encoder.readIntPixels(pixels, rect.Clone(), rowSink);
    }

    @Override
    public void readRawBytes(byte[] buffer, Rectangle rect, IAdvancedBufferProcessor sink, RawDataSettings rawSettings) {
        // Only int pixel input is supported; raw byte input always throws.
        throw new NotImplementedException();
    }

    @Override
    protected void releaseResources() {
        // The encoder is disposed before the row sink and both fields are cleared, so a later
        // readIntPixels call sees encoder == null and rebuilds everything.
        if (encoder != null) {
            encoder.dispose();
            encoder = null;
        }
        if (rowSink != null) {
            rowSink.dispose();
            rowSink = null;
        }

        super.releaseResources();
    }

    /**
     * Collects the compressed form of every byte it receives and releases it only in finish; the
     * per-row finish methods throw, so output can end only through finish(int).
     */
    private static class DeflateBufferProcessor implements IAdvancedBufferProcessor, RowFilter, IDisposable {
        private final IAdvancedBufferProcessor sink;
        private final MemoryManager memoryManager;
        private final int compressionLevel;
        private final boolean useTempFile;
        private StreamContainer streamContainer;
        private DeflateStream deflateStream;
        private StreamAdapter streamAdapter;

        public DeflateBufferProcessor(IAdvancedBufferProcessor sink, int compressionLevel, boolean useTempFile, MemoryManager memoryManager) {
            this.sink = sink;
            this.compressionLevel = compressionLevel;
            this.useTempFile = useTempFile;
            this.memoryManager = memoryManager;
        }

        // Unwraps filter streams down to the underlying stream.
        private Stream resolveStream() {
            // Both the DeflateStream target and the read-back in finish come from here, so they
            // address the same innermost stream.
            Stream result = streamContainer.getInternalStream();
            while (result instanceof FilterStream)
                result = ((FilterStream) result).getBaseStream();

            return result;
        }

        @Override
        public void initialize() {
            // A temp file name is computed on every call but is used only when the memory manager
            // has a limit.
            String tempFileName = PathHelper.combine(PathHelper.getTempDirectory(), PathHelper.getTempFileName());
            // Any adapter from an earlier initialize call is released before it is replaced.
            if (streamAdapter != null) {
                streamAdapter.release();
            }

            // With a memory limit the compressed bytes go to a temporary file; otherwise they stay
            // in a MemoryStream that finish copies out with toArray.
            streamContainer = new StreamContainer(memoryManager.hasLimit() ? new TempFileStream(tempFileName) : new MemoryStream(), true);
            streamAdapter = new StreamAdapter(streamContainer);

            deflateStream = new DeflateStream(resolveStream(), compressionLevel, useTempFile, false);
        }

        @Override
        public void finish(int rowsRemaining) {
            // Flushing and then disposing the DeflateStream puts the final compressed block into
            // the backing stream before it is read back.
            deflateStream.flush();
            deflateStream.dispose();
            Stream compressedStream = resolveStream();
            // In-memory output reaches the sink as one buffer holding every compressed byte.
            if (compressedStream instanceof MemoryStream) {
                byte[] compressed = ((MemoryStream) compressedStream).toArray();
                sink.processBuffer(compressed, compressed.length);
            } else {
                // File-backed output is re-read by name; a stream of any other type yields no
                // name, and then no compressed bytes are sent, though finishRows still runs.
                String fileName = null;
                if (compressedStream instanceof FileStream) {
                    fileName = ((FileStream) compressedStream).getName();
                } else if (compressedStream instanceof TempFileStream) {
                    fileName = ((TempFileStream) compressedStream).getFileName();
                }

                if (fileName != null) {
                    Stream fileStream = FileHelper.open(fileName);
                    try {
                        // The file passes through an 87,040-byte buffer until read returns zero or
                        // less, so it is never loaded whole.
                        byte[] buffer = new byte[85 * 1024];
                        while (true) {
                            int bytes = fileStream.read(buffer, 0, buffer.length);
                            if (bytes <= 0)
                                break;
                            sink.processBuffer(buffer, bytes);
                        }
                    } finally {
                        // The reading stream is disposed even when the sink throws.
                        fileStream.dispose();
                    }
                }
            }

            // The caller's remaining row count is reported only after all compressed bytes are
            // delivered.
            sink.finishRows(rowsRemaining);
        }

        @Override
        public void processBuffer(byte[] buffer, int length) {
            // Bytes go only into the DeflateStream; nothing reaches the sink until finish.
            deflateStream.write(buffer, 0, length);
        }

        @Override
        public final void dispose() {
            // Releases the adapter made by initialize; the DeflateStream itself is disposed in
            // finish.
            streamAdapter.release();
        }

        @Override
        public final void finishRow() {
            throw new NotImplementedException();
        }

        @Override
        public final void finishRows(int rows) {
            throw new NotImplementedException();
        }
    }

    private static class DeflateRowWriter extends BufferProcessorBase<DeflateBufferProcessor> {
        public DeflateRowWriter(DeflateBufferProcessor deflateSink, TiffOptions options) {
            // The processor is cast to IAdvancedBufferProcessor to match the base constructor.
            super(TypeHelper.cast(deflateSink, IAdvancedBufferProcessor.class), options);
        }

        @Override
        public void finishRow() {
            // Reports the base class's stripRows count to finishRows rather than a single row.
            finishRows(stripRows);
        }
    }
}
