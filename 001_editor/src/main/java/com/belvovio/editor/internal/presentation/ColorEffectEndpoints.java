package com.belvovio.editor.internal.presentation;

/**
 * Holds a from value and a to value on top of the state inherited from ChartSeriesReferences. Each
 * has a plain getter and setter that stores the reference exactly as given, with no null check and
 * no copying, so callers share the objects they pass in.
 */
class ColorEffectEndpoints extends ChartSeriesReferences {

    private com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility from;
    private com.belvovio.editor.internal.markup.elements.ItemGroup to;

    public com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility getFrom() {
        return this.from;
    }
    public void setFrom(com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility value) {
        this.from = value;
    }

    public com.belvovio.editor.internal.markup.elements.ItemGroup getTo() {
        return this.to;
    }
    public void setTo(com.belvovio.editor.internal.markup.elements.ItemGroup value) {
        this.to = value;
    }
}
