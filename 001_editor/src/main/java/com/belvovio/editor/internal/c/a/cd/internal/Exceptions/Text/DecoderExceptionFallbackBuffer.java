package com.belvovio.editor.internal.c.a.cd.internal.Exceptions.Text;

import com.belvovio.editor.internal.c.a.cd.internal.encoding.DecoderFallbackBuffer;

/// <summary>
/// Provides a fallback buffer that throws an <see cref="T:System.Text.DecoderFallbackException"/>,
/// allowing encoding or decoding operations on invalid input byte sequences to fail with an exception.
/// </summary>
public final class DecoderExceptionFallbackBuffer extends DecoderFallbackBuffer {

    /// <summary>
    /// Returns 0 to indicate that the fallback buffer is always empty.
    /// </summary>
    /// <returns>
    /// Returns 0 to indicate that the fallback buffer is always empty.
    /// </returns>
    @Override
    public int getRemaining() {
        // Always 0, because fallback throws before anything can be queued.
        return 0;
    }

    /// <summary>
    /// Initializes the fallback buffer and causes a <see cref="T:System.Text.DecoderFallbackException"/> exception.
    /// </summary>
    /// <param name="bytesUnknown">A <see cref="T:System.Byte"/> array that identifies the input byte sequence to decode.</param><param name="index">The position in <paramref name="bytesUnknown"/> of the first invalid byte sequence.</param>
    /// <returns>
    /// Nothing, because a <see cref="T:System.Text.DecoderFallbackException"/> is thrown.
    /// </returns>
    /// <exception cref="T:System.Text.DecoderFallbackException">
    /// Always throws a <see cref="T:System.Text.DecoderFallbackException"/> exception.
    /// </exception>
    @Override
    public boolean fallback(byte[] bytesUnknown, int index) {
        // Never returns normally. Decoding stops at the first invalid byte sequence, reporting its
        // bytes and index.
        throw new DecoderFallbackException(null, bytesUnknown, index);
    }

    /// <summary>
    /// Returns the empty character (U+0000) to indicate this operation always fails and returns no characters.
    /// </summary>
    /// <returns>
    /// Returns the empty character (U+0000) because the buffer is always empty.
    /// </returns>
    @Override
    public char getNextChar() {
        // With nothing ever queued, U+0000 only signals that no characters remain. It is never
        // real output.
        return (char)0;
    }
}
