/*
 * Decodes a JPEG-LS byte stream into one byte buffer per component, sized to a requested region.
 * readComponents first calls skipToScan, which checks the start marker and walks the segments up
 * to the start-of-scan marker, filling the shared parameters through skipSegment from frame header
 * and preset segments. readScanHeader then stores the scan fields into the same parameters. In
 * interleave mode 0 each component is decoded from its own scan, with a header read between scans;
 * in the other modes one decoder fills every component from a single scan.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.JpegMarker;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.graphics.imaging.internal.memory.MemoryBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Decompresses JPEG-LS data.
 */
public class JpegLsStreamReader extends MemoryBase {
    /**
     * The JPEG-LS codec parameters.
     */
    private JpegLsCodingParams parameters;
    /**
     * The rectangle to load.
     */
    private Rectangle region = new Rectangle();

    /**
     * Initializes a new instance of the {@link JpegLsStreamReader} class.
     */
    public JpegLsStreamReader() {
        // Starts empty; skipToScan and readScanHeader fill it, so it holds the state of the stream
        // this reader last parsed.
        this.parameters = new JpegLsCodingParams();
    }

    /**
     * Gets the JPEG-LS codec parameters.
     */
    public JpegLsCodingParams getParameters() {
        return parameters;
    }

    /**
     * Sets the JPEG-LS codec parameters.
     */
    public void setParameters(JpegLsCodingParams value) {
        // readScanHeader sets the sample limit only while it is 0, so a reused parameter object
        // keeps the limit from its earlier stream.
        parameters = value;
    }

    /**
     * Gets the rectangle to load.
     */
    public Rectangle getRegion() {
        return region;
    }

    /**
     * Sets the rectangle to load.
     */
    public void setRegion(Rectangle value) {
        // An empty region makes readComponents decode the whole frame.
        value.CloneTo(region);
    }

    /**
     * Parses the JPEG-LS byte stream and returns the component data.
     *
     * @param input The input reader.
     * @return The frame component data.
     */
    public final ByteBuffer2[] readComponents(StreamContainer input) {
        // Must run before the region default below, because stepX and stepY come from the frame
        // header that this call parses.
        skipToScan(input);

        // With stepX 640 and stepY 480, an empty region becomes (0, 0, 640, 480).
        if (this.region.isEmpty())
            this.region = new Rectangle(0, 0, parameters.getStepX(), parameters.getStepY());

        int componentCount = parameters.getComponentCount();
        ByteBuffer2[] componentData = new ByteBuffer2[parameters.getComponentCount()];

        // first scan header
        readScanHeader(true, input);

        byte[] scaledA = parameters.getValuesA();
        int regionWidth = this.region.getWidth();
        // The 0xFF masks read the stored bytes as 0..255 rather than as signed values.
        int maxA = parameters.getMaxA() & 0xFF;
        byte[] scaledB = parameters.getValuesB();
        int regionHeight = this.region.getHeight();
        int maxB = parameters.getMaxB() & 0xFF;
        // Below, (nearLimit + 7) / 8 turns this value into bytes per sample: 8 gives 1 and 12
        // gives 2.
        int nearLimit = parameters.getNearLimit();

        if (parameters.getInterleaveMode() == 0) {
            // scan per component
            for (int component = 0; component < componentCount; component++) {
                // The region is scaled by the component's A factor over the largest A factor, so
                // with A 1, maxA 2 and width 100 the plane is 50 wide.
                int scaledWidth = BitMath.ceilDivide(((scaledA[component]) & 0xFF) * regionWidth, maxA);
                int scaledHeight = BitMath.ceilDivide(((scaledB[component]) & 0xFF) * regionHeight, maxB);

                // The product is taken in long so that large planes, such as 50000 by 50000, do
                // not overflow int before allocation.
                long length = (long) scaledWidth * scaledHeight * ((nearLimit + 7) / 8);

                componentData[component] = getMemoryManager().createByteCollection(length);

                // A new tracker per scan means getBytesRead counts only what this component's
                // decoder consumed.
                PositionTracker reader = new PositionTracker(input);

                // Built per scan so the codec sees the fields that readScanHeader has just stored.
                SampleCodec decoder = createScanCodec(parameters, parameters.getPresetParams(), reader);
                {
                    JpegLsRowStream rowStream = ScanEncoderBase.createBlockCoder(component, componentData[component].getByteSource(), 0, parameters, scaledWidth);
                    // The decoder gets the unscaled region, while the row stream carries the
                    // component's scaled width.
                    decoder.decodeRowRegion(component, rowStream, this.region.Clone());
                }

                // rewind the input by the bytes the decoder read ahead
                input.setPosition((input.getPosition() - reader.getBytesRead()));

                // No header is read after the last scan, so anything after it is left in the input
                // for the caller.
                if (component < componentCount - 1)
                    readScanHeader(false, input);
            }
        } else {
            // All row streams are built before decoding, because one decoder fills every component
            // from the same scan.
            JpegLsRowStream[] rowStreams = new JpegLsRowStream[componentCount];

            // scale the region to each component
            for (int component = 0; component < componentCount; component++) {
                int scaledWidth = BitMath.ceilDivide(((scaledA[component]) & 0xFF) * regionWidth, maxA);
                int scaledHeight = BitMath.ceilDivide(((scaledB[component]) & 0xFF) * regionHeight, maxB);

                long length = (long) scaledWidth * scaledHeight * ((nearLimit + 7) / 8);

                componentData[component] = getMemoryManager().createByteCollection(length);
                rowStreams[component] = ScanEncoderBase.createBlockCoder(component, componentData[component].getByteSource(), 0, parameters, scaledWidth);
            }

            PositionTracker reader = new PositionTracker(input);

            JpegLsScanDecoder decoder = createScanCodec(parameters, parameters.getPresetParams(), reader);
            {
                // The mode comes from the stream through readScanHeader, so values other than 1
                // and 2 end in an exception.
                switch (parameters.getInterleaveMode()) {
                    case 1:
                        decoder.decodeRowsRegion(rowStreams, this.region);
                        break;

                    case 2:
                        decoder.decodeInterleavedRegion(rowStreams, this.region);
                        break;

                    default:
                        throw new ArgumentOutOfRangeException();
                }
            }

            // rewind the input by the bytes the decoder read ahead
            input.setPosition((input.getPosition() - reader.getBytesRead()));
        }

        return componentData;
    }

    /**
     * Requires the stream to start with the SOI marker, then consumes one segment per loop; it
     * returns right after the SOS marker, leaving the input at the scan header's length field,
     * which readScanHeader(true) reads next.
     */
    public void skipToScan(StreamContainer input) {
        byte val = readMarker(input);
        if (val != (byte) 0x000000D8)
        // SOI
        {
            throw new FrameworkException("Invalid compressed data");
        }

        while (true) {
            val = readMarker(input);
            if (val == (byte) 0x000000DA)
            // SOS
            {
                break;
            }

            // The length field counts its own two bytes plus the payload. For a three-component
            // frame header it is 17, skipSegment consumes 15, and 17 - (15 + 2) leaves 0 to skip;
            // an APP segment consumes 0, so its whole payload is skipped.
            int len = readUInt16(input) - (skipSegment(val, input) + 2);
            // Negative when the declared length is shorter than what the parser has already read.
            if (len < 0) {
                throw new FrameworkException("InvalidCompressedData");
            }

            // Skip bytes to start of next marker
            input.seek(len, 1);
        }
    }

    /**
     * Pass first = true only directly after skipToScan, which has already consumed the marker;
     * later scans must begin with 0xFF 0xDA here. The length field is read but not checked, and
     * two bytes per listed component are skipped.
     */
    public void readScanHeader(boolean first, StreamContainer input) {
        if (!first) {
            int val = input.readByte();
            if (val != 0xFF) {
                throw new FrameworkException("Missing JPEG SOS marker");
            }

            val = input.readByte();
            if (val != 0xDA) {
                throw new FrameworkException("Missing JPEG SOS marker");
            }
        }

        // segment length
        readUInt16(input);
        int componentCount = input.readByte();
        // A scan lists either one component (interleave mode 0) or all of them.
        if (componentCount != 1 && componentCount != parameters.getComponentCount()) {
            throw new FrameworkException("Parameter value not supported");
        }

        for (int i = 0; i < componentCount; i++) {
            input.readByte();
            input.readByte();
        }

        parameters.setBitsPerSample(input.readByte());
        parameters.setInterleaveMode(input.readByte());
        int reserved = input.readByte();
        if (reserved != 0) {
            throw new FrameworkException("InvalidCompressedData");
        }

        // Computed only once, while still 0. With width 100, interleave mode 1, three components
        // and one byte per sample, it is 300.
        if (parameters.getSampleLimit() == 0) {
            // set sample limit
            int width = region.getWidth();
            // In mode 0 each scan holds one component, so one line at a time.
            int numLines = parameters.getInterleaveMode() == 0 ? 1 : parameters.getComponentCount();
            parameters.setSampleLimit(numLines * width * ((parameters.getNearLimit() + 7) / 8));
        }
    }

    /**
     * presetParameters stays null when the stream had no LSE segment, and is handed to
     * initThresholds as it is.
     */
    private static SampleCodec createScanCodec(JpegLsCodingParams parameters, JpegLsPresetCodingParameters presetParameters, JpegLsSegmentWriter writer) {
        JpegLsFrameInfo traits = JpegLsScanDecoder.createModel(parameters);
        SampleCodec codec = new SampleCodec(traits, parameters, writer);
        codec.initThresholds(presetParameters);

        return codec;
    }

    private static int readUInt16(StreamContainer input) {
        int b1 = input.readByte();
        int b2 = input.readByte();
        // Big-endian: the bytes 0x01, 0x2C give 300.
        return (b1 << 8) | b2;
    }

    /**
     * Extra 0xFF fill bytes after the first are skipped. Codes not defined in JpegMarker come back
     * as 1, which matches neither SOS nor any case in skipSegment, so skipToScan throws there.
     */
    private static byte readMarker(StreamContainer input) {
        if (input.readByte() != 0xFF) {
            throw new FrameworkException("Expected JPEG Marker start byte 0xFF ");
        }

        int b;
        do {
            b = input.readByte();
        } while (b == 0xFF);

        if (com.belvovio.editor.internal.c.a.e.system.Enum.isDefined(TypeHelper.getEnumType(JpegMarker.class), (byte) b)) {
            // The cast makes codes negative, so 0xE0 becomes -32; the case labels in skipSegment
            // and the (byte) comparisons in skipToScan depend on this.
            return (byte) b;
        } else {
            return 1;
        }
    }

    /**
     * Returns how many payload bytes were consumed after the length field, so skipToScan can skip
     * the rest.
     */
    private int skipSegment(byte marker, StreamContainer input) {
        switch (marker) {
            case -32: // APP0
            case -31: // APP1
            case -30: // APP2
            case -18: // APP14
                return 0;

            case -9: // SOF55 (JPEG-LS frame)
                return readFrameHeader(input);
            case -8: // LSE (JPEG-LS preset parameters)
                return readPresetSegment(input);
            default:
                throw new FrameworkException(
                        StringHelper.join(new String[]{"Unknown/unsupported JPEG marker ", GroupCodes.formatCode(marker & 0xFF), " encountered."}));
        }
    }

    /**
     * The returned 11 is the type byte plus five 16-bit fields. The preset object is attached
     * before it is filled, so the parameters end up holding the completed values.
     */
    private int readPresetSegment(StreamContainer input) {
        int lseCode = input.readByte();
        if (lseCode != 1) {
            throw new FrameworkException(
                    StringHelper.join(new String[]{"Unknown/unsupported LSE type ", GroupCodes.formatCode(lseCode), " encountered. Only X'01' is supported."}));
        }

        JpegLsPresetCodingParameters presetCodingParameters = new JpegLsPresetCodingParameters();
        parameters.setPresetParams(presetCodingParameters);

        presetCodingParameters.setMaximumSampleValue(readUInt16(input));
        presetCodingParameters.setThreshold1(readUInt16(input));
        presetCodingParameters.setThreshold2(readUInt16(input));
        presetCodingParameters.setThreshold3(readUInt16(input));
        presetCodingParameters.setResetValue(readUInt16(input));

        return 11;
    }

    /**
     * The first 16-bit field goes to stepY and the second to stepX. Each component takes three
     * bytes: the first and third are skipped, and the middle one is split, so 0x21 gives A 2 and B
     * 1. Zero factors are rejected because the scaling code divides by them.
     */
    private int readFrameHeader(StreamContainer input) {
        parameters.setNearLimit(input.readByte());
        parameters.setStepY(readUInt16(input));
        parameters.setStepX(readUInt16(input));
        parameters.setComponentCount(input.readByte());

        int componentCount = parameters.getComponentCount();
        if (componentCount <= 0) {
            throw new FrameworkException("InvalidCompressedData");
        }

        byte[] values_a = new byte[componentCount];
        byte[] values_b = new byte[componentCount];
        parameters.setValuesA(values_a);
        parameters.setValuesB(values_b);

        for (int component = 0; component < componentCount; component++) {
            input.readByte();

            int scaling = input.readByte();
            input.readByte();

            values_a[component] = (byte) ((scaling >> 4) & 0xF);
            values_b[component] = (byte) (scaling & 0xF);

            if (values_a[component] == 0 || values_b[component] == 0) {
                throw new FrameworkException("InvalidCompressedData");
            }
        }

        // Runs only after both factor arrays are filled, so whatever it derives sees the final
        // factors.
        parameters.computeScaling();

        // Six fixed bytes plus three per component, so 15 for three components.
        return 6 + componentCount * 3;
    }
}
