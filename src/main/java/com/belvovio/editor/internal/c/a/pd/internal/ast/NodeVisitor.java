package com.belvovio.editor.internal.c.a.pd.internal.ast;

/**
 * Visitor over the script syntax tree: one overload per node type, called from the node's accept.
 */
public interface NodeVisitor {
    void visit(EmptyNode node);

    void visit(UnaryNode node);

    void visit(BinaryNode2 node);

    void visit(ForNode node);

    void visit(ForInNode node);

    void visit(LabelNode node);

    void visit(DeclarationNode node);
}
