package com.belvovio.editor.internal.c.a.i.internal.cmxserializers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;

/**
 * Layout: a presence boolean, then the colour value as a long and the colour model as an int. read
 * must consume the fields in this same order.
 */
public class CmxColorSerializer implements Serializer {
    /**
     * Writes object to the stream.
     *
     * @param instance Object for serialization.
     * @param writer   Binary stream writer.
     */
    @Override
    public final void write(Object instance, BinaryWriter writer) {
        // A null colour is written as a single false and nothing else, which read maps back to
        // null.
        writer.writeBoolean(instance != null); /// isNull
        if (instance == null)
            return;

        final CmxColor col = (CmxColor) instance;
        writer.writeLong(col.getValue()); /// Value
        writer.writeInt(col.getColorModel()); /// ColorModel
    }

    /**
     * Reads object from the stream.
     *
     * @param reader Binary stream reader.
     * @return Deserialized object.
     */
    @Override
    public final Object read(BinaryReader reader) {
        /// isNull
        if (!reader.readBoolean())
            return null;

        // Read into locals first so the stream order stays fixed whatever order the setters are
        // called in.
        final long value = reader.readLong();
        final int colorModel = reader.readInt();

        final CmxColor col = new CmxColor();
        col.setValue(value);
        col.setColorModel(colorModel);

        return col;
    }
}
