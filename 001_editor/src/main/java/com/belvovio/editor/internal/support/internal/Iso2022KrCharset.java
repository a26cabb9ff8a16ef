/*
 * Charset detector that reports ISO-2022-KR when the input bytes contain its escape sequence.
 */
package com.belvovio.editor.internal.support.internal;

final class Iso2022KrCharset extends CharsetBase {
    private byte[][] escapeSequences = new byte[][] { new byte[] { 27, 36, 41, 67 } };

    @Override
    public final String getName() {
        return "ISO-2022-KR";
    }

    @Override
    public final CharsetMatch detect(DetectionInput input) {
        int index;
        // match returns 0 when no sequence is found; any other result is passed into the match.
        if ((index = match(input.getBytes(), input.getLength(), escapeSequences)) == 0) return null;

        return new CharsetMatch(this, index);
        
    }
}
