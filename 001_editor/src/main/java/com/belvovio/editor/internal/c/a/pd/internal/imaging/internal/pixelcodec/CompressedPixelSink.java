package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TextChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Compresses the written pixel data and writes it out as data chunks (PNG). 
 */
class CompressedPixelSink implements ByteRasterSink
{
    private static final int CHUNK_SIZE = 32767;

    private DeflateStream deflater;
    private final BigEndianStream output;
    private MemoryStream buffer;

    /**
     * Initializes a new instance of the <see cref="CompressedPixelSink"/> class.
     * @param output The output.
     * @param systemLevel The system level.
     */
    public CompressedPixelSink(BigEndianStream output, int systemLevel)
    {
        this.output = output;
        this.buffer = new MemoryStream();
        this.deflater = new DeflateStream(buffer, systemLevel, true, true);
    }

    /**
     * Finishes this instance.
     */
    public void finish()
    {
        this.deflater.dispose();
        this.buffer.seek(0L, 0);

        byte[] buffer = MemoryHelper.allocateBytes(CHUNK_SIZE);
        int input;
        while ((input = this.buffer.read(buffer, 0, buffer.length)) > 0)
        {
            byte[] chunk = new byte[input];
            System.arraycopy(buffer, 0, chunk, 0, input);
            TextChunk dataChunk = new TextChunk();
            dataChunk.setData(chunk);
            dataChunk.writeTo(this.output);
        }

        this.buffer.dispose();
    }

    /**
     * Compresses the specified raw data.
     * @param pixels The pixels.
     * @param rawData The raw data.
     * @param offset The offset.
     * @param options The options.
     */
    @Override
    public void write(Rectangle pixels, byte[] rawData, Point offset, Point options)
    {
        this.deflater.write(rawData, 0, rawData.length);
    }

    /**
     * Writes the pixels of the specified region using the specified options.
     * @param raw The raw.
     * @param points The points.
     * @param pixels The pixels.
     * @param options The options.
     * @param loadOptions The load options.
     */
    @Override
    public void writeWithOptions(
            Rectangle raw, 
            byte[] points, 
            Point pixels, 
            Point options, 
            LoadOptions loadOptions)
    {
        throw new NotImplementedException();
    }
}
