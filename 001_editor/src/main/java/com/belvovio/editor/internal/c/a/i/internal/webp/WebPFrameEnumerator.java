package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.webp.WebPImage;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.i.internal.chunks.ChunkType;
import com.belvovio.editor.internal.c.a.i.internal.frames.FrameBuffer;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitReader;
import com.belvovio.editor.internal.c.a.i.internal.types.TypeResolver;
import com.belvovio.editor.internal.codec.vp8.ResidualChecker;
import com.belvovio.editor.internal.webp.LosslessDecoder;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WebPFrameEnumerator implements IGenericEnumerator {
    private final Stream stream;
    private final WebPImage webpImage;
    private final BitReader cursor;
    private final FrameHeader frameHeader;
    private final boolean strictChunks;
    private FrameBuffer currentFrame;
    private long payloadStart; // start of the ALPH chunk data after its flags byte
    private boolean frameReady;

    /// <summary>Initializes a new instance of the <see cref="WebPFrameEnumerator"/> class.</summary>
    /// <param name="stream">The stream.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <exception cref="Exception">Source is null</exception>
    public WebPFrameEnumerator(Stream stream, LoadOptions loadOptions) {
        this(stream, null, new FrameHeader(), loadOptions);
    }

    /// <summary>Initializes a new instance of the <see cref="WebPFrameEnumerator" /> class.</summary>
    /// <param name="stream">The stream.</param>
    /// <param name="image">The image.</param>
    /// <param name="frameHeader">The frame header.</param>
    /// <param name="loadOptions">The load options.</param>
    /// <exception cref="Exception">Source is null</exception>
    public WebPFrameEnumerator(Stream stream, WebPImage image, FrameHeader frameHeader,
                               LoadOptions loadOptions) {
        if (stream == null) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Source is null");
        }

        this.stream = stream;
        this.webpImage = image;
        this.cursor = new BitReader(stream);
        this.frameHeader = frameHeader;
        this.strictChunks = loadOptions != null
                && loadOptions.getDataRecoveryMode() == 0;
    }

    /// <summary>Gets the current frame.</summary>
    public final FrameBuffer getFrame() {
        return this.currentFrame;
    }

    /// <summary>Reads only the file headers.</summary>
    public final boolean readFileHeaders() {
        if (!this.readRiffHeader()) {
            return false;
        }
        if (!this.readWebpSignature()) {
            return false;
        }

        return true;
    }

    /// <summary>Moves to the next element in the collection.</summary>
    @Override
    public final boolean hasNext() {
        if (stream.getPosition() >= stream.getLength()) {
            return false;
        }

        if (this.currentFrame == null) {
            if (!this.readRiffHeader()) {
                throw new ImageLoadException("Invalid RIFF header");
            }
            if (!this.readWebpSignature()) {
                throw new ImageLoadException("Invalid WEBP header");
            }
        }

        this.frameReady = false;
        while (stream.getPosition() < stream.getLength()) {
            if (!this.readChunkHeader(this.strictChunks)) {
                throw new ImageLoadException("Invalid VP8 header");
            }

            switch (this.frameHeader.getChunkId()) {
                case 1095520328: // ALPH
                    this.readAlphaChunk();
                    break;
                case 1095649613: // ANIM
                    this.readCanvasChunk();
                    break;
                case 1095650630: // ANMF
                    this.readFrameBufferChunk();
                    break;
                case 1163413830: // EXIF
                    this.skipUnknownChunk();
                    break;
                case 1229144912: // ICCP
                    this.readIccChunk();
                    break;
                case 1448097824: // VP8
                    this.decodeVp8Chunk();
                    break;
                case 1448097868: // VP8L
                    this.decodeVp8lChunk();
                    break;
                case 1448097880: // VP8X
                    this.readFlagsChunk();
                    break;
                case 1481461792: // XMP
                    this.skipChunk();
                    break;
                default:
                    break;
            }

            this.skipPadding();
            if (this.frameReady) {
                return true;
            }
        }

        return false;
    }

    /// <summary>
    /// Sets the enumerator to its initial position, which is before the first element in the collection.
    /// </summary>
    @Override
    public final void reset() {
        this.currentFrame = null;
    }

    @Override
    public final void dispose() {
        // nothing to dispose
    }

    /// <summary>
    /// Resets the frame.
    /// </summary>
    private void resetFrame() {
        this.currentFrame = null;
    }

    /// <summary>
    /// Reads the file header.
    /// </summary>
    /// <returns>{@code true} if success</returns>
    private boolean readRiffHeader() {
        this.stream.setPosition(0);
        if (this.cursor.readUInt32(true) != 1380533830) { // RIFF
            return false;
        }

        this.frameHeader.setRiffSize(this.cursor.readUInt32Default());
        return true;
    }

    /// <summary>
    /// Reads the chunk header.
    /// </summary>
    private boolean readChunkHeader(boolean strict) {
        int chunk = this.cursor.readUInt32(true);
        this.frameHeader.setChunkId(chunk);
        if (strict && !com.belvovio.editor.internal.c.a.i.system.Enum.isDefined(
                TypeResolver.typeOf(ChunkType.class), this.frameHeader.getChunkId())) {
            return false;
        }

        this.frameHeader.setLossless(this.frameHeader.getChunkId() == 1448097868);
        this.frameHeader.setChunkSize(this.cursor.readUInt32Default());
        return true;
    }

    /// <summary>
    /// Reads the signature.
    /// </summary>
    /// <returns>{@code true} if success</returns>
    private boolean readWebpSignature() {
        int signature = this.cursor.readUInt32(true);
        return signature == 1464156752; // WEBP
    }

    /// <summary>
    /// Reads the alpha chunk.
    /// </summary>
    private void readAlphaChunk() {
        // round the chunk size up to next even number
        this.frameHeader.setFrameSize(
                this.frameHeader.getChunkSize() + (this.frameHeader.getChunkSize() & 1));
        byte[] flags = cursor.readBytes(1);
        frameHeader.unpackFilterBits(flags[0]);
        frameHeader.setHasExif(true);

        payloadStart = cursor.getStream().getPosition();
        cursor.getStream().setPosition(
                cursor.getStream().getPosition() + (frameHeader.getFrameSize() - 1));
    }

    private void readCanvasChunk() {
        frameHeader.setImageOffset(frameHeader.getChunkSize());
        frameHeader.setExtendedWidth(cursor.readUInt32LE());
        frameHeader.setExtendedFlags((short) cursor.readUInt16LE());
    }

    private void readFrameBufferChunk() {
        frameHeader.setAnimFrameSize(frameHeader.getChunkSize());
        resetFrame();

        FrameBuffer frame = new FrameBuffer(webpImage.getMemoryManager());

        // Offsets are stored divided by two
        frame.setOffsetX(cursor.readUInt24LE() * 2);
        frame.setOffsetY(cursor.readUInt24LE() * 2);
        // Width and height are stored minus one
        frame.setWidth(cursor.readUInt24LE() + 1);
        frame.setHeight(cursor.readUInt24LE() + 1);
        // Frame duration
        frame.setDuration(cursor.readUInt24LE());

        BitArray2 bits = cursor.readBitList(8);
        frame.setBlending(!bits.get(1));
        frame.setDisposal(bits.get(0));

        currentFrame = frame;
    }

    /// <summary>
    /// Decodes the VP8 chunk.
    /// </summary>
    private void decodeVp8Chunk() {
        if (!frameHeader.hasAlpha()) {
            resetFrame();
        }

        int width = frameHeader.getWidth(), height = frameHeader.getHeight();
        ResidualChecker residualChecker = new ResidualChecker(cursor, frameHeader, webpImage.getMemoryManager());

        try {
            currentFrame = residualChecker.decode(frameHeader.getChunkSize(), currentFrame);
            // When filter bits were read, the data at payloadStart is decoded into the frame as well
            if ((frameHeader.packFilterBits() & 0xFF) != 0) {
                long position = stream.getPosition();
                stream.setPosition(payloadStart);

                LosslessDecoder decoder = new LosslessDecoder(cursor, frameHeader, webpImage.getMemoryManager());
                frameHeader.setWidth(currentFrame.getWidth());
                frameHeader.setHeight(currentFrame.getHeight());
                decoder.convertOutput(currentFrame);

                stream.setPosition(position);
            }

            // Take the decoded size unless hasAlpha is set; then restore the size read before
            if (!frameHeader.hasAlpha()) {
                frameHeader.setWidth(currentFrame.getWidth());
                frameHeader.setHeight(currentFrame.getHeight());
            } else {
                frameHeader.setWidth(width);
                frameHeader.setHeight(height);
            }
        } finally {
            residualChecker.dispose();
        }

        cursor.resetBitCache();
        frameReady = true;
    }

    /// <summary>
    /// Decodes the VP8L chunk.
    /// </summary>
    private void decodeVp8lChunk() {
        if (!frameHeader.hasAlpha()) {
            resetFrame();
        }

        // round the chunk size up to next even number
        frameHeader.setChunkSize(
                frameHeader.getChunkSize() + (frameHeader.getChunkSize() & 1));

        // Offset for next chunk is pointing after a lossless frame payload.
        long nextChunkOffset = stream.getPosition() + frameHeader.getChunkSize();

        // Read frame bits
        currentFrame = new LosslessDecoder(stream, frameHeader, webpImage.getMemoryManager())
                .decodeWithBuffer(currentFrame);

        // Take the decoded size unless hasAlpha is set
        if (!frameHeader.hasAlpha()) {
            frameHeader.setWidth(currentFrame.getWidth());
            frameHeader.setHeight(currentFrame.getHeight());
        }

        stream.setPosition(nextChunkOffset);
        cursor.resetBitCache();
        frameReady = true;
    }

    /// <summary>
    /// Reads the flags chunk.
    /// </summary>
    private void readFlagsChunk() {
        byte[] flags = cursor.readBytes(4);
        this.frameHeader.unpackFlags(flags[0]);
        this.frameHeader.setWidth(this.cursor.readUInt24LE() + 1);
        this.frameHeader.setHeight(this.cursor.readUInt24LE() + 1);
    }

    /// <summary>
    /// Skips the chunk.
    /// </summary>
    private void skipChunk() {
        this.frameHeader.setSkipLength(this.frameHeader.getChunkSize());
        stream.setPosition(stream.getPosition() + this.frameHeader.getSkipLength());
    }

    /// <summary>
    /// Skips the chunk, keeping its length as the unknown skip length.
    /// </summary>
    private void skipUnknownChunk() {
        this.frameHeader.setUnknownSkipLength(this.frameHeader.getChunkSize());
        stream.setPosition(stream.getPosition() + this.frameHeader.getUnknownSkipLength());
    }

    /// <summary>
    /// Skips the padding.
    /// </summary>
    private void skipPadding() {
        long newPosition = stream.getPosition();
        if (newPosition % 2 == 1) {
            stream.setPosition(newPosition + 1);
        }
    }

    /// <summary>
    /// Reads ICC chunk
    /// </summary>
    private void readIccChunk() {
        int iccSize = this.frameHeader.getChunkSize();
        if (iccSize < 0 || iccSize > stream.getLength() - stream.getPosition()) {
            throw new ImageLoadException("Invalid ICCP chunk size");
        }

        this.frameHeader.setIccSize(iccSize);
        this.frameHeader.setIccProfile(cursor.readBytes(this.frameHeader.getIccSize()));
    }

    /**
     * Not supported.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the current frame.
     */
    @Override
    public Object next() {
        return getFrame();
    }
}
