/*
 * Visitor that hands the context's element to context.process twice in a row; instance is a shared
 * singleton.
 */
package com.belvovio.editor.internal.support.internal;

final class DefaultVisitor extends CellFormat
{
    public static DefaultVisitor instance = new DefaultVisitor();

    @Override
    public final void visit(ElementContext context)
    {
        ContentElement element = context.getElement();
        context.process(element);
        context.process(element);
    }
}
