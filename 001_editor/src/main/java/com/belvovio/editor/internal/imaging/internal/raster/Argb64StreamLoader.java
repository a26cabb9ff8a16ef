/*
 * Binds the cache pixel loader to 64-bit ARGB pixels. Argb64RasterCache creates it for loading and
 * saving, and CachePixelLoader calls these copies whenever the source cache keeps its pixels in an
 * in-memory buffer.
 */
package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

public final class Argb64StreamLoader extends CachePixelLoader {
    public Argb64StreamLoader(boolean throwOnError, Argb64PixelCache source) {
        super(throwOnError, source);
    }

    @Override
    public void copyArrayToBuffer(Object array, long arrayStartIndex, IArrayLike buffer, long bufferStartIndex, long length) {
        // Casts fail unless the array is long[] and the buffer is a LongMemoryBuffer; element
        // indices and length count pixels, not bytes.
        LongMemoryBuffer.copyElements((long[]) array, arrayStartIndex, (LongMemoryBuffer) buffer, bufferStartIndex, length);
    }

    @Override
    public void copyBufferToArray(IArrayLike buffer, long bufferStartIndex, Object array, long arrayStartIndex, long length) {
        LongMemoryBuffer.copyElements((LongMemoryBuffer) buffer, bufferStartIndex, (long[]) array, arrayStartIndex, length);
    }
}
