/*
 * Contract for a GIF block that writes itself to an internal Stream or a Java OutputStream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Gif Block Interface
 */
public interface IGifBlock
{
    void writeTo(Stream stream);

    void save(OutputStream stream);
}
