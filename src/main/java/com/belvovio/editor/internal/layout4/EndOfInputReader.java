package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;

/**
 * Input source that has no characters. Any fallback call marks the end as reached, which
 * wasEndReached reports afterwards.
 */
final class EndOfInputReader extends EncoderFallbackBuffer {
    private boolean endReached;

    @Override
    public final boolean fallback(byte[] bytesUnknown, int index) {
        this.endReached = true;

        return false;
    }

    @Override
    public final char getNextChar() {
        return 0;
    }

    @Override
    public final int remaining() {
        return 0;
    }

    @Override
    public final boolean movePrevious() {
        return false;
    }

    final boolean wasEndReached() {
        return endReached;
    }
}
