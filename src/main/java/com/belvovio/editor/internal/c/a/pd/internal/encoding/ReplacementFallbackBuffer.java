/*
 * Hands out the chars of a ReplacementFallback's string one at a time. fallback starts a
 * replacement, getNextChar and movePrevious walk through it, remaining reports what is left, and
 * reset ends it. The string is read from the fallback once, in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Fallback buffer that hands out the replacement string of a {@link ReplacementFallback}.
 */
public final class ReplacementFallbackBuffer extends EncoderFallbackBuffer {

    /** The current Buffer index. */
    private int index;

    /** Replacement string. */
    private String replacementText;

    /** True while a fallback is in progress. */
    private boolean active;

    /**
     * Constructs new {@link ReplacementFallbackBuffer} for specified replacement fallback.
     *
     * @param fallback
     *            the replacement fallback.
     * @throws ArgumentNullException2
     *             as {@code fallback} is {@code null}
     */
    public ReplacementFallbackBuffer(ReplacementFallback fallback) {
        if (fallback == null) {
            throw new ArgumentNullException2("fallback");
        }
        this.replacementText = fallback.getReplacement();
        this.index = 0;
    }

    @Override
    public int remaining() {
        // Outside a fallback nothing counts as pending, whatever the read position is.
        if (active) {
            return replacementText.length() - index;
        }
        return 0;
    }

    @Override
    public boolean fallback(byte[] bytesUnknown, int index) {
        if (bytesUnknown == null) {
            throw new ArgumentNullException2("bytesUnknown");
        }
        // A new fallback is refused while chars are still pending; once all of them have been
        // read, a new one may start without reset.
        if (active && this.remaining() != 0) {
            throw new ArgumentException2("Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, invoked inside Encoding recursively, or Reset invocation is forgotten.");
        }
        // The index argument is only range-checked, not stored; this.index below is the read
        // position in the replacement string.
        if (index < 0 || bytesUnknown.length < index) {
            throw new ArgumentOutOfRangeException2("index");
        }

        active = true;
        this.index = 0;
        // False for an empty replacement, meaning nothing will be supplied; with "?" it returns
        // true and remaining() then gives 1.
        return replacementText.length() > 0;
    }

    @Override
    public char getNextChar() {
        // A zero char means no more replacement chars, both before any fallback and after the
        // string is used up.
        if (!active) {
            return (char) 0x0000;
        }
        if (index >= replacementText.length()) {
            return (char) 0x0000;
        }
        return replacementText.charAt(index++);
    }

    @Override
    public boolean movePrevious() {
        // Steps back one char so it is handed out again; returns false when already at the start.
        if (index == 0) {
            return false;
        }
        index--;
        return true;
    }

    @Override
    public void reset() {
        // Makes remaining() return 0 and lets a new fallback start.
        active = false;
        index = 0;
    }

}
