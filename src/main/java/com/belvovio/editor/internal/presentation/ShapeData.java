/*
 * Holds descriptive values for one shape: six strings, an effect list, line data, a width, a
 * geometry value and a list of string pairs. Each accessor simply stores or returns its field,
 * with no checks, copies or defaults beyond Java's own, so null and any width are accepted as
 * given.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ShapeData {
    private String label;
    private String value;
    private String format;
    private String type;
    private String text;
    private String description;
    private NamedEffectList effectData;
    private ValueState lineData;
    /**
     * Defaults to 0.0 until setWidth is called.
     */
    private double width;
    private UnitValue geometry;
    /**
     * The class has a getter for this field but no setter.
     */
    private List<StringPair> children;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String value) {
        this.format = value;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String value) {
        this.type = value;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final NamedEffectList getEffectData() {
        return this.effectData;
    }

    public final void setEffectData(NamedEffectList value) {
        this.effectData = value;
    }

    public final ValueState getLineData() {
        return this.lineData;
    }

    public final void setLineData(ValueState value) {
        this.lineData = value;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
    }

    public final UnitValue getGeometry() {
        return this.geometry;
    }

    public final void setGeometry(UnitValue value) {
        this.geometry = value;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's state.
     */
    public final List<StringPair> getChildren() {
        return this.children;
    }
}
