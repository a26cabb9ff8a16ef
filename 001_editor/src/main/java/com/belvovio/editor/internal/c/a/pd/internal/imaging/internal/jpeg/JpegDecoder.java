/*
 * Decodes a JPEG-LS style stream into one byte buffer per component. decodeImage drives the work:
 * skipSegments walks the marker segments up to the first scan, filling frameHeader through
 * readFrameHeader and readLsePreset. readScanHeader then records the near-lossless value,
 * interleave mode and stride, and a scan decoder built by createScanDecoder writes rows into the
 * buffers. frameHeader and imageRect are state that these steps read and update in place, so
 * skipSegments must run before any scan header is read and before buffers are sized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;

/**
 * JPEG decoder.
 */
public class JpegDecoder extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase {
    /**
     * Holds the frame and scan parameters parsed from the stream; readFrameHeader, readLsePreset
     * and readScanHeader change it, and decodeImage sizes buffers from it.
     */
    private FrameInfo frameHeader;
    /**
     * Region to decode; if it is empty when decodeImage runs it is replaced by the whole frame,
     * otherwise its width and height size the buffers and the stride.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 imageRect;

    public JpegDecoder() {
        this.imageRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2();
        this.frameHeader = new FrameInfo();
    }


    public FrameInfo getFrameHeader() {
        return frameHeader;
    }


    /**
     * Replaces the held object outright, so later parsing writes into the caller's FrameInfo.
     */
    public void setFrameHeader(FrameInfo value) {
        frameHeader = value;
    }


    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 getImageRect() {
        return imageRect;
    }


    /**
     * Copies value into the existing rectangle rather than keeping the argument, so later changes
     * to value do not reach the decoder.
     */
    public void setImageRect(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 value) {
        value.CloneTo(imageRect);
    }


    /**
     * Returns buffers indexed by component; each holds ceilDiv(samplingFactor * regionSize,
     * maxSamplingFactor) samples per dimension, times bytes per sample.
     */
    public final BytePixelBuffer[] decodeImage(StreamContainer2 baseStream) {
        // Leaves the stream just after the first scan marker, which is why the header below is
        // read with infoonly set.
        skipSegments(baseStream);
        if (this.imageRect.isEmpty()) {
            this.imageRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, frameHeader.getWidth(), frameHeader.getHeight());
        }
        int components = frameHeader.getComponentCount();
        BytePixelBuffer[] outBuffers = new BytePixelBuffer[components];
        readScanHeader(true, baseStream);

        byte[] hf = this.frameHeader.getHSampling();
        int width = this.imageRect.getWidth();
        int maxHf = this.frameHeader.getMaxHSampling() & 0xff;
        byte[] vf = this.frameHeader.getVSampling();
        int height = this.imageRect.getHeight();
        int maxVf = this.frameHeader.getMaxVSampling() & 0xff;
        int bps = this.frameHeader.getBitsPerSample();
        if (this.frameHeader.getInterleaveMode() == 0) {
            for (int i = 0; i < components; i++) {
                // Subsampled component size, rounded up: width 101 with hf 1 and maxHf 2 gives
                // ceilDiv(101, 2) = 51 columns.
                int w = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils.ceilDiv((hf[i] & 0xff) * width, maxHf);
                int h = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils.ceilDiv((vf[i] & 0xff) * height, maxVf);
                // With 12 bits per sample, (12 + 7) / 8 = 2 bytes per sample, so 51 by 40 samples
                // need 4080 bytes.
                int size = bufferSize(w, h, bps);
                outBuffers[i] = getMemoryManager().allocateByteCollection(size);

                // Interleave mode 0 carries one scan per component, so each component gets a fresh
                // reader and decoder starting at its own scan data.
                ScanReader reader = new ScanReader(baseStream);
                ScanCodec decoder = createScanDecoder(this.frameHeader, this.frameHeader.getLookupTable(), reader);
                decoder.decode(i, JpegCodec.createRowWriter(i, outBuffers[i].getByteBuffer(), 0, this.frameHeader, w), this.imageRect.Clone());
                // Steps the stream back by the reader's getBytesConsumed() count;
                // readScanHeader(false, …) then expects the next 0xFF 0xDA pair at the resulting
                // position, so this must come before it.
                baseStream.setPosition(baseStream.getPosition() - reader.getBytesConsumed());
                // No header is read after the last component's scan.
                if (i < components - 1) {
                    readScanHeader(false, baseStream);
                }
            }
        } else {
            // All components share one scan here, so every buffer and row writer is prepared
            // before the single decoder runs.
            RowWriter[] rowWriters = new RowWriter[components];
            for (int i2 = 0; i2 < components; i2++) {
                int w2 = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils.ceilDiv((hf[i2] & 0xff) * width, maxHf);
                int h2 = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils.ceilDiv((vf[i2] & 0xff) * height, maxVf);
                int size2 = bufferSize(w2, h2, bps);
                outBuffers[i2] = getMemoryManager().allocateByteCollection(size2);
                rowWriters[i2] = JpegCodec.createRowWriter(i2, outBuffers[i2].getByteBuffer(), 0, this.frameHeader, w2);
            }

            ScanReader reader2 = new ScanReader(baseStream);
            ScanCodec decoder2 = createScanDecoder(this.frameHeader, this.frameHeader.getLookupTable(), reader2);
            // Mode 1 hands rows to the writers line by line and mode 2 sample by sample; any other
            // value from the scan header ends decoding with ArgumentOutOfRangeException.
            switch (frameHeader.getInterleaveMode()) {
                case 1:
                    decoder2.decodeLineInterleaved(rowWriters, this.imageRect);
                    break;
                case 2:
                    decoder2.decodeSampleInterleaved(rowWriters, this.imageRect);
                    break;
                default:
                    throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException();
            }
            baseStream.setPosition(baseStream.getPosition() - reader2.getBytesConsumed());
        }

        return outBuffers;
    }

    /**
     * Requires the stream to open with marker 0xD8, then consumes segments until marker 0xDA, the
     * SOS byte that readScanHeader compares as 218; that marker is consumed but its segment is
     * left unread.
     */
    public void skipSegments(StreamContainer2 baseStream) {
        if (readMarker(baseStream) != (byte)-40) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Invalid compressed data");
        }

        while (true) {
            byte marker = readMarker(baseStream);
            if (marker == -38) {
                return;
            }

            // The length field counts its own two bytes, and Java evaluates it before readSegment
            // consumes the payload, so size is the unread remainder: a 3-component frame header
            // has length 17, readFrameHeader returns 15, and 17 - (15 + 2) = 0 bytes are skipped,
            // while an 0xE0 segment of length 16 returns 0, so 14 bytes are skipped.
            int size = readUInt16(baseStream) - (readSegment(marker, baseStream) + 2);
            // A negative remainder means the segment claimed fewer bytes than its parser consumed.
            if (size < 0) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("InvalidCompressedData");
            }

            baseStream.seek(size, 1);
        }
    }

    /**
     * With infoonly false the two marker bytes are read and checked first; with true the caller
     * has already consumed them.
     */
    public void readScanHeader(boolean infoonly, StreamContainer2 baseStream) {
        if (!infoonly) {
            if (baseStream.readByte() != 255) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Missing JPEG SOS marker");
            }

            if (baseStream.readByte() != 218) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Missing JPEG SOS marker");
            }
        }

        // The segment length is read and discarded; the fields are parsed by position instead.
        readUInt16(baseStream);
        int componentCount = baseStream.readByte();
        int componentCount1 = this.frameHeader.getComponentCount();
        // A scan may carry one component or all of them; any other count is rejected.
        if (componentCount != 1 && componentCount != componentCount1) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Parameter value not supported");
        }

        // Two bytes per component are read and not stored.
        for (int i = 0; i < componentCount; i++) {
            baseStream.readByte();
            baseStream.readByte();
        }

        this.frameHeader.setNearLossless(baseStream.readByte());
        this.frameHeader.setInterleaveMode(baseStream.readByte());
        // The last byte of the scan header must be 0 for the data to be accepted.
        if (baseStream.readByte() != 0) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("InvalidCompressedData");
        }

        // The stride is computed only while it is still 0, so the first scan fixes it for later
        // ones: width 640, 3 components, interleaved, 8 bits gives 3 * 640 * 1 = 1920 bytes.
        if (this.frameHeader.getStride() == 0) {
            int width = this.imageRect.getWidth();
            int factor = (frameHeader.getInterleaveMode()) == 0 ? 1 : frameHeader.getComponentCount();
            this.frameHeader.setStride(factor * width * ((frameHeader.getBitsPerSample() + 7) / 8));
        }
    }

    /**
     * Pairs the ContextModel from ScanCodec.createModel with the frame and reader, and attaches
     * whatever preset parameters frameHeader holds.
     */
    private static ScanDecoder createScanDecoder(FrameInfo frameHeader, com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters features, ScanEncoder reader) {
        ContextModel scanCodecFactory = ScanCodec.createModel(frameHeader);
        ScanDecoder decoder = new ScanDecoder(scanCodecFactory, frameHeader, reader);
        decoder.setLookupTable(features);
        return decoder;
    }

    /**
     * Big-endian: the first byte read becomes the high byte, so 0x01 then 0x02 gives 258.
     */
    private static int readUInt16(StreamContainer2 baseStream) {
        return (baseStream.readByte() << 8) | baseStream.readByte();
    }

    /**
     * Multiplies in long so the overflow test works: 65535 by 65535 at 2 bytes per sample is about
     * 8.6 billion, above Integer.MAX_VALUE, and is rejected instead of wrapping.
     */
    private static int bufferSize(int w, int h, int bps) {
        long size = (long)w * (long)h * (long)((bps + 7) / 8);
        if (w < 0 || h < 0 || bps < 0 || size > Integer.MAX_VALUE) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Invalid compressed data");
        }

        return (int)size;
    }

    /**
     * A first byte other than 0xFF fails; repeated 0xFF fill bytes are skipped so the first byte
     * that is not 0xFF is taken as the marker code.
     */
    private static byte readMarker(StreamContainer2 baseStream) {
        if (baseStream.readByte() != 255)
            throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException("Expected JPEG Marker start byte 0xFF ");

        int marker;
        while ((marker = baseStream.readByte()) == 0xFF) {
            //skip stuff bytes
        }
        // Codes not defined in JpegMarker come back as 1, which readSegment then rejects as an
        // unknown marker.
        if (com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.isDefined(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf
                (JpegMarker.class), (byte)marker))
            return (byte)marker;

        return 1;
    }

    /**
     * Returns how many payload bytes were consumed so skipSegments can skip the rest; 0xE0, 0xE1,
     * 0xE2 and 0xEE segments consume nothing and are skipped whole, 0xF7 is parsed as the frame
     * header and 0xF8 as an LSE preset, and every other code throws.
     */
    private int readSegment(byte marker, StreamContainer2 baseStream) {
        switch (marker) {
            case -32:
            case -31:
            case -30:
            case -18:
                return 0;
            case -9:
                return this.readFrameHeader(baseStream);
            case -8:
                return this.readLsePreset(baseStream);
            default:
                throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException(
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{
                                "Unknown/unsupported JPEG marker ",
                                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils
                                        .formatInt(marker & 0xff), " encountered."}));
        }
    }

    /**
     * Only ID type 1 is accepted: its five 16-bit values fill a new JpegLsParameters stored on
     * frameHeader, and the returned 11 equals the one ID byte plus the ten value bytes.
     */
    private int readLsePreset(StreamContainer2 baseStream) {
        int length = 3;
        int idType = baseStream.readByte();
        switch (idType) {
            case 1: {
                com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters lsParams = new com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters();
                frameHeader.setLookupTable(lsParams);
                lsParams.setMaxValue(readUInt16(baseStream));
                lsParams.setThreshold1(readUInt16(baseStream));
                lsParams.setThreshold2(readUInt16(baseStream));
                lsParams.setThreshold3(readUInt16(baseStream));
                lsParams.setResetInterval(readUInt16(baseStream));
                length += 8;
                break;
            }
            default: {
                throw new com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException(
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{
                                "Unknown/unsupported LSE type ",
                                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils
                                        .formatInt(idType),
                                " encountered. Only X'01' is supported."}));
            }
        }
        return length;
    }

    /**
     * Reads bits per sample, then height before width, then the component count; each component
     * takes three bytes, of which only the middle one is kept.
     */
    private int readFrameHeader(StreamContainer2 baseStream) {
        this.frameHeader.setBitsPerSample(baseStream.readByte());
        this.frameHeader.setHeight(readUInt16(baseStream));
        this.frameHeader.setWidth(readUInt16(baseStream));
        this.frameHeader.setComponentCount(baseStream.readByte());
        int count = frameHeader.getComponentCount();

        byte[] hf = new byte[count];
        byte[] vf = new byte[count];
        frameHeader.setHorizontalSampling(hf);
        frameHeader.setVerticalSampling(vf);

        for (int i = 0; i < count; i++) {
            baseStream.readByte();
            int magnitude = baseStream.readByte();
            baseStream.readByte();
            // The high nibble is the horizontal factor and the low nibble the vertical: 0x21 gives
            // hf 2 and vf 1.
            hf[i] = (byte)((magnitude >> 4) & 0x0f);
            vf[i] = (byte)(magnitude & 0x0f);
        }

        // prepare() runs only after every frame field and both sampling arrays are filled.
        this.frameHeader.prepare();
        // Six fixed bytes (1 + 2 + 2 + 1) plus three per component, the count skipSegments
        // subtracts from the segment length.
        return 6 + (count * 3);
    }
}
