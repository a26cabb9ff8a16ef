/*
 * Wraps a StreamFilter that FilterFactory picks from a type or a name, and forwards getFilterType
 * and decode to it. Streaming is reported as unsupported whatever the wrapped filter offers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public final class DelegatingFilter implements StreamFilter {

    private StreamFilter delegate;

    public DelegatingFilter(int filter) {
        delegate = FilterFactory.createFilter(filter);
    }

    public DelegatingFilter(String filter) {
        delegate = FilterFactory.createFilterByName(filter);
    }

    @Override
    public int getFilterType() {
        return delegate.getFilterType();
    }

    @Override
    public void decode(Stream input, Stream output, int index, Object... params) {
        delegate.decode(input, output, index, params);
    }

    /**
     * Always throws, in line with supportsStreaming returning false, so callers must go through
     * decode.
     */
    @Override
    public Stream createStream(Stream output, int index, Object... params) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
