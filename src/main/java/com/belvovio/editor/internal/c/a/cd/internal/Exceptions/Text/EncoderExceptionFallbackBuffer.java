package com.belvovio.editor.internal.c.a.cd.internal.Exceptions.Text;

import com.belvovio.editor.internal.encoding.FallbackBuffer;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Text.EncoderFallbackException;

/// <summary>
/// Provides a fallback buffer that throws an <see cref="T:System.Text.EncoderFallbackException"/>,
/// allowing encoding or decoding operations on invalid input character sequences to fail with an exception.
/// </summary>
public final class EncoderExceptionFallbackBuffer extends FallbackBuffer {

    /// <summary>Returns 0 to indicate that the fallback buffer is always empty.</summary>
    /// <returns>Returns 0 to indicate that the fallback buffer is always empty.</returns>
    @Override
    public int getRemaining() {
        // Always 0, because fallback throws before anything can be queued.
        return 0;
    }

    /// <summary>Initializes the fallback buffer and causes a <see cref="T:System.Text.EncoderFallbackException"/> exception.</summary>
    /// <param name="charUnknown">A character to encode.</param><param name="index">The array index position of the <paramref name="charUnknown"/> character in a character buffer.</param>
    /// <returns>Nothing, because a <see cref="T:System.Text.EncoderFallbackException"/> is thrown.</returns>
    /// <exception cref="T:System.Text.EncoderFallbackException">Always throws a <see cref="T:System.Text.EncoderFallbackException"/> exception.</exception>
    @Override
    public boolean fallback(char charUnknown, int index) {
        // Never returns normally. Encoding stops at the first unencodable character, reporting it
        // and its index.
        throw new EncoderFallbackException(null, charUnknown, index);
    }

    /// <summary>Returns the empty character (U+0000) to indicate this operation always fails and returns no characters.</summary>
    /// <returns>Returns the empty character (U+0000) because the buffer is always empty.</returns>
    @Override
    public char getNextChar() {
        // With nothing ever queued, U+0000 only signals that no characters remain. It is never
        // real output.
        return (char) 0;
    }
}
