/*
 * Returns the caller's array itself, so changing the result changes the input.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class IdentityShortResampler implements ShortResampler
{

    @Override
    public short[][] resampleShorts(short[][] input)
    {
        return input;
    }

}
