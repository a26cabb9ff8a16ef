/*
 * Describes a named, namespaced type with length bounds, a default value, three SchemaEnum
 * settings, content and datatype references, and an annotation set. Its display name reads and
 * writes the default value, not the name. getDefinition reaches the validation handler through the
 * datatype source reference. copyDeep clones the object and gives the copy its own copies of the
 * three enum settings.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;

public class TypeDescriptor extends SchemaNodeBase implements Cloneable {
    private String name;
    private String namespace;
    private String defaultValue;
    /**
     * Both bounds start at 0, and the setters store any int without checking it against the other
     * bound.
     */
    private int minLength = 0;
    private int maxLength = 0;
    private SchemaEnum whitespace = SchemaEnum.DEFAULT;
    private SchemaEnum order = SchemaEnum.DEFAULT;
    private SchemaEnum valueKind = SchemaEnum.DEFAULT;
    private CloneableTypeRef contentType;
    private CloneableTypeRef datatypeSource;
    private AnnotationSet annotationSet;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getNamespace() {
        return this.namespace;
    }

    public final void setNamespace(String value) {
        this.namespace = value;
    }

    public final int getMinLength() {
        return this.minLength;
    }

    public final void setMinLength(int value) {
        this.minLength = value;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public final SchemaEnum getWhitespace() {
        return this.whitespace;
    }

    public final void setWhitespace(SchemaEnum value) {
        // Null becomes DEFAULT, as it does in setOrder, so the copy() call that copyDeep makes on
        // this field always has a non-null target.
        this.whitespace = value == null
                ? SchemaEnum.DEFAULT
                : value;
    }

    public final SchemaEnum getOrder() {
        return this.order;
    }

    public final void setOrder(SchemaEnum value) {
        this.order = value == null
                ? SchemaEnum.DEFAULT
                : value;
    }

    public final CloneableTypeRef getContentType() {
        return this.contentType;
    }

    public final void setContentType(CloneableTypeRef value) {
        this.contentType = value;
    }

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final void setMaxLength(int value) {
        this.maxLength = value;
    }

    public final SchemaEnum getValueKind() {
        return this.valueKind;
    }

    public final CloneableTypeRef getDatatypeSource() {
        return this.datatypeSource;
    }

    /**
     * Returns null when no datatype source is set; otherwise it asks that reference for its
     * validation context.
     */
    public final ClrHandler getDefinition() {
        return datatypeSource != null
        		? datatypeSource.getValidationContext()
        		: null;
    }

    /**
     * Unlike the whitespace and order setters, this stores null as is. copyDeep calls copy() on
     * this field, so it must be non-null whenever an instance is copied.
     */
    public final void setValueKind(SchemaEnum value) {
        this.valueKind = value;
    }

    public final void setDatatypeSource(CloneableTypeRef value) {
        this.datatypeSource = value;
    }

    public final AnnotationSet getAnnotationSet() {
        return this.annotationSet;
    }

    public final void setAnnotationSet(AnnotationSet value) {
        annotationSet = value;
    }

    /**
     * The display name is backed by defaultValue, so setDisplayName("x") makes getDefaultValue()
     * return "x" and leaves getName unchanged.
     */
    @Override
    public String getDisplayName() {
        return getDefaultValue();
    }

    @Override
    public void setDisplayName(String value) {
        setDefaultValue(value);
    }

    @Override
    public SchemaContext copyDeep() {
        // The clone shares the name strings, content type, datatype source, annotation set and
        // length bounds with the source. Only the three enum fields are replaced by their copy()
        // results.
        TypeDescriptor descriptor = (TypeDescriptor) cloneRaw();
        descriptor.whitespace = this.whitespace.copy();
        descriptor.order = this.order.copy();
        descriptor.valueKind = this.valueKind.copy();
        return descriptor;
    }

    @Override
    protected Object cloneRaw() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // Should not happen
            throw new IllegalStateException(e);
        }
    }
}
