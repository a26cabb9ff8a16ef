/*
 * A schema type reference that copies itself with Object.clone, then replaces the clone's base
 * type with the result of the base type's own copy().
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class CloneableTypeRef extends SchemaTypeBase implements Cloneable {
    //region Properties
    private SchemaDefinition baseType;
    public final SchemaDefinition getBaseType() {
        return this.baseType;
    }
    public final void setBaseType(SchemaDefinition value) {
        this.baseType = value;
    }
    //endregion

    //region Copy
    @Override
    public SchemaContext copy(){
        // Shallow clone first; the base type reference is still shared with this object until it
        // is replaced below.
        CloneableTypeRef cloneableTypeRef = (CloneableTypeRef)cloneInternal();
        if (this.baseType != null) {
            cloneableTypeRef.setBaseType((SchemaDefinition)this.baseType.copy());
        }

        return cloneableTypeRef;
    }
    @Override
    protected Object cloneInternal()
    {
        try {
            return this.clone();
        } catch (CloneNotSupportedException err) {
            throw new IllegalStateException(err);
        }
    }
    //endregion
}
