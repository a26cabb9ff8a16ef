/*
 * Supplies tokens parsed from an in-memory byte array: each getEnumerator call wraps the stored
 * bytes in a new MemoryStream2 and Tokenizer, so separate calls share no stream or tokenizer.
 */
package com.belvovio.editor.internal.c.a.s.internal.cmap;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.parsing.Tokenizer;

public class ByteCodeSource implements ICodeSource
{
    private byte[] bytes;
    
    public ByteCodeSource(byte[] bytes)
    {
        this.bytes = bytes;
    }
    
    @Override
    public IGenericEnumerator<Object> getEnumerator()
    {
        MemoryStream2 ms = new MemoryStream2(this.bytes);
        Tokenizer tokenizer = new Tokenizer(ms);

        return tokenizer.getTokens();
    }
}
