package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * The stream container under the name most of this engine's files use; all the work is
 * DxfEntityContext's, which holds the stream, its start position and ownership.
 */
public class StreamContainer2 extends DxfEntityContext {

    public StreamContainer2(InputStream stream) {
        super(stream);
    }

    public StreamContainer2(Stream2 stream) {
        super(stream);
    }

    public StreamContainer2(InputStream stream, boolean disposeStreamOnClose) {
        super(stream, disposeStreamOnClose);
    }

    public StreamContainer2(Stream2 stream, boolean disposeStreamOnClose) {
        super(stream, disposeStreamOnClose);
    }
}
