package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.encoding.AlphaEncoder;
import com.belvovio.editor.internal.c.a.i.internal.encoding.EncoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.frames.FrameSource;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.webp.Vp8Encoder;
import com.belvovio.editor.internal.c.a.i.internal.vp8lencoding.Vp8lEncoder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WebPWriter {


    /// <summary>
    /// Stream to write to
    /// </summary>
    private final Stream stream;
    /// <summary>
    /// Start offset in stream
    /// </summary>
    private final long startPosition;
    /// <summary>
    /// Binary writer
    /// </summary>
    private final BinaryWriter writer;
    /// <summary>
    /// Memory manager for VP8/VP8L encoders
    /// </summary>
    private final MemoryManager memoryManager;
    /// <summary>
    /// WebP frame header
    /// </summary>
    private FrameHeader frameHeader;

    /// <summary>
    /// Initializes a new instance of the <see cref="WebPWriter"/> class.
    /// </summary>
    /// <param name="stream">The stream to write to</param>
    /// <param name="frameHeader">WebP frame header</param>
    /// <param name="memoryManager">Memory manager for VP8/VP8L encoders</param>
    public WebPWriter(Stream stream, FrameHeader frameHeader, MemoryManager memoryManager) {
        this.stream = stream;
        this.startPosition = this.stream.getPosition();
        this.writer = new BinaryWriter(this.stream);
        this.frameHeader = frameHeader;
        this.memoryManager = memoryManager;
    }

    /// <summary>
    /// Gets the memory manager passed to the encoders
    /// </summary>
    /// <value>
    /// The memory manager.
    /// </value>
    public final MemoryManager getMemoryManager() {
        return this.memoryManager;
    }

    /// <summary>
    /// Gets WebP frame header
    /// </summary>
    /// <value>WebP frame header</value>
    public final FrameHeader getFrameHeader() {
        return this.frameHeader;
    }

    /// <summary>
    /// Sets WebP frame header
    /// </summary>
    /// <value>WebP frame header</value>
    public final void setFrameHeader(FrameHeader value) {
        this.frameHeader = value;
    }

    /// <summary>
    /// Writes the RIFF and WEBP headers and, for the extended format, the VP8X and ICCP chunks.
    /// </summary>
    public final void writeHeader() {
        if (this.frameHeader.isLossless()) {
            this.frameHeader.setChunkId(1448097868); // VP8L
        } else {
            this.frameHeader.setChunkId(1448097824); // VP8
        }

        if (this.frameHeader.hasAlpha() || this.frameHeader.hasIcc()) {
            this.frameHeader.setChunkId(1448097880); // VP8X
        }

        this.stream.setPosition(startPosition);
        this.writer.writeInt32(1179011410); // RIFF
        this.writer.writeInt32(BitConverter2.reverseBytes((int) stream.getLength()));

        this.writer.writeInt32(1346520407); // WEBP

        if (this.frameHeader.getChunkId() == 1448097880) {
            this.writer.writeInt32(BitConverter2.reverseBytes(this.frameHeader.getChunkId()));

            // size of the VP8X chunk data
            this.writer.writeInt32(10);
            this.writeAlphaHeader();

            this.writeIccChunk();

            if (this.frameHeader.hasAlpha()) {
                new AlphaEncoder(this.stream).writeHeader(this.frameHeader);
            } else if (this.frameHeader.isLossless()) {
                this.frameHeader.setChunkId(1448097868);
            } else {
                frameHeader.setChunkId(1448097824);
            }
        }
    }

    /// <summary>
    /// Writes a frame from a <see cref="FrameSource" />.
    /// </summary>
    /// <param name="frameSourceReader">Frame source reader</param>
    public final void writeFrame(FrameSource frameSourceReader) {
        switch (frameHeader.getChunkId()) {
            case 1448097824: // VP8
                Vp8Encoder vp8Encoder =
                        new Vp8Encoder(this.stream, frameHeader.getClampedQuality(false),
                                memoryManager);

                try {
                    vp8Encoder.encodePicture(frameSourceReader.getPixels(), frameHeader.getWidth(),
                            frameHeader.getHeight());
                } finally {
                    vp8Encoder.close();
                }

                break;
            case 1448097880: // VP8X
                AlphaEncoder alphaEncoder = new AlphaEncoder(this.stream);
                alphaEncoder.writeFrame(frameSourceReader, this.frameHeader);
                break;
            case 1448097868: // VP8L
                EncoderOptions options = new EncoderOptions(0);
                options.setLossless(true);

                float clamp = frameHeader.getClampedQuality(true);
                options.setQuality(clamp);

                if ((frameHeader.getHeight() * frameHeader.getWidth()) > 10000000) {
                    options.setCompressionMethod(0);
                }

                Vp8lEncoder vp8lEncoder =
                        new Vp8lEncoder(this.stream, options.createSettings(), this.memoryManager);

                try {
                    vp8lEncoder.encode(frameSourceReader, this.frameHeader.getWidth(),
                            this.frameHeader.getHeight());
                } finally {
                    vp8lEncoder.close();
                }
                break;
        }
    }

    /// <summary>
    /// Finishes writing and sets lengths
    /// </summary>
    public final void finish() {
        this.stream.setPosition(startPosition + 0x04);
        this.writer.writeInt32((int) this.stream.getLength() - 8);
        this.stream.setPosition(this.stream.getLength());
    }

    /// <summary>
    /// Writes the flags byte, three zero bytes and the width and height minus one as 24-bit values.
    /// </summary>
    private void writeAlphaHeader() {
        this.writer.write(new byte[]{this.frameHeader.packFlags()});
        this.writer.write(new byte[]{0x00, 0x00, 0x00});

        byte[] hdr35 = ByteConverter2.getBytesFromInt32(this.frameHeader.getWidth() - 1);
        this.writer.write(hdr35, 0, 3);

        byte[] hdr38 = ByteConverter2.getBytesFromInt32(this.frameHeader.getHeight() - 1);
        this.writer.write(hdr38, 0, 3);
    }

    private void writeIccChunk() {
        byte[] iccProfile = frameHeader.getIccProfile();
        if (frameHeader.hasIcc() && iccProfile != null && iccProfile.length > 0) {
            this.writer.write(BitConverter2.toBytesBE(1229144912), 0, 4); // ICCP
            this.writer.writeInt32(frameHeader.getIccSize());

            this.writer.write(iccProfile, 0, frameHeader.getIccSize());
        }
    }


}
