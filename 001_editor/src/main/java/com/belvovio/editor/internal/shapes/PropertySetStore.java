package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * Stores properties in an OLE2 property set.
 */
class PropertySetStore {
    /**
     * The property set format class identifier.
     */
    private Guid2 classId = Guid2.EMPTY;
    /**
     * The property set.
     */
    private PropertySetList propertySet = new PropertySetList();

    /**
     * Initializes a new instance of the {@link PropertySetStore} class.
     */
    PropertySetStore() {
    }

    /**
     * Initializes a new instance of the {@link PropertySetStore} class from the specified data.
     *
     * @param propertyStream A stream, containing the property set data.
     */
    PropertySetStore(InputStreamSource propertyStream) throws Exception {
        propertyStream.setPosition(0L);
        final BinaryReader reader = new BinaryReader(propertyStream, Encoding.getUnicode());
        reader.readUInt16();
        if ((reader.readUInt16() & 0xFFFF) != 0)
            throw new UnsupportedOperationException("Cannot read property set in this format.");

        reader.readUInt32();
        this.classId = new Guid2(reader.readBytes(16));

        int setCount = reader.readInt32();
        Guid2[] formatIds = new Guid2[setCount];
        int[] offsets = new int[setCount];
        for (int i = 0; i < setCount; i++) {
            formatIds[i] = new Guid2(reader.readBytes(16));
            offsets[i] = reader.readInt32();
        }
        for (int i = 0; i < setCount; i++) {
            reader.getBaseStream().setPosition(offsets[i]);
            ListUtil.addItem(propertySet, new PropertySection(formatIds[i], reader));
        }
    }

    /**
     * Writes this instance to the specified stream.
     *
     * @param output The target stream.
     */
    void write(InputStreamSource output) throws Exception {
        BinaryWriter writer = new BinaryWriter(output, Encoding.getUnicode());
        writer.writeUInt16(0xFFFE);
        writer.writeUInt16(0);
        writer.writeUInt32(0x20105L);
        writer.writeBytes(this.classId.toByteArray());

        writer.writeInt32(this.propertySet.size());

        int dataOffset = (int) output.getPosition() + 20 * this.propertySet.size();
        ByteArrayOutput buffer = new ByteArrayOutput();
        for (int i = 0; i < this.propertySet.size(); i++) {
            writer.writeBytes(this.propertySet.getSection(i).getFormatId().toByteArray());
            writer.writeInt32(dataOffset + (int) buffer.getLength());
            byte[] data = this.propertySet.getSection(i).toByteArray();
            buffer.write(data, 0, data.length);
        }
        output.write(buffer.getBuffer(), 0, (int) buffer.getLength());
    }

    /**
     * Gets the property set.
     */
    PropertySetList getPropertySet() {
        return this.propertySet;
    }

}
