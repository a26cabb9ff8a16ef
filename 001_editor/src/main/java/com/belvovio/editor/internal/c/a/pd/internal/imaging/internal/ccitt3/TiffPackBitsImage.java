/*
 * Plugs PackBits decompression into TiffDecoderBase. Each decodeBlock call takes the next data
 * block from the reader through getColorSpace. A nonzero status becomes a failed result carrying
 * the block's message. Otherwise the block is unpacked into the output buffer and the number of
 * bytes written is reported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ColorSpaceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.imaging.internal.bitstream.CompressedStreamReader;

public class TiffPackBitsImage extends TiffDecoderBase {

    public TiffPackBitsImage(TiffOptions2 options, int width, int height, ImageLoadOptions target) {
        super(options, width, height, target);
    }

    @Override
    protected void initDecoder(CompressedStreamReader reader) {
        decoder = new PackBitsDecoder(reader);
    }

    @Override
    protected ImageOptions decodeBlock(byte[] mask, int count) {
        // The byte limit is not used; output is bounded only by the length of mask.
        return decoder.decode(mask);
    }

    private PackBitsDecoder decoder;

    private static class PackBitsDecoder {

        public PackBitsDecoder(ColorSpaceProvider stream) {
            this.stream = stream;
        }

        private ColorSpaceProvider stream;

        public ImageOptions decode(byte[] data) {
            ImageOptions retVal = new ImageOptions();
            ColorSpace2 result = stream.getColorSpace().copy();
            // A nonzero status means the block could not be read, and the caller treats it as a
            // corrupt strip.
            if (result.status != 0) {
                retVal = new ImageOptions();
                retVal.enabled = false;
                retVal.label = result.message;
                return retVal;
            }
            int unwatered = unpackBytes(result.data, 0, data, 0);
            retVal = new ImageOptions();
            retVal.enabled = true;
            retVal.count = unwatered;
            return retVal;
        }

        /**
         * Header 0..127 copies the next header + 1 bytes, and -1..-127 repeats the next byte
         * -header + 1 times: {2, 10, 20, 30, -3, 7} gives 10, 20, 30, 7, 7, 7, 7, a count of 7.
         * Runs are cut off when either array ends.
         */
        private static int unpackBytes(byte[] input, int inOffset, byte[] output, int outOffset) {
            int ip = inOffset;
            int op = outOffset;
            int readableOutput = output.length;
            int readableInput = input.length;
            while (op < readableOutput && ip < readableInput) {
                byte header = input[ip++];
                // Since byte is signed, any non-negative header is at most 0x7f, so this branch
                // takes every literal run.
                if (header >= 0 && header <= 0x7f) {
                    for (int i = 0; i < header + 1; i += 1) {
                        if (op >= readableOutput || ip >= readableInput) {
                            break;
                        }
                        output[op++] = input[ip ++];
                    }
                } else if (header <= -1 && header >= -127) {
                    // A repeat header at the very end of the input has no value byte, so unpacking
                    // stops.
                    if (ip >= readableInput) {
                        break;
                    }
                    byte value = input[ip++];
                    for (int i = 0; i < -header + 1; i += 1) {
                        if (op >= readableOutput) {
                            break;
                        }
                        output[op++] = value;
                    }
                } else {
                    // Reached only for -128; one more input byte is skipped in addition to the
                    // header.
                    ip += 1;
                }
            }
            // Count of bytes written, not of bytes read.
            return (op - outOffset);
        }
    }
}
