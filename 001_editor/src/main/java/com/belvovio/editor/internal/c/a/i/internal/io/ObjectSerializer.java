/*
 * Writes and reads a value tagged with optional runtime-type information, using a serializer
 * looked up per managed type. The stream layout is a leading flag, then a flag saying whether a
 * qualified type name follows, then the name if present, then the serializer's payload, and the
 * readers consume these in the same order. The reader only learns of a subtype through that
 * written name, and a memory manager is handed on only when the chosen serializer is a
 * GraphicsObjectSerializer.
 */
package com.belvovio.editor.internal.c.a.i.internal.io;

import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.serialization3.GraphicsObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public final class ObjectSerializer {
    public static void writeObject(Object o, ManagedType type, BinaryWriter writer) {
        // When isInstanceOf reports true, only this flag is written; the reader answers it with
        // ObjectFactory.getInstance for the same native class.
        boolean isNull = ObjectFactory.isInstanceOf(o, type.getNativeClass());
        writer.writeBoolean(isNull);
        if (isNull) return;
        ManagedType actualType = ReferenceHelper.getType(o);
        boolean writeTypeName = actualType != type;
        // List types keep the declared type, so no name is written for them.
        if (writeTypeName && isListType(type)) {
            actualType = type;
            writeTypeName = false;
        }
        // For an ElementContainer implementation the declaring type is used instead, and a name is
        // written only if that type still differs from the declared one.
        if (writeTypeName && ObjectFactory.implementsInterface(actualType, TypeHelper.typeOf(ElementContainer.class))) {
            actualType = actualType.getDeclaringType2();
            writeTypeName = actualType != type;
        }
        writer.writeBoolean(writeTypeName);
        if (writeTypeName) writer.writeString(actualType.getQualifiedName());
        Serializer serializer = SerializerFactory.getSerializer(actualType);
        serializer.serialize(o, writer);
    }

    public static Object readObjectWithContext(ManagedType type, BinaryReader2 reader, MemoryManager memoryManager) {
        if (reader.readBoolean()) return ObjectFactory.getInstance(type.getNativeClass());
        ManagedType actualType = type;
        // The type name is read only when the writer set the second flag, so both methods must
        // keep the same field order.
        if (reader.readBoolean()) actualType = ManagedType.getType(reader.readString());
        Serializer serializer = SerializerFactory.getSerializer(actualType);
        if (TypeHelper.isOfType(serializer,GraphicsObjectSerializer.class)) ((GraphicsObjectSerializer)serializer).setContext(memoryManager);
        return serializer.deserialize(reader);
    }

    /**
     * Passes a null memory manager, so a GraphicsObjectSerializer gets null as its context.
     */
    public static Object readObject(ManagedType managedType, BinaryReader2 reader) {
        return readObjectWithContext(managedType, reader, null);
    }

    public static boolean isListType(ManagedType type) {
        return type.isGenericTypeDefinition() && type.getGenericTypeDefinition() == TypeHelper.typeOf(IGenericList.class);
    }

    private ObjectSerializer()
    {
    }
}
