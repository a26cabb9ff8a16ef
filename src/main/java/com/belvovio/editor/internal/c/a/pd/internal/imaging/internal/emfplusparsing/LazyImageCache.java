/*
 * Appends bytes from a reader into a StreamReference buffer, reusing the reference given at
 * construction or creating one with a buffer of defaultSize when none was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ByteBuffer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class LazyImageCache {
    private final StreamReference cache;
    private final int pageIndex;
    private final int defaultSize;

    public LazyImageCache(StreamReference cache, int pageIndex, int defaultSize) {

        this.cache = cache;
        this.pageIndex = pageIndex;
        this.defaultSize = defaultSize;
    }

    public final StreamReference loadCache(BinaryReader2 reader) {

        StreamReference reference;
        // With no cache, each call creates a new reference, so nothing builds up across calls;
        // with a cache, every call appends into that same buffer.
        if (cache == null) {
            reference = new StreamReference();
            reference.setBuffer(new ByteBuffer2(defaultSize));
        } else {
            reference = cache;
        }

        // pageIndex is passed as the argument of readByteArray.
        if (reference.getBuffer().append(reader.readByteArray(pageIndex))) {
            Disposable disposable = new MemoryStream2(reference.getBuffer().getBuffer());
            if (disposable != null) {
                disposable.dispose();
            }
        }

        // When a cache was given, the returned reference is that same object.
        return reference;

    }
}
