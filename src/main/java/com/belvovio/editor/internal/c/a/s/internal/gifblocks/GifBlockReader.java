/*
 * Abstract base shared by the GIF block readers; it adds nothing to BlockReaderFactory.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockReaderFactory;

public abstract class GifBlockReader implements BlockReaderFactory {
}
