/*
 * Decodes a marker-structured compressed image into one byte array per component. decodeImage
 * first calls skipSegments, which checks the start marker and walks the segments up to the
 * start-of-scan marker, storing frame header and extension data in the shared ContextModel.
 * readScanHeader then sets predictor, interleave mode and buffer size on that same model. Pixel
 * decoding is handed to a PredictiveDecoder that createDecoder builds over a BitReader. After each
 * scan the stream is moved back by the bytes the bit reader fetched but did not use.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class JpegLsDecoder {
    /**
     * Shared state that header parsing fills in and that every decoder built by createDecoder
     * reads.
     */
    private ContextModel frame;

    public JpegLsDecoder() {
        frame = new ContextModel();
    }

    public final ContextModel getFrame() {
        return frame;
    }

    /**
     * Region to decode; if it is left empty, decodeImage replaces it with the full frame size.
     */
    private Rectangle2 bounds = new Rectangle2();

    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Hands this decoder's bounds field to CloneTo on the given rectangle, so a non-empty region
     * set here before decodeImage takes the place of the full-frame default.
     */
    public final void copyBoundsTo(Rectangle2 bounds) {
        bounds.CloneTo(this.bounds);
    }

    /**
     * The stream must be at the start of the compressed data. Each component's size is its share
     * of the bounds, scaled by its sampling factor over the largest factor and rounded up: a
     * bounds width of 101 with factor 1 of a maximum 2 gives ceil(101 / 2) = 51 columns.
     */
    public final byte[][] decodeImage(StreamContainer2 stream) {
        skipSegments(stream);
        if (bounds.isEmpty()) {
            bounds = new Rectangle2(0, 0, frame.getWidth(), frame.getHeight());
        }

        byte[][] frameData = new byte[frame.getComponentCount()][];
        {
            // Passes true because skipSegments has already consumed the start-of-scan marker.
            readScanHeader(true, stream);
            // interleave mode 0: each component is stored in its own scan
            if (frame.getInterleaveMode() == 0) {
                for (int i = 0; i < frame.getComponentCount(); i++) {
                    int w = IntMath.ceilDiv((bounds.getWidth() * (frame.getHorizontalFactors()[i] & 0xff)), (frame.getMaxHorizontalSampling() & 0xff));
                    int h = IntMath.ceilDiv((bounds.getHeight() * (frame.getVerticalFactors()[i] & 0xff)), (frame.getMaxVerticalSampling() & 0xff));
                    frameData[i] = new byte[componentBufferLength(w, h)];
                    BitReader scan = new BitReader(stream);
                    createDecoder(frame, frame.getFrameInfo(), scan).encodeChannelRegion(i,
                            MarkerSegment.createBlockBuffer(i, frameData[i], 0, frame, w), bounds.copy());

                    // The bit reader may buffer bytes past the end of the scan, so the position is
                    // moved back by its unused count before the next header is read.
                    stream.setPosition(stream.getPosition() - scan.getRemaining());
                    // No scan header follows the last component's scan, so none is read.
                    if (i < (frame.getComponentCount() - 1)) {
                        readScanHeader(false, stream);
                    }
                }
            } else {
                ScanLineBuffer[] buffers = new ScanLineBuffer[frame.getComponentCount()];
                for (int i = 0; i < frame.getComponentCount(); i++) {
                    int w = IntMath.ceilDiv((bounds.getWidth() * (frame.getHorizontalFactors()[i] & 0xff)), (frame.getMaxHorizontalSampling() & 0xff));
                    int h = IntMath.ceilDiv((bounds.getHeight() * (frame.getVerticalFactors()[i] & 0xff)), (frame.getMaxVerticalSampling() & 0xff));
                    frameData[i] = new byte[componentBufferLength(w, h)];
                    buffers[i] = MarkerSegment.createBlockBuffer(i, frameData[i], 0, frame, w);
                }

                BitReader scan = new BitReader(stream);
                BaseEncoder2 decoder = createDecoder(frame, frame.getFrameInfo(), scan);
                // Modes 1 and 2 decode all components from one scan into the shared buffers; any
                // other mode throws.
                switch (frame.getInterleaveMode()) {
                    case 1:
                        decoder.encodeFrameRegion(buffers, bounds.copy());
                        break;
                    case 2:
                        decoder.encodeInterleavedFrameRegion(buffers, bounds.copy());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }

                stream.setPosition(stream.getPosition() - scan.getRemaining());
            }
        }
        return frameData;
    }

    /**
     * Leaves the stream just after the start-of-scan marker. For every other segment, the bytes
     * that readSegmentLength consumed, plus the 2 bytes of the length field, are subtracted from
     * the stored length, and the rest is skipped. readSegmentLength throws for any marker it does
     * not handle, so only those four segment kinds may come before the scan.
     */
    public final void skipSegments(StreamContainer2 stream) {
        // 0xD8: start of image
        if (readMarker(stream) != (byte) 0xd8) {
            throw new XmpException2("Invalid compressed data");
        }

        while (true) {
            byte marker = readMarker(stream);
            // 0xDA: start of scan, the scan header follows
            if (marker == (byte) 0xda) {
                return;
            }

            int length = readUInt16(stream);
            // A frame header with 3 components and stored length 17 consumes 15 bytes, so 17 − (15
            // + 2) = 0 bytes remain to skip; a negative remainder throws.
            length -= (readSegmentLength(marker, stream) + 2);
            if (length >= 0) {
                // skip the unread rest of the segment relative to the current position
                stream.seek(length, 1);
            } else {
                throw new XmpException2("InvalidCompressedData");
            }
        }
    }

    /**
     * With readBeginMarker false, the two marker bytes 0xFF and 0xDA must come first. The scan
     * must name one component or all of the frame's components. Two bytes per component are read
     * and ignored, then predictor and interleave mode are stored, and the last byte must be zero.
     */
    public final void readScanHeader(boolean readBeginMarker, StreamContainer2 stream) {
        if (!readBeginMarker) {
            if (stream.readByte() != 0xff) {
                throw new XmpException2("Missing JPEG SOS marker");
            }
            if (stream.readByte() != 0xda) {
                throw new XmpException2("Missing JPEG SOS marker");
            }
        }

        readUInt16(stream);
        int componentCount = stream.readByte();
        if ((componentCount != 1) && (componentCount != frame.getComponentCount())) {
            throw new XmpException2("Parameter value not supported");
        }

        for (int i = 0; i < componentCount; i++) {
            stream.readByte();
            stream.readByte();
        }

        frame.setPredictor(stream.readByte());
        frame.setInterleaveMode(stream.readByte());
        if (stream.readByte() != 0) {
            throw new XmpException2("InvalidCompressedData");
        }

        // Sets a buffer size only when none is set yet: bounds width × components per line (1 in
        // mode 0) × bytes per sample. Width 640, mode 1, 3 components and precision 8 give 640 × 3
        // × 1 = 1920.
        if (frame.getBufferSize() == 0) {
            int b1 = bounds.getWidth();
            int b2 = frame.getInterleaveMode() == 0 ? 1 : frame.getComponentCount();
            frame.setBufferSize(((b2 * b1) * ((frame.getPrecision() + 7) / 8)));
        }
    }

    /**
     * Bytes per sample are (precision + 7) / 8, so precision 12 gives 2, and 51 × 50 samples need
     * 5100 bytes. The product is formed as a long so that a size past Integer.MAX_VALUE throws
     * instead of wrapping.
     */
    private int componentBufferLength(int w, int h) {
        long length = ((long) w * h) * ((frame.getPrecision() + 7) / 8);
        if (w < 0 || h < 0 || length > Integer.MAX_VALUE) {
            throw new XmpException2("InvalidCompressedData");
        }
        return (int) length;
    }

    /**
     * Builds the coding context from the model, wraps it together with the model and bit source in
     * a PredictiveDecoder, and applies the frame info read from an extension segment.
     */
    private static PredictiveDecoder createDecoder(ContextModel parameters, FrameInfo frameInfo, BlockCoder scan) {
        BitCoder codingParameters = BaseEncoder2.createContext(parameters);
        PredictiveDecoder decoder = new PredictiveDecoder(codingParameters, parameters, scan);
        decoder.applyParameters(frameInfo);
        return decoder;
    }

    /**
     * Reads high byte first: 0x01 then 0x2C give 300.
     */
    private static int readUInt16(StreamContainer2 stream) {
        return (stream.readByte() << 8) | stream.readByte();
    }

    /**
     * Requires 0xFF, then skips any further 0xFF fill bytes, so FF FF D8 reads as 0xD8. An
     * identifier not defined in JpegMarker comes back as 1, which readSegmentLength rejects.
     */
    private byte readMarker(StreamContainer2 stream) {
        if ((stream.readByte()) != 0xff) {
            throw new XmpException2("Expected JPEG Marker start byte 0xFF ");
        }

        int id;
        do {
            id = stream.readByte();
        } while (id == 255);

        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(JpegMarker.class), (byte) id)) {
            return (byte) id;
        }

        return 1;
    }

    /**
     * Returns how many bytes after the length field were consumed: 0 for the two segment kinds
     * that are skipped whole, or the count from the header readers.
     */
    private int readSegmentLength(byte marker, StreamContainer2 stream) {
        switch (marker) {
            case (byte) 0xee:
                return 0;
            case (byte) 0xf8:
                return readExtensionSegment(stream);
            case (byte) 0xf7:
                return readFrameHeader(stream);
            case (byte) 0xe2:
                return 0;
            default:
                throw new XmpException2(StringHelper.concat(new Object[]{"Unknown/unsupported JPEG marker ", (marker & 0xff), " encountered."}));
        }
    }

    /**
     * Accepts only type 1, which reads five 16-bit fields into a fresh FrameInfo; the 1 type byte
     * plus 10 field bytes give the 11 returned.
     */
    private int readExtensionSegment(StreamContainer2 stream) {
        int type = (int) stream.readByte();
        switch (type) {
            case 1:
                frame.setFrameInfo(new FrameInfo());
                frame.getFrameInfo().setWidth(readUInt16(stream));
                frame.getFrameInfo().setHeight(readUInt16(stream));
                frame.getFrameInfo().setTileWidth(readUInt16(stream));
                frame.getFrameInfo().setTileHeight(readUInt16(stream));
                frame.getFrameInfo().setDepth(readUInt16(stream));
                return 11;
            default:
                throw new XmpException2(StringHelper.concatStrings(new String[]{"Unknown/unsupported LSE type ", Int32.toStringValue(type), " encountered. Only X'01' is supported."}));
        }
    }

    /**
     * Precision must lie in 2..16 and at least one component is required. The returned 6 + 3 ×
     * count covers the precision, height, width and count bytes plus three bytes per component.
     */
    private int readFrameHeader(StreamContainer2 stream) {
        int precision = stream.readByte();
        if (precision < 2 || precision > 16) {
            throw new XmpException2("InvalidCompressedData");
        }
        frame.setPrecision(precision);
        frame.setHeight(readUInt16(stream));
        frame.setWidth(readUInt16(stream));
        int componentCount = stream.readByte();
        if (componentCount < 1) {
            throw new XmpException2("InvalidCompressedData");
        }
        frame.setComponentCount(componentCount);
        frame.setHorizontalFactors(new byte[frame.getComponentCount()]);
        frame.setVerticalFactors(new byte[frame.getComponentCount()]);
        for (int i = 0; i < frame.getComponentCount(); i++) {
            stream.readByte();
            // The horizontal factor is the high nibble and the vertical factor the low nibble, so
            // 0x21 gives 2 and 1; a zero in either throws. The bytes before and after it are read
            // and ignored.
            int factors = stream.readByte();
            stream.readByte();
            if (((factors >> 4) & 15) == 0 || (factors & 15) == 0) {
                throw new XmpException2("InvalidCompressedData");
            }
            frame.getHorizontalFactors()[i] = (byte) ((factors >> 4) & 15);
            frame.getVerticalFactors()[i] = (byte) (factors & 15);
        }

        // The maxima are refreshed only after all factors are set, because decodeImage divides by
        // them.
        frame.updateSamplingMaxima();
        return 6 + (frame.getComponentCount() * 3);
    }
}
