/*
 * Runs a chain of StreamFilters in sequence, each stage decoding the result of the one before,
 * with output also serving as the buffer between stages.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.codec.ByteConverter2;

public class CompositeFilter implements StreamFilter {

    private StreamFilter[] filters;

    public CompositeFilter(StreamFilter... filters) {
        this.filters = filters;
    }

    public StreamFilter[] getFilters() {
        return filters;
    }

    @Override
    public int getFilterType() {
        return FilterType.COMPOSITE;
    }

    /**
     * Rewinds both streams and copies input into output. For each stage it then moves output's
     * bytes into memInput, empties output and decodes memInput back into output, passing i as the
     * stage index. With no stages, output is just a copy of input. Both streams are rewound at the
     * end so the caller reads from the start.
     */
    @Override
    public void decode(Stream input, Stream output, int index, Object... objects) {
        input.seek(0L, 0);
        output.seek(0L, 0);

        ByteConverter2.copyStream(input, output);
        MemoryStream2 memInput = new MemoryStream2();
        try {
            for (int i = 0; i < getFilters().length; i++) {
                memInput.setLength(0);
                ByteConverter2.copyStream(output, memInput);
                output.setLength(0);

                getFilters()[i].decode(memInput, output, i, objects);
            }
        } finally {
            if (memInput != null)
                memInput.dispose();
        }

        input.seek(0L, 0);
        output.seek(0L, 0);
    }

    @Override
    public Stream createStream(Stream input, int index, Object... objects) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
