/*
 * Abstract base adding one SwappedIntRecord parameters field, which ContentStream,
 * GraphicsAppearance, VersionInfo and other subclasses inherit.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class ParameterizedObject extends BaseObject {
    private SwappedIntRecord parameters;

    public SwappedIntRecord getParameters() {
        return parameters;
    }

    public void setParameters(SwappedIntRecord value) {
        parameters = value;
    }
}
