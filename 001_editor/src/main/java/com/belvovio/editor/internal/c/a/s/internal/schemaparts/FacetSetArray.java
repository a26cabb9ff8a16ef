/*
 * Holds an attribute collection, an array of SchemaEnum use values and an array of type
 * references. copyDeep copies only the use values, element by element.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;

public class FacetSetArray extends SchemaDefinition implements Cloneable {
    private AttributeCollection attributes = new AttributeCollection();
    private SchemaEnum[] uses;
    private CloneableTypeRef[] types;

    public final AttributeCollection getAttributes() {
        return this.attributes;
    }

    public final SchemaEnum[] getUses() {
        return uses;
    }

    public final void setUses(SchemaEnum[] value) {
        uses = value;
    }

    public final CloneableTypeRef[] getTypes() {
        return types;
    }

    public final void setTypes(CloneableTypeRef[] value) {
        this.types = value;
    }

    @Override
    public SchemaContext copyDeep() {
        // With no uses to copy, the method returns this instance itself rather than a clone, so
        // callers may get back the original object.
        if (this.uses == null || this.uses.length <= 0) {
            return this;
        }

        // The shallow clone still shares the attributes and the types array with the source, and
        // only the uses array is rebuilt. Every entry must be non-null because copy() is called on
        // each one.
        FacetSetArray clone = (FacetSetArray) this.cloneRaw();
        SchemaEnum[] newUses = new SchemaEnum[this.uses.length];
        for (int i = 0; i < this.uses.length; i++) {
            newUses[i] =  this.uses[i].copy();
        }

        clone.setUses(newUses);
        return clone;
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
