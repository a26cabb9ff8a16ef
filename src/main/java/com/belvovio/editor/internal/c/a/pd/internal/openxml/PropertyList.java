package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipIdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A property table body: count 6-byte entries, then the complex data of the entries flagged as
 * complex, in entry order, each as long as the entry's value says; length bytes in all.
 */
public class PropertyList extends BaseXmlWriter {
    private final int length;
    private final int count;
    private final List<OfficeArtBlipIdRecord> items = new ArrayList<OfficeArtBlipIdRecord>();
    private final Map<OfficeArtBlipIdRecord, byte[]> complexData = new IdentityHashMap<OfficeArtBlipIdRecord, byte[]>();

    public PropertyList(int length, int count) {
        this.length = length;
        this.count = count;
    }

    /**
     * An empty list to fill and write.
     */
    public PropertyList() {
        this(0, 0);
    }

    public List<OfficeArtBlipIdRecord> getItems() {
        return items;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        long start = reader.getBaseStream().getPosition();
        items.clear();
        complexData.clear();
        for (int i = 0; i < count; i++) {
            OfficeArtBlipIdRecord item = new OfficeArtBlipIdRecord();
            item.writeValue(reader);
            items.add(item);
        }

        long end = start + length;
        for (OfficeArtBlipIdRecord item : items) {
            if (!item.getBlipFlags().isFlagTwo()) {
                continue;
            }
            // The data cannot run past the table, whatever the entry says.
            long size = Math.min(item.getBlipId(), Math.max(0L, end - reader.getBaseStream().getPosition()));
            complexData.put(item, reader.readBytes((int) size));
        }

        if (length >= 0 && reader.getBaseStream().getPosition() < end) {
            reader.getBaseStream().setPosition(end);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        for (OfficeArtBlipIdRecord item : items) {
            item.writeValue(writer);
        }

        for (OfficeArtBlipIdRecord item : items) {
            byte[] data = complexData.get(item);
            if (item.getBlipFlags().isFlagTwo() && data != null) {
                writer.write(data);
            }
        }
    }
}
