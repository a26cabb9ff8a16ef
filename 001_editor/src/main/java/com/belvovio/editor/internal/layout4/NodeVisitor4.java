/*
 * Callbacks for entering and leaving a page element, given the transform stack.
 */
package com.belvovio.editor.internal.layout4;

interface NodeVisitor4 {
    void visitStart(PageElement element, TransformStack transforms) throws Exception;

    void visitEnd(PageElement element, TransformStack transforms) throws Exception;
}
