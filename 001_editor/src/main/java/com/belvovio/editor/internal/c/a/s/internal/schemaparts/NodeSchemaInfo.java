/*
 * Mutable schema information attached to a node, exposed through the XmlAttributeInfo interface
 * and through its own ...Value getters and setters, to which the interface methods delegate. The
 * kind and the declared flag come from the constructor, and kind cannot be changed afterwards
 * while everything else can. There are two separate SchemaEnum values: getForm returns the
 * constructor's kind, whereas getFormKind and setForm work on a second field that starts as
 * DEFAULT.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttributeInfo;

public final class NodeSchemaInfo implements XmlAttributeInfo {
    private SchemaEnum kind;
    private String prefix;
    private String localName;
    private String namespaceUri;
    private SchemaEnum form = SchemaEnum.DEFAULT;
    private int minOccurs;
    private int maxOccurs;
    private boolean isDeclared;
    private boolean valueSet;
    private boolean locked;
    private boolean validated;
    private String text;
    private String description;

    public NodeSchemaInfo(SchemaEnum kind, boolean isDeclared) {
        this.kind = kind;
        this.isDeclared = isDeclared;
    }

    @Override
    public final String getName() {
        return getForm().getName();
    }

    @Override
    public final boolean hasValue() {
        return this.isValueSet();
    }

    @Override
    public final boolean isValidated() {
        return this.isValidatedFlag();
    }

    @Override
    public final boolean hasForm() {
        return !this.getFormKind().isDefault();
    }

    @Override
    public final boolean isDeclared() {
        return this.isDeclared;
    }

    @Override
    public final String getText() {
        return this.getTextValue();
    }

    @Override
    public final String getDescription() {
        return this.getDescriptionValue();
    }

    @Override
    public final String getPrefix() {
        return this.getPrefixValue();
    }

    @Override
    public final String getLocalName() {
        return this.getLocalNameValue();
    }

    @Override
    public final String getNamespaceUri() {
        return this.getNamespaceUriValue();
    }

    @Override
    public final int getMinOccurs() {
        return this.getMinOccursValue();
    }

    @Override
    public final int getMaxOccurs() {
        return this.getMaxOccursValue();
    }

    public static boolean isPredefinedEntity(String localName) {
        // Matches exactly the five predefined XML entity names lt, gt, amp, apos and quot,
        // case-sensitively. Null or any other name gives false.
        return "lt".equals(localName)
                || "gt".equals(localName)
                || "amp".equals(localName)
                || "apos".equals(localName)
                || "quot".equals(localName);
    }

    /**
     * Returns the unchangeable kind set by the constructor; setForm never changes what this
     * returns.
     */
    public final SchemaEnum getForm() {
        return this.kind;
    }

    public final String getPrefixValue() {
        return this.prefix;
    }

    // Setting a prefix marks the value as set; setting a namespace URI clears it.
    public final void setPrefix(String value) {
        this.prefix = value;
        this.valueSet = true;
    }

    public final String getLocalNameValue() {
        return this.localName;
    }

    public final void setLocalName(String value) {
        this.localName = value;
    }

    /**
     * Read by hasValue, and its value depends on which setter ran last. Prefix then namespace
     * gives false, and namespace then prefix gives true. setValueSet can override either.
     */
    public final boolean isValueSet() {
        return this.valueSet;
    }

    public final void setValueSet(boolean value) {
        this.valueSet = value;
    }

    public final boolean isValidatedFlag() {
        return this.validated;
    }

    public final void setValidated(boolean value) {
        this.validated = value;
    }

    public final SchemaEnum getFormKind() {
        return this.form;
    }

    public final void setForm(SchemaEnum value) {
        this.form = value;
    }

    public final String getNamespaceUriValue() {
        return this.namespaceUri;
    }

    public final void setNamespaceUri(String value) {
        this.namespaceUri = value;
        this.valueSet = false;
    }

    public final int getMinOccursValue() {
        return this.minOccurs;
    }

    /**
     * Stored as given, with no check against maxOccurs; both counts start at 0.
     */
    public final void setMinOccurs(int value) {
        this.minOccurs = value;
    }

    public final int getMaxOccursValue() {
        return this.maxOccurs;
    }

    public final void setMaxOccurs(int value) {
        this.maxOccurs = value;
    }

    public final String getTextValue() {
        return this.text == null ? StringHelper.EMPTY : this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Only stored and returned; no other method in this class reads it.
     */
    public final void setLocked(boolean value) {
        this.locked = value;
    }

    public final String getDescriptionValue() {
        return this.description == null ? StringHelper.EMPTY : this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }
}
