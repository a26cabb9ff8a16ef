/*
 * Writes a WebP file as a RIFF container through writeFileHeader, writeImage and finishRiffSize,
 * in that order. writeFileHeader picks the chunk type from the header's lossless, animated and ICC
 * flags, stores it in loopCount, and for the extended format writes the VP8X, ICCP and ANIM
 * chunks. writeImage dispatches on that loopCount to one of three encoders. finishRiffSize goes
 * back and patches the size word once the final length is known. The shared WebpHeader's loopCount
 * is changed along the way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.WebpImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lossy.LossyEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.EncodeOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.WebpChunkEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WebpWriter {

    private final MemoryManager encodingContext;
    private final Stream2 stream;
    private final BinaryWriter chunkWriter;

    /**
     * Defines initial stream position.
     */
    private final long startPosition;
    private WebpHeader header;

    public WebpWriter(Stream2 stream, WebpHeader header, MemoryManager encodingContext) {
        this.stream = stream;
        // Captured at construction, so the RIFF header is placed where the stream stood, not at
        // offset 0.
        this.startPosition = stream.getPosition();
        this.chunkWriter=  new BinaryWriter(this.stream);
        this.header = header;
        this.encodingContext = encodingContext;
    }

    public final MemoryManager getEncodingContext() {
        return this.encodingContext;
    }

    public final WebpHeader getHeader() {
        return this.header;
    }

    public final void setHeader(WebpHeader value) {
        this.header = value;
    }

    public final void writeFileHeader() {
        // select chunk type, the extended format takes priority
        if (this.header.isLossless()) {
            this.header.setLoopCount(1448097868);
        } else {
            this.header.setLoopCount(1448097824);
        }

        // Animation or an ICC profile needs the extended format, so VP8X overrides the choice
        // above.
        if (this.header.isAnimated() || this.header.hasIccProfile()) {
            this.header.setLoopCount(1448097880);
        }

        // RIFF HEADER
        // return to start position
        this.stream.setPosition(this.startPosition);
        this.chunkWriter.writeInt32(1179011410);

        // the FileSize field have to be updated after writing
        this.chunkWriter.writeInt32(ByteConverter2.reverseInt32((int) this.stream.getLength()));
        this.chunkWriter.writeInt32(1346520407);

        // Write the extended format header
        if (this.header.getLoopCount() == 1448097880) {
            // The identifier is byte-reversed before writeInt32, unlike the size word written
            // after it.
            this.chunkWriter.writeInt32(ByteConverter2.reverseInt32(this.header.getLoopCount()));

            // 10 matches the payload writeVp8xChunk produces: 1 flag byte, 3 reserved bytes, and 3
            // bytes each for width and height.
            this.chunkWriter.writeInt32(10);

            // HEADER
            // VP8X: Extended file format
            this.writeVp8xChunk();

            // Written right after VP8X, so the ICCP chunk comes before any ANIM or image data.
            this.writeAlphaChunk();

            // ANIM
            if (this.header.isAnimated()) {
                // An animated header keeps loopCount at VP8X, so writeImage uses
                // WebpChunkEncoder.writeImageChunk; otherwise loopCount reverts to VP8 or VP8L so
                // a bitstream encoder runs.
                new WebpChunkEncoder(this.stream).writeAnimChunk(this.header);
            } else {
                // VP8 or VP8L dispatcher check
                if (this.header.isLossless()) {
                    // VP8L: Lossless compression
                    this.header.setLoopCount(1448097868);
                } else {
                    // VP8: Lossy compression
                    this.header.setLoopCount(1448097824);
                }
            }
        }
    }

    public final void writeImage(WebpImageData image) {
        switch (this.header.getLoopCount()) {
            case 1448097824: // "VP8 "
                // Lossy quality is kept only in (0, 80]; anything else becomes 80, so 95 becomes
                // 80.
                DecoderContext context = new DecoderContext(this.stream, this.header.getClampedQuality(false), this.encodingContext);
                try {
                    context.encodeImage(image.getPixelSource(), this.header.getWidth(), this.header.getHeight());
                } finally {
                    context.close();
                }

                break;

            case 1448097868: // "VP8L"
                EncodeOptions options = new EncodeOptions(0);
                options.setLossless(true);
                // Lossless quality is kept in (0, 100]; anything else becomes 80.
                options.setQuality(this.header.getClampedQuality(true));

                // fastest method for large images
                if (this.header.getHeight() * this.header.getWidth() > 10000000) {
                    // For example, 4000 x 3000 = 12,000,000 pixels exceeds the limit and selects
                    // method 0.
                    options.setMethod(0);
                }

                LossyEncoder lossyEncoder = new LossyEncoder(this.stream, options.buildOptions(), this.encodingContext);
                try {
                    lossyEncoder.encodeImage(image, this.header.getWidth(), this.header.getHeight());
                } finally {
                    lossyEncoder.close();
                }
                break;

            case 1448097880: // "VP8X"
                WebpChunkEncoder chunkEncoder = new WebpChunkEncoder(this.stream);
                chunkEncoder.writeImageChunk(image, this.header);
                break;

            default:
                // Any other loopCount writes no image data.
                break;
        }
    }

    public final void finishRiffSize() {
        this.stream.setPosition(this.startPosition + 4L);
        // Stream length minus 8: a 5000-byte stream gives 4992. It is written after the image so
        // the length is final.
        this.chunkWriter.writeInt32((int) this.stream.getLength() - 8);
        // Returns to the end so anything written next is appended.
        this.stream.setPosition(this.stream.getLength());
    }

    private void writeVp8xChunk() {
        // FLAGs
        this.chunkWriter.writeBytes(new byte[] { this.header.packFlags() });

        // RESERVED
        this.chunkWriter.writeBytes(new byte[] { 0, 0, 0 });

        // Canvas Width Minus One (24 bits)
        byte[] buffer = BitConverter2.getBytesRaw(this.header.getWidth() - 1);
        this.chunkWriter.writeBytes(buffer, 0, 3);

        // Canvas Height Minus One (24 bits)
        buffer = BitConverter2.getBytesRaw(this.header.getHeight() - 1);
        this.chunkWriter.writeBytes(buffer, 0, 3);
    }

    private void writeAlphaChunk() {
        // writes the stored "ICCP" chunk data
        byte[] alphaData = this.header.getAlphaData();
        // Skipped unless the ICC flag is set and bytes were kept, for example by
        // WebpFrameReader.readRawChunk; the written length comes from alphaLength.
        if (this.header.hasIccProfile() && alphaData != null && alphaData.length > 0) {
            this.chunkWriter.writeBytes(ByteConverter2.toBigEndianBytes(1229144912), 0, 4);
            this.chunkWriter.writeInt32(this.header.getAlphaLength());
            this.chunkWriter.writeBytes(alphaData, 0, this.header.getAlphaLength());
        }
    }
}
