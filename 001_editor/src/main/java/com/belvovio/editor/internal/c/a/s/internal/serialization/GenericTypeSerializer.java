/*
 * Describes a serialized object as a list of named, typed members taken from a SerializationInfo2
 * instead of from a fixed runtime type. The constructor copies each member's type and name into
 * parallel arrays. writeMembers emits the count, names, type names and type info in that order,
 * and writeValues then emits each member's value from the element's own enumerator. matches
 * compares two such shapes member by member.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.SerializationInfoEnumerator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class GenericTypeSerializer extends TypeSerializer {
    public GenericTypeSerializer(RuntimeType rtype, SerializationInfo2 info) {
        // Both arrays are sized from getMemberCount and filled by enumerator position, so types[i]
        // and names[i] describe the same member.
        this.types = new RuntimeType[info.getMemberCount()];
        this.names = new String[info.getMemberCount()];

        SerializationInfoEnumerator e = info.getEnumerator();
        int nn = 0;

        while (e.hasNext()) {
            types[nn] = e.currentType();
            names[nn] = e.currentName();
            nn++;
        }

        this.assemblyName = info.getTypeName();
        this.name = info.getAssemblyName();
    }
    private RuntimeType[] types;
    private String[] names;

    @Override
    public boolean matches(TypeSerializer other) {
        if (!(other instanceof GenericTypeSerializer)) {
            return false;
        }

        GenericTypeSerializer gts = (GenericTypeSerializer)other;
        // The cheap checks come first: a different member count, assembly name or name ends the
        // comparison before the per-member loop runs.
        if (types.length != gts.types.length) {
            return false;
        }

        if (!StringHelper.equals(assemblyName, gts.assemblyName)) {
            return false;
        }

        if (!StringHelper.equals(name, gts.name)) {
            return false;
        }

        for (int i = 0; i < types.length; i++) {
            // Types compare by reference and names by StringHelper.equals; order matters, so the
            // same members in a different order do not match.
            if (types[i] != gts.types[i]) {
                return false;
            }

            if (!StringHelper.equals(names[i], gts.names[i])) {
                return false;
            }
        }

        return true;
    }
    @Override
    public void writeObjectData(ObjectWriter owriter, BinaryWriter writer) {
        for (RuntimeType type : types) {
            // Walks up the declaring types until one is not complex, then writes that outer type's
            // assembly once for each member.
            while (type.isComplexType()) {
                type = type.getDeclaringType();
            }
            owriter.writeObject(writer, type.getAssembly());
        }
    }
    @Override
    public void writeMembers(ObjectWriter owriter, BinaryWriter writer, boolean writeType) {
        // Layout is the member count, then every name, then every type name, then every type's
        // info, and a reader has to consume them in that same order.
        writer.writeInt(types.length);
        for (String name : names) {
            writer.writeString(name);
        }
        for (RuntimeType type : types) {
            ObjectWriter.writeTypeName(writer, type);
        }
        for (RuntimeType type : types) {
            owriter.writeTypeInfo(writer, type);
        }
    }
    @Override
    public void writeValues(ObjectWriter owriter, BinaryWriter writer, Object element) {
        // Values follow the element's enumerator order, which has to match the order captured in
        // the constructor for each value to line up with its member.
        SerializationInfoEnumerator e = ((SerializationInfo2)element).getEnumerator();
        while (e.hasNext()) {
            owriter.writeTypedValue(writer, e.currentType(), e.currentValue());
        }
    }
    @Override
    public boolean isGeneric() { return true; }
}
