package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.codec.ByteConverter2;

/**
 * Filter that copies the source stream to the destination unchanged.
 */
public class CopyFilter implements StreamFilter 
{
    /**
     * Reported only through getFilterType; process never reads it.
     */
    private int kind = 0;
    
    public CopyFilter(int i) {
        kind = i;
    }
    
    @Override
    public int getFilterType() {
        return kind;
    }
    
    @Override
    public boolean supportsStreaming() {
        return false;
    }
    
    @Override
    public void decode(Stream source, Stream dest, int i, Object... parameters) {
        ByteConverter2.copyStream(source, dest);
    }
    
    /**
     * Only the one-shot process path exists here, so wrapping a stream always throws, consistent
     * with supportsStreaming returning false.
     */
    @Override
    public Stream createStream(Stream stream, int i, Object... parameters) {
        throw new NotSupportedException3();
    }
}
