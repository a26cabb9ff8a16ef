/*
 * Exposes a JPEG encoder's output as a buffered stream, handing out one segment per buffer fill. A
 * state counter walks the header sequence: start-of-image, four quantization tables, four DC and
 * four AC Huffman tables, restart interval, frame header and scan header. It then alternates scan
 * data with restart markers until the end-of-image marker. fillBuffer calls dispatchState, which
 * runs the current step and repeats until some step yields bytes or scan data runs out. Header
 * segments are built in the encoder's shared header buffer, so the next header step overwrites
 * bytes returned earlier.
 */
package com.belvovio.editor.internal.render.internal.jpeg;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.options.EncodingOptions;
import com.belvovio.editor.internal.c.a.s.internal.streams.BaseStream;
import com.belvovio.editor.internal.c.a.s.internal.buffering.BufferedStream;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public class JpegStream2 extends BufferedStream {
    /**
     * Created over the same base stream and started in the constructor. Every step reads its
     * tables, its header buffer or its scan output.
     */
    private final JpegEncoder encoder;
    /**
     * Index of the next step, from 0 to 18, starting at 0. Most steps increment it. Scan data
     * jumps to 17 or 18, a restart marker returns to 16, and end-of-image leaves it at 18.
     */
    private int state;

    public JpegStream2(BaseStream stream, EncodingOptions options, int w, int h, int frameType, int scanMode,
                       long[][] markerBlocks) {
        super(stream);

        this.encoder = new JpegEncoder(stream,
                options,
                w, h,
                frameType, scanMode,
                markerBlocks);

        this.encoder.start();
    }

    @Override
    public boolean fillBuffer() {
        // Single-element arrays act as out parameters, so dispatchState can return both the
        // segment array and its length.
        final byte[][] buff = new byte[][] {null} ;
        final long[] length = new long[] {0};

        dispatchState(buff, length);

        final byte[] byteData = buff[0];
        final long bytesRead = length[0];

        // A zero length means a scan-data refill failed, so this fill reports that no bytes are
        // available.
        if (bytesRead <= 0) {
            bytesInBuffer = 0;
            return false;
        }

        // The segment array is used as it stands, read from offset 0. Its long length is narrowed
        // to int, which holds while the length stays below 2^31.
        buffer = byteData;
        bytesInBuffer = (int) bytesRead;
        bufferOffset = 0;

        return true;
    }

    private void dispatchState(final byte[][] buff, final long[] length) {
        buff[0] = null;
        length[0] = 0;
        // Repeats until a step produces bytes. A step with a null table slot, or a zero restart
        // interval, advances the state with zero length, so the next state runs at once.
        do {
            Debug2.assertCondition(state <= 18);

        switch (state) {
            // States above 18 are outside the sequence; the assertion above flags them.
            default: {
                break;
            }
            case 0:
                emitStartOfImage(buff, length);
                break;
            case 1:
                emitQuantTable((byte)0, buff, length);
                break;
            case 2:
                emitQuantTable((byte)1, buff, length);
                break;
            case 3:
                emitQuantTable((byte)2, buff, length);
                break;
            case 4:
                emitQuantTable((byte)3, buff, length);
                break;
            case 5:
                emitDcHuffTable((byte)0, buff, length);
                break;
            case 6:
                emitDcHuffTable((byte)1, buff, length);
                break;
            case 7:
                emitDcHuffTable((byte)2, buff, length);
                break;
            case 8:
                emitDcHuffTable((byte)3, buff, length);
                break;
            case 9:
                emitAcHuffTable((byte)0, buff, length);
                break;
            case 10:
                emitAcHuffTable((byte)1, buff, length);
                break;
            case 11:
                emitAcHuffTable((byte)2, buff, length);
                break;
            case 12:
                emitAcHuffTable((byte)3, buff, length);
                break;
            case 13:
                emitRestartInterval(buff, length);
                break;
            case 14:
                emitFrameHeader(buff, length);
                break;
            case 15:
                emitScanHeader(buff, length);
                break;
            case 16:
                // A failed refill ends this fill with length 0 and the state still 16, so the next
                // fill retries scan data.
                if (!emitScanData(buff, length)) {
                    return;
                }
                break;
            case 17:
                emitRestartMarker(buff, length);
                break;
            case 18:
                emitEndOfImage(buff, length);
                break;
        }
        } while(length[0] == 0);
    }

    /**
     * Returns the AC Huffman table in slot ix, masked to unsigned, as one whole segment. A null
     * slot gives zero length; the state moves on either way.
     */
    private void emitAcHuffTable(final byte ix, final byte[][] buff, final long[] length) {
        buff[0] = null;
        length[0] = 0;
        if ((encoder.getAcHuffTables()[ix & 0xFF]) != null) {
            buff[0] = encoder.getAcHuffTables()[ix & 0xFF];
            length[0] = encoder.getAcHuffTables()[ix & 0xFF].length & 0xFFFFFFFFL;
        }

        state++;
    }

    /**
     * Hands out the scan bytes the encoder has ready, refilling first when none are. It returns
     * false only when that refill fails.
     */
    private boolean emitScanData(final byte[][] buff, final long[] length) {
        buff[0] = null;
        length[0] = 0;
        if (encoder.getBytesReady() == 0) {
            if (!encoder.refill()) {
                return false;
            } else {
                Debug2.assertCondition(encoder.getBytesReady() > 0);
            }
        }

        length[0] = encoder.getBytesReady();
        // Bytes starting at offset 0 are returned in the encoder's own buffer without copying.
        // Otherwise exactly the ready bytes are copied into a fresh array, because fillBuffer
        // always reads from offset 0.
        if (encoder.getBufferOffset() == 0) {
            buff[0] = encoder.getBuffer();
        } else {
            buff[0] = new byte[(int) length[0]];
            BufferCopy
                .copyBytes(encoder.getBuffer(), encoder.getBufferOffset(), buff[0], 0, (int) length[0]);
        }

        encoder.setOffset(0);

        // Once the encoder has no bytes left, scan mode 2 goes to a restart marker if scans remain
        // and otherwise to the end marker. Scan mode 3 always goes to the end marker. Any other
        // mode stays at 16.
        if (encoder.getRemainingBytes() == 0) {

            switch (encoder.getScanMode()) {
                case 2:
                    if (encoder.getCurrentScan() < encoder.getTotalScans()) {
                        state = 17;
                    } else {
                        state = 18;
                    }

                    break;
                case 3:
                    state = 18;
                    break;
            }
        }

        return true;
    }

    /**
     * Same pattern as the AC step, for the DC Huffman table slots.
     */
    private void emitDcHuffTable(final byte ix, final byte[][] buff, final long[] length) {
        buff[0] = null;
        length[0] = 0;
        if ((encoder.getDcHuffTables()[ix & 0xFF]) != null) {
            buff[0] = encoder.getDcHuffTables()[ix & 0xFF];
            length[0] = encoder.getDcHuffTables()[ix & 0xFF].length & 0xFFFFFFFFL;
        }

        state++;
    }

    /**
     * Writes a six-byte segment only when the interval is non-zero: 0xFF 0xDD, a length of 4, then
     * the interval high byte first. For example, 300 gives 0x01 0x2C.
     */
    private void emitRestartInterval(final byte[][] buff, final long[] length) {
        Debug2.assertCondition(true);

        buff[0] = null;
        length[0] = 0;

        if (encoder.getRestartInterval() != 0) {

            encoder.getHeaderBuffer()[0] = (byte)-1;
            encoder.getHeaderBuffer()[1] = (byte)-35;
            encoder.getHeaderBuffer()[2] = 0;
            encoder.getHeaderBuffer()[3] = 4;
            encoder.getHeaderBuffer()[4] = (byte)(encoder.getRestartInterval() >> 8);
            encoder.getHeaderBuffer()[5] = (byte)(encoder.getRestartInterval() & 0xFF);

            length[0] = 6;
            buff[0] = encoder.getHeaderBuffer();
        }

        state++;
    }

    /**
     * Writes 0xFF 0xD9 and, unlike the other steps, does not change the state.
     */
    private void emitEndOfImage(final byte[][] buff, final long[] length) {
        Debug2.assertCondition(true);

        encoder.getHeaderBuffer()[0] = (byte)-1;
        encoder.getHeaderBuffer()[1] = (byte)-39;
        length[0] = 2;
        buff[0] = encoder.getHeaderBuffer();
    }

    /**
     * Returns the quantization table in slot idx, masked to unsigned, as one ready-made segment. A
     * null slot gives zero length, so dispatchState moves straight to the next state.
     */
    private void emitQuantTable(final byte idx, final byte[][] buff, final long[] length) {
        buff[0] = null;
        length[0] = 0;
        if ((encoder.getQuantTables()[idx & 0xFF]) != null) {
            buff[0] = encoder.getQuantTables()[idx & 0xFF];
            length[0] = encoder.getQuantTables()[idx & 0xFF].length & 0xFFFFFFFFL;
        }

        state++;
    }

    /**
     * Writes 0xFF, then 0xD0 plus the marker counter, and advances the counter modulo 8. With the
     * counter at 7 it writes 0xD7 and wraps the counter to 0. Then it returns to state 16 for more
     * scan data.
     */
    private void emitRestartMarker(final byte[][] buff, final long[] length) {
        Debug2.assertCondition(true);

        encoder.getHeaderBuffer()[0] = (byte)-1;
        encoder.getHeaderBuffer()[1] = (byte)(0xD0 + (encoder.getNextMarker() & 0xFF));
        encoder.setNextMarker((byte)(encoder.getNextMarker() + 1));
        if ((encoder.getNextMarker() & 0xFF) == 8) {
            encoder.setNextMarker((byte) 0);
        }

        length[0] = 2;
        buff[0] = encoder.getHeaderBuffer();
        state = 16;
    }

    /**
     * Builds the frame header for n components: 0xFF plus the frame type, a two-byte length of 8 +
     * 3n, the value 8, height and width high byte first, n, and three bytes per component. With n
     * = 3 the length field is 17 and 19 bytes are emitted.
     */
    private void emitFrameHeader(final byte[][] buff, final long[] length) {
        // Requires the whole header to fit in 2048 bytes and the length to fit in its low byte,
        // since the high length byte is always written as 0.
        Debug2.assertCondition(2048 >= 10 + (encoder.getComponentCount() & 0xFF)
                * 3);
        Debug2.assertCondition(0xFF >= 8 + (encoder.getComponentCount() & 0xFF)
                * 3);

        encoder.getHeaderBuffer()[0] = (byte)-1;
        encoder.getHeaderBuffer()[1] = encoder.getFrameType();
        encoder.getHeaderBuffer()[2] = 0;
        encoder.getHeaderBuffer()[3] = (byte)(8 + (encoder.getComponentCount() & 0xFF)
                * 3);
        encoder.getHeaderBuffer()[4] = 8;
        encoder.getHeaderBuffer()[5] = (byte)(encoder.getImageHeight() >> 8);
        encoder.getHeaderBuffer()[6] = (byte)(encoder.getImageHeight() & 0xFF);
        encoder.getHeaderBuffer()[7] = (byte)(encoder.getImageWidth() >> 8);
        encoder.getHeaderBuffer()[8] = (byte)(encoder.getImageWidth() & 0xFF);
        encoder.getHeaderBuffer()[9] = encoder.getComponentCount();

        // Component ix takes its id, sampling factor and quantization selector from entry
        // getMcuIndex() + ix of each encoder array.
        for (byte ix = 0; (ix & 0xFF) < (encoder.getComponentCount() & 0xFF); ix++) {
            encoder.getHeaderBuffer()[10 + (ix & 0xFF)
                    * 3]
                    = encoder.getComponentIds()[(encoder.getMcuIndex() & 0xFF) + (ix & 0xFF)];
            encoder.getHeaderBuffer()[10 + (ix & 0xFF)
                    * 3 + 1]
                    = encoder.getSamplingFactors()[(encoder.getMcuIndex() & 0xFF) + (ix & 0xFF)];
            encoder.getHeaderBuffer()[10 + (ix & 0xFF)
                    * 3 + 2]
                    = encoder.getQuantSelectors()[(encoder.getMcuIndex() & 0xFF) + (ix & 0xFF)];
        }

        length[0] = 10 + (encoder.getComponentCount() & 0xFF)
                * 3 & 0xFFFFFFFFL;
        buff[0] = encoder.getHeaderBuffer();
        state++;
    }

    /**
     * Writes 0xFF 0xD8, the segment returned by the first fill.
     */
    private void emitStartOfImage(final byte[][] buff, final long[] length) {
        Debug2.assertCondition(true);

        encoder.getHeaderBuffer()[0] = (byte)-1;
        encoder.getHeaderBuffer()[1] = (byte)-40;
        length[0] = 2;
        buff[0] = encoder.getHeaderBuffer();
        state++;
    }

    /**
     * Builds the scan header for n components: 0xFF 0xDA, a length of 6 + 2n, n, and a DC and an
     * AC table selector per component from entry getMcuIndex() + ix. It ends with the fixed bytes
     * 0, 0x3F and 0. With n = 3 the length field is 12 and 14 bytes are emitted.
     */
    private void emitScanHeader(final byte[][] buff, final long[] length) {
        Debug2.assertCondition(2048 >= 8 + (encoder.getComponentCount() & 0xFF)
                * 2);
        Debug2.assertCondition(0xFF >= 6 + (encoder.getComponentCount() & 0xFF)
                * 2);;

        encoder.getHeaderBuffer()[0] = (byte)-1;
        encoder.getHeaderBuffer()[1] = (byte)-38;
        encoder.getHeaderBuffer()[2] = 0;
        encoder.getHeaderBuffer()[3] = (byte)(6 + (encoder.getComponentCount() & 0xFF)
                * 2);
        encoder.getHeaderBuffer()[4] = encoder.getComponentCount();

        for (byte ix = 0; (ix & 0xFF) < (encoder.getComponentCount() & 0xFF); ix++) {
            encoder.getHeaderBuffer()[5 + (ix & 0xFF)
                    * 2]
                    = encoder.getDcTableSelectors()[(encoder.getMcuIndex() & 0xFF) + (ix & 0xFF)];
            encoder.getHeaderBuffer()[5 + (ix & 0xFF)
                    * 2 + 1]
                    = encoder.getAcTableSelectors()[(encoder.getMcuIndex() & 0xFF) + (ix & 0xFF)];
        }

        encoder.getHeaderBuffer()[5 + (encoder.getComponentCount() & 0xFF)
                * 2] = 0;
        encoder.getHeaderBuffer()[5 + (encoder.getComponentCount() & 0xFF)
                * 2 + 1] = 0x3F;
        encoder.getHeaderBuffer()[5 + (encoder.getComponentCount() & 0xFF)
                * 2 + 2] = 0;

        length[0] = 8 + (encoder.getComponentCount() & 0xFF)
                * 2 & 0xFFFFFFFFL;
        buff[0] = encoder.getHeaderBuffer();
        state++;
    }
}
