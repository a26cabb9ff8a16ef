/*
 * Mutable token reused by a tokenizer. Raw bytes collect in a byte stream, and a separate text
 * buffer holds decoded or hex text. For name tokens (type 1), the last offset bytes of the stream
 * hold a numeric parameter. resetTo clears the state between tokens; getName and parseInt read the
 * stream and cache their results until the next reset.
 */
package com.belvovio.editor.internal.layout4;

final class TextToken {
    private int type;
    private com.belvovio.editor.internal.support.internal.ByteStream2 stream = new com.belvovio.editor.internal.support.internal.ByteStream2();
    /**
     * Number of trailing stream bytes that form the numeric parameter; 0 means the whole stream is
     * the name.
     */
    private int offset;
    private String cachedName;
    private StringBuilder nameBuffer = new StringBuilder();
    private StringBuilder textBuffer = new StringBuilder();
    private boolean parsed;
    private int parsedValue;
    private byte[] bytes;
    private boolean flag;

    TextToken() {
    }

    TextToken(int type) {
        this.type = type;
    }

    final int getType() {
        return this.type;
    }

    final int getLength() throws Exception {
        return (int) this.stream.getLength();
    }

    final int getOffset() {
        return this.offset;
    }

    final void setOffset(int value) {
        this.offset = value;
    }

    final byte[] getBytes() {
        return this.bytes;
    }

    final void setBytes(byte[] value) {
        this.bytes = value;
    }

    /**
     * Resets only the flag and the cached name. The stream, the text and any parsed number are
     * kept, so parseInt keeps returning its earlier cached value.
     */
    final void clear() {
        this.flag = false;
        this.cachedName = null;
    }

    final void resetTo(int type) throws Exception {
        this.type = type;
        this.stream.setLength(0);
        this.offset = 0;
        this.cachedName = null;
        this.parsed = false;
        this.parsedValue = 0;
        this.textBuffer.setLength(0);
        this.bytes = null;
        this.flag = false;
    }

    final void writeByte(int bt) throws Exception {
        this.stream.writeByte((byte) bt);
    }

    /**
     * Returns "" for any token that is not a name. Example: stream "fs24" with offset 2 gives
     * "fs"; each byte becomes one char with no decoding.
     */
    final String getName() throws Exception {
        if (this.type != 1) {
            return "";
        }
        if (this.cachedName != null) {
            return this.cachedName;
        }
        this.stream.setPosition(0);
        this.nameBuffer.setLength(0);
        // The name is everything in the stream before the trailing numeric parameter.
        int length = ((int) this.stream.getLength()) - this.offset;
        for (int i = 0; i < length; i++) {
            int bt = this.stream.readByte();
            this.nameBuffer.append((char) bt);
        }
        String result = this.nameBuffer.toString();
        this.cachedName = result;
        return result;
    }

    final byte[] getTextBytes() {
        return com.belvovio.editor.internal.support.internal.MapUtil.decodeHex(this.textBuffer.toString());
    }

    final byte[] getTextBytesRange(int offset, int length) {
        return com.belvovio.editor.internal.support.internal.MapUtil.decodeHex(substringText(offset, length));
    }

    /**
     * Hex-decodes the 8 text characters starting at offset into 4 bytes and reads them as an int
     * through MapUtil.toInt32.
     */
    final int getInt(int offset) {
        int value = com.belvovio.editor.internal.support.internal.MapUtil.toInt32(getTextBytesRange(offset, 8), 0);
        return value;
    }

    /**
     * Returns false only when the parameter is a single character and that character is '0'.
     */
    final boolean isNotLeadingZero() throws Exception {
        if (this.offset == 1) {
            this.stream.setPosition(this.stream.getLength() - 1L);
            if (this.stream.readByte() != '0') {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Removes at most one trailing ';'.
     */
    final String getTextTrimmed() {
        String value = this.textBuffer.toString();
        if (endsWithSemicolon()) {
           value = value.substring(0, value.length() - 1);
       }
        return value;
    }

    final boolean isSemicolon() {
        return ";".equals(this.textBuffer.toString());
    }

    final boolean isName() {
        return this.type == 1;
    }

    final boolean endsWithSemicolon() {
        return com.belvovio.editor.internal.support.internal.StringFormatter.endsWith(this.textBuffer.toString(), ";", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
    }

    final int getTextLength() {
        return this.textBuffer.length();
    }

    /**
     * Turns the token into type 4 holding just this one character as its text.
     */
    final void setChar(char ch) throws Exception {
        resetTo(4);
        setText(ch);
    }

    /**
     * Turns the token into a name: each char is written as its low byte and offset is 0, so the
     * whole string is the name.
     */
    final void writeString(String value) throws Exception {
        resetTo(1);
        for (int i = 0; i < value.length(); i++) {
            this.stream.writeByte((byte) value.charAt(i));
        }
    }

    /**
     * Decodes the whole byte stream with the given code page and replaces the text with the
     * result.
     */
    final void setEncoded(com.belvovio.editor.internal.support.internal.CodePage encoding) throws Exception {
        setTextValue(encoding.getString(this.stream.toByteArray()));
    }

    final void append(String value) {
        com.belvovio.editor.internal.support.internal.MapUtil.append(this.textBuffer, value);
    }

    private void setText(char ch) {
        this.textBuffer.setLength(0);
        this.textBuffer.append(ch);
    }

    private void setTextValue(String value) {
        this.textBuffer.setLength(0);
        com.belvovio.editor.internal.support.internal.MapUtil.append(this.textBuffer, value);
    }

    final String getText() {
        return this.textBuffer.toString();
    }

    private String substringText(int offset, int length) {
        return this.textBuffer.substring(offset, offset + length);
    }

    // Parses the trailing numeric parameter (the last offset bytes): an optional '-' and digits up to a '.'.
    final int parseInt() throws Exception {
        // The result is cached until resetTo, so repeated calls do not reread the stream.
        if (this.parsed) {
            return this.parsedValue;
        }
        this.parsed = true;
        this.parsedValue = 0;
        int i = this.offset;
        if (i == 0) {
            return this.parsedValue;
        }
        // Moves to the first parameter byte. A leading '-' is consumed and one fewer digit is
        // counted; otherwise the position steps back so that the first byte is read as a digit.
        this.stream.setPosition(this.stream.getLength() - this.offset);
        int bt = this.stream.readByte();
        boolean isMinus = bt == '-';
        if (isMinus) {
            i = this.offset - 1;
        } else {
            i = this.offset;
            this.stream.setPosition(this.stream.getPosition() - 1);
        }
        int result = 0;
        // i is decremented before the first check, so exactly the remaining count of bytes is
        // read. Example: offset 3 over "-12" reads '1' and '2', giving 12 and then -12.
        for (i--; i >= 0; i--) {
            bt = this.stream.readByte();
            // A '.' ends the integer part; any fraction digits after it are ignored.
            if (bt == '.') {
                break;
            }
            bt -= '0';
            // Parsing stops once result passes 214748364 and keeps the digits read so far. The
            // multiply by ten happens inside this condition, and the digit is added on the next
            // line.
            if ((result > 214748364) || ((result *= 10) + bt > Integer.MAX_VALUE)) {
                break;
            }
            result += bt;
        }
        this.parsedValue = isMinus ? -result : result;

        return this.parsedValue;
    }

    final boolean isFlag() {
        return flag;
    }

    final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
