/*
 * Holds an attribute-style declaration made of a simple type reference, a default value, an
 * annotations collection and a use setting. Each is exposed through plain getters and setters, and
 * only the use setting is checked.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;

public class AttributeDeclaration extends ComplexTypeBase2 {
    private SimpleTypeRef simpleType;
    private AttributeCollection annotations = new AttributeCollection();
    private WildcardInfo defaultValue;
    private SchemaEnum use = SchemaEnum.DEFAULT;

    public final SchemaEnum getUse() {
        return use;
    }

    /**
     * A null argument falls back to SchemaEnum.DEFAULT, so getUse never returns null; for example,
     * setUse(null) followed by getUse() yields DEFAULT.
     */
    public final void setUse(SchemaEnum value) {
        this.use = value == null
                ? SchemaEnum.DEFAULT
                : value;
    }

    public final SimpleTypeRef getSimpleType() {
        return this.simpleType;
    }

    public final void setSimpleType(SimpleTypeRef value) {
        this.simpleType = value;
    }

    public final AttributeCollection getAnnotations() {
        return this.annotations;
    }

    public final WildcardInfo getDefaultValue() {
        return this.defaultValue;
    }

    public final void setDefaultValue(WildcardInfo value) {
        this.defaultValue = value;
    }

    public final void setAnnotations(AttributeCollection value) {
        this.annotations = value;
    }
}
