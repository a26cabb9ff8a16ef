/*
 * Encoder fallback that substitutes "?" for input it cannot encode. Every createFallbackBuffer
 * call returns the same scanner over that string, and getMaxCharCount reports its length, 1.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.FallbackBuffer;

final class ReplacementFallback extends EncoderHelper {

    private String replacement;

    private CharArrayScanner fallbackBuffer;

    ReplacementFallback() {
        replacement = "?";
        fallbackBuffer = new CharArrayScanner(replacement);
    }

    @Override
    public final FallbackBuffer createFallbackBuffer() {
        return fallbackBuffer;
    }

    @Override
    public final int getMaxCharCount() {
        return replacement.length();
    }
}
