package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

/**
 * Filter that copies the source stream to the destination unchanged.
 */
public class CopyFilter implements StreamFilter 
{
    /**
     * Reported only through getKind; process never reads it.
     */
    private int kind = 0;
    
    public CopyFilter(int i) {
        kind = i;
    }
    
    @Override
    public int getKind() {
        return kind;
    }
    
    @Override
    public boolean canTransform() {
        return false;
    }
    
    @Override
    public void process(Stream source, Stream dest, int i, Object... parameters) {
        NumberFormatter.copy(source, dest);
    }
    
    /**
     * Only the one-shot process path exists here, so wrapping a stream always throws, consistent
     * with canTransform returning false.
     */
    @Override
    public Stream createStream(Stream stream, int i, Object... parameters) {
        throw new NotSupportedException3();
    }
}
