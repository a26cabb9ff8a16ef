/*
 * Wraps a visitable entity through the DelegatingSource base and keeps the given resource context
 * in its own field.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.resources.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering4.DelegatingSource;

public class VisitableStreamWriter extends DelegatingSource
{
    private ResourceContext stream;

    public VisitableStreamWriter(IVisitable visitable, ResourceContext stream)
    {
        super(visitable);

        this.stream = stream;
    }
}
