/*
 * Writes a page to a binary stream and reads it back. A presence flag comes first, then the layers
 * as a stream-backed list, then the bounds through the serializer the factory returns for
 * RectangleF2, then flags, page number, width and height. Deserialization reads the fields in that
 * same order and builds a Page from them. Any field added or moved in serialize therefore needs
 * the matching change in deserialize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.model2.LayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pages.Page;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Page serializer.
 */
public class PageSerializer implements Serializer {

    /**
     * Serialize the specified object.
     */
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        // A null value writes only false and returns, and deserialize answers that single false
        // with null.
        writer.writeBoolean(value != null);
        if (value == null)
            return;

        // The value must be a Page2, and any other non-null type fails this cast.
        Page2 page = (Page2) value;
        // write layers
        StreamBackedList.createList(LayerNode.class, page.getLayers(), writer);
        // write bounds
        SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).serialize(page.getBoundBox(), writer);
        // write flags
        writer.writeInt64(page.getFlags());
        // write page number
        writer.writeInt32(page.getPageNumber());
        // write width
        writer.writeSingle(page.getWidth());
        // write height
        writer.writeSingle(page.getHeight());
    }

    /**
     * Deserialize to object from the specified stream.
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean())
            return null;

        // read layers
        ItemList layers = StreamBackedList.createFromStream(LayerNode.class, reader);
        // read bounds
        RectangleF2 bounds = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).deserialize(reader), RectangleF2.class);
        // read flags
        long flags = reader.readUInt32();
        // read page number
        int pageNum = reader.readInt32();
        // read width
        float width = reader.readSingle();
        // read height
        float height = reader.readSingle();

        // Layers go to the constructor, while the remaining fields are applied with setters after
        // construction.
        Page page = new Page(layers);
        page.setFlags(flags);
        page.setPageNumber(pageNum);
        page.setWidth(width);
        page.setHeight(height);
        page.setBoundBox(bounds);
        return page;
    }
}
