/*
 * Document processor over a frame and visitor options whose getOrder always reports 3.
 */
package com.belvovio.editor.internal.c.a.w;

final class DocumentWalker extends DocumentProcessorBase {
    DocumentWalker(Document frame, VisitorOptions options)
    {
        super(frame, options);
    }

    @Override
    final int getOrder()
    {
        return 3;
    }
}
