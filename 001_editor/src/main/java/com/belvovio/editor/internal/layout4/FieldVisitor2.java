package com.belvovio.editor.internal.layout4;

/**
 * Visitor contract for walking fields: depth changes, reading a field into a result, and visiting
 * nodes.
 */
interface FieldVisitor2
{
    void handleDepth(int depth) throws Exception;

    FieldResult readField(Field field, boolean register1) throws Exception;

    void visitNode(FieldContext field, int depth);
}
