/*
 * Sets up two tables of ASCII patterns for the base parser and passes each consumed byte through
 * an EexecCipher. reset drops earlier output and creates a new cipher. notifyListeners opens a new
 * ByteSink sized by the cursor value, and advance writes each transformed byte into it. finish
 * copies the sink's bytes into decrypted, leaving out a leading run as long as the content stride.
 * The Cursor mark and cursor are stored in the offset and length fields.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Decodes Type 1 font.
 */
public class Type1Decoder extends ContentParserBase implements Cursor {
    private byte[] decrypted;
    private ByteSink decryptStream;
    private EexecCipher cipherState;
    private int length;
    private int offset;

    public final byte[] getDecrypted() {
        return decrypted;
    }

    @Override
    public final int getMark() {
        return offset;
    }

    @Override
    public final void setMark(int value) {
        offset = value;
    }

    @Override
    public final int getCursor() {
        return length;
    }

    @Override
    public final void setCursor(int value) {
        length = value;
    }

    public Type1Decoder(ByteBuffer2 data, ContentParserBase parent) {
        super(data, parent);
        setMatched(true);

        // Start tokens in both spellings, each with and without a trailing space, the spaced form
        // listed first.
        inputPatterns = new byte[4][];
        inputPatterns[0] = TextEncodings.getAscii().getBytes("RD ");
        inputPatterns[1] = TextEncodings.getAscii().getBytes("-| ");
        inputPatterns[2] = TextEncodings.getAscii().getBytes("RD");
        inputPatterns[3] = TextEncodings.getAscii().getBytes("-|");
        // End tokens for both spellings and both line endings, with and without a leading space,
        // then the noaccess put forms.
        patterns = new byte[10][];
        patterns[0] = TextEncodings.getAscii().getBytes(" NP\n");
        patterns[1] = TextEncodings.getAscii().getBytes(" NP\r");
        patterns[2] = TextEncodings.getAscii().getBytes(" |\n");
        patterns[3] = TextEncodings.getAscii().getBytes(" |\r");
        patterns[4] = TextEncodings.getAscii().getBytes("NP\n");
        patterns[5] = TextEncodings.getAscii().getBytes("NP\r");
        patterns[6] = TextEncodings.getAscii().getBytes("|\n");
        patterns[7] = TextEncodings.getAscii().getBytes("|\r");
        patterns[8] = TextEncodings.getAscii().getBytes(" noaccess put");
        patterns[9] = TextEncodings.getAscii().getBytes("noaccess put");
    }

    @Override
    public void reset() {
        decrypted = null;
        decryptStream = null;
        cipherState = new EexecCipher(1);
        super.reset();
    }

    @Override
    protected void advance(int position) {
        // Needs decryptStream to exist, which notifyListeners provides; after reset it stays null
        // until then.
        byte cipher = cipherState.encrypt(data[position]);

        decryptStream.write(cipher);
        super.advance(position);
    }

    @Override
    protected void notifyListeners() {
        super.notifyListeners();
        decryptStream = new ByteSink(getCursor());
    }

    @Override
    protected void finish() {
        // Drops the first stride bytes, e.g. a sink at position 100 with stride 4 gives 96 bytes
        // copied from index 4.
        decrypted = new byte[decryptStream.getPosition() - getContent().getStride()];
        ArrayHelper2.copy(ArrayHelper2.wrap(decryptStream.getBytes()),
                getContent().getStride(), ArrayHelper2.wrap(decrypted),
                0,
                decryptStream.getPosition() - getContent().getStride());
        super.finish();
    }
}
