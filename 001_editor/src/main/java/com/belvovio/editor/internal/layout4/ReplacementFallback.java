package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharScanner;
import com.belvovio.editor.internal.support.internal.IntList;

/**
 * Fallback that substitutes "?" for each unencodable character, so the maximum character count is
 * always 1.
 */
final class ReplacementFallback extends IntList {

    private String replacement;

    private CharArrayScanner fallbackBuffer;

    ReplacementFallback() {
        replacement = "?";
        fallbackBuffer = new CharArrayScanner(replacement);
    }

    @Override
    public final CharScanner getFallbackBuffer() {
        return fallbackBuffer;
    }

    @Override
    public final int getMaxCharCount() {
        return replacement.length();
    }
}
