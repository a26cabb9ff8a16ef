/*
 * Holds one typed entry of a schema sequence: its node kind, name, string and typed values,
 * ordinal, index and flags, plus an optional schema type definition, all tied to an owning
 * document. When no type definition is set, the item counts as built in, and its namespace and
 * type name fall back to the XML Schema namespace and the node kind's name. Two reserved names
 * mark special entries: "<text>" for a text node and the empty name for an empty entry, and each
 * is set together with a cleared value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

class SequenceItem {
    private NodeKind nodeKind;
    private Object typedValue;
    private String name;
    private String value = "";
    private int ordinal;
    private SchemaNode typeDefinition;
    private boolean defaulted;
    private SchemaDocument owner;
    private int flags;
    private boolean validated = true;
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int index = -1;

    public SequenceItem(SchemaDocument owner, NodeKind nodeKind) {
        this.owner = owner;
        this.nodeKind = nodeKind;
        // An item whose kind is optional and carries a default starts out marked as defaulted;
        // otherwise the flag stays false until setDefaulted is called.
        if (nodeKind.isOptional() && nodeKind.hasDefaultValue())
            this.defaulted = true;
    }

    public NodeKind getNodeKind() {
        return this.nodeKind;
    }

    public void setNodeKind(NodeKind value) {
        this.nodeKind = value;
    }

    public Object getTypedValue() {
        return this.typedValue;
    }

    public void setTypedValue(Object value) {
        this.typedValue = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNamespace() {
        if (typeDefinition == null)
            return "http://www.w3.org/2001/XMLSchema";
        return typeDefinition.getNamespaceUri();
    }

    public String getTypeName() {
        if (typeDefinition == null)
            return getNodeKind().getName();
        return typeDefinition.getLocalName();
    }

    public int getOrdinal() {
        return this.ordinal;
    }

    public void setOrdinal(int value) {
        this.ordinal = value;
    }

    public SchemaNode getTypeDefinition() {
        return this.typeDefinition;
    }

    public void setTypeDefinition(SchemaNode value) {
        this.typeDefinition = value;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }

    boolean isBuiltIn() {
        return typeDefinition == null;
    }

    public SchemaDocument getOwner() {
        return this.owner;
    }

    public void setOwner(SchemaDocument value) {
        this.owner = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Fields are compared in order (name, node-kind name, value, ordinal, kind identity,
        // defaulted flag), stopping at the first difference; type definition, owner, flags, index
        // and validated state take no part in equality.
        SequenceItem right = (SequenceItem) obj;
        if (!StringUtil.areEqual(this.name, right.name))
            return false;
        if (!StringUtil.areEqual(this.nodeKind.getName(), right.nodeKind.getName()))
            return false;
        if (!StringUtil.areEqual(this.value, right.value))
            return false;
        if (this.ordinal != right.ordinal)
            return false;
        if (this.nodeKind != right.nodeKind)
            return false;
        if (this.defaulted != right.defaulted)
            return false;
        // When this side's typedValue is null the equals call is skipped, and the identity check
        // below then requires the other side to be null too.
        if (typedValue != null && !typedValue.equals(right.typedValue))
            return false;
        // typed values must also be the same instance
        if (this.typedValue != right.typedValue)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isTypeAbstract() {
        // A built-in item, meaning one with no type definition, is never abstract.
        if (typeDefinition != null)
            return typeDefinition.isAbstract();
        return false;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public void setValidated(boolean value) {
        this.validated = value;
    }

    public boolean isTextNode() {
        return "<text>".equals(getName());
    }

    public void markAsText(boolean value) {
        // Only true is accepted: it renames the item to the text sentinel that isTextNode looks
        // for and clears its value, while false throws.
        if (value) {
            setName("<text>");
            setValue(StringUtil.EMPTY);
        } else throw new SystemException(
                "INTERNAL ERROR; someone wrote unexpected code in sys.xml");
    }

    public boolean hasEmptyName() {
        return StringUtil.areEqual(getName(), StringUtil.EMPTY);
    }

    public void markAsEmpty(boolean value) {
        // Works like markAsText, but the empty name marks the entry, and hasEmptyName is what
        // detects it.
        if (value) {
            setName(StringUtil.EMPTY);
            setValue(StringUtil.EMPTY);
        } else throw new SystemException(
                "INTERNAL ERROR; someone wrote unexpected code in sys.xml");
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }
}
