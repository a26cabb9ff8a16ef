/*
 * An encoder fallback that hands out the same EndOfInputReader buffer on every request and allows
 * zero replacement characters; isEmpty reports whether that buffer reached its end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;

final class PropertyHolder2 extends EncoderFallback2 {

    private EndOfInputReader valueSet = new EndOfInputReader();

    @Override
    public final EncoderFallbackBuffer createFallbackBuffer() {
        return valueSet;
    }

    @Override
    public final int getMaxCharCount() {
        return 0;
    }

    final boolean isEmpty() {
        return valueSet.wasEndReached();
    }
}
