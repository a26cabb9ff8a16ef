/*
 * Callbacks for walking a syntax tree: entering and leaving nodes, handling call and field
 * expressions that each return an Expression, and visiting or replacing type references.
 */
package com.belvovio.editor.internal.cmap;

interface Visitor {
    void visitNode(SyntaxNode node);
    void visitNodes(SyntaxNode[] nodes);
    void leaveNode(SyntaxNode node);

    Expression visitCall(Expression expression, String method, Expression[] args);
    Expression visitField(Expression expression, String fieldName);

    TypeReference visitType(TypeReference type);
    TypeReference leaveType(TypeReference type);
    TypeReference replaceType(TypeReference type);
}
