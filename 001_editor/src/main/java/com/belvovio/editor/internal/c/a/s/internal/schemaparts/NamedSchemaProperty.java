package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class NamedSchemaProperty extends SchemaAttributeBase {
    //region Constructor
    public NamedSchemaProperty() {
        // Every instance starts with type code 2.
        this.setTypeCode(2);
    }
    //endregion

    //region Properties
    private String label;
    public final String getLabel() {
        return this.label;
    }
    public final void setLabel(String value) {
        this.label = value;
    }
    //endregion

    private SchemaHandler handler;
    /**
     * Stores the handler in this class's own field and does not call the superclass setter.
     */
    @Override
    public void setHandler(SchemaHandler handler) {
        this.handler = handler;
    }
}
