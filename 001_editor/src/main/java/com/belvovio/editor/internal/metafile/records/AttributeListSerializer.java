/*
 * Writes a name/value collection as a presence flag, an int32 pair count, then each name and value
 * through the String serializer. Reading follows the same order and rebuilds a new collection by
 * calling setValue for each pair.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class AttributeListSerializer implements Serializer {

    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }

        Serializer text_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(String.class));

        NameValueCollection2 collection = (NameValueCollection2) obj;
        // The count comes before the pairs so the reader knows how many to read.
        writer.writeInt32(collection.size());
        Iterator enumerator = collection.iterator();
        try {
            while (enumerator.hasNext()) {
                NameValuePair item = (NameValuePair) enumerator.next();
                // The name is written before the value, and deserialize depends on this order.
                text_serializer.serialize(item.getName(), writer);
                text_serializer.serialize(item.getValue(), writer);
            }
        } finally {
            // The enumerator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer text_serializer = SerializerFactory.getSerializer(TypeHelper
                .typeOf(String.class));

        NameValueCollection2 collection = new NameValueCollection2(null);
        // The loop runs count times: with 2 the test sees 2 and 1 and then stops at 0, while zero
        // or a negative count yields an empty collection.
        for (int count = reader.readInt32(); count-- > 0; ) {
            // Java evaluates arguments left to right, so the name is read before the value, which
            // matches the order they were written in.
            collection.setValue((String) text_serializer.deserialize(reader),
                    (String) text_serializer.deserialize(reader));
        }

        return collection;
    }

}
