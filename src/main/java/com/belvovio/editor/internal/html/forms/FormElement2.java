/*
 * Abstract holder for a form element's fixed integer type plus its mutable name, id and value
 * strings, which stay null until their setters run.
 */
package com.belvovio.editor.internal.html.forms;

public abstract class FormElement2 {
    private final int elementType;
    private String name;
    private String id;
    private String value;

    /**
     * Subclasses supply the type here, and it cannot change afterwards.
     */
    protected FormElement2(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
