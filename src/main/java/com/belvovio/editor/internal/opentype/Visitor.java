/*
 * Callback that receives one object at a time through visit.
 */
package com.belvovio.editor.internal.opentype;

interface Visitor {
    void visit(Object obj);
}
