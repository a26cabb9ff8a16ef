/*
 * A style declaration that passes each visit call to its visitor, together with the declaration's
 * own value from getValue and the visited element. It takes its name from the visitor. The owner
 * list is kept apart from the list given to the base class and is used only by getOwner.
 */
package com.belvovio.editor.internal.c.a.w;

class VisitingStyleDeclaration extends StyleDeclaration
{
    private ElementVisitor3 visitor;
    private StyleList owner;

    VisitingStyleDeclaration(ElementVisitor3 visitor, StyleList list, boolean important, StyleList owner)
    {
        super(list, important);
        this.visitor = visitor;
        this.owner = owner;
    }

    final void visitTable(Table table) throws Exception
    {
        visitor.visitTable(getValue(), table);
    }
    final void visitRow(Row row) throws Exception
    {
        visitor.visitRow(getValue(), row);
    }
    final void visitCellFormat(CellFormat format) throws Exception
    {
        visitor.visitCellFormat(getValue(), format);
    }
    final void visitDocument(Document document)
    {
        visitor.visitDocument(getValue(), document);
    }
    final void visitShape(Shape shape) throws Exception
    {
        visitor.visitShape(getValue(), shape);
    }
    final void leaveShape(Shape shape) throws Exception
    {
        visitor.leaveShape(getValue(), shape);
    }

    final void visitPageSetup(PageSetup setup)
    {
        visitor.visitPageSetup(getValue(), setup);
    }

    final StyleList getOwner()
    {
        return owner;
    }

    @Override
    final String getName()
    {
        return visitor.getName();
    }
}
