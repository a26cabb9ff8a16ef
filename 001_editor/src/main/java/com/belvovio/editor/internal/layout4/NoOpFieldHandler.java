/*
 * A field handler that accepts no instruction, returning false for every field.
 */
package com.belvovio.editor.internal.layout4;

final class NoOpFieldHandler extends FieldCharHandler {

    @Override
    protected final boolean processFieldInstruction(String field, DocumentBuilderBase documentBuilder) {
        return false;
    }
}
