/*
 * Writes a value to a binary stream with up to two leading flags, and `resolve` reads the stream
 * back in the same order. The first flag is true when the value is an instance of the declared
 * type's underlying class; in that case nothing else is written and reading rebuilds the value
 * from the class alone. Otherwise a second flag says whether a type description string follows.
 * The serializer for the chosen type then writes the value. A stream written by `dispatch` must be
 * read by `resolve` with the same declared type, or the flags and string fall out of step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;

/**
 * Writes an object together with its runtime type to a binary stream and restores objects from such a stream.
 */
public final class ObjectDispatcher {

    private ObjectDispatcher() {
    }

    public static void dispatch(Object value, RuntimeType declaredType, BinaryWriter bw) {
        boolean plainType = ObjectTypes.isInstanceOf(value, declaredType.getUnderlyingClass());

        bw.writeBoolean(plainType);
        if (plainType) {
            // Nothing else is written for such a value.
            return;
        }

        RuntimeType actualType = TypeResolver.getTypeOf(value);
        boolean hasDifferentTypes = actualType != declaredType;
        // For a page-node declared type, the actual type is forced to the declared one, so no type
        // name is written and the declared type's serializer is used.
        if (hasDifferentTypes && isPageNode(declaredType)) {
            hasDifferentTypes = false;
            actualType = declaredType;
        }

        // A container type is written as its parent type.
        if (hasDifferentTypes && ObjectTypes.isInstanceOf(actualType, TypeHelper.getTypeInfo(ElementContainer.class))) {
            // The base type is compared again, so a container whose parent equals the declared
            // type still writes no type name.
            actualType = actualType.getBaseType();
            hasDifferentTypes = actualType != declaredType;
        }

        bw.writeBoolean(hasDifferentTypes);
        if (hasDifferentTypes) {
            bw.writeString(actualType.getFullDescription());
        }

        // This serializer must be the one that `resolve` picks from the same flag and string.
        SerializerFactory.getSerializer(actualType).serialize(value, bw);
    }

    public static Object resolve(RuntimeType declaredType, BinaryReader2 br) {
        boolean plainType = br.readBoolean();
        if (plainType) {
            return ObjectTypes.resolve(declaredType.getUnderlyingClass());
        }

        boolean hasCastType = br.readBoolean();
        // A missing type name means the declared type is used, matching the cases where `dispatch`
        // cleared the flag.
        RuntimeType actualType = hasCastType ? RuntimeType.getType(br.readString()) : declaredType;

        return SerializerFactory.getSerializer(actualType).deserialize(br);
    }

    /**
     * True only for a pointer type whose optional custom modifier is the `ItemList` type info,
     * compared by reference.
     */
    public static boolean isPageNode(RuntimeType declaredType) {
        return declaredType.isPointer()
            && declaredType.getOptionalCustomModifiers() == TypeHelper.getTypeInfo(ItemList.class);
    }
}
