package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Watches a MarkdownWriter it is subscribed to: the writer calls onLineStart each time a new line
 * begins, after the line ending has been written, so what the observer writes starts the line.
 */
public abstract class MarkdownWriterObserver {

    /**
     * Called when a line starts; writer is the writer whose line it is.
     */
    public abstract void onLineStart(BaseTextWriter writer);
}
