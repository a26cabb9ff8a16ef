/*
 * Abstract font origin: reports availability and supplies content as a seekable stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public abstract class FontSource2
{
    public abstract boolean isAvailable();
    
    public abstract com.belvovio.editor.internal.io2.SeekableStream getProgram();
}
