package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;

/**
 * Represents decoder of a sub file, which ends at an end-of-data marker string
 * or after a given count.
 */
public class SubFileDecoder extends TextRun {
    private String eodMarker;
    private int remaining;
    /**
     * Once set, every later decode call returns false with null data and reads nothing.
     */
    private boolean finished;

    public SubFileDecoder() {
    }

    /**
     * Tries to decode all the remaining text provided by the reader returned
     * by {@link #getReader()} into numeric bytes and store
     * them in <paramref name="data" />.  If a legal number of bytes is decoded, this method
     * should return <c>true</c> and set <paramref name="data" /> to the decoded bytes.  If a
     * legal number of bytes can't be parsed this method should return <c>false</c> and <paramref name="data" /> should
     * be set to <c>null</c>.
     *
     * @param data The decoded bytes (set to <c>null</c> if unable to parse).
     * @return If a legal number of bytes is parsed return <c>true</c> if not return <c>false</c>.
     */
    @Override
    public boolean decode(byte[][] data) {
        if (this.finished) {
            // Do not read beyond the EOD marker
            data[0] = null;
            return false;
        }

        // A zero count with no marker reads to end of input. A zero count with a marker skips past
        // the marker. A nonzero count with no marker reads exactly count bytes once. A nonzero
        // count with a marker returns one marker-terminated block per call, count times.
        if (this.remaining == 0) {
            return StringUtils.isNullOrEmpty(this.eodMarker)
                    ? readAllRemaining(data)
                    : readMarkerTerminated(data);
        }

        return StringUtils.isNullOrEmpty(this.eodMarker)
                ? readLastFixedBlock(data)
                : readChunk(data);
    }

    /**
     * Initializes the filter.
     * The end-of-data marker string and the count are taken from the top of <paramref name="operandStack" />.
     *
     * @param operandStack The operand stack containing the arguments to the decoder.
     */
    @Override
    public void initialize(OperandStack operandStack) {
        if (operandStack == null) {
            throw new ArgumentNullException("operandStack");
        }

        // The marker is on top of the stack and the count is beneath it, so this pop order must be
        // kept.
        this.eodMarker = operandStack.popString();
        this.remaining = operandStack.popInt();
    }

    private boolean readAllRemaining(byte[][] data) {
        data[0] = readRemainder();
        this.finished = true;
        return true;
    }

    private boolean readMarkerTerminated(byte[][] data) {
        readUntilMarker();
        // The bytes before the marker are discarded. Data is an empty array rather than null, even
        // though the result is false.
        data[0] = new byte[0];

        this.finished = true;
        return false;
    }

    private boolean readLastFixedBlock(byte[][] data) {
        this.finished = true;
        return readFixedLength(this.remaining, data);
    }

    private boolean readChunk(byte[][] data) {
        byte[] block = readUntilMarker();

        data[0] = block;

        this.remaining--;
        if (this.remaining == 0) {
            this.finished = true;
        }

        return true;
    }

    private byte[] readRemainder() {
        ByteArrayWriter writer = new ByteArrayWriter();
        char[] temp = new char[1];
        char ch;

        while (getReader().readChar(temp)) {
            ch = temp[0];
            writer.writeByte((byte) ch);
        }

        return writer.toByteArray();
    }

    private boolean readFixedLength(int length, byte[][] data) {
        data[0] = new byte[length];

        int i = 0;
        char[] temp = new char[1];
        char ch;
        while (getReader().readChar(temp) && i < length) {
            ch = temp[0];
            data[0][i++] = (byte) ch;
        }

        // False when input ends before length bytes are read. The unread tail of the array then
        // stays zero.
        return i == length;
    }

    private byte[] readUntilMarker() {
        ByteArrayWriter writer = new ByteArrayWriter();
        char[] temp = new char[1];
        char ch;

        while (readCharUnlessMarker(temp)) {
            ch = temp[0];
            writer.writeByte((byte) ch);
        }

        // Read the marker
        getReader().readChars(this.eodMarker.length());

        return writer.toByteArray();
    }

    /**
     * Returns false at the marker, setting ch to 0, and at end of input.
     */
    private boolean readCharUnlessMarker(char[] ch) {
        int length = this.eodMarker.length();
        String[] text = new String[1];
        CharReader charReader = getReader();
        boolean isEodMarker = charReader.tryReadString(length, text) && StringUtils.equals(text[0], eodMarker);
        if (isEodMarker) {
            ch[0] = 0;
            return false;
        }

        return charReader.readChar(ch);
    }
}
