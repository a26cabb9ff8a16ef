package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor;

/**
 * Provides capability to render a figure from a stream.
 */
public abstract class ShapeRenderer2 {
    /**
     * Renders the figure for the given document and stream.
     */
    public abstract AbstractVisitor render(ResourceContext card, SeekableStream style);
}
