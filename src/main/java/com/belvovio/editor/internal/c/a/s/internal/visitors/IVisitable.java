package com.belvovio.editor.internal.c.a.s.internal.visitors;

/**
 * Defines visitable entity.
 */
public interface IVisitable
{
    /**
     * Gets the visitor.
     * @return Visitor.
     */
    IVisitor getVisitor();
}
