package com.belvovio.editor.internal.c.a.cd.internal.Exceptions.Text;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.FallbackBuffer;

/// <summary>
/// Provides a failure handling mechanism, called a fallback, for an input character sequence that cannot be encoded.
/// </summary>
public final class EncoderExceptionFallback extends EncoderHelper {

    /// <summary>
    /// Provides the fallback buffer to use when encoding invalid character input.
    /// </summary>
    @Override
    public FallbackBuffer createFallbackBuffer() {
        // A new buffer per call. It throws on the first unencodable character.
        return new EncoderExceptionFallbackBuffer();
    }

    /// <summary>
    /// Gets the maximum number of characters the current <see cref="T:System.Text.EncoderExceptionFallback"/> object can return for each invalid character sequence.
    /// </summary>
    /// <returns>
    /// Returns 0 because there is no fallback operation in the event a character sequence can not be encoded.
    /// </returns>
    @Override
    public int getMaxCharCount() {
        // 0 because no replacement characters are ever produced.
        return 0;
    }

    @Override
    public boolean equals(Object value) {
        // All instances are interchangeable, so any two are equal.
        return value instanceof EncoderExceptionFallback;
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with equals treating all instances alike.
        return 0;
    }
}
