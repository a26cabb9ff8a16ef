package com.belvovio.editor.internal.c.a.i.internal.scan;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;

/**
 * A plain (non-blocked) decoder of pixelCount values into data, as LzwDecoder drives it; the
 * result's flag tells whether decoding succeeded.
 */
public interface ScanLine {

    CacheKey decode(ByteSource data, int pixelCount);
}
