/*
 * Holds four mutable strings (label, name, description and value), which the constructor sets to
 * StringUtils.EMPTY rather than leaving them null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class TextProperties {
    public TextProperties() {
        // The setters store whatever they are given without checks, so a null passed to any setter
        // replaces the empty default.
        this.description = StringUtils.EMPTY;
        this.name = StringUtils.EMPTY;
        this.value = StringUtils.EMPTY;
        this.label = StringUtils.EMPTY;
    }

    private String label;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    private String description;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    private String value;

    public String getValue() {
        return this.value;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
