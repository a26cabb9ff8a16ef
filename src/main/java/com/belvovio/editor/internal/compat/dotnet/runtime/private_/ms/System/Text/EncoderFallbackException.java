/*
 * Records the character that could not be encoded and its index, with index -1 when the
 * no-argument constructor supplies the default message.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public final class EncoderFallbackException extends ArgumentException
{
    private char charUnknown;
    private int index;

    public EncoderFallbackException()
    {
        super("Value does not fall within the expected range.");
        index = -1;
    }

    /**
     * The given index replaces the -1 set just before, and ch is stored as the unknown character.
     */
    public EncoderFallbackException(String message, char ch, int index)
    {
        super(message);
        this.index = -1;
        charUnknown = ch;
        this.index = index;
    }
}
