package com.belvovio.editor.internal.c.a.cd.internal.Exceptions.Text;

import com.belvovio.editor.internal.c.a.cd.internal.encoding.DecoderFallback;
import com.belvovio.editor.internal.c.a.cd.internal.encoding.DecoderFallbackBuffer;

/// <summary>
/// Provides a failure handling mechanism, called a fallback, for an input byte sequence that cannot be decoded.
/// </summary>
public final class DecoderExceptionFallback extends DecoderFallback {

    /// <summary>Provides the fallback buffer to use when decoding invalid character input.</summary>
    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        // A new buffer per call. It throws on the first undecodable sequence.
        return new DecoderExceptionFallbackBuffer();
    }

    /// <summary>Gets the maximum number of characters the current <see cref="T:System.Text.DecoderExceptionFallback"/> object can return for each invalid byte sequence.</summary>
    /// <returns>Returns 0 because there is no fallback operation in the event a byte sequence can not be decoded.</returns>
    @Override
    public int getMaxCharCount() {
        // 0 because no replacement characters are ever produced.
        return 0;
    }

    @Override
    public boolean equals(Object value) {
        // All instances are interchangeable, so any two are equal.
        return value instanceof DecoderExceptionFallback;
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with equals treating all instances alike.
        return 0;
    }
}
