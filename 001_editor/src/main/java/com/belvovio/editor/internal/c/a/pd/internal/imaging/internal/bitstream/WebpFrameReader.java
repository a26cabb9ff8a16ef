/*
 * Walks the chunks of a RIFF/WebP stream as an iterator and decodes one frame for each hasNext
 * call that returns true. hasNext checks the RIFF header and signature when no frame is held. It
 * then reads chunk headers into the shared WebpHeader and dispatches on the chunk type, letting
 * the other chunks fill the header until a VP8 or VP8L chunk produces a frame. The header carries
 * state between chunks: canvas size and flags from VP8X, the alpha data position from ALPH, and
 * ICCP bytes. next only returns the held frame, so hasNext must be called before each next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.webp.WebpChunkType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate2.Vp8lImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict.Vp8FrameDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.webp2.WebPImage2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

public class WebpFrameReader implements Iterator2 {
    private final Stream2 source;
    private final WebPImage2 rasterFactory;
    private final BitStreamReader chunkReader;
    private final WebpHeader header;
    /**
     * Stream position just after the ALPH chunk's flag byte; decodeFrame rewinds here to decode
     * the alpha data once the VP8 chunk has been read.
     */
    private long imageDataStart;
    private FrameBuffer currentFrame;
    /**
     * Cleared at the start of each hasNext and set only by decodeFrame and decodeAnimFrame, so the
     * chunk loop stops after one decoded frame.
     */
    private boolean frameReady;
    /**
     * True only when options are given and their data recovery mode is 0; then an undefined chunk
     * type makes hasNext throw, otherwise such a chunk reaches the switch's default branch.
     */
    private final boolean strictMode;

    public WebpFrameReader(Stream2 source, ImageLoadOptions options) {
        this(source, null, new WebpHeader(), options);
    }

    public WebpFrameReader(Stream2 source, WebPImage2 rasterFactory, WebpHeader header, ImageLoadOptions options) {
        if (source == null) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Source is null");
        }
        this.source = source;
        this.rasterFactory = rasterFactory;
        this.chunkReader = new BitStreamReader(this.source);
        this.header = header;
        this.strictMode = options != null && options.getDataRecoveryMode() == 0;
    }

    public final FrameBuffer getCurrentFrame() {
        return this.currentFrame;
    }

    /**
     * Goes through readRiffHeader, which rewinds to position 0, and leaves the position just after
     * the signature.
     */
    public final boolean isValidHeader() {
        return this.readRiffHeader()
                && this.isWebpSignature();
    }

    @Override
    public final boolean hasNext() {
        // Checked first, so an exhausted stream returns false instead of trying to read another
        // header.
        if (this.source.getPosition() >= this.source.getLength()) {
            return false;
        }

        // No held frame means the first call or a call after reset; readRiffHeader rewinds to 0,
        // which is how reset restarts the iteration.
        if (this.currentFrame == null) {
            if (!this.readRiffHeader()) {
                throw new ImageLoadException("Invalid RIFF header");
            }
            if (!this.isWebpSignature()) {
                throw new ImageLoadException("Invalid WEBP header");
            }
        }

        this.frameReady = false;

        // Each pass reads an 8-byte chunk header, lets the handler consume the payload and pads to
        // an even offset, until a frame is decoded or the stream ends.
        while (this.source.getPosition() < this.source.getLength()) {
            if (!this.readChunkHeader(this.strictMode)) {
                throw new ImageLoadException("Invalid VP8 header");
            }

            switch (this.header.getLoopCount()) {
                case 1095520328: // "ALPH"
                    this.readAlphaChunk();
                    break;

                case 1095649613: // "ANIM"
                    this.readFrameOffsets();
                    break;

                case 1095650630: // "ANMF"
                    this.readVp8Frame();
                    break;

                case 1163413830: // "EXIF"
                    this.skipUnknownChunk();
                    break;

                case 1229144912: // "ICCP"
                    this.readRawChunk();
                    break;

                case 1448097824: // "VP8 "
                    this.decodeFrame();
                    break;

                case 1448097868: // "VP8L"
                    this.decodeAnimFrame();
                    break;

                case 1448097880: // "VP8X"
                    this.readAnimFrameInfo();
                    break;

                case 1481461792: // "XMP "
                    this.skipExtraChunk();
                    break;

                default:
                    break;
            }

            // Chunks with odd payloads carry one pad byte, which handlers stopping at the unpadded
            // end leave behind; for example, position 1001 moves to 1002.
            this.alignToEven();
            if (this.frameReady) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void reset() {
        this.resetFrame();
    }

    @Override
    public final void dispose() {
    }

    private void resetFrame() {
        currentFrame = null;
    }

    private boolean readRiffHeader() {
        // Rewinds unconditionally, so the header is read from the stream start whatever the
        // current position.
        this.source.setPosition(0L);

        // RIFF header.
        if (this.chunkReader.readUInt32(true) != 1380533830) {
            return false;
        }

        this.header.setRiffSize((long) this.chunkReader.readInt32());

        return true;
    }

    private boolean readChunkHeader(boolean strictMode) {
        // chunk identifier
        int type = this.chunkReader.readUInt32(true);
        // The chunk identifier is kept in loopCount, which is the value hasNext switches on.
        this.header.setLoopCount(type);

        // Returning false here leaves the chunk size unread, and hasNext then throws.
        if (strictMode && !EnumBase.isDefined(TypeHelper.typeOf(WebpChunkType.class), this.header.getLoopCount())) {
            return false;
        }

        this.header.setLossless(this.header.getLoopCount() == 1448097868);
        this.header.setChunkSize(this.chunkReader.readInt32());

        return true;
    }

    private boolean isWebpSignature() {
        // "WEBP"
        return this.chunkReader.readUInt32(true) == 1464156752;
    }

    private void readAlphaChunk() {
        // chunk size padded to an even length
        this.header.setDataSize(this.header.getChunkSize() + (this.header.getChunkSize() & 1));
        // The first payload byte holds the flags; unpackBlendAndDispose takes bits 2-3 as the
        // blend method and bits 0-1 as the disposal method.
        byte[] flags = this.chunkReader.readBytes(1);
        this.header.unpackBlendAndDispose(flags[0]);

        this.header.setAlpha(true);
        this.imageDataStart = this.chunkReader.getStream().getPosition();
        // Skips the rest of the padded payload, less the flag byte already read: a size of 7 pads
        // to 8, so 7 more bytes are skipped.
        this.chunkReader.getStream().setPosition(this.chunkReader.getStream().getPosition() + (this.header.getDataSize() - 1));
    }

    private void readFrameOffsets() {
        this.header.setPaddedSize(this.header.getChunkSize());
        this.header.setOriginX(this.chunkReader.readUInt32LE());

        this.header.setDuration((short) this.chunkReader.readUInt16LE());
    }

    private void readVp8Frame() {
        // Only the frame header is read here, so the frame's own image chunk comes next in the
        // hasNext loop.
        this.header.setOriginY(this.header.getChunkSize());
        this.resetFrame();

        FrameBuffer frame = new FrameBuffer(this.rasterFactory.getMemoryManager());

        // Offsets are stored halved and sizes minus one: a stored offset of 5 gives 10 and a
        // stored width of 99 gives 100.
        frame.setOffsetX(this.chunkReader.readUInt24LE() * 2);
        frame.setOffsetY(this.chunkReader.readUInt24LE() * 2);
        frame.setWidth(this.chunkReader.readUInt24LE() + 1);
        frame.setHeight(this.chunkReader.readUInt24LE() + 1);
        frame.setDuration(this.chunkReader.readUInt24LE());
        BitArray2 reader = this.chunkReader.readBits(8);
        frame.setBlending(!reader.get(1));
        frame.setDisposal(reader.get(0));

        this.currentFrame = frame;
    }

    private void decodeFrame() {
        // A still image starts with no previous frame, while an animation passes its current frame
        // to the decoder.
        if (!this.header.isAnimated()) {
            // regular frame, reset frame
            this.resetFrame();
        }

        // The canvas size is saved because the alpha step below overwrites the header's width and
        // height.
        int oldWidth = this.header.getWidth();
        int oldHeight = this.header.getHeight();

        Vp8FrameDecoder frameDecoder = new Vp8FrameDecoder(this.chunkReader, this.header, this.rasterFactory.getMemoryManager());
        try {
            // 0x56503820: Lossy (VP8)
            this.currentFrame = frameDecoder.decodeFrame(this.header.getChunkSize(), this.currentFrame);

            // A non-zero packed byte, as left by an ALPH flag byte, makes the code decode the data
            // at imageDataStart losslessly into the frame and then restore the position to the end
            // of the VP8 chunk.
            if ((this.header.packBlendAndDispose() & 0xFF) != 0) {
                long chunkEnd = this.source.getPosition();

                // rewind back to data
                this.source.setPosition(this.imageDataStart);

                // decode lossless
                Vp8lImageDecoder imageDecoder = new Vp8lImageDecoder(this.chunkReader, this.header, this.rasterFactory.getMemoryManager());

                this.header.setWidth(this.currentFrame.getWidth());
                this.header.setHeight(this.currentFrame.getHeight());

                imageDecoder.outputPixels(this.currentFrame);

                // back to chunk end
                this.source.setPosition(chunkEnd);
            }

            // Still images record their size; animation frames restore the saved canvas size so
            // later frames see it.
            if (!this.header.isAnimated()) {
                // store frame size
                this.header.setWidth(this.currentFrame.getWidth());
                this.header.setHeight(this.currentFrame.getHeight());
            } else {
                // animation frame, restore the previous image size
                this.header.setWidth(oldWidth);
                this.header.setHeight(oldHeight);
            }
        } finally {
            // In finally, so a decoding failure still disposes the decoder.
            frameDecoder.dispose();
        }

        // Drops any bits the reader buffered, so the next chunk header is read from the stream's
        // current byte position.
        this.chunkReader.discardBitBuffer();
        this.frameReady = true;
    }

    private void decodeAnimFrame() {
        if (!this.header.isAnimated()) {
            // regular frame, reset frame.
            this.resetFrame();
        }

        this.header.setChunkSize(this.header.getChunkSize() + (this.header.getChunkSize() & 1)); // even unpadded lengths
        // The padded end is computed before decoding because the decoder reads the source
        // directly; for example, position 100 with size 13 gives 114.
        long framePos = this.source.getPosition() + this.header.getChunkSize();

        Vp8lImageDecoder imageDecoder = new Vp8lImageDecoder(this.source, this.header, this.rasterFactory.getMemoryManager());
        this.currentFrame = imageDecoder.decodeFrameInto(this.currentFrame);

        if (!this.header.isAnimated()) {
            // store frame size
            this.header.setWidth(this.currentFrame.getWidth());
            this.header.setHeight(this.currentFrame.getHeight());
        }

        // seek to the end of the chunk
        this.source.setPosition(framePos);

        this.chunkReader.discardBitBuffer();
        this.frameReady = true;
    }

    /**
     * The first of the four bytes holds the feature flags and the other three are ignored; the
     * canvas size follows as 24-bit values minus one, so a stored 799 means 800.
     */
    private void readAnimFrameInfo() {
        byte[] flags = this.chunkReader.readBytes(4);

        this.header.unpackFlags(flags[0]);

        this.header.setWidth(this.chunkReader.readUInt24LE() + 1);
        this.header.setHeight(this.chunkReader.readUInt24LE() + 1);
    }

    private void skipExtraChunk() {
        // ignore chunk info, skipping to next chunk.
        this.header.setSkipBytes(this.header.getChunkSize());

        // Both skip handlers jump over the unpadded payload and leave any pad byte to alignToEven.
        this.source.setPosition(this.source.getPosition() + this.header.getSkipBytes());
    }

    private void skipUnknownChunk() {
        // ignore chunk info, skipping to next chunk.
        this.header.setVp8SkipBytes(this.header.getChunkSize());

        this.source.setPosition(this.source.getPosition() + this.header.getVp8SkipBytes());
    }

    private void alignToEven() {
        // Align the stream position to an even offset.
        if ((this.source.getPosition() % 2) == 1) {
            this.source.setPosition(this.source.getPosition() + 1);
        }
    }

    private void readRawChunk() {
        // keep the chunk data as is
        int length = this.header.getChunkSize();
        // Rejects a negative size or one larger than the bytes left before anything is read.
        if (length < 0 || length > this.source.getLength() - this.source.getPosition()) {
            throw new ImageLoadException("Invalid ICCP chunk size");
        }
        // The ICCP bytes are kept in the alpha fields, which WebpWriter.writeAlphaChunk writes out
        // when the header has an ICC profile.
        this.header.setAlphaLength(length);
        this.header.setAlphaData(this.chunkReader.readBytes(this.header.getAlphaLength()));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Does not advance: repeated calls return the same frame until hasNext decodes another.
        return this.getCurrentFrame();
    }
}
