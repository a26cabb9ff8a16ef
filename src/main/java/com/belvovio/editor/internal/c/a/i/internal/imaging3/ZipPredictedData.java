/*
 * Wraps another RasterBuffer of the same size and bit depth and converts 16-bit sample byte order
 * between it and callers. readInto pulls bytes from the wrapped buffer and reorders each 16-bit
 * sample. writeBytes applies the reverse conversion before handing the result to setPixels. 8-bit
 * data passes through unchanged, any other depth throws, and getBytes returns the wrapped buffer's
 * bytes without conversion.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;

/**
 * Zip predictor
 */
public class ZipPredictedData extends RasterBuffer {
    /**
     * All reads and writes go through this buffer, and its bit depth, not this object's, selects
     * the conversion.
     */
    private final RasterBuffer source;

    /**
     * Initializes a new instance of the ZipPredictedData class
     *
     * @param buffer genuine raster buffer
     */
    public ZipPredictedData(RasterBuffer buffer) {
        super(buffer.getSize(), buffer.getBitsPerPixel());
        this.source = buffer;
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    public byte[] getBytes() {
        return this.source.getBytes();
    }

    @Override
    public void readInto(byte[] data) {
        // read data from the wrapped buffer
        this.source.readInto(data);

        // get area of interest
        int area = getSize().getWidth() * getSize().getHeight();
        // A zero width or height returns with data exactly as the wrapped buffer filled it.
        if (area == 0) {
            return;
        }

        byte[] predictedData = new byte[data.length];

        // Storage index of recovered data
        int dstIdx = 0;

        int bitDepth = this.source.getBitsPerPixel();
        // 8 bits gives 1 byte per sample and 16 gives 2. The loop below converts width * height
        // samples, one per pixel.
        int bytesPerComponent = bitDepth >> 3;

        // reverse byte order of 16-bit samples

        MemoryStream srcStream = null;
        try {
            srcStream = new MemoryStream(data);
            StreamReader2 srcBinaryReader = new StreamReader2(srcStream);

            // Only the first width * height * bytesPerComponent bytes of predictedData are filled,
            // and the whole array is copied back, so any later bytes of data come back as zero.
            // For a 4 by 2 buffer at 16 bits, 8 shorts are read and 16 bytes rewritten. The depth
            // check sits inside the loop, so an unsupported depth throws on the first sample.
            while (dstIdx < area * bytesPerComponent) {
                if (bitDepth == 8) {
                    predictedData[dstIdx++] = srcBinaryReader.readByte();
                } else if (bitDepth == 16) {
                    short v = srcBinaryReader.readShort();

                    EndianConverter.ByteArrayReader.putShort(v, predictedData, dstIdx);
                    dstIdx += bytesPerComponent;
                } else {
                    throw new Exception("Zip endian reverser supported only for 16-bit data");
                }
            }
        } finally
        {
            if (srcStream != null) {
                srcStream.dispose();
            }
        }

        System.arraycopy(predictedData, 0, data, 0, predictedData.length);
    }

    @Override
    public void writeBytes(byte[] data) {
        // An empty array skips conversion and reaches setPixels unchanged. For 16-bit data, each
        // byte pair from index i is read by EndianConverter and written back through
        // StreamWriter2, mirroring readInto.
        if (data.length > 0) {
            MemoryStream bytes = null;
            try {
                byte[] buffer = new byte[data.length];
                bytes = new MemoryStream(buffer);
                StreamWriter2 streamWriter = new StreamWriter2(bytes);

                int bitDepth = this.source.getBitsPerPixel();
                if (bitDepth == 8) {
                    streamWriter.writeRange(data, 0, data.length);
                } else if (bitDepth == 16) {
                    for (int i = 0; i < data.length; i += 2) {
                        streamWriter.writeShort(EndianConverter.ByteArrayReader
                                .getShort(data, i));
                    }
                } else {
                    throw new Exception(
                            "Zip endian reverser supported only for 16-bit data");
                }
                streamWriter.flush();
                data = buffer;
            } finally
            {
                if (bytes != null) {
                    bytes.dispose();
                }
            }
        }
        // pass data to the wrapped buffer
        this.source.setPixels(data);
    }
}
