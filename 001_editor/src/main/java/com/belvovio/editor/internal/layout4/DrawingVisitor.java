package com.belvovio.editor.internal.layout4;

/**
 * Visitor over the style-model node tree (CloneableNode3 and its node types); each node's
 * apply(DrawingVisitor) calls the member for its own type.
 */
interface DrawingVisitor
{
    void visitGroup(GroupNode node);

    void visit(ComponentNode node);

    void visit(ParagraphFormat4 node);

    void visit(ItemList5 node);

    void visit(ItemSequence node);

    void visit(ListDefinition node);

    void apply(RtfGroup node);

    void apply(FieldNode node);

    void visitDrawingObject(DrawingObject node);
}
