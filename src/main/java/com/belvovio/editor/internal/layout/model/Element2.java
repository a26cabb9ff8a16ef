/*
 * Abstract base of the layout elements; visit does nothing here.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class Element2 extends RecordBase {

    void visit(Object visitor) {
    }
}
