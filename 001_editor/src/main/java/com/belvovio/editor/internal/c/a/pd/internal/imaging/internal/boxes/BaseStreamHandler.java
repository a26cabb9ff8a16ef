/*
 * Base for handlers that hold a data stream for their subclasses, which report through canHandle
 * whether they accept given load options and build a VectorImage2 through createReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class BaseStreamHandler {
    protected final Stream2 dataStream;

    public BaseStreamHandler(Stream2 dataStream) {
        this.dataStream = dataStream;
    }

    public abstract VectorImage2 createReader();

    public abstract boolean canHandle(ImageLoadOptions options);
}
