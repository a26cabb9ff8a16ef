/*
 * Writes a CmxPage to a binary stream and reads it back as a LayerPage that carries the layer list
 * produced on read. After a presence flag come the layers through StreamBackedList, then the
 * bounding box through the RectangleF serializer, then flags, page number, width and height. Read
 * consumes them in that same order.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamBackedList;
import com.belvovio.editor.internal.cmxcontainers.LayerPage;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Serializes and deserializes objects of type CmxPage
 */
public class PageSerializer implements Serializer {
        @Override
        public final void write(Object value, BinaryWriter writer) {
                // A false flag alone stands for a null page, and read returns null after reading
                // it.
                writer.writeBoolean(value != null);
                if (value == null) return;
                CmxPage obj = (CmxPage)value;
                // Layers are written first, so read must open the layer list before it reads any
                // scalar field.
                StreamBackedList.create(CmxLayer.class, obj.getLayers(), writer, null);
                SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class)).write(obj.getBoundBox(), writer);
                writer.writeLong(obj.getFlags());
                writer.writeInt(obj.getPageNumber());
                writer.writeFloat(obj.getWidth());
                writer.writeFloat(obj.getHeight());
        }

        @Override
        public final Object read(BinaryReader2 reader) {
                if (!reader.readBoolean()) return null;
                IGenericList layers = StreamBackedList.open(CmxLayer.class, reader);
                RectangleF boundBox = TypeHelper.unboxTo(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class)).read(reader), RectangleF.class);
                long flags = reader.readLong();
                int pageNumber = reader.readInt();
                float width = reader.readFloat();
                float height = reader.readFloat();
                // The result is a LayerPage rather than a plain CmxPage because its constructor
                // takes the layer list opened above and its getLayers returns that list. The
                // remaining fields are set afterwards.
                LayerPage result = new LayerPage(layers);
                result.setFlags(flags);
                result.setPageNumber(pageNumber);
                result.setWidth(width);
                result.setHeight(height);
                result.setBoundBox(boundBox);
                return result;
        }
}
