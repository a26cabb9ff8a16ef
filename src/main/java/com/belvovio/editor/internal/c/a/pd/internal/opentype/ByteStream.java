package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A source of font data. Readers take the stream from getStream and close it when they are done
 * only if isOwned says the stream belongs to them.
 */
public abstract class ByteStream {
    public abstract Stream getStream();

    public abstract boolean isOwned();
}
