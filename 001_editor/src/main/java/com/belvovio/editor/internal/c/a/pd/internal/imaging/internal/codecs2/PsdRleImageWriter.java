/*
 * Collects raw channel rows, RLE-encodes each channel into its own header and data buffers, and
 * writes everything out once the last expected byte arrives. onBufferFilled must run before
 * writeRow, because it creates one row-count table buffer and one data buffer per channel. Each
 * buffer lives in memory or, if the array cannot be allocated, in a StreamCache stream. writeRow
 * passes data to the channel's encoder and counts down remainingBytes. At zero it writes every
 * table and then every channel's data starting at the data offset, which is the layout
 * PsdRleImageReader walks. onDispose releases each buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle.RleChannelEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * RLE data writer.
 * 
 */
public final class PsdRleImageWriter extends PixelDataReader
{
    // contains RLE encoded data per plane
    private RleChannelEncoder[] rowBuffers;

    // maximum bytes expected to encode channel to write
    // it is used to track when all channels are written to image
    private int remainingBytes;

    /**
     * Stream position just after the last encoded byte. It stays 0 until the flush in writeRow,
     * and getEndOffset reports it.
     */
    private long dataEnd;

    public PsdRleImageWriter(StreamContainer2 stream, long dataOffset, PsdHeader header, PixelWriter writer)
    {
        // The expected total counts every raw byte of every channel. Example: 100 bytes per row,
        // 50 rows and 3 channels give 15,000.
        super(stream, dataOffset, header, writer);
        // count all row samples per row and multiply with the height;

        this.remainingBytes = this.getBytesPerRow() * header.getHeight() * header.getChannels();
    }

    /**
     * Gets the position in the stream of the end of the image data written.
     */
    @Override
    public long getEndOffset()
    {
        return dataEnd;
    }

    /**
     * Fills the two single-element arrays as out-parameters. It prefers heap arrays and falls back
     * to a StreamCache stream of the same length if an array allocation throws OutOfMemoryError.
     * If the fallback also runs out of memory, it throws InvalidDescriptorException. On any
     * failure, the finally block disposes whichever buffer had already been created.
     */
    public static void allocateBuffers(
        int headerBufferLength, int dataBufferLength, RleBuffer[] headerBuffer, RleBuffer[] dataBuffer)
    {
        // Cleared first so that the finally block can only dispose buffers made by this call.
        dataBuffer[0] = null;
        headerBuffer[0] = null;
        boolean isError = true;
        try
        {
            try
            {
                headerBuffer[0] = new MemoryRleBuffer(new byte[headerBufferLength]);
            }
            catch (OutOfMemoryError ex)
            {
                headerBuffer[0] = null;
            }

            // Null here only when the array allocation above failed.
            if (headerBuffer[0] == null)
            {
                try
                {
                    headerBuffer[0] = new StreamRleBuffer(StreamCache.createStream(headerBufferLength));
                }
                catch (OutOfMemoryError ex)
                {
                    throw new InvalidDescriptorException("Fatal error. Cannot allocate data buffer to continue execution", ex);
                }
            }

            try
            {
                dataBuffer[0] = new MemoryRleBuffer(new byte[dataBufferLength]);
            }
            catch (OutOfMemoryError ex)
            {
                dataBuffer[0] = null;
            }

            if (dataBuffer[0] == null)
            {
                try
                {
                    dataBuffer[0] = new StreamRleBuffer(StreamCache.createStream(dataBufferLength));
                }
                catch (OutOfMemoryError ex)
                {
                    throw new InvalidDescriptorException("Fatal error. Cannot allocate data buffer to continue execution", ex);
                }
            }

            // Set only after both buffers exist, so any exception before this point leaves isError
            // true.
            isError = false;
        }
        finally
        {
            if (isError)
            {
                if (headerBuffer[0] != null)
                {
                    headerBuffer[0].dispose();
                }

                if (dataBuffer[0] != null)
                {
                    dataBuffer[0].dispose();
                }
            }
        }
    }

    @Override
    protected void onBufferFilled()
    {
        PsdHeader h = this.getPsdHeader();
        int imageHeight = h.getHeight();

        // Each channel's data buffer is sized by RleChannelEncoder.getMaxEncodedLength for that
        // channel's full raw size.
        int channelDataLength = RleChannelEncoder.getMaxEncodedLength(this.getBytesPerRow(), imageHeight);
        // One 2-byte count per row, doubled to 4 bytes for version 2. Example: 50 rows give 100
        // bytes, or 200 bytes for version 2.
        int headerBlockLengthPerChannel = imageHeight * 2;

        // for PSB based files, rle header block is 32 bits data
        if (this.getPsdHeader().getVersion() == 2)
        {
            headerBlockLengthPerChannel *= 2;
        }

        // One encoder per channel, each with its own newly allocated pair of buffers.
        short channelCount = h.getChannels();
        this.rowBuffers = new RleChannelEncoder[channelCount];
        //Create an RLE data buffer for each channel
        for (int i = 0; i < channelCount; i++)
        {
            //Allocate a rle data buffer for channel RLE header.
            //This buffer is used to count row size of each RLE line per plane
            RleBuffer[] headerBuffer = { null };
            RleBuffer[] dataBuffer = { null };
            PsdRleImageWriter.allocateBuffers(headerBlockLengthPerChannel, channelDataLength, headerBuffer, dataBuffer);
            RleBuffer headerBufferFinal = headerBuffer[0];
            RleBuffer dataBufferFinal = dataBuffer[0];
            // The last flag picks 4-byte row counts for version 2, matching the header buffer size
            // chosen above.
            this.rowBuffers[i] = new RleChannelEncoder(
                channelDataLength,
                this.getBytesPerRow(),
                imageHeight, 
                this.getPsdHeader().getHeight(), 
                dataBufferFinal, 
                headerBufferFinal, 
                this.getPsdHeader().getVersion() == 2);
        }
    }

    @Override
    protected void writeRow(int layerIndex, long position, byte[] data, int length)
    {
        StreamContainer2 stream = this.getStreamContainer();
        // Encoding, counting and the final flush all run under the stream's sync root.
        synchronized (stream.getSyncRoot())
        {
            this.rowBuffers[layerIndex].write(data, 0, length);
            // The flush happens only when the count reaches exactly zero. All writes together must
            // therefore supply exactly the total set in the constructor.
            this.remainingBytes -= length;

            // if all data is written we need to write encoded data to the file.
            if (this.remainingBytes == 0)
            {
                // All tables are written back to back first and all data afterwards, both in
                // channel order, so the tables form one contiguous block at the data offset.
                stream.seek(this.getDataOffset(), 0);
                int channelCount = this.getPsdHeader().getChannels();

                //Write all RLE encoded data for each channel to the file
                for (int i = 0; i < channelCount; i++)
                {
                    //Write RLE header table to the file.
                    ((RleBuffer)this.rowBuffers[i].getHeaderBuffer()).writeTo(stream);
                }
                
                for (int i = 0; i < channelCount; i++)
                {
                    //Write RLE data buffers to the file.
                    ((RleBuffer)this.rowBuffers[i].getDataBuffer()).writeTo(stream);
                }

                this.dataEnd = stream.getPosition();
            }
        }
    }

    @Override
    protected void onDispose()
    {
        // Each buffer is disposed in its own try block. A failure on one is traced, and the rest
        // are still released before the base class cleans up.
        for (int i = 0; i < this.getPsdHeader().getChannels(); i++)
        {
            try
            {
                ((Disposable)this.rowBuffers[i].getDataBuffer()).dispose();
            }
            catch (RuntimeException ex)
            {
                Diagnostics.trace(StringUtils.concat(new String[] { "Exception on ImageRleDataWriter.ReleaseManagedResources: ", ex.toString() }));
            }

            try
            {
                ((Disposable)this.rowBuffers[i].getHeaderBuffer()).dispose();
            }
            catch (RuntimeException ex)
            {
                Diagnostics.trace(StringUtils.concat(new String[] { "Exception on ImageRleDataWriter.ReleaseManagedResources: ", ex.toString() }));
            }
        }
        super.onDispose();
    }

    /**
     * Destination for encoded output. processBuffer receives bytes as they are produced, and
     * writeTo copies everything received to the image stream.
     */
    public abstract static class RleBuffer extends DisposableObject2 implements IBufferProcessor
    {
        @Override
        public abstract void processBuffer(byte[] buffer, int bufferSize);

        public abstract void writeTo(StreamContainer2 stream);
    }

    /**
     * Holds encoded bytes in a fixed-size array. processBuffer appends at position, and writing
     * past the array's end makes System.arraycopy throw.
     */
    private static class MemoryRleBuffer extends RleBuffer
    {
        private final byte[] data;
        private int position;

        MemoryRleBuffer(byte[] data)
        {
            this.data = data;
        }

        @Override
        public void processBuffer(byte[] buffer, int bufferSize)
        {
            System.arraycopy(buffer, 0, this.data, this.position, bufferSize);
            this.position += bufferSize;
        }

        @Override
        public void writeTo(StreamContainer2 stream)
        {
            // Writes only the bytes received so far, not the whole array.
            stream.write(this.data, 0, this.position);
        }
    }

    /**
     * Holds encoded bytes in a temporary stream and counts them, so writeTo knows how many to copy
     * back.
     */
    private static class StreamRleBuffer extends RleBuffer
    {
        private final StreamContainer stream;
        private long bytesWritten;

        StreamRleBuffer(StreamContainer stream)
        {
            this.stream = stream;
        }

        @Override
        public void processBuffer(byte[] buffer, int bufferSize)
        {
            this.stream.write(buffer, 0, bufferSize);
            this.bytesWritten += bufferSize;
        }

        @Override
        public void writeTo(StreamContainer2 output)
        {
            // Rewinds before reading back, then copies the whole content through one array of
            // bytesWritten bytes.
            this.stream.seekBegin();
            byte[] bytes = new byte[(int) this.bytesWritten];
            this.stream.read(bytes, 0, bytes.length);
            output.write(bytes, 0, bytes.length);
        }

        @Override
        protected void releaseManagedResources()
        {
            // Releases the temporary stream together with this buffer.
            this.stream.dispose();
            super.releaseManagedResources();
        }
    }
}
