/*
 * Base for a unit of work run against one field; subclasses implement run and reach the field and
 * its document via the getters.
 */
package com.belvovio.editor.internal.layout4;

abstract class FieldTask {
    private Field field;

    protected FieldTask(Field field) {
        this.field = field;
    }

    abstract void run() throws Exception;

    protected final Document getDocument() {
        return (Document) field.getStart().getDocument();
    }

    protected final Field getField() {
        return field;
    }
}
