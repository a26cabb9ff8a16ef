/*
 * Declares a NodePairComparer that also takes a callback for a pair of document ranges.
 */
package com.belvovio.editor.internal.layout4;

interface FieldVisitor4 extends NodePairComparer {
    void visitRange(DocumentRange range, DocumentRange aRange) throws Exception;
}
