/*
 * Callback that receives one Node at a time and may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface NodeVisitor7 {
    void visit(Node node) throws Exception;
}
