/*
 * Scans Type 1 font content, with two marker sets for the base parser: RD or -|, and ND, |- or
 * noaccess def. It collects each byte it passes after an EexecCipher transform. reset clears the
 * state and builds a new cipher. notifyListeners allocates the sink, which must exist before
 * advance writes into it. finish copies the collected bytes, minus the leading ones, into the
 * array that getData returns.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class Type1FontReader extends ContentParserBase implements Cursor {
    private ByteSink buffer;
    private EexecCipher cipher;
    private byte[] decodedData;
    private int length;

    /**
     * Null after reset until finish runs.
     */
    public final byte[] getData() {
        return decodedData;
    }

    /**
     * The mark is kept in the field named length.
     */
    @Override
    public final int getMark() {
        return length;
    }

    @Override
    public final void setMark(int value) {
        length = value;
    }

    private int cursor;

    @Override
    public final int getCursor() {
        return cursor;
    }

    @Override
    public final void setCursor(int value) {
        cursor = value;
    }

    public Type1FontReader(ByteBuffer2 content, ContentParserBase parent) {
        super(content, parent);
        setMatched(true);

        // RD and -| markers, each with and without a trailing space.
        this.inputPatterns = new byte[][]
                {
                        TextEncodings.ascii().getBytes("RD "),
                        TextEncodings.ascii().getBytes("-| "),
                        TextEncodings.ascii().getBytes("RD"),
                        TextEncodings.ascii().getBytes("-|")};

        // ND or |- followed by CR or LF, with or without a leading space, plus noaccess def with
        // and without a leading space.
        this.patterns = new byte[][]{
                TextEncodings.ascii().getBytes(" ND\r"),
                TextEncodings.ascii().getBytes(" ND\n"),
                TextEncodings.ascii().getBytes(" |-\r"),
                TextEncodings.ascii().getBytes(" |-\n"),
                TextEncodings.ascii().getBytes("ND\r"),
                TextEncodings.ascii().getBytes("ND\n"),
                TextEncodings.ascii().getBytes("|-\r"),
                TextEncodings.ascii().getBytes("|-\n"),
                TextEncodings.ascii().getBytes(" noaccess def"),
                TextEncodings.ascii().getBytes("noaccess def")
        };
    }

    @Override
    public void reset() {
        decodedData = null;
        buffer = null;
        // A new cipher is built on each reset, so no cipher object carries over from one run to
        // the next.
        cipher = new EexecCipher(1);
        super.reset();
    }

    @Override
    protected void advance(int length) {
        // The parameter named length, not the field, indexes data; the transformed byte is stored
        // before the base class moves on.
        byte current = cipher.encrypt(data[length]);
        buffer.write(current);
        super.advance(length);
    }

    @Override
    protected void notifyListeners() {
        super.notifyListeners();
        // The sink's capacity is the cursor value at this moment; writing more bytes than that
        // overflows its array.
        buffer = new ByteSink(this.getCursor());
    }

    @Override
    protected void finish() {
        // The first getStride() bytes of the collected output are dropped; 100 bytes with a stride
        // of 4 leave 96 in decodedData.
        this.decodedData = new byte[buffer.getPosition() - this.getContent().getStride()];
        ArrayHelper2.copy(ArrayHelper2.wrap(buffer.getBytes()), this.getContent().getStride(), ArrayHelper2.wrap(decodedData), 0, buffer.getPosition() - this.getContent().getStride());
        super.finish();
    }
}
