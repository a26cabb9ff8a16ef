/*
 * Simple value holder whose form is fixed at construction, while its value and label strings can
 * be changed later. Nothing is validated, and value and label start out null.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;

public final class FontProgramBase {
    private SchemaEnum form;
    private String value;
    private String label;

    public FontProgramBase(SchemaEnum form) {
        this.form = form;
    }

    public final SchemaEnum getForm() {
        return this.form;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }
}
