/*
 * Complex schema type holding a qualified name, an optional simple content type, attribute and
 * element collections, and a wildcard.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlQualifiedName;

public class SchemaComplexType extends ComplexTypeBase2 {
    //region Properties
    private XmlQualifiedName qualifiedName = XmlQualifiedName.Empty;
    public final XmlQualifiedName getQualifiedName() {
        return this.qualifiedName;
    }
    public final void setQualifiedName(XmlQualifiedName value) {
        // Null becomes XmlQualifiedName.Empty, so getQualifiedName never returns null.
        this.qualifiedName = value != null ? value : XmlQualifiedName.Empty;
    }

    private CloneableTypeRef simpleType;
    public final CloneableTypeRef getSimpleType() {
        return this.simpleType;
    }
    public final void setSimpleType(CloneableTypeRef value) {
        this.simpleType = value;
    }

    /**
     * Both collections start empty, so their getters return a usable collection before any setter
     * runs; only elements can be replaced.
     */
    private AttributeCollection attributes = new AttributeCollection();
    public final AttributeCollection getAttributes() {
        return this.attributes;
    }

    private AttributeCollection elements = new AttributeCollection();
    public final AttributeCollection getElements() {
        return this.elements;
    }

    private WildcardInfo wildcard;
    public final WildcardInfo getWildcard() {
        return this.wildcard;
    }
    public final void setWildcard(WildcardInfo value) {
        this.wildcard = value;
    }
    //endregion

    public final void setElements(AttributeCollection value) {
        // The replacement is stored as given, null included.
        this.elements = value;
    }
}
