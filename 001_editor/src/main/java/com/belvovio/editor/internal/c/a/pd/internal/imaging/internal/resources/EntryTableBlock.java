/*
 * Builds a table record of kind 1032 from a version, a width, a height and a list of GuideEntry
 * items. The items sit in an internal ObjectList that setEntries replaces as a whole. writePayload
 * writes four ints and then five bytes per entry, and getPayloadSize computes the same length from
 * the entry count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

import java.util.Iterator;

public final class EntryTableBlock extends EncodedRecord {
    private static final int HEADER_SIZE = 16;
    private final ObjectList<GuideEntry> entries = new ObjectList<>();
    private int version;
    private int width;
    private int height;

    /**
     * Version 1 and a 576 by 576 size are the defaults until the setters change them.
     */
    public EntryTableBlock() {
        super();
        this.version = 1;
        this.width = 576;
        this.height = 576;
        this.setKind((short) 1032);
    }

    public GuideEntry[] getEntries() {
        return this.entries.toArray(new GuideEntry[0]);
    }

    public void setEntries(GuideEntry[] entries) {
        // Clearing first makes each call replace the whole list, and passing null leaves it empty
        // rather than keeping the old entries.
        this.entries.clear();
        if (entries != null) {
            this.entries.addRange(ArrayUtils.toList(entries));
        }

    }

    public int getEntryCount() {
        return this.entries.size();
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getPayloadSize() {
        // Four four-byte header ints plus five bytes per entry (four for the scaled position, one
        // for the orientation); three entries give 16 + 15 = 31.
        return 16 + 5 * this.entries.size();
    }

    @Override
    public int getExtraSize() {
        return 4;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        container.write(ByteConverter2.getBytes(this.version));
        container.write(ByteConverter2.getBytes(this.width));
        container.write(ByteConverter2.getBytes(this.height));
        // The count is read from the list at write time, so it agrees with the items written below
        // and with getPayloadSize.
        container.write(ByteConverter2.getBytes(this.entries.size()));
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            GuideEntry entry = (GuideEntry) iterator.next();
            // The position is multiplied by 32 before encoding, so a position of 10 is stored as
            // 320.
            container.write(ByteConverter2.getBytes(entry.getPosition() * 32));
            container.writeByte(entry.getOrientation());
        }

    }
}
