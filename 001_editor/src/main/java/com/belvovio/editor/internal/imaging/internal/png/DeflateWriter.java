package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.ImageDataChunk;
import com.belvovio.editor.internal.imaging.internal.compression.DeflateCompressor;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.imaging.internal.resample.AbortChecker;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Compresses written data with DEFLATE and writes it as image data chunks.
 */
class DeflateWriter implements ColorData {
    /**
     * Buffer size for reading the compressed data.
     */
    private static final int BUFFER_SIZE = 32767;

    /**
     * Deflate compressor.
     */
    private DeflateCompressor deflater;

    /**
     * Destination stream.
     */
    private final PngDataStream output;

    /**
     * Compression buffer.
     */
    private MemoryStream buffer;

    /**
     * Constructs new Deflate writer.
     *
     * @param writer Output stream.
     */
    public DeflateWriter(PngDataStream writer, int compressionLevel) {
        output = writer;
        buffer = new MemoryStream();
        deflater = new DeflateCompressor(buffer, compressionLevel, true, true);
    }

    /**
     * Finishes the current DEFLATE stream and writes the compressed data as image data chunks.
     */
    public void finish() {
        deflater.dispose();

        buffer.seek(0L, 0);

        // prepare buffer for reading
        byte[] outBuffer = MemoryAllocator.allocateBytes((long) BUFFER_SIZE);
        int readed;
        while ((readed = buffer.read(outBuffer, 0, outBuffer.length)) > 0) {
            byte[] sample = new byte[readed];
            System.arraycopy(outBuffer, 0, sample, 0, sample.length);

            ImageDataChunk chunk = new ImageDataChunk();
            chunk.setData(sample);
            chunk.setSource(output);
        }

        buffer.dispose();
    }

    /**
     * Writes uncompressed data to the compressor.
     *
     * @param bounds   The rectangle where data should be written.
     * @param data     The data being written.
     * @param position The position where data should be written.
     * @param size     The rectangle size, where data should be written.
     */
    @Override
    public void write(IntRectangle bounds, byte[] data, Point2 position, Point2 size) {
        deflater.write(data, 0, data.length);
    }

    /**
     * Writes uncompressed data to the output stream using specified op checker.
     *
     * @param bounds   The rectangle where data should be written.
     * @param data     The data being written.
     * @param position The position where data should be written.
     * @param size     The rectangle size, where data should be written.
     * @param checker  The abort checker.
     */
    @Override
    public void writeChecked(IntRectangle bounds, byte[] data, Point2 position, Point2 size, AbortChecker checker) {
        throw new NotImplementedException();
    }
}
