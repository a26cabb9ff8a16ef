/*
 * Plugs Pen3 into the CompositeSerializer scheme by registering a handler that stores the whole
 * object as one byte-array property. Saving runs the Pen3 binary serializer from SerializerFactory
 * into an in-memory stream and adds the bytes under the key "StringFormatData". Loading reads that
 * key and feeds the bytes back through the same serializer. The two methods depend on sharing both
 * the key and the binary layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.DeserializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite3.CompositeSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;

public class StringFormatSerializer extends CompositeSerializer {

    public StringFormatSerializer() {
        // Objects of type Pen3 are routed to the nested handler below.
        registerSerializer(Pen3.class, new StringFormatStorageHandler());
    }

    private static class StringFormatStorageHandler implements ObjectSerializer2 {

        @Override
        public final void save(Object source, SerializationInfo2 properties, KeyValue context) {
            // When safeCast returns null, save adds no property, so a later load finds no data and
            // returns null.
            Pen3 stringFormat = TypeHelper.safeCast(source, Pen3.class);
            if (stringFormat == null) {
                return;
            }

            MemoryStream2 stream = new MemoryStream2();
            try {
                Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Pen3.class));
                serializer.serialize(stringFormat, new BinaryWriter(stream));

                // The byte array is taken from the stream here, before finally disposes of the
                // stream.
                properties.addObject("StringFormatData", stream.toArray());
            } finally {
                stream.dispose();
            }
        }

        @Override
        public final Object load(Object source, SerializationInfo2 properties, KeyValue context, DeserializationContext resolver) {
            // A null result from the lookup or the cast makes load return null without calling the
            // serializer.
            byte[] data = TypeHelper.safeCast(properties.getValue("StringFormatData", TypeHelper.typeOf(byte[].class)), byte[].class);
            if (data == null) {
                return null;
            }

            // The stream wraps the stored bytes and is disposed after deserialization, whether
            // that returns or throws.
            Stream2 stream = new MemoryStream2(data);
            try {
                Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Pen3.class));
                return serializer.deserialize(new BinaryReader2(stream));
            } finally {
                stream.dispose();
            }
        }
    }
}
