/*
 * Declares the single callback through which a visitor handles a visitable.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors;

public interface IVisitor
{
    void visit(IVisitable visitable);
}
