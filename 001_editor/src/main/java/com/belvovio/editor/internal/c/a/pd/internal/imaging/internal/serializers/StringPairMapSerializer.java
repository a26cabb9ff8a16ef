/*
 * Serializes a NamedValueCollection as a count followed by name and value strings, and rebuilds a
 * collection from that layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.markup.elements.NamedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class StringPairMapSerializer implements Serializer {
    @Override
    public final void serialize(Object o, BinaryWriter binary) {
        binary.writeBoolean(o != null);
        if (o == null)
            return;

        Serializer stringSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));

        NamedValueCollection state = (NamedValueCollection) o;

        // The count from getCount is written before iterating, so it must equal the number of
        // pairs the iterator yields, or the reader falls out of step.
        binary.writeInt32(state.getCount());
        Iterator tempVar = state.iterator();
        try {
            while (tempVar.hasNext()) {
                NamedValue pair = (NamedValue) tempVar.next();
                stringSerializer.serialize(pair.getName(), binary);
                stringSerializer.serialize(pair.getValue(), binary);
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if writing a
            // string fails.
            if (TypeHelper.isInstance(tempVar, Disposable.class))
                ((Disposable) tempVar).dispose();
        }
    }

    @Override
    public final Object deserialize(BinaryReader2 binary) {
        if (!binary.readBoolean())
            return null;

        Serializer stringSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));

        NamedValueCollection map = new NamedValueCollection(null);

        int length = binary.readInt32();
        // A count of zero or less skips the loop and returns an empty collection; a count of 2
        // reads four strings.
        while (length-- > 0)
            map.put(((String) stringSerializer.deserialize(binary)), ((String) stringSerializer.deserialize(binary)));

        return map;
    }
}
