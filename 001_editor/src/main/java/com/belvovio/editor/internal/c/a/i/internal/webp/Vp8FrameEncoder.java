/*
 * Copies plane 3 of a picture into a tightly packed byte buffer and writes it after a one-byte
 * header. The plane is stored raw, or run through a lossless encode pass when the config asks for
 * compression and the result is not larger than the raw plane. encode returns the bytes and their
 * length through single-element arrays. encodeImage copies the plane, emitFrame collects the
 * stream from a BoolWriter, and writeBitstream chooses between compressed and raw output, changing
 * this object's own config when compression falls back.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.compression2.BitWriter;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.compression2.EncodePass;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.vp8data.FrameSource;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.vp8data.Picture;
import com.belvovio.editor.internal.bundled.thirdparty.imaging.internal.webpconfig.EncoderConfig;

// Encodes the alpha plane of a picture.
public class Vp8FrameEncoder {
    /** Image to encode */
    private final Picture picture;
    
    /** needed for allocations */
    private final MemoryManager context;
    
    /** Encoder configuration */
    private final EncoderConfig encoderConfig = new EncoderConfig();

    public Vp8FrameEncoder (
    	EncoderConfig config, 
    	Picture picture,
    	MemoryManager context) {
        // Settings go into the config created with this object, so setAlphaCompressed in
        // writeBitstream changes this instance's config and not the caller's object.
        config.copyTo(this.encoderConfig);
        this.picture = picture;
        this.context = context;
    }

	
    // Encode to buffer
    public final void encode(
    		boolean quality, 
    		long[] outputLength, 
    		byte[][] output) {
        // With quality false nothing is encoded, and the result is length 0 with a null output.
        if (!quality) {
            outputLength[0] = 0;
            output[0] = null;

            return  ; 
        }
        int method = this.encoderConfig.getAlphaMethod();
        
        
        long[] longLength = {0};
        encodeImage(method, this.picture, output, longLength);
        // Only the low 32 bits of the length are kept.
        outputLength[0] = longLength[0] & 0xffffffffL;
    }
    
    
    private void emitFrame(
    		byte[] argbData, 
    		boolean isAlphaData, 
    		int quality, 
    		byte[][] output,
    		long outputLength[])
    {
        BoolWriter bitWriter = new BoolWriter();

        // The method slot receives 0, so on this path the header has 0 in bits 2 and up; the
        // quality argument carries the alpha method that encode read.
        this.writeBitstream(argbData, 0, isAlphaData, quality, bitWriter);
        outputLength[0] = bitWriter.getLength();
        output[0] = bitWriter.toByteArray();
    }

    // Write bitstream
    private void writeBitstream(
    		byte[] argbData, 
    		int method, 
    		boolean isAlphaData, 
    		int quality, 
    		BoolWriter bitWriter) {
        if (this.encoderConfig.isAlphaCompressed()) {
            int rgbLength = this.picture.getWidth() * this.picture.getHeight();

            BitWriter bitWriterLossless = new BitWriter(rgbLength, this.context);
            try {
                this.runEncoder(new ByteArrayBuffer(argbData), quality, bitWriterLossless);

                bitWriterLossless.finish();

                int coded_Size = bitWriterLossless.getSize();
                // Compression is abandoned when the coded size exceeds the raw plane size of width
                // * height; an equal size still counts as compressed.
                if (coded_Size > rgbLength) {
                    // Compressed size can be larger than the uncompressed one.
                    this.encoderConfig.setAlphaCompressed(false);
                }

                // Bit 0 holds the compressed flag converted by HexParser.toByte, bits 2 and up
                // hold the method, and bit 4 marks alpha data. The header is built after the size
                // check, so the flag reflects a fallback.
                byte headerByte0 = (byte) (HexParser.toByte(this.encoderConfig.isAlphaCompressed()) & 0xff | method << 2);

                if (isAlphaData) {
                    headerByte0 |= (1 << 4);
                }

                byte[] header = new byte[]{headerByte0};

                bitWriter.append(header);
                if (this.encoderConfig.isAlphaCompressed()) {
                    bitWriter.appendRange(bitWriterLossless.getBuffer(), 0, coded_Size);
                } else {
                    // compression did not pay off, so the raw plane is stored
                    bitWriter.append(argbData);
                }
            } finally {
                // Released in finally, so the writer is disposed even when encoding throws.
                bitWriterLossless.dispose();
            }
        } else {
            byte headerByte0 = (byte) (HexParser.toByte(this.encoderConfig.isAlphaCompressed()) & 0xff | method << 2);

            if (isAlphaData) {
                headerByte0 |= (1 << 4);
            }

            byte[] header = new byte[]{headerByte0};

            bitWriter.append(header);
            bitWriter.append(argbData);
        }
    }

    private void encodeImage(
    		int method, 
    		Picture pic, 
			byte[][] output,
            long[] outputLength)
    {
        long firstPplaneSize = (long) pic.getWidth() * pic.getHeight();
        // Quality below 100 sets the alpha-data bit in the header.
        boolean isAlphaData = this.encoderConfig.getAlphaQuality() < 100;
 

        outputLength[0] = 0;
        output[0] = null;

        // Quality outside 0..100 leaves the output null with length 0.
        if ((this.encoderConfig.getAlphaQuality() >= 0) && (this.encoderConfig.getAlphaQuality() <= 100)) {
            // One byte per pixel with no padding; the size is cast to int, so width * height must
            // fit in an int.
            byte[] td_Alpha = new byte[(int)firstPplaneSize];

            // Save alpha
            copyRows(pic.getPlanes()[3], pic.getStrides()[3], td_Alpha, pic.getWidth(), pic.getWidth(), pic.getHeight());

            this.emitFrame(td_Alpha, isAlphaData, method, output, outputLength);
        }
    }

    // Runs the lossless encoder on the plane
    private void runEncoder(ByteSource argbData, int quality, BitWriter bitWriterLossless) {
        FrameSource yuvIn = new FrameSource(context);
        try {
            yuvIn.allocate(picture.getWidth(), picture.getHeight());

            this.copyPlane(argbData, yuvIn.getYStride(), yuvIn.getYPlane(), yuvIn.getYStride());

            EncoderConfig config = new EncoderConfig(0);
            config.setLossless(true);
            config.setMethod(quality);
            // Quality is 8 times the argument, so among whole numbers the assertion holds only for
            // 0 through 12: 12 gives 96 and 13 gives 104.
            config.setQuality(8f * quality);
            Trace.assertTrue(
                config.getQuality() >= 0.0F && config.getQuality() <= 100.0F,
                "config.Quality >= 0 && config.Quality <= 100.0f");

            EncodePass encodePass = new EncodePass(null, config, this.context);
            try {
                encodePass.encode(yuvIn, bitWriterLossless);
            } finally {
                encodePass.dispose();
            }
        } finally {
            // The encode pass is disposed in the inner finally before the frame source, so both
            // are released even on failure.
            yuvIn.dispose();
        }
    }

    private static void copyRows(
    		ByteSource srcYplaneBase, 
    		int srcStrideYplane, 
    		byte[] destPlaneBase,
    		int destStrideUvplane, 
    		int rowLength, 
    		int num_rows) {
        int src_offset = 0;
        int dst_offset = 0;
        
        // Copies num_rows rows of rowLength bytes, advancing each side by its own stride; a count
        // of 0 copies nothing.
        while (num_rows-- > 0) {
            ByteBuffer2.copy(srcYplaneBase, src_offset, destPlaneBase, dst_offset, rowLength);
            src_offset += srcStrideYplane;
            dst_offset += destStrideUvplane;
        }
    }

    private void copyPlane(
    		ByteSource argbRect, 
    		int argbStride, 
    		BandKind yPlane, 
    		int yStride) {
        int src_plane_offset = 0;
        int dst_plane_offset = 0;

        for (int y = 0; y < this.picture.getHeight(); y++) {
            for (int x = 0; x < this.picture.getWidth(); x++) {
            	int bValue = argbRect.getByte(src_plane_offset + x) & 0xff;
                                        
                // Each byte is stored in the Y band shifted left by 8, so 0x7F becomes 0x7F00
                // (32512).
                yPlane.set(dst_plane_offset + x, (int)(bValue << 8));
            }

            src_plane_offset += argbStride;
            dst_plane_offset += yStride;
        }
    }

}
