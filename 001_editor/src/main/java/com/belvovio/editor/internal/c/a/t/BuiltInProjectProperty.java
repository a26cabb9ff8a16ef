/*
 * A Property bound to one built-in project field. readValue and writeValue send every read and
 * write to the Project through the stored TypedKey, which also fixes the property's key.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class BuiltInProjectProperty extends Property {
    private final TypedKey<String, Integer, String> accessor;
    private final Project project;

    BuiltInProjectProperty(Project project, TypedKey<String, Integer, String> accessor) {
        // The property key is the accessor's field id converted to a PrjKey value.
        super(EnumHelper.toEnum(PrjKey.class, accessor.getFieldId()));
        this.project = project;
        this.accessor = accessor;
    }

    public final String getValue_BuiltInProjectProperty_New() {
        return (String) super.getValue();
    }

    public final void setValue_BuiltInProjectProperty_New(String value) {
        super.setValue(value);
    }

    @Override
    Object readValue() {
        return this.project.getValue2(this.accessor);
    }

    @Override
    void writeValue(Object value) {
        // Casts to String, so a value of any other type throws ClassCastException before reaching
        // the project.
        this.project.setValue(this.accessor, (String) value);
    }
}
