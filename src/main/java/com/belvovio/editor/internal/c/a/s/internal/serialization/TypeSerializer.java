/*
 * Base for writing a type's description and values. Subclasses state whether they are generic and
 * write object data, members and values.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.io2.BinaryWriter;

abstract class TypeSerializer {
    public String name;
    public String assemblyName;
    
    public abstract boolean isGeneric();
    
    public abstract void writeObjectData(ObjectWriter owriter, BinaryWriter writer);
    
    public abstract void writeMembers(ObjectWriter owriter, BinaryWriter writer, boolean writeType);
    
    public abstract void writeValues(ObjectWriter owriter, BinaryWriter writer, Object element);
    
    /**
     * By default any other serializer matches; GenericTypeSerializer narrows this.
     */
    public boolean matches(TypeSerializer other) {
        return true;
    }
}
