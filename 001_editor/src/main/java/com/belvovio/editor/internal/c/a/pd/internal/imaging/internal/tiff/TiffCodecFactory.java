/*
 * Builds the TIFF encoder that matches the compression code in the image info, then gives it the
 * caller's memory manager. Codes 2 to 4 map to CCITT, 1 to uncompressed, 5 to LZW, 6 and 7 to
 * JPEG, 8 and 32946 to deflate, and 32773 to PackBits. Any other code throws. The LZW and deflate
 * encoders also get settings copied from the info before they are returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase.TiffEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.CcittEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.DeflateEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.JpegImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.LzwEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.PackBitsEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders.UncompressedEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffCodecFactory {
    /**
     * Prevents instantiation.
     */
    private TiffCodecFactory() {
    }

    /**
     * The caller must pass non-null info. For codes 5, 8 and 32946 the bits-per-sample array needs
     * at least one entry, because element zero is read.
     */
    public static TiffEncoderBase create(ImageInfo dataOptions, int width, int height, MemoryManager memory) {
        TiffEncoderBase codec = null;
        // Several case labels fall through to one branch, so codes 2, 3 and 4 share one encoder
        // type, as do 6 and 7, and 8 and 32946.
        switch (dataOptions.getCompression()) {
            // CCITT modified Huffman RLE encoding
            case 2:
                // CCITT(group 3) encoding
            case 3:
                // CCITT(group 4) encoding
            case 4:
                codec = new CcittEncoder(dataOptions, width, height);
                break;
            // No compression
            case 1:
                codec = new UncompressedEncoder(dataOptions, width, height);
                break;
            // LZW encoding
            case 5:
                LzwEncoder lzwCodec = new LzwEncoder(dataOptions, width, height);
                lzwCodec.setPlanarConfiguration(dataOptions.getPlanarConfig());
                // Masking with 0xFFFF keeps only the low 16 bits, so the value is read as
                // unsigned.
                lzwCodec.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xFFFF);
                lzwCodec.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xFFFF);
                // Samples per row is the width times the samples per pixel. For example, a
                // 100-pixel-wide image with 3 samples gives 300.
                lzwCodec.setSamplesPerRow(width * (dataOptions.getSamplesPerPixel() & 0xFFFF));
                lzwCodec.setBitsPerComponent(8);
                codec = lzwCodec;
                break;
            // JPEG encoding
            case 6:
                // JPEG encoding
            case 7:
                codec = new JpegImageEncoder(dataOptions, width, height);
                break;
            // Deflate encoding
            case 8:
                // Flate encoding
            case 32946:
                DeflateEncoder flateCodec = new DeflateEncoder(dataOptions, width, height, true);
                flateCodec.setBitsPerComponent(dataOptions.getSamplesPerPixel() & 0xFFFF);
                flateCodec.setPredictor(dataOptions.getBitsPerSample()[0] & 0xFFFF);
                flateCodec.setColorCount(width * (dataOptions.getSamplesPerPixel() & 0xFFFF));
                codec = flateCodec;
                break;
            // PackBits encoding
            case 32773:
                codec = new PackBitsEncoder(dataOptions, width, height);
                break;
            default:
                // The message names the unsupported code through the Compression2 enum. Because
                // this throws, codec is never null when execution reaches the memory-manager call.
                throw new ArgumentOutOfRangeException(StringUtils.concat(new String[]{"codec not supported - Codec #", EnumBase.getName(Compression2.class, dataOptions.getCompression())}));
        }

        // Every branch that returns gets the same memory manager, attached after the encoder is
        // configured.
        codec.setMemoryManager(memory);
        return codec;
    }
}
