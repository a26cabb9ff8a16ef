package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2;

/// 
/// Reader for floating point grayscale pixels storage family
/// 
public class GrayscaleReader extends BitmapRowConverter {

    /// 
    /// Bytes per pixel
    /// 
    private final int bytesPerPixel;

    /// 
    /// The sample buffer
    /// 
    private final byte[] sampleBuffer;

    /// 
    /// The byte order (endianess)
    /// 
    private final ByteConverter2.ByteOrder byteOrder;

    /// 
    /// Is 0 color is black ?
    /// 
    private final boolean blackIsZero;

    /**
     * bitsPerPixel of 32 reads float samples; any other value reads a double from a buffer of
     * bitsPerPixel / 8 bytes.
     */
    public GrayscaleReader(int bitsPerPixel, int width, int topPadding,
            Rectangle clipping,
            int byteOrder, boolean blackIsZero) {
        super(bitsPerPixel, width, topPadding, clipping);

        this.bytesPerPixel = bitsPerPixel / 8;
        // One reusable buffer per instance: every sample is copied into it before conversion, so
        // concurrent calls on the same reader would share it.
        this.sampleBuffer = new byte[this.bytesPerPixel];

        // 18761 is 0x4949 ("II"), the little endian byte order mark
        if (byteOrder == 18761) {
            this.byteOrder = ByteConverter2.ByteOrder.LITTLE_ENDIAN;
        } else {
            this.byteOrder = ByteConverter2.ByteOrder.BIG_ENDIAN;
        }

        this.blackIsZero = blackIsZero;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset within a byte.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        // This is a plain cast; a buffer that is not an int[] throws ClassCastException.
        int[] argb_destination = (int[]) buffer;

        if (bytesPerPixel == 4) {
            for (int k = 0; k < numberOfPixels; k++) {
                // Samples are addressed from sourceOffset alone, and the offset parameter is not
                // used, so each sample starts on a byte boundary.
                float sampleValue = readFloatSample(source, sourceOffset
                        + (k * bytesPerPixel));

                // Clamp to 0 to 1, then scale and round half up. Examples: 0.5 gives 128, 1.2
                // clamps to 255, and -0.3 clamps to 0.
                int d = (int) (clampFloat(sampleValue) * 255f + 0.5f);
                // When zero means white, the level is inverted: a sample of 0.0 gives 255.
                if (!blackIsZero) {
                    d = 255 - d;
                }
                //alpha 255
                int argb_value = (255 << 24) |
                        (d << 16) |
                        (d << 8) |
                        (d);

                argb_destination[index[0]++] = argb_value;
            }
        } else {
            for (int k = 0; k < numberOfPixels; k++) {
                double sampleValue = readDoubleSample(source, sourceOffset
                        + (k * bytesPerPixel));

                int d = (int) (clampDouble(sampleValue) * 255.0D + 0.5D);
                if (!blackIsZero) {
                    d = 255 - d;
                }
                //alpha 255
                int argb_value = (255 << 24) |
                        (d << 16) |
                        (d << 8) |
                        (d);

                argb_destination[index[0]++] = argb_value;
            }
        }
    }

    /// 
    /// Clamps the float.
    /// 
    /// 
    /// The value.
    /// 
    /// 
    /// The <see cref="System.Single"/>.
    /// 
    private static float clampFloat(float value) {
        // NaN fails both comparisons and passes through unchanged. The int cast in emitPixels then
        // turns it into 0.
        if (value > 1.0)
            return 1f;
        else if (value < 0.0)
            return 0f;
        else
            return value;
    }

    /// 
    /// Clamps the double.
    /// 
    /// 
    /// The value.
    /// 
    /// 
    /// The <see cref="System.Double"/>.
    /// 
    private static double clampDouble(double value) {
        // Same rule as clampFloat: NaN is returned as is and later becomes 0.
        if (value > 1.0D)
            return 1.0D;
        else if (value < 0.0D)
            return 0.0D;
        else
            return value;
    }

    /// 
    /// Reads the float sample.
    /// 
    /// 
    /// The source.
    /// 
    /// 
    /// The source offset.
    /// 
    /// 
    /// The <see cref="System.Single"/>.
    /// 
    private float readFloatSample(ByteSource source, int sourceOffset) {
        // Copy the sample bytes
        ByteBuffer2.copy(source, sourceOffset, sampleBuffer, 0L, sampleBuffer.length);
        // Convert
        return byteOrder.toSingle(sampleBuffer, 0);
    }

    /// 
    /// Reads the double sample.
    /// 
    /// 
    /// The source.
    /// 
    /// 
    /// The source offset.
    /// 
    /// 
    /// The <see cref="System.Double"/>.
    /// 
    private double readDoubleSample(ByteSource source, int sourceOffset) {
        // Copy the sample bytes
        ByteBuffer2.copy(source, sourceOffset, sampleBuffer, 0L, sampleBuffer.length);
        // Convert
        return byteOrder.toDouble(sampleBuffer, 0);
    }

}
