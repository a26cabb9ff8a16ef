/*
 * Acts as a fallback buffer that never supplies replacement characters: both fallback overloads
 * return false, and the buffer reports no next character and nothing remaining. A caller can check
 * wasCalled afterwards to learn whether any fallback was requested.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.encoding.FallbackBuffer;

/**
 * Char source that supplies no characters and only records whether it was called.
 */
final class EmptyCharSource extends FallbackBuffer {

    @Override
    public final boolean fallback(char charToCheck, int index) {
        callOccurred = true;
        return false;
    }

    @Override
    public final boolean fallback(char beforeChar, char nextChar, int index) {
        callOccurred = true;
        return false;
    }

    @Override
    public final char getNextChar() {
        return 0;
    }

    @Override
    public final boolean movePrevious() {
        return false;
    }

    @Override
    public final int getRemaining() {
        return 0;
    }

    final boolean wasCalled() {
        return callOccurred;
    }

    /**
     * Either fallback overload sets this flag, and nothing in this class ever clears it.
     */
    private boolean callOccurred;
}
